/*
 * Runs the user's one live voice chat room on the NIM SDK and keeps a draggable float window for
 * it. Entering goes enterChatRoom, then joinAudioRoom, with createAudioRoom and a second join when
 * the audio room is reported missing (404), then createUpdateFloatView and opening
 * ChatRoomActivity. Leaving goes exitRoomQueueInfo, which clears the user's host seat, mic seat or
 * waiting-line entry and then calls exitOneRoom; switching rooms uses the IntoRoom variants, which
 * end in exitOneRoomIntoOneRoom and then enterChatRoom. The singleton's floatingImp is the shared
 * state: while set, its bean is the room the user is in, and jumpToPage reads it to choose between
 * reopening and switching.
 */
package com.dd373.game.audioroom.floatframe;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.dd373.game.App;
import com.dd373.game.R;
import com.dd373.game.audioroom.ChatRoomActivity;
import com.dd373.game.audioroom.model.ChatRoomDTOBean;
import com.dd373.game.utils.AppManager;
import com.netease.nim.uikit.bean.MikePlaceBean;
import com.netease.nim.uikit.custom.UserInfo;
import com.netease.nim.uikit.httpapi.UpdateCompereIdApi;
import com.netease.nim.uikit.utils.GlideUtils;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.avchat.AVChatCallback;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatChannelInfo;
import com.netease.nimlib.sdk.avchat.model.AVChatData;
import com.netease.nimlib.sdk.avchat.model.AVChatParameters;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.ChatRoomServiceObserver;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomInfo;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomKickOutEvent;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.netease.nimlib.sdk.util.Entry;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.http.HttpManager;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.utils.IToast;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.utils.SharedPreferencesHelper;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Retrofit;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Singleton; static methods reach the shared float state through getChatRoomManagerUtils(), so
 * instance and static paths see the same floatingImp.
 */
public class ChatRoomManagerUtils {
    /**
     * Volatile so the double-checked lock in getChatRoomManagerUtils never hands another thread a
     * reference to a half-built object.
     */
    private static volatile ChatRoomManagerUtils instance;
    /**
     * One request object shared by the instance and static host-exit paths; each call sets its map
     * just before subscribing.
     */
    private static UpdateCompereIdApi updateCompereIdApi = new UpdateCompereIdApi();
    /**
     * Handle of the current float; its getChatRoomDTOBean() is the room the user is in, and null
     * means no room. exitOneRoom, exitOneRoomIntoOneRoom and the kick-out observer clear it;
     * createUpdateFloatView replaces it.
     */
    private CFloatingManager.FloatingImp floatingImp = null;

    /**
     * Double-checked locking: the unlocked null test skips the lock once the instance exists, and
     * the second test inside the lock stops two threads that both saw null from building two
     * instances.
     */
    public static ChatRoomManagerUtils getChatRoomManagerUtils() {
        if (instance == null) {//第一次判断
            synchronized (ChatRoomManagerUtils.class) {//第二次判断
                if (instance == null) {
                    instance = new ChatRoomManagerUtils();
                }
            }
        }
        return instance;
    }

    /**
     * Private so getChatRoomManagerUtils() is the only way to obtain the instance.
     */
    private ChatRoomManagerUtils() {

    }

    /**
     * Lets the static exit and kick-out paths clear the shared handle; passing null marks that no
     * room is active.
     */
    public void setFloatingImp(CFloatingManager.FloatingImp floatingImp) {
        this.floatingImp = floatingImp;
    }

    /**
     * 创建浮窗
     */
    public void createUpdateFloatView(ChatRoomDTOBean chatRoomDTOBean) {
        // Builds the float from the view_chat_room_float layout with the room bean attached and
        // stores the result in floatingImp. The close button starts the full exit, and tapping the
        // float reopens the room page. The float can be dragged and is not hidden at the screen
        // edge.
        floatingImp = CFloatingManager.build().setLayout(R.layout.view_chat_room_float).setData(chatRoomDTOBean).setInitViews(new CFloatingView
                .IFloatingViews() {
            @Override
            public void onInitViews(final CFloatingView floatingView) {
                final View img_close = floatingView.view.findViewById(R.id.img_close);
                img_close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reads the bean from floatingImp at click time, so the room that is
                        // current when the button is pressed is the one that gets left.
                        closeFloatExitRoom(floatingImp.getChatRoomDTOBean());
                    }
                });
            }
        }).setListener(new CFloatingView.MagnetViewListener() {
            @Override
            public void onRemove(CFloatingView floatingView) {

            }

            @Override
            public void onClick(CFloatingView floatingView) {
                // Reopening needs a logged-in NIM session; without one, the toast is the only
                // effect.
                if (NIMClient.getStatus() == StatusCode.LOGINED) {
                    // 关闭上次
                    AppManager.getAppManager().finishActivity(ChatRoomActivity.class);
                    Intent intent = new Intent(AppManager.getAppManager().currentActivity(), ChatRoomActivity
                            .class);
                    intent.putExtra("roomInfo", chatRoomDTOBean);
                    // isAlready is true on both reopen paths (here and in jumpToPage) and absent
                    // when joinAudioRoom first opens the page.
                    intent.putExtra("isAlready", true);
                    AppManager.getAppManager().currentActivity().startActivity(intent);
                } else {
                    IToast.show("聊天系统未登录");
                }
            }

            @Override
            public void onEndAppear(CFloatingView floatingView) {

            }

            @Override
            public void onEndHide(CFloatingView floatingView) {

            }
        }).setIsMovable(true).setIsHideEdge(false).create();
        // The header, title and type views are filled after create(), so they read from the view
        // that floatingImp now holds.
        CircleImageView circleImageView = (CircleImageView) floatingImp.mCFloatingView.findViewById(R.id.iv_header);
        GlideUtils.loadImageView(App.getInstance(), chatRoomDTOBean.getRoomPic(), circleImageView);
        TextView tv_title = (TextView) floatingImp.mCFloatingView.findViewById(R.id.tv_title);
        tv_title.setText(chatRoomDTOBean.getRoomName());
        TextView tv_name = (TextView) floatingImp.mCFloatingView.findViewById(R.id.tv_name);
        // The room type is shown with a fixed suffix; for example, type "王者" would read "王者聊天室".
        tv_name.setText(chatRoomDTOBean.getRoomType() + "聊天室");
        // Registers the kick-out observer each time a float is built; closeFloatExitRoom passes
        // false to unregister it.
        NIMClient.getService(ChatRoomServiceObserver.class).observeKickOutEvent(kickOutObserver, true);
    }

    /**
     * 关闭浮窗 并且退出房间
     */
    public void closeFloatExitRoom(ChatRoomDTOBean chatRoomDTOBean) {
        // 退出麦序和音频房间，并且重置麦序信息
        exitRoomQueueInfo(chatRoomDTOBean);
        // Unregisters right after exitRoomQueueInfo starts, while its queue and leave steps are
        // still running in callbacks.
        NIMClient.getService(ChatRoomServiceObserver.class).observeKickOutEvent(kickOutObserver, false);
    }

    /**
     * Returns null when no room is active; callers test for null before they read the bean.
     */
    public CFloatingManager.FloatingImp getFloatingImp() {
        return floatingImp;
    }

    /**
     * 进入聊天室：已在该房间则直接打开，否则先退出当前房间再进入
     *
     * @param activity
     * @param enterChatRoomDTOBean
     */
    public void jumpToPage(final Activity activity, final ChatRoomDTOBean enterChatRoomDTOBean) {
        // Three cases. Float room id "A" and requested id "A": the page is reopened with the
        // float's bean. Requested "B" while in "A": lastTime is stamped and the user leaves A
        // before entering B. No float: lastTime is stamped and the room is entered directly.
        if (NIMClient.getStatus() == StatusCode.LOGINED) {
            if (floatingImp != null && floatingImp.getChatRoomDTOBean() != null) {
                // The same room is judged only by equal getWxRoomId(); the float's own bean, not
                // the caller's, is passed to the reopened page.
                if (floatingImp.getChatRoomDTOBean().getWxRoomId().equals(enterChatRoomDTOBean.getWxRoomId())) {
                    // 关闭上次
                    AppManager.getAppManager().finishActivity(ChatRoomActivity.class);
                    Intent intent = new Intent(AppManager.getAppManager().currentActivity(), ChatRoomActivity.class);
                    intent.putExtra("roomInfo", floatingImp.getChatRoomDTOBean());
                    intent.putExtra("isAlready", true);
                    AppManager.getAppManager().currentActivity().startActivity(intent);
                } else {
                    // lastTime holds System.currentTimeMillis() and is stamped only on the paths
                    // that actually enter a room, not when an open room is reopened.
                    enterChatRoomDTOBean.setLastTime(System.currentTimeMillis());
                    concelQueueexitOneRoomIntoOneRoom(floatingImp.getChatRoomDTOBean(), enterChatRoomDTOBean);
                }
            } else {
                enterChatRoomDTOBean.setLastTime(System.currentTimeMillis());
                enterChatRoom(activity, enterChatRoomDTOBean);
            }
        } else {
            IToast.show("聊天系统未登录");
        }
    }

    /**
     * On a kick-out event the user sees a toast, the audio and chat rooms are left through
     * exitOneRoom, and the float is removed at once instead of waiting for that call's callback.
     */
    private Observer<ChatRoomKickOutEvent> kickOutObserver = new Observer<ChatRoomKickOutEvent>() {
        @Override
        public void onEvent(ChatRoomKickOutEvent chatRoomKickOut) {
            IToast.show("您已经被管理员踢出房间");
            if (getChatRoomManagerUtils().getFloatingImp() != null) {
                ChatRoomDTOBean resultRoomBean = getChatRoomManagerUtils().getFloatingImp().getChatRoomDTOBean();
                if (resultRoomBean != null) {
                    getChatRoomManagerUtils().exitOneRoom(resultRoomBean.getWxRoomId());
                }
                // Read again because exitOneRoom only starts an asynchronous leave, so the handle
                // is still set at this point.
                if (getChatRoomManagerUtils().getFloatingImp() != null) {
                    getChatRoomManagerUtils().getFloatingImp().remove();
                }
            }
            // Cleared synchronously, so when exitOneRoom's callback runs later it finds
            // floatingImp null and does not remove the float a second time.
            getChatRoomManagerUtils().setFloatingImp(null);
        }
    };

    /**
     * 根据用户所在麦位或排队状态重置麦序信息，然后退出房间
     *
     * @param exitChatRoomDTOBean
     */
    public void exitRoomQueueInfo(final ChatRoomDTOBean exitChatRoomDTOBean) {
        //本地从SP中读取用户信息
        SharedPreferencesHelper sharedPreferencesHelper = SharedPreferencesHelper.getIntance(App.getInstance());
        // The NIM account is looked up by the user id stored under SharedPreferences key "userId",
        // with "" as the default.
        String cacheUserId = sharedPreferencesHelper.getSharedPreference("userId", "").toString();
        NimUserInfo nimUserInfo = NIMClient.getService(UserService.class).getUserInfo(cacheUserId);
        String nickName = nimUserInfo.getName();
        String avatar = nimUserInfo.getAvatar();
        Map<String, Object> extensionMap = nimUserInfo.getExtensionMap();
        String level = "";
        // level stays "" when the extension map is null, empty or has no "level" key.
        if (extensionMap != null && !extensionMap.isEmpty()) {
            for (Map.Entry<String, Object> entry : extensionMap.entrySet()) {
                if (entry.getKey().equals("level")) {
                    level = (String) entry.getValue();
                }
            }
        }
        // Only userId from this object is used below, as the value compared against each queue
        // entry's user.
        final UserInfo userInfo = new UserInfo();
        userInfo.setAvatar(avatar);
        userInfo.setLevel(level);
        userInfo.setNickName(nickName);
        userInfo.setUserId(cacheUserId);
        // Scans the room's queue for the entry that holds this user. The first match picks a
        // seat-clearing path and returns, and that path itself ends in exitOneRoom; the
        // exitOneRoom after the loop runs only when no entry matches.
        NIMClient.getService(ChatRoomService.class).fetchQueue(exitChatRoomDTOBean.getWxRoomId()).setCallback(new RequestCallback<List<Entry<String, String>>>() {
            @Override
            public void onSuccess(List<Entry<String, String>> entries) {
                if (entries != null) {
                    for (final Entry<String, String> entry : entries) {
                        // Entries with an empty key or value are passed over, so they can never
                        // match the user.
                        if (TextUtils.isEmpty(entry.key) || TextUtils.isEmpty(entry.value)) continue;

                        MikePlaceBean micPlaceBean = JSON.parseObject(entry.value, MikePlaceBean.class);
                        if (micPlaceBean != null && micPlaceBean.getUser() != null && micPlaceBean.getUser().getUserId() != null) {
                            if (userInfo.getUserId().equals(micPlaceBean.getUser().getUserId())) {
                                // Key routing: "0" is the host seat; for example "3" gives 3 < 9
                                // and takes the mic-seat path; "12" gives 12 > 8 and takes the
                                // waiting-line path. Together the three branches cover every
                                // integer key.
                                if (entry.key.equals("0")) {
                                    // Parsed again into a new object, which the host path then
                                    // changes and writes back.
                                    MikePlaceBean mikePlaceBean = JSON.parseObject(entry.value, MikePlaceBean.class);
                                    exitCompereExitRoom(exitChatRoomDTOBean, mikePlaceBean);
                                    return;
                                } else if (Integer.valueOf(entry.key) < 9) {
                                    MikePlaceBean mikePlaceBean = JSON.parseObject(entry.value, MikePlaceBean.class);
                                    requestDownMaiExitRoom(exitChatRoomDTOBean, mikePlaceBean);
                                    return;
                                } else if (Integer.valueOf(entry.key) > 8) {
                                    cancelQueueLineExitRoom(exitChatRoomDTOBean, entry.key);
                                    return;
                                }
                            }
                        }
                    }
                }
                // The user holds no seat and is not in line, so nothing in the queue has to be
                // cleared before leaving.
                exitOneRoom(exitChatRoomDTOBean.getWxRoomId());
            }

            @Override
            public void onFailed(int i) {
                // If the queue cannot be read, the user still leaves; no seat or line entry is
                // cleared.
                exitOneRoom(exitChatRoomDTOBean.getWxRoomId());
            }

            @Override
            public void onException(Throwable throwable) {
                exitOneRoom(exitChatRoomDTOBean.getWxRoomId());
            }
        });
    }

    /**
     * 请求下麦 退出房间
     *
     * @param exitChatRoomDTOBean
     * @param micPlaceBean
     */
    private void requestDownMaiExitRoom(final ChatRoomDTOBean exitChatRoomDTOBean, final MikePlaceBean micPlaceBean) {
        // Status 5 is written back as 6, and any other status as 0; the user is then removed from
        // the seat before the update.
        if (micPlaceBean.getMicStatus() == 5) {
            micPlaceBean.setMicStatus(6);
        } else {
            micPlaceBean.setMicStatus(0);
        }
        micPlaceBean.setUser(null);
        // Writes the changed seat as JSON under its getMicSeat() key. All three outcomes go on to
        // exitOneRoom, so a failed seat update never keeps the user in the room.
        NIMClient.getService(ChatRoomService.class).updateQueue(exitChatRoomDTOBean.getWxRoomId(), micPlaceBean.getMicSeat(),
                JSON.toJSON(micPlaceBean).toString()).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                exitOneRoom(exitChatRoomDTOBean.getWxRoomId());
            }

            @Override
            public void onFailed(int i) {
                exitOneRoom(exitChatRoomDTOBean.getWxRoomId());
            }

            @Override
            public void onException(Throwable throwable) {
                exitOneRoom(exitChatRoomDTOBean.getWxRoomId());
            }
        });
    }

    /**
     * 用户排队中，直接排队退出
     *
     * @param exitChatRoomDTOBean
     * @param key
     */
    private void cancelQueueLineExitRoom(final ChatRoomDTOBean exitChatRoomDTOBean, String key) {
        //退出房间前，先删除队列中的该用户
        NIMClient.getService(ChatRoomService.class).pollQueue(exitChatRoomDTOBean.getWxRoomId(), key).setCallback(new RequestCallback<Entry<String, String>>() {
            // pollQueue removes the user's entry under the given key; success, failure and
            // exception all go on to leave the room.
            @Override
            public void onSuccess(Entry<String, String> entry) {
                exitOneRoom(exitChatRoomDTOBean.getWxRoomId());
            }

            @Override
            public void onFailed(int i) {
                exitOneRoom(exitChatRoomDTOBean.getWxRoomId());
            }

            @Override
            public void onException(Throwable throwable) {
                exitOneRoom(exitChatRoomDTOBean.getWxRoomId());
            }
        });
    }

    /**
     * 退出房间
     *
     * @param exitRoomId
     */
    public void exitOneRoom(final String exitRoomId) {
        // Leaves the audio room by id. Each outcome then does the same teardown: disable RTC, exit
        // the chat room, remove the float and clear floatingImp, so the local state ends up clean
        // even when the leave call fails.
        AVChatManager.getInstance().leaveRoom2(exitRoomId, new AVChatCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                AVChatManager.getInstance().disableRtc();
                NIMClient.getService(ChatRoomService.class).exitChatRoom(exitRoomId);
                // The float is removed only if one exists, but the handle is set to null in every
                // case.
                if (floatingImp != null)
                    floatingImp.remove();
                floatingImp = null;
            }

            @Override
            public void onFailed(int i) {
                AVChatManager.getInstance().disableRtc();
                NIMClient.getService(ChatRoomService.class).exitChatRoom(exitRoomId);
                if (floatingImp != null)
                    floatingImp.remove();
                floatingImp = null;
            }

            @Override
            public void onException(Throwable throwable) {
                AVChatManager.getInstance().disableRtc();
                NIMClient.getService(ChatRoomService.class).exitChatRoom(exitRoomId);
                if (floatingImp != null)
                    floatingImp.remove();
                floatingImp = null;
            }
        });
    }

    /**
     * 主持人退出房间
     *
     * @param exitChatRoomDTOBean
     * @param mikePlaceBean
     */
    public void exitCompereExitRoom(final ChatRoomDTOBean exitChatRoomDTOBean, final MikePlaceBean mikePlaceBean) {
        // Host exit: the backend is first sent an empty compereId for this room's roomIdcode. The
        // seat is cleared only in onNext after the backend answers; onError skips the seat update
        // and leaves the room directly.
        Map<String, Object> map = new HashMap<>();
        map.put("compereId", "");
        map.put("roomIdcode", exitChatRoomDTOBean.getRoomIdcode());
        updateCompereIdApi.setMap(map);
        Retrofit retrofit = HttpManager.doHttpDealla(updateCompereIdApi);
        // The request runs on the IO scheduler and its results arrive on the main thread, where
        // the NIM queue update and the teardown then run.
        updateCompereIdApi.getObservable(retrofit).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<String>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                exitOneRoom(exitChatRoomDTOBean.getWxRoomId());
            }

            @Override
            public void onNext(String response) {
                // The host seat always returns to status 0 with no user, unlike the mic-seat path,
                // which maps status 5 to 6.
                mikePlaceBean.setUser(null);
                mikePlaceBean.setMicStatus(0);
                NIMClient.getService(ChatRoomService.class).updateQueue(exitChatRoomDTOBean.getWxRoomId(), mikePlaceBean.getMicSeat(),
                        JSON.toJSON(mikePlaceBean).toString()).setCallback(new RequestCallback<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        exitOneRoom(exitChatRoomDTOBean.getWxRoomId());
                    }

                    @Override
                    public void onFailed(int i) {
                        exitOneRoom(exitChatRoomDTOBean.getWxRoomId());
                    }

                    @Override
                    public void onException(Throwable throwable) {
                        exitOneRoom(exitChatRoomDTOBean.getWxRoomId());
                    }
                });
            }
        });
    }

    /**
     * 一个房间退出到另一个房间
     *
     * @param exitChatRoomDTOBean
     * @param enterChatRoomDTOBean
     */
    public static void concelQueueexitOneRoomIntoOneRoom(final ChatRoomDTOBean exitChatRoomDTOBean, final ChatRoomDTOBean enterChatRoomDTOBean) {
        //本地从SP中读取用户信息
        SharedPreferencesHelper sharedPreferencesHelper = SharedPreferencesHelper.getIntance(App.getInstance().getApplicationContext());
        // The user lookup is the same as in exitRoomQueueInfo; only userId is used, to find this
        // user's entry in the room being left.
        String cacheUserId = sharedPreferencesHelper.getSharedPreference("userId", "").toString();
        NimUserInfo nimUserInfo = NIMClient.getService(UserService.class).getUserInfo(cacheUserId);
        String nickName = nimUserInfo.getName();
        String avatar = nimUserInfo.getAvatar();
        Map<String, Object> extensionMap = nimUserInfo.getExtensionMap();
        String level = "";
        if (extensionMap != null && !extensionMap.isEmpty()) {
            for (Map.Entry<String, Object> entry : extensionMap.entrySet()) {
                if (entry.getKey().equals("level")) {
                    level = (String) entry.getValue();
                }
            }
        }
        final UserInfo userInfo = new UserInfo();
        userInfo.setAvatar(avatar);
        userInfo.setLevel(level);
        userInfo.setNickName(nickName);
        userInfo.setUserId(cacheUserId);
        // The same queue scan as exitRoomQueueInfo, but each branch carries the destination room,
        // and every fallback is exitOneRoomIntoOneRoom, so the switch goes on even when the queue
        // read fails.
        NIMClient.getService(ChatRoomService.class).fetchQueue(exitChatRoomDTOBean.getWxRoomId()).setCallback(new RequestCallback<List<Entry<String, String>>>() {
            @Override
            public void onSuccess(List<Entry<String, String>> entries) {
                if (entries != null) {
                    for (final Entry<String, String> entry : entries) {
                        if (TextUtils.isEmpty(entry.key) || TextUtils.isEmpty(entry.value)) continue;

                        MikePlaceBean micPlaceBean = JSON.parseObject(entry.value, MikePlaceBean.class);
                        // An entry whose parsed seat has no user is passed over.
                        if (micPlaceBean.getUser() != null)
                            if (userInfo.getUserId().equals(micPlaceBean.getUser().getUserId())) {
                                if (entry.key.equals("0")) {
                                    MikePlaceBean mikePlaceBean = JSON.parseObject(entry.value, MikePlaceBean.class);
                                    exitCompereExitRoomIntoRoom(exitChatRoomDTOBean, mikePlaceBean, enterChatRoomDTOBean);
                                    return;
                                } else if (Integer.valueOf(entry.key) < 9) {
                                    MikePlaceBean mikePlaceBean = JSON.parseObject(entry.value, MikePlaceBean.class);
                                    requestDownMaiExitRoomIntoRoom(exitChatRoomDTOBean, enterChatRoomDTOBean, mikePlaceBean);
                                    return;
                                } else if (Integer.valueOf(entry.key) > 8) {
                                    cancelQueueLineExitRoomIntoRoom(exitChatRoomDTOBean, enterChatRoomDTOBean, entry.key);
                                    return;
                                }
                            }
                    }
                    // No matching entry: leave the old room and enter the new one with nothing to
                    // clear first.
                    exitOneRoomIntoOneRoom(exitChatRoomDTOBean, enterChatRoomDTOBean);
                } else {
                    exitOneRoomIntoOneRoom(exitChatRoomDTOBean, enterChatRoomDTOBean);
                }
            }

            @Override
            public void onFailed(int i) {
                exitOneRoomIntoOneRoom(exitChatRoomDTOBean, enterChatRoomDTOBean);
            }

            @Override
            public void onException(Throwable throwable) {
                exitOneRoomIntoOneRoom(exitChatRoomDTOBean, enterChatRoomDTOBean);
            }
        });
    }

    /**
     * 主持人退出房间，并且进入另外一个房间
     *
     * @param exitChatRoomDTOBean
     * @param mikePlaceBean
     * @param enterChatRoomDTOBean
     */
    public static void exitCompereExitRoomIntoRoom(final ChatRoomDTOBean exitChatRoomDTOBean, final MikePlaceBean mikePlaceBean,
                                                   final ChatRoomDTOBean enterChatRoomDTOBean) {
        // Unlike exitCompereExitRoom, roomIdcode is read from the chat room's server-side
        // extension instead of the local bean. If fetching the room info fails, the backend call
        // and the seat clearing are both skipped and the switch goes on.
        NIMClient.getService(ChatRoomService.class).fetchRoomInfo(exitChatRoomDTOBean.getWxRoomId()).setCallback(new RequestCallback<ChatRoomInfo>() {
            @Override
            public void onSuccess(ChatRoomInfo chatRoomInfo) {
                Map<String, Object> extensionMap = chatRoomInfo.getExtension();
                String roomIdcode = "";
                // roomIdcode stays "" when the extension has no "roomIdcode" key; that empty value
                // is then sent to the backend.
                for (Map.Entry<String, Object> entry : extensionMap.entrySet()) {
                    if (entry.getKey().equals("roomIdcode")) {
                        roomIdcode = (String) entry.getValue();
                    }
                }
                Map<String, Object> map = new HashMap<>();
                map.put("compereId", "");
                map.put("roomIdcode", roomIdcode);
                updateCompereIdApi.setMap(map);
                Retrofit retrofit = HttpManager.doHttpDealla(updateCompereIdApi);
                // onNext clears the host seat before switching; onError switches without clearing
                // it.
                updateCompereIdApi.getObservable(retrofit).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        exitOneRoomIntoOneRoom(exitChatRoomDTOBean, enterChatRoomDTOBean);
                    }

                    @Override
                    public void onNext(String response) {
                        mikePlaceBean.setUser(null);
                        mikePlaceBean.setMicStatus(0);
                        NIMClient.getService(ChatRoomService.class).updateQueue(exitChatRoomDTOBean.getWxRoomId(), mikePlaceBean.getMicSeat(),
                                JSON.toJSON(mikePlaceBean).toString()).setCallback(new RequestCallback<Void>() {
                            @Override
                            public void onSuccess(Void aVoid) {
                                exitOneRoomIntoOneRoom(exitChatRoomDTOBean, enterChatRoomDTOBean);
                            }

                            @Override
                            public void onFailed(int i) {
                                exitOneRoomIntoOneRoom(exitChatRoomDTOBean, enterChatRoomDTOBean);
                            }

                            @Override
                            public void onException(Throwable throwable) {
                                exitOneRoomIntoOneRoom(exitChatRoomDTOBean, enterChatRoomDTOBean);
                            }
                        });
                    }
                });
            }

            @Override
            public void onFailed(int i) {
                exitOneRoomIntoOneRoom(exitChatRoomDTOBean, enterChatRoomDTOBean);
            }

            @Override
            public void onException(Throwable throwable) {
                exitOneRoomIntoOneRoom(exitChatRoomDTOBean, enterChatRoomDTOBean);
            }
        });
    }

    /**
     * 退出房间，并且进入另外一个房间
     *
     * @param exitChatRoomDTOBean
     * @param enterChatRoomDTOBean
     */
    public static void exitOneRoomIntoOneRoom(final ChatRoomDTOBean exitChatRoomDTOBean, final ChatRoomDTOBean enterChatRoomDTOBean) {
        // The new room is entered whatever the outcome of leaving the old audio room.
        // The old float is removed and floatingImp cleared before the new room is entered.
        AVChatManager.getInstance().leaveRoom2(exitChatRoomDTOBean.getWxRoomId(), new AVChatCallback<Void>() {
            // Static context, so floatingImp is reached through the singleton; every outcome runs
            // the same teardown and then the entry into the new room.
            @Override
            public void onSuccess(Void aVoid) {
                AVChatManager.getInstance().disableRtc();
                NIMClient.getService(ChatRoomService.class).exitChatRoom(exitChatRoomDTOBean.getWxRoomId());
                if (getChatRoomManagerUtils().getFloatingImp() != null)
                    getChatRoomManagerUtils().getFloatingImp().remove();
                getChatRoomManagerUtils().setFloatingImp(null);
                // The application context is passed in, so the new room's user lookup uses it; the
                // room page itself is started from AppManager's current activity in joinAudioRoom.
                enterChatRoom(App.getInstance(), enterChatRoomDTOBean);
            }

            @Override
            public void onFailed(int i) {
                AVChatManager.getInstance().disableRtc();
                NIMClient.getService(ChatRoomService.class).exitChatRoom(exitChatRoomDTOBean.getWxRoomId());
                if (getChatRoomManagerUtils().getFloatingImp() != null)
                    getChatRoomManagerUtils().getFloatingImp().remove();
                getChatRoomManagerUtils().setFloatingImp(null);
                enterChatRoom(App.getInstance(), enterChatRoomDTOBean);
            }

            @Override
            public void onException(Throwable throwable) {
                AVChatManager.getInstance().disableRtc();
                NIMClient.getService(ChatRoomService.class).exitChatRoom(exitChatRoomDTOBean.getWxRoomId());
                if (getChatRoomManagerUtils().getFloatingImp() != null)
                    getChatRoomManagerUtils().getFloatingImp().remove();
                getChatRoomManagerUtils().setFloatingImp(null);
                enterChatRoom(App.getInstance(), enterChatRoomDTOBean);
            }
        });
    }

    /**
     * 下麦房间退出
     *
     * @param exitChatRoomDTOBean
     * @param enterChatRoomDTOBean
     * @param micPlaceBean
     */
    private static void requestDownMaiExitRoomIntoRoom(final ChatRoomDTOBean exitChatRoomDTOBean, final ChatRoomDTOBean enterChatRoomDTOBean, final MikePlaceBean micPlaceBean) {
        // The same status mapping as requestDownMaiExitRoom: 5 becomes 6 and anything else 0, with
        // the user removed from the seat.
        if (micPlaceBean.getMicStatus() == 5) {
            micPlaceBean.setMicStatus(6);
        } else {
            micPlaceBean.setMicStatus(0);
        }
        micPlaceBean.setUser(null);
        NIMClient.getService(ChatRoomService.class).updateQueue(exitChatRoomDTOBean.getWxRoomId(), micPlaceBean.getMicSeat(),
                JSON.toJSON(micPlaceBean).toString()).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                exitOneRoomIntoOneRoom(exitChatRoomDTOBean, enterChatRoomDTOBean);
            }

            @Override
            public void onFailed(int i) {
                exitOneRoomIntoOneRoom(exitChatRoomDTOBean, enterChatRoomDTOBean);
            }

            @Override
            public void onException(Throwable throwable) {
                exitOneRoomIntoOneRoom(exitChatRoomDTOBean, enterChatRoomDTOBean);
            }
        });
    }

    /**
     * 排队申请退出房间
     *
     * @param exitChatRoomDTOBean
     * @param enterChatRoomDTOBean
     * @param key
     */
    private static void cancelQueueLineExitRoomIntoRoom(final ChatRoomDTOBean exitChatRoomDTOBean, final ChatRoomDTOBean enterChatRoomDTOBean, String key) {
        //退出房间前，先删除队列中的该用户
        NIMClient.getService(ChatRoomService.class).pollQueue(exitChatRoomDTOBean.getWxRoomId(), key).setCallback(new RequestCallback<Entry<String, String>>() {
            // All three outcomes of removing the line entry go on to the switch, so the new room
            // is entered even if the removal fails.
            @Override
            public void onSuccess(Entry<String, String> entry) {
                exitOneRoomIntoOneRoom(exitChatRoomDTOBean, enterChatRoomDTOBean);
            }

            @Override
            public void onFailed(int i) {
                exitOneRoomIntoOneRoom(exitChatRoomDTOBean, enterChatRoomDTOBean);
            }

            @Override
            public void onException(Throwable throwable) {
                exitOneRoomIntoOneRoom(exitChatRoomDTOBean, enterChatRoomDTOBean);
            }
        });
    }


    /**
     * 登录进入聊天室
     *
     * @param context
     * @param chatRoomDTOBean
     */
    public static void enterChatRoom(final Context context, final ChatRoomDTOBean
            chatRoomDTOBean) {
        //本地从SP中读取用户信息
        SharedPreferencesHelper sharedPreferencesHelper = SharedPreferencesHelper.getIntance(context);
        // Reads the user's stored id and NIM profile; level, bonusLevel and idCode come from the
        // profile's extension map and stay "" when a key is absent.
        String cacheUserId = sharedPreferencesHelper.getSharedPreference("userId", "").toString();
        NimUserInfo nimUserInfo = NIMClient.getService(UserService.class).getUserInfo(cacheUserId);
        String nickName = nimUserInfo.getName();
        String avatar = nimUserInfo.getAvatar();
        String level = "";
        Map<String, Object> extensionMap = nimUserInfo.getExtensionMap();
        String bonusLevel = "";
        String idCode = "";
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
            }
        }
        final UserInfo userInfo = new UserInfo();
        userInfo.setAvatar(avatar);
        userInfo.setLevel(level);
        userInfo.setNickName(nickName);
        userInfo.setUserId(cacheUserId);
        userInfo.setBonusLevel(bonusLevel);
        userInfo.setIdCode(idCode);
        // The chat room entry carries the room id, avatar and nickname, and these six user fields
        // are also put into its extension map.
        final EnterChatRoomData data = new EnterChatRoomData(chatRoomDTOBean.getWxRoomId());
        data.setAvatar(userInfo.getAvatar());
        data.setNick(userInfo.getNickName());
        // 用户信息放入扩展字段
        Map<String, Object> map = new HashMap<>();
        map.put("level", userInfo.getLevel());
        map.put("userId", userInfo.getUserId());
        map.put("avatar", userInfo.getAvatar());
        map.put("nickName", userInfo.getNickName());
        map.put("bonusLevel", userInfo.getBonusLevel());
        map.put("idCode", userInfo.getIdCode());
        data.setExtension(map);
        // On success the audio room is joined next; on failure or exception only a toast is shown
        // and floatingImp is left as it was.
        NIMClient.getService(ChatRoomService.class).enterChatRoomEx(data, 3).setCallback(new RequestCallback<EnterChatRoomResultData>() {
            // The chat room must be entered first, because joinAudioRoom's error paths exit that
            // chat room again.
            @Override
            public void onSuccess(EnterChatRoomResultData result) {
                // 调用音频接口进去房间
                joinAudioRoom(context, chatRoomDTOBean);
            }

            @Override
            public void onFailed(int code) {
                IToast.show("进入聊天室失败" + code);
            }

            @Override
            public void onException(Throwable exception) {
                IToast.show("进入聊天室异常");
            }
        });
    }


    /**
     * 进入音频房间
     *
     * @param context
     * @param chatRoomDTOBean
     */
    public static synchronized void joinAudioRoom(final Context context, final ChatRoomDTOBean chatRoomDTOBean) {
        // Synchronized on the class, so the join retried from createAudioRoom and any other call
        // run one at a time. RTC is enabled before any parameter is read or set, and the join
        // happens in the audience role.
        AVChatManager.getInstance().enableRtc();
        // 关闭距离感应
        boolean isAec_key = AVChatManager.getInstance().getParameter(AVChatParameters.KEY_AUDIO_CALL_PROXIMITY).booleanValue();
        if (isAec_key)
            AVChatManager.getInstance().setParameter(AVChatParameters.KEY_AUDIO_CALL_PROXIMITY, false);
        if (!AVChatManager.getInstance().getParameter(AVChatParameters.KEY_AUDIO_REPORT_SPEAKER)
                .booleanValue()) {
            AVChatManager.getInstance().setParameter(AVChatParameters.KEY_AUDIO_REPORT_SPEAKER, true);
        }
        AVChatManager.getInstance().enableAudienceRole(true);

        AVChatManager.getInstance().joinRoom2(chatRoomDTOBean.getWxRoomId(), AVChatType.AUDIO, new
                AVChatCallback<AVChatData>() {
                    @Override
                    public void onSuccess(AVChatData avChatData) {
                        // On a successful join: the speaker is turned on, the float is built
                        // (which also sets floatingImp and registers the kick-out observer), any
                        // earlier room page is finished and a new one is opened without isAlready.
                        AVChatManager.getInstance().setSpeaker(true);
                        ChatRoomManagerUtils
                                .getChatRoomManagerUtils().createUpdateFloatView(chatRoomDTOBean);
                        // 关闭上次
                        AppManager.getAppManager().finishActivity(ChatRoomActivity.class);
                        Intent intent = new Intent(AppManager.getAppManager().currentActivity(), ChatRoomActivity.class);
                        intent.putExtra("roomInfo", chatRoomDTOBean);
                        AppManager.getAppManager().currentActivity().startActivity(intent);
                    }

                    @Override
                    public void onFailed(int code) {
                        // 房间不存在时先创建
                        if (code == 404) {
                            // createAudioRoom calls joinAudioRoom again on success, so join, 404,
                            // create and join repeat for as long as the join keeps returning 404
                            // and creation keeps succeeding.
                            createAudioRoom(context, chatRoomDTOBean);
                        } else {
                            // Any other failure undoes the entry: RTC is disabled and the chat
                            // room entered by enterChatRoom is exited, and no float is built.
                            AVChatManager.getInstance().disableRtc();
                            NIMClient.getService(ChatRoomService.class).exitChatRoom(chatRoomDTOBean.getWxRoomId());
                            IToast.show("进入音频房间失败， code = " + code);
                        }
                    }

                    @Override
                    public void onException(Throwable exception) {
                        AVChatManager.getInstance().disableRtc();
                        NIMClient.getService(ChatRoomService.class).exitChatRoom(chatRoomDTOBean.getWxRoomId());
                        IToast.show("进入音频房间失败 , e = " + exception.getMessage());
                    }
                });
    }

    /**
     * 创建房间
     *
     * @param context
     * @param chatRoomDTOBean
     */
    public static void createAudioRoom(final Context context, final ChatRoomDTOBean chatRoomDTOBean) {
        // Creates the audio room under the chat room's wxRoomId so that the next join finds it; on
        // failure or exception only a toast is shown.
        AVChatManager.getInstance().createRoom(chatRoomDTOBean.getWxRoomId(), "", new
                AVChatCallback<AVChatChannelInfo>() {
                    @Override
                    public void onSuccess(AVChatChannelInfo avChatChannelInfo) {
                        joinAudioRoom(context, chatRoomDTOBean);
                    }

                    @Override
                    public void onFailed(int code) {

                        IToast.show("创建音频房间失败， code = " + code);
                    }

                    @Override
                    public void onException(Throwable exception) {
                        IToast.show("创建音频房间失败 , e = " + exception.getMessage());
                    }
                });
    }
}
