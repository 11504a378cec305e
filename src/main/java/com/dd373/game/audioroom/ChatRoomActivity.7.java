package com.dd373.game.audioroom;
import android.os.Build;
import android.view.View;
import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildLongClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.dd373.game.R;
import com.dd373.game.audioroom.adpter.QueueListAdapter;
import com.dd373.game.audioroom.adpter.SelectPeopleOnlineAdapter;
import com.dd373.game.audioroom.custom.MyChatRequestCallback;
import com.dd373.game.audioroom.custom.P2PNotificationHelper;
import com.dd373.game.audioroom.custom.WheatManageUtils;
import com.dd373.game.base.MostBasicActivity;
import com.dd373.game.click.NoDoubleClickItemChildListener;
import com.netease.nim.uikit.bean.MikePlaceBean;
import com.netease.nim.uikit.custom.UserInfo;
import com.netease.nim.uikit.menupoppup.OptionMenu;
import com.netease.nim.uikit.menupoppup.OptionMenuView;
import com.netease.nim.uikit.menupoppup.PopupMenuView;
import com.netease.nim.uikit.utils.CheckUtils;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.constant.MemberQueryType;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.utils.IToast;
import java.util.ArrayList;
import java.util.List;

public class ChatRoomActivity extends MostBasicActivity implements HttpOnNextListener {
    private String roomId = "";
    private UserInfo userInfo = new UserInfo();
    ArrayList<MikePlaceBean> queueInfoList = new ArrayList<>();
    private String roomIdcode = "";
    private int isShowType = 3;

    /**
     * Static, so every instance of this activity shares one waiting line; it is read and trimmed
     * from index 0 as the head of the queue.
     */
    private static final ArrayList<MikePlaceBean> lineInfoList = new ArrayList<>();
    QueueListAdapter queueListAdapter;
    private SelectOnWheatDialog selectOnWheatDialog;
    private SelectPeopleOnlineAdapter selectPeopleOnlineAdapter;
    private String compereId;
    String id;
    private PopupMenuView menuView;
    private MikePlaceBean managerPlaceBean;

    private ChatRoomService chatRoomService;


    /**
     * Replaces the adapter data and re-registers both child listeners. The listeners capture this
     * list, so clicks index into it by adapter position.
     */
    private void changeQueueData(List<MikePlaceBean> mikePlaceBeans) {
        queueListAdapter.replaceData(mikePlaceBeans);
        queueListAdapter.addChildClickViewIds(R.id.layout);
        queueListAdapter.setOnItemChildClickListener(new NoDoubleClickItemChildListener() {
            @Override
            protected void onNoDoubleItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.layout) {
                    getQueueLineClick(position, mikePlaceBeans);
                }
            }
        });
        queueListAdapter.addChildLongClickViewIds(R.id.layout);
        queueListAdapter.setOnItemChildLongClickListener(new OnItemChildLongClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.layout) {
                    // The long-press menu is offered only when isShowType is 1 or 2; with the
                    // default of 3 a long press does nothing.
                    if (isShowType == 1 || isShowType == 2) {
                        // Status 3 is what requestFengMai writes for a sealed seat, so a sealed
                        // seat offers only hold-to-seat (6) and unseal (7).
                        if (mikePlaceBeans.get(position).getMicStatus() == 3) {
                            List<OptionMenu> optionMenus = new ArrayList<>();
                            OptionMenu item = new OptionMenu();
                            item.setId(6);
                            item.setTitle("抱麦");
                            item.setDrawableLeft(getDrawable(R.mipmap.bao_mai));

                            optionMenus.add(item);
                            OptionMenu openMic = new OptionMenu();
                            openMic.setId(7);
                            openMic.setTitle("解封");
                            openMic.setDrawableLeft(getDrawable(R.mipmap.jie_feng));
                            optionMenus.add(openMic);

                            menuView.setMenuItems(optionMenus);
                            menuView.show(view);
                        } else {
                            // An occupied seat offers take-down (2), seal (4) and either ban (3)
                            // or unban (5).
                            if (mikePlaceBeans.get(position).getUser() != null) {
                                List<OptionMenu> optionMenus = new ArrayList<>();
                                OptionMenu item = new OptionMenu();
                                item.setId(2);
                                item.setTitle("下麦");
                                item.setDrawableLeft(getDrawable(R.mipmap.xia_mai));
                                OptionMenu itemOne = new OptionMenu();
                                itemOne.setId(4);
                                itemOne.setTitle("封麦");
                                itemOne.setDrawableLeft(getDrawable(R.mipmap.feng_mai));
                                OptionMenu openMic = new OptionMenu();
                                // Status 5 is what requestJinMai writes when the seat has a user,
                                // so an occupied banned seat offers unban instead of ban.
                                if (mikePlaceBeans.get(position).getMicStatus() == 5) {
                                    openMic.setId(5);
                                    openMic.setTitle("解禁");
                                    openMic.setDrawableLeft(getDrawable(R.mipmap.jie_jin));
                                } else {
                                    openMic.setId(3);
                                    openMic.setTitle("禁麦");
                                    openMic.setDrawableLeft(getDrawable(R.mipmap.jin_mai));
                                }
                                optionMenus.add(item);
                                optionMenus.add(itemOne);
                                optionMenus.add(openMic);

                                menuView.setMenuItems(optionMenus);
                                menuView.show(view);
                            } else {
                                // An empty seat offers hold-to-seat (6), seal (4) and either ban
                                // or unban.
                                List<OptionMenu> optionMenus = new ArrayList<>();
                                OptionMenu item = new OptionMenu();
                                item.setId(6);
                                item.setTitle("抱麦");
                                item.setDrawableLeft(getDrawable(R.mipmap.bao_mai));
                                optionMenus.add(item);
                                OptionMenu itemOne = new OptionMenu();
                                itemOne.setId(4);
                                itemOne.setTitle("封麦");
                                itemOne.setDrawableLeft(getDrawable(R.mipmap.feng_mai));
                                optionMenus.add(itemOne);
                                // Status 6 is what requestJinMai writes for an empty seat, so only
                                // then is unban offered here.
                                if (mikePlaceBeans.get(position).getMicStatus() == 6) {
                                    OptionMenu openMic = new OptionMenu();
                                    openMic.setId(5);
                                    openMic.setTitle("解禁");
                                    openMic.setDrawableLeft(getDrawable(R.mipmap.jie_jin));
                                    optionMenus.add(openMic);
                                } else {
                                    OptionMenu openMic = new OptionMenu();
                                    openMic.setId(3);
                                    openMic.setTitle("禁麦");
                                    openMic.setDrawableLeft(getDrawable(R.mipmap.jin_mai));
                                    optionMenus.add(openMic);
                                }
                                menuView.setMenuItems(optionMenus);
                                menuView.show(view);
                            }

                        }
                        // Set again on every long press so the handler uses this press's position.
                        // Menu ids map to actions: 2 down, 3 ban, 4 seal, 5 unban, 6 hold, 7
                        // unseal.
                        menuView.setOnMenuClickListener(new OptionMenuView.OnOptionMenuClickListener() {
                            @Override
                            public boolean onOptionMenuClick(int index, OptionMenu menu) {
                                switch (menu.getId()) {
                                    case 2:  //下麦
                                        if (mikePlaceBeans.get(position).getUser() != null) {
                                            MikePlaceBean mikePlaceBean = mikePlaceBeans.get(position);
                                            // Take the user off first, then move the head of the
                                            // waiting line into the freed seat.
                                            requestDownMai(mikePlaceBean);
                                            requestLineOnlineMai(mikePlaceBean);
                                        }
                                        menuView.dismiss();
                                        break;
                                    case 3:  //禁麦
                                        MikePlaceBean mik = mikePlaceBeans.get(position);
                                        requestJinMai(mik);
                                        menuView.dismiss();
                                        break;
                                    case 4:  //封麦
                                        MikePlaceBean fmik = mikePlaceBeans.get(position);
                                        requestFengMai(fmik);
                                        menuView.dismiss();
                                        break;
                                    case 5: //解禁
                                        MikePlaceBean fekmik = mikePlaceBeans.get(position);
                                        requestJieMai(fekmik);
                                        menuView.dismiss();
                                        break;
                                    case 6: //抱麦
                                        //选择在线观众并邀请上麦
                                        MikePlaceBean permMik = mikePlaceBeans.get(position);
                                        // Filled in by the row click below and read by the confirm
                                        // button. It starts with no user id, so confirming before
                                        // picking a row shows the prompt instead of inviting.
                                        UserInfo userBean = new UserInfo();
                                        // Up to 200 normal online members are fetched, then up to
                                        // 200 guests inside the first callback, so guests are
                                        // appended after normal members in one list.
                                        NIMClient.getService(ChatRoomService.class).fetchRoomMembers(roomId, MemberQueryType.ONLINE_NORMAL,
                                                0,
                                                200).setCallback(new RequestCallbackWrapper<List<ChatRoomMember>>() {
                                            @Override
                                            public void onResult(int code, List<ChatRoomMember> result, Throwable exception) {
                                                NIMClient.getService(ChatRoomService.class).fetchRoomMembers(roomId, MemberQueryType.GUEST,
                                                        0,
                                                        200).setCallback(new RequestCallbackWrapper<List<ChatRoomMember>>() {

                                                    @Override
                                                    public void onResult(int code, List<ChatRoomMember> fouest, Throwable exception) {
                                                        result.addAll(fouest);
                                                        // The compere and anyone already on a seat are left
                                                        // out of the invite list.
                                                        List<ChatRoomMember> removeMickWheat = getRemoveMickWheat(result);
                                                        selectPeopleOnlineAdapter = new SelectPeopleOnlineAdapter(R.layout.item_select_online, removeMickWheat);
                                                        selectOnWheatDialog.show();
                                                        CheckUtils.showdialog(selectOnWheatDialog, ChatRoomActivity.this);
                                                        selectOnWheatDialog.setDialogTitle("请选择您要邀请的观众");
                                                        selectOnWheatDialog.getRecyclerView().setLayoutManager(new LinearLayoutManager(ChatRoomActivity.this));
                                                        selectOnWheatDialog.getRecyclerView().setAdapter(selectPeopleOnlineAdapter);
                                                        selectPeopleOnlineAdapter.setOnItemClickListener(new OnItemClickListener() {
                                                            @Override
                                                            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                                                selectPeopleOnlineAdapter.setSelectPos(position);
                                                                userBean.setLevel((String) removeMickWheat.get(position).getExtension().get("level"));
                                                                userBean.setAvatar(removeMickWheat.get(position).getAvatar());
                                                                userBean.setNickName(removeMickWheat.get(position).getNick());
                                                                userBean.setUserId(removeMickWheat.get(position).getAccount());
                                                                userBean.setBonusLevel((String) removeMickWheat.get(position).getExtension().get("bonusLevel"));
                                                                userBean.setLevelColor((String) removeMickWheat.get(position).getExtension().get("levelColor"));
                                                            }
                                                        });
                                                        selectOnWheatDialog.btConfirm.setText("邀请");
                                                        selectOnWheatDialog.btConfirm.setOnClickListener(new View.OnClickListener() {
                                                            @Override
                                                            public void onClick(View view) {
                                                                // The invite goes only to a selected member with a
                                                                // non-empty user id; the dialog stays open
                                                                // otherwise.
                                                                if (userBean.getUserId() != null && !userBean.getUserId().equals("")) {
                                                                    P2PNotificationHelper.requestVisit(permMik, userInfo, userBean.getUserId(), roomIdcode, new MyChatRequestCallback<Void>() {
                                                                        @Override
                                                                        public void onSuccess(Void param) {

                                                                        }
                                                                    });
                                                                    selectOnWheatDialog.dismiss();
                                                                } else {
                                                                    IToast.show("请选择您要邀请的观众。");
                                                                }
                                                            }
                                                        });
                                                        selectOnWheatDialog.btCancel.setOnClickListener(new View.OnClickListener() {
                                                            @Override
                                                            public void onClick(View view) {
                                                                selectOnWheatDialog.dismiss();
                                                            }
                                                        });
                                                    }
                                                });
                                            }
                                        });
                                        menuView.dismiss();
                                        break;
                                    case 7: //解封
                                        MikePlaceBean norMik = mikePlaceBeans.get(position);
                                        requestSolveMai(norMik);
                                        menuView.dismiss();
                                        break;
                                }
                                // Returns false for every menu id.
                                return false;
                            }
                        });

                    }
                }
                // Returns false whether or not a menu was shown.
                return false;
            }
        });
    }


    /**
     * A tap on an occupied seat opens that user's skills. A tap on an empty seat with status 0 or
     * 6 seats the current user, unless they are already waiting, seated or on the manager seat.
     * The user is read from the passed list, the status from queueInfoList.
     */
    private synchronized void getQueueLineClick(int position, List<MikePlaceBean> mikePlaceBeans) {
        if (mikePlaceBeans.get(position).getUser() != null) {
            getPlayMasterSkills(mikePlaceBeans.get(position).getUser().getUserId());
        } else {
            if (queueInfoList.get(position).getMicStatus() == 0 || queueInfoList.get(position).getMicStatus() == 6) {
                //判断自己是否已经在排麦或者麦位上
                if (!getUserIsAudience(userInfo.getUserId())) {
                    getOnlineMai(mikePlaceBeans.get(position));
                }
            }
        }
    }


    /**
     * Keeps members who are neither the compere nor on any seat in queueInfoList. Members in the
     * waiting line are not excluded.
     */
    private List<ChatRoomMember> getRemoveMickWheat(List<ChatRoomMember> result) {
        List<ChatRoomMember> removeMickWheat = new ArrayList<>();
        for (int i = 0; i < result.size(); i++) {
            if (!result.get(i).getAccount().equals(compereId)) {
                if (!getIsContainUser(result.get(i).getAccount())) {
                    removeMickWheat.add(result.get(i));
                }
            }
        }
        return removeMickWheat;
    }

    /**
     * True when any occupied seat in queueInfoList belongs to userId; empty seats are skipped.
     */
    private boolean getIsContainUser(String userId) {
        for (int i = 0, size = queueInfoList.size(); i < size; i++) {
            if (queueInfoList.get(i).getUser() != null) {
                if (userId.equals(queueInfoList.get(i).getUser().getUserId())) {
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * Same lookup as getIsContainUser, but over the shared waiting line.
     */
    private boolean getIsContainUserQueue(String userId) {
        for (int i = 0, size = lineInfoList.size(); i < size; i++) {
            if (lineInfoList.get(i).getUser() != null) {
                if (userId.equals(lineInfoList.get(i).getUser().getUserId())) {
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * True if the user is in the waiting line, on a seat, or on the manager seat. managerPlaceBean
     * must already be set, because it is dereferenced when both earlier checks fail.
     */
    private synchronized boolean getUserIsAudience(String userId) {
        if (getIsContainUserQueue(userId)) {
            return true;
        } else if (getIsContainUser(userId)) {
            return true;
        } else if (managerPlaceBean.getUser() != null) {
            if (managerPlaceBean.getUser().getUserId().equals(userId)) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * 获取排队列表某个人的队列信息
     */
    private MikePlaceBean getQueueIsContainUser(String userId) {
        for (int i = 0, size = lineInfoList.size(); i < size; i++) {
            if (lineInfoList.get(i).getUser() != null) {
                if (userId.equals(lineInfoList.get(i).getUser().getUserId())) {
                    return lineInfoList.get(i);
                }
            }
        }
        return null;
    }


    /**
     * Returns the first seat held by userId, or null when the user holds none.
     */
    private MikePlaceBean getIsContainUserPlace(String userId) {
        for (int i = 0, size = queueInfoList.size(); i < size; i++) {
            if (queueInfoList.get(i).getUser() != null) {
                if (userId.equals(queueInfoList.get(i).getUser().getUserId())) {
                    return queueInfoList.get(i);
                }
            }
        }
        return null;
    }


    /**
     * A null result gives an empty list; otherwise only the compere is dropped.
     */
    private List<ChatRoomMember> getRemoveCompere(List<ChatRoomMember> result) {
        ArrayList<ChatRoomMember> removeCompere = new ArrayList<>();
        if (result == null) return removeCompere;
        for (int i = 0; i < result.size(); i++) {
            if (!result.get(i).getAccount().equals(compereId)) {
                removeCompere.add(result.get(i));
            }
        }
        return removeCompere;
    }


    /**
     * Unban: an occupied seat goes back to status 2, an empty one to 0. The seat is written to the
     * chat room queue under its micSeat key as JSON, then the seat's user is notified, or the
     * current user when the seat is empty.
     */
    private synchronized void requestJieMai(MikePlaceBean mikePlaceBean) {
        String temUserId;
        if (mikePlaceBean.getUser() != null) {
            temUserId = mikePlaceBean.getUser().getUserId();
            mikePlaceBean.setMicStatus(2);
        } else {
            temUserId = userInfo.getUserId();
            mikePlaceBean.setMicStatus(0);
        }
        chatRoomService.updateQueue(roomId, mikePlaceBean.getMicSeat(), JSON.toJSON(mikePlaceBean).toString());
        P2PNotificationHelper.makeMaiLink(mikePlaceBean, userInfo, temUserId, roomIdcode, new MyChatRequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {

            }
        });
    }


    /**
     * Ban: status 5 for an occupied seat and 6 for an empty one, which the long-press menu reads
     * back to offer unban.
     */
    private synchronized void requestJinMai(MikePlaceBean mikePlaceBean) {
        String tetUserId;
        if (mikePlaceBean.getUser() != null) {
            mikePlaceBean.setMicStatus(5);
            tetUserId = mikePlaceBean.getUser().getUserId();
        } else {
            mikePlaceBean.setMicStatus(6);
            tetUserId = userInfo.getUserId();
        }
        chatRoomService.updateQueue(roomId, mikePlaceBean.getMicSeat(), JSON.toJSON(mikePlaceBean).toString());
        P2PNotificationHelper.banMaiLink(mikePlaceBean, userInfo, tetUserId, roomIdcode, new MyChatRequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {

            }
        });
    }


    /**
     * Seal: any user is cleared so a sealed seat is always empty with status 3.
     */
    private synchronized void requestFengMai(MikePlaceBean MikePlaceBean) {
        if (MikePlaceBean.getUser() != null) {
            MikePlaceBean.setUser(null);
        }
        MikePlaceBean.setMicStatus(3);
        chatRoomService.updateQueue(roomId, MikePlaceBean.getMicSeat(), JSON.toJSON(MikePlaceBean).toString());

    }


    /**
     * Unseal: with someone waiting, the head of the line is seated with status 2; otherwise the
     * seat becomes empty with status 0.
     */
    private synchronized void requestSolveMai(MikePlaceBean MikePlaceBean) {
        //判断排队的人数
        if (lineInfoList.size() > 0) {
            // The head entry is kept in a local variable because it is removed from the list
            // before the update callback reads its user.
            MikePlaceBean mikePlaceBean = lineInfoList.get(0);
            MikePlaceBean.setMicStatus(2);
            MikePlaceBean.setUser(mikePlaceBean.getUser());
            // Queue entries are keyed by micSeat, so the head's own key is polled. Index 0 must
            // still be the head here, so the local removal comes after.
            chatRoomService.pollQueue(roomId, lineInfoList.get(0).getMicSeat());
            lineInfoList.remove(0);
            chatRoomService.updateQueue(roomId, MikePlaceBean.getMicSeat(), JSON.toJSON(MikePlaceBean).toString()).setCallback(new MyChatRequestCallback<Void>() {

                @Override
                public void onSuccess(Void param) {
                    // The seated user is notified only after the seat update succeeds.
                    P2PNotificationHelper.requestLink(MikePlaceBean, userInfo, mikePlaceBean.getUser().getUserId(), roomIdcode, new MyChatRequestCallback<Void>() {
                        @Override
                        public void onSuccess(Void param) {

                        }
                    });
                }
            });

        } else {
            MikePlaceBean.setMicStatus(0);
            MikePlaceBean.setUser(null);
            chatRoomService.updateQueue(roomId, MikePlaceBean.getMicSeat(), JSON.toJSON(MikePlaceBean).toString());
        }

    }

    /**
     * 判断队列是否存在，存在则移动麦位
     */
    private synchronized void requestLineOnlineMai(MikePlaceBean mikePlaceBean) {
        if (lineInfoList.size() > 0) {
            //排队第一人上麦  设置UserBean
            mikePlaceBean.setUser(lineInfoList.get(0).getUser());
            WheatManageUtils.userGoWheat(mikePlaceBean, roomId);
            chatRoomService.pollQueue(roomId, lineInfoList.get(0).getMicSeat());
            lineInfoList.remove(0);
        }
    }

    /**
     * 请求下麦
     */
    private void requestDownMai(MikePlaceBean mikePlaceBean) {
        WheatManageUtils.userDownWheat(mikePlaceBean, roomId);
    }

}
