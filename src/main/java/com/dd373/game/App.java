/*
 * The Application subclass sets up process-wide state and exposes it statically. attachBaseContext
 * and onCreate record the instance, configure the Rx/Retrofit helper and register lifecycle
 * callbacks. Third-party SDKs start only when the stored "isNew" flag is false. initThirdSDk
 * starts the IM engine, push, analytics, a Baidu SDK and one-key login, in that order. Static
 * getters lazily build the video proxy cache and the greenDAO master and session on first use, all
 * resting on the instance field set in onCreate.
 */
package com.dd373.game;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.multidex.MultiDex;

import com.baidu.mobads.action.BaiduAction;
import com.bun.miitmdid.core.JLibrary;
import com.chad.library.adapter.base.module.LoadMoreModuleConfig;
import com.chuanglan.shanyan_sdk.OneKeyLoginManager;
import com.chuanglan.shanyan_sdk.listener.GetPhoneInfoListener;
import com.chuanglan.shanyan_sdk.listener.InitListener;
import com.dd373.game.activity.StartActivity;
import com.dd373.game.home.video.videocache.HttpProxyCacheServer;
import com.dd373.game.utils.Constant;
import com.dd373.game.utils.SharedPreferUtils;
import com.dd373.game.weight.CustomLoadMoreView;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.utils.UMUtils;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.RxRetrofitApp;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.downlaod.DaoMaster;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.downlaod.DaoSession;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.table.MySQLiteOpenHelper;

import java.security.SecureRandom;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

public class App extends Application {
    /**
     * Created lazily by getDaoMaster and then reused; it stays null until some caller asks for it.
     */
    private static DaoMaster daoMaster;
    private static DaoSession daoSession;
    /**
     * NimEngineInit compares this key against Constant.NimAppKey and Constant.NimTestAppKey to
     * choose its environment behaviour.
     */
    public static String appKey = Constant.NimAppKey;

    public static boolean isSubmit = false;


    /**
     * Set at the start of onCreate; getInstance returns null before that point.
     */
    private static App instance;
    private static HttpProxyCacheServer proxy;

    public static boolean isSubmit() {
        return isSubmit;
    }

    public static void setIsSubmit(boolean isSubmit) {
        App.isSubmit = isSubmit;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Assigned first because everything after it, including initThirdSDk and NimEngineInit,
        // reaches the Application through App.getInstance() or this field.
        instance = this;

        RxRetrofitApp.init(this);

        RxRetrofitApp.setDebug(true);

        LoadMoreModuleConfig.setDefLoadMoreView(new CustomLoadMoreView());

        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbackWrapper());


        // The flag defaults to true when absent, so on a first launch onCreate starts no
        // third-party SDK.
        boolean isNew = SharedPreferUtils.getInstance().getBoolean(instance, "isNew", true);
        if (!isNew) {
            initThirdSDk();
        }
    }


    public static HttpProxyCacheServer getProxy(Context context) {
        App app = (App) context.getApplicationContext();
        // The proxy is built on the first call and the same one is returned afterwards; any
        // Context works because it is cast through getApplicationContext().
        return app.proxy == null ? (app.proxy = app.newProxy()) : app.proxy;
    }

    private HttpProxyCacheServer newProxy() {
        // 1024*1024*1024 is 1073741824 bytes (1 GiB), and at most 30 cached files are kept.
        return new HttpProxyCacheServer.Builder(this)
                .maxCacheSize(1024 * 1024 * 1024)       // 1 Gb for cache
                .maxCacheFilesCount(30)
                .build();
    }


    public void initThirdSDk() {
        // The IM engine is initialised before push pre-init and the other SDKs, because
        // initWyEngine registers the vendor push clients and the mixed-push handler.
        NimEngineInit.initWyEngine();
        PushHelper.preInit(instance);
        //设置友盟页面统计，AUTO为自动埋点
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);

        //调试模式
        BaiduAction.setPrintLog(true);
        /** 百度SDK 初始化   start*/
        BaiduAction.init(this, Constant.USER_ACTION_SET_ID, Constant.APP_SECRET_KEY);
        // 设置调用init后多长时间内启动记为第二天激活，单位：天
        BaiduAction.setActivateInterval(this, 7);
        /** 百度SDK 初始化   end*/


        //初始化闪验SDK
        initShanYanSDK(this);
        initUPush();
    }

    /**
     * In the main process PushHelper.init runs on a new background thread so onCreate is not
     * blocked. In any other process it runs synchronously on the calling thread.
     */
    public void initUPush() {
        //友盟推送
        if (UMUtils.isMainProgress(this)) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    PushHelper.init(instance);
                }
            }).start();
        } else {
            PushHelper.init(instance);
        }
    }


    private void initShanYanSDK(Context context) {
        OneKeyLoginManager.getInstance().setDebug(true);
        OneKeyLoginManager.getInstance().init(context, "YOUR_SHANYAN_APP_ID", new InitListener() {
            @Override
            public void getInitStatus(int code, String result) {
                // The init result code and message are only logged; a failure does not stop the
                // rest of startup.
                Log.e("VVV", "初始化： code==" + code + "   result==" + result);
            }
        });
        // Phone info is prefetched right after init, and its result callback is empty.
        OneKeyLoginManager.getInstance().getPhoneInfo(new GetPhoneInfoListener() {
            @Override
            public void getPhoneInfoStatus(int code, String result) {

            }
        });

    }


    // 使用系统默认的证书校验初始化 TLS
    public static void handleSSLHandshake() {
        try {
            SSLContext sc = SSLContext.getInstance("TLS");
            // Passing null key and trust managers makes SSLContext use the platform defaults, and
            // this socket factory becomes the default for every later HttpsURLConnection. Any
            // exception leaves the previous default in place.
            sc.init(null, null, new SecureRandom());
            HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());
        } catch (Exception ignored) {
        }
    }


    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);

        // attachBaseContext runs before onCreate, so this library is initialised before instance
        // or any other SDK is set up, and before MultiDex.install.
        JLibrary.InitEntry(newBase);

        MultiDex.install(this);
    }

    public static DaoMaster getDaoMaster() {
        if (null == daoMaster) {
            // Opens the database "pei_wan.db" through instance, so calling this before onCreate
            // would pass a null Context.
            MySQLiteOpenHelper helper = new MySQLiteOpenHelper(instance, "pei_wan.db", null);
            daoMaster = new DaoMaster(helper.getWritableDb());
        }
        return daoMaster;
    }

    /**
     * 取得DaoSession
     */
    public static DaoSession getDaoSession() {
        // Ensures the master exists first, then creates and caches a single session that every
        // later caller shares.
        if (null == daoSession) {
            if (null == daoMaster) {
                daoMaster = getDaoMaster();
            }
            daoSession = daoMaster.newSession();
        }
        return daoSession;
    }

    /**
     * 获得程序单例
     */
    public static App getInstance() {
        return instance;
    }

    //App 在内存中的几个状态
    public static final int APP_STATUS_KILLED = 0;//App被杀掉以后
    /**
     * No code in this class changes APP_STATUS after it is initialised to APP_STATUS_KILLED.
     */
    public static final int APP_STATUS_NORMAL = 1;//App正常显示的时候

    //app的状态
    public static int APP_STATUS = APP_STATUS_KILLED;

    private String TAG = "xg";


    /**
     * 重启函数
     */
    public static void reInitApp() {
        // FLAG_ACTIVITY_NEW_TASK is required to start an activity from the application context.
        // FLAG_ACTIVITY_CLEAR_TASK removes the existing task's activities, so StartActivity
        // becomes the only activity left.
        Intent startIntent = new Intent(getInstance(), StartActivity.class);
        startIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        getInstance().startActivity(startIntent);
    }


}
