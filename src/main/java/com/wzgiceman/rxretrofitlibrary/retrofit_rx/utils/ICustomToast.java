/*
 * Shows a dark, padded text toast in the centre of the screen. It keeps the toast up for about
 * duration milliseconds by calling show() again from a main-thread Handler until that time has
 * passed, and then cancels it.
 */
package com.wzgiceman.rxretrofitlibrary.retrofit_rx.utils;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

/**
 * A toast with its own view in the middle of the screen, kept up for duration milliseconds
 * (used after an application was submitted).
 */
public class ICustomToast {
    public static void show(Activity activity, int duration) {
        TextView view = new TextView(activity);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, activity.getResources().getDisplayMetrics());
        view.setPadding(padding, padding, padding, padding);
        view.setBackgroundColor(0xCC000000);
        view.setTextColor(Color.WHITE);
        view.setText("提交成功");
        final Toast toast = new Toast(activity.getApplicationContext());
        toast.setView(view);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.show();
        final Handler handler = new Handler(Looper.getMainLooper());
        // uptimeMillis is the same clock that Handler delays use, so the deadline and the posted
        // delays agree.
        final long end = SystemClock.uptimeMillis() + duration;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                long left = end - SystemClock.uptimeMillis();
                if (left > 0) {
                    toast.show();
                    // Checks again at most every 3000 ms, while a LENGTH_LONG toast is still
                    // showing. With duration 7000 the checks run at 3000, 6000 and 7000, and the
                    // last one cancels; a duration of zero or less cancels at the first check.
                    handler.postDelayed(this, Math.min(left, 3000));
                } else {
                    toast.cancel();
                }
            }
        }, Math.min(duration, 3000));
    }
}
