// Stand-in for the NetEase IM UI kit's ScreenUtil (com.netease.nim.uikit.common.util.sys), a source
// module no registry serves: dp to pixel conversion at the screen's density.
package com.netease.nim.uikit.common.util.sys;

import android.content.res.Resources;

public class ScreenUtil {

    public static int dip2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
