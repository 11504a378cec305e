// Stand-in for AndroidScreenAdaptation's dp2pxUtils (com.yatoooon.screenadaptation), which no registry serves:
// converts dp to pixels with the display's density.
package com.yatoooon.screenadaptation.utils;

import android.content.Context;

public class dp2pxUtils {

    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
