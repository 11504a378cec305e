/*
 * Filters adapter child-view clicks by time and by network state. A click reaches
 * onNoDoubleItemClick only when more than MIN_CLICK_DELAY_TIME ms have passed since the last
 * forwarded click and the network is available; otherwise it is ignored or a toast is shown. The
 * timer lives in each instance, so one listener shared across rows throttles all of them together.
 */
package com.dd373.game.click;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.dd373.game.App;
import com.netease.nim.uikit.common.util.sys.NetworkUtil;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.utils.IToast;

import java.util.Calendar;

public abstract class NoDoubleClickItemChildListener implements OnItemChildClickListener {

    public static final int MIN_CLICK_DELAY_TIME = 1000; // 最小重复点击间隔(毫秒)

    private long lastClickTime = 0;

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        long currentTime = Calendar.getInstance().getTimeInMillis();
        // The test is strict: after a forwarded click at 5000 ms, 6000 is ignored and 6001 passes.
        if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
            boolean netAvailable = NetworkUtil.isNetAvailable(App.getInstance());
            if (netAvailable) {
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
