package com.dd373.game.audioroom.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager whose swiping can be limited to one direction, named after the page that may be
 * reached: "right" lets the user swipe to the page on the right (the next one), "left" to the page
 * on the left (the previous one), "all" both ways and "none" neither. Pages set in code
 * (setCurrentItem) are not limited.
 */
public class ControlViewpager extends ViewPager {

    private float initialXValue;
    private SwipeDirection direction = SwipeDirection.all;

    public ControlViewpager(Context context) {
        super(context);
    }

    public ControlViewpager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (isSwipeAllowed(event)) {
            return super.onTouchEvent(event);
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (isSwipeAllowed(event)) {
            return super.onInterceptTouchEvent(event);
        }
        return false;
    }

    private boolean isSwipeAllowed(MotionEvent event) {
        if (direction == SwipeDirection.all) {
            return true;
        }
        if (direction == SwipeDirection.none) {
            return false;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            initialXValue = event.getX();
            return true;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float diffX = event.getX() - initialXValue;
            // The finger moving left (diffX < 0) brings in the page on the right.
            if (diffX < 0 && direction == SwipeDirection.left) {
                return false;
            }
            if (diffX > 0 && direction == SwipeDirection.right) {
                return false;
            }
        }
        return true;
    }

    public void setAllowedSwipeDirection(SwipeDirection direction) {
        this.direction = direction;
    }

    public SwipeDirection getDirection() {
        return direction;
    }
}
