/*
 * Keeps one process-wide session for a voice chat room: it enters and leaves the NIM chat room,
 * joins and leaves the NERtc audio channel, plays the room's live stream through NELivePlayer, and
 * shows a floating view while the room screen is closed. enterChatRoom registers the message
 * observer, starts the stream and opens ChatRoomActivity, and each received room message is
 * converted into a SimpleMessage in simpleMessageList before the batch is passed to an outside
 * listener. Leaving first reads the room queue to find the current user's entry and releases it as
 * host seat, on-mic seat or waiting place. Only then does exitOneRoom or exitOneRoomIntoOneRoom
 * stop the stream, leave the channel and exit the room. NERtc engine events are forwarded to one
 * registered RoomChatNERtcCallback, and the microphone, speaker, music and play-index flags are
 * reset on each successful entry.
 */
package com.dd373.game.audioroom.custom;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.dd373.game.App;
import com.dd373.game.R;
import com.dd373.game.audioroom.ChatRoomActivity;
import com.dd373.game.audioroom.bean.ChatRoomDTOBean;
import com.dd373.game.audioroom.floatframe.CFloatingManager;
import com.dd373.game.audioroom.floatframe.CFloatingView;
import com.netease.lava.nertc.sdk.NERtcEx;
import com.netease.lava.nertc.sdk.NERtcOption;
import com.netease.lava.nertc.sdk.NERtcParameters;
import com.netease.lava.nertc.sdk.stats.NERtcAudioVolumeInfo;
import com.netease.lava.nertc.sdk.video.NERtcVideoStreamType;
import com.netease.neliveplayer.sdk.NELivePlayer;
import com.netease.neliveplayer.sdk.model.NEAutoRetryConfig;
import com.netease.nim.uikit.bean.MikePlaceBean;
import com.netease.nim.uikit.bean.SimpleMessage;
import com.netease.nim.uikit.custom.CustomAttachment;
import com.netease.nim.uikit.custom.GiftAttachment;
import com.netease.nim.uikit.custom.GreetAttachment;
import com.netease.nim.uikit.custom.TextAttachment;
import com.netease.nim.uikit.custom.UserInfo;
import com.netease.nim.uikit.httpapi.UpdateCompereIdApi;
import com.netease.nim.uikit.utils.GlideUtils;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.ChatRoomServiceObserver;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomInfo;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomKickOutEvent;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomNotificationAttachment;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.netease.nimlib.sdk.util.Entry;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.AppManager;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.http.HttpManager;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.utils.IToast;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.utils.SharedPreferencesHelper;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Retrofit;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Lazily created singleton. The private constructor configures and initializes the NERtc engine,
 * so every caller shares one player, one floating view handle and one message list.
 */
public class ChatRoomManagerUtils {

    /**
     * volatile is needed for the double-checked locking in getChatRoomManagerUtils, so another
     * thread cannot see a reference to an instance whose constructor has not finished.
     */
    private static volatile ChatRoomManagerUtils instance;
    /**
     * Handle to the floating room view; the kick-out observer, exitOneRoom and a successful
     * enterChatRoom remove the view and set this to null, and jumpToPage reads it to decide
     * whether a room is already open.
     */
    private CFloatingManager.FloatingImp floatingImp=null;
    /**
     * Live-stream player for the current room; playRoomSound creates a new one each time, and
     * playRoomPause stops and releases it.
     */
    private NELivePlayer mLivePlayer=null;
    /**
     * Receives the sync content lists reported by the player; while it is null those lists are
     * ignored.
     */
    private SoundCallback soundCallback;
    /**
     * The single outside listener that neRtcCallback forwards engine events to; while it is null
     * the events are dropped.
     */
    private RoomChatNERtcCallback roomChatNERtcCallback;
    /**
     * Outside listener that gets each non-empty batch of received messages after the batch has
     * been converted into simpleMessageList.
     */
    private ChatRoomMsgObserver chatRoomMsgObserver;
    /**
     * Messages converted by initChatRoomMessage plus those added through addMsgInfo; created in
     * the constructor and cleared on each successful room entry.
     */
    private ArrayList<SimpleMessage> simpleMessageList;
    private boolean isOnActor=false;
    private boolean isMicrophone=true;
    private boolean isSpeaker=true;
    private boolean isPlayMusic=false;
    private int currentPlayIndex=0;
    /**
     * One static request object shared by both host exit paths; its parameter map is overwritten
     * before each call.
     */
    private static UpdateCompereIdApi updateCompereIdApi=new UpdateCompereIdApi();
    /**
     * Room of the last successful entry; the message observer filters by its room id and
     * initChatRoomMessage compares senders with its owner and compere ids.
     */
    private ChatRoomDTOBean roomDTOBean;

    /**
     * Returns the live list itself, so callers see later additions and the clear done on the next
     * entry.
     */
    public ArrayList<SimpleMessage> getSimpleMessageList() {
        return simpleMessageList;
    }

    public void setSimpleMessageList(ArrayList<SimpleMessage> simpleMessageList) {
        this.simpleMessageList = simpleMessageList;
    }

    public int getCurrentPlayIndex() {
        return currentPlayIndex;
    }

    public void setCurrentPlayIndex(int currentPlayIndex) {
        this.currentPlayIndex = currentPlayIndex;
    }

    public boolean isPlayMusic() {
        return isPlayMusic;
    }

    public void setPlayMusic(boolean playMusic) {
        isPlayMusic = playMusic;
    }

    public boolean isSpeaker() {
        return isSpeaker;
    }

    public void setSpeaker(boolean speaker) {
        isSpeaker = speaker;
    }

    public boolean isMicrophone() {
        return isMicrophone;
    }

    public void setMicrophone(boolean microphone) {
        isMicrophone = microphone;
    }

    public boolean isOnActor() {
        return isOnActor;
    }

    public void setOnActor(boolean onActor) {
        // Assigning only when the value differs gives the same result as a plain assignment.
        if (onActor != isOnActor) {
            isOnActor = onActor;
        }
    }

    /**
     * The outer check avoids locking once the instance exists; the inner check stops two threads
     * that both saw null from each building an instance.
     */
    public static ChatRoomManagerUtils getChatRoomManagerUtils() {
        if (instance == null) {
            synchronized (ChatRoomManagerUtils.class) {
                if (instance == null) {
                    instance = new ChatRoomManagerUtils();
                }
            }
        }
        return instance;
    }

    /**
     * Passing null marks that no floating view is shown, which lets jumpToPage enter a room again.
     */
    public void setFloatingImp(CFloatingManager.FloatingImp floatingImp) {
        this.floatingImp = floatingImp;
    }

    /**
     * Builds a movable floating view for the given room and fills its header image, title and type
     * label, then starts listening for kick-out events. Tapping the view reopens ChatRoomActivity
     * for the same room without entering it again.
     */
    public void createUpdateFloatView(ChatRoomDTOBean chatRoomDTOBean){
        // The handle is kept in the field so the kick-out, exit and entry paths can remove this
        // view later.
        floatingImp= CFloatingManager.build()
                .setLayout(R.layout.view_chat_room_float)
                .setInitViews(new CFloatingView.IFloatingViews(){
                    @Override
                    public void onInitViews(CFloatingView floatingView) {
                        floatingView.view.findViewById(R.id.img_close).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        });
                    }
                })
                .setListener(new CFloatingView.MagnetViewListener(){
                    @Override
                    public void onRemove(CFloatingView floatingView) {
                    }
                    @Override
                    public void onClick(CFloatingView floatingView) {
                        // Reopening needs a logged-in NIM client; otherwise only a toast is shown
                        // and the view stays.
                        if (NIMClient.getStatus()== StatusCode.LOGINED){
                            // Any ChatRoomActivity still open is asked to finish before a new one
                            // is started from the current activity.
                            AppManager.getAppManager().finishActivity(ChatRoomActivity.class);
                            Intent intent=new Intent(AppManager.getAppManager().currentActivity(),ChatRoomActivity.class);
                            intent.putExtra("roomInfo",chatRoomDTOBean);
                            // Unlike the launch in enterChatRoom, this one adds "isAlready" true,
                            // and no room entry or stream restart is done here.
                            intent.putExtra("isAlready",true);
                            AppManager.getAppManager().currentActivity().startActivity(intent);
                        }else {
                            IToast.show("聊天系统未登录");
                        }
                    }

                    @Override
                    public void onEndAppear(CFloatingView floatingView) {

                    }

                    @Override
                    public void onEndHide(CFloatingView floatingView) {

                    }
                })
                .setIsMovable(true)//设置悬浮View是否可以被移动
                .setIsHideEdge(false)
                .create();
        //获取布局中的控件
        CircleImageView iv_header = (CircleImageView) floatingImp.mCFloatingView.findViewById(R.id.iv_header);
        // The image is loaded with the application context, not an activity.
        GlideUtils.loadImageView(App.getInstance(),chatRoomDTOBean.getRoomPic(),iv_header);
        //名称
        TextView tv_title = (TextView) floatingImp.mCFloatingView.findViewById(R.id.tv_title);
        tv_title.setText(chatRoomDTOBean.getRoomName());
        TextView tv_name = (TextView) floatingImp.mCFloatingView.findViewById(R.id.tv_name);
        // The label is the room type followed by the fixed 聊天室 suffix.
        tv_name.setText(chatRoomDTOBean.getRoomType()+"聊天室");

        //踢出聊天室监听
        NIMClient.getService(ChatRoomServiceObserver.class).observeKickOutEvent(kickOutObserver,true);

    }

    //关闭直播间页面浮层监听
    public void closeFloatExitRoom(ChatRoomDTOBean chatRoomDTOBean){
        //请求麦序
        exitRoomQueueInfo(chatRoomDTOBean);
        // The exit request above runs asynchronously, so both observers are deregistered right
        // away; messages that arrive while the exit is still running are no longer converted.
        NIMClient.getService(ChatRoomServiceObserver.class).observeReceiveMessage(observer,false);
        NIMClient.getService(ChatRoomServiceObserver.class).observeKickOutEvent(kickOutObserver,false);

    }
    //踢出聊天室监听
    private Observer<ChatRoomKickOutEvent> kickOutObserver=new Observer<ChatRoomKickOutEvent>() {
        @Override
        public void onEvent(ChatRoomKickOutEvent chatRoomKickOutEvent) {
            // A kick-out shows a toast, stops the live stream and removes the floating view.
            IToast.show("您已经被管理员踢出房间");
            // Stops the live stream through the singleton, which is this same instance.
            getChatRoomManagerUtils().playRoomPause();
            if (getChatRoomManagerUtils().getFloatingImp() != null) {
                getChatRoomManagerUtils().getFloatingImp().remove();
            }
            // Clearing the handle lets a later jumpToPage call enter a room again.
            getChatRoomManagerUtils().setFloatingImp(null);
        }
    };

    public CFloatingManager.FloatingImp getFloatingImp() {
        return floatingImp;
    }


    /**
     * Enters the room only when NIM is logged in and no floating view already carries a room bean.
     * When the floating view does hold a room, the call does nothing. Before entering, the room's
     * last time is stamped with the current time in milliseconds.
     */
    public void jumpToPage(Activity activity,ChatRoomDTOBean roomInfo){
        if (NIMClient.getStatus()==StatusCode.LOGINED){
            if (ChatRoomManagerUtils.getChatRoomManagerUtils().getFloatingImp()!=null){
                // A floating view holding a room means a room is already joined, so this branch is
                // left empty and no entry happens.
                if (ChatRoomManagerUtils.getChatRoomManagerUtils().getFloatingImp().getChatRoomDTOBean()!=null){

                }else {
                    roomInfo.setLastTime(System.currentTimeMillis());
                    enterChatRoom(activity,roomInfo);
                }
            }else {
                roomInfo.setLastTime(System.currentTimeMillis());
                enterChatRoom(activity,roomInfo);
            }
        }else {
            IToast.show("聊天系统未登录");
        }

    }
    /**
     * Reads the old room's queue, releases the current user's entry and then leaves the room. The
     * fetch failure and exception callbacks, the no-match case and the three release helpers all
     * reach exitOneRoom in every callback, so the room is left even when releasing the place
     * fails.
     */
    public void exitRoomQueueInfo(ChatRoomDTOBean exitChatRoomDTOBean){
        SharedPreferencesHelper helper = SharedPreferencesHelper.getIntance(App.getInstance());
        // The user id is read from shared preferences as a string and defaults to "" when none has
        // been stored.
        String userId = helper.getSharedPreference("userId","").toString();
        // Loads the current user's own NIM profile; its name, avatar and extension fill the
        // UserInfo below.
        NimUserInfo nimUserInfo = NIMClient.getService(UserService.class).getUserInfo(userId);//这个账户是我自己
        String nickName = nimUserInfo.getName();
        String userHeader = nimUserInfo.getAvatar();
        Map<String, Object> extensionMap = nimUserInfo.getExtensionMap();
        String level="";
        // The level stays "" when the extension map is null, empty or has no "level" key; the
        // value is cast to String.
        if (extensionMap!=null&&!extensionMap.isEmpty()){
            for (Map.Entry<String, Object> entry : extensionMap.entrySet()) {
                if (entry.getKey().equals("level")) {
                    level = (String) entry.getValue();
                }
            }
        }
        // Of this object only the user id is read in the callback below.
        UserInfo userInfo=new UserInfo();
        userInfo.setAvatar(userHeader);
        userInfo.setLevel(level);
        userInfo.setNickName(nickName);
        userInfo.setUserId(userId);
        // Queue entries are keyed by position strings, and each value is the JSON of a
        // MikePlaceBean that holds the seated user.
        NIMClient.getService(ChatRoomService.class).fetchQueue(exitChatRoomDTOBean.getWxRoomId()).setCallback(new RequestCallback<List<Entry<String, String>>>() {
            @Override
            public void onSuccess(List<Entry<String, String>> result) {
                if (result!=null){
                    for (Entry<String, String> itemEntry : result) {
                        // Entries with an empty key or value cannot be matched, so they are
                        // skipped.
                        if (TextUtils.isEmpty(itemEntry.key)||TextUtils.isEmpty(itemEntry.value)){
                            continue;
                        }
                        MikePlaceBean mikePlaceBeanx= JSON.parseObject(itemEntry.value, MikePlaceBean.class);
                        // Entries without a parsed bean, user or user id are skipped, so
                        // unoccupied places never match.
                        if (mikePlaceBeanx==null|| mikePlaceBeanx.getUser()==null|| mikePlaceBeanx.getUser().getUserId()==null){
                            continue;
                        }
                        // The first entry whose user id equals the stored one decides the release
                        // path. For example, key "0" goes to the host path, key "3" gives 3 < 9
                        // and frees that seat, and key "12" gives 12 > 8 and removes the waiting
                        // entry with pollQueue.
                        if (userInfo.getUserId().equals(mikePlaceBeanx.getUser().getUserId())){
                            if (itemEntry.key.equals("0")){
                                //判断为主持
                                MikePlaceBean mikePlaceBean= JSON.parseObject(itemEntry.value, MikePlaceBean.class);
                                exitCompereExitRoom(exitChatRoomDTOBean,mikePlaceBean);
                            }else if (Integer.valueOf(itemEntry.key)<9){
                                //上麦了
                                MikePlaceBean mikePlaceBean= JSON.parseObject(itemEntry.value, MikePlaceBean.class);
                                requestDownMaiExitRoom(exitChatRoomDTOBean, mikePlaceBean);
                            }else if (Integer.valueOf(itemEntry.key)>8){
                                //排麦了
                                cancelQueueLineExitRoom(exitChatRoomDTOBean,itemEntry.key);
                            }
                            // Returning ends the loop after the first match and skips the fallback
                            // exit below, because each release helper calls exitOneRoom itself.
                            return;
                        }
                    }
                }
               // Reached when the result is null or no entry belongs to the user, so the room is
               // left directly.
               exitOneRoom(exitChatRoomDTOBean.getWxRoomId());
            }
            @Override
            public void onFailed(int code) {
                exitOneRoom(exitChatRoomDTOBean.getWxRoomId());
            }

            @Override
            public void onException(Throwable exception) {
                exitOneRoom(exitChatRoomDTOBean.getWxRoomId());
            }
        });

    }
    /**
     * Frees an on-mic seat. Status 5 becomes 6 and any other status becomes 0, the user is
     * cleared, and the bean's JSON is written back under its micSeat key. The room is left
     * whatever the update returns.
     */
    private void requestDownMaiExitRoom(ChatRoomDTOBean exitChatRoomDTOBean, MikePlaceBean mikePlaceBean) {
        if (mikePlaceBean.getMicStatus()==5){
            mikePlaceBean.setMicStatus(6);
        }else {
            mikePlaceBean.setMicStatus(0);
        }
        mikePlaceBean.setUser(null);

        NIMClient.getService(ChatRoomService.class).updateQueue(exitChatRoomDTOBean.getWxRoomId(), mikePlaceBean.getMicSeat(), JSON.toJSON(mikePlaceBean).toString()).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {
                exitOneRoom(exitChatRoomDTOBean.getWxRoomId());
            }
            @Override
            public void onFailed(int code) {
                exitOneRoom(exitChatRoomDTOBean.getWxRoomId());
            }

            @Override
            public void onException(Throwable exception) {
                exitOneRoom(exitChatRoomDTOBean.getWxRoomId());
            }
        });
    }
    /**
     * Removes the user's waiting entry under the given key with pollQueue, then leaves the room
     * whatever the result.
     */
    private void cancelQueueLineExitRoom(ChatRoomDTOBean exitChatRoomDTOBean, String key) {
        NIMClient.getService(ChatRoomService.class).pollQueue(exitChatRoomDTOBean.getWxRoomId(),key).setCallback(new RequestCallback<Entry<String, String>>() {
            @Override
            public void onSuccess(Entry<String, String> param) {
                exitOneRoom(exitChatRoomDTOBean.getWxRoomId());
            }

            @Override
            public void onFailed(int code) {
                exitOneRoom(exitChatRoomDTOBean.getWxRoomId());
            }

            @Override
            public void onException(Throwable exception) {
                exitOneRoom(exitChatRoomDTOBean.getWxRoomId());
            }
        });
    }

    /**
     * Stops the stream, leaves the audio channel, exits the NIM room and removes the floating
     * view. The room is exited and the handle cleared whatever leaveChannel returns.
     */
    public void exitOneRoom(String roomId){
        playRoomPause();

        if (NERtcEx.getInstance().leaveChannel()==0){
            NIMClient.getService(ChatRoomService.class).exitChatRoom(roomId);
            if (floatingImp != null) {
                floatingImp.remove();
            }
            floatingImp=null;
        }else {
            NIMClient.getService(ChatRoomService.class).exitChatRoom(roomId);
            if (floatingImp != null) {
                floatingImp.remove();
            }
            floatingImp=null;
        }
    }

    /**
     * Host release. A server request first sets an empty compereId for the room's roomIdcode, and
     * only after it answers is seat 0 cleared in the queue with status 0. If the request fails,
     * the room is left without clearing the seat.
     */
    public void exitCompereExitRoom(ChatRoomDTOBean exitChatRoomDTOBean, MikePlaceBean mikePlaceBean) {
        Map<String, Object> map=new HashMap<>();
        map.put("compereId","");
        map.put("roomIdcode",exitChatRoomDTOBean.getRoomIdcode());
        // The shared static API object gets a new map each time, so the earlier request's
        // parameters are replaced.
        updateCompereIdApi.setMap(map);
        Retrofit retrofit = HttpManager.doHttpDealla(updateCompereIdApi);
        // The request runs on the io scheduler, and its callbacks are delivered on the Android
        // main thread.
        updateCompereIdApi.getObservable(retrofit).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        exitOneRoom(exitChatRoomDTOBean.getWxRoomId());
                    }

                    @Override
                    public void onNext(String response) {
                        mikePlaceBean.setUser(null);
                        // Unlike the on-mic path, the host seat always goes back to status 0, with
                        // no 5-to-6 case.
                        mikePlaceBean.setMicStatus(0);

                        NIMClient.getService(ChatRoomService.class).updateQueue(exitChatRoomDTOBean.getWxRoomId(), mikePlaceBean.getMicSeat(), JSON.toJSON(mikePlaceBean).toString()).setCallback(new RequestCallback<Void>() {
                            @Override
                            public void onSuccess(Void param) {
                                exitOneRoom(exitChatRoomDTOBean.getWxRoomId());
                            }
                            @Override
                            public void onFailed(int code) {
                                exitOneRoom(exitChatRoomDTOBean.getWxRoomId());
                            }
                            @Override
                            public void onException(Throwable exception) {
                                exitOneRoom(exitChatRoomDTOBean.getWxRoomId());
                            }
                        });
                    }
                });
    }


    /**
     *
     * @param exitChatRoomDTOBean 退出的房间
     * @param roomInfo 准备进入的房间
     */
    public void concelQueueexitOneRoomIntoOneRoom(ChatRoomDTOBean exitChatRoomDTOBean,ChatRoomDTOBean roomInfo){
        // Runs the same queue lookup as exitRoomQueueInfo, but every path here ends in
        // exitOneRoomIntoOneRoom, so once the old room's place is released the user moves into
        // roomInfo.
        SharedPreferencesHelper helper = SharedPreferencesHelper.getIntance(App.getInstance().getApplicationContext());
        String userId = helper.getSharedPreference("userId","").toString();
        NimUserInfo nimUserInfo = NIMClient.getService(UserService.class).getUserInfo(userId);//这个账户是我自己
        String nickName = nimUserInfo.getName();
        String userHeader = nimUserInfo.getAvatar();
        Map<String, Object> extensionMap = nimUserInfo.getExtensionMap();
        String level="";
        if (extensionMap!=null&&!extensionMap.isEmpty()){
            for (Map.Entry<String, Object> entry : extensionMap.entrySet()) {
                if (entry.getKey().equals("level")) {
                    level = (String) entry.getValue();
                }
            }
        }

        UserInfo userInfo=new UserInfo();
        userInfo.setAvatar(userHeader);
        userInfo.setLevel(level);
        userInfo.setNickName(nickName);
        userInfo.setUserId(userId);
        // The queue is read from the old room, and roomInfo is only carried through to the final
        // entry.
        NIMClient.getService(ChatRoomService.class).fetchQueue(exitChatRoomDTOBean.getWxRoomId()).setCallback(new RequestCallback<List<Entry<String, String>>>() {
            @Override
            public void onSuccess(List<Entry<String, String>> result) {
                if (result!=null){
                    for (Entry<String, String> itemEntry : result) {
                        if (TextUtils.isEmpty(itemEntry.key)||TextUtils.isEmpty(itemEntry.value)){
                            continue;
                        }
                        MikePlaceBean mikePlaceBeanx= JSON.parseObject(itemEntry.value, MikePlaceBean.class);
                        // Entries whose parsed bean has no user are skipped, so only occupied
                        // places are compared.
                        if (mikePlaceBeanx.getUser()==null){
                            continue;
                        }
                        if (userInfo.getUserId().equals(mikePlaceBeanx.getUser().getUserId())){
                            // Routing follows the same key rules as exitRoomQueueInfo: "0" takes
                            // the host path, keys below 9 free a seat, and keys above 8 remove a
                            // waiting entry.
                            if (itemEntry.key.equals("0")){
                                //判断为主持
                                MikePlaceBean mikePlaceBean= JSON.parseObject(itemEntry.value, MikePlaceBean.class);
                                exitCompereExitRoomIntoRoom(exitChatRoomDTOBean,mikePlaceBean,roomInfo);
                            }else if (Integer.valueOf(itemEntry.key)<9){
                                //上麦了
                                MikePlaceBean mikePlaceBean= JSON.parseObject(itemEntry.value, MikePlaceBean.class);
                                requestDownMaiExitRoomIntoRoom(exitChatRoomDTOBean,roomInfo, mikePlaceBean);
                            }else if (Integer.valueOf(itemEntry.key)>8){
                                //排麦了
                                cancelQueueLineExitRoomIntoRoom(exitChatRoomDTOBean,roomInfo,itemEntry.key);
                            }
                            // Returning skips the direct move below, because each release helper
                            // starts the move itself.
                            return;
                        }
                    }
                    // No entry belongs to the user, so the move starts without releasing anything.
                    exitOneRoomIntoOneRoom(exitChatRoomDTOBean,roomInfo);
                }else {
                    exitOneRoomIntoOneRoom(exitChatRoomDTOBean,roomInfo);
                }
            }
            @Override
            public void onFailed(int code) {
                exitOneRoomIntoOneRoom(exitChatRoomDTOBean,roomInfo);
            }

            @Override
            public void onException(Throwable exception) {
                exitOneRoomIntoOneRoom(exitChatRoomDTOBean,roomInfo);
            }
        });
    }
    /**
     * Host release before moving to another room. Unlike exitCompereExitRoom, the roomIdcode comes
     * from the old room's NIM extension rather than from the DTO bean. The compere id is then
     * cleared on the server and seat 0 is freed, and each failure still moves on to roomInfo.
     */
    public void exitCompereExitRoomIntoRoom(ChatRoomDTOBean exitChatRoomDTOBean, MikePlaceBean mikePlaceBean,ChatRoomDTOBean roomInfo) {
        NIMClient.getService(ChatRoomService.class).fetchRoomInfo(exitChatRoomDTOBean.getWxRoomId()).setCallback(new RequestCallback<ChatRoomInfo>() {
            @Override
            public void onSuccess(ChatRoomInfo chatRoomInfo) {
                // Stays "" when the room extension has no "roomIdcode" key.
                String roomIdcode="";
                Map<String, Object> extension = chatRoomInfo.getExtension();
                for (Map.Entry<String, Object> entry : extension.entrySet()) {
                    if (entry.getKey().equals("roomIdcode")) {
                        roomIdcode = (String) entry.getValue();
                    }
                }
                Map<String, Object> map=new HashMap<>();
                map.put("compereId","");
                map.put("roomIdcode",roomIdcode);
                // The shared static API object is reused here too, with its map replaced for this
                // room.
                updateCompereIdApi.setMap(map);
                Retrofit retrofit = HttpManager.doHttpDealla(updateCompereIdApi);
                updateCompereIdApi.getObservable(retrofit).
                        subscribeOn(Schedulers.io()).
                        observeOn(AndroidSchedulers.mainThread()).
                        subscribe(new Subscriber<String>() {
                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable e) {
                                exitOneRoomIntoOneRoom(exitChatRoomDTOBean,roomInfo);
                            }

                            @Override
                            public void onNext(String response) {
                                mikePlaceBean.setUser(null);
                                // As in the other host path, the seat status is reset to 0 and the
                                // user is cleared before the queue update.
                                mikePlaceBean.setMicStatus(0);

                                NIMClient.getService(ChatRoomService.class).updateQueue(exitChatRoomDTOBean.getWxRoomId(), mikePlaceBean.getMicSeat(), JSON.toJSON(mikePlaceBean).toString()).setCallback(new RequestCallback<Void>() {
                                    @Override
                                    public void onSuccess(Void param) {
                                        exitOneRoomIntoOneRoom(exitChatRoomDTOBean,roomInfo);
                                    }
                                    @Override
                                    public void onFailed(int code) {
                                        exitOneRoomIntoOneRoom(exitChatRoomDTOBean,roomInfo);
                                    }
                                    @Override
                                    public void onException(Throwable exception) {
                                        exitOneRoomIntoOneRoom(exitChatRoomDTOBean,roomInfo);
                                    }
                                });
                            }
                        });
            }
            @Override
            public void onFailed(int code) {
                exitOneRoomIntoOneRoom(exitChatRoomDTOBean,roomInfo);
            }
            @Override
            public void onException(Throwable exception) {
                exitOneRoomIntoOneRoom(exitChatRoomDTOBean,roomInfo);
            }
        });
    }
    /**
     * Stops the stream, then exits the old NIM room and enters roomInfo only if leaveChannel
     * returns 0; otherwise a toast is shown and the old NIM room is not exited. The floating view
     * is not touched here, because a successful enterChatRoom removes it.
     */
    public void exitOneRoomIntoOneRoom(ChatRoomDTOBean exitChatRoomDTOBean,ChatRoomDTOBean roomInfo){
        playRoomPause();
        if (NERtcEx.getInstance().leaveChannel()==0){
            NIMClient.getService(ChatRoomService.class).exitChatRoom(exitChatRoomDTOBean.getWxRoomId());
            // The application object serves as the Context, since only its shared preferences are
            // read during entry.
            enterChatRoom(App.getInstance(),roomInfo);
        }else {
            IToast.show("退出房间失败");
        }
    }
    /**
     * Same seat release as requestDownMaiExitRoom (status 5 becomes 6, anything else 0, user
     * cleared), but each outcome moves on into roomInfo.
     */
    private void requestDownMaiExitRoomIntoRoom(ChatRoomDTOBean exitChatRoomDTOBean,ChatRoomDTOBean roomInfo, MikePlaceBean mikePlaceBean) {
        if (mikePlaceBean.getMicStatus()==5){
            mikePlaceBean.setMicStatus(6);
        }else {
            mikePlaceBean.setMicStatus(0);
        }
        mikePlaceBean.setUser(null);

        NIMClient.getService(ChatRoomService.class).updateQueue(exitChatRoomDTOBean.getWxRoomId(), mikePlaceBean.getMicSeat(), JSON.toJSON(mikePlaceBean).toString()).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {
                exitOneRoomIntoOneRoom(exitChatRoomDTOBean,roomInfo);
            }
            @Override
            public void onFailed(int code) {
                exitOneRoomIntoOneRoom(exitChatRoomDTOBean,roomInfo);
            }

            @Override
            public void onException(Throwable exception) {
                exitOneRoomIntoOneRoom(exitChatRoomDTOBean,roomInfo);
            }
        });
    }

    /**
     * Removes the waiting entry under the key, then moves into roomInfo whether the poll succeeds
     * or not.
     */
    private void cancelQueueLineExitRoomIntoRoom(ChatRoomDTOBean exitChatRoomDTOBean,ChatRoomDTOBean roomInfo,String key){
        NIMClient.getService(ChatRoomService.class).pollQueue(exitChatRoomDTOBean.getWxRoomId(),key).setCallback(new RequestCallback<Entry<String, String>>() {
            @Override
            public void onSuccess(Entry<String, String> param) {
                exitOneRoomIntoOneRoom(exitChatRoomDTOBean,roomInfo);
            }

            @Override
            public void onFailed(int code) {
                exitOneRoomIntoOneRoom(exitChatRoomDTOBean,roomInfo);
            }

            @Override
            public void onException(Throwable exception) {
                exitOneRoomIntoOneRoom(exitChatRoomDTOBean,roomInfo);
            }
        });
    }



    /**
     * Enters the NIM chat room as the current user, sending their profile in the entry data. On
     * success it resets per-room state, starts listening for messages, starts the room's live
     * stream, opens ChatRoomActivity and removes any floating view. Failures only show a toast,
     * and no state is changed.
     */
    public void enterChatRoom(Context context,ChatRoomDTOBean chatRoomDTOBean){
        SharedPreferencesHelper helper = SharedPreferencesHelper.getIntance(context);
        String userId = helper.getSharedPreference("userId","").toString();
        NimUserInfo nimUserInfo = NIMClient.getService(UserService.class).getUserInfo(userId);//这个账户是我自己
        String nickName = nimUserInfo.getName();
        String userHeader = nimUserInfo.getAvatar();
        // Each profile field stays "" unless the user's extension map holds a matching key.
        String level="";
        String bonusLevel="";
        String idCode="";
        String levelColor="";
        Map<String, Object> extensionMap = nimUserInfo.getExtensionMap();
        if (extensionMap!=null&&!extensionMap.isEmpty()){
            for (Map.Entry<String, Object> entry : extensionMap.entrySet()) {
                if (entry.getKey().equals("level")) {
                    level = (String) entry.getValue();
                }
                if (entry.getKey().equals("bonusLevel")) {
                    bonusLevel = (String) entry.getValue();
                }

                if (entry.getKey().equals("idCode")) {
                    idCode = (String) entry.getValue();
                }

                if (entry.getKey().equals("levelColor")) {
                    levelColor = (String) entry.getValue();
                }
            }
        }
        UserInfo userInfo=new UserInfo();
        userInfo.setAvatar(userHeader);
        userInfo.setLevel(level);
        userInfo.setNickName(nickName);
        userInfo.setUserId(userId);
        userInfo.setBonusLevel(bonusLevel);
        userInfo.setIdCode(idCode);
        userInfo.setLevelColor(levelColor);
        // The room is addressed by its NIM room id, while avatar and nickname come straight from
        // the NIM profile.
        EnterChatRoomData data = new EnterChatRoomData(chatRoomDTOBean.getWxRoomId());
        data.setAvatar(userInfo.getAvatar());
        data.setNick(userInfo.getNickName());
        // Seven profile fields go into the entry extension under fixed keys, with missing ones
        // sent as "".
        Map<String, Object> map = new HashMap<>();
        map.put("level", userInfo.getLevel());
        map.put("userId", userInfo.getUserId());
        map.put("avatar", userInfo.getAvatar());
        map.put("nickName", userInfo.getNickName());
        map.put("bonusLevel", userInfo.getBonusLevel());
        map.put("idCode", userInfo.getIdCode());
        map.put("levelColor", userInfo.getLevelColor());
        data.setExtension(map);
        // 3 is passed as the retry argument of enterChatRoomEx.
        NIMClient.getService(ChatRoomService.class).enterChatRoomEx(data, 3).setCallback(new RequestCallback<EnterChatRoomResultData>() {
            @Override
            public void onSuccess(EnterChatRoomResultData enterChatRoomResultData) {
                // Flags are reset first, so microphone, speaker, music and play-index values from
                // the previous room do not carry into the new one.
                isOnActor=false;
                isMicrophone=true;
                isSpeaker=true;
                isPlayMusic=false;
                currentPlayIndex=0;
                // Messages from the previous room are dropped before the new room's messages start
                // to arrive.
                simpleMessageList.clear();
                // The room is stored before the observer is registered, because the observer
                // filters by this room's id.
                roomDTOBean=chatRoomDTOBean;
                //消息
                NIMClient.getService(ChatRoomServiceObserver.class).observeReceiveMessage(observer,true);
                //声音
                ChatRoomManagerUtils.getChatRoomManagerUtils().playRoomSound(chatRoomDTOBean.getRtmpPullUrl());
                //聊天室
                AppManager.getAppManager().finishActivity(ChatRoomActivity.class);
                // The activity is started from whichever activity AppManager reports as current,
                // carrying the room bean under "roomInfo".
                Intent chatRoomIntent=new Intent(AppManager.getAppManager().currentActivity(),ChatRoomActivity.class);
                chatRoomIntent.putExtra("roomInfo",chatRoomDTOBean);
                AppManager.getAppManager().currentActivity().startActivity(chatRoomIntent);
                // The floating view is removed once the full chat room screen is shown.
                if (floatingImp != null) {
                    floatingImp.remove();
                }
                ChatRoomManagerUtils.getChatRoomManagerUtils().setFloatingImp(null);
            }

            @Override
            public void onFailed(int code) {
                // The NIM error code is appended to the toast text.
                IToast.show("进入聊天室失败"+code);
            }

            @Override
            public void onException(Throwable exception) {
                IToast.show("进入聊天室异常");
            }
        });
    }
    /**
     * Handles incoming room messages. It converts only chat-room messages whose session id matches
     * the current room and whose attachment is not a notification, and adds them to
     * simpleMessageList. The whole unfiltered batch then goes to chatRoomMsgObserver, and null or
     * empty batches are ignored.
     */
    ChatRoomMsgObserver observer=new ChatRoomMsgObserver() {
        @Override
        public void onEvent(List<ChatRoomMessage> messages) {
            if (messages!=null&&!messages.isEmpty()){
                for (ChatRoomMessage msg : messages) { // 遍历新消息
                    if (msg.getSessionType() == SessionTypeEnum.ChatRoom // 只针对聊天室消息过滤
                            && TextUtils.equals(msg.getSessionId(),roomDTOBean.getWxRoomId())) { // 只获取当前聊天室中的消息
                        // Notification attachments are left out; every other attachment goes to
                        // initChatRoomMessage, which casts it to CustomAttachment.
                        if (!(msg.getAttachment() instanceof ChatRoomNotificationAttachment)) {
                            initChatRoomMessage(msg);
                        }
                    }
                }
                // Forwarding comes after conversion, so the listener sees the list already
                // updated; the batch also includes any messages the filter above skipped.
                if (chatRoomMsgObserver!=null){
                    chatRoomMsgObserver.onEvent(messages);
                }
            }

        }
    };
    /*
     * 音频房进入
     * */
    public synchronized void joinAudioRoom(Context context,ChatRoomDTOBean chatRoomDTOBean){
        //声音传输
        try {
            //声音
            SharedPreferencesHelper helper = SharedPreferencesHelper.getIntance(context);
            // The stored user id is parsed as the numeric NERtc uid. A non-numeric id throws, and
            // that is caught below and only logged.
            String userId = helper.getSharedPreference("userId","").toString();
            long userUid=Long.parseLong(userId);
            // The room token and roomIdcode are used as the channel token and channel name; a
            // result of 0 means the join call was accepted.
            int result = NERtcEx.getInstance().joinChannel(chatRoomDTOBean.getRoomToken(), chatRoomDTOBean.getRoomIdcode(), userUid);
            if (result == 0) {
                // Volume reports are enabled with an 800 ms interval, and they come back through
                // neRtcCallback to the registered listener.
                NERtcEx.getInstance().enableAudioVolumeIndication(true, 800);
                NERtcEx.getInstance().enableLocalAudio(true);
                // Local audio capture is turned on and remote playback is set to volume 100.
                NERtcEx.getInstance().adjustPlaybackSignalVolume(100);
            }else {
                IToast.show("音频房间进入失败");
            }
        }catch (Exception e){
            Log.e("sss","joinAudioRoom: --->"+e.getMessage());
        }

    }
    /*
     * 音频房退出
     * */
    public synchronized void exitAudioRoom(){
        // Synchronized like joinAudioRoom, so a leave does not interleave with a join; the return
        // value is ignored.
        NERtcEx.getInstance().leaveChannel();
    }
    //声音初始化
    public void playRoomSound(String url){
        // Stopping the previous player first means the old stream ends before the new one starts.
        playRoomPause();
        mLivePlayer= NELivePlayer.create();
        mLivePlayer.setBufferStrategy(0);
        mLivePlayer.setHardwareDecoder(true);
        mLivePlayer.setVolume(1.0f);
        NEAutoRetryConfig autoRetryConfig = new NEAutoRetryConfig();
        // The retry count is set to -1 with a default delay of 10 * 1000 = 10000 ms between
        // attempts.
        autoRetryConfig.count = -1;
        autoRetryConfig.delayDefault = 10 * 1000L;
        mLivePlayer.setAutoRetryConfig(autoRetryConfig);
        mLivePlayer.setSyncOpen(true);
        try {
            mLivePlayer.setDataSource(url);

            // Sync content reported by the stream is handed to soundCallback when one is set.
            mLivePlayer.setOnCurrentSyncContentListener(new NELivePlayer.OnCurrentSyncContentListener() {
                @Override
                public void onCurrentSyncContent(List<String> list) {
                    if (soundCallback!=null){
                        soundCallback.soundDataCall(list);
                    }
                }
            });
            mLivePlayer.prepareAsync();
            mLivePlayer.setOnPreparedListener(new NELivePlayer.OnPreparedListener() {

                @Override
                public void onPrepared(NELivePlayer neMediaPlayer) {
                    // Playback starts only once asynchronous preparation has finished.
                    mLivePlayer.start();
                }
            });
        } catch (IOException e) {
            // A failing data source is only printed, and the new player is left created but not
            // started.
            e.printStackTrace();
        }
    }
    //声音销毁
    public void playRoomPause(){
        // The player is null until the first playRoomSound call, so a pause before any stream does
        // nothing.
        if (mLivePlayer!=null){
            mLivePlayer.stop();
            mLivePlayer.release();
        }
    }


    //添加聊天室自定义消息
    public void addMsgInfo(SimpleMessage simpleMessage){
        // The list can be replaced through setSimpleMessageList, so a null list is checked before
        // adding.
        if (simpleMessageList!=null){
            simpleMessageList.add(simpleMessage);
        }
    }


    /**
     * Runs once through the singleton accessor. It sets auto-subscribe and self-publish parameters
     * and the audio profile, then initializes the engine with the app key and neRtcCallback. Field
     * initializers run before this body, so neRtcCallback already exists when it is passed to
     * init. Init failures are only printed.
     */
    private ChatRoomManagerUtils() {
        simpleMessageList=new ArrayList<>();
        NERtcParameters parameters = new NERtcParameters();
        parameters.set(NERtcParameters.KEY_AUTO_SUBSCRIBE_AUDIO, true);
        parameters.set(NERtcParameters.KEY_PUBLISH_SELF_STREAM, true);
        NERtcEx.getInstance().setParameters(parameters);
        // The audio profile arguments 5 and 2 are passed as they are; the channel profile is set
        // to 1 after init.
        NERtcEx.getInstance().setAudioProfile(5, 2);
        NERtcOption option = new NERtcOption();
        option.logLevel = 4;
        try {
            NERtcEx.getInstance().init(App.getInstance(), App.appKey, neRtcCallback, option);
            NERtcEx.getInstance().setChannelProfile(1);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public void setSoundCallback(SoundCallback callback){
        this.soundCallback=callback;
    }

    //音频回调转发
    RoomChatNERtcCallback neRtcCallback = new RoomChatNERtcCallback() {
        // Each forwarded event checks roomChatNERtcCallback for null, so events that arrive before
        // a listener is set are lost. Reconnect start, audio recording, media relay, role change
        // and stream fallback events have empty bodies and are not forwarded.
        @Override
        public void onUserAudioMute(long userId, boolean mute) {
            if (roomChatNERtcCallback!=null){
                roomChatNERtcCallback.onUserAudioMute(userId, mute);
            }
        }


        @Override
        public void onAudioDeviceChanged(int selected) {
            if (roomChatNERtcCallback!=null){
                roomChatNERtcCallback.onAudioDeviceChanged(selected);
            }
        }

        @Override
        public void onAudioDeviceStateChange(int deviceType, int deviceState) {
            if (roomChatNERtcCallback!=null){
                roomChatNERtcCallback.onAudioDeviceStateChange(deviceType, deviceState);
            }
        }

        @Override
        public void onReconnectingStart() {

        }

        @Override
        public void onConnectionTypeChanged(int newConnectionType) {
            if (roomChatNERtcCallback!=null){
                roomChatNERtcCallback.onConnectionTypeChanged(newConnectionType);
            }
        }

        @Override
        public void onReJoinChannel(int i, long l) {
            if (roomChatNERtcCallback!=null){
                roomChatNERtcCallback.onReJoinChannel(i, l);
            }
        }

        @Override
        public void onAudioRecording(int code, String filePath) {

        }

        @Override
        public void onAudioMixingStateChanged(int reason) {
            if (roomChatNERtcCallback!=null){
                roomChatNERtcCallback.onAudioMixingStateChanged(reason);
            }
        }

        @Override
        public void onAudioMixingTimestampUpdate(long timestampMS) {
            if (roomChatNERtcCallback!=null){
                roomChatNERtcCallback.onAudioMixingTimestampUpdate(timestampMS);
            }
        }

        @Override
        public void onAudioEffectFinished(int effectId) {
            if (roomChatNERtcCallback!=null){
                roomChatNERtcCallback.onAudioEffectFinished(effectId);
            }
        }

        @Override
        public void onLocalAudioVolumeIndication(int volume) {
            if (roomChatNERtcCallback!=null){
                roomChatNERtcCallback.onLocalAudioVolumeIndication(volume);
            }
        }

        @Override
        public void onRemoteAudioVolumeIndication(NERtcAudioVolumeInfo[] speakers, int totalVolume) {
            if (roomChatNERtcCallback!=null){
                roomChatNERtcCallback.onRemoteAudioVolumeIndication(speakers, totalVolume);
            }
        }

        @Override
        public void onMediaRelayStatesChange(int state, String channelName) {

        }

        @Override
        public void onMediaRelayReceiveEvent(int event, int code, String channelName) {

        }

        @Override
        public void onJoinChannel(int i, long l, long l1) {
            if (roomChatNERtcCallback!=null){
                roomChatNERtcCallback.onJoinChannel(i, l, l1);
            }
        }

        @Override
        public void onLeaveChannel(int result) {
            if (roomChatNERtcCallback!=null){
                roomChatNERtcCallback.onLeaveChannel(result);
            }
        }

        @Override
        public void onUserJoined(long uid) {
            if (roomChatNERtcCallback!=null){
                roomChatNERtcCallback.onUserJoined(uid);
            }
        }

        @Override
        public void onUserLeave(long uid, int reason) {
            if (roomChatNERtcCallback!=null){
                roomChatNERtcCallback.onUserLeave(uid, reason);
            }
        }

        @Override
        public void onUserAudioStart(long userId) {
            if (roomChatNERtcCallback!=null){
                roomChatNERtcCallback.onUserAudioStart(userId);
            }
        }

        @Override
        public void onDisconnect(int i) {
            if (roomChatNERtcCallback!=null){
                roomChatNERtcCallback.onDisconnect(i);
            }
        }

        @Override
        public void onClientRoleChange(int oldRole, int newRole) {

        }

        @Override
        public void onRemoteSubscribeFallbackToAudioOnly(long uid, boolean isFallback, NERtcVideoStreamType type) {

        }

        @Override
        public void onLocalPublishFallbackToAudioOnly(boolean isFallback, NERtcVideoStreamType streamType) {

        }
    };
    /**
     * Only one listener is held; setting another replaces it, and passing null stops forwarding.
     */
    public void setRoomChatNERtcCallback(RoomChatNERtcCallback callback){
        this.roomChatNERtcCallback=callback;
    }

    /**
     * Replaces any earlier message listener; passing null stops forwarding batches.
     */
    public void setChatRoomMsgObserver(ChatRoomMsgObserver observer){
        this.chatRoomMsgObserver=observer;
    }

    //将聊天室消息转为自定义消息
    private void initChatRoomMessage(ChatRoomMessage chatRoomMessage){
        // The attachment's type picks the conversion: 4 builds a gift entry, 3 a text entry and 2
        // a greeting entry, and other types add nothing.
        CustomAttachment attachment = (CustomAttachment) chatRoomMessage.getAttachment();
        switch (attachment.getType()){
            case 4:{
                GiftAttachment giftAttachment=(GiftAttachment)chatRoomMessage.getAttachment();
                SimpleMessage simpleMessage=null;
                // The sender's role argument is 1 for the room owner, 2 for the compere and 3 for
                // anyone else. The gift icon URL is the URL prefix joined to the icon path, and
                // the last argument 4 matches this case's type.
                if (giftAttachment.getMember().getUserId().equals(roomDTOBean.getOwnerId())){
                    simpleMessage=new SimpleMessage(giftAttachment.getMember().getUserId(),giftAttachment.getMember().getLevel(),giftAttachment.getMember().getLevelColor(),giftAttachment.getMember().getBonusLevel(),giftAttachment.getMember().getNickName(),1,giftAttachment.getGift().getReceiverName(),giftAttachment.getGift().getUrlPrefix()+giftAttachment.getGift().getIconPath(),giftAttachment.getGift().getAmount(),4);
                }else if (giftAttachment.getMember().getUserId().equals(roomDTOBean.getCompereId())){
                    simpleMessage=new SimpleMessage(giftAttachment.getMember().getUserId(),giftAttachment.getMember().getLevel(),giftAttachment.getMember().getLevelColor(),giftAttachment.getMember().getBonusLevel(),giftAttachment.getMember().getNickName(),2,giftAttachment.getGift().getReceiverName(),giftAttachment.getGift().getUrlPrefix()+giftAttachment.getGift().getIconPath(),giftAttachment.getGift().getAmount(),4);
                }else {
                    simpleMessage=new SimpleMessage(giftAttachment.getMember().getUserId(),giftAttachment.getMember().getLevel(),giftAttachment.getMember().getLevelColor(),giftAttachment.getMember().getBonusLevel(),giftAttachment.getMember().getNickName(),3,giftAttachment.getGift().getReceiverName(),giftAttachment.getGift().getUrlPrefix()+giftAttachment.getGift().getIconPath(),giftAttachment.getGift().getAmount(),4);
                }
                simpleMessageList.add(simpleMessage);
            }break;
            case 3:{
                TextAttachment textAttachment=(TextAttachment) chatRoomMessage.getAttachment();
                // Text messages without a member cannot be attributed to anyone, so they are not
                // added.
                if (textAttachment.getMember()==null){
                    break;
                }
                SimpleMessage simpleMessage=null;
                if (textAttachment.getMember().getUserId().equals(roomDTOBean.getOwnerId())){
                    // This constructor takes the role code before the nickname, which is the
                    // reverse of the gift constructor above.
                    simpleMessage=new SimpleMessage(textAttachment.getMember().getUserId(),textAttachment.getMember().getLevel(),textAttachment.getMember().getLevelColor(),textAttachment.getMember().getBonusLevel(),1,textAttachment.getMember().getNickName(),textAttachment.getContent(),3);
                }else if(textAttachment.getMember().getUserId().equals(roomDTOBean.getCompereId())){
                    simpleMessage=new SimpleMessage(textAttachment.getMember().getUserId(),textAttachment.getMember().getLevel(),textAttachment.getMember().getLevelColor(),textAttachment.getMember().getBonusLevel(),2,textAttachment.getMember().getNickName(),textAttachment.getContent(),3);
                }else {
                    simpleMessage=new SimpleMessage(textAttachment.getMember().getUserId(),textAttachment.getMember().getLevel(),textAttachment.getMember().getLevelColor(),textAttachment.getMember().getBonusLevel(),3,textAttachment.getMember().getNickName(),textAttachment.getContent(),3);
                }
                simpleMessageList.add(simpleMessage);
            }break;
            case 2:{

                GreetAttachment attachment1 = (GreetAttachment) chatRoomMessage.getAttachment();
                // Only the user id comes from the greeting attachment; the avatar and nickname are
                // taken from the message's chat-room extension.
                SimpleMessage message=new SimpleMessage(attachment1.getMember().getUserId(),chatRoomMessage.getChatRoomMessageExtension().getSenderAvatar(),chatRoomMessage.getChatRoomMessageExtension().getSenderNick(),2);
                simpleMessageList.add(message);
            }
            // Any other attachment type falls through without adding a message.
            break;
        }
    }

    /**
     * Returns the most recent player, which may already have been stopped and released by
     * playRoomPause.
     */
    public NELivePlayer getLivePlayer() {
        return mLivePlayer;
    }



}
