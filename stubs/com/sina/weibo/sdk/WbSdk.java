// Stand-in for the Weibo 4.x SDK's WbSdk (com.sina.weibo.sdk), which no registry serves: install keeps the app's
// AuthInfo, which a WbShareHandler needs before it can register.
package com.sina.weibo.sdk;

import android.content.Context;

import com.sina.weibo.sdk.auth.AuthInfo;

public class WbSdk {

    private static AuthInfo authInfo;

    public static void install(Context context, AuthInfo info) {
        authInfo = info;
    }

    public static AuthInfo getAuthInfo() {
        return authInfo;
    }
}
