// Stand-in for the NetEase IM UI kit's LogUtil (com.netease.nim.uikit.common.util.log), a source
// module no registry serves: writes to the Android log.
package com.netease.nim.uikit.common.util.log;

import android.util.Log;

public class LogUtil {

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}
