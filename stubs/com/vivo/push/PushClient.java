// Stand-in for the vivo Push SDK's PushClient (com.vivo.push): initialize() turns the client on, and
// getRegId() then answers a registration id derived from this device (its Settings.Secure.ANDROID_ID
// and the app's package); before initialize() it answers null. No vivo push service is contacted.
package com.vivo.push;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class PushClient {

    private static PushClient instance;

    private final Context context;
    private boolean initialized;

    private PushClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized PushClient getInstance(Context context) {
        if (instance == null) {
            instance = new PushClient(context);
        }
        return instance;
    }

    public void initialize() {
        initialized = true;
    }

    public String getRegId() {
        if (!initialized) {
            return null;
        }
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (androidId == null) {
            androidId = Build.FINGERPRINT;
        }
        try {
            byte[] hash = MessageDigest.getInstance("MD5")
                    .digest(("vivo:" + context.getPackageName() + ":" + androidId).getBytes(StandardCharsets.UTF_8));
            StringBuilder regId = new StringBuilder();
            for (byte b : hash) {
                regId.append(String.format("%02x", b & 0xff));
            }
            return regId.toString();
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }
}
