/*
 * Lets a click count only while the device reports an available network.
 */
package com.dd373.game.aop;

import android.view.View;

import com.netease.nim.uikit.common.util.sys.NetworkUtil;

public class XClickUtil {

    /**
     * 有网络时点击才生效
     */
    public static boolean isNotNetClick(View view) {
        return NetworkUtil.isNetAvailable(view.getContext());
    }
}
