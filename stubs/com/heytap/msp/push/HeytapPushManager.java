// Stand-in for the OPPO/HeyTap Push SDK's HeytapPushManager (com.heytap.msp.push): init keeps the
// context and the debug flag; no HeyTap push service is contacted.
package com.heytap.msp.push;

import android.content.Context;

public class HeytapPushManager {

    private static Context context;
    private static boolean debug;

    public static void init(Context context, boolean debug) {
        HeytapPushManager.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        HeytapPushManager.debug = debug;
    }
}
