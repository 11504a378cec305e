/*
 * Base screen for a voice chat room: it inflates a shared layout, asks subclasses for the seat,
 * middle and bottom views, and wires the message list, gift animations, music button and treasure
 * chest around them. Room identity comes from the ChatManagerUtils singleton in initViews, and is
 * refreshed through update() while the fragment is resumed and registered with RoomDataObservable.
 * Incoming chat messages, notifications, queue changes and audio callbacks arrive through the
 * implemented interfaces and the roomChatNERtcCallback field. Outgoing text, gift and voice-level
 * messages go through ChatRoomService, and HTTP calls go through httpManager, whose results return
 * to onNext. Subclasses supply the seat UI and react to volume data through the abstract hooks.
 */
package com.dd373.game.audioroom.fragment;

import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.dd373.game.AliYunLogManager;
import com.dd373.game.R;
import com.dd373.game.audioroom.BaseChatRoomActivity;
import com.dd373.game.audioroom.PersoninfoDialog;
import com.dd373.game.audioroom.adpter.ChatRoomRvMsgAdapter;
import com.dd373.game.audioroom.bean.NoticeMessageDTO;
import com.dd373.game.audioroom.bean.NoticeMsgInfoBean;
import com.dd373.game.audioroom.custom.ChatManagerUtils;
import com.dd373.game.audioroom.custom.ConfigChatRoomUtils;
import com.dd373.game.audioroom.custom.WheatMangerHelper;
import com.dd373.game.audioroom.interfaces.ChatRoomMusicCallback;
import com.dd373.game.audioroom.interfaces.IChatRoomMsg;
import com.dd373.game.audioroom.interfaces.ICustomNotification;
import com.dd373.game.audioroom.interfaces.IPlayerSoundCallback;
import com.dd373.game.audioroom.interfaces.IQueueDataFragmentChangeCallback;
import com.dd373.game.audioroom.interfaces.MyChatRequestCallback;
import com.dd373.game.audioroom.interfaces.RoomChatNERtcCallback;
import com.dd373.game.audioroom.model.ChatRoomQueueProvider;
import com.dd373.game.audioroom.model.RoomDataObservable;
import com.dd373.game.audioroom.weight.CustormAnim;
import com.dd373.game.audioroom.weight.GiftControl;
import com.dd373.game.audioroom.weight.TreasureBoxEventPop;
import com.dd373.game.audioroom.weight.pop.ChatRoomGiftSVGPop;
import com.dd373.game.audioroom.weight.pop.ChatRoomMusicPop;
import com.dd373.game.base.LazyLoadFragment;
import com.dd373.game.click.NoDoubleClickListener;
import com.dd373.game.home.video.InputTextMsgDialog;
import com.dd373.game.home.video.SoftKeyBoardListener;
import com.dd373.game.utils.AppCommonUtils;
import com.dd373.game.utils.KeyboardUtils;
import com.dd373.game.utils.SensitiveWordsUtils;
import com.dd373.game.utils.SystemUtil;
import com.dd373.game.utils.TextUtil;
import com.dd373.game.utils.Util;
import com.netease.lava.nertc.sdk.NERtcEx;
import com.netease.lava.nertc.sdk.stats.NERtcAudioVolumeInfo;
import com.netease.nim.uikit.bean.Gift;
import com.netease.nim.uikit.bean.MikePlaceBean;
import com.netease.nim.uikit.bean.RoomBaseInfoBean;
import com.netease.nim.uikit.bean.SpeakContent;
import com.netease.nim.uikit.common.util.sys.TimeUtil;
import com.netease.nim.uikit.custom.CustomAttachment;
import com.netease.nim.uikit.custom.GiftAttachment;
import com.netease.nim.uikit.custom.GreetAttachment;
import com.netease.nim.uikit.custom.SpeakAttachment;
import com.netease.nim.uikit.custom.TextAttachment;
import com.netease.nim.uikit.custom.UserInfo;
import com.netease.nim.uikit.custom.WelcomeAttachment;
import com.netease.nim.uikit.httpapi.GetMicDisconnectApi;
import com.netease.nim.uikit.httpapi.GetMicconnectApi;
import com.netease.nim.uikit.httpapi.GetsensitiveApi;
import com.netease.nim.uikit.httpapi.UserChatRoomInfoApi;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.util.Entry;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.http.HttpManager;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.utils.IToast;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseChatRoomFragment extends LazyLoadFragment implements IQueueDataFragmentChangeCallback, Observer, ICustomNotification, IChatRoomMsg, HttpOnNextListener, ChatRoomMusicCallback {

    /**
     * Room identifiers copied from baseInfoBean; set in initViews and overwritten on every
     * update() from RoomDataObservable.
     */
    public String ownerId;
    public String compereId;
    public String roomId;
    public String roomIdcode;


    public ImageView ivTreasureChest;


    private RecyclerView rvChatMsg;
    private LinearLayout llGiftAnimation;
    private ChatRoomRvMsgAdapter chatRoomRvMsgAdapter;




    /**
     * Same list instance that ChatManagerUtils keeps, taken in loadData; local sends append to it
     * directly and then notify the adapter by position.
     */
    private ArrayList<CustomAttachment> simpleMessageList;

    public UserInfo userInfo;
    public RoomBaseInfoBean baseInfoBean;

    private GiftControl giftControl;






    private InputTextMsgDialog inputTextMsgDialog;
    private SoftKeyBoardListener mKeyBoardListener;

    /**
     * Words returned by getsensitiveApi, refilled in onNext; while it is empty sendTextMessage
     * sends text unfiltered, which is the case for visitors, who never request the list.
     */
    GetsensitiveApi getsensitiveApi = new GetsensitiveApi();
    Set<String> sensitiveList = new HashSet<>();
    GetMicconnectApi getMicconnectApi = new GetMicconnectApi();
    GetMicDisconnectApi getMicDisconnectApi = new GetMicDisconnectApi();
    UserChatRoomInfoApi infoApi = new UserChatRoomInfoApi();
    public HttpManager httpManager;
    Map<String, Object> map = new HashMap<>();
    /**
     * Own seat from the last queue update; null or without a user means the current user is not
     * seated, which hides the music button and stops voice-level reporting.
     */
    private MikePlaceBean userSelfPlaceBean;



    public PersoninfoDialog personinfoDialog;
    private ChatRoomMusicPop chatRoomMusicPop;
    private TreasureBoxEventPop treasureBoxEventPop;
    public ChatRoomService chatRoomService;


    public WheatMangerHelper mWheatMangerHelper;

    /**
     * Passed to the message adapter so it can style messages by role; kept in step with
     * baseInfoBean.
     */
    private String managerList = "";

    @Override
    public int getLayout() {
        return R.layout.fragment_base_chat_room;
    }

    @Override
    public void initViews(View view) {
        // Created first because the sensitive-word request below and every later HTTP call go
        // through it, with this fragment as the result listener (onNext).
        httpManager = new HttpManager(this, (RxAppCompatActivity) getActivity());

        mWheatMangerHelper = new WheatMangerHelper(this);

        // Subclass views are added here, so getChildSeatView, getMidView and getChildBottomView
        // run before the room fields below are filled.
        initById(view);

        ChatManagerUtils.getChatManagerUtils().setCustomNotification(this);
        ChatManagerUtils.getChatManagerUtils().setIChatRoomMsg(this);


        // Room and user data must be read before initChildView and initBaseRoomInfo, since those
        // subclass hooks are called right after and can rely on these fields.
        userInfo = ChatManagerUtils.getChatManagerUtils().getUserInfo();
        baseInfoBean = ChatManagerUtils.getChatManagerUtils().getBaseInfoBean();
        ownerId = baseInfoBean.getOwnerId();
        roomId = baseInfoBean.getWyRoomId();
        compereId = baseInfoBean.getCompereId();
        managerList = baseInfoBean.getManagerList();
        roomIdcode = baseInfoBean.getRoomIdcode();

        chatRoomService = NIMClient.getService(ChatRoomService.class);
         personinfoDialog = new PersoninfoDialog(getActivity(),roomIdcode , R.style.dialog);



        initChildView();
        initBaseRoomInfo();


        // Visitors skip the sensitive-word download, so sensitiveList stays empty for them.
        if (!userInfo.isVisitor()) {
            httpManager.doHttpDeal(getsensitiveApi);
        }



        ChatManagerUtils.getChatManagerUtils().getChatRoomMusicManager().setChatRoomMusicCallback(this);

        // Registers this fragment for play-state changes before asking for the music list, so a
        // play callback from that load reaches playMusicCallback.
        ChatManagerUtils.getChatManagerUtils().getChatRoomMusicManager().getListMusicData();

        ChatRoomQueueProvider.getInstance().setOrdinaryWheatUI(this);
    }

    @Override
    public void receiveMsgNotification(CustomNotification notification, String content) {
        Util.playRingTone(getActivity());
        Util.playVibrate(getActivity());
        NoticeMsgInfoBean noticeMsgInfoBean = JSON.parseObject(content, NoticeMsgInfoBean.class);
        NoticeMessageDTO noticeMessageDTO = new NoticeMessageDTO();
        noticeMessageDTO.setContent(noticeMsgInfoBean.getContent().getHint());
        noticeMessageDTO.setUserName(noticeMsgInfoBean.getContent().getUserName());
        noticeMessageDTO.setHeadImg(noticeMsgInfoBean.getContent().getUrlPrefix() + noticeMsgInfoBean.getContent().getHeadShot());
        noticeMessageDTO.setUserId(noticeMsgInfoBean.getContent().getUserId());
        noticeMessageDTO.setTime(TimeUtil.getTodayTimeBucket(new Date(notification.getTime())));
        noticeMessageDTO.setEvent(noticeMsgInfoBean.getContent().getEvent());

        ((BaseChatRoomActivity) getActivity()).showDownPopClick(2, noticeMessageDTO);
    }

    LinearLayout llWheatInfo;
    private LinearLayout llChatroomMiddle;
    LinearLayout llBottomView;
    public   LinearLayout llMusicPlay ;
    public ImageView ivMusicPlay ;

    /**
     * Finds views, plugs in the subclass views, and sets up the sound callback, treasure chest,
     * gift queue, keyboard listener and click handlers; called once from initViews.
     */
    private void initById(View view) {
        ivTreasureChest = view.findViewById(R.id.iv_treasure_chest);
        llMusicPlay = view.findViewById(R.id.ll_music_play);
        ivMusicPlay = view.findViewById(R.id.iv_music_play);

        rvChatMsg = view.findViewById(R.id.rv_chatroom_msg);
        llGiftAnimation = view.findViewById(R.id.ll_gift_animation);




        llWheatInfo = view.findViewById(R.id.ll_wheat_info);
        llWheatInfo.addView(getChildSeatView());
        llChatroomMiddle = view.findViewById(R.id.ll_chatroom_middle);
        // getMidView is called twice here, once to test for null and once to add, so a subclass
        // should return the same view on each call.
        if(getMidView() != null){
            llChatroomMiddle.addView(getMidView());
        }
        llBottomView = view.findViewById(R.id.ll_bottom_view);
        llBottomView.addView(getChildBottomView());




        // Routes mixed-audio JSON from ConfigChatRoomUtils into IPlayerSoundCallback, which
        // throttles it and feeds upDataAllWave.
        ConfigChatRoomUtils.setSoundCallback(IPlayerSoundCallback);
        rvChatMsg.setLayoutManager(new LinearLayoutManager(getActivity()));

         treasureBoxEventPop = new TreasureBoxEventPop((RxAppCompatActivity) getActivity());
        // The chest icon is shown or hidden by the IsShowTreasure answer registered below for this
        // configuration request.
        treasureBoxEventPop.getActivityConfig();

        treasureBoxEventPop.setIsShowTreasure(new TreasureBoxEventPop.IsShowTreasure() {
            @Override
            public void isShowTreasure(boolean isShowTreasure) {

                if(isShowTreasure){
                    ivTreasureChest.setVisibility(View.VISIBLE);
                }else {
                    ivTreasureChest.setVisibility(View.GONE);
                }

            }
        });


        giftControl = new GiftControl(this);
        // Gift banners are shown inside llGiftAnimation, with the 3 passed to setGiftLayout.
        giftControl.setGiftLayout(llGiftAnimation, 3)
                .setHideMode(false)
                .setCustormAnim(new CustormAnim());


        mKeyBoardListener = new SoftKeyBoardListener(getActivity(), new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {

            }

            @Override
            public void keyBoardHide(int height) {
                // When the soft keyboard closes, the input dialog is torn down too, except while
                // isEmjio reports true, so the dialog can stay open without the keyboard.
                if (inputTextMsgDialog != null && !inputTextMsgDialog.isEmjio()) {
                    dismissInputDialog();
                }
            }
        });

        llMusicPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new music pop is built on each tap; the field keeps the latest one so
                // onAudioMixingTimestampUpdate can move its seek bar.
                chatRoomMusicPop = new ChatRoomMusicPop(getActivity());
                chatRoomMusicPop.getPopupWindow().showAtLocation(view, Gravity.BOTTOM, 0, 0);
            }
        });

        ivTreasureChest.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Only opens the chest pop when goLogin returns true; the pop is rebuilt if it was
                // cleared.
                if (AppCommonUtils.goLogin(getActivity())) {
                    if (treasureBoxEventPop == null) {
                        treasureBoxEventPop = new TreasureBoxEventPop((RxAppCompatActivity) getActivity());
                    }
                    treasureBoxEventPop.showPopupWindow();

                }

            }
        });
    }

    @Override
    public void getRoomQueueData(List<Entry<String, String>> dataList) {
        //处理数据
        MikePlaceBean userSelfPlaceBean = ChatRoomQueueProvider.getInstance().getUserSelfPlaceBean();
        this.userSelfPlaceBean = userSelfPlaceBean;

        musicShow(userSelfPlaceBean);
        initQueueData(dataList);
    }

    /**
     * Shows the music button only for a user whose role counts as manager, who is seated, and
     * whose seat number is below the limit: 9 in general, 10 when the category name is 派单.
     * Example: seat "8" shows it in any room, seat "9" only in a 派单 room, seat "10" never. The
     * seat string must parse as an integer. While shown, the icon spins if music is playing,
     * otherwise its animation is cleared.
     */
    public void musicShow(MikePlaceBean userSelfPlaceBean) {

        if (ChatManagerUtils.getChatManagerUtils().getUserRoleIsManage() ) {
            if(userSelfPlaceBean!=null &&   userSelfPlaceBean.getUser()!=null){
                int index = 9;
                if (baseInfoBean.getCategoryName().equals("派单")) {
                    index = 10;
                }
                if (Integer.parseInt(userSelfPlaceBean.getMicSeat()) < index) {
                    llMusicPlay.setVisibility(View.VISIBLE);
                    if (ChatManagerUtils.getChatManagerUtils().getChatRoomMusicManager().isPlay()) {
                        SystemUtil.rotateAnim(ivMusicPlay);
                    } else {
                        if(ivMusicPlay.getAnimation()!=null){
                            ivMusicPlay.clearAnimation();
                        }
                    }
                } else {
                    llMusicPlay.setVisibility(View.GONE);
                }
            }else {
                llMusicPlay.setVisibility(View.GONE);
            }
        } else {
            llMusicPlay.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ChatManagerUtils.getChatManagerUtils().setCustomNotification(null);
        // A newer room screen may have registered itself meanwhile; only this fragment's own
        // music callback is cleared.
        if (ChatManagerUtils.getChatManagerUtils().getChatRoomMusicManager().getChatRoomMusicCallback() == this) {
            ChatManagerUtils.getChatManagerUtils().getChatRoomMusicManager().setChatRoomMusicCallback(null);
        }
        if (mKeyBoardListener != null) {
            mKeyBoardListener.setOnSoftKeyBoardChangeListener(null);
            mKeyBoardListener = null;
        }
    }

    @Override
    public void loadData() {
        simpleMessageList = ChatManagerUtils.getChatManagerUtils().getSimpleMessageList();
        chatRoomRvMsgAdapter = new ChatRoomRvMsgAdapter(simpleMessageList, ownerId, compereId,managerList);
        rvChatMsg.setAdapter(chatRoomRvMsgAdapter);

        chatRoomRvMsgAdapter.addChildClickViewIds(R.id.tv_user_name);
        chatRoomRvMsgAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                // Taps on a user name open that sender's profile, with the attachment cast chosen
                // by type: 2 greeting (skipped when the member is null or a visitor), 3 text, 4
                // gift; other types do nothing.
                if(simpleMessageList.get(position).getType()==2) {

                    GreetAttachment greetAttachment = (GreetAttachment)simpleMessageList.get(position);
                    if (greetAttachment.getMember() != null) {
                        Log.e("sss", "onItemChildClick: --> "+ greetAttachment.getMember().isVisitor());
                    }
                    if (greetAttachment.getMember() != null && !greetAttachment.getMember().isVisitor()) {
                        showUserDialog(greetAttachment.getMember());
                    }
                }else if(simpleMessageList.get(position).getType()==3){
                    TextAttachment textAttachment = (TextAttachment)simpleMessageList.get(position);
                    showUserDialog(textAttachment.getMember());
                }else if(simpleMessageList.get(position).getType()==4){
                    GiftAttachment giftAttachment = (GiftAttachment)simpleMessageList.get(position);
                    showUserDialog(giftAttachment.getMember());
                }

            }
        });


        // Puts the welcome line at the head of the list before scrolling to the newest message.
        getWelComeText();

        scrollToBottom();
    }


    /**
     * 显示用户详情
     * @param info
     */
    protected abstract void showUserDialog(UserInfo info);



    @Override
    public void receiveRoomMsg(ArrayList<CustomAttachment> simpleMessageList) {
        if (chatRoomRvMsgAdapter != null) {

            chatRoomRvMsgAdapter.setNewData(simpleMessageList);
            chatRoomRvMsgAdapter.notifyDataSetChanged();
            scrollToBottom();
        }
    }

    @Override
    public void receiveRoomGiftMsg(GiftAttachment giftAttachment) {
        if (getActivity() == null) {
            return;
        }
        Gift gift = giftAttachment.getGift();

        if (gift == null || giftAttachment.getMember() == null) {
            return;
        }
        gift.setSendUserInfo(giftAttachment.getMember());
        if (gift != null && gift.isLastGift()) {
            if (gift.getAmount() > 1) {
                showGiftNoBatterAnimation(gift);
            } else {
                showGiftAnimation(gift);
            }
        }
    }

    @Override
    public void update(Observable observable, Object data) {
        baseInfoBean = (RoomBaseInfoBean) data;
        Log.d("sss", "baseInfoBean: --》《" + baseInfoBean.getManagerList());
        ownerId = baseInfoBean.getOwnerId();
        roomId = baseInfoBean.getWyRoomId();
        compereId = baseInfoBean.getCompereId();
        managerList = baseInfoBean.getManagerList();
        roomIdcode = baseInfoBean.getRoomIdcode();
        initBaseRoomInfo();
        getWelComeText();
        musicShow(userSelfPlaceBean);
    }

    /**
     * 获取欢迎词
     */
    private void getWelComeText() {
        if (chatRoomRvMsgAdapter == null) {
            return;
        }

        chatRoomRvMsgAdapter.upDateType(baseInfoBean.getOwnerId(), baseInfoBean.getCompereId(), baseInfoBean.getManagerList());
        if (chatRoomRvMsgAdapter.getData().size() > 0) {
            if (!TextUtil.isEmpty(baseInfoBean.getWelcome())) {
                if(chatRoomRvMsgAdapter.getData().get(0).getType()==1){
                    chatRoomRvMsgAdapter.setData(0, new WelcomeAttachment(1, baseInfoBean.getWelcome(), baseInfoBean.getWelcomeColor()));
                }else {
                    chatRoomRvMsgAdapter.addData(0, new WelcomeAttachment(1, baseInfoBean.getWelcome(), baseInfoBean.getWelcomeColor()));
                }
            }
        } else {
            if (!TextUtil.isEmpty(baseInfoBean.getWelcome())) {
                chatRoomRvMsgAdapter.addData(0, new WelcomeAttachment(1, baseInfoBean.getWelcome(), baseInfoBean.getWelcomeColor()));
            }

        }

        chatRoomRvMsgAdapter.notifyDataSetChanged();
    }



    /**
     * 下麦
     */
    public void getRequestDownWheat() {
        Map<String, Object> map = new HashMap<>();
        map.put("roomId", baseInfoBean.getId());
        getMicDisconnectApi.setMap(map);
        httpManager.doHttpDeal(getMicDisconnectApi);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Observer registration here is paired with deleteObserver in onPause, so room updates
        // only reach a resumed fragment; the audio callback is also re-registered on every resume.
        RoomDataObservable.getInstance().addObserver(this);
        ChatManagerUtils.getChatManagerUtils().setRoomChatNERtcCallbackImp(roomChatNERtcCallback);

    }

    /**
     * 音频房间回调
     */
    RoomChatNERtcCallback roomChatNERtcCallback = new RoomChatNERtcCallback() {

        @Override
        public void onClientRoleChange(int oldRole, int newRole) {

        }

        @Override
        public void onDisconnect(int reason) {

        }

        @Override
        public void onConnectionTypeChanged(int newConnectionType) {

        }

        @Override
        public void onLocalAudioVolumeIndication(int volume) {
            getLocalVolumeIndication(volume);

            if(userSelfPlaceBean!=null && userSelfPlaceBean.getUser()!=null) {
                if (baseInfoBean.isSendVoice()) {
                    // temp holds the last reported level, 0 meaning none yet. A level is sent only
                    // when it and temp are both under 30 or both over 30. Example: temp 20, level
                    // 25 sends and sets temp to 25; temp 20, level 50 sends nothing and keeps 20;
                    // a level of exactly 30 is never sent.
                    if (temp == 0) {
                        temp = volume;
                    }

                    if (temp < 30 && volume < 30 || temp > 30 && volume > 30) {
                        temp = volume;
                        sendSpeakVolume(userSelfPlaceBean.getMicSeat(), volume);
                    }
                }

                int microphoneVolume = ChatManagerUtils.getChatManagerUtils().getChatRoomMusicManager().getPlayMusicSound();

                // On seat "0" the accompaniment ducks while Util.isDownMusic(volume) holds: music
                // volume minus the room's accompaniment value, floored at 0 (music 80, value 30
                // gives 50; music 20, value 30 gives 0), applied to both playback and send;
                // otherwise the full music volume is restored.
                if (userSelfPlaceBean.getMicSeat().equals("0")) {
                    if (Util.isDownMusic(volume)) {
                        int i = microphoneVolume - baseInfoBean.getAccompanimentVolumeValue();
                        if (i < 0) {
                            i = 0;
                        }

                        NERtcEx.getInstance().setAudioMixingPlaybackVolume(i);
                        NERtcEx.getInstance().setAudioMixingSendVolume(i);
                    } else {
                        NERtcEx.getInstance().setAudioMixingPlaybackVolume(microphoneVolume);
                        NERtcEx.getInstance().setAudioMixingSendVolume(microphoneVolume);
                    }
                }

            }


            if (baseInfoBean.isSendVoice() && userSelfPlaceBean!=null && userSelfPlaceBean.getUser()!=null) {
                if (temp == 0) {
                    temp = volume;
                }

                if (temp < 30 && volume < 30 || temp > 30 && volume > 30) {
                    temp = volume;
                    sendSpeakVolume(userSelfPlaceBean.getMicSeat(), volume);
                }
            }
        }



        @Override
        public void onReJoinChannel(int result, long channelId) {

        }

        @Override
        public void onUserAudioStart(long uid) {

        }

        @Override
        public void onUserAudioMute(long uid, boolean mute) {

        }

        @Override
        public void onReconnectingStart() {

        }

        @Override
        public void onRemoteAudioVolumeIndication(NERtcAudioVolumeInfo[] volumeArray, int totalVolume) {
            upDataAllWave(volumeArray, totalVolume);
        }

        @Override
        public void onJoinChannel(int result, long channelId, long elapsed, long uid) {
            if (result == 0) {
                countJoinRetry = 0;
                //公麦用户再后台注册channel
                getRequestUpWheat(channelId);
            } else {
                countJoinRetry++;
                if (countJoinRetry > 3) {
                    IToast.show("进入音频房间失败" + result);
                } else {
                    ConfigChatRoomUtils.joinAudioRoom(baseInfoBean);
                }
            }
        }

        @Override
        public void onLeaveChannel(int result) {

        }

        @Override
        public void onUserJoined(long uid) {

        }

        @Override
        public void onUserLeave(long uid, int reason) {

        }

        @Override
        public void onAudioEffectFinished(int effectId) {

        }


        @Override
        public void onAudioMixingStateChanged(int reason) {
            if (reason == 0) {
                ChatManagerUtils.getChatManagerUtils().getChatRoomMusicManager().getPlayNext();
            } else {
                IToast.show("伴音出错了");
            }
        }

        @Override
        public void onAudioMixingTimestampUpdate(long timestamp) {
            // Progress is a percentage of the mixing duration, in the same unit as timestamp; e.g.
            // 30000 of 120000 gives 25.
            int  progress =  (int)(timestamp / (NERtcEx.getInstance().getAudioMixingDuration() * 1.0)*100);
            if (chatRoomMusicPop != null) {
                chatRoomMusicPop.setSeekBar(progress);
            }
        }

        @Override
        public void onAudioDeviceChanged(int deviceType) {

        }

        @Override
        public void onAudioDeviceStateChange(int deviceType, int deviceState) {

        }

    };



    protected abstract View getChildSeatView();

    protected abstract View getMidView();

    protected abstract View getChildBottomView();

    /**
     * 本地音量变化
     *
     * @param volume
     */
    protected abstract void getLocalVolumeIndication(int volume);


    /**
     * Time of the last handled sound-data callback, used to drop callbacks that come within 800 ms
     * of it.
     */
    private long lastTime = 0;

   IPlayerSoundCallback IPlayerSoundCallback = new IPlayerSoundCallback() {
        @Override
        public void soundDataCall(List<String> data) {
            try {
                if ((System.currentTimeMillis() - lastTime) > 800) {
                    lastTime = System.currentTimeMillis();
                    org.json.JSONObject jsonRet = new org.json.JSONObject(data.get(0));

                    String mixAudioInfo = jsonRet.getString("MixAudioInfo");
                    org.json.JSONObject jsonObject = new org.json.JSONObject(mixAudioInfo);

                    JSONArray jsonArray = jsonObject.getJSONArray("NodesInfo");
                    NERtcAudioVolumeInfo[] volumeArray = new NERtcAudioVolumeInfo[jsonArray.length()];
                    for (int i = 0; i < jsonArray.length(); i++) {
                        String nodeText = jsonArray.get(i).toString();

                        org.json.JSONObject nodeObject = new org.json.JSONObject(nodeText);

                        NERtcAudioVolumeInfo volumeInfo = new NERtcAudioVolumeInfo();
                        volumeInfo.volume = nodeObject.getInt("Energy");
                        volumeInfo.uid = nodeObject.getLong("Uid");
                        volumeArray[i] = volumeInfo;
                    }
                    upDataAllWave(volumeArray, 0);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }


        }
    };

    protected abstract void upDataAllWave(NERtcAudioVolumeInfo[] volumeArray, int totalVolume);


    /**
     * 获取公麦上麦请求
     *
     * @param channelId
     */
    private void getRequestUpWheat(long channelId) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("roomId", baseInfoBean.getId());
        map.put("channelId", String.valueOf(channelId));
        getMicconnectApi.setMap(map);
        httpManager.doHttpDeal(getMicconnectApi);
    }

    /**
     * Last voice level sent by sendSpeakVolume's callers; 0 means nothing sent yet.
     */
    private int temp = 0;

    /**
     * Consecutive failed channel joins; reset to 0 by a successful join.
     */
    private int countJoinRetry = 0;

    /**
     * 上报音浪
     *
     * @param index
     * @param speakNum
     */
    private void sendSpeakVolume(String index, int speakNum) {
        SpeakAttachment speakAttachment = new SpeakAttachment();
        speakAttachment.setSpeakContent(new SpeakContent(index, speakNum));
        speakAttachment.setMember(userInfo);
        speakAttachment.setType(12);
        ChatRoomMessage customMessage = ChatRoomMessageBuilder.createChatRoomCustomMessage(roomId, speakAttachment);
        chatRoomService.sendMessage(customMessage, false).setCallback(new MyChatRequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {
            }

        });
    }

    @Override
    public void onPause() {
        super.onPause();
        RoomDataObservable.getInstance().deleteObserver(this);
    }

    /**
     * 关闭输入框
     */
    public void dismissInputDialog() {
        if (inputTextMsgDialog != null) {
            if (inputTextMsgDialog.isShowing()) {
                inputTextMsgDialog.dismiss();
            }
            inputTextMsgDialog.cancel();
            inputTextMsgDialog = null;
        }
    }

    /**
     * The dialog must have been created by initInputTextMsgDialog first.
     */
    public void showInputTextMsgDialog() {
        inputTextMsgDialog.show();
    }

    public void initInputTextMsgDialog() {//设置键盘

        // Returns early when goLogin returns false; otherwise the old dialog is torn down, so the
        // null check below always builds a fresh dialog with its send listener.
        boolean isLogin = AppCommonUtils.goLogin(getActivity());
        if (!isLogin) {
            return;
        }
        dismissInputDialog();
        if (inputTextMsgDialog == null) {
            inputTextMsgDialog = new InputTextMsgDialog(getActivity(), R.style.LoadDialog);
            inputTextMsgDialog.setHint("说点什么吧");
            inputTextMsgDialog.setmOnTextSendListener(new InputTextMsgDialog.OnTextSendListener() {
                @Override
                public void onTextSend(String msg) {
                    sendTextMessage(msg);
                }

                @Override
                public void dismiss() {
                    KeyboardUtils.hideKeyboard(getActivity());
                }


            });
        }
        showInputTextMsgDialog();
    }

    /**
     * 礼物弹出框,单次赠送礼物
     *
     * @param gift
     */
    public void showGiftAnimation(Gift gift) {
        // Queues a single-send gift banner in giftControl.
        giftControl.loadGift(gift);
    }

    /**
     * 礼物弹出框,连击赠送礼物
     *
     * @param gift
     */
    public void showGiftNoBatterAnimation(Gift gift) {
        // Combo sends use the two-argument loadGift with false.
        giftControl.loadGift(gift, false);
    }

    @Override
    public void onNext(String resulte, String mothead) {


        if (mothead.equals(getsensitiveApi.getMethod())) {
            try {
                JSONObject jsonObject = new JSONObject(resulte);

                if ("0".equals(jsonObject.getString("statusCode"))) {
                    JSONObject statusData = jsonObject.getJSONObject("statusData");
                    String resultCode = statusData.getString("resultCode");
                    if ("0".equals(resultCode)) {
                        JSONArray resultData = statusData.getJSONArray("resultData");
                        if (!sensitiveList.isEmpty()) {
                            sensitiveList.clear();
                        }
                        if (resultData != null && (resultData.length() > 0)) {
                            for (int i = 0; i < resultData.length(); i++) {
                                sensitiveList.add(resultData.getString(i));
                            }
                        }

                        SensitiveWordsUtils.init(sensitiveList);
                    }
                }

            } catch (org.json.JSONException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * 发送礼物
     */
    public synchronized void sendGiftMessage(Gift gift) {
        final GiftAttachment giftAttachment = new GiftAttachment();
        try {
            giftAttachment.setGift(gift.clone());
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        giftAttachment.setMember(userInfo);
        giftAttachment.setType(4);
        ChatRoomMessage customMessage = ChatRoomMessageBuilder.createChatRoomCustomMessage(roomId, giftAttachment);
        AliYunLogManager.getAliYunLogManagers().sendLog("发送礼物消息"+ JSON.toJSON(giftAttachment));
        chatRoomService.sendMessage(customMessage, false).setCallback(new MyChatRequestCallback<Void>() {


            @Override
            public void onSuccess(Void param) {
                simpleMessageList.add((CustomAttachment) customMessage.getAttachment());
                chatRoomRvMsgAdapter.notifyItemInserted(simpleMessageList.size() - 1);
                scrollToBottom();
            }
        });
    }

    /**
     * The scroll runs 500 ms later on a Handler of the current thread's looper, and only when the
     * list is not empty at call time.
     */
    protected void scrollToBottom() {

        if (chatRoomRvMsgAdapter.getItemCount() > 0) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    rvChatMsg.scrollToPosition(chatRoomRvMsgAdapter.getItemCount() - 1);
                }
            }, 500);
        }
    }

    /**
     * 播放礼物动画
     *
     * @param url
     */
    public void playGiftAnimation(String url) {
        // Does nothing without an attached activity or with an empty URL; otherwise a new SVG pop
        // plays the URL.
        if (getActivity() == null) {
            return;
        }

        if (TextUtil.isEmpty(url)) {
            return;
        }
        ChatRoomGiftSVGPop chatRoomGiftSVGPop = new ChatRoomGiftSVGPop(getActivity());
        chatRoomGiftSVGPop.goShowSvgPop(url);
    }

    /**
     * 发送文字
     */
    private void sendTextMessage(String msg) {//消息
        // With a non-empty sensitive list, matches are replaced with '*' using rule 2 of
        // SensitiveWordsUtils before sending as a type 3 message.
        final TextAttachment textAttachment = new TextAttachment();
        String content = msg;
        if (!sensitiveList.isEmpty()) {
            content = SensitiveWordsUtils.replaceSensitiveWord(content, '*', 2);   //替换所有敏感字符
        }
        textAttachment.setContent(content);
        textAttachment.setMember(userInfo);
        textAttachment.setType(3);
        ChatRoomMessage customMessage = ChatRoomMessageBuilder.createChatRoomCustomMessage(roomId, textAttachment);
        AliYunLogManager.getAliYunLogManagers().sendLog("发送文本消息"+ JSON.toJSON(textAttachment));
        chatRoomService.sendMessage(customMessage, false).setCallback(new RequestCallback<Void>() {


            @Override
            public void onSuccess(Void param) {

                // On success the sent attachment is appended, the keyboard hidden, and the list
                // scrolled after 500 ms.
                simpleMessageList.add((CustomAttachment) customMessage.getAttachment());
                chatRoomRvMsgAdapter.notifyItemInserted(simpleMessageList.size() - 1);
                KeyboardUtils.hideKeyboard(getActivity());
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        rvChatMsg.scrollToPosition(chatRoomRvMsgAdapter.getItemCount() - 1);
                    }
                }, 500);

            }


            @Override
            public void onFailed(int code) {
                // Code 13004 shows the muted-user toast; other failures and exceptions are silent.
                if (code == 13004) {//禁言
                    IToast.show("您已被禁言，禁止发送消息！");
                }
            }

            @Override
            public void onException(Throwable exception) {
            }
        });


    }

    @Override
    public void playMusicCallback(boolean play) {
        if (play) {
            if (ivMusicPlay != null) {
                SystemUtil.rotateAnim(ivMusicPlay);
            }
        } else {
            if (ivMusicPlay != null && ivMusicPlay.getAnimation() != null) {
                ivMusicPlay.clearAnimation();
            }
        }
    }

    /**
     * Called from initViews after room fields are set and before the first HTTP request.
     */
    protected abstract void initChildView();


    protected abstract void initBaseRoomInfo();

    /**
     * Receives the raw queue entries after the user's own seat has been stored and the music
     * button updated.
     */
    protected abstract void initQueueData(List<Entry<String, String>> dataList);

}
