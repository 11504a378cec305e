// Stand-in for the NetEase IM SDK (NIM), written from the app's calls: an in-process replacement.
package com.netease.nimlib.sdk;

import android.content.Context;

import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;

import java.util.HashMap;
import java.util.Map;

public class NIMClient {
    private static final Map<Class<?>, Object> services = new HashMap<>();
    private static Context context;
    private static SDKOptions options;
    private static boolean notificationOn;

    /** With a LoginInfo the client logs in with it at once, as the SDK's auto-login does. */
    public static void init(Context context, LoginInfo info, SDKOptions options) {
        NIMClient.context = context == null ? null : context.getApplicationContext() != null
                ? context.getApplicationContext() : context;
        NIMClient.options = options == null ? new SDKOptions() : options;
        if (info != null) {
            getService(AuthService.class).login(info);
        }
    }

    /**
     * Any class with a no-argument constructor becomes a lazily created, shared instance here, and
     * one without such a constructor throws IllegalArgumentException; the SDK hands out only its
     * own service interfaces.
     */
    public static synchronized <T> T getService(Class<T> clazz) {
        Object service = services.get(clazz);
        if (service == null) {
            try {
                service = clazz.newInstance();
            } catch (Exception e) {
                throw new IllegalArgumentException("no service " + clazz.getName(), e);
            }
            services.put(clazz, service);
        }
        return clazz.cast(service);
    }

    public static StatusCode getStatus() {
        return getService(AuthService.class).getStatus();
    }

    public static void toggleNotification(boolean on) {
        // This only records the flag. Unlike the SDK, nothing here turns status bar notifications
        // on or off.
        notificationOn = on;
    }

    public static SDKOptions getOptions() {
        return options == null ? new SDKOptions() : options;
    }
}
