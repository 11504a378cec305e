/*
 * Shared constants for the app-update code: log tag, thread name, channel id and name, progress
 * key, permission request code, apk suffix, and an HTTP timeout of 1000 * 5 = 5000.
 */
package com.dd373.game.appupdate.utils;

public final class Constant {

    public static final String TAG = "AppUpdate.";
    public static final String THREAD_NAME = "app update thread";

    public static final String DEFAULT_CHANNEL_ID = "appUpdate";
    public static final String DEFAULT_CHANNEL_NAME = "版本更新";

    public static final String PROGRESS = "app_update_progress";

    public static final int PERMISSION_REQUEST_CODE = 1997;

    public static final String APK_SUFFIX = ".apk";

    public static final int HTTP_TIME_OUT = 1000 * 5;

}
