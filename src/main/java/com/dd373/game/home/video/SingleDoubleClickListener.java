package com.dd373.game.home.video;

import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

/**
 * Touch listener telling a single tap from a double tap on the video: a second tap within
 * DOUBLE_TIME of the first is a double tap (doubleClick, with the event for the heart's place);
 * a lone tap becomes oneClick once that time has passed.
 */
public class SingleDoubleClickListener implements View.OnTouchListener {

    private static final long DOUBLE_TIME = 300;

    private final MyClickCallBack myClickCallBack;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private long lastDownTime;
    private int clickCount;

    private final Runnable singleClick = new Runnable() {
        @Override
        public void run() {
            if (clickCount == 1) {
                myClickCallBack.oneClick();
            }
            clickCount = 0;
        }
    };

    public SingleDoubleClickListener(MyClickCallBack myClickCallBack) {
        this.myClickCallBack = myClickCallBack;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            long now = System.currentTimeMillis();
            if (clickCount > 0 && now - lastDownTime < DOUBLE_TIME) {
                clickCount = 0;
                handler.removeCallbacks(singleClick);
                myClickCallBack.doubleClick(event);
            } else {
                clickCount = 1;
                handler.removeCallbacks(singleClick);
                handler.postDelayed(singleClick, DOUBLE_TIME);
            }
            lastDownTime = now;
        }
        return true;
    }

    public interface MyClickCallBack {
        void oneClick();

        void doubleClick(MotionEvent event);
    }
}
