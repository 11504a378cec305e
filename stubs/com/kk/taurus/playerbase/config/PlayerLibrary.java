// Stand-in for playerbase's PlayerLibrary (com.kk.taurus.playerbase.config): init keeps the
// application context.
package com.kk.taurus.playerbase.config;

import android.content.Context;

public class PlayerLibrary {

    private static Context appContext;

    public static void init(Context context) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }
}
