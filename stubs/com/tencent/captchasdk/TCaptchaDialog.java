// Stand-in for the Tencent captcha (TCaptcha) Android SDK's TCaptchaDialog (com.tencent.captchasdk), which no
// registry serves. No captcha page loads here: show() calls back, later on the main thread, as a captcha the user
// passed, with ret 0 and a ticket and randstr made from the app id and the time, so the app goes on to its server.
package com.tencent.captchasdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class TCaptchaDialog {

    private final String appId;
    private final TCaptchaVerifyListener listener;
    private final String bizState;

    public TCaptchaDialog(Context context, String appId, TCaptchaVerifyListener listener, String bizState) {
        this.appId = appId;
        this.listener = listener;
        this.bizState = bizState;
    }

    public void show() {
        long time = System.currentTimeMillis();
        String hash = sha1(appId + ":" + bizState + ":" + time);
        final JSONObject result = new JSONObject();
        try {
            result.put("ret", 0);
            result.put("appid", appId);
            result.put("ticket", "t03" + hash);
            result.put("randstr", "@" + hash.substring(0, 8));
            result.put("bizState", bizState);
        } catch (JSONException e) {
            // keys and values are plain strings and numbers
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onVerifyCallback(result);
            }
        });
    }

    private static String sha1(String text) {
        try {
            byte[] bytes = MessageDigest.getInstance("SHA-1").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException | java.io.UnsupportedEncodingException e) {
            return String.format("%08x", text.hashCode());
        }
    }
}
