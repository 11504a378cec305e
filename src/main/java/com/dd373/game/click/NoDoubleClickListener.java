/*
 * Applies the same one-second gate to plain view clicks: onClick forwards to onNoDoubleClick only
 * when MIN_CLICK_DELAY_TIME ms have passed since the last forwarded click.
 */
package com.dd373.game.click;

import android.view.View;

import java.util.Calendar;

/**
 * 防止按钮连续点击
 */
public abstract class NoDoubleClickListener implements View.OnClickListener {
    public static final int MIN_CLICK_DELAY_TIME = 1000; // 最小重复点击间隔(毫秒)

    private long lastClickTime = 0;

    @Override
    public void onClick(View v) {
        long currentTime = Calendar.getInstance().getTimeInMillis();
        // Dropped clicks don't move lastClickTime, so the window counts from the last accepted
        // click. For example, clicks at 0, 600 and 1100 ms fire at 0 and 1100.
        if (currentTime - lastClickTime >= MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentTime;
            onNoDoubleClick(v);
        }
    }

    // 不会被连续点击的按钮点击方法
    protected abstract void onNoDoubleClick(View v);
}
