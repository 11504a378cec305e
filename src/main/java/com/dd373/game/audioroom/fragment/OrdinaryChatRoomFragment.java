/*
 * Drives an ordinary voice room screen: a host seat, a grid of seats 1–8, a bottom bar with
 * go-on-mic, microphone and speaker controls, and a gift popup. Queue entries reach initQueueData
 * as JSON strings, which it parses into MikePlaceBean objects and splits into seat, waiting-line
 * and gift-recipient lists, filling gaps with placeholder seats. From those lists it decides
 * whether the current user holds a seat, joins or leaves the audio room when that changes, and
 * refreshes the host seat, grid and recipient adapters. Gift lists and sends go through
 * httpManager, and their results come back in onNext keyed by each API's method name, sharing
 * giftType, mPosition, gift and the selected recipients with the popup.
 */
package com.dd373.game.audioroom.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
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
import com.dd373.game.audioroom.SelectOnWheatDialog;
import com.dd373.game.audioroom.adpter.QueueNewListAdapter;
import com.dd373.game.audioroom.adpter.SelectPeopleOnlineAdapter;
import com.dd373.game.audioroom.custom.ChatManagerUtils;
import com.dd373.game.audioroom.custom.ConfigChatRoomUtils;
import com.dd373.game.audioroom.custom.WheatManageUtils;
import com.dd373.game.audioroom.interfaces.ICustomNotification;
import com.dd373.game.audioroom.interfaces.IQueueDataFragmentChangeCallback;
import com.dd373.game.audioroom.model.ChatRoomQueueProvider;
import com.dd373.game.audioroom.weight.NoticePhotoWindow;
import com.dd373.game.audioroom.weight.WaveView;
import com.dd373.game.click.NoDoubleClickItemChildListener;
import com.dd373.game.click.NoDoubleClickListener;
import com.dd373.game.click.NoLongDoubleClickListener;
import com.dd373.game.personcenter.qianbao.ShuiJingActivity;
import com.dd373.game.utils.AppCommonUtils;
import com.dd373.game.utils.CoodUtils;
import com.dd373.game.utils.KeyboardUtils;
import com.dd373.game.utils.TextUtil;
import com.dd373.game.utils.Util;
import com.dd373.game.weight.ContentDialog;
import com.netease.lava.nertc.sdk.NERtcEx;
import com.netease.lava.nertc.sdk.stats.NERtcAudioVolumeInfo;
import com.netease.nim.uikit.adapter.GiftNumberAdapter;
import com.netease.nim.uikit.adapter.QueueMaiWeiListAdapter;
import com.netease.nim.uikit.bean.Gift;
import com.netease.nim.uikit.bean.MikePlaceBean;
import com.netease.nim.uikit.bean.NumberDes;
import com.netease.nim.uikit.bean.RoomBaseInfoBean;
import com.netease.nim.uikit.common.ToastHelper;
import com.netease.nim.uikit.custom.UserInfo;
import com.netease.nim.uikit.httpapi.ChatRoomBackpackGiftApi;
import com.netease.nim.uikit.httpapi.ChatRoomGetGiftApi;
import com.netease.nim.uikit.httpapi.GiveRoomBackpackGiftApi;
import com.netease.nim.uikit.httpapi.GiveRoomGiftApi;
import com.netease.nim.uikit.httpapi.UpdateCompereIdApi;
import com.netease.nim.uikit.menupoppup.PopupMenuView;
import com.netease.nim.uikit.pagemenulayout.PageMenuLayout;
import com.netease.nim.uikit.pagemenulayout.holder.AbstractHolder;
import com.netease.nim.uikit.pagemenulayout.holder.PageMenuViewHolderCreator;
import com.netease.nim.uikit.utils.GlideUtils;
import com.netease.nim.uikit.utils.StringUtils;
import com.netease.nim.uikit.weight.PageIndicatorView;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.util.Entry;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.exception.ApiException;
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
 * 普通语音房
 */
public class OrdinaryChatRoomFragment extends BaseChatRoomFragment implements IQueueDataFragmentChangeCallback,
        ICustomNotification {

    /**
     * Page views of the gift pager, read from pagemenu after each gift list loads; a gift click
     * casts each one to RecyclerView and refreshes it so the checked outline moves even when the
     * old choice sits on another page.
     */
    private List<View> viewList;

    /**
     * 公告
     */
    private LinearLayout llNotice;
    /**
     * 榜单
     */
    private LinearLayout llRanking;
    /**
     * 观众
     */
    private LinearLayout llAudience;
    /**
     * 麦数据
     */
    private RecyclerView rcyQueueList;
    /**
     * 主持人麦
     */
    private RelativeLayout rlRoomCompere;
    /**
     * 主持人名字
     */
    private TextView tvCompereName;
    /**
     * 主持人头像
     */
    private CircleImageView ivCompereHead;
    /**
     * 主持人
     */
    private TextView tvHost;
    /**
     * 房间基础信息
     */
    private RoomBaseInfoBean baseInfoBean;
    /**
     * 上麦按钮
     */
    private TextView tvShangmai;
    /**
     * 话筒
     */
    private ImageView ivMicrophone;
    /**
     * 耳麦
     */
    private ImageView ivSpeaker;
    /**
     * 礼物
     */
    private ImageView ivChatroomGift;
    /**
     * 表情
     */
    private ImageView ivEmoji;
    /**
     * 麦位
     */
    private ImageView ivChatroomSeat;

    /**
     * Wave animation on the host seat; started when the host's remote volume, or the user's own
     * volume while on seat "0", goes above 30.
     */
    private WaveView myCircleView;

    /**
     * 主持人麦、自己的麦
     */
    private MikePlaceBean managerPlaceBean, userSelfPlaceBean;

    /**
     * Tapping this text opens the same input dialog as the emoji button.
     */
    private TextView tvInputMessage;

    /**
     * Grid adapter for seats 1–8. initQueueData replaces its data with exactly eight entries in
     * seat order, so adapter index equals seat number minus 1.
     */
    private QueueNewListAdapter queueListAdapter;

    private SelectPeopleOnlineAdapter selectPeopleOnlineAdapter;

    private SelectOnWheatDialog selectOnWheatDialog;

    private ContentDialog contentDialog;
    /**
     * 房间麦数据
     **/
    ArrayList<MikePlaceBean> allMeetingList = new ArrayList<>();
    /**
     * 1~8号麦
     */
    ArrayList<MikePlaceBean> queueInfoList = new ArrayList<>();
    /**
     * 排麦中的人
     */
    private ArrayList<MikePlaceBean> lineInfoList = new ArrayList<>();

    /**
     * 礼物弹窗
     */
    private TextView tvAll;
    /**
     * Store and backpack tabs: the active tab's text is white and the other grey, matching
     * giftType.
     */
    private TextView tvBackpack;
    private PopupMenuView menuView;
    /**
     * Gift popup, built once in initGiveGiftWindow and shown both from the gift button and from
     * the reward action in the profile dialog.
     */
    private PopupWindow window;
    /**
     * Paged gift grid; it is handed a new data list and holder factory each time a store or
     * backpack list arrives.
     */
    private PageMenuLayout pagemenu;
    private PageIndicatorView indicator;
    /**
     * Balance text: the list response sets it through StringUtils formatting, while the store-gift
     * send response writes the raw value.
     */
    private TextView crystalBalance;

    /**
     * Whole-mic toggle; its red background means every recipient is selected, its dark background
     * means at least one is not.
     */
    private TextView tvAllMai;
    /**
     * Send button; it is disabled while a send request is in flight and enabled again by the
     * send's onNext branch or by onError.
     */
    private TextView btZengSong;
    private TextView tvRecharge;
    private RelativeLayout rlClose;
    /**
     * Horizontal recipient list inside the popup, backed by queueAllInfoList.
     */
    private RecyclerView giftRecyclerView;

    /**
     * Dropdown of preset gift counts, opened and closed by the pup_number row.
     */
    private LinearLayout number_layout;
    private RecyclerView number_recyclerView;
    private GiftNumberAdapter giftNumberAdapter;
    private ImageView up_down;
    private EditText etGiftNumber;
    /**
     * The count that is actually sent; it is clamped to 1–9999 from typed text or set from a
     * preset, and read again when the send result arrives.
     */
    private TextView tvGiftNum;
    private QueueMaiWeiListAdapter queueMaiWeiListAdapter;
    /**
     * Dropdown state: 1 means closed and 2 open. It starts at 0, which the toggle handles like 2,
     * so the first tap takes the closing branch and sets it to 1.
     */
    private int type;
    /**
     * True when every recipient is selected; the send result also uses it to name the receiver
     * "全麦" instead of joining the nicknames.
     */
    private boolean isAllMai;
    /**
     * Request for the store gift list; its getMethod() value is the key that onNext matches to
     * route the response.
     */
    ChatRoomGetGiftApi giftListApi = new ChatRoomGetGiftApi();
    ChatRoomBackpackGiftApi chatRoomBackpackGiftApi = new ChatRoomBackpackGiftApi();
    /**
     * Count of selected recipients, recomputed from scratch on every recipient tap.
     */
    private int selectNum = 0;
    /**
     * Occupied seats 0–8 other than the current user, used as gift recipients. The recipient
     * adapter is built on this list and is handed it again after each queue refresh.
     */
    ArrayList<MikePlaceBean> queueAllInfoList = new ArrayList<>();
    /**
     * 1 selects store gifts and 2 backpack gifts; it decides which list and which send API the
     * send button uses.
     */
    private int giftType = 1;
    GiveRoomGiftApi giveRoomGiftApi = new GiveRoomGiftApi();
    GiveRoomBackpackGiftApi giveRoomBackpackGiftApi = new GiveRoomBackpackGiftApi();
    /**
     * Body of a store gift send; it is cleared before each send so no keys from an earlier send
     * remain.
     */
    private Map<String, Object> give_map = new HashMap<>();
    /**
     * Body of a backpack gift send; it is cleared before each send like give_map, and its room key
     * is spelled "roomIdCode".
     */
    private Map<String, Object> givePackMap = new HashMap<>();
    /**
     * Only its response handling appears here: onNext shows the status data as a toast when
     * resultCode is not "0".
     */
    UpdateCompereIdApi updateCompereIdApi = new UpdateCompereIdApi();
    Map<String, Object> compereIdMap = new HashMap<>();
    /**
     * Gift chosen when the send is pressed; the send result clones it once for each recipient.
     */
    private Gift gift;
    private List<Gift> dataList = new ArrayList<>();
    private List<Gift> backpackDataList = new ArrayList<>();
    /**
     * Index of the checked gift in whichever list is current. Each list load resets it to 0 and a
     * gift tap sets it, so it always refers to the list that was loaded last.
     */
    private int mPosition = 0;

    /**
     * Inflates the seat area and binds the host seat views and the seat grid; initChildView and
     * initBaseRoomInfo read these fields, so this must run before them.
     */
    @Override
    public View getChildSeatView() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.ordinary_wheat, null);
        llNotice = view.findViewById(R.id.ll_notice);
        llRanking = view.findViewById(R.id.ll_ranking);
        llAudience = view.findViewById(R.id.ll_audience);
        rcyQueueList = view.findViewById(R.id.rcy_queue_list);
        rlRoomCompere = view.findViewById(R.id.rl_room_compere);
        tvCompereName = view.findViewById(R.id.tv_compere_name);
        ivCompereHead = view.findViewById(R.id.iv_compere_head);
        ivChatroomSeat = view.findViewById(R.id.iv_chatroom_seat);
        tvHost = view.findViewById(R.id.tv_host);
        myCircleView = view.findViewById(R.id.my_circle_view);
        return view;
    }

    /**
     * Inflates the bottom bar; initOnWheat, initEvent and the microphone and speaker UI methods
     * depend on the views bound here.
     */
    @Override
    protected View getChildBottomView() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.ordinary_chatroom_bottom, null);
        tvShangmai = view.findViewById(R.id.tv_go_wheat);
        ivMicrophone = view.findViewById(R.id.iv_microphone);
        ivSpeaker = view.findViewById(R.id.iv_speaker);
        ivChatroomGift = view.findViewById(R.id.iv_chatroom_gift);
        ivEmoji = view.findViewById(R.id.iv_emoji);
        tvInputMessage = view.findViewById(R.id.tv_input_message);
        return view;
    }

    /**
     * Shows the audience entry only to users whose role is manage, and hides the notice row when
     * the notice is empty. It reads baseInfoBean, which initChildView sets.
     */
    @Override
    protected void initBaseRoomInfo() {
        if (ChatManagerUtils.getInstance().getUserRoleIsManage()) {
            llAudience.setVisibility(View.VISIBLE);
        } else {
            llAudience.setVisibility(View.GONE);
        }
        if (TextUtil.isEmpty(baseInfoBean.getNotice())) {
            llNotice.setVisibility(View.GONE);
        } else {
            llNotice.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds the adapters and listeners. Order matters: baseInfoBean must be set before the queue
     * request and the listeners use it, and initGiveGiftWindow creates queueMaiWeiListAdapter,
     * which initQueueData later fills.
     */
    @Override
    protected void initChildView() {
        menuView = new PopupMenuView(getActivity(), R.layout.layout_custom_menu);
        menuView.setOrientation(LinearLayout.HORIZONTAL);
        menuView.setSites(3, 1, 0, 2);

        // The grid starts on queueInfoList; four columns lay the eight seats out as two rows.
        queueListAdapter = new QueueNewListAdapter(R.layout.item_seat_list_layout, queueInfoList);
        rcyQueueList.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        rcyQueueList.setAdapter(queueListAdapter);

        baseInfoBean = ChatManagerUtils.getChatManagerUtils().getBaseInfoBean();
        // Asks the queue provider for this room's queue; initQueueData is this fragment's callback
        // for queue data through IQueueDataFragmentChangeCallback.
        ChatRoomQueueProvider.getInstance().getRoomQueueInfo(baseInfoBean.getWyRoomId());
        initGiveGiftWindow();
        initOnWheat();
        selectOnWheatDialog = new SelectOnWheatDialog(getActivity(), R.style.dialog);
        initEvent();
    }

    /**
     * Wires the top entries and the message inputs; every handler goes through
     * NoDoubleClickListener, so rapid repeat taps are filtered.
     */
    private void initEvent() {
        //点击公告
        llNotice.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                // A new notice window is created on each tap and shown 8 dp below the notice row.
                NoticePhotoWindow window = new NoticePhotoWindow(getActivity());
                window.setNotice(baseInfoBean.getNotice());
                window.showAsDropDown(llNotice, 0, Util.dpToPx(8));
            }
        });
        //观众列表
        llAudience.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                ((BaseChatRoomActivity) getActivity()).changeFragmentItem(0);
            }
        });
        llRanking.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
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
    }

    /**
     * Starts the wave on the grid cell at an adapter index; it returns quietly when that row has
     * no laid-out view, for example before the grid binds it.
     */
    private void setWavePosition(int position) {
        if (rcyQueueList.getLayoutManager() == null || rcyQueueList.getLayoutManager().findViewByPosition(position) == null) {
            return;
        }
        WaveView waveView = rcyQueueList.getLayoutManager().findViewByPosition(position).findViewById(R.id.my_circle_view);
        waveView.start();
    }

    /**
     * Starts the wave on the grid cell holding the given user; getItemPosition returns -1 when the
     * user is not on seats 1–8, and then nothing happens.
     */
    private void setWavePosition(String userId) {
        if (getItemPosition(userId) > -1) {
            // Objects.requireNonNull throws NullPointerException here if the grid has no layout
            // manager.
            View stateView = Objects.requireNonNull(rcyQueueList.getLayoutManager()).findViewByPosition(getItemPosition(userId));
            if (rcyQueueList.getLayoutManager() == null || stateView == null) {
                return;
            }
            WaveView waveView = stateView.findViewById(R.id.my_circle_view);
            waveView.start();
        }
    }

    /**
     * Linear scan of the grid data for the first seat whose user id matches. Because the grid
     * holds seats 1–8 in order, a user on seat 4 returns 3.
     */
    private int getItemPosition(String userId) {
        for (int i = 0; i < queueListAdapter.getData().size(); i++) {
            if (queueListAdapter.getData().get(i).getUser() != null) {
                if (queueListAdapter.getData().get(i).getUser().getUserId().equals(userId)) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Called with the remote speakers' volumes. For each speaker it compares the uid, as a string,
     * with the host's user id and with each seat 1–8 user, and animates those above 30. Example:
     * uid 1001 at volume 45 on seat "3" with status 2 leads to setWavePosition(2).
     */
    @Override
    protected void upDataAllWave(NERtcAudioVolumeInfo[] speakers, int totalVolume) {
        //处理语音波浪
        for (int i = 0; i < speakers.length; i++) {
            NERtcAudioVolumeInfo volumeInfo = speakers[i];
            if (managerPlaceBean != null) {
                if (managerPlaceBean.getUser() != null) {
                    if (managerPlaceBean.getUser().getUserId().equals(String.valueOf(volumeInfo.uid))) {
                        if (volumeInfo.volume > 30) {
                            // The host wave is made visible before starting, since it may have
                            // been hidden.
                            myCircleView.setVisibility(View.VISIBLE);
                            myCircleView.start();
                        }
                    }
                }
            }
            //遍历麦序音量数据
            for (int j = 0; j < queueInfoList.size(); j++) {
                MikePlaceBean userInfoBean = queueInfoList.get(j);
                if (userInfoBean.getUser() != null) {
                    // Only seats with status 2 animate; a user on a seat with any other status
                    // stays still even while speaking.
                    if (userInfoBean.getMicStatus() == 2) {
                        if (userInfoBean.getUser().getUserId() != null) {
                            if (userInfoBean.getUser().getUserId().equals(String.valueOf(volumeInfo.uid))) {
                                if (volumeInfo.volume > 30) {
                                    // Seat numbers are strings, so "1" parses to 1 and maps to
                                    // grid index 0, because queueInfoList leaves out the host
                                    // seat.
                                    setWavePosition(Integer.valueOf(userInfoBean.getMicSeat()) - 1);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Handles the local user's own volume. On seat "0" it animates the host wave; otherwise it
     * looks the user up in the grid, so a user who is only in the waiting line (seat 9 or above)
     * finds no cell and nothing runs.
     */
    @Override
    protected void getLocalVolumeIndication(int volumes) {
        if (userSelfPlaceBean != null) {
            if (userSelfPlaceBean.getUser() != null) {
                if (userSelfPlaceBean.getMicSeat().equals("0")) {
                    if (volumes > 30) {
                        myCircleView.start();
                    }
                } else {
                    if (volumes > 30) {
                        setWavePosition(userSelfPlaceBean.getUser().getUserId());
                    }
                }
            }
        }
    }

    /**
     * Renders the host seat: an empty seat shows the default name text and placeholder, and an
     * occupied one shows nickname, avatar and the host tag. Both listeners are set again on each
     * refresh so that they capture the current bean.
     */
    private void changeRoomCompereData(MikePlaceBean mikePlaceBean) {
        if (mikePlaceBean.getUser() == null) {
            tvCompereName.setText("主持人麦");
            tvHost.setVisibility(View.GONE);
            ivCompereHead.setImageResource(R.drawable.shape_head_chatroom_bg);
            ivChatroomSeat.setVisibility(View.VISIBLE);
        } else {
            tvCompereName.setText(mikePlaceBean.getUser().getNickName());
            ivCompereHead.setVisibility(View.VISIBLE);
            ivChatroomSeat.setVisibility(View.GONE);
            tvHost.setVisibility(View.VISIBLE);
            GlideUtils.loadRoundImageView(App.getInstance(), mikePlaceBean.getUser().getAvatar(), ivCompereHead);
        }
        rlRoomCompere.setOnClickListener(new NoLongDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                // A tap on an empty host seat does nothing; an occupied one opens that user's
                // profile dialog.
                if (mikePlaceBean.getUser() != null) {
                    personDialogShow(mikePlaceBean.getUser().getUserId());
                }
            }
        });
        rlRoomCompere.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                //管理员麦序管理
                if (ChatManagerUtils.getInstance().getUserRoleIsManage()) {
                    mWheatMangerHelper.manageLongClickWheat(view, mikePlaceBean);
                }
                // Returning false leaves the long press unconsumed, so the view's normal
                // long-click handling still runs after the management menu.
                return false;
            }
        });
    }

    /**
     * 点击头像弹个人信息弹窗
     */
    private void personDialogShow(String userId) {
        personinfoDialog.setHostMikePlaceBean(managerPlaceBean);
        personinfoDialog.setUserInfo(userInfo);
        personinfoDialog.setMikePlaceBean(userSelfPlaceBean);
        personinfoDialog.setIsShowType(false);
        personinfoDialog.setDispatchId(baseInfoBean.getDispatchId());
        personinfoDialog.setId(baseInfoBean.getId());
        personinfoDialog.setIsDispatch(baseInfoBean.getIfDispatch());
        personinfoDialog.setGuestId("");
        personinfoDialog.getPlayMasterSkills(userId);
        personinfoDialog.setOnClickListener(new PersoninfoDialog.OnClickListener() {
            @Override
            public void downHostWheatClick(MikePlaceBean mikePlaceBean) {
                WheatManageUtils.requestDownMic(mikePlaceBean.getMicSeat(), false, "1");
            }

            @Override
            public void downWheatClick(MikePlaceBean mikePlaceBean) {
                WheatManageUtils.requestDownMic(mikePlaceBean.getMicSeat(), true, "1");
            }

            @Override
            public void rewardClick(String userId) {
                //打赏
                queueMaiWeiListAdapter.setPositionMaiData(userId);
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


    /**
     * Puts new seat data into the grid and registers its listeners again each time; the click
     * listener captures the list passed in, so grid positions index straight into it.
     */
    private void changeQueueData(ArrayList<MikePlaceBean> mikePlaceBeans) {
        queueListAdapter.replaceData(mikePlaceBeans);
        queueListAdapter.addChildClickViewIds(R.id.layout);
        queueListAdapter.setOnItemChildClickListener(new NoDoubleClickItemChildListener() {
            @Override
            protected void onNoDoubleItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.layout) {
                    // Users who are not logged in are sent to log in and the seat tap stops there.
                    if (!AppCommonUtils.goLogin(getActivity())) {
                        return;
                    }
                    getQueueLineClick(position, mikePlaceBeans);
                }
            }
        });
        queueListAdapter.addChildLongClickViewIds(R.id.layout);
        queueListAdapter.setOnItemChildLongClickListener(new OnItemChildLongClickListener() {
            @Override
            public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.layout) {
                    //管理员麦序管理
                    if (ChatManagerUtils.getInstance().getUserRoleIsManage()) {
                        // The long press passes the adapter's own entry at that position to the
                        // seat management helper, but only for manage roles.
                        mWheatMangerHelper.manageLongClickWheat(view, queueListAdapter.getData().get(position));
                    }
                }
                return false;
            }
        });
    }

    /**
     * Reuses the base class's shared request map; clearing it first keeps keys from an earlier
     * request out of this one.
     */
    private void getPlayMasterSkills(String userId) {
        map.clear();
        map.put("personId", userId);
        infoApi.setMap(map);
        httpManager.doHttpDeal(infoApi);
    }

    private void initOnWheat() {
        tvShangmai.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                // The go-on-mic button goes through the helper with no specific seat, unlike a tap
                // on a grid seat.
                mWheatMangerHelper.ClickBottomWheatGoWheat(false, null);
            }
        });
    }

    /**
     * Empty seat with status 0 or 6: the user goes on that seat only if not already on a seat, the
     * host seat or the waiting line. Occupied seat with status 2 or 5: opens that user's profile.
     * Placeholder seats, which have status 3, ignore taps.
     */
    private synchronized void getQueueLineClick(int position, List<MikePlaceBean> mikePlaceBeans) {
        //麦位上没有人
        if (mikePlaceBeans.get(position).getUser() == null) {
            //空麦位
            if (mikePlaceBeans.get(position).getMicStatus() == 0 || mikePlaceBeans.get(position).getMicStatus() == 6) {
                //自己不在麦上也不在排麦中才能点击麦序上麦。
                if (!getUserIsAudience(userInfo.getUserId())) {
                    mWheatMangerHelper.ClickEmptyWheatGoWheat(false, mikePlaceBeans.get(position));
                }
            }
        } else {
            if (mikePlaceBeans.get(position).getMicStatus() == 2 || mikePlaceBeans.get(position).getMicStatus() == 5) {
                personDialogShow(mikePlaceBeans.get(position).getUser().getUserId());
            }
        }
    }


    /**
     * True when the user id matches any entry in the waiting line (seats 9 and above).
     */
    private boolean getIsContainUserQueue(String userId) {
        for (int i = 0; i < lineInfoList.size(); i++) {
            //如果包含你的id
            if (lineInfoList.get(i).getUser() != null) {
                if (userId.equals(lineInfoList.get(i).getUser().getUserId())) {
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * Despite its name, this returns true when the user already holds seats 1–8, waits in line, or
     * is the host. It reads managerPlaceBean, so initQueueData must have run at least once.
     */
    private synchronized boolean getUserIsAudience(String userId) {
        if (getIsContainUserQueue(userId)) {
            return true;
        }
        if (getIsContainUser(userId)) {
            return true;
        }
        if (managerPlaceBean.getUser() != null) {
            if (managerPlaceBean.getUser().getUserId().equals(userId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * True when the user id matches anyone on seats 1–8.
     */
    private boolean getIsContainUser(String userId) {
        for (int i = 0; i < queueInfoList.size(); i++) {
            if (queueInfoList.get(i).getUser() != null) {
                if (userId.equals(queueInfoList.get(i).getUser().getUserId())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 主持人上麦ui
     */
    private void getOnlineManagerUi(MikePlaceBean userInfoBean) {
        tvShangmai.setVisibility(View.GONE);
        ivMicrophone.setVisibility(View.VISIBLE);
        ivSpeaker.setVisibility(View.VISIBLE);
        if (ChatManagerUtils.getChatManagerUtils().isSpeaker()) {
            ivSpeaker.setImageResource(R.mipmap.icon_chatroom_speaker);
        } else {
            ivSpeaker.setImageResource(R.mipmap.no_speaker);
        }
        ivSpeaker.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                // The speaker toggle flips the shared flag and subscribes to or unsubscribes from
                // every remote audio stream, so turning it off mutes all other speakers locally.
                if (ChatManagerUtils.getChatManagerUtils().isSpeaker()) {
                    ChatManagerUtils.getChatManagerUtils().setSpeaker(false);
                    ivSpeaker.setImageResource(R.mipmap.no_speaker);
                    NERtcEx.getInstance().subscribeAllRemoteAudioStreams(false);
                } else {
                    ChatManagerUtils.getChatManagerUtils().setSpeaker(true);
                    ivSpeaker.setImageResource(R.mipmap.icon_chatroom_speaker);
                    NERtcEx.getInstance().subscribeAllRemoteAudioStreams(true);
                }
            }
        });
        // The record device mute follows the seat bean's mute flag on each refresh, so the local
        // microphone matches the seat state.
        if (!userInfoBean.isMute()) {
            ivMicrophone.setImageResource(R.mipmap.icon_chatroom_microphone);
            NERtcEx.getInstance().setRecordDeviceMute(false);
        } else {
            ivMicrophone.setImageResource(R.mipmap.no_microphone);
            NERtcEx.getInstance().setRecordDeviceMute(true);
        }
        ivMicrophone.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                // Requests the opposite of the captured bean's mute flag; in this class the icon
                // only changes when a later initQueueData call passes a new bean.
                WheatManageUtils.requestSetMicMuteMic(!userInfoBean.isMute());
            }
        });
    }

    /**
     * 修改打赏麦序
     */
    private void changeGiftQueueData(List<MikePlaceBean> list) {
        queueMaiWeiListAdapter.replaceData(list);
    }

    /**
     * 未上麦状态
     */
    private void getDownLineUi() {
        //按钮状态修改
        tvShangmai.setVisibility(View.VISIBLE);
        ivMicrophone.setVisibility(View.GONE);
        ivSpeaker.setVisibility(View.GONE);
    }

    /**
     * 已上麦的普通麦位
     */
    private void getOnlineUi(MikePlaceBean userInfoBean) {
        //这里根据麦位信息，分别处理点击事件的开启与关闭。
        ivMicrophone.setVisibility(View.VISIBLE);
        ivSpeaker.setVisibility(View.GONE);
        tvShangmai.setVisibility(View.GONE);
        //如果是禁麦状态
        if (userInfoBean.getMicStatus() == 5) {
            //麦的状态
            ivMicrophone.setImageResource(R.mipmap.no_microphone);
            NERtcEx.getInstance().setRecordDeviceMute(true);
            //禁麦时关闭点击事件
            ivMicrophone.setOnClickListener(null);
        } else {
            if (!userInfoBean.isMute()) {
                ivMicrophone.setImageResource(R.mipmap.icon_chatroom_microphone);
                NERtcEx.getInstance().setRecordDeviceMute(false);
            } else {
                ivMicrophone.setImageResource(R.mipmap.no_microphone);
                NERtcEx.getInstance().setRecordDeviceMute(true);
            }
            ivMicrophone.setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View view) {
                    WheatManageUtils.requestSetMicMuteMic(!userInfoBean.isMute());
                }
            });
        }
    }

    /**
     * 初始化麦序等其他信息
     */
    @Override
    public void initQueueData(List<Entry<String, String>> list) {
        boolean isOnActor = false;
        // Logs every raw key and value before parsing.
        for (int i = 0; i < list.size(); i++) {
            Entry<String, String> entry = list.get(i);
            String key = entry.key;
            String value = entry.value;
            Log.e("initQueue", "key: -->" + key + "value" + value);
        }
        // Cleared so that a user who has left every seat and the line is seen as absent in this
        // snapshot.
        userSelfPlaceBean = null;
        //初始化麦序数据
        lineInfoList.clear();
        allMeetingList.clear();
        queueInfoList.clear();
        queueAllInfoList.clear();
        for (int i = 0; i < list.size(); i++) {
            Entry<String, String> stringStringEntry = list.get(i);
            // Entries with an empty key or value are skipped; a non-numeric seat string would make
            // Integer.parseInt throw.
            if (!TextUtils.isEmpty(stringStringEntry.key) && !TextUtils.isEmpty(stringStringEntry.value)) {
                MikePlaceBean userInfoBean = JSON.parseObject(stringStringEntry.value, MikePlaceBean.class);
                if (userInfoBean.getUser() != null) {
                    if (userInfoBean.getUser().getUserId().equals(userInfo.getUserId())) {
                        userSelfPlaceBean = userInfoBean;
                    }
                }
                //麦位数据
                if (Integer.parseInt(userInfoBean.getMicSeat()) < 9) {
                    allMeetingList.add(userInfoBean);
                    if (userInfoBean.getUser() != null) {
                        if (!userInfoBean.getUser().getUserId().equals(userInfo.getUserId())) {
                            if (userInfoBean.getMicSeat().equals("0")) {
                                queueAllInfoList.add(0, userInfoBean);
                            } else {
                                queueAllInfoList.add(userInfoBean);
                            }
                        }
                    }
                } else {
                    //排麦数据
                    if (userInfoBean.getUser() != null) {
                        lineInfoList.add(userInfoBean);
                    }
                }
            }
        }
        //排序
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            allMeetingList.sort(new Comparator<MikePlaceBean>() {
                @Override
                public int compare(MikePlaceBean o1, MikePlaceBean o2) {
                    return Integer.parseInt(o1.getMicSeat()) - Integer.parseInt(o2.getMicSeat());
                }
            });
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            lineInfoList.sort(new Comparator<MikePlaceBean>() {
                @Override
                public int compare(MikePlaceBean o1, MikePlaceBean o2) {
                    return Integer.parseInt(o1.getMicSeat()) - Integer.parseInt(o2.getMicSeat());
                }
            });
        }
        //麦位数据满9个时，第一个为主持人麦
        if (allMeetingList.size() == 9) {
            managerPlaceBean = allMeetingList.get(0);
            //添加1~8号麦
            queueInfoList.addAll(allMeetingList.subList(1, allMeetingList.size()));
        } else {
            // With fewer than nine entries the host comes from the first entry only if it is seat
            // "0", otherwise a blank status-0 host. Each missing seat 1–8 becomes a status-3
            // placeholder. Example: entries for seats 0, 2 and 5 give placeholders on 1, 3, 4, 6,
            // 7 and 8.
            if (allMeetingList.size() > 0) {
                if (allMeetingList.get(0) != null) {
                    if (allMeetingList.get(0).getMicSeat().equals("0")) {
                        managerPlaceBean = allMeetingList.get(0);
                    } else {
                        managerPlaceBean = new MikePlaceBean();
                        managerPlaceBean.setMicSeat("0");
                        managerPlaceBean.setMicStatus(0);
                    }
                } else {
                    managerPlaceBean = new MikePlaceBean();
                    managerPlaceBean.setMicSeat("0");
                    managerPlaceBean.setMicStatus(0);
                }
                for (int i = 1; i < 9; i++) {
                    MikePlaceBean placeBean7 = ChatRoomQueueProvider.getMikePlace(i, allMeetingList);
                    if (placeBean7 == null) {
                        placeBean7 = new MikePlaceBean();
                        placeBean7.setMicSeat(String.valueOf(i));
                        placeBean7.setMicStatus(3);
                    }
                    queueInfoList.add(placeBean7);
                }
            } else {
                for (int i = 1; i < 9; i++) {
                    MikePlaceBean placeBean7 = new MikePlaceBean();
                    placeBean7.setMicSeat(String.valueOf(i));
                    placeBean7.setMicStatus(3);
                    queueInfoList.add(placeBean7);
                }
                managerPlaceBean = new MikePlaceBean();
                managerPlaceBean.setMicSeat("0");
                managerPlaceBean.setMicStatus(0);
            }
        }

        //判断自己是不是已经在麦上。
        if (userSelfPlaceBean != null) {
            if (Integer.parseInt(userSelfPlaceBean.getMicSeat()) < 9) {
                isOnActor = true;
            } else {
                isOnActor = false;
            }
        }
        // Acts only when the seat state changes. Joining enters the audio room and pauses the room
        // sound; leaving exits the audio room, resumes the room sound, pauses audio mixing and
        // asks to go down.
        if (ChatManagerUtils.getChatManagerUtils().isOnActor() != isOnActor) {
            ChatManagerUtils.getChatManagerUtils().setOnActor(isOnActor);
            if (isOnActor) {
                //加入音频房间
                ConfigChatRoomUtils.joinAudioRoom(baseInfoBean);
                ConfigChatRoomUtils.playRoomPause();
            } else {
                ChatManagerUtils.getChatManagerUtils().exitAudioRoom();
                ConfigChatRoomUtils.playRoomSound(baseInfoBean);
                NERtcEx.getInstance().pauseAudioMixing();
                //请求下麦
                getRequestDownWheat();
            }
        }

        //已上麦
        if (userSelfPlaceBean != null) {
            if (isOnActor) {
                if (userSelfPlaceBean.getMicSeat().equals("0")) {
                    getOnlineManagerUi(userSelfPlaceBean);
                } else {
                    getOnlineUi(userSelfPlaceBean);
                }
            } else {
                getDownLineUi();
                tvShangmai.setText("排麦中");
            }
        } else {
            //都没有
            getDownLineUi();
            tvShangmai.setText("上麦");
        }
        //设置主持人麦
        changeRoomCompereData(managerPlaceBean);
        changeQueueData(queueInfoList);
        changeGiftQueueData(queueAllInfoList);
    }

    /**
     * A user picked elsewhere is looked up through the same skills request as a profile tap.
     */
    @Override
    protected void showUserDialog(UserInfo userInfo) {
        getPlayMasterSkills(userInfo.getUserId());
    }

    /**
     * Builds the gift popup once. It is focusable and closes on outside touches, and 0x000000 as a
     * ColorDrawable has zero alpha, so its background is transparent.
     */
    private void initGiveGiftWindow() {
        View rootView = LayoutInflater.from(getActivity()).inflate(R.layout.popupwindow_da_shang_gift_layout, null);
        window = new PopupWindow(rootView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        window.setOutsideTouchable(true);
        window.setFocusable(true);
        //设置动画
        window.setAnimationStyle(R.style.popwin_anim_style);
        ColorDrawable cd = new ColorDrawable(0x000000);
        window.setBackgroundDrawable(cd);
        //测量内容大小
        window.getContentView().measure(0, 0);

        pagemenu = rootView.findViewById(R.id.pagemenu);
        indicator = rootView.findViewById(R.id.indicator);
        giftRecyclerView = rootView.findViewById(R.id.recyclerView);
        crystalBalance = rootView.findViewById(R.id.crystalBalance);
        tvAllMai = rootView.findViewById(R.id.tv_all_mai);
        btZengSong = rootView.findViewById(R.id.zeng_song);
        tvRecharge = rootView.findViewById(R.id.chong_zhi);
        rlClose = rootView.findViewById(R.id.rl_close);
        tvAll = rootView.findViewById(R.id.tv_all);
        tvBackpack = rootView.findViewById(R.id.tv_backpack);
        // The store tab reloads the store list on every tap and makes giftType 1.
        tvAll.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                tvAll.setTextColor(getResources().getColor(R.color.color_FFFFFF));
                tvBackpack.setTextColor(getResources().getColor(R.color.color_999999));
                giftType = 1;
                giftListApi.setShowProgress(false);
                httpManager.doHttpDeal(giftListApi);
            }
        });
        // The backpack tab reloads the backpack list on every tap and makes giftType 2.
        tvBackpack.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                tvBackpack.setTextColor(getResources().getColor(R.color.color_FFFFFF));
                tvAll.setTextColor(getResources().getColor(R.color.color_999999));
                giftType = 2;
                chatRoomBackpackGiftApi.setShowProgress(false);
                httpManager.doHttpDeal(chatRoomBackpackGiftApi);
            }
        });
        queueMaiWeiListAdapter = new QueueMaiWeiListAdapter(R.layout.item_mai_wei_layout, queueAllInfoList);
        giftRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        giftRecyclerView.setAdapter(queueMaiWeiListAdapter);
        // Tapping a recipient flips its selection and then counts selections. Example: three
        // recipients with two selected; tapping the third gives selectNum 3, equal to the size, so
        // whole-mic turns on. getSetQuanMai then recomputes the toggle either way.
        queueMaiWeiListAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                if (queueAllInfoList.get(position).isSelect()) {
                    queueAllInfoList.get(position).setSelect(false);
                } else {
                    queueAllInfoList.get(position).setSelect(true);
                }
                //判断是不是都选了
                selectNum = 0;
                for (int i = 0; i < queueAllInfoList.size(); i++) {
                    if (queueAllInfoList.get(i).isSelect()) {
                        selectNum++;
                    }
                }
                if (selectNum == queueAllInfoList.size()) {
                    //全部的选中
                    tvAllMai.setBackgroundResource(R.drawable.shape_oval_stroke_ffffff_bg_red_with_70_height_70);
                    isAllMai = true;
                    queueMaiWeiListAdapter.setAllData(true);
                }
                queueMaiWeiListAdapter.notifyItemChanged(position);
                getSetQuanMai(queueAllInfoList);
            }
        });

        number_layout = rootView.findViewById(R.id.number_layout);
        up_down = rootView.findViewById(R.id.up_down);
        etGiftNumber = rootView.findViewById(R.id.et_gift_number);
        tvGiftNum = rootView.findViewById(R.id.tv_num);
        number_recyclerView = rootView.findViewById(R.id.number_recyclerView);
        // Preset counts 1, 10, 66, 99, 188, 520 and 1314, each with a label, fill the dropdown.
        giftNumberAdapter = new GiftNumberAdapter(R.layout.item_gift_number_layout, null);
        number_recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        giftNumberAdapter.addData(new NumberDes(1, "一心一意"));
        giftNumberAdapter.addData(new NumberDes(10, "十全十美"));
        giftNumberAdapter.addData(new NumberDes(66, "一切顺利"));
        giftNumberAdapter.addData(new NumberDes(99, "长长久久"));
        giftNumberAdapter.addData(new NumberDes(188, "要抱抱"));
        giftNumberAdapter.addData(new NumberDes(520, "我爱你"));
        giftNumberAdapter.addData(new NumberDes(1314, "一生一世"));
        etGiftNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            // Clamps typed text into tvGiftNum: empty gives "1", "12000" gives "9999", "0" gives
            // "1" and "25" stays "25". Long.valueOf throws NumberFormatException for text that is
            // not a whole number.
            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.toString().equals("")) {
                    tvGiftNum.setText("1");
                } else if (Long.valueOf(editable.toString()) > 9999) {
                    tvGiftNum.setText("9999");
                } else if (Long.valueOf(editable.toString()) < 1) {
                    tvGiftNum.setText("1");
                } else {
                    tvGiftNum.setText(editable.toString());
                }
            }
        });
        number_recyclerView.setAdapter(giftNumberAdapter);
        // Choosing a preset writes its number to the count and closes the dropdown.
        giftNumberAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                up_down.setImageResource(R.mipmap.gift_number_up);
                number_layout.setVisibility(View.GONE);
                type = 1;
                tvGiftNum.setText("" + giftNumberAdapter.getData().get(position).getNumber());
            }
        });
        rootView.findViewById(R.id.pup_number).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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
        // Flips whole-mic and tells the adapter to select or deselect every recipient to match.
        tvAllMai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isAllMai == false) {
                    tvAllMai.setBackgroundResource(R.drawable.shape_oval_stroke_ffffff_bg_red_with_70_height_70);
                    isAllMai = true;
                    queueMaiWeiListAdapter.setAllData(true);
                } else {
                    tvAllMai.setBackgroundResource(R.drawable.shape_oval_stroke_ffffff_bg_333333_with_70_height_70);
                    isAllMai = false;
                    queueMaiWeiListAdapter.setAllData(false);
                }
            }
        });
        // Send: with at least one recipient selected it first fetches the user's own member record
        // and stops with a toast if the user is muted. When that lookup fails or throws, nothing
        // is sent and nothing is shown.
        btZengSong.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                if (queueMaiWeiListAdapter.getDataIsSelect().size() > 0) {
                    List<String> userId = new ArrayList<>();
                    userId.add(userInfo.getUserId());
                    //根据id 查禁言
                    chatRoomService.fetchRoomMembersByIds(roomId, userId).setCallback(new RequestCallback<List<ChatRoomMember>>() {
                        @Override
                        public void onSuccess(List<ChatRoomMember> param) {
                            if (param != null && param.size() > 0) {
                                if (param.get(0).isMuted()) {
                                    IToast.show("您已被禁言不能赠送礼物");
                                    return;
                                } else {
                                    // giftType picks the store or backpack list. If mPosition is
                                    // out of range for that list, no request is made and the
                                    // button stays enabled.
                                    if (giftType == 1) {
                                        give_map.clear();
                                        if (dataList != null && dataList.size() > mPosition) {
                                            // Disabled until onNext or onError handles this send,
                                            // so a second tap cannot send twice.
                                            btZengSong.setEnabled(false);
                                            gift = dataList.get(mPosition);
                                            // The count text is parsed here and again when the
                                            // result arrives, so changing it in between changes
                                            // the amount on the messages.
                                            gift.setAmount(Integer.valueOf(tvGiftNum.getText().toString()));
                                            giveRoomGiftApi.setShowProgress(false);
                                            give_map.put("roomIdcode", roomIdcode);
                                            // Recipients are the selected user ids from the
                                            // adapter; the selected seat beans are also stored on
                                            // the API for use when the result arrives.
                                            give_map.put("recipients", queueMaiWeiListAdapter.getDataSelectUserId());
                                            give_map.put("giftId", gift.getId());
                                            give_map.put("num", tvGiftNum.getText().toString());
                                            giveRoomGiftApi.setListMike(queueMaiWeiListAdapter.getDataIsSelect());
                                            giveRoomGiftApi.setMap(give_map);
                                            giveRoomGiftApi.setGift(gift);
                                            httpManager.doHttpDeal(giveRoomGiftApi);
                                        }
                                    } else {
                                        givePackMap.clear();
                                        if (backpackDataList != null && backpackDataList.size() > mPosition) {
                                            btZengSong.setEnabled(false);
                                            gift = backpackDataList.get(mPosition);
                                            gift.setAmount(Integer.valueOf(tvGiftNum.getText().toString()));
                                            giveRoomBackpackGiftApi.setShowProgress(false);
                                            givePackMap.put("roomIdCode", roomIdcode);
                                            givePackMap.put("recipients", queueMaiWeiListAdapter.getDataSelectUserId());
                                            givePackMap.put("giftId", gift.getId());
                                            givePackMap.put("num", tvGiftNum.getText().toString());
                                            giveRoomBackpackGiftApi.setListMike(queueMaiWeiListAdapter.getDataIsSelect());
                                            giveRoomBackpackGiftApi.setMap(givePackMap);
                                            giveRoomBackpackGiftApi.setGift(gift);
                                            httpManager.doHttpDeal(giveRoomBackpackGiftApi);
                                        }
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
        // Gift button: requires login, preselects the host when the host is someone else, loads
        // store gifts, resets to the store tab, shows the popup at the bottom, syncs whole-mic and
        // hides the keyboard.
        ivChatroomGift.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                if (!AppCommonUtils.goLogin(getActivity())) {
                    return;
                }
                //有主持人时默认选中主持人，否则不选。
                if (managerPlaceBean.getUser() != null && !managerPlaceBean.getUser().getUserId().equals(userInfo.getUserId())) {
                    // The host, when present and not the current user, sits at index 0 of
                    // queueAllInfoList, so it is preselected. -1 selects nobody.
                    queueMaiWeiListAdapter.setPositionMaiData(0);
                } else {
                    queueMaiWeiListAdapter.setPositionMaiData(-1);
                }

                giftListApi.setShowProgress(false);
                httpManager.doHttpDeal(giftListApi);
                tvAll.setTextColor(getResources().getColor(R.color.color_FFFFFF));
                tvBackpack.setTextColor(getResources().getColor(R.color.color_999999));
                giftType = 1;
                window.showAtLocation(view, Gravity.BOTTOM, 0, 0);
                getSetQuanMai(queueAllInfoList);
                KeyboardUtils.hideKeyboard(getActivity());
            }
        });
        // Recharge closes the popup first, then opens the crystal screen.
        tvRecharge.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                if (window != null && window.isShowing()) {
                    window.dismiss();
                }
                Intent shuiJing = new Intent(getActivity(), ShuiJingActivity.class);
                startActivity(shuiJing);
            }
        });
        // The close area only dismisses the popup; selections and the count are kept for the next
        // time it opens.
        rlClose.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                if (window != null && window.isShowing()) {
                    window.dismiss();
                }
            }
        });
    }

    /**
     * Whole-mic is on only when no recipient is unselected. An empty list has none unselected, so
     * it turns whole-mic on.
     */
    private void getSetQuanMai(ArrayList<MikePlaceBean> queueAllInfoList) {
        boolean isSelect = true;
        for (int i = 0; i < queueAllInfoList.size(); i++) {
            if (!queueAllInfoList.get(i).isSelect()) {
                isAllMai = false;
                tvAllMai.setBackgroundResource(R.drawable.shape_oval_stroke_ffffff_bg_333333_with_70_height_70);
                isSelect = false;
                break;
            }
        }
        if (isSelect == true) {
            isAllMai = true;
            tvAllMai.setBackgroundResource(R.drawable.shape_oval_stroke_ffffff_bg_red_with_70_height_70);
        }
    }


    /**
     * Routes each HTTP result by method name. Every branch reads statusCode, then
     * statusData.resultCode, then resultData, and acts only when both codes are "0".
     */
    @Override
    public void onNext(String data, String method) {
        // the base class keeps the sensitive words
        super.onNext(data, method);
        if (giftListApi.getMethod().equals(method)) {
            try {
                JSONObject jsonObject = new JSONObject(data);
                String statusCode = jsonObject.getString("statusCode");
                if ("0".equals(statusCode)) {
                    JSONObject statusData = jsonObject.getJSONObject("statusData");
                    String resultCode = statusData.getString("resultCode");
                    String crystal_balance;
                    if ("0".equals(resultCode)) {
                        JSONObject resultData = statusData.getJSONObject("resultData");
                        org.json.JSONArray giftList = resultData.getJSONArray("giftList");
                        // fastjson parses the gift array into Gift objects; the old list is
                        // replaced in place so the popup's click handlers keep the same list
                        // object.
                        List<Gift> data1 = JSONArray.parseArray(giftList.toString(), Gift.class);
                        if (!dataList.isEmpty()) {
                            dataList.clear();
                        }
                        dataList.addAll(data1);
                        // The first gift starts checked and mPosition points at it, so sending
                        // without a tap sends gift 0.
                        if (!dataList.isEmpty()) {
                            dataList.get(0).setChecked(true);
                            mPosition = 0;
                        }

                        pagemenu.setPageDatas(dataList, new PageMenuViewHolderCreator() {
                            @Override
                            public AbstractHolder createHolder(View itemView) {
                                return new AbstractHolder<Gift>(itemView) {

                                    private TextView name;
                                    private TextView apply;
                                    private ImageView image;
                                    private View out_layout;
                                    private View in_layout;

                                    @Override
                                    protected void initView(View convertView) {
                                        name = (TextView) convertView.findViewById(R.id.name);
                                        apply = (TextView) convertView.findViewById(R.id.apply);
                                        image = (ImageView) convertView.findViewById(R.id.image);
                                        out_layout = convertView.findViewById(R.id.out_layout);
                                        in_layout = convertView.findViewById(R.id.in_layout);
                                    }

                                    @Override
                                    public void bindView(RecyclerView.ViewHolder holder, Gift data, final int pos) {
                                        name.setText(data.getGiftName());
                                        name.setTextColor(Color.parseColor("#ffffff"));
                                        // Price is formatted by StringUtils and labelled with the
                                        // crystal unit.
                                        String jinen = StringUtils.jinen_double_no_yuan(data.getPrice());
                                        apply.setText(jinen + "水晶");
                                        GlideUtils.loadImageView(getActivity(), data.getUrlPrefix() + data.getIconPath(), image);
                                        if (data.isChecked()) {
                                            out_layout.setBackgroundResource(R.drawable.shape_rect_stroke_e33c64_with_150_hei_225_cor_20);
                                            in_layout.setBackgroundResource(R.drawable.shape_rect_bg_e33c64_with_150_hei_225_cor_20);
                                            // mutate() gives this view its own drawable state, so
                                            // the alpha of 10 out of 255 does not change other
                                            // views using the same resource.
                                            in_layout.getBackground().mutate().setAlpha(10);
                                        } else {
                                            out_layout.setBackgroundResource(R.drawable.shape_rect_stroke_e33c64_with_150_wu_225_cor_20);
                                            in_layout.setBackgroundResource(R.drawable.shape_rect_bg_ffffff_cor_10);
                                            in_layout.getBackground().mutate().setAlpha(10);
                                        }
                                        holder.itemView.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // Checking is exclusive: only the tapped gift stays
                                                // checked and mPosition follows it.
                                                for (int i = 0; i < dataList.size(); i++) {
                                                    if (i == pos) {
                                                        dataList.get(pos).setChecked(true);
                                                        mPosition = pos;
                                                    } else {
                                                        dataList.get(i).setChecked(false);
                                                    }
                                                }
                                                // Every page is refreshed, because the gift that was
                                                // checked before may be on a different page from the
                                                // one tapped.
                                                if (viewList != null && !viewList.isEmpty()) {
                                                    for (int j = 0; j < viewList.size(); j++) {
                                                        RecyclerView childAt = (RecyclerView) viewList.get(j);
                                                        if (childAt != null) {
                                                            childAt.getAdapter().notifyDataSetChanged();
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
                        // The indicator and viewList are rebuilt for the new page count.
                        indicator.initIndicator(pagemenu.getPageCount());
                        viewList = pagemenu.getViewList();
                        pagemenu.setOnPageListener(new ViewPager.SimpleOnPageChangeListener() {
                            @Override
                            public void onPageSelected(int position) {
                                indicator.setSelectedPage(position);
                            }
                        });
                        crystal_balance = resultData.getString("crystalBalance");
                        crystalBalance.setText(StringUtils.jinen_double_no_yuan(crystal_balance));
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
                        // Backpack gifts come from rewardPackGiftList, and each cell shows its
                        // remaining count as "x" plus the number instead of a price.
                        org.json.JSONArray giftList = resultData.getJSONArray("rewardPackGiftList");
                        List<Gift> giftList1 = JSONArray.parseArray(giftList.toString(), Gift.class);
                        if (!backpackDataList.isEmpty()) {
                            backpackDataList.clear();
                        }
                        backpackDataList.addAll(giftList1);
                        if (!backpackDataList.isEmpty()) {
                            backpackDataList.get(0).setChecked(true);
                            mPosition = 0;
                        }

                        pagemenu.setPageDatas(backpackDataList, new PageMenuViewHolderCreator() {
                            @Override
                            public AbstractHolder createHolder(View itemView) {
                                return new AbstractHolder<Gift>(itemView) {

                                    private TextView name;
                                    private TextView apply;
                                    private ImageView image;
                                    private View out_layout;
                                    private View in_layout;

                                    @Override
                                    protected void initView(View convertView) {
                                        name = (TextView) convertView.findViewById(R.id.name);
                                        apply = (TextView) convertView.findViewById(R.id.apply);
                                        image = (ImageView) convertView.findViewById(R.id.image);
                                        out_layout = convertView.findViewById(R.id.out_layout);
                                        in_layout = convertView.findViewById(R.id.in_layout);
                                    }

                                    @Override
                                    public void bindView(RecyclerView.ViewHolder holder, Gift data, final int pos) {
                                        name.setText(data.getGiftName());
                                        name.setTextColor(Color.parseColor("#ffffff"));
                                        apply.setText("x" + data.getGiftNumber());
                                        GlideUtils.loadImageView(getActivity(), data.getUrlPrefix() + data.getIconPath(), image);
                                        if (data.isChecked()) {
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
                                            public void onClick(View v) {
                                                for (int i = 0; i < backpackDataList.size(); i++) {
                                                    if (i == pos) {
                                                        backpackDataList.get(pos).setChecked(true);
                                                        mPosition = pos;
                                                    } else {
                                                        backpackDataList.get(i).setChecked(false);
                                                    }
                                                }
                                                if (viewList != null && !viewList.isEmpty()) {
                                                    for (int j = 0; j < viewList.size(); j++) {
                                                        RecyclerView childAt = (RecyclerView) viewList.get(j);
                                                        if (childAt != null) {
                                                            childAt.getAdapter().notifyDataSetChanged();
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
                            public void onPageSelected(int position) {
                                indicator.setSelectedPage(position);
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
                String statusCode = jsonObject.getString("statusCode");
                if ("0".equals(statusCode)) {
                    JSONObject statusData = jsonObject.getJSONObject("statusData");
                    String resultCode = statusData.getString("resultCode");
                    if ("0".equals(resultCode)) {
                        JSONObject resultData = statusData.getJSONObject("resultData");
                        String crystal_balance = resultData.getString("crystalBalance");
                        String sendGiftToken = resultData.getString("sendGiftToken");
                        // A successful store send writes the new balance as raw text, without the
                        // formatting used when the list loads.
                        crystalBalance.setText(crystal_balance);
                        String finalReceiverName = "";
                        String reciverId = "";
                        // Clones the gift for each recipient with the token, count and receiver.
                        // Names are joined with no separator and ids each end with a comma.
                        // Example: "A" (11) and "B" (22) give "AB", or "全麦" when whole-mic is on,
                        // and "11,22,". Only the last clone is flagged and animated: one style for
                        // count 1, another otherwise.
                        for (int i = 0; i < giveRoomGiftApi.getDataIsSelect().size(); i++) {
                            try {
                                // The count and each recipient come from the list stored on the
                                // API at send time, so they stay in step while the request is in
                                // flight.
                                Gift giftClone = (Gift) gift.clone();
                                giftClone.setSendGiftToken(sendGiftToken);
                                giftClone.setAmount(Integer.valueOf(tvGiftNum.getText().toString()));
                                giftClone.setReceiverName(giveRoomGiftApi.getDataIsSelect().get(i).getUser().getNickName());
                                giftClone.setReceiverId(giveRoomGiftApi.getDataIsSelect().get(i).getUser().getUserId());
                                finalReceiverName += giveRoomGiftApi.getDataIsSelect().get(i).getUser().getNickName();
                                reciverId += giveRoomGiftApi.getDataIsSelect().get(i).getUser().getUserId() + ",";
                                giftClone.setSendUserInfo(userInfo);
                                if (giveRoomGiftApi.getDataIsSelect().size() == (i + 1)) {
                                    if (isAllMai) {
                                        giftClone.setFinalReceiverName("全麦");
                                    } else {
                                        giftClone.setFinalReceiverName(finalReceiverName);
                                    }
                                    giftClone.setRecipients(reciverId);
                                    giftClone.setLastGift(true);
                                    if (giftClone.getAmount() == 1) {
                                        showGiftAnimation(giftClone);
                                    } else {
                                        showGiftNoBatterAnimation(giftClone);
                                    }
                                }
                                // Every clone, not just the last, is sent as a room message.
                                sendGiftMessage(giftClone);
                                btZengSong.setEnabled(true);
                            } catch (CloneNotSupportedException e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        // A non-zero resultCode is shown through CoodUtils' code mapping.
                        ToastHelper.showToast(getActivity(), CoodUtils.show(statusData.getString("resultCode")));
                        btZengSong.setEnabled(true);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } finally {
                // The finally block re-enables the button in every case, including a non-zero
                // statusCode and a JSON parse error.
                btZengSong.setEnabled(true);
            }
        } else if (giveRoomBackpackGiftApi.getMethod().equals(method)) {
            try {
                JSONObject jsonObject = new JSONObject(data);
                String statusCode = jsonObject.getString("statusCode");
                if ("0".equals(statusCode)) {
                    JSONObject statusData = jsonObject.getJSONObject("statusData");
                    String resultCode = statusData.getString("resultCode");
                    if ("0".equals(resultCode)) {
                        JSONObject resultData = statusData.getJSONObject("resultData");
                        String sendGiftToken = resultData.getString("sendGiftToken");
                        String finalReceiverName = "";
                        String reciverId = "";
                        for (int i = 0; i < giveRoomBackpackGiftApi.getDataIsSelect().size(); i++) {
                            try {
                                Gift giftClone = (Gift) gift.clone();
                                giftClone.setSendGiftToken(sendGiftToken);
                                giftClone.setAmount(Integer.valueOf(tvGiftNum.getText().toString()));
                                giftClone.setReceiverName(giveRoomBackpackGiftApi.getDataIsSelect().get(i).getUser().getNickName());
                                giftClone.setReceiverId(giveRoomBackpackGiftApi.getDataIsSelect().get(i).getUser().getUserId());
                                finalReceiverName += giveRoomBackpackGiftApi.getDataIsSelect().get(i).getUser().getNickName();
                                reciverId += giveRoomBackpackGiftApi.getDataIsSelect().get(i).getUser().getUserId() + ",";
                                giftClone.setSendUserInfo(userInfo);
                                if (giveRoomBackpackGiftApi.getDataIsSelect().size() == (i + 1)) {
                                    if (isAllMai) {
                                        giftClone.setFinalReceiverName("全麦");
                                    } else {
                                        giftClone.setFinalReceiverName(finalReceiverName);
                                    }
                                    giftClone.setRecipients(reciverId);
                                    giftClone.setLastGift(true);
                                    if (giftClone.getAmount() == 1) {
                                        showGiftAnimation(giftClone);
                                    } else {
                                        showGiftNoBatterAnimation(giftClone);
                                    }
                                }
                                sendGiftMessage(giftClone);
                                btZengSong.setEnabled(true);
                            } catch (CloneNotSupportedException e) {
                                e.printStackTrace();
                            }
                        }
                        // After a successful backpack send the backpack list is reloaded, so the
                        // shown counts drop and mPosition resets to 0.
                        chatRoomBackpackGiftApi.setShowProgress(false);
                        httpManager.doHttpDeal(chatRoomBackpackGiftApi);
                    } else {
                        ToastHelper.showToast(getActivity(), CoodUtils.show(statusData.getString("resultCode")));
                        btZengSong.setEnabled(true);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } finally {
                btZengSong.setEnabled(true);
            }
        } else if (updateCompereIdApi.getMethod().equals(method)) {
            try {
                JSONObject jsonObject = new JSONObject(data);
                String statusCode = jsonObject.getString("statusCode");
                if ("0".equals(statusCode)) {
                    JSONObject statusData = jsonObject.getJSONObject("statusData");
                    String resultCode = statusData.getString("resultCode");
                    if (!"0".equals(resultCode)) {
                        ToastHelper.showToast(getActivity(), statusData.toString());
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Only the two send APIs re-enable the button on error; list load errors change nothing here.
     */
    @Override
    public void onError(ApiException e, String method) {
        if (giveRoomBackpackGiftApi.getMethod().equals(method)) {
            btZengSong.setEnabled(true);
        } else if (giveRoomGiftApi.getMethod().equals(method)) {
            btZengSong.setEnabled(true);
        }
    }

    /**
     * 接收自定义通知
     */
    @Override
    public void receiveCusNotification(CustomNotification notification, String userId) {
        mWheatMangerHelper.getReceiveNotice(notification, userId);
    }


    /**
     * This room type adds no middle view to the base layout.
     */
    @Override
    protected View getMidView() {
        return null;
    }
}
