/*
 * Puts a gate on the list adapter's item click: onItemClick passes a click on to
 * onNoDoubleItemClick only if MIN_CLICK_DELAY_TIME ms have passed since the last click it let
 * through, and it drops every other click.
 */
package com.dd373.game.click;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.util.Calendar;

/**
 * 防止列表项连续点击
 */
public abstract class NoDoubleClickItemListener implements OnItemClickListener {

    public static final int MIN_CLICK_DELAY_TIME = 1000; // 最小重复点击间隔(毫秒)

    private long lastClickTime = 0;

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        long currentTime = Calendar.getInstance().getTimeInMillis();
        // lastClickTime starts at 0, so the first click always passes. There is one gate per
        // listener instance for all positions, so a tap on a different item within a second is
        // dropped too.
        if (currentTime - lastClickTime >= MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentTime;
            onNoDoubleItemClick(adapter, view, position);
        }
    }

    // 不会被连续点击的列表项点击方法
    protected abstract void onNoDoubleItemClick(BaseQuickAdapter adapter, View view, int position);
}
