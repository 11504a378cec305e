// Stand-in for playerbase's ExoPlayer decoder (com.kk.taurus.exoplayer.ExoMediaPlayer): only named in a
// DecoderPlan and initialised; it decodes nothing.
package com.kk.taurus.exoplayer;

import android.content.Context;

public class ExoMediaPlayer {

    private static Context appContext;

    public static void init(Context context) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }
}
