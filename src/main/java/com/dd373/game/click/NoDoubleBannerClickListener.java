/*
 * Throttles banner taps for each listener instance and passes only the position, dropping the item
 * data.
 */
package com.dd373.game.click;

import com.youth.banner.listener.OnBannerListener;

import java.util.Calendar;

/**
 * 防止Banner连续点击
 */
public abstract class NoDoubleBannerClickListener<T> implements OnBannerListener<T> {
    public static final int MIN_CLICK_DELAY_TIME = 1000; // 最小重复点击间隔(毫秒)

    private long lastClickTime = 0;

    @Override
    public void OnBannerClick(T data, int position) {
        long currentTime = Calendar.getInstance().getTimeInMillis();
        // The test is inclusive: after a tap at 5000 ms, 5999 is dropped and 6000 passes, and the
        // initial 0 lets the first tap through.
        if (currentTime - lastClickTime >= MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentTime;
            NoDoubleBannerClick(position);
        }
    }

    // 不会被连续点击的按钮点击方法
    protected abstract void NoDoubleBannerClick(int position);
}
