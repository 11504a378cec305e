/*
 * Drives the dispatch-style voice room screen. It inflates the seat area, the bottom bar and a
 * middle dispatch button, then repaints them each time the room queue arrives as key/value
 * entries. initQueueData parses each entry into a MikePlaceBean and sorts it by seat number: seat
 * 0 is the compere slot, seats 1 to 8 fill a four-column grid, seat 9 is the guest slot, and seats
 * 10 and up form waiting lines. The results are kept in fields that the click handlers, volume
 * callbacks, person dialog and gift popup read later, so they show only the latest snapshot. Gift
 * lists, gift sends, dispatch orders and compere updates go through httpManager, and onNext tells
 * the replies apart by each API's method name.
 */
package com.dd373.game.audioroom.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildLongClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.dd373.game.App;
import com.dd373.game.R;
import com.dd373.game.audioroom.BaseChatRoomActivity;
import com.dd373.game.audioroom.PersoninfoDialog;
import com.dd373.game.audioroom.PlaymakerMsgDialog;
import com.dd373.game.audioroom.SelectOnWheatDialog;
import com.dd373.game.audioroom.adpter.QueueNewListAdapter;
import com.dd373.game.audioroom.adpter.SelectPeopleOnlineAdapter;
import com.dd373.game.audioroom.bean.DispatchNotification;
import com.dd373.game.audioroom.custom.ChatManagerUtils;
import com.dd373.game.audioroom.custom.ConfigChatRoomUtils;
import com.dd373.game.audioroom.custom.WheatManageUtils;
import com.dd373.game.audioroom.interfaces.ICustomNotification;
import com.dd373.game.audioroom.interfaces.IQueueDataFragmentChangeCallback;
import com.dd373.game.audioroom.interfaces.IUserIsReceiveOrderCallBack;
import com.dd373.game.audioroom.model.ChatRoomQueueProvider;
import com.dd373.game.audioroom.weight.DispatchDialog;
import com.dd373.game.audioroom.weight.GuestAskWindow;
import com.dd373.game.audioroom.weight.NoticePhotoWindow;
import com.dd373.game.audioroom.weight.WaveView;
import com.dd373.game.click.NoDoubleClickListener;
import com.dd373.game.click.NoLongDoubleClickItemChildListener;
import com.dd373.game.click.NoLongDoubleClickListener;
import com.dd373.game.personcenter.qianbao.ShuiJingActivity;
import com.dd373.game.utils.AppCommonUtils;
import com.dd373.game.utils.CoodUtils;
import com.dd373.game.utils.KeyboardUtils;
import com.dd373.game.utils.TextUtil;
import com.dd373.game.utils.Util;
import com.netease.lava.nertc.sdk.NERtcEx;
import com.netease.lava.nertc.sdk.stats.NERtcAudioVolumeInfo;
import com.netease.nim.uikit.adapter.GiftNumberAdapter;
import com.netease.nim.uikit.adapter.QueueMaiWeiListAdapter;
import com.netease.nim.uikit.bean.Gift;
import com.netease.nim.uikit.bean.MikePlaceBean;
import com.netease.nim.uikit.bean.NumberDes;
import com.netease.nim.uikit.common.ToastHelper;
import com.netease.nim.uikit.custom.UserInfo;
import com.netease.nim.uikit.httpapi.ChatRoomBackpackGiftApi;
import com.netease.nim.uikit.httpapi.ChatRoomDispatchApi;
import com.netease.nim.uikit.httpapi.ChatRoomGetGiftApi;
import com.netease.nim.uikit.httpapi.GiveRoomBackpackGiftApi;
import com.netease.nim.uikit.httpapi.GiveRoomGiftApi;
import com.netease.nim.uikit.httpapi.UpdateCompereIdApi;
import com.netease.nim.uikit.menupoppup.PopupMenuView;
import com.netease.nim.uikit.pagemenulayout.PageMenuLayout;
import com.netease.nim.uikit.pagemenulayout.holder.AbstractHolder;
import com.netease.nim.uikit.pagemenulayout.holder.PageMenuViewHolderCreator;
import com.netease.nim.uikit.utils.CheckUtils;
import com.netease.nim.uikit.utils.GlideUtils;
import com.netease.nim.uikit.utils.StringUtils;
import com.netease.nim.uikit.weight.PageIndicatorView;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.util.Entry;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.exception.ApiException;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.utils.ICommonToast;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.utils.IToast;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives queue snapshots through initQueueData and custom notifications through the two receive
 * methods. httpManager, userInfo, roomIdcode, roomId, chatRoomService, personinfoDialog,
 * baseInfoBean and mWheatMangerHelper are not declared here and come from BaseChatRoomFragment.
 */
public class DispatchChatRoomFragment extends BaseChatRoomFragment implements IQueueDataFragmentChangeCallback, ICustomNotification {
    private static String TAG = "DispatchChatRoomFragment";
    private LinearLayout llNotice, llRanking, llAudience, llGuestRequest;
    private ImageView ivChatroomGift, ivEmoji;
    private TextView tvInputMessage, tvShangmai, tvGoGuest;
    private WaveView myCircleView, myGuestView;
    private ImageView ivMicrophone, ivDispatch;
    private TextView tvCompereName, tvHost, tvGuestName;
    private ImageView ivChatroomSeat, ivGuestSeat, ivShutup, ivSpeaker;
    private CircleImageView ivCompereHead, ivGuestHead;
    private RelativeLayout rlRoomCompere, rlRoomGuest;

    /**
     * Seat 9 entry, reassigned on every initQueueData. When the queue has no seat 9, a new bean
     * with seat "9" and status 0 is built in its place.
     */
    private MikePlaceBean guestSelfPlaceBean;
    /**
     * Seat 0 entry, reassigned on every initQueueData. When the first sorted entry is not seat
     * "0", a new bean with seat "0" and status 0 is used instead.
     */
    private MikePlaceBean managerPlaceBean;
    /**
     * The current user's own entry in the latest snapshot, whether on a seat or in a line. It is
     * null when the user's id appears in no entry.
     */
    private MikePlaceBean userSelfPlaceBean;

    private SelectOnWheatDialog selectOnWheatDialog;
    private RecyclerView rcyQueueList;
    private QueueNewListAdapter queueListAdapter;
    private QueueMaiWeiListAdapter queueMaiWeiListAdapter;
    private SelectPeopleOnlineAdapter selectPeopleOnlineAdapter;

    /**
     * Entries with seat 10 or higher, sorted by seat on API 24 and up. Each refresh splits them
     * into the two lists below using the user's guest flag.
     */
    private ArrayList<MikePlaceBean> lineInfoList = new ArrayList<>();
    /**
     * Line entries whose user is not flagged as a guest. Only entries with a user are added.
     */
    private ArrayList<MikePlaceBean> ordinaryLineInfoList = new ArrayList<>();
    /**
     * Line entries whose user is flagged as a guest. Only entries with a user are added.
     */
    private ArrayList<MikePlaceBean> dispatchLineInfoList = new ArrayList<>();

    /**
     * Every entry with a seat below 10. It is sorted by seat on API 24 and up and is the source
     * for the compere, grid and guest slots.
     */
    ArrayList<MikePlaceBean> allMeetingList = new ArrayList<>();
    /**
     * Seats below 10 that are held by someone other than the current user, with seat 0 placed at
     * the front. This list backs the gift recipient strip, so index 0 is the compere whenever
     * another user holds that seat.
     */
    ArrayList<MikePlaceBean> queueAllInfoList = new ArrayList<>();

    ChatRoomDispatchApi chatRoomDispatchApi = new ChatRoomDispatchApi();
    /**
     * Request body reused for every dispatch order. Each submit overwrites all eight keys.
     */
    HashMap<String, Object> dispatchMap = new HashMap<>();

    /**
     * Last answer from the receive-order check. It decides whether the audition button may be
     * shown.
     */
    private boolean isRceiveOrder;

    /**
     * The eight grid seats, 1 to 8, in order, so seat n sits at index n - 1. queueListAdapter is
     * fed this list.
     */
    ArrayList<MikePlaceBean> queueInfoList = new ArrayList<>();

    ChatRoomGetGiftApi giftListApi = new ChatRoomGetGiftApi();
    ChatRoomBackpackGiftApi chatRoomBackpackGiftApi=new ChatRoomBackpackGiftApi();
    private PopupMenuView menuView;
    private PopupWindow window;
    private PageMenuLayout pagemenu;
    private PageIndicatorView indicator;
    private List<View> viewList;
    private RecyclerView giftRecyclerView;
    /**
     * True while every recipient is selected. When set, the last gift of a send carries the
     * all-seats label instead of the joined nicknames.
     */
    private boolean isAllMai;
    /**
     * Number of selected recipients, recounted from zero on each tap in the recipient strip.
     */
    private int selectNum = 0;
    private TextView tvAllMai;
    private TextView tvGiftNum;
    private RelativeLayout rlClose;
    /**
     * 1 for the regular gift tab and 2 for the backpack tab. It picks both the list and the API
     * used when sending.
     */
    private int giftType = 1;
    private TextView tvAll;
    private TextView tvBackpack;
    private TextView crystalBalance;
    GiveRoomGiftApi giveRoomGiftApi = new GiveRoomGiftApi();
    GiveRoomBackpackGiftApi giveRoomBackpackGiftApi = new GiveRoomBackpackGiftApi();
    /**
     * Body for a regular gift send, cleared before each use.
     */
    private Map<String, Object> give_map = new HashMap<>();
    /**
     * Body for a backpack gift send, cleared before each use.
     */
    private Map<String, Object> givePackMap = new HashMap<>();
    private TextView btZengSong, tvRecharge;
    private LinearLayout number_layout;
    private ImageView up_down;
    /**
     * State of the preset count list: 2 while it is open, 1 after it closes.
     */
    private int type;
    private EditText etGiftNumber;
    private GiftNumberAdapter giftNumberAdapter;
    private RecyclerView number_recyclerView;
    /**
     * The gift chosen for the send in flight. onNext clones it once per recipient, so it must stay
     * set until the reply arrives.
     */
    private Gift gift;
    UpdateCompereIdApi updateCompereIdApi = new UpdateCompereIdApi();
    Map<String, Object> compereIdMap = new HashMap<>();
    private Dialog dispatchDialog;
    private List<Gift> dataList = new ArrayList<>();
    private List<Gift> backpackDataList = new ArrayList();
    /**
     * Index of the checked gift, shared by both tabs. Loading either non-empty list resets it to
     * 0, so it follows whichever list arrived last.
     */
    private int mPosition = 0;

    @Override
    public View getChildSeatView() {
        // Inflates the seat area and keeps references to the compere slot, the guest slot and the
        // grid. initBaseRoomInfo, initChildView and initQueueData all dereference these fields.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dispatch_wheat, null);
        llNotice = (LinearLayout) view.findViewById(R.id.ll_notice);
        llRanking = (LinearLayout) view.findViewById(R.id.ll_ranking);
        llAudience = (LinearLayout) view.findViewById(R.id.ll_audience);

        rcyQueueList = (RecyclerView) view.findViewById(R.id.rcy_queue_list);
        rlRoomCompere = (RelativeLayout) view.findViewById(R.id.rl_room_compere);
        tvCompereName = (TextView) view.findViewById(R.id.tv_compere_name);
        tvHost = (TextView) view.findViewById(R.id.tv_host);
        ivCompereHead = (CircleImageView) view.findViewById(R.id.iv_compere_head);
        ivChatroomSeat = (ImageView) view.findViewById(R.id.iv_chatroom_seat);
        myCircleView = (WaveView) view.findViewById(R.id.my_circle_view);

        ivGuestHead = (CircleImageView) view.findViewById(R.id.iv_guest_head);
        tvGuestName = (TextView) view.findViewById(R.id.tv_guest_name);
        ivGuestSeat = (ImageView) view.findViewById(R.id.iv_guest_seat);
        ivShutup = (ImageView) view.findViewById(R.id.iv_shut_up);
        rlRoomGuest = (RelativeLayout) view.findViewById(R.id.rl_room_guest);
        myGuestView = (WaveView) view.findViewById(R.id.my_guest_view);
        llGuestRequest = (LinearLayout) view.findViewById(R.id.ll_guest_request);
        return view;
    }

    @Override
    protected View getChildBottomView() {
        // The audition button starts hidden. Only the answer to the receive-order check below can
        // reveal it.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.ordinary_chatroom_bottom, null);
        tvShangmai = view.findViewById(R.id.tv_go_wheat);
        tvShangmai.setVisibility(View.GONE);
        tvGoGuest = (TextView) view.findViewById(R.id.tv_go_guest);
        ivMicrophone = (ImageView) view.findViewById(R.id.iv_microphone);
        ivSpeaker = (ImageView) view.findViewById(R.id.iv_speaker);
        ivChatroomGift = (ImageView) view.findViewById(R.id.iv_chatroom_gift);
        ivEmoji = (ImageView) view.findViewById(R.id.iv_emoji);
        tvInputMessage = (TextView) view.findViewById(R.id.tv_input_message);
        // The answer is cached in isRceiveOrder. The button shows only for a qualified user who is
        // not already on seats 0 to 8: a user waiting in line at seat 12, or one on seat 9, sees
        // it; a user on seat 3 does not.
        mWheatMangerHelper.getUserIsReceiveOrderUpWheat(new IUserIsReceiveOrderCallBack() {
            @Override
            public void isReceiveOrder(boolean receive) {
                isRceiveOrder = receive;
                if (isRceiveOrder) {
                    if (userSelfPlaceBean != null && userSelfPlaceBean.getUser() != null && Integer.parseInt(userSelfPlaceBean.getMicSeat()) < 9) {
                        tvShangmai.setVisibility(View.GONE);
                    } else {
                        tvShangmai.setVisibility(View.VISIBLE);
                    }

                } else {
                    tvShangmai.setVisibility(View.GONE);
                }

            }
        }, 1);
        return view;
    }

    @Override
    protected View getMidView() {
        // Inflates the middle strip, which holds only the dispatch button.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dispatch_chatroom_mid, null);
        ivDispatch = (ImageView) view.findViewById(R.id.iv_chatroom_dispatch);
        return view;
    }

    @Override
    protected void initBaseRoomInfo() {
        // Only users with the manage role see the audience entry.
        if (ChatManagerUtils.getChatManagerUtils().getUserRoleIsManage()) {
            llAudience.setVisibility(View.VISIBLE);
        } else {
            llAudience.setVisibility(View.GONE);
        }
        // The dispatch button is shown only to users whom ChatManagerUtils allows to dispatch.
        if (ChatManagerUtils.getChatManagerUtils().getUserIsShowDispatch()) {
            ivDispatch.setVisibility(View.VISIBLE);
        } else {
            ivDispatch.setVisibility(View.GONE);
        }
        // The notice entry is hidden while the room has no notice text.
        if (TextUtil.isEmpty(baseInfoBean.getNotice())) {
            llNotice.setVisibility(View.GONE);
        } else {
            llNotice.setVisibility(View.VISIBLE);
        }
        // A room counts as already dispatched only when ifDispatch is "1" and a dispatch id is
        // present. In that case the guest-request panel appears and the dispatch button is greyed
        // out and disabled, so a second order cannot be opened.
        if (baseInfoBean.getIfDispatch().equals("1") && !TextUtil.isEmpty(baseInfoBean.getDispatchId())) {
            llGuestRequest.setVisibility(View.VISIBLE);
            ivDispatch.setImageResource(R.mipmap.icon_chatroom_nodispatch);
            ivDispatch.setEnabled(false);
        } else {
            llGuestRequest.setVisibility(View.GONE);
            ivDispatch.setImageResource(R.mipmap.icon_chatroom_dispatch);
            ivDispatch.setEnabled(true);
        }
        ivDispatch.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                // An order names the seated guest as guestsId, so the dialog opens only while
                // someone sits on seat 9.
                if (guestSelfPlaceBean != null && guestSelfPlaceBean.getUser() != null) {
                    dispatchDialog = new DispatchDialog(getActivity())
                            .setDispatchSubmit(new DispatchDialog.DispatchSubmit() {
                                @Override
                                public void goSubmitDispatch(String category, String gender, String amount, String unit, String remark) {
                                    // The guest is checked again at submit time, because the seat
                                    // can change while the dialog is open. The latest
                                    // guestSelfPlaceBean is read here, not the one from when the
                                    // dialog opened.
                                    if (guestSelfPlaceBean == null || guestSelfPlaceBean.getUser() == null) {
                                        IToast.show("请将嘉宾抱上麦后进行派单");
                                        dispatchDialog.dismiss();
                                        return;
                                    }
                                    String guestsId = guestSelfPlaceBean.getUser().getUserId();
                                    dispatchMap.put("categoryId", category);
                                    dispatchMap.put("chatroomId", baseInfoBean.getId());
                                    dispatchMap.put("compereId", userInfo.getUserId());
                                    dispatchMap.put("guestsId", guestsId);
                                    dispatchMap.put("gender", gender);
                                    dispatchMap.put("amount", amount);
                                    dispatchMap.put("unitId", unit);
                                    dispatchMap.put("remark", remark);

                                    // The reply is handled in onNext under chatRoomDispatchApi's
                                    // method. It toasts either success or the server's resultMsg.
                                    chatRoomDispatchApi.setMap(dispatchMap);
                                    httpManager.doHttpDeal(chatRoomDispatchApi);
                                    dispatchDialog.dismiss();
                                }
                            }).builder();
                    dispatchDialog.show();
                } else {
                    IToast.show("请将嘉宾抱上麦后进行派单");
                }

            }
        });
    }


    @Override
    protected void initChildView() {
        menuView = new PopupMenuView(getActivity(), R.layout.layout_custom_menu);
        menuView.setOrientation(LinearLayout.HORIZONTAL);
        menuView.setSites(3, 1, 0, 2);

        // Four columns lay the eight grid seats out as two rows of four.
        rcyQueueList.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        queueListAdapter = new QueueNewListAdapter(R.layout.item_seat_list_layout, queueInfoList);
        rcyQueueList.setAdapter(queueListAdapter);
        queueListAdapter.addChildClickViewIds(R.id.layout);
        // A tap on a seat cell passes its position and the adapter's current data to
        // getQueueLineClick.
        queueListAdapter.setOnItemChildClickListener(new NoLongDoubleClickItemChildListener() {
            @Override
            protected void onNoDoubleItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                switch (view.getId()) {
                    case R.id.layout:
                        getQueueLineClick(position, queueListAdapter.getData());
                        break;
                }
            }
        });

        queueListAdapter.addChildLongClickViewIds(R.id.layout);
        // Long-press seat management is offered only to the manage role. Returning false leaves
        // the event unconsumed.
        queueListAdapter.setOnItemChildLongClickListener(new OnItemChildLongClickListener() {
            @Override
            public boolean onItemChildLongClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                switch (view.getId()) {
                    case R.id.layout:
                        if (ChatManagerUtils.getInstance().getUserRoleIsManage()) {
                            mWheatMangerHelper.manageLongClickWheat(view, queueListAdapter.getData().get(position));
                        }
                        break;
                }
                return false;
            }
        });

        // The base info is read again from ChatManagerUtils before the queue is requested for the
        // room's wyRoomId.
        baseInfoBean = ChatManagerUtils.getChatManagerUtils().getBaseInfoBean();
        ChatRoomQueueProvider.getInstance().getRoomQueueInfo(baseInfoBean.getWyRoomId());
        // initGiveGiftWindow creates queueMaiWeiListAdapter. The changeGiftQueueData step of
        // initQueueData dereferences that adapter.
        initGiveGiftWindow();
        initOnWheat();
        selectOnWheatDialog = new SelectOnWheatDialog(getActivity(), R.style.dialog);
        initEvent();
    }

    /**
     * Wires the header and input controls. Audience and ranking switch the host activity to pages
     * 0 and 2, and both the text field and the emoji icon open the same input dialog.
     */
    private void initEvent() {
        llNotice.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Each tap builds a fresh notice popup, placed 8 dp below the notice entry.
                NoticePhotoWindow noticePhotoWindow = new NoticePhotoWindow(getActivity());
                noticePhotoWindow.setNotice(baseInfoBean.getNotice());
                noticePhotoWindow.showAsDropDown(llNotice, 0, Util.dpToPx(8));
            }
        });
        llAudience.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                ((BaseChatRoomActivity) getActivity()).changeFragmentItem(0);
            }
        });
        llRanking.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                ((BaseChatRoomActivity) getActivity()).changeFragmentItem(2);
            }
        });
        tvInputMessage.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                initInputTextMsgDialog();
            }
        });

        ivEmoji.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                initInputTextMsgDialog();
            }
        });

        llGuestRequest.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                getDispatchInfo();
            }
        });
    }

    /**
     * Builds a popup for the current dispatch id and passes whether this user may dispatch. It is
     * placed 8 dp below the guest-request panel with top-right gravity.
     */
    private void getDispatchInfo() {
        GuestAskWindow guestAskWindow = new GuestAskWindow(getActivity());
        guestAskWindow.updateGuestInfo(baseInfoBean.getDispatchId());
        guestAskWindow.updateUserType(ChatManagerUtils.getChatManagerUtils().getUserIsShowDispatch());
        guestAskWindow.showAsDropDown(llGuestRequest, 0, Util.dpToPx(8), Gravity.TOP | Gravity.RIGHT);
    }

    /**
     * A new dialog is built for each notification. It is shown first, then handed to
     * CheckUtils.showdialog with the activity, and only then given the notification data.
     */
    private void playMakerDialogShow(DispatchNotification dispatchNotification) {
        PlaymakerMsgDialog playmakerMsgDialog = new PlaymakerMsgDialog(getActivity(), R.style.dialog);
        playmakerMsgDialog.show();
        CheckUtils.showdialog(playmakerMsgDialog, getActivity());
        playmakerMsgDialog.setDispatchNotification(dispatchNotification);
    }

    //设置当前音频在哪个麦位
    private void setWavePosition(int i) {
        // Starts the wave on the grid cell at adapter position i. Nothing happens when the layout
        // manager is missing or the position has no laid-out view, for example a cell scrolled off
        // screen.
        if (rcyQueueList.getLayoutManager() == null) {
            return;
        }
        if (rcyQueueList.getLayoutManager().findViewByPosition(i) == null) {
            return;
        }
        View view = rcyQueueList.getLayoutManager().findViewByPosition(i);
        WaveView waveView = view.findViewById(R.id.my_circle_view);
        waveView.start();
    }

    //设置当前音频在哪个麦位
    private void setWavePosition(String userId) {
        // Finds the user's grid position by id and starts that cell's wave. A user who is not in
        // the grid gives -1, so nothing happens.
        if (getItemPosition(userId) > -1) {
            View view = Objects.requireNonNull(rcyQueueList.getLayoutManager()).findViewByPosition(getItemPosition(userId));
            if (rcyQueueList.getLayoutManager() == null) {
                return;
            }
            if (view == null) {
                return;
            }
            WaveView waveView = view.findViewById(R.id.my_circle_view);
            waveView.start();
        }
    }

    private int getItemPosition(String userId) {
        // Linear scan of the adapter data that skips empty seats. The first matching user id wins,
        // and -1 means no match.
        for (int i = 0; i < queueListAdapter.getData().size(); i++) {
            if (queueListAdapter.getData().get(i).getUser() != null && queueListAdapter.getData().get(i).getUser().getUserId().equals(userId)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    protected void upDataAllWave(NERtcAudioVolumeInfo[] speakers, int totalVolume) {
        for (int i = 0; i < speakers.length; i++) {
            NERtcAudioVolumeInfo speaker = speakers[i];
            if (managerPlaceBean != null && managerPlaceBean.getUser() != null && managerPlaceBean.getUser().getUserId().equals(String.valueOf(speaker.uid))) {
                if (speaker.volume > 30) {
                    myCircleView.setVisibility(View.VISIBLE);
                    myCircleView.start();
                }
            }
            if (guestSelfPlaceBean != null && guestSelfPlaceBean.getUser() != null && guestSelfPlaceBean.getUser().getUserId().equals(String.valueOf(speaker.uid))) {
                if (speaker.volume > 30) {
                    myGuestView.setVisibility(View.VISIBLE);
                    myGuestView.start();
                }
            }
            // Only grid seats in status 2 with a user id take part. Other statuses, such as 5,
            // never light a cell even when audio arrives.
            for (int i2 = 0; i2 < queueInfoList.size(); i2++) {
                MikePlaceBean mikePlaceBean = queueInfoList.get(i2);
                if (mikePlaceBean.getUser() != null && mikePlaceBean.getMicStatus() == 2 && mikePlaceBean.getUser().getUserId() != null && mikePlaceBean.getUser().getUserId().equals(String.valueOf(speaker.uid))) {
                    if (speaker.volume > 30) {
                        setWavePosition(Integer.valueOf(mikePlaceBean.getMicSeat()) - 1);
                    }

                }
            }
        }

    }

    @Override
    protected void getLocalVolumeIndication(int volume) {
        if (userSelfPlaceBean != null && userSelfPlaceBean.getUser() != null) {
            if (userSelfPlaceBean.getMicSeat().equals("0")) {
                if (volume > 30) {
                    myCircleView.start();
                }
            } else if (userSelfPlaceBean.getMicSeat().equals("9")) {
                if (volume > 30) {
                    myGuestView.start();
                }
            } else {
                if (volume > 30) {
                    setWavePosition(userSelfPlaceBean.getUser().getUserId());
                }
            }
        }
    }

    /**
     * Repaints the compere slot from the seat 0 bean. An empty seat restores the default name,
     * placeholder head and seat icon and hides the host tag. An occupied seat shows the nickname,
     * avatar and host tag.
     */
    private void changeRoomCompereData(MikePlaceBean mikePlaceBean) {
        //清空数据
        if (mikePlaceBean.getUser() == null) {
            tvCompereName.setText("主持人麦");
            ivCompereHead.setImageResource(R.drawable.shape_head_chatroom_bg);
            ivChatroomSeat.setVisibility(View.VISIBLE);
            tvHost.setVisibility(View.GONE);
        } else {
            tvCompereName.setText(mikePlaceBean.getUser().getNickName());
            tvHost.setVisibility(View.VISIBLE);
            ivCompereHead.setVisibility(View.VISIBLE);
            ivChatroomSeat.setVisibility(View.GONE);
            GlideUtils.loadRoundImageView(App.getInstance(), mikePlaceBean.getUser().getAvatar(), ivCompereHead);
        }
        // The listeners are replaced on each repaint, so they capture the current bean. A tap on
        // an empty compere seat does nothing.
        rlRoomCompere.setOnClickListener(new NoLongDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                if (mikePlaceBean.getUser() != null) {
                    personDialogShow(mikePlaceBean.getUser().getUserId());
                }
            }
        });
        // Long-press management of seat 0 is offered only to the manage role.
        rlRoomCompere.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (ChatManagerUtils.getInstance().getUserRoleIsManage()) {
                    mWheatMangerHelper.manageLongClickWheat(view, mikePlaceBean);
                }
                return false;
            }
        });
    }

    /**
     * Posts the new compere id together with roomIdcode. In onNext the reply's codes are read, but
     * success triggers no further action.
     */
    private void setRoomManager(String compereId) {
        compereIdMap.put("compereId", compereId);
        compereIdMap.put("roomIdcode", roomIdcode);

        updateCompereIdApi.setMap(compereIdMap);
        httpManager.doHttpDeal(updateCompereIdApi);
    }

    private void changeQueueData(ArrayList<MikePlaceBean> queueInfoList) {
        // Hands the fresh grid snapshot to the seat adapter.
        queueListAdapter.setList(queueInfoList);
    }

    private void initOnWheat() {
        // This button asks for a regular seat, passing false to ClickBottomWheatGoWheat.
        // Visibility afterwards uses the cached isRceiveOrder rather than the callback's value:
        // the button stays only if the user qualifies and holds no entry.
        tvShangmai.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                mWheatMangerHelper.ClickBottomWheatGoWheat(false, new IUserIsReceiveOrderCallBack() {
                    @Override
                    public void isReceiveOrder(boolean receive) {
                        if (isRceiveOrder && (userSelfPlaceBean == null || userSelfPlaceBean.getUser() == null)) {
                            tvShangmai.setVisibility(View.VISIBLE);
                        } else {
                            tvShangmai.setVisibility(View.GONE);
                        }
                    }
                });
            }
        });
        tvGoGuest.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                // The order button asks for the guest line, passing true. Its callback changes
                // nothing here.
                mWheatMangerHelper.ClickBottomWheatGoWheat(true, new IUserIsReceiveOrderCallBack() {
                    @Override
                    public void isReceiveOrder(boolean receive) {

                    }
                });
            }
        });
    }

    /**
     * Returns false as soon as the current user's id appears in the list, and true when it does
     * not. Both lists passed in contain only entries with a user, so getUser() is not null for
     * them.
     */
    private boolean isUserLine(ArrayList<MikePlaceBean> lineInfoList) {
        for (int i = 0; i < lineInfoList.size(); i++) {
            if (lineInfoList.get(i).getUser().getUserId().equals(userInfo.getUserId())) {
                return false;
            }
        }
        return true;
    }

    /**
     * The occupant is read from entries, and the seat status from queueInfoList at the same
     * position. An occupied seat in status 2 or 5 opens the profile dialog. An empty seat in
     * status 0 or 6 runs the qualification check and then requests that seat or toasts a refusal.
     * Any other status, such as the status 3 beans built in initQueueData, does nothing.
     */
    private synchronized void getQueueLineClick(int position, List<MikePlaceBean> entries) {
        if (entries.get(position).getUser() != null) {  //如果麦位上有人
            if (this.queueInfoList.get(position).getMicStatus() == 2 || this.queueInfoList.get(position).getMicStatus() == 5) {
                personDialogShow(entries.get(position).getUser().getUserId());
            }
        } else {
            if (this.queueInfoList.get(position).getMicStatus() == 0 || this.queueInfoList.get(position).getMicStatus() == 6) {
                mWheatMangerHelper.getUserIsReceiveOrderUpWheat(new IUserIsReceiveOrderCallBack() {
                    @Override
                    public void isReceiveOrder(boolean receive) {
                        // The cached flag is refreshed from this answer, so later bottom-bar
                        // updates see it too.
                        isRceiveOrder = receive;
                        if (isRceiveOrder) {
                            mWheatMangerHelper.ClickEmptyWheatGoWheat(false, queueInfoList.get(position));
                        } else {
                            ICommonToast.show("不具备该资质，无法上麦试音。");
                        }
                    }
                }, 1);
            }
        }

    }

    /**
     * Bottom bar for the user on seat 0: the join buttons hide, and both the microphone and
     * speaker controls appear.
     */
    private void getOnlineManagerUi(MikePlaceBean mikePlaceBean) {
        tvShangmai.setVisibility(View.GONE);
        tvGoGuest.setVisibility(View.GONE);
        ivMicrophone.setVisibility(View.VISIBLE);
        ivSpeaker.setVisibility(View.VISIBLE);

        // The speaker icon mirrors the flag stored in ChatManagerUtils, which survives repaints.
        if (ChatManagerUtils.getChatManagerUtils().isSpeaker()) {
            ivSpeaker.setImageResource(R.mipmap.icon_chatroom_speaker);
        } else {
            ivSpeaker.setImageResource(R.mipmap.no_speaker);
        }
        ivSpeaker.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                // A toggle flips the subscription to all remote audio streams and stores the new
                // flag, keeping the icon, the stored flag and the audio in step.
                if (ChatManagerUtils.getChatManagerUtils().isSpeaker()) {
                    ivSpeaker.setImageResource(R.mipmap.no_speaker);
                    NERtcEx.getInstance().subscribeAllRemoteAudioStreams(false);
                    ChatManagerUtils.getChatManagerUtils().setSpeaker(false);
                } else {
                    ivSpeaker.setImageResource(R.mipmap.icon_chatroom_speaker);
                    NERtcEx.getInstance().subscribeAllRemoteAudioStreams(true);
                    ChatManagerUtils.getChatManagerUtils().setSpeaker(true);
                }
            }
        });

        // The record device mute follows the bean's mute flag each time this bar is repainted.
        if (!mikePlaceBean.isMute()) {
            ivMicrophone.setImageResource(R.mipmap.icon_chatroom_microphone);
            NERtcEx.getInstance().setRecordDeviceMute(false);
        } else {
            ivMicrophone.setImageResource(R.mipmap.no_microphone);
            NERtcEx.getInstance().setRecordDeviceMute(true);
        }

        ivMicrophone.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                // This only asks WheatManageUtils to flip the mute state. The icon and device mute
                // change only on the next call of this method. The bean read is the one captured
                // by the repaint that set this listener.
                boolean muteUser = !mikePlaceBean.isMute();
                WheatManageUtils.requestSetMicMuteMic(muteUser);
            }
        });
    }

    private void changeGiftQueueData(List<MikePlaceBean> queueAllInfoList) {
        //禮物
        queueMaiWeiListAdapter.replaceData(queueAllInfoList);
    }

    /**
     * Bottom bar for a user with no queue entry. The microphone and speaker are hidden, the order
     * button is shown, and the audition button appears only for qualified users.
     */
    private void getDownLineUi() {
        if (isRceiveOrder) {
            tvShangmai.setVisibility(View.VISIBLE);
        } else {
            tvShangmai.setVisibility(View.GONE);
        }
        tvGoGuest.setVisibility(View.VISIBLE);
        ivMicrophone.setVisibility(View.GONE);
        ivSpeaker.setVisibility(View.GONE);
    }

    /**
     * Bottom bar for a user on seats 1 to 9: the microphone control only, with the join buttons
     * and speaker hidden.
     */
    private void getOnlineUi(MikePlaceBean mikePlaceBean) {
        ivMicrophone.setVisibility(View.VISIBLE);
        ivSpeaker.setVisibility(View.GONE);
        tvShangmai.setVisibility(View.GONE);
        tvGoGuest.setVisibility(View.GONE);
        // Status 5 forces the device mute and clears the click listener, so the user cannot unmute
        // from this button.
        if (mikePlaceBean.getMicStatus() == 5) {
            ivMicrophone.setImageResource(R.mipmap.no_microphone);
            NERtcEx.getInstance().setRecordDeviceMute(true);
            ivMicrophone.setOnClickListener(null);
        } else {
            // For any other status, the icon and device mute follow the bean's mute flag, and a
            // tap requests the flip.
            if (!mikePlaceBean.isMute()) {
                ivMicrophone.setImageResource(R.mipmap.icon_chatroom_microphone);
                NERtcEx.getInstance().setRecordDeviceMute(false);
            } else {
                ivMicrophone.setImageResource(R.mipmap.no_microphone);
                NERtcEx.getInstance().setRecordDeviceMute(true);
            }
            ivMicrophone.setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View view) {
                    boolean muteUser = !mikePlaceBean.isMute();
                    WheatManageUtils.requestSetMicMuteMic(muteUser);
                }
            });
        }
    }

    /**
     * Rebuilds all seat state from the raw entries and then repaints every area. The lists and the
     * self and guest references are cleared first, so nothing from an earlier snapshot survives.
     * The compere reference is reassigned in every branch below.
     */
    @Override
    public void initQueueData(List<Entry<String, String>> entries) {
        for (int i = 0; i < entries.size(); i++) {
            Entry<String, String> entry = entries.get(i);
        }

        userSelfPlaceBean = null;
        guestSelfPlaceBean = null;
        lineInfoList.clear();
        allMeetingList.clear();
        queueInfoList.clear();
        queueAllInfoList.clear();
        ordinaryLineInfoList.clear();
        dispatchLineInfoList.clear();
        //数据分离
        for (int j = 0; j < entries.size(); j++) {
            Entry<String, String> entry = entries.get(j);
            // Entries with an empty key or value are skipped. Each value is JSON for one
            // MikePlaceBean whose micSeat is a numeric string, which every later parseInt depends
            // on.
            if (!TextUtils.isEmpty(entry.key) && !TextUtils.isEmpty(entry.value)) {
                MikePlaceBean mikePlaceBean = JSON.parseObject(entry.value, MikePlaceBean.class);

                // If several entries carry the current user's id, the last one parsed is kept.
                if (mikePlaceBean.getUser() != null && mikePlaceBean.getUser().getUserId().equals(userInfo.getUserId())) {
                    userSelfPlaceBean = mikePlaceBean;
                }

                // Seats 0 to 9 are on stage; everything else is a waiting line.
                if (Integer.parseInt(mikePlaceBean.getMicSeat()) < 10) {
                    allMeetingList.add(mikePlaceBean);
                    // Recipients exclude the current user, and seat 0 is moved to the front.
                    // Entries for seats 3, 0 and 5 held by others, parsed in that order, give the
                    // list 0, 3, 5.
                    if (mikePlaceBean.getUser() != null && !mikePlaceBean.getUser().getUserId().equals(userInfo.getUserId())) {
                        if (mikePlaceBean.getMicSeat().equals("0")) {
                            queueAllInfoList.add(0, mikePlaceBean);
                        } else {
                            queueAllInfoList.add(mikePlaceBean);
                        }
                    }
                } else {
                    lineInfoList.add(mikePlaceBean);
                }

            }
        }
        //从小到大排序（升序）
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            allMeetingList.sort(new Comparator<MikePlaceBean>() {
                @Override
                public int compare(MikePlaceBean o1, MikePlaceBean o2) {
                    return Integer.parseInt(o1.getMicSeat()) - Integer.parseInt(o2.getMicSeat());
                }
            });
        }
        //处理非麦上
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            lineInfoList.sort(new Comparator<MikePlaceBean>() {
                @Override
                public int compare(MikePlaceBean o1, MikePlaceBean o2) {
                    return Integer.parseInt(o1.getMicSeat()) - Integer.parseInt(o2.getMicSeat());
                }
            });
        }

        // With ten or more on-stage entries, the list is read by index: 0 becomes the compere, 9
        // the guest, and 1 to 8 the grid.
        if (allMeetingList.size() >= 10) {
            managerPlaceBean = allMeetingList.get(0);
            guestSelfPlaceBean = allMeetingList.get(9);
            queueInfoList.addAll(allMeetingList.subList(1, 9));
        } else {
            // With fewer entries, missing slots get new beans: the compere and guest with status
            // 0, and grid seats with status 3.
            if (allMeetingList.size() > 0) {
                if (allMeetingList.get(0) != null && allMeetingList.get(0).getMicSeat().equals("0")) {
                    managerPlaceBean = allMeetingList.get(0);
                } else {
                    //如果没有房主麦则复制一份空数据
                    managerPlaceBean = new MikePlaceBean();
                    managerPlaceBean.setMicSeat("0");
                    managerPlaceBean.setMicStatus(0);
                }
                // Exactly nine entries, the last being seat "8", are treated as seats 0 to 8, so
                // indices 1 to 8 become the grid directly.
                if (allMeetingList.size() == 9 && allMeetingList.get(8) != null && allMeetingList.get(8).getMicSeat().equals("8")) {
                    queueInfoList.addAll(allMeetingList.subList(1, allMeetingList.size()));
                } else {
                    // Otherwise each grid seat i comes from ChatRoomQueueProvider.getMikePlace,
                    // and a null result becomes a new bean for seat i with status 3. If only seat
                    // 2 is found, the grid holds seat 2 and seven status-3 beans.
                    for (int i = 1; i < 9; i++) {
                        MikePlaceBean mikePlaceBeanEntry = ChatRoomQueueProvider.getMikePlace(i, allMeetingList);
                        if (mikePlaceBeanEntry == null) {
                            mikePlaceBeanEntry = new MikePlaceBean();
                            mikePlaceBeanEntry.setMicSeat(String.valueOf(i));
                            mikePlaceBeanEntry.setMicStatus(3);
                        }
                        queueInfoList.add(mikePlaceBeanEntry);
                    }
                }
                // The guest is looked up by seat 9 in both sub-cases, so a nine-entry stage still
                // gets a default guest when the lookup returns null.
                guestSelfPlaceBean = ChatRoomQueueProvider.getMikePlace(9, allMeetingList);
                if (guestSelfPlaceBean == null) {
                    //如果没有嘉宾麦则复制一份空数据
                    guestSelfPlaceBean = new MikePlaceBean();
                    guestSelfPlaceBean.setMicSeat("9");
                    guestSelfPlaceBean.setMicStatus(0);
                }
            } else {
                //如果没有房主麦则复制一份空数据
                managerPlaceBean = new MikePlaceBean();
                managerPlaceBean.setMicSeat("0");
                managerPlaceBean.setMicStatus(0);
                for (int i = 1; i < 9; i++) {
                    MikePlaceBean mikePlaceBeanEntry = new MikePlaceBean();
                    mikePlaceBeanEntry.setMicSeat(String.valueOf(i));
                    mikePlaceBeanEntry.setMicStatus(3);
                    queueInfoList.add(mikePlaceBeanEntry);
                }
                //如果没有嘉宾麦则复制一份空数据
                guestSelfPlaceBean = new MikePlaceBean();
                guestSelfPlaceBean.setMicSeat("9");
                guestSelfPlaceBean.setMicStatus(0);
            }

        }

        // Being on stage means holding a seat below 10. A user waiting at seat 10 or above counts
        // as off stage.
        boolean isMikeLine = false;
        if (userSelfPlaceBean != null && Integer.parseInt(userSelfPlaceBean.getMicSeat()) < 10) {
            isMikeLine = true;
        } else {
            isMikeLine = false;
        }
        // Audio switches only when the on-stage state changes. Going up joins the audio room and
        // pauses room playback. Going down leaves the audio room, resumes room sound and pauses
        // audio mixing. Repeated snapshots in the same state do nothing.
        if (ChatManagerUtils.getChatManagerUtils().isOnActor() != isMikeLine) {
            ChatManagerUtils.getChatManagerUtils().setOnActor(isMikeLine);
            if (isMikeLine) {//我上麦了
                ConfigChatRoomUtils.joinAudioRoom(baseInfoBean);
                ConfigChatRoomUtils.playRoomPause();
            } else {//我下麦了
                ChatManagerUtils.getChatManagerUtils().exitAudioRoom();
                ConfigChatRoomUtils.playRoomSound(baseInfoBean);
                NERtcEx.getInstance().pauseAudioMixing();
            }
        }

        // Line entries without a user are dropped. The user's guest flag sends each remaining
        // entry to the dispatch line or the ordinary line.
        if (lineInfoList.size() > 0) {
            for (int i = 0; i < lineInfoList.size(); i++) {
                if (lineInfoList.get(i) != null && lineInfoList.get(i).getUser() != null) {
                    if (lineInfoList.get(i).getUser().getIsGuest()) {
                        dispatchLineInfoList.add(lineInfoList.get(i));
                    } else {
                        ordinaryLineInfoList.add(lineInfoList.get(i));
                    }
                }
            }
        }

        // The user is on seat 0, on seats 1 to 9, or only waiting in a line. A waiting user sees
        // the in-line text on a button when already in that button's line, and its default text
        // otherwise.
        if (userSelfPlaceBean != null) {

            if (isMikeLine) {
                if (userSelfPlaceBean.getMicSeat().equals("0")) {
                    getOnlineManagerUi(userSelfPlaceBean);
                } else {
                    getOnlineUi(userSelfPlaceBean);
                }
            } else {
                // isUserLine returns false when the user is in the list, so this negation selects
                // the in-line text.
                if (!isUserLine(ordinaryLineInfoList)) {
                    tvShangmai.setText("排麦中");
                } else {
                    tvShangmai.setText("试音");
                }
                if (isRceiveOrder) {
                    tvShangmai.setVisibility(View.VISIBLE);
                } else {
                    tvShangmai.setVisibility(View.GONE);
                }

                if (!isUserLine(dispatchLineInfoList)) {
                    tvGoGuest.setText("排麦中");
                } else {
                    tvGoGuest.setText("点单");
                }
                tvGoGuest.setVisibility(View.VISIBLE);
            }
        } else {
            // A user with no entry gets both default texts, then the off-stage bar.
            tvShangmai.setText("试音");
            tvGoGuest.setText("点单");

            getDownLineUi();
        }

        // The guest and compere slots are repainted first, then the grid and the gift recipients,
        // all from the same snapshot.
        changeGuestRoomData(guestSelfPlaceBean);
        changeRoomCompereData(managerPlaceBean);

        changeQueueData(queueInfoList);
        changeGiftQueueData(queueAllInfoList);
    }

    @Override
    protected void showUserDialog(UserInfo userInfo) {
        // Profile requests from the base class take the same path as seat taps.
        personDialogShow(userInfo.getUserId());
    }

    /**
     * Repaints the guest slot by status. 0 shows the empty guest seat. 2 shows the occupant, or
     * the empty look when there is no user. 3 shows the lock icon. 5 shows the occupant with the
     * muted badge. 6 shows the empty seat with the muted badge. Status 1, any other value, and
     * status 5 without a user leave the previous look in place.
     */
    private void changeGuestRoomData(MikePlaceBean guestSelfPlaceBean) {

        if (guestSelfPlaceBean.getMicStatus() == 0) {  //空麦
            tvGuestName.setText("嘉宾");
            ivGuestHead.setImageResource(R.drawable.shape_head_chatroom_bg);
            ivGuestSeat.setVisibility(View.VISIBLE);
            ivGuestSeat.setImageResource(R.mipmap.icon_guest_seat);
            ivShutup.setVisibility(View.GONE);
        } else if (guestSelfPlaceBean.getMicStatus() == 1) {
        } else if (guestSelfPlaceBean.getMicStatus() == 2) {  //在线麦
            if (guestSelfPlaceBean.getUser() != null) {
                ivGuestSeat.setVisibility(View.GONE);
                ivShutup.setVisibility(View.GONE);
                GlideUtils.loadImageView(getContext(), guestSelfPlaceBean.getUser().getAvatar(), ivGuestHead);
                tvGuestName.setText(guestSelfPlaceBean.getUser().getNickName());
            } else {
                ivGuestHead.setImageResource(R.drawable.shape_head_chatroom_bg);
                ivGuestSeat.setVisibility(View.VISIBLE);
                ivGuestSeat.setImageResource(R.mipmap.icon_guest_seat);
                ivShutup.setVisibility(View.GONE);
                tvGuestName.setText("嘉宾");
            }
        } else if (guestSelfPlaceBean.getMicStatus() == 3) {
            ivGuestHead.setImageResource(R.drawable.shape_head_chatroom_bg);
            ivGuestSeat.setVisibility(View.VISIBLE);
            ivGuestSeat.setImageResource(R.mipmap.suo_mai);
            ivShutup.setVisibility(View.GONE);
            tvGuestName.setText("嘉宾");
        } else if (guestSelfPlaceBean.getMicStatus() == 5) {  //被禁言
            if (guestSelfPlaceBean.getUser() != null) {
                ivGuestSeat.setVisibility(View.GONE);
                ivShutup.setVisibility(View.VISIBLE);
                GlideUtils.loadImageView(getContext(), guestSelfPlaceBean.getUser().getAvatar(), ivGuestHead);
                tvGuestName.setText(guestSelfPlaceBean.getUser().getNickName());
            }
        } else if (guestSelfPlaceBean.getMicStatus() == 6) {
            ivGuestHead.setImageResource(R.drawable.shape_head_chatroom_bg);
            ivGuestSeat.setVisibility(View.VISIBLE);
            ivGuestSeat.setImageResource(R.mipmap.icon_guest_seat);
            ivShutup.setVisibility(View.VISIBLE);
            tvGuestName.setText("嘉宾");
        }

        // A tap opens the occupant's profile. On an empty guest seat it asks to take the seat
        // through ClickEmptyWheatGoWheat with true.
        rlRoomGuest.setOnClickListener(new NoLongDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                if (guestSelfPlaceBean.getUser() != null) {
                    personDialogShow(guestSelfPlaceBean.getUser().getUserId());
                } else {
                    mWheatMangerHelper.ClickEmptyWheatGoWheat(true, guestSelfPlaceBean);
                }
            }
        });
        rlRoomGuest.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // Long-press management of the guest seat is offered only to the manage role.
                if (ChatManagerUtils.getChatManagerUtils().getUserRoleIsManage()) {
                    mWheatMangerHelper.manageLongClickWheat(view, guestSelfPlaceBean);

                }
                return false;
            }
        });

    }

    //禮物
    private void initGiveGiftWindow() {
        // Builds the gift popup once: the gift grid, the recipient strip, the count picker and the
        // send, recharge and close buttons. Later taps only reload data and show it.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.popupwindow_da_shang_gift_layout, null);
        // A full-width popup that closes on outside touches and takes focus. The transparent
        // background drawable goes with the outside-touch setting.
        window = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        window.setOutsideTouchable(true);
        window.setFocusable(true);

        window.setAnimationStyle(R.style.popwin_anim_style);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The content is measured with unspecified specs before first display.
        window.getContentView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        pagemenu = view.findViewById(R.id.pagemenu);
        indicator = (PageIndicatorView) view.findViewById(R.id.indicator);
        giftRecyclerView = view.findViewById(R.id.recyclerView);
        crystalBalance = view.findViewById(R.id.crystalBalance);
        tvAllMai = view.findViewById(R.id.tv_all_mai);
        btZengSong = view.findViewById(R.id.zeng_song);
        tvRecharge = view.findViewById(R.id.chong_zhi);
        rlClose = view.findViewById(R.id.rl_close);

        tvAll = view.findViewById(R.id.tv_all);
        tvBackpack = view.findViewById(R.id.tv_backpack);
        // Each tab sets giftType and requests its own list. onNext then replaces the paged grid
        // and resets the selection to the first gift.
        tvAll.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                tvAll.setTextColor(getResources().getColor(R.color.color_FFFFFF));
                tvBackpack.setTextColor(getResources().getColor(R.color.color_999999));
                giftType = 1;
                //查询礼物列表
                giftListApi.setShowProgress(false);
                httpManager.doHttpDeal(giftListApi);
            }
        });
        tvBackpack.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                tvBackpack.setTextColor(getResources().getColor(R.color.color_FFFFFF));
                tvAll.setTextColor(getResources().getColor(R.color.color_999999));
                giftType = 2;
                //查询背包礼物列表
                chatRoomBackpackGiftApi.setShowProgress(false);
                httpManager.doHttpDeal(chatRoomBackpackGiftApi);

            }
        });

        //禮物麥位
        queueMaiWeiListAdapter = new QueueMaiWeiListAdapter(R.layout.item_mai_wei_layout, queueAllInfoList);
        // A horizontal strip over queueAllInfoList, the same list that initQueueData refills.
        giftRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        giftRecyclerView.setAdapter(queueMaiWeiListAdapter);
        // Toggles the tapped recipient and recounts the selection. With three recipients and two
        // selected, selecting the third makes selectNum 3 and switches the all-seats state on.
        // getSetQuanMai then recomputes the flag from the list, which also switches it off after a
        // deselect.
        queueMaiWeiListAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                if (queueAllInfoList.get(position).isSelect()) {
                    queueAllInfoList.get(position).setSelect(false);
                } else {
                    queueAllInfoList.get(position).setSelect(true);
                }
                selectNum = 0;
                for (int i = 0; i < queueAllInfoList.size(); i++) {
                    if (queueAllInfoList.get(i).isSelect()) {
                        selectNum++;
                    }
                }
                if (selectNum == queueAllInfoList.size()) {
                    tvAllMai.setBackgroundResource(R.drawable.shape_oval_stroke_ffffff_bg_red_with_70_height_70);
                    isAllMai = true;
                    queueMaiWeiListAdapter.setAllData(isAllMai);
                }
                queueMaiWeiListAdapter.notifyItemChanged(position);

                getSetQuanMai(queueAllInfoList);
            }
        });
        //赠送数量
        number_layout = view.findViewById(R.id.number_layout);
        up_down = view.findViewById(R.id.up_down);
        etGiftNumber = view.findViewById(R.id.et_gift_number);
        tvGiftNum = view.findViewById(R.id.tv_num);
        number_recyclerView = view.findViewById(R.id.number_recyclerView);
        // The presets pair a count with a label. Picking one copies only the count.
        giftNumberAdapter = new GiftNumberAdapter(R.layout.item_gift_number_layout, null);
        number_recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        giftNumberAdapter.addData(new NumberDes(1, "一心一意"));
        giftNumberAdapter.addData(new NumberDes(10, "十全十美"));
        giftNumberAdapter.addData(new NumberDes(66, "一切顺利"));
        giftNumberAdapter.addData(new NumberDes(99, "长长久久"));
        giftNumberAdapter.addData(new NumberDes(188, "要抱抱"));
        giftNumberAdapter.addData(new NumberDes(520, "我爱你"));
        giftNumberAdapter.addData(new NumberDes(1314, "一生一世"));
        //禮物數量輸入
        etGiftNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clamps the typed count into tvGiftNum. Empty or below 1 gives 1, and above 9999
                // gives 9999, so "0" shows 1 and "12000" shows 9999. The send reads tvGiftNum, not
                // this field.
                if (s.toString().equals("")) {
                    tvGiftNum.setText("1");
                } else if (Long.valueOf(s.toString()) > 9999) {
                    tvGiftNum.setText("9999");
                } else if (Long.valueOf(s.toString()) < 1) {
                    tvGiftNum.setText("1");
                } else {
                    tvGiftNum.setText(s.toString());
                }
            }
        });
        number_recyclerView.setAdapter(giftNumberAdapter);
        // Picking a preset closes the list, marks it closed (type 1) and copies the number into
        // tvGiftNum.
        giftNumberAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                up_down.setImageResource(R.mipmap.gift_number_up);
                number_layout.setVisibility(View.GONE);
                type = 1;
                tvGiftNum.setText(giftNumberAdapter.getData().get(position).getNumber() + "");
            }
        });
        view.findViewById(R.id.pup_number).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // type 1 means the list is closed, so a tap opens it and sets 2; any other value
                // closes it.
                if (type == 1) {
                    up_down.setImageResource(R.mipmap.gift_number_down);
                    number_layout.setVisibility(View.VISIBLE);
                    type = 2;
                } else {
                    up_down.setImageResource(R.mipmap.gift_number_up);
                    number_layout.setVisibility(View.GONE);
                    type = 1;
                }
            }
        });
        //选中麦位
        tvAllMai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Selects or clears every recipient at once through setAllData and swaps the
                // button background to match.
                if (!isAllMai) {
                    tvAllMai.setBackgroundResource(R.drawable.shape_oval_stroke_ffffff_bg_red_with_70_height_70);//前面白后面红
                    isAllMai = true;
                    queueMaiWeiListAdapter.setAllData(isAllMai);
                } else {
                    tvAllMai.setBackgroundResource(R.drawable.shape_oval_stroke_ffffff_bg_333333_with_70_height_70);//前面白后面透
                    isAllMai = false;
                    queueMaiWeiListAdapter.setAllData(isAllMai);
                }
            }
        });
        btZengSong.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View clickedView) {
                // Needs at least one selected recipient. It then fetches the current user's room
                // member record and refuses to send while that member is muted.
                if (queueMaiWeiListAdapter.getDataIsSelect().size() > 0) {
                    //先判断是否被禁言：
                    List<String> accountsList = new ArrayList<>();
                    accountsList.add(userInfo.getUserId());
                    // Only an answer that lists the member goes further. Failures and exceptions
                    // are ignored, and the button stays enabled.
                    chatRoomService.fetchRoomMembersByIds(roomId, accountsList).setCallback(new RequestCallback<List<ChatRoomMember>>() {
                        @Override
                        public void onSuccess(List<ChatRoomMember> param) {
                            if (param != null && param.size() > 0) {
                                //被禁言
                                if (param.get(0).isMuted()) {
                                    IToast.show("您已被禁言不能赠送礼物");
                                } else {
                                    // giftType picks the list and the API. mPosition indexes that
                                    // list, and an index outside it returns before the button is
                                    // disabled.
                                    if (giftType == 1) {
                                        give_map.clear();
                                        //礼物
                                        if (dataList == null || dataList.size() <= mPosition) {
                                            return;
                                        }
                                        // The button stays disabled until onNext or onError for
                                        // this request re-enables it, which blocks double sends.
                                        btZengSong.setEnabled(false);
                                        gift = dataList.get(mPosition);
                                        // The count comes from tvGiftNum, which the text watcher
                                        // keeps between 1 and 9999 for numeric input.
                                        gift.setAmount(Integer.valueOf(tvGiftNum.getText().toString()));
                                        giveRoomGiftApi.setShowProgress(false);
                                        giveRoomGiftApi.setGift(gift);

                                        give_map.put("roomIdcode", roomIdcode);
                                        give_map.put("recipients", queueMaiWeiListAdapter.getDataSelectUserId());
                                        give_map.put("giftId", gift.getId());
                                        give_map.put("num", tvGiftNum.getText().toString());

                                        // The selected seat beans travel with the API object, so
                                        // onNext can build one message per recipient from them.
                                        giveRoomGiftApi.setListMike(queueMaiWeiListAdapter.getDataIsSelect());
                                        giveRoomGiftApi.setMap(give_map);
                                        httpManager.doHttpDeal(giveRoomGiftApi);
                                    } else {
                                        //背包礼物
                                        givePackMap.clear();
                                        if (backpackDataList == null || backpackDataList.size() <= mPosition) {
                                            return;
                                        }
                                        btZengSong.setEnabled(false);
                                        // Backpack sends use the same steps with the backpack list
                                        // and their own body and API object.
                                        gift = backpackDataList.get(mPosition);
                                        gift.setAmount(Integer.valueOf(tvGiftNum.getText().toString()));
                                        giveRoomBackpackGiftApi.setShowProgress(false);
                                        giveRoomBackpackGiftApi.setGift(gift);

                                        givePackMap.put("roomIdCode", roomIdcode);
                                        givePackMap.put("recipients", queueMaiWeiListAdapter.getDataSelectUserId());
                                        givePackMap.put("giftId", gift.getId());
                                        givePackMap.put("num", tvGiftNum.getText().toString());

                                        giveRoomBackpackGiftApi.setListMike(queueMaiWeiListAdapter.getDataIsSelect());
                                        giveRoomBackpackGiftApi.setMap(givePackMap);
                                        httpManager.doHttpDeal(giveRoomBackpackGiftApi);
                                    }

                                }

                            }
                        }

                        @Override
                        public void onFailed(int code) {

                        }

                        @Override
                        public void onException(Throwable exception) {

                        }
                    });
                } else {
                    IToast.show("请选择打赏对象！");
                }
            }
        });
        ivChatroomGift.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                // After the login check, the strip preselects position 0 when someone else holds
                // the compere seat, since that seat is then index 0 of queueAllInfoList; otherwise
                // it passes -1. The regular list is requested and the tab reset before the popup
                // shows at the bottom.
                if (AppCommonUtils.goLogin(getActivity())) {
                    if (managerPlaceBean.getUser() != null && !managerPlaceBean.getUser().getUserId().equals(userInfo.getUserId())) {
                        queueMaiWeiListAdapter.setPositionMaiData(0);
                    } else {
                        queueMaiWeiListAdapter.setPositionMaiData(-1);
                    }

                    //查询礼物列表
                    giftListApi.setShowProgress(false);
                    httpManager.doHttpDeal(giftListApi);

                    tvAll.setTextColor(getResources().getColor(R.color.color_FFFFFF));
                    tvBackpack.setTextColor(getResources().getColor(R.color.color_999999));
                    giftType = 1;

                    window.showAtLocation(view, Gravity.BOTTOM, 0, 0);
                    // The all-seats button is synced with the selection the preselect left behind.
                    getSetQuanMai(queueAllInfoList);
                    KeyboardUtils.hideKeyboard(getActivity());
                }
            }
        });
        tvRecharge.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                // The popup is closed before the crystal top-up screen opens.
                if (window != null && window.isShowing()) {
                    window.dismiss();
                }
                Intent intent = new Intent(getActivity(), ShuiJingActivity.class);
                startActivity(intent);
            }
        });
        rlClose.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                // The close button only dismisses the popup; selections and the loaded lists stay
                // as they are.
                if (window != null && window.isShowing()) {
                    window.dismiss();
                }
            }
        });

    }

    /**
     * Sets isAllMai and the button background from the list. Any unselected entry turns it off,
     * and an empty list counts as all selected.
     */
    private void getSetQuanMai(ArrayList<MikePlaceBean> queueAllInfoList) {
        for (int i = 0; i < queueAllInfoList.size(); i++) {
            if (!queueAllInfoList.get(i).isSelect()) {
                isAllMai = false;
                tvAllMai.setBackgroundResource(R.drawable.shape_oval_stroke_ffffff_bg_333333_with_70_height_70);//前面白后面透
                return;
            }
        }
        isAllMai = true;
        tvAllMai.setBackgroundResource(R.drawable.shape_oval_stroke_ffffff_bg_red_with_70_height_70);//前面白后面红
    }

    /**
     * Fills the shared personinfoDialog with the current compere, self and guest entries and the
     * room's dispatch fields, then calls getPlayMasterSkills with id.
     */
    private void personDialogShow(String id) {
        personinfoDialog.setHostMikePlaceBean(managerPlaceBean);
        personinfoDialog.setUserInfo(userInfo);
        personinfoDialog.setMikePlaceBean(userSelfPlaceBean);
        // Dispatch options turn on only for users allowed to dispatch in a room whose ifDispatch
        // is "1".
        if (ChatManagerUtils.getChatManagerUtils().getUserIsShowDispatch() && baseInfoBean.getIfDispatch().equals("1")) {
            personinfoDialog.setIsShowType(true);
        } else {
            personinfoDialog.setIsShowType(false);
        }
        personinfoDialog.setDispatchId(baseInfoBean.getDispatchId());
        personinfoDialog.setId(baseInfoBean.getId());
        personinfoDialog.setIsDispatch(baseInfoBean.getIfDispatch());
        // With no guest seated, an empty id is passed.
        if (guestSelfPlaceBean != null && guestSelfPlaceBean.getUser() != null) {
            personinfoDialog.setGuestId(guestSelfPlaceBean.getUser().getUserId());
        } else {
            personinfoDialog.setGuestId("");
        }
        personinfoDialog.getPlayMasterSkills(id);
        personinfoDialog.setOnClickListener(new PersoninfoDialog.OnClickListener() {

            // Both remove actions call requestDownMic with the seat. They differ only in the
            // boolean: false for the compere action, true for the general one.
            @Override
            public void downHostWheatClick(MikePlaceBean mikePlaceBean) {
                WheatManageUtils.requestDownMic(mikePlaceBean.getMicSeat(), false, "1");
            }

            @Override
            public void downWheatClick(MikePlaceBean mikePlaceBean) {
                WheatManageUtils.requestDownMic(mikePlaceBean.getMicSeat(), true, "1");
            }

            // Rewarding from a profile preselects that user in the strip and opens the popup the
            // same way as the gift icon, anchored to it.
            @Override
            public void rewardClick(String userId) {
                queueMaiWeiListAdapter.setPositionMaiData(userId);

                //查询礼物列表
                giftListApi.setShowProgress(false);
                httpManager.doHttpDeal(giftListApi);

                tvAll.setTextColor(getResources().getColor(R.color.color_FFFFFF));
                tvBackpack.setTextColor(getResources().getColor(R.color.color_999999));
                giftType = 1;

                window.showAtLocation(ivChatroomGift, Gravity.BOTTOM, 0, 0);
                getSetQuanMai(queueAllInfoList);
                KeyboardUtils.hideKeyboard(getActivity());
            }
        });
    }

    @Override
    public void onError(ApiException e, String method) {
        // Only the two send APIs re-enable the button on failure, since only they disable it.
        if (giveRoomGiftApi.getMethod().equals(method) || giveRoomBackpackGiftApi.getMethod().equals(method)) {
            btZengSong.setEnabled(true);
        }
    }

    @Override
    public void onNext(String data, String method) {
        // the base class keeps the sensitive words
        super.onNext(data, method);
        // Every reply is parsed the same way: statusCode first, then statusData.resultCode, with
        // "0" meaning success at both levels. A new regular list replaces dataList, checks the
        // first gift and resets mPosition, then the paged grid is rebuilt and the crystal balance
        // shown.
        if (giftListApi.getMethod().equals(method)) {
            try {
                JSONObject jsonObject = new JSONObject(data);
                String statusCode = jsonObject.getString("statusCode");
                if ("0".equals(statusCode)) {
                    JSONObject statusData = jsonObject.getJSONObject("statusData");
                    String resultCode = statusData.getString("resultCode");
                    if ("0".equals(resultCode)) {
                        JSONObject resultData = statusData.getJSONObject("resultData");
                        List<Gift> giftList = JSONArray.parseArray(resultData.getJSONArray("giftList").toString(), Gift.class);
                        if (!dataList.isEmpty()) {
                            dataList.clear();
                        }
                        dataList.addAll(giftList);
                        if (!dataList.isEmpty()) {
                            dataList.get(0).setChecked(true);
                            mPosition = 0;
                        }
                        // The grid pages dataList through cells built by the holder below, using
                        // item_da_shang_liwu_layout for each cell.
                        pagemenu.setPageDatas(dataList, new PageMenuViewHolderCreator() {
                            @Override
                            public AbstractHolder createHolder(View itemView) {
                                return new AbstractHolder<Gift>(itemView) {
                                    private TextView name, apply;
                                    private ImageView image;
                                    View out_layout;
                                    View in_layout;

                                    @Override
                                    protected void initView(View itemView) {
                                        name = itemView.findViewById(R.id.name);
                                        apply = itemView.findViewById(R.id.apply);
                                        image = itemView.findViewById(R.id.image);
                                        out_layout = (View) itemView.findViewById(R.id.out_layout);
                                        in_layout = (View) itemView.findViewById(R.id.in_layout);
                                    }

                                    @Override
                                    public void bindView(RecyclerView.ViewHolder holder, Gift t, int pos) {
                                        name.setText(t.getGiftName());//礼物名称
                                        name.setTextColor(Color.parseColor("#ffffff"));
                                        apply.setText(StringUtils.jinen_double_no_yuan(t.getPrice()) + "水晶");//礼物价格
                                        GlideUtils.loadImageView(getActivity(), t.getUrlPrefix() + t.getIconPath(), image);

                                        // A checked cell gets the filled, framed background, and
                                        // an unchecked one the plain background.
                                        if (t.isChecked()) {
                                            //选中
                                            out_layout.setBackgroundResource(R.drawable.shape_rect_stroke_e33c64_with_150_hei_225_cor_20);
                                            in_layout.setBackgroundResource(R.drawable.shape_rect_bg_e33c64_with_150_hei_225_cor_20);
                                            // mutate() gives this view its own drawable state, so
                                            // the alpha of 10 out of 255 does not spread to other
                                            // views sharing the resource.
                                            in_layout.getBackground().mutate().setAlpha(10);
                                        } else {
                                            out_layout.setBackgroundResource(R.drawable.shape_rect_stroke_e33c64_with_150_wu_225_cor_20);
                                            in_layout.setBackgroundResource(R.drawable.shape_rect_bg_ffffff_cor_10);
                                            in_layout.getBackground().mutate().setAlpha(10);
                                        }

                                        holder.itemView.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                // Single choice: only pos stays checked and becomes
                                                // mPosition. Every page's RecyclerView is then
                                                // refreshed, because the grid can span several
                                                // pages.
                                                for (int i = 0; i < dataList.size(); i++) {
                                                    if (i == pos) {
                                                        dataList.get(pos).setChecked(true);
                                                        mPosition = pos;
                                                    } else {
                                                        dataList.get(i).setChecked(false);
                                                    }
                                                }

                                                if (viewList != null && !viewList.isEmpty()) {
                                                    for (int i = 0; i < viewList.size(); i++) {
                                                        RecyclerView recyclerView = (RecyclerView) viewList.get(i);
                                                        if (recyclerView != null) {
                                                            recyclerView.getAdapter().notifyDataSetChanged();
                                                        }
                                                    }
                                                }
                                            }
                                        });
                                    }
                                };
                            }

                            @Override
                            public int getLayoutId() {
                                return R.layout.item_da_shang_liwu_layout;
                            }
                        });
                        // The indicator gets one dot per page, and viewList is read after
                        // setPageDatas so the click handlers above refresh the pages just built.
                        indicator.initIndicator(pagemenu.getPageCount());
                        viewList = pagemenu.getViewList();

                        pagemenu.setOnPageListener(new ViewPager.SimpleOnPageChangeListener() {
                            @Override
                            public void onPageSelected(int realPagePosition) {
                                indicator.setSelectedPage(realPagePosition);
                            }
                        });
                        crystalBalance.setText(StringUtils.jinen_double_no_yuan(resultData.getString("crystalBalance")));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (chatRoomBackpackGiftApi.getMethod().equals(method)) {
            try {
                JSONObject jsonObject = new JSONObject(data);
                String statusCode = jsonObject.getString("statusCode");
                if ("0".equals(statusCode)) {
                    JSONObject statusData = jsonObject.getJSONObject("statusData");
                    String resultCode = statusData.getString("resultCode");
                    if ("0".equals(resultCode)) {
                        JSONObject resultData = statusData.getJSONObject("resultData");
                        List<Gift> giftList = JSONArray.parseArray(resultData.getJSONArray("rewardPackGiftList").toString(), Gift.class);
                        if (!backpackDataList.isEmpty()) {
                            backpackDataList.clear();
                        }
                        backpackDataList.addAll(giftList);
                        if (!backpackDataList.isEmpty()) {
                            backpackDataList.get(0).setChecked(true);
                            mPosition = 0;
                        }
                        pagemenu.setPageDatas(backpackDataList, new PageMenuViewHolderCreator() {
                            @Override
                            public AbstractHolder createHolder(View itemView) {
                                return new AbstractHolder<Gift>(itemView) {
                                    private TextView name, apply;
                                    private ImageView image;
                                    View out_layout;
                                    View in_layout;

                                    @Override
                                    protected void initView(View itemView) {
                                        name = itemView.findViewById(R.id.name);
                                        apply = itemView.findViewById(R.id.apply);
                                        image = itemView.findViewById(R.id.image);
                                        out_layout = (View) itemView.findViewById(R.id.out_layout);
                                        in_layout = (View) itemView.findViewById(R.id.in_layout);
                                    }

                                    @Override
                                    public void bindView(RecyclerView.ViewHolder holder, Gift t, int pos) {
                                        name.setText(t.getGiftName());//礼物名称
                                        name.setTextColor(Color.parseColor("#ffffff"));
                                        // Backpack cells show "x" followed by the quantity held.
                                        apply.setText("x" + t.getGiftNumber());//礼物数量
                                        GlideUtils.loadImageView(getActivity(), t.getUrlPrefix() + t.getIconPath(), image);

                                        if (t.isChecked()) {
                                            //选中
                                            out_layout.setBackgroundResource(R.drawable.shape_rect_stroke_e33c64_with_150_hei_225_cor_20);
                                            in_layout.setBackgroundResource(R.drawable.shape_rect_bg_e33c64_with_150_hei_225_cor_20);
                                            in_layout.getBackground().mutate().setAlpha(10);
                                        } else {
                                            out_layout.setBackgroundResource(R.drawable.shape_rect_stroke_e33c64_with_150_wu_225_cor_20);
                                            in_layout.setBackgroundResource(R.drawable.shape_rect_bg_ffffff_cor_10);
                                            in_layout.getBackground().mutate().setAlpha(10);
                                        }

                                        holder.itemView.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                // Same single-choice update as the regular grid,
                                                // applied to backpackDataList.
                                                for (int i = 0; i < backpackDataList.size(); i++) {
                                                    if (i == pos) {
                                                        backpackDataList.get(pos).setChecked(true);
                                                        mPosition = pos;
                                                    } else {
                                                        backpackDataList.get(i).setChecked(false);
                                                    }
                                                }

                                                if (viewList != null && !viewList.isEmpty()) {
                                                    for (int i = 0; i < viewList.size(); i++) {
                                                        RecyclerView recyclerView = (RecyclerView) viewList.get(i);
                                                        if (recyclerView != null) {
                                                            recyclerView.getAdapter().notifyDataSetChanged();
                                                        }
                                                    }
                                                }
                                            }
                                        });
                                    }
                                };
                            }

                            @Override
                            public int getLayoutId() {
                                return R.layout.item_da_shang_liwu_layout;
                            }
                        });
                        indicator.initIndicator(pagemenu.getPageCount());
                        viewList = pagemenu.getViewList();

                        pagemenu.setOnPageListener(new ViewPager.SimpleOnPageChangeListener() {
                            @Override
                            public void onPageSelected(int realPagePosition) {
                                indicator.setSelectedPage(realPagePosition);
                            }
                        });
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (giveRoomGiftApi.getMethod().equals(method)) {
            try {
                JSONObject jsonObject = new JSONObject(data);
                final String statusCode = jsonObject.getString("statusCode");
                if ("0".equals(statusCode)) {
                    final String topCode = jsonObject.getString("statusCode");
                    if ("0".equals(topCode)) {
                        JSONObject statusData = jsonObject.getJSONObject("statusData");
                        final String resultCode = statusData.getString("resultCode");
                        if ("0".equals(resultCode)) {
                            JSONObject resultData = statusData.getJSONObject("resultData");
                            String crystalBalanceValue = resultData.getString("crystalBalance");
                            String sendGiftToken = resultData.getString("sendGiftToken");
                            crystalBalance.setText(crystalBalanceValue);

                            String nickName = "";
                            String recipientId = "";
                            for (int i = 0; i < giveRoomGiftApi.getDataIsSelect().size(); i++) {
                                try {
                                    Gift giftItem = gift.clone();
                                    giftItem.setSendGiftToken(sendGiftToken);
                                    giftItem.setAmount(Integer.valueOf(tvGiftNum.getText().toString()));
                                    giftItem.setReceiverName(giveRoomGiftApi.getDataIsSelect().get(i).getUser().getNickName());
                                    giftItem.setReceiverId(giveRoomGiftApi.getDataIsSelect().get(i).getUser().getUserId());
                                    nickName += giveRoomGiftApi.getDataIsSelect().get(i).getUser().getNickName() + " ";
                                    recipientId += giveRoomGiftApi.getDataIsSelect().get(i).getUser().getUserId() + ",";
                                    giftItem.setSendUserInfo(userInfo);
                                    // Only the last clone carries the summary and plays an
                                    // animation. A count of 1 uses showGiftAnimation, and any
                                    // larger count uses the other one.
                                    if (giveRoomGiftApi.getDataIsSelect().size() == i + 1) {
                                        if (isAllMai) {
                                            giftItem.setFinalReceiverName("全麦");
                                        } else {
                                            giftItem.setFinalReceiverName(nickName);
                                        }
                                        giftItem.setRecipients(recipientId);
                                        giftItem.setLastGift(true);
                                        if (giftItem.getAmount() == 1) {
                                            showGiftAnimation(giftItem);
                                        } else {
                                            showGiftNoBatterAnimation(giftItem);
                                        }
                                    }
                                    // Every clone, the last included, goes out as its own message.
                                    sendGiftMessage(giftItem);
                                    btZengSong.setEnabled(true);
                                } catch (CloneNotSupportedException e) {
                                    e.printStackTrace();

                                }
                            }
                        } else {
                            // The server's resultCode is turned into display text by CoodUtils.
                            ToastHelper.showToast(getActivity(), CoodUtils.show(statusData.getString("resultCode")));
                            btZengSong.setEnabled(true);
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                btZengSong.setEnabled(true);
            } finally {
                // finally re-enables the send button whatever the outcome, including a thrown
                // JSONException.
                btZengSong.setEnabled(true);

            }
        } else if (giveRoomBackpackGiftApi.getMethod().equals(method)) {
            // Backpack sends build the same per-recipient messages without a balance. The backpack
            // list is then requested again, which refreshes the held counts and puts the check
            // back on the first gift.
            try {
                JSONObject jsonObject = new JSONObject(data);
                String statusCode = jsonObject.getString("statusCode");
                if ("0".equals(statusCode)) {
                    JSONObject statusData = jsonObject.getJSONObject("statusData");
                    String resultCode = statusData.getString("resultCode");
                    if ("0".equals(resultCode)) {
                        JSONObject resultData = statusData.getJSONObject("resultData");
                        String sendGiftToken = resultData.getString("sendGiftToken");
                        String nickName = "";
                        String recipientId = "";
                        for (int i = 0; i < giveRoomBackpackGiftApi.getDataIsSelect().size(); i++) {
                            try {
                                Gift giftItem = gift.clone();
                                giftItem.setSendGiftToken(sendGiftToken);
                                giftItem.setAmount(Integer.valueOf(tvGiftNum.getText().toString()));
                                giftItem.setReceiverName(giveRoomBackpackGiftApi.getDataIsSelect().get(i).getUser().getNickName());
                                giftItem.setReceiverId(giveRoomBackpackGiftApi.getDataIsSelect().get(i).getUser().getUserId());
                                nickName += giveRoomBackpackGiftApi.getDataIsSelect().get(i).getUser().getNickName() + " ";
                                recipientId += giveRoomBackpackGiftApi.getDataIsSelect().get(i).getUser().getUserId() + ",";
                                giftItem.setSendUserInfo(userInfo);
                                if (giveRoomBackpackGiftApi.getDataIsSelect().size() == i + 1) {
                                    if (isAllMai) {
                                        giftItem.setFinalReceiverName("全麦");
                                    } else {
                                        giftItem.setFinalReceiverName(nickName);
                                    }
                                    giftItem.setLastGift(true);
                                    giftItem.setRecipients(recipientId);
                                    if (giftItem.getAmount() == 1) {
                                        showGiftAnimation(giftItem);
                                    } else {
                                        showGiftNoBatterAnimation(giftItem);
                                    }
                                }
                                sendGiftMessage(giftItem);
                                btZengSong.setEnabled(true);
                            } catch (CloneNotSupportedException e) {
                                e.printStackTrace();
                                btZengSong.setEnabled(true);
                            }
                        }
                        // The reload runs only after a successful send.
                        chatRoomBackpackGiftApi.setShowProgress(false);
                        httpManager.doHttpDeal(chatRoomBackpackGiftApi);
                    } else {
                        ToastHelper.showToast(getActivity(), CoodUtils.show(statusData.getString("resultCode")));
                        btZengSong.setEnabled(true);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                btZengSong.setEnabled(true);
            } finally {
                btZengSong.setEnabled(true);

            }
        } else if (updateCompereIdApi.getMethod().equals(method)) {
            // The compere update reply's codes are read, but success has no visible effect.
            try {
                JSONObject jsonObject = new JSONObject(data);
                String statusCode = jsonObject.getString("statusCode");
                if ("0".equals(statusCode)) {
                    JSONObject statusData = jsonObject.getJSONObject("statusData");
                    String resultCode = statusData.getString("resultCode");
                    if ("0".equals(resultCode)) {

                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (chatRoomDispatchApi.getMethod().equals(method)) {
            // A successful dispatch toasts a confirmation; any other resultCode toasts the
            // server's resultMsg.
            try {
                JSONObject jsonObject = new JSONObject(data);
                String statusCode = jsonObject.getString("statusCode");
                if ("0".equals(statusCode)) {
                    JSONObject statusData = jsonObject.getJSONObject("statusData");
                    String resultCode = statusData.getString("resultCode");
                    if ("0".equals(resultCode)) {
                        IToast.show("派单成功");
                    } else {
                        IToast.show(statusData.getString("resultMsg"));
                    }

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    public void receiveDispatchNotification(CustomNotification notification, String content) {
        // The content is JSON parsed into DispatchNotification, and each notification opens its
        // own dialog.
        DispatchNotification dispatchNotification = JSON.parseObject(content, DispatchNotification.class);
        playMakerDialogShow(dispatchNotification);
    }

    @Override
    public void receiveCusNotification(CustomNotification notification, String content) {
        // All other custom notifications are handed to mWheatMangerHelper as they arrive.
        mWheatMangerHelper.getReceiveNotice(notification, content);
    }
}
