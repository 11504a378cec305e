package com.dd373.game.weight;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.dd373.game.R;
import com.dd373.game.utils.SystemUtil;

/**
 * 底部弹出的单选列表。列表（recyclerView_popup）、取消（cancel）和确定（ensure）由调用方通过 getContentView() 设置
 */
public class SelectDanPopupWindow extends PopupWindow {

    public SelectDanPopupWindow(final Activity activity) {
        super(LayoutInflater.from(activity).inflate(R.layout.popupwindow_recyclerview_select_dan_layout, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
        setAnimationStyle(R.style.popwin_anim_style);
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                SystemUtil.backgroundAlpha(activity, 1f);
            }
        });
    }

    /**
     * 从屏幕底部弹出，背景变暗
     */
    public void showBottomPop(Activity activity) {
        showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        SystemUtil.backgroundAlpha(activity, 0.6f);
    }
}
