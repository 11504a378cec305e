/*
 * Starts and configures the IM SDK and the media players, and checks which IM environment the app
 * runs against. initWyEngine runs NIMClient.init in every process with credentials from loginInfo.
 * Only in the main process does it add the UI kit, vendor push, custom attachments, revoke
 * handling, the live player, the decoder plan and the HTTP cache. Both GetInetAddress overloads
 * resolve the API host on a worker thread, then use mHandler to return to the main thread. There
 * they compare the first resolved address with a fixed private address, store the "appEnv"
 * preference and may kill the process a second later so the new setting applies on restart.
 */
package com.dd373.game;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.TextView;

import com.dd373.game.session.DemoCache;
import com.dd373.game.session.MsgViewHolderTip;
import com.dd373.game.session.push.CustomMixPushMessageHandler;
import com.dd373.game.session.push.DuDuPushContentProvider;
import com.dd373.game.utils.Constant;
import com.dd373.game.utils.SharedPreferUtils;
import com.dd373.game.utils.TimedTaskUtil;
import com.heytap.msp.push.HeytapPushManager;
import com.huawei.hms.support.common.ActivityMgr;
import com.kk.taurus.exoplayer.ExoMediaPlayer;
import com.kk.taurus.playerbase.config.PlayerConfig;
import com.kk.taurus.playerbase.config.PlayerLibrary;
import com.kk.taurus.playerbase.entity.DecoderPlan;
import com.netease.neliveplayer.sdk.NELivePlayer;
import com.netease.neliveplayer.sdk.model.NESDKConfig;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.wrapper.NimMessageRevokeObserver;
import com.netease.nim.uikit.business.session.module.MsgRevokeFilter;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderShare;
import com.netease.nim.uikit.custom.CustomAttachParser;
import com.netease.nim.uikit.custom.ShareAttachment;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.SDKOptions;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.mixpush.NIMPushClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.util.NIMUtil;
import com.vivo.push.PushClient;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.utils.IToast;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.utils.SharedPreferencesHelper;

import java.io.File;
import java.net.InetAddress;
import java.net.UnknownHostException;

public class NimEngineInit {

    /**
     * Bound to the main looper so the DNS threads can hand toast, preference and TextView work
     * back to the UI thread.
     */
    public static Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * 解析域名，若指向内网测试地址则切换网易云环境并关闭App
     */
    public static void GetInetAddress() {

        // Resolution runs on a new thread because Android forbids network operations on the main
        // thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    InetAddress[] addresses = InetAddress.getAllByName("dj.game-api.example");

                    // Only the first resolved address is checked; getAllByName throws
                    // UnknownHostException instead of returning an empty array.
                    String ipAddresses = addresses[0].getHostAddress();
                    if (ipAddresses.equals("192.168.0.237")) {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {

                                // With the production key, "appEnv" is stored as false; with any
                                // other key it is stored as true.
                                if (App.appKey.equals(Constant.NimAppKey)) {
                                    SharedPreferUtils.getInstance().putBoolean(App.getInstance(), "appEnv", false);

                                } else {
                                    SharedPreferUtils.getInstance().putBoolean(App.getInstance(), "appEnv", true);
                                }
                                IToast.show("1s后关闭App，重启生效");
                                // This Handler is created inside a runnable running on the main
                                // looper, so it also posts to the main thread. The 1000 ms delay
                                // lets the toast appear before the process is killed.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        android.os.Process.killProcess(android.os.Process.myPid());
                                    }
                                }, 1000);

                            }
                        });
                    }
                } catch (UnknownHostException e) {
                    // A failed lookup is only logged, so the environment check is silently
                    // skipped.
                    Log.e("sss", "Unable to find:");
                }

            }
        }).start();

    }

    /**
     * 获取IP地址,并且设置网易云环境提示
     */

    public static void GetInetAddress(TextView wyTv) {

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    InetAddress[] addresses = InetAddress.getAllByName("dj.game-api.example");

                    String ipAddresses = addresses[0].getHostAddress();
                    //界面相关操作切换到主线程执行
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // A match on the private address only updates the label text, chosen
                            // by the current key. It never kills the process in this overload.
                            if (ipAddresses.equals("192.168.0.237")) {
                                if (App.appKey.equals(Constant.NimAppKey)) {
                                    wyTv.setText("当前为网易云正式测试，请确保连接正式服务器");

                                } else {
                                    wyTv.setText("当前为网易云环境测试，请确保连接测试服务器");

                                }
                            } else {
                                // Without a match, only the test key triggers a restart. The
                                // production key with a non-private address does nothing.
                                if (App.appKey.equals(Constant.NimTestAppKey)) {
                                    SharedPreferUtils.getInstance().putBoolean(App.getInstance(), "appEnv", true);
                                    IToast.show("网易云环境不匹配，1s后关闭App，重启生效");
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            android.os.Process.killProcess(android.os.Process.myPid());
                                        }
                                    }, 1000);

                                }

                            }
                        }
                    });
                } catch (UnknownHostException e) {
                    Log.e("sss", "Unable to find:");
                }

            }
        }).start();

    }

    /**
     * 初始化网易云服务
     */

    public static void initWyEngine() {
        //获取SDK配置
        SDKOptions option = NimSDKOptionConfig.getSDKOptions(App.getInstance());

        // loginInfo() returns null when neither a user nor a visitor id/token pair is stored.
        NIMClient.init(App.getInstance(), loginInfo(), option);

        NIMClient.toggleNotification(true);
        // A stored userId takes precedence over VisitorId. With neither stored, no account is set
        // on the UI kit.
        if (!TextUtils.isEmpty(SharedPreferencesHelper.getIntance(App.getInstance()).getSharedPreference("userId", "").toString())) {
            Log.e("Nim", "setAccount: -->普通用户");
            NimUIKit.setAccount(SharedPreferencesHelper.getIntance(App.getInstance()).getSharedPreference("userId", "").toString());
        } else if (!TextUtils.isEmpty(SharedPreferencesHelper.getIntance(App.getInstance()).getSharedPreference("VisitorId", "").toString())) {
            NimUIKit.setAccount(SharedPreferencesHelper.getIntance(App.getInstance()).getSharedPreference("VisitorId", "").toString());

            Log.e("Nim", "setAccount: -->普游客用户");

        }


        // 以下逻辑只在主进程初始化时执行
        if (NIMUtil.isMainProcess(App.getInstance())) {
            // 初始化UI
            NimUIKit.init(App.getInstance());

            //在Application中调用初始化
            ActivityMgr.INST.init(App.getInstance());

            //OPPO
            HeytapPushManager.init(App.getInstance(), true);
            //vivo
            PushClient.getInstance(App.getInstance()).initialize();
            // The vivo registration id is read straight after initialize() and is only logged.
            String regId = PushClient.getInstance(App.getInstance()).getRegId();
            Log.e("sss", "regId: -->" + regId);


            //设置自定义的通知内容
            NimUIKit.setCustomPushContentProvider(new DuDuPushContentProvider());
            //手机的混合推送
            NIMPushClient.registerMixPushMessageHandler(new CustomMixPushMessageHandler());
            //耳机模式
            NimUIKit.setEarPhoneModeEnable(false);

            //设置自定义消息附件解析器
            NIMClient.getService(MsgService.class).registerCustomAttachmentParser(new CustomAttachParser());

            //注册自定义消息提醒
            NimUIKit.registerTipMsgViewHolder(MsgViewHolderTip.class);
            //分享消息
            NimUIKit.registerMsgItemViewHolder(ShareAttachment.class, MsgViewHolderShare.class);

            //消息撤回
            registerMsgRevokeFilter();
            // Registered after the revoke filter, so revoke permission checks and revoke result
            // handling are both in place before messages arrive.
            registerMsgRevokeObserver();

            //消息配置
            NimMessageConfig.getMessageConfig();
            // The live player is initialised with a default NESDKConfig and no fields changed.
            NESDKConfig mNeSdkConfig = new NESDKConfig();

            NELivePlayer.init(App.getInstance(), mNeSdkConfig);

            // Runs after NELivePlayer.init inside the main-process branch, so player setup happens
            // once per app start and only in the main process.
            NimEngineInit.initPlayer();

            TimedTaskUtil.getTimedTaskManager().startTimedTask();

            //系统启动时，优化
            new Thread() {
                public void run() {

                    // Installing the HTTP response cache touches the file system, so it runs on
                    // its own thread rather than during main-thread startup.
                    enableHttpResponseCache();

                }
            }.start();

            // DemoCache receives the application context last, after every other main-process
            // setup step.
            DemoCache.setContext(App.getInstance());

        }
    }


    public static void initPlayer() {
        // 配置 1 通用播放器
        PlayerConfig.setUseDefaultNetworkEventProducer(true);
        PlayerLibrary.init(App.getInstance());
        // 配置 2 Exo 播放器
        ExoMediaPlayer.init(App.getInstance());
        // The same id is used to register the decoder plan and to select it as default, so the two
        // must stay equal; otherwise the default would point at an unregistered plan.
        int planId = 1;
        DecoderPlan ikPlan = new DecoderPlan(planId, ExoMediaPlayer.class.getName(), "ExoMediaPlayer");
        PlayerConfig.addDecoderPlan(ikPlan);
        PlayerConfig.setDefaultPlanId(planId);
    }


    /**
     * 网络接口优化
     **/
    public static void enableHttpResponseCache() {
        try {
            // 100*1024*1024 is 104857600 bytes (100 MiB), stored under the "http" folder of the
            // cache directory.
            long httpCacheSize = 100 * 1024 * 1024;
            File httpCacheDir = new File(App.getInstance().getCacheDir(), "http");
            // The cache class is looked up by reflection and install is invoked statically with a
            // null receiver. Any failure, such as the class being absent, is swallowed and
            // responses are simply not cached.
            Class.forName("android.net.http.HttpResponseCache").getMethod("install", File.class, long.class).invoke(null, httpCacheDir, httpCacheSize);
        } catch (Exception httpResponseCacheNotAvailable) {
        }
    }


    //获取登陆信息
    public static LoginInfo loginInfo() {
        //普通用户
        if (!TextUtils.isEmpty(SharedPreferencesHelper.getIntance(App.getInstance()).getSharedPreference("userId", "").toString()) && !TextUtils.isEmpty(SharedPreferencesHelper.getIntance(App.getInstance()).getSharedPreference("wytoken", "").toString())) {
            // A user login needs both userId and wytoken to be non-empty. If either is empty, the
            // visitor pair is tried next, for example userId set but wytoken empty falls through
            // to VisitorId/VisitorWyToken.
            return new LoginInfo(
                    SharedPreferencesHelper.getIntance(App.getInstance()).getSharedPreference("userId", "").toString(),
                    SharedPreferencesHelper.getIntance(App.getInstance()).getSharedPreference("wytoken", "").toString());
        } else if (!TextUtils.isEmpty(SharedPreferencesHelper.getIntance(App.getInstance()).getSharedPreference("VisitorId", "").toString()) && !TextUtils.isEmpty(SharedPreferencesHelper.getIntance(App.getInstance()).getSharedPreference("VisitorWyToken", "").toString())) {
            //游客
            return new LoginInfo(
                    SharedPreferencesHelper.getIntance(App.getInstance()).getSharedPreference("VisitorId", "").toString(),
                    SharedPreferencesHelper.getIntance(App.getInstance()).getSharedPreference("VisitorWyToken", "").toString());

        } else
            return null;

    }

    /**
     * 设置消息撤回用户权限鉴定,通过MsgRevokeFilter来进行过滤判断
     */
    private static void registerMsgRevokeFilter() {
        // shouldIgnore always returns false, so no message is exempted from revoking.
        NimUIKit.setMsgRevokeFilter(new MsgRevokeFilter() {
            @Override
            public boolean shouldIgnore(IMMessage message) {
                // 返回为true则该消息无法进行撤回操作
                return false;
            }
        });
    }

    /**
     * 设置消息撤回结果观察者
     */
    private static void registerMsgRevokeObserver() {
        NimMessageRevokeObserver revokeObserver = new NimMessageRevokeObserver();
        // Passing true registers the observer; it is never unregistered, so it stays active for
        // the life of the process.
        NIMClient.getService(MsgServiceObserve.class).observeRevokeMessage(revokeObserver, true);
    }


}
