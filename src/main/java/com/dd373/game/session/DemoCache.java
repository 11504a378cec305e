package com.dd373.game.session;

import android.content.Context;

import com.netease.nimlib.sdk.StatusBarNotificationConfig;

/**
 * 缓存应用上下文和通知栏配置，供推送和云信配置使用
 */
public class DemoCache {

    private static Context context;

    private static StatusBarNotificationConfig notificationConfig;

    public static void setContext(Context context) {
        DemoCache.context = context.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }

    /**
     * Returns the stored notification settings. Until one is set the default config is returned,
     * whose notificationEntrance is null, so the launch component of the package is used.
     */
    public static StatusBarNotificationConfig getNotificationConfig() {
        if (notificationConfig == null) {
            notificationConfig = new StatusBarNotificationConfig();
        }
        return notificationConfig;
    }
}
