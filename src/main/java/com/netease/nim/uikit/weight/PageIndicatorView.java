/*
 * Draws a horizontal row of round dots, one per page, with the selected dot in the accent color.
 * initIndicator rebuilds the dots for a page count and selects the first one. setSelectedPage
 * recolors the dots when the selected page changes.
 */
package com.netease.nim.uikit.weight;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.netease.nim.uikit.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 分页指示器：一页一个圆点，当前页的圆点高亮
 */
public class PageIndicatorView extends LinearLayout {

    private final List<View> indicatorViews = new ArrayList<>();
    /**
     * A 6dp dot with 4dp margins on every side puts neighbouring dots 6 + 4 + 4 = 14dp apart,
     * center to center.
     */
    private final int dotSize;
    private final int dotMargin;

    public PageIndicatorView(Context context) {
        this(context, null);
    }

    public PageIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        dotSize = dp(6);
        dotMargin = dp(4);
    }

    /**
     * 按页数重建圆点，选中第一页。一页或没有时不显示圆点
     */
    public void initIndicator(int count) {
        indicatorViews.clear();
        removeAllViews();
        // Existing views are cleared first, so a count of 0 or 1 leaves an empty row rather than
        // stale dots.
        if (count <= 1) {
            return;
        }
        for (int i = 0; i < count; i++) {
            View view = new View(getContext());
            LayoutParams params = new LayoutParams(dotSize, dotSize);
            params.setMargins(dotMargin, dotMargin, dotMargin, dotMargin);
            addView(view, params);
            indicatorViews.add(view);
        }
        setSelectedPage(0);
    }

    public void setSelectedPage(int selected) {
        for (int i = 0; i < indicatorViews.size(); i++) {
            // Every dot is redrawn with a fresh drawable, so the previous selection returns to
            // grey, and an out-of-range index leaves all dots grey.
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(ContextCompat.getColor(getContext(),
                    i == selected ? R.color.color_E33C64 : R.color.color_999999));
            indicatorViews.get(i).setBackground(dot);
        }
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
