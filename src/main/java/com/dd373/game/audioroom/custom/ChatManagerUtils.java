/*
 * Keeps a single process-wide session for the user's stay in a NetEase chatroom with its NERtc
 * audio channel. Entering sets up music and audio callbacks, joins the chatroom with the user's
 * profile, and only on success stores the room, registers SDK observers, sends a greeting and
 * opens the room page. Incoming messages, notifications, kick-outs and profile updates arrive
 * through those observers and read the shared room bean, userInfo and simpleMessageList. Leaving
 * or switching rooms first fetches the queue to release the user's host seat, mic seat or queue
 * place, then leaves the channel and chatroom and removes the floating window.
 */
package com.dd373.game.audioroom.custom;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.dd373.game.AliYunLogManager;
import com.dd373.game.App;
import com.dd373.game.audioroom.DispatchChatRoomActivity;
import com.dd373.game.audioroom.OrdinaryChatRoomActivity;
import com.dd373.game.audioroom.floatframe.CFloatingManager;
import com.dd373.game.audioroom.interfaces.ChatRoomMsgObserver;
import com.dd373.game.audioroom.interfaces.IChatRoomMsg;
import com.dd373.game.audioroom.interfaces.ICustomNotification;
import com.dd373.game.audioroom.interfaces.MyChatRequestCallback;
import com.dd373.game.audioroom.interfaces.RoomChatNERtcCallback;
import com.dd373.game.audioroom.model.ChatRoomQueueProvider;
import com.dd373.game.audioroom.model.RoomDataObservable;
import com.dd373.game.utils.AppCommonUtils;
import com.dd373.game.utils.SystemUtil;
import com.netease.lava.nertc.sdk.NERtcEx;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.bean.MikePlaceBean;
import com.netease.nim.uikit.bean.RoomBaseInfoBean;
import com.netease.nim.uikit.custom.CustomAttachment;
import com.netease.nim.uikit.custom.GiftAttachment;
import com.netease.nim.uikit.custom.GreetAttachment;
import com.netease.nim.uikit.custom.TextAttachment;
import com.netease.nim.uikit.custom.UserInfo;
import com.netease.nim.uikit.httpapi.UpdateCompereIdApi;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.ChatRoomServiceObserver;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomInfo;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomKickOutEvent;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomNotificationAttachment;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.NotificationType;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.uinfo.UserServiceObserve;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.netease.nimlib.sdk.util.Entry;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.AppManager;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.http.HttpManager;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.utils.IToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Retrofit;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Implements java.util.Observer so RoomDataObservable can push a new RoomBaseInfoBean into
 * update(); exitOneRoom removes this object from that observable.
 */
public class ChatManagerUtils implements Observer {

    //单例
    private static volatile ChatManagerUtils instance;

    /**
     * One request object serves both host-exit paths; each call sets its parameter map right
     * before building the observable.
     */
    private static UpdateCompereIdApi updateCompereIdApi = new UpdateCompereIdApi();

    /**
     * Returns the field as it is and creates nothing, so it is null until getChatManagerUtils or
     * setInstance has run.
     */
    public static ChatManagerUtils getInstance() {
        return instance;
    }

    /**
     * Replaces the shared instance directly, bypassing the lazy creation in getChatManagerUtils.
     */
    public static void setInstance(ChatManagerUtils instance) {
        ChatManagerUtils.instance = instance;
    }

    /**
     * Recreated by every startInToChatRoom call, so it is null before the first entry and
     * setRoomChatNERtcCallbackImp has no effect until then.
     */
    private RoomChatNERtcCallbackImp roomChatNERtcCallbackImp;
    /**
     * Reset to false on each successful chatroom entry.
     */
    private boolean isOnActor = false;
    private boolean isSpeaker = true;
    private ChatRoomMusicManager chatRoomMusicManager; //音乐管理
    private UserInfo userInfo; //用户信息
    /**
     * Attachments collected for the current room, holding greetings, text and gifts in arrival
     * order. The whole list goes to IChatRoomMsg after every incoming message, and the room-switch
     * and float-close exits clear it.
     */
    private ArrayList<CustomAttachment> simpleMessageList = new ArrayList<>();


    /**
     * These three role flags change only when updateUserRole runs, so they can be stale until it
     * is called again.
     */
    private boolean isOwner = false; //是否为房主
    private boolean isCompare = false; //是否为主持人
    private boolean isManage = false; //是否为管理员

    private ChatManagerUtils() {

    }

    /**
     * Needs userInfo and mBaseInfoBean set, so only call it after a successful entry. Example: the
     * user id equals the owner id and the user's own place bean has seat "0", giving owner true
     * and host true. Manager comes from the room's manager id list.
     */
    public void updateUserRole() {
        MikePlaceBean userSelfPlaceBean = ChatRoomQueueProvider.getInstance().getUserSelfPlaceBean();
        if (userInfo.getUserId().equals(mBaseInfoBean.getOwnerId())) {
            isOwner = true;
        } else {
            isOwner = false;
        }
        if (userSelfPlaceBean != null && userSelfPlaceBean.getMicSeat().equals("0")) {
            isCompare = true;
        } else {
            isCompare = false;
        }
        if (mBaseInfoBean.getManagerList().contains(userInfo.getUserId())) {
            isManage = true;
        } else {
            isManage = false;
        }
    }

    /**
     * True when any of the owner, host or manager flags is set.
     */
    public boolean getUserRoleIsManage() {
        if (isOwner) {
            return true;
        }
        if (isCompare) {
            return true;
        }
        if (isManage) {
            return true;
        }
        return false;
    }

    /**
     * Returns true only for the owner or the host.
     */
    public boolean getUserIsShowDispatch() {
        if (isOwner) {
            return true;
        }
        if (isCompare) {
            return true;
        }
        if (isManage) {

        }
        return false;
    }

    /**
     * Creates a manager lazily when none exists; startInToChatRoom always replaces it with a fresh
     * one.
     */
    public ChatRoomMusicManager getChatRoomMusicManager() {
        if (chatRoomMusicManager == null) {
            chatRoomMusicManager = new ChatRoomMusicManager();
        }
        return chatRoomMusicManager;
    }

    public void setChatRoomMusicManager(ChatRoomMusicManager chatRoomMusicManager) {
        this.chatRoomMusicManager = chatRoomMusicManager;
    }

    /**
     * Forwards the callback only when an audio callback object already exists from a room entry.
     */
    public void setRoomChatNERtcCallbackImp(RoomChatNERtcCallback roomChatNERtcCallback) {
        if (roomChatNERtcCallbackImp != null) {
            roomChatNERtcCallbackImp.setRoomChatNERtcCallback(roomChatNERtcCallback);
        }
    }

    public boolean isSpeaker() {
        return isSpeaker;
    }

    public void setSpeaker(boolean speaker) {
        isSpeaker = speaker;
    }

    public ArrayList<CustomAttachment> getSimpleMessageList() {
        return simpleMessageList;
    }

    public void setSimpleMessageList(ArrayList<CustomAttachment> simpleMessageList) {
        this.simpleMessageList = simpleMessageList;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    //实体对象
    private CFloatingManager.FloatingImp floatingImp; //悬浮窗

    /**
     * Double-checked locking: the synchronized block runs only while the instance is still null,
     * and the second check stops two threads from each creating one.
     */
    public static ChatManagerUtils getChatManagerUtils() {
        if (instance == null) {
            synchronized (ChatManagerUtils.class) {
                if (instance == null) {
                    instance = new ChatManagerUtils();
                }
            }
        }
        return instance;
    }

    public boolean isOnActor() {
        return isOnActor;
    }

    public void setOnActor(boolean onActor) {
        if (onActor != isOnActor) {
            isOnActor = onActor;
        }
    }

    /**
     * Reloads the user from ConfigChatRoomUtils on every call and overwrites the field, so callers
     * use it to fill a null userInfo.
     */
    public UserInfo getUserInfo() {
        this.userInfo = ConfigChatRoomUtils.getInitUserinfo(App.getInstance());
        return userInfo;
    }

    public RoomBaseInfoBean getBaseInfoBean() {
        return mBaseInfoBean;
    }

    /**
     * Set by a successful entry and by update(). It stays null before the first entry, and the
     * message and notification handlers and updateUserRole dereference it.
     */
    private RoomBaseInfoBean mBaseInfoBean;

    //***********************进入聊天室相关***************************//

    /***
     *
     * @param baseInfoBean 进入房间的参数
     */
    public void jumpToPage(Activity activity, RoomBaseInfoBean baseInfoBean) {
        // When the IM SDK reports UNLOGIN, only a toast is shown and nothing is entered.
        if (NIMClient.getStatus() == StatusCode.UNLOGIN) {
            IToast.show("聊天系统未登录");
        } else {
            //如果没有悬浮窗
            if (floatingImp == null || floatingImp.getChatRoomDTOBean() == null) {
                // With no floating window bound to a room, a fresh entry starts.
                startInToChatRoom(baseInfoBean);
            } else if (floatingImp.getChatRoomDTOBean().getWyRoomId().equals(baseInfoBean.getWyRoomId())) {
                // The floating window already holds this room, so there is no re-entry. The open
                // room pages close and a new page opens on the room already joined.
                AppManager.getAppManager().finishActivity(OrdinaryChatRoomActivity.class, DispatchChatRoomActivity.class);
                Intent intent;
                // A category name equal to the literal opens the dispatch page; any other category
                // opens the ordinary page.
                if (!baseInfoBean.getCategoryName().equals("派单")) {
                    intent = new Intent(AppManager.getAppManager().currentActivity(), OrdinaryChatRoomActivity.class);
                } else {
                    intent = new Intent(AppManager.getAppManager().currentActivity(), DispatchChatRoomActivity.class);
                }
                intent.putExtra("roomInfo", baseInfoBean);
                AppManager.getAppManager().currentActivity().startActivity(intent);
            } else {
                // The floating window holds a different room, so the user's place in that room is
                // released before the switch.
                concelQueueexitOneRoomIntoOneRoom(floatingImp.getChatRoomDTOBean(), baseInfoBean);
            }

        }
    }

    /**
     * Leaves one room and enters another. The exit room's queue keys are seat numbers: "0" host,
     * 1–8 on mic, 9 waiting slot, above 9 queued. The first entry holding the current user picks
     * the path, and every path ends in exitOneRoomIntoOneRoom. If the SDK call fails or throws,
     * the room is left and the other entered directly.
     */
    public void concelQueueexitOneRoomIntoOneRoom(RoomBaseInfoBean exitChatRoomDTOBean, RoomBaseInfoBean intoChatRoom) {

        // Loads userInfo if needed, so the queue loop below can compare user ids.
        if (userInfo == null) {
            getUserInfo();
        }

        NIMClient.getService(ChatRoomService.class).fetchQueue(exitChatRoomDTOBean.getWyRoomId()).setCallback(new RequestCallback<List<Entry<String, String>>>() {
            @Override
            public void onSuccess(List<Entry<String, String>> param) {
                if (param != null) {
                    //轮训判断用户的麦位
                    for (Entry<String, String> entry : param) {
                        // Entries with a blank key or value are skipped.
                        if (!TextUtils.isEmpty(entry.key) && !TextUtils.isEmpty(entry.value)) {
                            MikePlaceBean mikePlaceBean = JSON.parseObject(entry.value, MikePlaceBean.class);
                            // Only the entry holding the current user decides the path.
                            if (mikePlaceBean.getUser() != null && userInfo.getUserId().equals(mikePlaceBean.getUser().getUserId())) {
                                if (entry.key.equals("0")) {//主持人
                                    MikePlaceBean exitMikePlaceBean = JSON.parseObject(entry.value, MikePlaceBean.class);
                                    exitCompereExitRoomIntoRoom(exitChatRoomDTOBean, exitMikePlaceBean, intoChatRoom);
                                } else if (Integer.valueOf(entry.key) < 9) {//在麦上的用户
                                    MikePlaceBean exitMikePlaceBean = JSON.parseObject(entry.value, MikePlaceBean.class);
                                    requestDownMaiExitRoomIntoRoom(exitChatRoomDTOBean, intoChatRoom, exitMikePlaceBean);
                                } else if (Integer.valueOf(entry.key) == 9) {//等待框
                                    MikePlaceBean exitMikePlaceBean = JSON.parseObject(entry.value, MikePlaceBean.class);
                                    // A guest in the waiting slot leaves through the same down-mic
                                    // path as a seated user.
                                    boolean guest = mikePlaceBean.getUser().getIsGuest();
                                    if (guest) {
                                        requestDownMaiExitRoomIntoRoom(exitChatRoomDTOBean, intoChatRoom, exitMikePlaceBean);
                                    } else {
                                        //取消排队
                                        cancelQueueLineExitRoomIntoRoom(exitChatRoomDTOBean, intoChatRoom, entry.key);
                                    }
                                } else if (Integer.valueOf(entry.key) > 9) {
                                    //取消排队
                                    cancelQueueLineExitRoomIntoRoom(exitChatRoomDTOBean, intoChatRoom, entry.key);
                                }
                                // Stops at the first match, so the exit-and-enter runs once per
                                // fetch.
                                return;
                            }
                        }
                    }
                    // 退出房间
                    exitOneRoomIntoOneRoom(exitChatRoomDTOBean, intoChatRoom);
                } else {
                    //直接退出房间
                    exitOneRoomIntoOneRoom(exitChatRoomDTOBean, intoChatRoom);
                }
            }

            @Override
            public void onFailed(int code) {
                // When the queue cannot be fetched, the switch goes ahead without releasing any
                // seat.
                exitOneRoomIntoOneRoom(exitChatRoomDTOBean, intoChatRoom);
            }

            @Override
            public void onException(Throwable exception) {
                exitOneRoomIntoOneRoom(exitChatRoomDTOBean, intoChatRoom);
            }
        });


    }

    /**
     * 取消排队
     */
    private void cancelQueueLineExitRoomIntoRoom(RoomBaseInfoBean exitChatRoomDTOBean, RoomBaseInfoBean intoChatRoom, String key) {
        //取消排麦
        WheatManageUtils.requestCancelQueue();
        // Runs as soon as requestCancelQueue returns.
        exitOneRoomIntoOneRoom(exitChatRoomDTOBean, intoChatRoom);
    }

    /**
     * Reads roomIdcode from the exit room's extension, clears the host on the server, then goes
     * down mic and switches rooms. Every failure along the way skips to the plain switch.
     */
    public void exitCompereExitRoomIntoRoom(RoomBaseInfoBean exitChatRoomDTOBean, MikePlaceBean mikePlaceBean, RoomBaseInfoBean intoChatRoom) {
        NIMClient.getService(ChatRoomService.class).fetchRoomInfo(exitChatRoomDTOBean.getWyRoomId()).setCallback(new RequestCallback<ChatRoomInfo>() {

            @Override
            public void onSuccess(ChatRoomInfo param) {
                // Stays "" when the extension has no roomIdcode key.
                String roomIdcode = "";
                Map<String, Object> extension = param.getExtension();
                for (Map.Entry<String, Object> entry : extension.entrySet()) {
                    if (entry.getKey().equals("roomIdcode")) {
                        roomIdcode = (String) entry.getValue();
                    }
                }
                Map<String, Object> map = new HashMap<>();
                // An empty compereId is what this request sends to drop the host.
                map.put("compereId", "");
                map.put("roomIdcode", roomIdcode);
                updateCompereIdApi.setMap(map);
                Retrofit retrofit = HttpManager.getBaseRetrofit(updateCompereIdApi);
                // The request runs on the io scheduler and its callbacks run on the Android main
                // thread, where activities are started.
                updateCompereIdApi.getObservable(retrofit).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<String>() {
                            @Override
                            public void onError(Throwable e) {
                                // When clearing the host fails, the down-mic step is skipped and
                                // the room switch still happens.
                                exitOneRoomIntoOneRoom(exitChatRoomDTOBean, intoChatRoom);
                            }

                            @Override
                            public void onNext(String data) {
                                //下麦
                                requestDownMaiExitRoomIntoRoom(exitChatRoomDTOBean, intoChatRoom, mikePlaceBean);
                            }

                            @Override
                            public void onCompleted() {

                            }
                        });

            }

            @Override
            public void onFailed(int code) {
                //直接退出房间
                exitOneRoomIntoOneRoom(exitChatRoomDTOBean, intoChatRoom);
            }

            @Override
            public void onException(Throwable exception) {
                //直接退出房间
                exitOneRoomIntoOneRoom(exitChatRoomDTOBean, intoChatRoom);
            }
        });
    }

    public void setFloatingImp(CFloatingManager.FloatingImp floatingImp) {
        this.floatingImp = floatingImp;
    }

    public CFloatingManager.FloatingImp getFloatingImp() {
        return floatingImp;
    }

    /**
     * Order matters: the callback object must exist before initAudioProfile receives it, and
     * enterChatRoom runs last. The log is sent right away, before the entry result is known.
     */
    public void startInToChatRoom(RoomBaseInfoBean baseInfoBean) {
        // 初始化音乐功能
        chatRoomMusicManager = new ChatRoomMusicManager();
        //初始化音频回调
        roomChatNERtcCallbackImp = new RoomChatNERtcCallbackImp();
        //初始化音频相关参数
        ConfigChatRoomUtils.initAudioProfile(baseInfoBean.getAudioScene(), baseInfoBean.getAudioMode(), roomChatNERtcCallbackImp);
        // 进入云信房间
        enterChatRoom(baseInfoBean);
        AliYunLogManager.getAliYunLogManagers().sendLog("用户进入聊天" + JSON.toJSON(baseInfoBean));
    }

    public void enterChatRoom(RoomBaseInfoBean baseInfoBean) {
        // The room id comes from the bean's wyRoomId; the profile fields below travel with the
        // entry.
        EnterChatRoomData enterChatRoomData = new EnterChatRoomData(baseInfoBean.getWyRoomId());
        if (userInfo == null) {
            getUserInfo();
        }
        // userInfo must be non-null here, which the check above ensures by loading it.
        enterChatRoomData.setAvatar(userInfo.getAvatar());
        enterChatRoomData.setNick(userInfo.getNickName());

        // The extension carries the user's profile, letting other members read level, ids and
        // colors without another lookup.
        Map<String, Object> map = new HashMap<>();
        map.put("level", userInfo.getLevel());
        map.put("userId", userInfo.getUserId());
        map.put("avatar", userInfo.getAvatar());
        map.put("nickName", userInfo.getNickName());
        map.put("bonusLevel", userInfo.getBonusLevel());
        map.put("idCode", userInfo.getIdCode());
        map.put("levelColor", userInfo.getLevelColor());

        // Records whether the app runs in visitor mode.
        if (AppCommonUtils.isVisitor(App.getInstance())) {
            map.put("isVisitor", true);
        } else {
            map.put("isVisitor", false);
        }
        enterChatRoomData.setExtension(map);
        // Tags are a JSON array with one element. Example: visit tag "a" becomes ["a"].
        enterChatRoomData.setTags(JSON.toJSONString(new String[]{baseInfoBean.getVisitTag()}));
        // The regular expression .* matches every tag, so notifications target all tags.
        enterChatRoomData.setNotifyTargetTags("{\"tag\": \".*\", \"matchType\": \"regex\"}");
        RequestCallback callback = new RequestCallback<EnterChatRoomResultData>() {
            @Override
            public void onSuccess(EnterChatRoomResultData param) {
                // State is set before registerObserver, because the observers filter and look up
                // by mBaseInfoBean.
                isOnActor = false;
                mBaseInfoBean = baseInfoBean;
                // Closes any earlier room page before the new one opens, leaving one room page on
                // the stack.
                AppManager.getAppManager().finishActivity(OrdinaryChatRoomActivity.class, DispatchChatRoomActivity.class);
                registerObserver(true); // 注册监听
                ConfigChatRoomUtils.playRoomSound(baseInfoBean);
                // The greeting goes out only after entry succeeds, since sending needs the joined
                // room.
                sendGreetMessage(baseInfoBean.getWyRoomId()); //发送一条消息进去


                Intent intent;
                if (!baseInfoBean.getCategoryName().equals("派单")) {
                    intent = new Intent(AppManager.getAppManager().currentActivity(), OrdinaryChatRoomActivity.class);
                } else {
                    intent = new Intent(AppManager.getAppManager().currentActivity(), DispatchChatRoomActivity.class);
                }

                intent.putExtra("roomInfo", baseInfoBean);
                AppManager.getAppManager().currentActivity().startActivity(intent);
            }

            @Override
            public void onFailed(int code) {
                // The toast includes the SDK failure code.
                IToast.show("进入聊天室失败" + code);
            }

            @Override
            public void onException(Throwable exception) {
                IToast.show("进入聊天室异常");
            }
        };
        NIMClient.getService(ChatRoomService.class).enterChatRoomEx(enterChatRoomData, 2).setCallback(callback);
    }

    /**
     * 生成悬浮窗
     */
    public void createFloatView() {
        // Does nothing until a room has been entered and mBaseInfoBean is set.
        RoomBaseInfoBean baseInfoBean = getChatManagerUtils().getBaseInfoBean();
        if (baseInfoBean != null) {
            floatingImp = ConfigChatRoomUtils.createUpdateFloatView(baseInfoBean);
        }
    }

    /**
     * 发送招呼
     */
    private void sendGreetMessage(String roomId) {
        GreetAttachment greetAttachment = new GreetAttachment();
        greetAttachment.setMember(userInfo);
        // Type 2 is the greeting case that messageInComing handles for other members.
        greetAttachment.setType(2);
        greetAttachment.setContent("");
        ChatRoomMessage chatRoomMessage = ChatRoomMessageBuilder.createChatRoomCustomMessage(roomId, greetAttachment);
        MyChatRequestCallback requestCallback = new MyChatRequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {
                // The user's own greeting enters the list only after the send succeeds.
                simpleMessageList.add(greetAttachment);
            }
        };
        NIMClient.getService(ChatRoomService.class).sendMessage(chatRoomMessage, false).setCallback(requestCallback);
    }

    /***
     * 注册所有可能的业务监听
     * @param register
     */
    public void registerObserver(boolean register) {
        // One flag registers or unregisters all four observers together, so each entry's true call
        // must be matched by a false call on exit.
        NIMClient.getService(MsgServiceObserve.class).observeCustomNotification(customNotification, register); //自定义通知观察
        NIMClient.getService(ChatRoomServiceObserver.class).observeKickOutEvent(kickOutObserver, register); //踢出房间观察
        NIMClient.getService(UserServiceObserve.class).observeUserInfoUpdate(userInfoUpdateObserver, register);
        NIMClient.getService(ChatRoomServiceObserver.class).observeReceiveMessage(chatRoomMsgObserver, register);
    }

    /**
     * The current user's entry in a user-info update, or null when the update leaves it out.
     */
    public static NimUserInfo currentUserInfo(List<NimUserInfo> nimUserInfos) {
        // When several entries carry the current account, the last one wins.
        NimUserInfo selfInfo = null;
        for (NimUserInfo info : nimUserInfos) {
            if (TextUtils.equals(info.getAccount(), NimUIKit.getAccount())) {
                selfInfo = info;
            }
        }
        return selfInfo;
    }

    /**
     * 用户信息更新
     */
    com.netease.nimlib.sdk.Observer<List<NimUserInfo>> userInfoUpdateObserver = new com.netease.nimlib.sdk.Observer<List<NimUserInfo>>() {
        @Override
        public void onEvent(List<NimUserInfo> nimUserInfos) {
            String level = "";
            String bonusLevel = "";
            String idCode = "";
            String levelColor = "";
            // Only the current user's entry in the update is read. Keys missing from the extension
            // reset the field to "". The String casts require string values.
            NimUserInfo selfInfo = currentUserInfo(nimUserInfos);
            if (selfInfo == null) {
                return;
            }
            Map<String, Object> extensionMap = selfInfo.getExtensionMap();
            if (extensionMap != null && !extensionMap.isEmpty()) {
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
            // Writes the new values into the userInfo field itself, which later entries and
            // greetings send.
            userInfo.setLevel(level);
            userInfo.setBonusLevel(bonusLevel);
            userInfo.setIdCode(idCode);
            userInfo.setLevelColor(levelColor);
        }
    };

    /**
     * 聊天室信息
     */
    ChatRoomMsgObserver chatRoomMsgObserver = new ChatRoomMsgObserver() {

        @Override
        public void onEvent(List<ChatRoomMessage> list) {
            // Empty or null batches are ignored.
            if (list == null || list.isEmpty()) {
                return;
            }
            StringBuffer sb = new StringBuffer();
            ChatRoomMessage message;
            for (int i = 0; i < list.size(); i++) {
                message = list.get(i);
                //只处理当前聊天室的消息
                if (message.getSessionType() == SessionTypeEnum.ChatRoom && TextUtils.equals(message.getSessionId(), mBaseInfoBean.getWyRoomId())) {
                    if (message.getAttachment() instanceof ChatRoomNotificationAttachment) {
                        ChatRoomNotificationAttachment ntf = (ChatRoomNotificationAttachment) message.getAttachment();
                        NotificationType type = ntf.getType();
                        switch (type) {
                            // A queue change refetches the whole queue for the current room.
                            case ChatRoomQueueChange:
                                AliYunLogManager.getAliYunLogManagers().sendLog("聊天室队列变化了");
                                ChatRoomQueueProvider.getInstance().getRoomQueueInfo(mBaseInfoBean.getWyRoomId());
                                break;
                            // Room-info changes are handed to RoomDataObservable to refresh the
                            // room data.
                            case ChatRoomInfoUpdated:
                                AliYunLogManager.getAliYunLogManagers().sendLog("聊天室基本信息变化" + JSON.toJSON(mBaseInfoBean));
                                RoomDataObservable.getInstance().updateRoomInfo(mBaseInfoBean.getWyRoomId());
                                break;
                        }
                    } else {
                        // Any message that is not a chatroom notification counts as a custom
                        // message.
                        messageInComing(message);
                    }
                }
            }
        }
    };

    // 消息到达
    private void messageInComing(ChatRoomMessage message) {
        if (message != null && message.getAttachment() != null) {
            // Every attachment reaching here is cast to CustomAttachment. Types 2, 3 and 4 are
            // collected; other types add nothing but still trigger the list callback below.
            CustomAttachment customAttachment = (CustomAttachment) message.getAttachment();
            switch (customAttachment.getType()) {
                case 2:
                    //欢迎消息
                    GreetAttachment greetAttachment = (GreetAttachment) message.getAttachment();
                    simpleMessageList.add(greetAttachment);
                    break;
                case 3:
                    //普通文本消息
                    TextAttachment textAttachment = (TextAttachment) message.getAttachment();
                    simpleMessageList.add(textAttachment);
                    break;
                case 4:
                    //礼物消息
                    GiftAttachment giftAttachment = (GiftAttachment) message.getAttachment();
                    // Gifts get their own callback before they are added to the list.
                    if (iChatRoomMsg != null) {
                        iChatRoomMsg.receiveRoomGiftMsg(giftAttachment);
                    }
                    simpleMessageList.add(giftAttachment);
                    break;
            }
            if (iChatRoomMsg != null) {
                // Passes the whole accumulated list, not just the new item.
                iChatRoomMsg.receiveRoomMsg(simpleMessageList);
            }
        }
    }

    /**
     * The listener stays null until a page sets it, and every call is guarded.
     */
    private IChatRoomMsg iChatRoomMsg;

    public void setIChatRoomMsg(IChatRoomMsg iChatRoomMsg) {
        this.iChatRoomMsg = iChatRoomMsg;
    }

    /**
     * 被踢出房间
     */
    com.netease.nimlib.sdk.Observer<ChatRoomKickOutEvent> kickOutObserver = event -> {
        // Leaves the room recorded in the floating window, removes the window, clears the
        // reference and closes the room pages.
        IToast.show("您已经被管理员踢出房间");
        if (ChatManagerUtils.getChatManagerUtils().getFloatingImp() != null) {
            RoomBaseInfoBean chatRoomDTOBean = ChatManagerUtils.getChatManagerUtils().getFloatingImp().getChatRoomDTOBean();
            if (chatRoomDTOBean != null) {
                ChatManagerUtils.getChatManagerUtils().exitOneRoom(chatRoomDTOBean.getWyRoomId());
            }
            if (ChatManagerUtils.getChatManagerUtils().getFloatingImp() != null) {
                ChatManagerUtils.getChatManagerUtils().getFloatingImp().remove();
            }
        }
        // The reference is cleared even when no floating window existed.
        ChatManagerUtils.getChatManagerUtils().setFloatingImp(null);
        //关闭上一个页面

        AppManager.getAppManager().finishActivity(OrdinaryChatRoomActivity.class, DispatchChatRoomActivity.class);
    };

    /**
     * 自定义通知回调
     */
    private ICustomNotification iCustomNotification;

    public void setCustomNotification(ICustomNotification iCustomNotification) {
        this.iCustomNotification = iCustomNotification;
    }

    /**
     * Method reference so the same field instance can be passed to both register and unregister.
     */
    com.netease.nimlib.sdk.Observer<CustomNotification> customNotification = notification -> receiveNotification(notification);

    private void receiveNotification(CustomNotification notification) {
        // Content must be a non-empty string that SystemUtil accepts as JSON, or the notification
        // is dropped.
        String content = notification.getContent();
        if (TextUtils.isEmpty(content)) {
            return;
        }

        if (!SystemUtil.getJSONType(content)) {
            return;
        }
        try {
            //获取提示消息类型
            JSONObject jsonObject = new JSONObject(content);
            String type = jsonObject.getString("type");
            // A missing or non-object "content" throws JSONException, which is caught, so nothing
            // is forwarded.
            JSONObject optContent = jsonObject.getJSONObject("content");
            // Type "101" is forwarded for any room. Other types need content.roomIdCode to equal
            // the current room's roomIdcode.
            if (type.equals("101")) {
                //开小差通知
                if (iCustomNotification != null) {
                    iCustomNotification.receiveMsgNotification(notification, content);
                }
            } else if (type.equals("102")) {
                //派单消息
                if (iCustomNotification != null && optContent.has("roomIdCode")) {
                    if (optContent.getString("roomIdCode").equals(mBaseInfoBean.getRoomIdcode())) {
                        // Example: {"type":"102","content":{"roomIdCode":"A"}} in room A forwards
                        // only the inner content string. The other branches forward the full
                        // content.
                        iCustomNotification.receiveDispatchNotification(notification, jsonObject.optString("content"));
                    }
                }
            } else {
                if (iCustomNotification != null && optContent.has("roomIdCode")) {
                    if (optContent.getString("roomIdCode").equals(mBaseInfoBean.getRoomIdcode())) {
                        iCustomNotification.receiveCusNotification(notification, content);
                    }
                }
            }
        } catch (JSONException e) {

        }
    }
    //***********************离开聊天室相关***************************//

    /**
     * 离开音频频道
     */
    public synchronized void exitAudioRoom() {
        // Only leaves the NERtc channel; the chatroom and observers are left as they are.
        NERtcEx.getInstance().leaveChannel();
    }

    /**
     * 退出房间
     */
    public void exitRoomQueueInfo(RoomBaseInfoBean exitChatRoomDTOBean) {
        if (userInfo == null) {
            getUserInfo();
        }
        // Read now: a logout answered before the queue clears userInfo.
        final String userId = userInfo.getUserId();
        NIMClient.getService(ChatRoomService.class).fetchQueue(exitChatRoomDTOBean.getWyRoomId()).setCallback(new RequestCallback<List<Entry<String, String>>>() {
            @Override
            public void onSuccess(List<Entry<String, String>> param) {
                // A null queue falls through to the plain exit below.
                if (param != null) {
                    //轮训判断用户的麦位
                    for (Entry<String, String> entry : param) {
                        if (!TextUtils.isEmpty(entry.key) && !TextUtils.isEmpty(entry.value)) {
                            MikePlaceBean mikePlaceBean = JSON.parseObject(entry.value, MikePlaceBean.class);
                            // Null checks allow a malformed place entry to be passed over.
                            if (mikePlaceBean != null && mikePlaceBean.getUser() != null && mikePlaceBean.getUser().getUserId() != null && userId.equals(mikePlaceBean.getUser().getUserId())) {
                                if (entry.key.equals("0")) {//主持人
                                    MikePlaceBean exitMikePlaceBean = JSON.parseObject(entry.value, MikePlaceBean.class);
                                    exitCompereExitRoom(exitChatRoomDTOBean, exitMikePlaceBean);
                                } else if (Integer.valueOf(entry.key) < 9) {//在麦上的用户
                                    MikePlaceBean exitMikePlaceBean = JSON.parseObject(entry.value, MikePlaceBean.class);
                                    requestDownMaiExitRoom(exitChatRoomDTOBean, exitMikePlaceBean);
                                } else if (Integer.valueOf(entry.key) == 9) {//等待框
                                    MikePlaceBean exitMikePlaceBean = JSON.parseObject(entry.value, MikePlaceBean.class);
                                    boolean guest = mikePlaceBean.getUser().getIsGuest();
                                    if (guest) {
                                        requestDownMaiExitRoom(exitChatRoomDTOBean, exitMikePlaceBean);
                                    } else {
                                        //取消排队
                                        cancelQueueLineExitRoom(exitChatRoomDTOBean, entry.key);
                                    }
                                } else if (Integer.valueOf(entry.key) > 9) {
                                    //取消排队
                                    cancelQueueLineExitRoom(exitChatRoomDTOBean, entry.key);
                                }
                                // Stops at the first matching entry so only one exit path runs.
                                return;
                            }
                        }
                    }
                }
                //直接退出房间
                exitOneRoom(exitChatRoomDTOBean.getWyRoomId());
            }

            @Override
            public void onFailed(int code) {
                //直接退出房间
                exitOneRoom(exitChatRoomDTOBean.getWyRoomId());
            }

            @Override
            public void onException(Throwable exception) {
                //直接退出房间
                exitOneRoom(exitChatRoomDTOBean.getWyRoomId());
            }
        });


    }

    /**
     * 取消排队
     */
    private void cancelQueueLineExitRoom(RoomBaseInfoBean exitChatRoomDTOBean, String key) {
        //取消排麦
        WheatManageUtils.requestCancelQueue();
        // Exits right after requestCancelQueue returns.
        exitOneRoom(exitChatRoomDTOBean.getWyRoomId());
    }

    /**
     * 下麦
     */
    private void requestDownMaiExitRoom(RoomBaseInfoBean exitChatRoomDTOBean, MikePlaceBean mikePlaceBean) {
        //下麦
        WheatManageUtils.requestDownMic(mikePlaceBean.getMicSeat(), false, "1");

        exitOneRoom(exitChatRoomDTOBean.getWyRoomId());
    }

    /**
     * 下麦
     */
    private void requestDownMaiExitRoomIntoRoom(RoomBaseInfoBean exitChatRoomDTOBean, RoomBaseInfoBean intoChatRoom, MikePlaceBean mikePlaceBean) {
        //下麦
        WheatManageUtils.requestDownMic(mikePlaceBean.getMicSeat(), false, "1");

        exitOneRoomIntoOneRoom(exitChatRoomDTOBean, intoChatRoom);
    }

    /**
     * 退出当前房间并进入另一个房间
     *
     * @param exitChatRoomDTOBean
     */
    public void exitOneRoomIntoOneRoom(RoomBaseInfoBean exitChatRoomDTOBean, RoomBaseInfoBean intoChatRoom) {
        // Unregisters observers, clears messages, pauses sound and leaves the audio channel first.
        // Only a 0 result goes on to exit the chatroom, drop the floating window and enter the
        // next room.
        registerObserver(false);
        simpleMessageList.clear();
        ConfigChatRoomUtils.playRoomPause();
        int leaveChannel = NERtcEx.getInstance().leaveChannel();
        if (leaveChannel == 0) {
            NIMClient.getService(ChatRoomService.class).exitChatRoom(exitChatRoomDTOBean.getWyRoomId());
            if (floatingImp != null) {
                floatingImp.remove();
            }
            floatingImp = null;
            startInToChatRoom(intoChatRoom);
        } else {
            // On a nonzero result only the toast runs; the chatroom is not exited.
            IToast.show("退出房间失败");
        }
    }

    /**
     * 主持人退出房间
     *
     * @param exitChatRoomDTOBean
     */
    public void exitCompereExitRoom(RoomBaseInfoBean exitChatRoomDTOBean, MikePlaceBean mikePlaceBean) {
        // Takes roomIdcode from the bean, whereas the switch path reads it from the fetched room
        // extension.
        Map<String, Object> map = new HashMap<>();
        map.put("compereId", "");
        map.put("roomIdcode", exitChatRoomDTOBean.getRoomIdcode());
        updateCompereIdApi.setMap(map);
        Retrofit retrofit = HttpManager.getBaseRetrofit(updateCompereIdApi);
        updateCompereIdApi.getObservable(retrofit).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onError(Throwable e) {
                        // When clearing the host fails, the room is left without a down-mic
                        // request.
                        exitOneRoom(exitChatRoomDTOBean.getWyRoomId());
                    }

                    @Override
                    public void onNext(String data) {
                        //下麦
                        requestDownMaiExitRoom(exitChatRoomDTOBean, mikePlaceBean);
                    }

                    @Override
                    public void onCompleted() {

                    }
                });
    }

    /**
     * 关闭悬浮窗并退出房间
     */
    public void closeFloatExitRoom(RoomBaseInfoBean exitChatRoomDTOBean) {
        //停止混音
        NERtcEx.getInstance().stopAudioMixing();
        //退出麦位
        exitRoomQueueInfo(exitChatRoomDTOBean);
        registerObserver(false);
        simpleMessageList.clear();
    }

    /**
     * 退出这个聊天室
     */
    public void exitOneRoom(String roomId) {
        //删除观察者
        RoomDataObservable.getInstance().deleteObserver(this);
        ConfigChatRoomUtils.playRoomPause();
        // The leaveChannel result is ignored here, unlike in exitOneRoomIntoOneRoom.
        NERtcEx.getInstance().leaveChannel();
        NIMClient.getService(ChatRoomService.class).exitChatRoom(roomId);
        //删除悬浮窗
        if (floatingImp != null) {
            floatingImp.remove();
        }
        // Cleared so jumpToPage treats the next entry as a fresh one.
        floatingImp = null;
    }

    /**
     * 接收到房间信息变化
     *
     * @param o
     * @param arg
     */
    @Override
    public void update(Observable o, Object arg) {
        // The argument must be a RoomBaseInfoBean; it replaces the room bean that handlers and
        // role checks read.
        mBaseInfoBean = (RoomBaseInfoBean) arg;
    }
}
