// Stand-in for the Umeng Push SDK's PushAgent (com.umeng.message), whose served 6.0.1 lacks the
// register(UPushRegisterCallback) the app calls: register reports a device token derived from this
// device (its Settings.Secure.ANDROID_ID and the app's package) to the callback on the main thread;
// the notification click handler set is kept. Nothing is sent anywhere and no push arrives. It carries the mark of
// the push SDK generation that the served common SDK accepts.
package com.umeng.message;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import com.umeng.message.api.UPushRegisterCallback;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class PushAgent {

    /** The mark of a push SDK of 6.2.0 or later, which the served common SDK (UMConfigure) looks for in this class. */
    private static final boolean isZyb = true;

    private static PushAgent instance;

    private final Context context;
    private UmengNotificationClickHandler notificationClickHandler;

    private PushAgent(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent(context);
        }
        return instance;
    }

    public void register(final UPushRegisterCallback callback) {
        final String deviceToken = deviceToken();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (deviceToken == null) {
                    callback.onFailure("-1", "no device id");
                } else {
                    callback.onSuccess(deviceToken);
                }
            }
        });
    }

    public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
        this.notificationClickHandler = handler;
    }

    private String deviceToken() {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (androidId == null) {
            androidId = Build.FINGERPRINT;
        }
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-1");
            byte[] hash = digest.digest((context.getPackageName() + ":" + androidId).getBytes(StandardCharsets.UTF_8));
            StringBuilder token = new StringBuilder();
            for (byte b : hash) {
                token.append(String.format("%02x", b & 0xff));
            }
            return token.toString();
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }
}
