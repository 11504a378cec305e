// Stand-in for the QQ Connect open SDK's Tencent (com.tencent.tauth), which no registry serves. No QQ app runs
// here: login completes as a user who grants it, with an openid, access_token and pay_token made from the app id,
// the scope and the time of the call, so the app's own login code goes on to its server; a share is reported sent
// when the Bundle carries what its req_type needs (title and targetUrl for a link), cancelled otherwise. Results
// come on the main thread, later, as the SDK's do after its page closes.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Tencent {

    private static final String QQ_PACKAGE = "com.tencent.mobileqq";
    private static final String EXPIRES_IN = "7776000";

    private final String appId;
    private String openId;
    private String accessToken;
    private long expiresAt;

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    /** Whether the QQ app is installed on this device, as the package manager sees it. */
    public boolean isQQInstalled(Context context) {
        try {
            context.getPackageManager().getPackageInfo(QQ_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Authorises the app for scope as the user granting it: onComplete gets the session as a JSONObject. */
    public int login(Activity activity, String scope, final IUiListener listener) {
        long time = System.currentTimeMillis();
        final JSONObject response = new JSONObject();
        try {
            response.put("ret", 0);
            response.put("openid", digest("MD5", "openid:" + appId + ":" + activity.getPackageName()).toUpperCase());
            response.put("access_token", digest("MD5", "token:" + appId + ":" + scope + ":" + time).toUpperCase());
            response.put("pay_token", digest("MD5", "pay:" + appId + ":" + time).toUpperCase());
            response.put("expires_in", EXPIRES_IN);
        } catch (JSONException e) {
            // keys and values are plain strings and numbers
        }
        post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(response);
            }
        });
        return 0;
    }

    /** Shares the Bundle's content to QQ: sent when it holds what its req_type needs, cancelled when not. */
    public void shareToQQ(Activity activity, Bundle params, final IUiListener listener) {
        int reqType = params.getInt("req_type", 1);
        boolean complete;
        if (reqType == 1) {
            complete = !TextUtils.isEmpty(params.getString("title")) && !TextUtils.isEmpty(params.getString("targetUrl"));
        } else {
            complete = !TextUtils.isEmpty(params.getString("title")) || !TextUtils.isEmpty(params.getString("summary"));
        }
        if (complete) {
            final JSONObject response = new JSONObject();
            try {
                response.put("ret", 0);
            } catch (JSONException e) {
                // a plain number
            }
            post(new Runnable() {
                @Override
                public void run() {
                    listener.onComplete(response);
                }
            });
        } else {
            post(new Runnable() {
                @Override
                public void run() {
                    listener.onCancel();
                }
            });
        }
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void setAccessToken(String accessToken, String expiresIn) {
        this.accessToken = accessToken;
        this.expiresAt = System.currentTimeMillis() + Long.parseLong(expiresIn) * 1000L;
    }

    /**
     * Results of login and share come straight to their listeners here, never through an activity result, so
     * there is none to hand on: false.
     */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }

    /** As onActivityResultData: no result comes back through an Intent, so there is none to hand on. */
    public static boolean handleResultData(Intent data, IUiListener listener) {
        return false;
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    private static String digest(String algorithm, String text) {
        try {
            byte[] bytes = MessageDigest.getInstance(algorithm).digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException | java.io.UnsupportedEncodingException e) {
            return Integer.toHexString(text.hashCode());
        }
    }
}
