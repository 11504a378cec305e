/*
 * Runs the steps for the current user to take a seat in a NetEase chat room, and handles
 * invitations and managers' actions on seats. Before any seat request, the entry points check
 * login, nickname characters and whether the user is already seated, then fetch the user's own
 * member record to turn away muted users. A seat is then chosen through ChatRoomQueueProvider and
 * requested through WheatManageUtils.requestNetGoWheat. The bottom-button path can first run a
 * receive-order check and, in rooms with a dispatch id, a skill check, and each ends in GoWheat
 * when it passes. Every HTTP request is bound to the fragment's lifecycle, and its results are
 * handled on the main thread.
 */
package com.dd373.game.audioroom.custom;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.dd373.game.R;
import com.dd373.game.audioroom.bean.NoticeMikePlaceBean;
import com.dd373.game.audioroom.interfaces.IUserIsReceiveOrderCallBack;
import com.dd373.game.audioroom.interfaces.MyChatRequestCallback;
import com.dd373.game.audioroom.model.ChatRoomQueueProvider;
import com.dd373.game.audioroom.weight.GoWheatInvitationDialog;
import com.dd373.game.audioroom.weight.pop.ChatRoomInviteListPop;
import com.dd373.game.audioroom.weight.pop.ChatRoomQueuePop;
import com.dd373.game.audioroom.weight.pop.ChatRoomTransferListPop;
import com.dd373.game.audioroom.weight.pop.WheatManagePopMenuView;
import com.dd373.game.utils.AppCommonUtils;
import com.dd373.game.utils.TextUtil;
import com.dd373.game.weight.ContentDialog;
import com.netease.nim.uikit.bean.MikePlaceBean;
import com.netease.nim.uikit.bean.RoomBaseInfoBean;
import com.netease.nim.uikit.common.ToastHelper;
import com.netease.nim.uikit.custom.UserInfo;
import com.netease.nim.uikit.httpapi.GetIsRceiveOrder;
import com.netease.nim.uikit.httpapi.HasDispatchService;
import com.netease.nim.uikit.menupoppup.OptionMenu;
import com.netease.nim.uikit.menupoppup.OptionMenuView;
import com.netease.nim.uikit.utils.CheckUtils;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.trello.rxlifecycle.android.FragmentEvent;
import com.trello.rxlifecycle.components.support.RxFragment;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.http.HttpManager;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.http.func.ExceptionFunc;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.SubscribeOnNextListener;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.subscribers.MySubscriber;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.utils.ICommonToast;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.utils.IToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 上下麦管理
 */
public class WheatMangerHelper {

    /**
     * Supplies the Activity for every dialog and pop shown here, and the lifecycle to which each
     * HTTP request is bound.
     */
    private RxFragment mRxFragment;
    /**
     * Obtained once in the constructor; used for member lookups in the mute checks and to name the
     * sender of a refusal.
     */
    private ChatRoomService   chatRoomService;//聊天室管理
    /**
     * Read once at construction and never reassigned, so the seat paths keep using the room id
     * that was current when the helper was built.
     */
    private String mRoomId;//网易房间id

    /**
     * Keeps the invitation dialog last shown, so a new type 0 or 1 invitation can dismiss one
     * still on screen before replacing it.
     */
    private Dialog contentDialog;



    /**
     * The room base info in ChatManagerUtils must already be loaded when the helper is built,
     * because the room id is read from it here.
     */
    public WheatMangerHelper(RxFragment mRxFragment) {
        this.mRxFragment=mRxFragment;
        mRoomId=ChatManagerUtils.getChatManagerUtils().getBaseInfoBean().getWyRoomId();
        //获取聊天房管理
        chatRoomService = NIMClient.getService(ChatRoomService.class);
    }


    /**
     * 上麦
     * type - 上麦方式，随上麦请求一起提交
     */
    public void GoWheat(String type,Boolean isGuest){
        // Does no login, mute or already-seated check of its own; ClickBottomWheatGoWheat and the
        // receive-order checks call it only after those gates pass.
        UserInfo userInfo=ChatManagerUtils.getInstance().getUserInfo();
        RoomBaseInfoBean baseInfoBean = ChatManagerUtils.getChatManagerUtils().getBaseInfoBean();
        //判断有无特殊字符
        if (!TextUtil.noContainsAndEmoji(userInfo.getNickName())) {
            IToast.show("昵称包含特殊字符，请前往个人资料修改后重试。");
            return;
        }
        MikePlaceBean mikePlaceBean=null;
        //上嘉宾开关是否打开
        if(isGuest&ChatRoomQueueProvider.getInstance().getGuestEmptyWheat()){
            mikePlaceBean=new MikePlaceBean();
            mikePlaceBean.setMicSeat("9");
        }else{
            // Otherwise the first empty regular seat is used; if one exists and the user also
            // waits in the line queue, that entry is cancelled first, so the user does not hold a
            // queue place and a seat together.
            mikePlaceBean = ChatRoomQueueProvider.getInstance().getOneEmptyWheat();//获取第一个空的麦位
            if(mikePlaceBean != null){//判断排麦队列中有无自己
                boolean containsLine = !TextUtil.isEmpty(getIsContainUserQueue());
                if(containsLine){//有自己，先取消排麦
                    WheatManageUtils.requestCancelQueue();
                }
            }else{
                // With no free seat, a bean with no seat set is still sent, so the request goes
                // out instead of stopping here.
                mikePlaceBean=new MikePlaceBean();
            }
        }

        // The guest flag is written onto the shared UserInfo so that it travels with the request;
        // the boolean true below is fixed, whereas ClickEmptyWheatGoWheat passes
        // getIsDispatchChatRoom().
        userInfo.setIsGuest(isGuest);
        WheatManageUtils.requestNetGoWheat(mRxFragment,userInfo,mikePlaceBean,baseInfoBean.getId(),true,type);
    }



    /**
     * 根据点击指定的麦位上麦
     */
    public void ClickEmptyWheatGoWheat(Boolean isGuest,MikePlaceBean mikePlaceBean){
        // The gates run in this order: login, a non-empty seat bean, nickname, not already seated,
        // then the asynchronous mute check; each of the first four returns at once, and goLogin
        // handles the not-logged-in case itself.
        UserInfo mUserInfo = ChatManagerUtils.getInstance().getUserInfo();
        if (!AppCommonUtils.goLogin(mRxFragment.getActivity())) {
            return;
        }
        if (TextUtil.isEmpty(mikePlaceBean)) {
           IToast.show("该为麦位为空对象");
            return;
        }
        if (!TextUtil.noContainsAndEmoji(mUserInfo.getNickName())) {
            IToast.show("昵称包含特殊字符，请前往个人资料修改后重试。");
            return;
        }

        if(checkUserIsMic()){
            IToast.show("用户已经在麦位");
            return;
        }

        //判断自己是否被禁言
        List<String> uids = new ArrayList<>();
        uids.add(mUserInfo.getUserId());
        // Only this user's record is fetched; the seat request is made only inside onSuccess, when
        // the list is non-empty and the member is not muted, so an empty result does nothing.
        chatRoomService.fetchRoomMembersByIds(mRoomId, uids).setCallback(new MyChatRequestCallback<List<ChatRoomMember>>() {
            @Override
            public void onSuccess(List<ChatRoomMember> chatRoomMembers) {
                if (chatRoomMembers != null && chatRoomMembers.size() > 0) {
                    if (chatRoomMembers.get(0).isMuted()) {
                        IToast.show("您已被禁言禁止参加排麦");
                    } else {
                        RoomBaseInfoBean baseInfoBean = ChatManagerUtils.getChatManagerUtils().getBaseInfoBean();

                        //账号在排麦队列上
                        goCancelLineQueue();

                            // Requests the exact seat the user clicked, with type "0" rather than
                            // a type supplied by the caller.
                            mUserInfo.setIsGuest(isGuest);
                            WheatManageUtils.requestNetGoWheat(mRxFragment,mUserInfo,mikePlaceBean,baseInfoBean.getId(),getIsDispatchChatRoom(),"0");
                    }
                }
            }
        });

    }

    /**
     * Scans every seat bean, skipping null seats and seats with no user, and returns the first one
     * whose user id equals the given user's, or null.
     */
    private MikePlaceBean getIsContainUserPlace(UserInfo userInfo){
        ArrayList<MikePlaceBean> allMicQueues = ChatRoomQueueProvider.getInstance().getAllMeetingList();
        for(int i=0;i<allMicQueues.size();i++){
            if(allMicQueues.get(i) != null && allMicQueues.get(i).getUser() != null) {
                if (allMicQueues.get(i).getUser().getUserId().equals(userInfo.getUserId())) {
                    return allMicQueues.get(i);
                }
            }
        }
        return null;
    }


    /**
     * 底部上麦
     * isGuest - true是上嘉宾位(麦位9)
     * mIIsReceiveOrderCallBack 是否进行上派单检测
     *
     */
    public void ClickBottomWheatGoWheat(boolean mIsGuest, IUserIsReceiveOrderCallBack mIIsReceiveOrderCallBack){
        // Checks login, then whether the user is already seated, then the nickname; the empty-seat
        // click path checks the nickname before the seated state.
        UserInfo userInfo=ChatManagerUtils.getInstance().getUserInfo();
        //判断用户是否登录
        if (!AppCommonUtils.goLogin(mRxFragment.getActivity())) {
            return;
        }

        if(checkUserIsMic()){
            IToast.show("用户已经在麦位");
            return;
        }

        if (!TextUtil.noContainsAndEmoji(userInfo.getNickName())) {
            IToast.show("昵称包含特殊字符，请前往个人资料修改后重试。");
            return;
        }

        //判断自己是否被禁言
        List<String> uids = new ArrayList<>();
        uids.add(userInfo.getUserId());
        // Once the user is confirmed not muted, there are three outcomes: GoWheat with type "1",
        // the receive-order check, or the queue pop when no seat is free.
        chatRoomService.fetchRoomMembersByIds(mRoomId, uids).setCallback(new MyChatRequestCallback<List<ChatRoomMember>>() {
            @Override
            public void onSuccess(List<ChatRoomMember> chatRoomMembers) {
                if (chatRoomMembers != null && chatRoomMembers.size() > 0) {
                    if (chatRoomMembers.get(0).isMuted()) {
                        IToast.show("您已被禁言禁止参加排麦");
                    } else {
                        if (mIsGuest) {//上嘉宾位
                            // The guest path never runs the receive-order check, even when a
                            // callback is supplied.
                            if (ChatRoomQueueProvider.getInstance().getGuestEmptyWheat()) {//嘉宾位未满 直接上麦
                                GoWheat("1",mIsGuest);
                            } else {
                                showChatRoomQueuePop(mIsGuest);
                            }
                        } else {
                            if (ChatRoomQueueProvider.getInstance().getOneEmptyWheat() != null) {//有空麦位
                                // A null callback goes straight to GoWheat; otherwise the check
                                // runs with type 0, and that check calls GoWheat itself if it
                                // passes.
                                if (mIIsReceiveOrderCallBack == null) {
                                    GoWheat("1",mIsGuest);
                                }else{
                                    getUserIsReceiveOrderUpWheat(mIIsReceiveOrderCallBack,0);
                                }
                            } else {
                                showChatRoomQueuePop(mIsGuest);
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * The pop gets this helper, so choices made in it can call back into these seat methods.
     */
    private void showChatRoomQueuePop(boolean isGuest) {
        ChatRoomQueuePop chatRoomQueuePop = new ChatRoomQueuePop(mRxFragment.getActivity(), isGuest,this);
        chatRoomQueuePop.getAudioTest();
        // 获取内容区域高度
        int screenHeight = ((ViewGroup) ((ViewGroup) Objects.requireNonNull(mRxFragment.getActivity().getWindow()).getDecorView()
                .findViewById(android.R.id.content)).getChildAt(0)).getHeight();
        // The y value is the height of the first child of the content view; before that view has
        // been laid out, getHeight returns 0.
        chatRoomQueuePop.showPopupWindow(0, screenHeight);
    }


    /**
     *
     * @param mIUserIsReceiveOrderCallBack
     * @param type 0 表示检测通过后直接上麦   其他只返回结果
     */
    public void getUserIsReceiveOrderUpWheat(IUserIsReceiveOrderCallBack mIUserIsReceiveOrderCallBack,int type) {
        // Reads the boolean isRceiveOrder from a JSON object and always passes it to the callback;
        // only type 0 goes on. With true, a room whose IfDispatch is "1" and whose dispatch id is
        // non-empty goes to the skill check, and every other true case calls GoWheat("1", false);
        // false shows a toast.
        GetIsRceiveOrder isGiftOrRedBag = new GetIsRceiveOrder();
        isGiftOrRedBag.getObservable(HttpManager.getBaseRetrofit(isGiftOrRedBag))
                .onErrorResumeNext(new ExceptionFunc())
                .compose(mRxFragment.bindToLifecycle())
                .compose(mRxFragment.bindUntilEvent(FragmentEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber(mRxFragment.getActivity(), new SubscribeOnNextListener() {
                    @Override
                    public void onNext(String response) {
                        try {
                            // A malformed body or a missing key throws JSONException, which is
                            // caught below, so neither the callback nor GoWheat runs.
                            JSONObject jsonObject = new JSONObject(response);
                            boolean isRceiveOrder=jsonObject.getBoolean("isRceiveOrder");
                            if (mIUserIsReceiveOrderCallBack!=null){
                                mIUserIsReceiveOrderCallBack.isReceiveOrder(isRceiveOrder);
                            }
                            // This path always requests a regular seat, because GoWheat receives
                            // isGuest false.
                            if(type==0) {
                                if(isRceiveOrder){
                                    RoomBaseInfoBean baseInfoBean = ChatManagerUtils.getChatManagerUtils().getBaseInfoBean();
                                    // getIfDispatch() must be non-null here, because equals is
                                    // called on it.
                                    if (baseInfoBean.getIfDispatch().equals("1")) {//派单房才去请求
                                        if (!TextUtil.isEmpty(baseInfoBean.getDispatchId())) {
                                            requestNetHasDispatchService(baseInfoBean);
                                        } else {
                                            GoWheat("1",false);
                                        }
                                    } else {
                                        GoWheat("1",false);
                                    }
                                }else{
                                    ICommonToast.show("不具备该资质，无法上麦试音。");
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                }));
    }

    /**
     * 判断用户是否具备派单要求的技能
     */
    private void requestNetHasDispatchService(RoomBaseInfoBean roomBaseInfoBean) {
        // Sends the room's dispatch id and the single current user id under "userIds", then reads
        // hasDispatchService from the first element of the array it gets back.
        UserInfo userInfo=ChatManagerUtils.getInstance().getUserInfo();
        //上麦检测大神派单
        Map<String, Object> map = new HashMap<>();
        HasDispatchService hasDispatchService = new HasDispatchService();
        map.put("dispatchId", roomBaseInfoBean.getDispatchId());
        map.put("userIds", userInfo.getUserId());
        hasDispatchService.setMap(map);
        hasDispatchService.getObservable(HttpManager.getBaseRetrofit(hasDispatchService))
                .onErrorResumeNext(new ExceptionFunc())
                .compose(mRxFragment.bindToLifecycle())
                .compose(mRxFragment.bindUntilEvent(FragmentEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber(mRxFragment.getContext(), new SubscribeOnNextListener() {
                    @Override
                    public void onNext(String response) {
                        try {
                            JSONArray jsonArray = new JSONArray(response);
                            // An empty array makes get(0) throw JSONException, which is caught, so
                            // no seat request and no toast follow.
                            JSONObject jsonObject = new JSONObject(jsonArray.get(0).toString());
                            //{ boolean } hasDispatchService 是否有技能，true 可以上、 false不可以上
                            boolean isHasDispatch = jsonObject.getBoolean("hasDispatchService");
                            if (isHasDispatch) {
                                GoWheat("1",false);
                            } else {
                                ICommonToast.show("没有认证老板要求的技能，无法上麦试音。");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {


                    }
                }));
    }


    /**
     * 处理收到的上麦邀请通知
     */
    public void getReceiveNotice(CustomNotification customNotification, String noticeJson) {
        // The sender is labelled by its account: the owner id is compared first, then the compere
        // id, and any other account is shown as "房管"; if an account matched both ids, the owner
        // label would win.
        NoticeMikePlaceBean noticeMikePlaceBean = JSON.parseObject(noticeJson, NoticeMikePlaceBean.class);
        UserInfo userInfo = ChatManagerUtils.getChatManagerUtils().getUserInfo();
        RoomBaseInfoBean roomBaseInfoBean = ChatManagerUtils.getChatManagerUtils().getBaseInfoBean();
        String roomIdCode=roomBaseInfoBean.getRoomIdcode();
        String account = customNotification.getFromAccount();
        String lookName;
        if (account.equals(ChatManagerUtils.getChatManagerUtils().getBaseInfoBean().getOwnerId())) {
            //房主
            lookName = "房主";
        } else if (account.equals(ChatManagerUtils.getChatManagerUtils().getBaseInfoBean().getCompereId())) {
            //主持人
            lookName = "主持人";
        } else {
            //房管
            lookName = "房管";
        }
        // Type 0 is a hosting invitation; accepting it requests seat "0" with type "2".
        if (noticeMikePlaceBean.getType() == 0) {
            //邀请主持
            if (contentDialog != null && contentDialog.isShowing()) {
                contentDialog.dismiss();
            }
            // The dialog listener uses the userInfo captured when the notice arrived, not the one
            // current when the user taps.
            contentDialog = new GoWheatInvitationDialog(mRxFragment.getActivity(), (dialog, confirm) -> {
                if (confirm) {
                    //同意
                    WheatManageUtils.requestUpMic(userInfo, "0", "2");
                } else {
                    // Refusing sends the invitation content back to the inviter with the room
                    // code; the result callback does nothing.
                    P2PNotificationHelper.refuseVisit(noticeMikePlaceBean.getContent(),
                            userInfo,customNotification.getFromAccount(),roomIdCode, new MyChatRequestCallback<Void>() {
                                @Override
                                public void onSuccess(Void aVoid) {

                                }
                            });
                }
            }).setContentTxt(lookName + "邀请您主持");
            contentDialog.show();
            CheckUtils.showdialog(contentDialog, Objects.requireNonNull(mRxFragment.getActivity()));

        } else if (noticeMikePlaceBean.getType() == 1) {
            //邀请上指定麦位
            if (contentDialog != null && contentDialog.isShowing()) {
                contentDialog.dismiss();
            }
            String micText;
            // Seat "9" is shown as the guest seat; any other seat shows its number, so seat "3"
            // gives "3号麦位".
            if (noticeMikePlaceBean.getContent().getMicSeat().equals("9")) {//如果是嘉宾位
                micText = "嘉宾";
            } else {//普通麦位
                micText = noticeMikePlaceBean.getContent().getMicSeat() + "号";
            }

            contentDialog = new ContentDialog(mRxFragment.getActivity(), R.style.dialog, lookName + "邀请您上" + micText + "麦位", (dialog, confirm) -> {
                if (confirm) {
                    // Accepting requests the invited seat number with type "3".
                    WheatManageUtils.requestUpMic(userInfo, noticeMikePlaceBean.getContent().getMicSeat(), "3");
                } else {
                    // Unlike type 0, this branch reads the user info again at the moment the user
                    // refuses.
                    P2PNotificationHelper.refuseVisit(noticeMikePlaceBean.getContent(),
                            ChatManagerUtils.getChatManagerUtils().getUserInfo(),
                            customNotification.getFromAccount(), roomIdCode,new MyChatRequestCallback<Void>() {
                                @Override
                                public void onSuccess(Void aVoid) {
                                }
                            });
                }
            });
            contentDialog.show();
            CheckUtils.showdialog(contentDialog, mRxFragment.getActivity());
        } else if (noticeMikePlaceBean.getType() == 6) {
            // Type 6 is a refusal from the other side: the sender's member record is fetched only
            // to show its nickname in a toast. Any other type is ignored.
            String fromAccount = customNotification.getFromAccount();
            List<String> uids = new ArrayList<>();
            uids.add(fromAccount);
            //账号信息
            chatRoomService.fetchRoomMembersByIds(ChatManagerUtils.getChatManagerUtils().getBaseInfoBean().getWyRoomId()
                    , uids).setCallback(new RequestCallbackWrapper<List<ChatRoomMember>>() {
                // RequestCallbackWrapper calls onResult for failures as well, but the toast
                // appears only when a non-empty list comes back.
                @Override
                public void onResult(int code, List<ChatRoomMember> chatRoomMembers, Throwable exception) {
                    if (chatRoomMembers != null && chatRoomMembers.size() > 0) {
                        ToastHelper.showToast(mRxFragment.getActivity(), chatRoomMembers.get(0).getNick() + "拒绝了您的邀请");
                    }
                }
            });
        }
    }

    /**
     * 房间是否是派单房
     */
    public boolean getIsDispatchChatRoom() {
        // True only when the category name is exactly "派单"; any other text counts as not a
        // dispatch room.
        if (ChatManagerUtils.getChatManagerUtils().getBaseInfoBean().getCategoryName().equals("派单")) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * 取消排麦
     */
    public void goCancelLineQueue() {
        //账号在排麦队列上
        MikePlaceBean containsLine = getIsContainUserQueue();
        // Returns without a request when the user is not in the line queue; cancelQueueLine checks
        // the same bean once more.
        if(!TextUtil.isEmpty(containsLine)) {
            cancelQueueLine(containsLine);
        }
    }

    /**
     * 判断用户是否在麦位
     */
    public boolean checkUserIsMic(){
        // Does the same scan as getIsContainUserPlace, for the logged-in user, and returns only
        // whether a match exists.
        UserInfo mUserInfo = ChatManagerUtils.getInstance().getUserInfo();
        ArrayList<MikePlaceBean> allMicQueues = ChatRoomQueueProvider.getInstance().getAllMeetingList();
        for(int i=0;i<allMicQueues.size();i++){
            if(allMicQueues.get(i) != null && allMicQueues.get(i).getUser() != null) {
                if (allMicQueues.get(i).getUser().getUserId().equals(mUserInfo.getUserId())) {
                    return true;
                }
            }
        }
        return false;
    }
    /**
     * 找出排麦队列中的自己
     */
    private MikePlaceBean getIsContainUserQueue() {
        // Scans the line queue rather than the seats, skipping null entries and entries with no
        // user, and returns the user's own entry or null.
        UserInfo mUserInfo = ChatManagerUtils.getInstance().getUserInfo();
        ArrayList<MikePlaceBean> lineInfoList = ChatRoomQueueProvider.getInstance().getLineInfoList();
        for (int i = 0; i < lineInfoList.size(); i++) {
            if(lineInfoList.get(i) != null && lineInfoList.get(i).getUser() != null) {
                if (lineInfoList.get(i).getUser().getUserId().equals(mUserInfo.getUserId())) {
                    return lineInfoList.get(i);
                }
            }
        }
        return null;
    }

    /**
     * 取消排麦
     */
    private void cancelQueueLine(MikePlaceBean mikePlaceBean) {
        // The bean only gates the call; requestCancelQueue takes no argument, so the cancel does
        // not depend on which entry was found.
        if(!TextUtil.isEmpty(mikePlaceBean)) {
            WheatManageUtils.requestCancelQueue();
        }
    }


    /**
     * 管理者长按麦位弹出
     */
    private WheatManagePopMenuView wheatManagePopMenuView;
    /**
     * Every long press builds a new menu and overwrites this field; the click listener is attached
     * after show, and each handled action dismisses the menu.
     */
    public void manageLongClickWheat(View view, MikePlaceBean mikePlaceBean){
        wheatManagePopMenuView = new WheatManagePopMenuView(mRxFragment.getActivity());
        wheatManagePopMenuView.setData(mikePlaceBean);
        wheatManagePopMenuView.show(view);
        wheatManagePopMenuView.setOnMenuClickListener(new OptionMenuView.OnOptionMenuClickListener() {
            @Override
            public boolean onOptionMenuClick(int position, OptionMenu menu) {
                // Menu ids 1 to 8 each map to one action; any other id does nothing and leaves the
                // menu open, and returning false passes the click on.
                switch (menu.getId()) {
                    case 1://       * 抱用户上麦
                        // Passes the logged-in user's info with the chosen seat number, not the
                        // info of the user sitting there.
                        WheatManageUtils.requestUpMic(ChatManagerUtils.getInstance().getUserInfo()
                                ,mikePlaceBean.getMicSeat(),"1");
                        wheatManagePopMenuView.dismiss();
                        break;
                    case 2://       * 抱下麦
                        // The down-mic request is sent only when the seat has a user.
                        if(mikePlaceBean.getUser()!=null) {
                            WheatManageUtils.requestDownMic(mikePlaceBean.getMicSeat(), true, "2");
                        }
                        wheatManagePopMenuView.dismiss();
                        break;
                    case 3://       * 禁止说话
                        WheatManageUtils.requestBannedMic(mikePlaceBean.getMicSeat(),"1");
                        wheatManagePopMenuView.dismiss();
                        break;
                    case 4://       * 锁麦位
                        // Locking and unlocking both call requestLockMicMic, with false and "1"
                        // here and with true and "3" in case 7.
                        WheatManageUtils.requestLockMicMic(mikePlaceBean.getMicSeat(), false, "1");
                        wheatManagePopMenuView.dismiss();
                        break;
                    case 5://       * 允许说话
                        WheatManageUtils.requestBannedMic(mikePlaceBean.getMicSeat(),"3");
                        wheatManagePopMenuView.dismiss();
                        break;
                    case 6://       * 邀请上麦
                        // Cases 6 and 8 open pops tied to this seat's bean instead of sending a
                        // request directly.
                        new ChatRoomInviteListPop(mRxFragment.getActivity(), mikePlaceBean).showPopupWindow();
                        wheatManagePopMenuView.dismiss();
                        break;
                    case 7://       * 解锁麦位
                        WheatManageUtils.requestLockMicMic(mikePlaceBean.getMicSeat(), true, "3");
                        wheatManagePopMenuView.dismiss();
                        break;
                    case 8://       * 切换麦位
                        new ChatRoomTransferListPop(mRxFragment.getActivity(), mikePlaceBean).showPopupWindow();
                        wheatManagePopMenuView.dismiss();
                        break;
                }
                return false;
            }
        });

    }


}
