package com.dd373.game.home.video.dynamic;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import cn.jzvd.JzvdStd;

/**
 * The Jiaozi player in the manner of the short-video feed: a tap on the picture pauses or
 * resumes, a double tap likes (OnClickLove), the video starts over when it ends, and the top and
 * bottom control bars stay hidden.
 */
public class JzvdStdTikTok extends JzvdStd {

    private OnClickLove onClickLove;

    public JzvdStdTikTok(Context context) {
        super(context);
        initGestures(context);
    }

    public JzvdStdTikTok(Context context, AttributeSet attrs) {
        super(context, attrs);
        initGestures(context);
    }

    /** Set after JzvdStd's own constructor, which installs its detector. */
    private void initGestures(Context context) {
        gestureDetector = new GestureDetector(context.getApplicationContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                clickStart();
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (onClickLove != null) {
                    onClickLove.clickLove();
                }
                return true;
            }
        });
    }

    public void setOnClickLove(OnClickLove onClickLove) {
        this.onClickLove = onClickLove;
    }

    @Override
    public void onStateAutoComplete() {
        super.onStateAutoComplete();
        post(new Runnable() {
            @Override
            public void run() {
                startVideo();
            }
        });
    }

    @Override
    public void setAllControlsVisiblity(int topCon, int bottomCon, int startBtn, int loadingPro,
                                        int posterImg, int bottomPro, int retryLayout) {
        super.setAllControlsVisiblity(View.INVISIBLE, View.INVISIBLE, startBtn, loadingPro, posterImg, bottomPro, retryLayout);
    }

    public interface OnClickLove {
        /** The video was double-tapped. */
        void clickLove();
    }
}
