package com.dd373.game.audioroom;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.dd373.game.App;
import com.dd373.game.R;
import com.dd373.game.audioroom.adpter.SelectPeopleOnlineAdapter;
import com.dd373.game.audioroom.custom.MyChatRequestCallback;
import com.dd373.game.audioroom.custom.P2PNotificationHelper;
import com.dd373.game.base.MostBasicActivity;
import com.dd373.game.click.NoDoubleClickListener;
import com.dd373.game.utils.SystemUtil;
import com.netease.nim.uikit.adapter.QueueMaiWeiListAdapter;
import com.netease.nim.uikit.bean.MikePlaceBean;
import com.netease.nim.uikit.common.ui.imageview.CircleImageView;
import com.netease.nim.uikit.custom.UserInfo;
import com.netease.nim.uikit.menupoppup.OptionMenu;
import com.netease.nim.uikit.menupoppup.OptionMenuView;
import com.netease.nim.uikit.menupoppup.PopupMenuView;
import com.netease.nim.uikit.utils.CheckUtils;
import com.netease.nim.uikit.utils.GlideUtils;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.constant.MemberQueryType;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.utils.IToast;
import java.util.ArrayList;
import java.util.List;

/**
 * Hosts the voice-chat room screen. It keeps the host seat, the mic seat list and the waiting line
 * in step with the chat room queue held by ChatRoomService.
 */
public class ChatRoomActivity extends MostBasicActivity implements HttpOnNextListener {
    /**
     * This list is static, so it is shared by every instance of this activity and outlives the
     * activity being recreated. Entries added by one instance stay visible to the next.
     */
    private static final ArrayList<MikePlaceBean> lineInfoList = new ArrayList<>();
    private String roomId = "";
    private RelativeLayout rlRoomCompere;
    private ImageView iv_sha_fa;
    private CircleImageView head_img;
    private TextView name;
    private UserInfo userInfo = new UserInfo();
    private ChatRoomService chatRoomService;
    private TextView tvShangmai;
    private QueueMaiWeiListAdapter queueMaiWeiListAdapter;
    ArrayList<MikePlaceBean> queueInfoList = new ArrayList<MikePlaceBean>();

    private String roomIdcode = "";
    /**
     * Long-press menus are built only when this is 1 or 2. With the default 3, a long press on the
     * host seat shows no menu.
     */
    private int isShowType = 3;
    private PopupMenuView menuView;
    private SelectOnWheatDialog selectOnWheatDialog;
    private MikePlaceBean managerPlaceBean;
    private SelectPeopleOnlineAdapter selectPeopleOnlineAdapter;
    private Button btLine;
    private PopupWindow windowLine;
    String id;
    /**
     * Set from isUserLine() before the line popup opens. It is true when the current user is not
     * in the waiting line.
     */
    private boolean isQueue = true;
    /**
     * Binds the host seat view to the given bean. The click listeners capture this bean, and each
     * call replaces the listeners set by the previous call.
     */
    private void changeRoomCompereData(MikePlaceBean mikePlaceBean) {

        // An empty host seat shows a placeholder drawable and the seat icon. An occupied seat
        // hides that icon and loads the avatar.
        if (mikePlaceBean.getUser() == null) {
            name.setText("主持人:");
            head_img.setImageResource(R.drawable.shape_oval_bg_4d000000_with_100_hei_100);
            iv_sha_fa.setVisibility(View.VISIBLE);
        } else {
            name.setText("主持人: "+mikePlaceBean.getUser().getNickName());
            head_img.setVisibility(View.VISIBLE);
            iv_sha_fa.setVisibility(View.GONE);
            GlideUtils.loadRoundImageView(App.getInstance(), mikePlaceBean.getUser().getAvatar(), head_img);
        }

        rlRoomCompere.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Tapping an empty host seat does nothing.
                if(mikePlaceBean.getUser()!=null){
                    getPlayMasterSkills(mikePlaceBean.getUser().getUserId());
                }
            }
        });

        rlRoomCompere.setOnLongClickListener(new View.OnLongClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public boolean onLongClick(View v) {
                // In mode 1 the menu depends on the seat state. An empty seat offers ids 1 and 8.
                // A seat held by the current user offers 2 and 8. A seat held by someone else
                // offers 2 and 1.
                if (isShowType == 1) {
                    if (mikePlaceBean.getUser() == null) {
                        List<OptionMenu> list = new ArrayList<>();
                        OptionMenu optionMenu = new OptionMenu();
                        optionMenu.setId(1);
                        optionMenu.setTitle("上麦");
                        optionMenu.setDrawableLeft(getDrawable(R.mipmap.shang_mai));
                        list.add(optionMenu);

                        OptionMenu or = new OptionMenu();
                        or.setId(8);
                        or.setTitle("转让");
                        or.setDrawableLeft(getDrawable(R.mipmap.zhuan_rang));
                        list.add(or);
                        menuView.setMenuItems(list);
                        menuView.show(v);
                    } else {
                        if (mikePlaceBean.getUser().getUserId().equals(userInfo.getUserId())) {
                            List<OptionMenu> list = new ArrayList<>();
                            OptionMenu optionMenu = new OptionMenu();
                            optionMenu.setId(2);
                            optionMenu.setTitle("下麦");
                            optionMenu.setDrawableLeft(getDrawable(R.mipmap.xia_mai));
                            list.add(optionMenu);

                            OptionMenu or = new OptionMenu();
                            or.setId(8);
                            or.setTitle("转让");
                            or.setDrawableLeft(getDrawable(R.mipmap.zhuan_rang));
                            list.add(or);

                            menuView.setMenuItems(list);
                            menuView.show(v);
                        } else {
                            List<OptionMenu> list = new ArrayList<>();
                            OptionMenu optionMenu = new OptionMenu();
                            optionMenu.setId(2);
                            optionMenu.setTitle("下麦");
                            optionMenu.setDrawableLeft(getDrawable(R.mipmap.xia_mai));
                            list.add(optionMenu);

                            OptionMenu optionMenu1 = new OptionMenu();
                            optionMenu1.setId(1);
                            optionMenu1.setTitle("上麦");
                            optionMenu1.setDrawableLeft(getDrawable(R.mipmap.shang_mai));
                            list.add(optionMenu1);
                            menuView.setMenuItems(list);
                            menuView.show(v);
                        }
                    }
                } else if (isShowType == 2) {
                    // In mode 2 an empty seat shows no menu.
                    if (mikePlaceBean.getUser() == null) {

                    } else {
                        List<OptionMenu> list = new ArrayList<>();
                        OptionMenu optionMenu = new OptionMenu();
                        optionMenu.setId(2);
                        optionMenu.setTitle("下麦");
                        optionMenu.setDrawableLeft(getDrawable(R.mipmap.xia_mai));
                        list.add(optionMenu);

                        OptionMenu or = new OptionMenu();
                        or.setId(8);
                        or.setTitle("转让");
                        or.setDrawableLeft(getDrawable(R.mipmap.zhuan_rang));
                        list.add(or);

                        menuView.setMenuItems(list);
                        menuView.show(v);
                    }
                }

                // The click listener is re-registered on every long press after the menu is shown.
                // Menu ids 1, 2 and 8 select the branches below.
                menuView.setOnMenuClickListener(new OptionMenuView.OnOptionMenuClickListener() {
                    @Override
                    public boolean onOptionMenuClick(int position, OptionMenu menu) {

                        int id = menu.getId();
                        switch (id) {

                            // The order matters. First the seat in managerPlaceBean is freed, then
                            // the current user is written into this bean. Next the user is removed
                            // from any other mic seat and from the line, and only then is the seat
                            // pushed to the room queue.
                            case 1:
                                if (managerPlaceBean.getUser() != null) {
                                    requestDownMai(managerPlaceBean);
                                }

                                // The user must be set before updateQueue, because the JSON
                                // written to the queue is serialized from this bean.
                                mikePlaceBean.setUser(userInfo);
                                if (getIsContainUserPlace(userInfo.getUserId()) != null) {
                                    MikePlaceBean mikePlace = getIsContainUserPlace(userInfo.getUserId());
                                    requestDownMai(mikePlace);
                                    requestLineOnlineMai(mikePlace);
                                }
                                if (getQueueIsContainUser(userInfo.getUserId()) != null) {
                                    MikePlaceBean mikePlace = getQueueIsContainUser(userInfo.getUserId());
                                    // pollQueue removes the entry under this mic seat key from the
                                    // room queue. The local line list is then trimmed to match.
                                    chatRoomService.pollQueue(roomId, mikePlace.getMicSeat());
                                    lineInfoList.remove(mikePlace);
                                }

                                chatRoomService.updateQueue(roomId, mikePlaceBean.getMicSeat(), JSON.toJSON(mikePlaceBean).toString()).setCallback(new MyChatRequestCallback<Void>() {
                                    @Override
                                    public void onSuccess(Void aVoid) {
                                        // The room manager changes only after the queue update
                                        // succeeds. On failure the local bean already holds the
                                        // user.
                                        setRoomManager(userInfo.getUserId());
                                    }
                                });
                                menuView.dismiss();
                                break;
                            // This clears managerPlaceBean, not the long-pressed bean. Status 0
                            // makes the seat count as free in getOneEmptyWheat().
                            case 2:

                                if (mikePlaceBean.getUser() != null) {
                                    String ownerId = null;
                                    if (mikePlaceBean.getUser().getUserId() != null) {
                                        ownerId = mikePlaceBean.getUser().getUserId();
                                    } else {
                                        ownerId = userInfo.getUserId();
                                    }
                                    managerPlaceBean.setUser(null);
                                    managerPlaceBean.setMicStatus(0);
                                    chatRoomService.updateQueue(roomId, managerPlaceBean.getMicSeat(), JSON.toJSON(managerPlaceBean).toString()).setCallback(new MyChatRequestCallback<Void>() {
                                        @Override
                                        public void onSuccess(Void aVoid) {
                                            setRoomManager("");
                                        }
                                    });

                                }
                                menuView.dismiss();
                                break;
                            // Hand-over: online normal members and guests are each fetched from
                            // offset 0, with at most 200 per query. The guest query runs only
                            // after the first one returns.
                            case 8:
                                // This holds the chosen member for the dialog below. Each item
                                // click overwrites it, so the last selection made is the one
                                // handed over.
                                UserInfo userBean1 = new UserInfo();

                                NIMClient.getService(ChatRoomService.class).fetchRoomMembers(roomId,
                                        MemberQueryType.ONLINE_NORMAL, 0, 200)
                                        .setCallback(new RequestCallbackWrapper<List<ChatRoomMember>>() {
                                            @Override
                                            public void onResult(int i, List<ChatRoomMember> result, Throwable throwable) {

                                                NIMClient.getService(ChatRoomService.class).fetchRoomMembers(roomId,
                                                        MemberQueryType.GUEST, 0, 200)
                                                        .setCallback(new RequestCallbackWrapper<List<ChatRoomMember>>() {
                                                            @Override
                                                            public void onResult(int i, List<ChatRoomMember> list, Throwable throwable) {
                                                                // The two lists are merged only when both queries
                                                                // returned a list. Otherwise result is used as it
                                                                // stands.
                                                                if (result != null && list != null) {
                                                                    result.addAll(list);
                                                                }

                                                                List<ChatRoomMember> mikePlaceBeans = getRemoveCompere(result);
                                                                selectPeopleOnlineAdapter = new SelectPeopleOnlineAdapter(R.layout.item_select_online, mikePlaceBeans);
                                                                selectOnWheatDialog.show();
                                                                CheckUtils.showdialog(selectOnWheatDialog, ChatRoomActivity.this);
                                                                selectOnWheatDialog.setDialogTitle("主持人转让给");
                                                                selectOnWheatDialog.getRecyclerView().setLayoutManager(new LinearLayoutManager(ChatRoomActivity.this));
                                                                selectOnWheatDialog.getRecyclerView().setAdapter(selectPeopleOnlineAdapter);

                                                                selectPeopleOnlineAdapter.setOnItemClickListener(new OnItemClickListener() {
                                                                    @Override
                                                                    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, final int position) {
                                                                        selectPeopleOnlineAdapter.setSelectPos(position);
                                                                        // Level, bonus level and level color are read from
                                                                        // the member's extension map and cast to String.
                                                                        userBean1.setLevel((String) mikePlaceBeans.get(position).getExtension().get("level"));
                                                                        userBean1.setAvatar(mikePlaceBeans.get(position).getAvatar());
                                                                        userBean1.setNickName(mikePlaceBeans.get(position).getNick());
                                                                        userBean1.setUserId(mikePlaceBeans.get(position).getAccount());
                                                                        userBean1.setBonusLevel((String) mikePlaceBeans.get(position).getExtension().get("bonusLevel"));
                                                                        userBean1.setLevelColor((String) mikePlaceBeans.get(position).getExtension().get("levelColor"));
                                                                    }
                                                                });

                                                                selectOnWheatDialog.btConfirm.setText("转让");
                                                                selectOnWheatDialog.btConfirm.setOnClickListener(new View.OnClickListener() {
                                                                    @Override
                                                                    public void onClick(View v) {

                                                                        // Confirming without picking a member shows a toast
                                                                        // and keeps the dialog open.
                                                                        if (userBean1.getUserId() == null || userBean1.getUserId().equals("")) {
                                                                            IToast.show("请选择您要转让的观众。");
                                                                        } else {
                                                                            P2PNotificationHelper.requestMakeOver(mikePlaceBean, userInfo, userBean1.getUserId(), roomIdcode, new MyChatRequestCallback<Void>() {
                                                                                @Override
                                                                                public void onSuccess(Void aVoid) {

                                                                                }
                                                                            });
                                                                            selectOnWheatDialog.dismiss();
                                                                        }
                                                                    }
                                                                });
                                                                selectOnWheatDialog.btCancel.setOnClickListener(new View.OnClickListener() {
                                                                    @Override
                                                                    public void onClick(View v) {
                                                                        selectOnWheatDialog.dismiss();
                                                                    }
                                                                });
                                                            }
                                                        });
                                            }
                                        });

                                menuView.dismiss();
                                break;
                        }
                        return false;
                    }
                });



                // Returning false leaves the long press unconsumed. Android then also delivers the
                // normal click on release, so the host seat click listener may run too.
                return false;
            }
        });

    }

    /**
     * Replaces the whole seat list in the adapter rather than merging it.
     */
    private void changeGiftQueueData(List<MikePlaceBean> data) {

        queueMaiWeiListAdapter.replaceData(data);
    }


    /**
     * Joining a mic seat works in steps. The user's own member record is fetched first, and a
     * muted user is refused. Otherwise the first free seat is taken. When no seat is free, the
     * waiting-line popup opens.
     */
    private void initOnWheat() {

        tvShangmai.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {

                List<String> list = new ArrayList<>();
                list.add(userInfo.getUserId());
                chatRoomService.fetchRoomMembersByIds(roomId, list).setCallback(new MyChatRequestCallback<List<ChatRoomMember>>() {
                    @Override
                    public void onSuccess(List<ChatRoomMember> crm) {
                        // A null or empty member list ends the click silently.
                        if (crm != null && crm.size() > 0) {
                            if (crm.get(0).isMuted()) {
                                IToast.show("您已被禁言禁止参加排麦");
                            } else {
                                //去抢麦位
                                MikePlaceBean mikePlaceBean = getOneEmptyWheat();
                                if (mikePlaceBean != null) {
                                    getUpWheat(mikePlaceBean);
                                } else {
                                     //有没有在排麦队列中
                                    if(isUserLine()) {
                                        // isUserLine() returns true when the user is not yet
                                        // waiting. The popup then offers to join the line;
                                        // otherwise it offers to leave.
                                        isQueue = true;
                                        btLine.setText("马上排队");
                                    }else {
                                        isQueue = false;
                                        btLine.setText("取消排队");
                                    }
                                    windowLine.showAtLocation(v, Gravity.BOTTOM, 0, 0);
                                    // Dims the activity to 60% opacity while the popup is open.
                                    SystemUtil.backgroundAlpha(ChatRoomActivity.this, 0.6f);
                                    hideKeyboard(ChatRoomActivity.this);

                                }
                            }
                        }
                    }
                });
            }
        });

    }

    /**
     * Scans seats in list order and returns the first one with mic status 0 or 6. Returns null
     * when every seat is taken or the list is empty.
     */
    public MikePlaceBean getOneEmptyWheat() {
        for (int i = 0; i < queueInfoList.size(); i++) {
            if (queueInfoList.get(i).getMicStatus() == 0 || queueInfoList.get(i).getMicStatus() == 6) {
                return queueInfoList.get(i);
            }
        }
        return null;
    }


    // Returns true when the current user is not yet in the waiting line
    private boolean isUserLine(){
        // Every entry must carry a user, because getUser() is dereferenced without a check.
        for (int i = 0; i <lineInfoList.size() ; i++) {
            if (lineInfoList.get(i).getUser().getUserId().equals(userInfo.getUserId())){
                return false;
            }
        }
        return true;
    }
}
