/*
 * Static helpers that drive chat room mic seats in two ways: requests to the backend, and direct
 * writes to the NIM chat room queue. Each request method fills a parameter map, passes it to its
 * Api object and subscribes on the io thread with results delivered on the main thread. When the
 * response's StatusData.ResultCode is not "0", its ResultMsg is shown as a toast. A successful
 * take or leave of seat "0" then calls alterChatRoomCompare with the user's id or an empty string.
 * Every request method except requestNetGoWheat reads the current room from the ChatManagerUtils
 * singleton's base info bean, so that bean must be set first. userGoWheat and userDownWheat bypass
 * the backend and write the seat bean straight to the queue.
 */
package com.dd373.game.audioroom.custom;

import com.alibaba.fastjson.JSON;
import com.dd373.game.audioroom.model.ChatRoomQueueProvider;
import com.dd373.game.utils.TextUtil;
import com.netease.nim.uikit.bean.MikePlaceBean;
import com.netease.nim.uikit.bean.RoomBaseInfoBean;
import com.netease.nim.uikit.custom.UserInfo;
import com.netease.nim.uikit.httpapi.BannedMicQueueApi;
import com.netease.nim.uikit.httpapi.CancelQueueUpApi;
import com.netease.nim.uikit.httpapi.DownMicQueueApi;
import com.netease.nim.uikit.httpapi.LockMicQueueApi;
import com.netease.nim.uikit.httpapi.SetMicMuteQueueApi;
import com.netease.nim.uikit.httpapi.UpMicQueueApi;
import com.netease.nim.uikit.httpapi.UpdateChatRoomQueueApi;
import com.netease.nim.uikit.httpapi.UpdateCompereIdApi;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.trello.rxlifecycle.android.FragmentEvent;
import com.trello.rxlifecycle.components.support.RxFragment;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.http.HttpManager;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.http.func.ExceptionFunc;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.utils.IToast;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Holds no state of its own, so every call reads the room afresh from ChatManagerUtils. Results
 * reach the user only as toasts, and no method returns anything to its caller.
 */
public class WheatManageUtils {
    /**
     * @Description 修改派单员
     **/
    private static void alterChatRoomCompare(String compareId) {
        // Sends the request and keeps no result: onNext does nothing, onError shows a toast, and
        // there is no lifecycle binding. Unlike the other requests, this one identifies the room by
        // getRoomIdcode() rather than getId().
        UpdateCompereIdApi updateCompereIdApi = new UpdateCompereIdApi();
        // The body is the compere id alone plus the room code. requestUpMic passes the new
        // occupant's user id here, and requestDownMic passes an empty string.
        Map<String, Object> map = new HashMap<>();
        map.put("compereId", compareId);
        map.put("roomIdcode", ChatManagerUtils.getChatManagerUtils().getBaseInfoBean().getRoomIdcode());
        updateCompereIdApi.setMap(map);
        // This chain has no onErrorResumeNext step, so any failure goes straight to onError.
        updateCompereIdApi.getObservable(HttpManager.getBaseRetrofit(updateCompereIdApi))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only transport or parse failures reach this toast. A server reply with a
                        // nonzero code still arrives in onNext, which ignores it, so the user sees
                        // nothing.
                        IToast.show("主持人更新失败，请重试");
                    }

                    @Override
                    public void onNext(String response) {
                    }
                });
    }

    /**
     * @param isDispatchChatRoom 是否是派单房
     * @Description 请求排麦
     **/
    public static void requestNetGoWheat(RxFragment context, UserInfo customUserInfo, MikePlaceBean mikePlaceBean, String chatRoomId, boolean isDispatchChatRoom, String type) {
        // Unlike the other request methods, this one takes the room id and the seat bean from the
        // caller instead of the base info bean. It is also the only one tied to a fragment's
        // lifecycle.
        UpdateChatRoomQueueApi updateChatRoomQueueApi = new UpdateChatRoomQueueApi();
        Map<String, Object> map = new HashMap<>();
        // The seat number goes under "Key", not "MicSeat" as in the other requests.
        map.put("Key", mikePlaceBean.getMicSeat());
        map.put("ChatRoomId", chatRoomId);
        map.put("Type", type);
        // The user is sent twice: once as a fastjson string of the whole UserInfo, and once with
        // its guest flag as a separate field.
        map.put("UserInfo", JSON.toJSONString(customUserInfo));
        map.put("IsGuest", customUserInfo.getIsGuest());
        map.put("IsDispatchChatRoom", isDispatchChatRoom);
        updateChatRoomQueueApi.setMap(map);
        // Both compose steps bind to the fragment, so the subscription ends at the lifecycle event
        // bindToLifecycle picks or at DESTROY, whichever comes first. After that, onNext never
        // runs on a detached fragment. Errors pass through ExceptionFunc before the empty onError,
        // so a failed request shows no toast.
        updateChatRoomQueueApi.getObservable(HttpManager.getBaseRetrofit(updateChatRoomQueueApi))
                .onErrorResumeNext(new ExceptionFunc())
                .compose(context.<String>bindToLifecycle())
                .compose(context.<String>bindUntilEvent(FragmentEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(String response) {
                        try {
                            // If the body is not JSON, or StatusData or ResultCode is missing, a
                            // JSONException is thrown. It is only printed, so the user sees
                            // neither a toast nor any other sign.
                            JSONObject jsonObject = new JSONObject(response);
                            JSONObject statusObject = jsonObject.getJSONObject("StatusData");
                            if (!statusObject.getString("ResultCode").equals("0")) {
                                IToast.show(statusObject.getString("ResultMsg"));
                            }
                        } catch (
                                JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * @Description 请求接口 - 上麦
     * @param: micSeat-麦序
     * @param: upMicType-上麦类型
     **/
    public static void requestUpMic(UserInfo customUserInfo, String MicSeat, String upMicType) {
        //判断当前用户是否在麦位 - 防止重复排麦
        boolean flag = ChatRoomQueueProvider.getInstance().getUserSelfPlaceBean() != null && Integer.parseInt(ChatRoomQueueProvider.getInstance().getUserSelfPlaceBean().getMicSeat()) < getChatRoomWheatNum();
        // Example: in a dispatch room the seat count is 10. A user already on seat "3" gives 3 <
        // 10, which shows the toast and sends nothing. A seat of "10" or above is not counted as a
        // mic seat, so the request goes ahead.
        if (flag) {
            IToast.show("用户已经在麦位");
            return;
        }

        // A nickname that fails TextUtil's check stops the request before any network call, with a
        // toast asking the user to edit their profile.
        if (!TextUtil.noContainsAndEmoji(customUserInfo.getNickName())) {
            IToast.show("昵称包含特殊字符，请前往个人资料修改后重试。");
            return;
        }
        RoomBaseInfoBean baseInfoBean = ChatManagerUtils.getChatManagerUtils().getBaseInfoBean();
        UpMicQueueApi upMicQueueApi = new UpMicQueueApi();
        Map<String, Object> map = new HashMap<>();
        // The room is identified by getId() here, while alterChatRoomCompare, which this method
        // may trigger, uses getRoomIdcode().
        map.put("ChatRoomId", baseInfoBean.getId());
        map.put("UserId", customUserInfo.getUserId());
        map.put("UserInfo", JSON.toJSONString(customUserInfo));
        map.put("MicSeat", MicSeat);
        map.put("UpMicType", upMicType);
        upMicQueueApi.setMap(map);
        upMicQueueApi.getObservable(HttpManager.getBaseRetrofit(upMicQueueApi))
                .onErrorResumeNext(new ExceptionFunc())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            JSONObject statusObject = jsonObject.getJSONObject("StatusData");
                            if (!statusObject.getString("ResultCode").equals("0")) {
                                IToast.show(statusObject.getString("ResultMsg"));
                            } else {
                                // Seat "0" is compared as a string, so only the exact text "0"
                                // makes this user the compere. A value such as "00" does not. The
                                // compere update runs only after the server reports success.
                                if (MicSeat.equals("0")) {
                                    alterChatRoomCompare(customUserInfo.getUserId());
                                }
                            }
                        } catch (
                                JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }


    /**
     * @Description 获取麦序人数
     * @return 静态麦序人数
     **/
    private static int getChatRoomWheatNum() {
        // NullPointerException if the category name is null. Only the exact text "派单" counts as a
        // dispatch room. Example: "派单" gives 10 seats, and any other category gives 9.
        boolean isDispatchChatRoom = ChatManagerUtils.getChatManagerUtils().getBaseInfoBean().getCategoryName().equals("派单");
        // The count is used in requestUpMic as an exclusive upper bound on seat numbers. With 9
        // seats, numbers 0 to 8 count as being on the mic.
        return isDispatchChatRoom ? 10 : 9;
    }

    /**
     * @Description 请求接口 - 下麦
     * @param: micSeat-麦序
     * @param: autoUpMic-是否自动上麦
     * @param: downMicType-下麦类型
     **/
    public static void requestDownMic(String MicSeat, boolean autoUpMic, String downMicType) {
        RoomBaseInfoBean baseInfoBean = ChatManagerUtils.getChatManagerUtils().getBaseInfoBean();
        DownMicQueueApi downMicQueueApi = new DownMicQueueApi();
        Map<String, Object> map = new HashMap<>();
        map.put("ChatRoomId", baseInfoBean.getId());
        map.put("MicSeat", MicSeat);
        // AutoUpMic and DownMicType are passed through unchanged. Nothing in this class reads them
        // back.
        map.put("AutoUpMic", autoUpMic);
        map.put("DownMicType", downMicType);
        downMicQueueApi.setMap(map);
        downMicQueueApi.getObservable(HttpManager.getBaseRetrofit(downMicQueueApi))
                .onErrorResumeNext(new ExceptionFunc())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            JSONObject statusObject = jsonObject.getJSONObject("StatusData");
                            if (!statusObject.getString("ResultCode").equals("0")) {
                                IToast.show(statusObject.getString("ResultMsg"));
                            } else {
                                // Leaving seat "0" successfully sends an empty compere id, which
                                // is the counterpart of the user id sent by requestUpMic.
                                if (MicSeat.equals("0")) {
                                    alterChatRoomCompare("");
                                }
                            }
                        } catch (
                                JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * @Description 请求接口 - 取消排麦
     **/
    public static void requestCancelQueue() {
        RoomBaseInfoBean baseInfoBean = ChatManagerUtils.getChatManagerUtils().getBaseInfoBean();
        CancelQueueUpApi cancelQueueUpApi = new CancelQueueUpApi();
        Map<String, Object> map = new HashMap<>();
        // Only the room id is sent. No user or seat is named in the request.
        map.put("ChatRoomId", baseInfoBean.getId());
        cancelQueueUpApi.setMap(map);
        cancelQueueUpApi.getObservable(HttpManager.getBaseRetrofit(cancelQueueUpApi))
                .onErrorResumeNext(new ExceptionFunc())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            JSONObject statusObject = jsonObject.getJSONObject("StatusData");
                            if (!statusObject.getString("ResultCode").equals("0")) {
                                IToast.show(statusObject.getString("ResultMsg"));
                            }
                        } catch (
                                JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * @param: bannedMicType 禁麦类型
     * @Description 请求接口 - 禁麦
     **/
    public static void requestBannedMic(String micSeat, String bannedMicType) {
        // Same request and response pattern as requestDownMic, except that a success triggers no
        // follow-up call.
        RoomBaseInfoBean baseInfoBean = ChatManagerUtils.getChatManagerUtils().getBaseInfoBean();
        BannedMicQueueApi bannedMicQueueApi = new BannedMicQueueApi();
        Map<String, Object> map = new HashMap<>();
        map.put("ChatRoomId", baseInfoBean.getId());
        map.put("MicSeat", micSeat);
        // The ban type is passed through as given, so one method serves whatever banned-mic
        // variants the server accepts.
        map.put("BannedMicType", bannedMicType);
        bannedMicQueueApi.setMap(map);
        bannedMicQueueApi.getObservable(HttpManager.getBaseRetrofit(bannedMicQueueApi))
                .onErrorResumeNext(new ExceptionFunc())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            JSONObject statusObject = jsonObject.getJSONObject("StatusData");
                            if (!statusObject.getString("ResultCode").equals("0")) {
                                IToast.show(statusObject.getString("ResultMsg"));
                            }
                        } catch (
                                JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * @param: lockMicType 锁麦类型
     * @param: autoUpMic 是否自动上麦
     * @param: micSeat 锁麦的麦位
     * @Description 请求接口 - 锁麦/解锁
     **/
    public static void requestLockMicMic(String micSeat, boolean autoUpMic, String lockMicType) {
        // A single method serves both locking and unlocking. The difference is carried only by
        // lockMicType, so the caller decides the direction.
        RoomBaseInfoBean baseInfoBean = ChatManagerUtils.getChatManagerUtils().getBaseInfoBean();
        LockMicQueueApi lockMicQueueApi = new LockMicQueueApi();
        Map<String, Object> map = new HashMap<>();
        map.put("ChatRoomId", baseInfoBean.getId());
        map.put("MicSeat", micSeat);
        map.put("AutoUpMic", autoUpMic);
        // As in requestDownMic, the auto-up-mic flag and the type string travel together with the
        // seat.
        map.put("LockMicType", lockMicType);
        lockMicQueueApi.setMap(map);
        lockMicQueueApi.getObservable(HttpManager.getBaseRetrofit(lockMicQueueApi))
                .onErrorResumeNext(new ExceptionFunc())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            JSONObject statusObject = jsonObject.getJSONObject("StatusData");
                            if (!statusObject.getString("ResultCode").equals("0")) {
                                IToast.show(statusObject.getString("ResultMsg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * @Description 请求接口 - 禁麦/解禁
     **/
    public static void requestSetMicMuteMic(boolean mute) {
        // Unlike the other requests, no seat is sent: one room-wide Mute flag travels with the
        // room id.
        RoomBaseInfoBean baseInfoBean = ChatManagerUtils.getChatManagerUtils().getBaseInfoBean();
        SetMicMuteQueueApi setMicMuteQueueApi = new SetMicMuteQueueApi();
        Map<String, Object> map = new HashMap<>();
        map.put("ChatRoomId", baseInfoBean.getId());
        // The boolean goes into the map as is, and its serialization is left to the Api object.
        map.put("Mute", mute);
        setMicMuteQueueApi.setMap(map);
        setMicMuteQueueApi.getObservable(HttpManager.getBaseRetrofit(setMicMuteQueueApi))
                .onErrorResumeNext(new ExceptionFunc())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            JSONObject statusObject = jsonObject.getJSONObject("StatusData");
                            if (!statusObject.getString("ResultCode").equals("0")) {
                                IToast.show(statusObject.getString("ResultMsg"));
                            }
                        } catch (
                                JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * @Description 上麦 - 写入聊天室麦序
     * The seat, with the user already set on it, is written to the chat room queue under its seat
     * number. A seat forbidden to speak while empty (6) stays forbidden with its user (5); any
     * other seat becomes taken (2).
     **/
    public static void userGoWheat(MikePlaceBean mikePlaceBean, String roomId) {
        // The caller's bean is changed in place before it is written, so the caller's copy shows
        // the new status too. Example: a bean with status 6 leaves with 5, while one with status 0
        // leaves with 2.
        if (mikePlaceBean.getMicStatus() == 6) {
            mikePlaceBean.setMicStatus(5);
        } else {
            mikePlaceBean.setMicStatus(2);
        }
        // The queue key is the seat number and the value is the whole bean as fastjson text, user
        // included. The future returned by updateQueue is ignored, so a failed write goes
        // unnoticed here.
        NIMClient.getService(ChatRoomService.class).updateQueue(roomId, mikePlaceBean.getMicSeat(), JSON.toJSON(mikePlaceBean).toString());
    }

    /**
     * @Description 下麦 - 清空聊天室麦序中的用户
     * The user is taken off the seat, which is written back empty: 6 when it was forbidden to
     * speak (5), else 0.
     **/
    public static void userDownWheat(MikePlaceBean mikePlaceBean, String roomId) {
        // This is the inverse of the mapping in userGoWheat, so a seat that was forbidden to speak
        // keeps that state after its user leaves.
        if (mikePlaceBean.getMicStatus() == 5) {
            mikePlaceBean.setMicStatus(6);
        } else {
            mikePlaceBean.setMicStatus(0);
        }
        // The user is cleared before serializing, so the written queue entry carries no user. The
        // caller's bean loses its user as well.
        mikePlaceBean.setUser(null);
        // Written under the same seat key as userGoWheat, so this entry replaces the occupied one
        // and the seat does not disappear from the queue.
        NIMClient.getService(ChatRoomService.class).updateQueue(roomId, mikePlaceBean.getMicSeat(), JSON.toJSON(mikePlaceBean).toString());
    }
}
