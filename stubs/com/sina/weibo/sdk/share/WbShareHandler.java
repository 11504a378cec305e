// Stand-in for the Weibo 4.x SDK's WbShareHandler (com.sina.weibo.sdk.share), which no registry serves. No Weibo
// app runs here: shareMessage settles the share at once from the call (it fails when the handler was not
// registered, when the message has no web page with a URL, or when only the Weibo client may take it and the
// client is not installed; otherwise it is sent through the web) and keeps the outcome; its share screen
// (WbShareTransActivity) answers at once, so the activity's result reaches doResultIntent, which reports the
// outcome once to the callback.
package com.sina.weibo.sdk.share;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.api.WeiboMultiMessage;

public class WbShareHandler {

    private static final String WEIBO_PACKAGE = "com.sina.weibo";
    private static final int NONE = 0;
    private static final int SUCCESS = 1;
    private static final int FAIL = 2;
    private static final int REQUEST_CODE = 765;

    private final Activity activity;
    private boolean registered;
    private int progressColor;
    private volatile int pending = NONE;

    public WbShareHandler(Activity activity) {
        this.activity = activity;
    }

    /** Registers with the AuthInfo given to WbSdk.install; false when install was not called. */
    public boolean registerApp() {
        registered = WbSdk.getAuthInfo() != null;
        return registered;
    }

    public void setProgressColor(int color) {
        progressColor = color;
    }

    public void shareMessage(WeiboMultiMessage message, boolean clientOnly) {
        if (!registered || message == null || message.mediaObject == null
                || TextUtils.isEmpty(message.mediaObject.actionUrl)) {
            pending = FAIL;
        } else if (clientOnly && !isWeiboInstalled()) {
            pending = FAIL;
        } else {
            pending = SUCCESS;
        }
        // the share screen answers the activity's onActivityResult, where the app calls doResultIntent
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.startActivityForResult(new Intent(activity, WbShareTransActivity.class), REQUEST_CODE);
            }
        });
    }

    public boolean doResultIntent(Intent data, WbShareCallback callback) {
        int outcome = pending;
        pending = NONE;
        if (outcome == SUCCESS) {
            callback.onWbShareSuccess();
        } else if (outcome == FAIL) {
            callback.onWbShareFail();
        } else {
            return false;
        }
        return true;
    }

    private boolean isWeiboInstalled() {
        try {
            activity.getPackageManager().getPackageInfo(WEIBO_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
