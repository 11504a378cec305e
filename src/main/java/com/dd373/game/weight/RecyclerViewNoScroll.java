package com.dd373.game.weight;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 不滚动的RecyclerView：按全部内容的高度测量，放在可滚动的父布局中使用
 */
public class RecyclerViewNoScroll extends RecyclerView {

    public RecyclerViewNoScroll(Context context) {
        super(context);
        setNestedScrollingEnabled(false);
    }

    public RecyclerViewNoScroll(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setNestedScrollingEnabled(false);
    }

    public RecyclerViewNoScroll(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setNestedScrollingEnabled(false);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthSpec, expandSpec);
    }
}
