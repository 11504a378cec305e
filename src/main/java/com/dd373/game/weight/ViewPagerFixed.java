package com.dd373.game.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager whose swiping can be switched off (setNotTouchScoll(true)): the pages then change
 * only through setCurrentItem, e.g. from the bottom tabs.
 */
public class ViewPagerFixed extends ViewPager {

    private boolean notTouchScoll;

    public ViewPagerFixed(Context context) {
        super(context);
    }

    public ViewPagerFixed(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNotTouchScoll(boolean notTouchScoll) {
        this.notTouchScoll = notTouchScoll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return !notTouchScoll && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return !notTouchScoll && super.onTouchEvent(ev);
    }
}
