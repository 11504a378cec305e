/*
 * Reports the logged-in user's online state to the server every 30 seconds. One lazily created
 * instance owns a single UpdateActiveTimeApi request; startTimedTask reads the saved token and, if
 * it is not empty, schedules a repeating task that sets the online type from isRunForeground and
 * sends the request.
 */
package com.dd373.game.utils;

import android.app.ActivityManager;
import android.content.Context;

import com.dd373.game.App;
import com.netease.nim.uikit.httpapi.UpdateActiveTimeApi;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.AppManager;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.RxRetrofitApp;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.http.HttpManager;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.utils.SharedPreferencesHelper;

import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import retrofit2.Retrofit;

import rx.functions.Action1;

//统计登录用户在线时长
public class TimedTaskUtil {

    private static volatile TimedTaskUtil instance;

    private TimedTaskUtil() {
    }

    //获取单例
    public static TimedTaskUtil getTimedTaskManager() {
        // The unlocked check skips locking once the instance exists, and the second check inside
        // the lock keeps two racing threads from each creating one; volatile makes the finished
        // object visible to other threads.
        if (instance == null) {
            synchronized (AppManager.class) {
                if (instance == null) {
                    instance = new TimedTaskUtil();
                }
            }
        }
        return instance;
    }

    /**
     * Shared by every run of the scheduled task, which overwrites its online type before each
     * send.
     */
    UpdateActiveTimeApi updateActiveTimeApi = new UpdateActiveTimeApi();

    public void startTimedTask() {
        Context context = RxRetrofitApp.getApplication();
        String token = (String) SharedPreferencesHelper.getIntance(context).getSharedPreference("token", "");
        if (TextUtil.isEmpty(token)) {
            return;
        }
        // Each call creates its own single-thread scheduler; with delay 0 and period 30 seconds,
        // reports go out at 0, 30, 60 seconds and so on.
        ScheduledExecutorService service = Executors.newScheduledThreadPool(1);
        // 第二个参数为首次执行的延时时间，第三个参数为定时执行的间隔时间
        service.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                //执行任务
                if (isRunForeground()){//应用前台运行-在线
                    updateActiveTimeApi.setOnlineType("1");
                }else{//应用后台运行-离线
                    updateActiveTimeApi.setOnlineType("2");
                }
                Retrofit retrofit = HttpManager.getBaseRetrofit(updateActiveTimeApi);
                // Both callbacks are empty, so a result or an error is discarded and the next run
                // sends again.
                updateActiveTimeApi.getObservable(retrofit).subscribe(new Action1() {
                    @Override
                    public void call(Object o) {
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                });
            }
        }, 0, 30, TimeUnit.SECONDS);
    }

    /** true 在后台    *********************/
    public static boolean isRunBackground(Context context) {
        boolean isInBackground=false;
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningProcesses = am.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo processInfo : runningProcesses) {
            if (processInfo.processName.equals(context.getPackageName())) {
                // Only IMPORTANCE_BACKGROUND gives true; any other importance, or no process named
                // like the package, gives false.
                if (processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND) {
                    isInBackground=true;
                } else {
                    isInBackground=false;
                }
                break;
            }
        }
        return isInBackground;
    }

    /**
     * app 前后台判断
     *
     */
    // 若程序在前台，返回true, 否则返回false
    public static boolean isRunForeground() {
        ActivityManager activityManager = (ActivityManager) App.getInstance().getSystemService(Context.ACTIVITY_SERVICE);
        // 应用程序包名
        String packageName = App.getInstance().getPackageName();
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager
                .getRunningAppProcesses();
        // A null process list is treated as not in the foreground.
        if (appProcesses == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            // The importance must be exactly IMPORTANCE_FOREGROUND, so any other level makes the
            // task send "2".
            if (appProcess.processName.equals(packageName)
                    && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }

}
