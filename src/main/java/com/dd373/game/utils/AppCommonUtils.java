/*
 * Static helpers for account state and chat entry, all keyed on SharedPreferences. A signed-in
 * user counts when both token and wytoken are non-empty, and a stored guest counts when both
 * VisitorId and VisitorWyToken are. Guest sign-in starts at loginInVisitor, goes either through
 * requestVisitorInfo to fetch a new guest or straight to login, which signs into the NIM SDK and
 * replaces the current activity with MainActivity. Room joining and customer-service chat each
 * make one HTTP request tied to the activity's lifecycle and act in the main-thread callback.
 */
package com.dd373.game.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.dd373.game.R;
import com.dd373.game.activity.LoginActivity;
import com.dd373.game.activity.MainActivity;
import com.dd373.game.audioroom.BaseChatRoomActivity;
import com.dd373.game.audioroom.custom.ChatManagerUtils;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.bean.RoomBaseInfoBean;
import com.netease.nim.uikit.httpapi.GetOnlineCustomerServiceConfigApi;
import com.netease.nim.uikit.httpapi.GetVisitorInfoApi;
import com.netease.nim.uikit.httpapi.QueryRoomBaseInfoApi;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.trello.rxlifecycle.android.ActivityEvent;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.http.HttpManager;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.http.func.ExceptionFunc;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.SubscribeOnNextListener;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.subscribers.NewProgressSubscriber;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.utils.IToast;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.utils.SharedPreferencesHelper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AppCommonUtils {


    /**
     * 清除游客信息
     */
    public static void clearVisitorInfo(Context context) {
        // Blanks the guest keys with empty strings rather than removing them, which isLoadVisitor
        // reads as no stored guest; also drops the cached chat user info.
        SharedPreferencesHelper.getIntance(context).put("VisitorId", "");
        SharedPreferencesHelper.getIntance(context).put("VisitorName", "");
        SharedPreferencesHelper.getIntance(context).put("VisitorHeadShot", "");
        SharedPreferencesHelper.getIntance(context).put("VisitorWyToken", "");
        ChatManagerUtils.getChatManagerUtils().setUserInfo(null);
    }

    /**
     * 清除登录loginInfo
     */
    public static void clearLoginInfo(Context context) {
        // Blanks the signed-in user keys, so isVisitor returns true afterwards; the chat user info
        // is dropped as well.
        SharedPreferencesHelper.getIntance(context).put("token", "");
        SharedPreferencesHelper.getIntance(context).put("userName", "");
        SharedPreferencesHelper.getIntance(context).put("userId", "");
        SharedPreferencesHelper.getIntance(context).put("wytoken", "");
        ChatManagerUtils.getChatManagerUtils().setUserInfo(null);
    }


    /**
     * 检测登录状态
     */
    public static boolean isVisitor(Context context) {
        // Returns true when either token or wytoken is null or empty, so true means not signed in
        // as a user, even while a guest session is active.
        String token = (String) SharedPreferencesHelper.getIntance(context).getSharedPreference("token", "");
        String wyToken = (String) SharedPreferencesHelper.getIntance(context).getSharedPreference("wytoken", "");
        if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(wyToken)) {
            //已经登录
            return false;
        } else {
            //未登录
            return true;
        }
    }

    /**
     * 检测游客登录状态
     */
    public static boolean isLoadVisitor(Context context) {
        // Returns true when no usable guest is stored, that is when VisitorId or VisitorWyToken is
        // empty; false means loginInVisitor can reuse the stored pair.
        String visitorId = (String) SharedPreferencesHelper.getIntance(context).getSharedPreference("VisitorId", "");
        String visitorWyToken = (String) SharedPreferencesHelper.getIntance(context).getSharedPreference("VisitorWyToken", "");
        if (!TextUtils.isEmpty(visitorId) && !TextUtils.isEmpty(visitorWyToken)) {
            //已经登录过游客
            return false;
        } else {
            //没有登录过
            return true;
        }
    }


    /**
     * 去登录（判断如果是游客身份就跳转到登录页面）
     */
    public static boolean goLogin(Context context) {
        // Returns true when the user is signed in, so the caller continues; otherwise it opens
        // LoginActivity and returns false so the caller stops.
        if (isVisitor(context)) {
            Intent intent = new Intent(context, LoginActivity.class);
            if (context instanceof Activity) {
                // Tells LoginActivity through the comeChatRoom extra that the request came from a
                // chat room activity.
                if (context instanceof BaseChatRoomActivity) {//如果是聊天室跳转
                    intent.putExtra("comeChatRoom", true);
                }
            }
            context.startActivity(intent);
            // The slide animation is applied only when the context is an Activity, since
            // overridePendingTransition is an Activity method.
            if (context instanceof Activity) {
                ((Activity) context).overridePendingTransition(R.anim.up_in, R.anim.down_out);
            }
            return false;
        } else {
            return true;
        }
    }


    /**
     * Looks up a room by its code and opens it only if it is enabled and either public or owned or
     * hosted by the stored userId. Otherwise it shows a toast, and the onError callback here does
     * nothing.
     */
    public static void requestJoinChatRoom(final RxAppCompatActivity appCompatActivity, String roomNumber) {
        QueryRoomBaseInfoApi queryRoomBaseInfoApi = new QueryRoomBaseInfoApi();
        Map<String, Object> map = new HashMap<>();
        // Both branches put roomIdcode; only the branch with an empty token adds visitorId, read
        // from the stored guest keys.
        if (!TextUtil.isEmpty(SharedPreferencesHelper.getIntance(appCompatActivity).
                getSharedPreference("token", ""))) {
            queryRoomBaseInfoApi.setMap(map);
            map.put("roomIdcode", roomNumber);
        } else {
            queryRoomBaseInfoApi.setMap(map);
            map.put("roomIdcode", roomNumber);
            map.put("visitorId", SharedPreferencesHelper.getIntance(appCompatActivity).
                    getSharedPreference("VisitorId", ""));
        }
        // Both lifecycle bindings end the request with the activity: bindToLifecycle at the event
        // opposite the one at subscription, bindUntilEvent at destroy at the latest, so the
        // callbacks below do not run after that.
        queryRoomBaseInfoApi.getObservable(HttpManager.getBaseRetrofit(queryRoomBaseInfoApi))
                .onErrorResumeNext(new ExceptionFunc())//异常处理
                .compose(appCompatActivity.bindToLifecycle())
                .compose(appCompatActivity.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())//请求在新的线程,回调在主线程
                .subscribe(new NewProgressSubscriber(appCompatActivity, new SubscribeOnNextListener() {

                    @Override
                    public void onNext(String json) {
                        // userId is empty for guests, so a guest can match the owner or host of a
                        // private room only if the room sends an empty id.
                        String userId = SharedPreferencesHelper.getIntance(appCompatActivity).
                                getSharedPreference("userId", "").toString();
                        RoomBaseInfoBean roomBaseInfoBean = JSON.
                                parseObject(json, RoomBaseInfoBean.class);
                        // Any value other than 1 counts as disabled; likewise any isPublic value
                        // other than 1 is handled as private.
                        if (roomBaseInfoBean.getIsEnable().equals("1")) {//1可用  2不可用
                            if (roomBaseInfoBean.getIsPublic().equals("1")) {
                                ChatManagerUtils.getChatManagerUtils().jumpToPage(appCompatActivity, roomBaseInfoBean);
                            } else {//2私有
                                // Example: with userId 42, ownerId 7 and compereId 42 the user
                                // enters as host; with userId 5 the toast is shown instead.
                                if (userId.equals(roomBaseInfoBean.getOwnerId()) ||
                                        userId.equals(roomBaseInfoBean.getCompereId())) {//该房间是房主或主持
                                    ChatManagerUtils.getChatManagerUtils().jumpToPage(appCompatActivity, roomBaseInfoBean);
                                } else {
                                    IToast.show("房间进入失败");
                                }
                            }
                        } else {
                            IToast.show("该房间不可用");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                }));
    }

    /**
     * 登录游客
     */
    public static void loginInVisitor(RxAppCompatActivity appCompatActivity) {
        // With a stored guest pair it signs straight into NIM with that pair; otherwise it fetches
        // a new guest first. Both paths end in login.
        if (isLoadVisitor(appCompatActivity)) {
            //没有登录过
            requestVisitorInfo(appCompatActivity);
        } else {
            //已经登录过游客
            login((String) SharedPreferencesHelper.getIntance(appCompatActivity).
                            getSharedPreference("VisitorId", ""),
                    (String) SharedPreferencesHelper.getIntance(appCompatActivity).
                            getSharedPreference("VisitorWyToken", ""),
                    appCompatActivity);
        }
    }

    /**
     * Asks the server for a new guest account, stores its name and head shot, then passes its id
     * and NIM token to login, which saves those two only after the NIM sign-in succeeds.
     */
    public static void requestVisitorInfo(RxAppCompatActivity appCompatActivity) {
        final GetVisitorInfoApi getVisitorInfoApi = new GetVisitorInfoApi();
        getVisitorInfoApi.getObservable(HttpManager.getBaseRetrofit(getVisitorInfoApi))
                .onErrorResumeNext(new ExceptionFunc())//异常处理
                .compose(appCompatActivity.bindToLifecycle())
                .compose(appCompatActivity.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())//请求在新的线程,回调在主线程
                .subscribe(new NewProgressSubscriber(appCompatActivity, new SubscribeOnNextListener() {

                    @Override
                    public void onNext(String json) {
                        try {
                            JSONObject jsonObject = new JSONObject(json);
                            // An empty object is skipped without signing in. All four keys are
                            // read before anything is saved, so a missing key throws JSONException
                            // before any write and nothing is stored or signed in.
                            if (jsonObject.length() > 0) {
                                String VisitorId = jsonObject.getString("VisitorId");
                                String Name = jsonObject.getString("Name");
                                String HeadShot = jsonObject.getString("HeadShot");
                                String WyToken = jsonObject.getString("WyToken");
                                SharedPreferencesHelper.getIntance(appCompatActivity).put("VisitorName", Name);
                                SharedPreferencesHelper.getIntance(appCompatActivity).put("VisitorHeadShot", HeadShot);
                                login(VisitorId, WyToken, appCompatActivity);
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
     * Signs into the NIM SDK with the given account and token. Only on success are the guest id
     * and token saved and the user keys cleared, so the app then counts as a guest; on failure or
     * exception nothing is stored. Every outcome starts MainActivity and finishes the current
     * activity.
     */
    public static void login(final String VisitorId, final String VisitorWyToken, final RxAppCompatActivity appCompatActivity) {
        LoginInfo info = new LoginInfo(VisitorId, VisitorWyToken);
        // 等待服务器端返回登录结果
        NIMClient.getService(AuthService.class).login(info).setCallback(new RequestCallback() {
            @Override
            public void onSuccess(Object o) {
                NimUIKit.init(appCompatActivity);
                NimUIKit.setAccount(VisitorId);

                //保存Token
                SharedPreferencesHelper.getIntance(appCompatActivity)
                        .put("VisitorWyToken", VisitorWyToken);
                SharedPreferencesHelper.
                        getIntance(appCompatActivity).put("VisitorId", VisitorId);
                clearLoginInfo(appCompatActivity);
                appCompatActivity.startActivity(new Intent(appCompatActivity,
                        MainActivity.class));
                appCompatActivity.finish();
            }

            @Override
            public void onFailed(int i) {
                appCompatActivity.startActivity(new Intent(appCompatActivity,
                        MainActivity.class));
                appCompatActivity.finish();
            }

            @Override
            public void onException(Throwable throwable) {
                appCompatActivity.startActivity(new Intent(appCompatActivity,
                        MainActivity.class));
                appCompatActivity.finish();
            }
        });
    }


    /**
     * 获取在线客服信息
     */
    public static void getOnlineCustomerService(RxAppCompatActivity appCompatActivity) {
        // Fetches the customer-service account id, the raw response string, and opens a one-to-one
        // NIM chat with it unless it equals the stored userId.
        final GetOnlineCustomerServiceConfigApi getOnlineCustomerServiceConfigApi = new GetOnlineCustomerServiceConfigApi();
        getOnlineCustomerServiceConfigApi.getObservable(HttpManager.getBaseRetrofit(getOnlineCustomerServiceConfigApi))
                .onErrorResumeNext(new ExceptionFunc())//异常处理
                .compose(appCompatActivity.bindToLifecycle())
                .compose(appCompatActivity.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())//请求在新的线程,回调在主线程
                .subscribe(new NewProgressSubscriber(appCompatActivity, new SubscribeOnNextListener() {

                    @Override
                    public void onNext(String json) {
                        final String targetUserId = json;
                        // For a guest the stored userId is empty, so the check passes for any
                        // non-empty response.
                        if (!SharedPreferencesHelper.
                                getIntance(appCompatActivity).
                                getSharedPreference("userId", "").toString().equals(targetUserId)) {
                            NimUIKit.startP2PSession(appCompatActivity, targetUserId);
                        } else {
                            IToast.show("不能和自己发起会话");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                }));
    }


}
