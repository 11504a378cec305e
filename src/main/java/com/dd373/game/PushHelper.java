/*
 * Sets up Umeng push for the app. preInit must run before init; init registers the device, sends
 * the returned token to the app's server with the stored user id and name, and installs a click
 * handler. Every click path calls doParsePush, which opens the message URL only for system type 4.
 */
package com.dd373.game;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.dd373.game.utils.Constant;
import com.netease.nim.uikit.httpapi.GetSaveEquipmentIdApi;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.api.UPushRegisterCallback;
import com.umeng.message.entity.UMessage;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.http.HttpManager;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.utils.SharedPreferencesHelper;

import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PushHelper {
    /**
     * Only prepares the SDK and turns on logging; push registration happens in init.
     */
    public static void preInit(Context context) {
        UMConfigure.setLogEnabled(true);
        UMConfigure.preInit(context, Constant.UmAppKey, "UMENG_CHANNEL");
    }

    public static void init(final Context context) {
        // Uses the same app key and channel as preInit and adds the message secret the push
        // service needs.
        UMConfigure.init(context, Constant.UmAppKey, "UMENG_CHANNEL", UMConfigure.DEVICE_TYPE_PHONE, Constant.UmAppMessageSecret);
        PushAgent mPushAgent = PushAgent.getInstance(context);
        //注册推送服务，每次调用register方法都会回调该接口
        mPushAgent.register(new UPushRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
                //注册成功会返回device token
                Log.e("sss","注册成功 deviceToken:"+deviceToken);
                // Each successful registration posts the token to the server again.
                saveEquipmentId(deviceToken);
            }
            @Override
            public void onFailure(String s, String s1) {
                Log.e("sss","注册失败 code:"+s+", desc:"+s1);
            }
        });

        UmengNotificationClickHandler umengNotificationClickHandler = new UmengNotificationClickHandler(){
            @Override
            public void launchApp(Context context, UMessage msg) {
                // The default handling runs first, then the payload is checked for a link to open.
                super.launchApp(context, msg);
                doParsePush(context,msg);
            }
            @Override
            public void openActivity(Context context, UMessage msg) {
                super.openActivity(context, msg);
                doParsePush(context,msg);
            }
            @Override
            public void dealWithCustomAction(Context context, UMessage msg) {
                super.dealWithCustomAction(context, msg);
                doParsePush(context,msg);
            }

            @Override
            public void dismissNotification(Context context, UMessage msg) {
                super.dismissNotification(context, msg);
            }
        };
        mPushAgent.setNotificationClickHandler(umengNotificationClickHandler);    //通知栏点击事件
    }
    //解析推送
    public static void doParsePush(Context mContext, UMessage msg) {
        // Acts only on sysType "4"; a missing extra map or any other type leaves only the default
        // click handling, and msg.url must parse into a URI some activity can view.
        if (msg.extra != null && "4".equals(msg.extra.get("sysType"))) {
            Intent intent = new Intent();
            // Set before the activity starts, so code that reads App.APP_STATUS sees 1.
            App.APP_STATUS = 1;
            intent.setData(Uri.parse(msg.url));
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP|Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.setAction("android.intent.action.VIEW");
            // NEW_TASK is needed because the context passed in by the click handler may not be an
            // activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
        }
    }
    //保存友盟设备id
    public static void saveEquipmentId(String deviceToken) {
        // Both values default to empty strings when nothing is stored, so the token is still sent,
        // with empty user fields.
        String uid = (String) SharedPreferencesHelper.getIntance(App.getInstance()).getSharedPreference("userId", "");
        String userName = (String) SharedPreferencesHelper.getIntance(App.getInstance()).getSharedPreference("userName", "");
        GetSaveEquipmentIdApi getSaveEquipmentIdApi = new GetSaveEquipmentIdApi();
        Map<String, Object> body = new HashMap<>();
        body.put("userId", uid);
        body.put("userName", userName);
        body.put("equipmentId", deviceToken);
        body.put("dpushSysConId", "YOUR_DPUSH_SYS_CON_ID");
        getSaveEquipmentIdApi.setMap(body);
        // The request runs on the IO scheduler and delivers on the main thread; the subscriber
        // ignores the response, completion and any error.
        getSaveEquipmentIdApi.getObservable(HttpManager.getBaseRetrofit(getSaveEquipmentIdApi)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<String>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(String message) {

            }
        });
    }
}
