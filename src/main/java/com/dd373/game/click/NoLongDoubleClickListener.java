/*
 * Guards View clicks: onNoDoubleClick runs only when at least MIN_CLICK_DELAY_TIME ms have passed
 * since the last call and the network is available; otherwise a toast reports that the network is
 * unavailable.
 */
package com.dd373.game.click;

import android.view.View;

import com.dd373.game.App;
import com.netease.nim.uikit.common.util.sys.NetworkUtil;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.utils.IToast;

import java.util.Calendar;

/**
 * 防止按钮连续点击
 */
public abstract class NoLongDoubleClickListener implements View.OnClickListener {
    public static final int MIN_CLICK_DELAY_TIME = 1000; // 最小重复点击间隔(毫秒)

    private long lastClickTime = 0;

    @Override
    public void onClick(View v) {
        long currentTime = Calendar.getInstance().getTimeInMillis();
        // The test is inclusive, using Calendar wall-clock time: after a call at 5000 ms, a click
        // at 6000 passes.
        if (currentTime - lastClickTime >= MIN_CLICK_DELAY_TIME) {
            boolean netAvailable = NetworkUtil.isNetAvailable(App.getInstance());
            if (netAvailable) {
                lastClickTime = currentTime;
                onNoDoubleClick(v);
            } else {
                // lastClickTime is not updated here, so an immediate retry once online is
                // accepted.
                IToast.show("当前网络不可用");
            }
        }

    }
    // 不会被连续点击的按钮点击方法
    protected abstract void onNoDoubleClick(View v);
}
