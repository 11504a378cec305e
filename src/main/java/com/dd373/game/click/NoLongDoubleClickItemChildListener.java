/*
 * Forwards adapter child-view clicks to onNoDoubleItemClick only when the network is up and more
 * than MIN_CLICK_DELAY_TIME ms separate them from the last forwarded click. A blocked offline
 * click shows a toast instead, and each instance keeps its own timer.
 */
package com.dd373.game.click;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.dd373.game.App;
import com.netease.nim.uikit.common.util.sys.NetworkUtil;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.utils.IToast;

import java.util.Calendar;

/**
  防止按钮连续点击
 */
public abstract class NoLongDoubleClickItemChildListener implements OnItemChildClickListener {

    public static final int MIN_CLICK_DELAY_TIME = 1000; // 最小重复点击间隔(毫秒)

    private long lastClickTime = 0;

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        long currentTime = Calendar.getInstance().getTimeInMillis();
        // A gap must exceed 1000 ms, so clicks at 5000 and 6000 forward once, while 5000 and 6001
        // forward twice.
        if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
            boolean netAvailable = NetworkUtil.isNetAvailable(App.getInstance());
            if (netAvailable) {
                // The time is recorded only after the network check passes, so a click refused for
                // no network does not start a new delay window.
                lastClickTime = currentTime;
                onNoDoubleItemClick(adapter, view, position);
            } else {
                IToast.show("当前网络不可用");
            }
        }
    }

    // 不会被连续点击的按钮点击方法
    protected abstract void onNoDoubleItemClick(BaseQuickAdapter adapter, View view, int position);

}
