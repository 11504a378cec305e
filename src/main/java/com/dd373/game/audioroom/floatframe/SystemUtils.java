package com.dd373.game.audioroom.floatframe;

import android.content.Context;

/**
 * Screen measures used by the room pages.
 */
public class SystemUtils {

    /**
     * Height of the status bar in pixels, read from the framework dimension; 0 when the system
     * has none.
     */
    public static int getStatusBarHeight(Context context) {
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            return context.getResources().getDimensionPixelSize(resourceId);
        }
        return 0;
    }
}
