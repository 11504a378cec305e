package com.dd373.game.weight;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.dd373.game.R;

/**
 * Multiple-choice list that slides up from the bottom (the interests of the profile). The caller
 * fills the list (recyclerView_popup) and handles cancel and ensure through getContentView().
 */
public class SelectDuoPopupWindow extends PopupWindow {

    public SelectDuoPopupWindow(final Activity activity) {
        super(LayoutInflater.from(activity).inflate(R.layout.popupwindow_recyclerview_select_duo_layout, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
        setAnimationStyle(R.style.popwin_anim_style);
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(activity, 1f);
            }
        });
    }

    /** Shows the list at the bottom of the screen and dims the screen behind it. */
    public void showBottomPop(Activity activity) {
        showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        setWindowAlpha(activity, 0.6f);
    }

    private static void setWindowAlpha(Activity activity, float alpha) {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = alpha;
        activity.getWindow().setAttributes(params);
    }
}
