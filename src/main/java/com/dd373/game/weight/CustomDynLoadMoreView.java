/*
 * Builds the load-more footer for the video feed out of four centred TextViews stacked in one
 * black FrameLayout. Each state getter returns one of these children by its position. The
 * adapter's load-more logic can then switch between loading, tap for more, no more and failed
 * without any layout resource.
 */
package com.dd373.game.weight;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.loadmore.BaseLoadMoreView;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

/**
 * The load-more row of the full-screen video feed: light text on the dark feed, one line per
 * state (loading, tap for more, no more videos, failed - tap to retry).
 */
public class CustomDynLoadMoreView extends BaseLoadMoreView {

    @NonNull
    @Override
    public View getRootView(@NonNull ViewGroup parent) {
        // The frame is as wide as the list and as tall as its tallest child, which is one padded
        // line of text.
        FrameLayout root = new FrameLayout(parent.getContext());
        root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.setBackgroundColor(Color.BLACK);
        // The order matters: getLoadingView, getLoadComplete, getLoadEndView and getLoadFailView
        // read children 0 to 3.
        String[] texts = {"正在加载中...", "点击加载更多", "没有更多视频了", "加载失败，请点我重试"};
        // 14dp of vertical padding; at a density of 3 this is 42 px above and below the text.
        int pad = (int) (parent.getResources().getDisplayMetrics().density * 14);
        for (String text : texts) {
            TextView tv = new TextView(parent.getContext());
            tv.setText(text);
            tv.setTextColor(Color.parseColor("#999999"));
            tv.setGravity(Gravity.CENTER);
            tv.setPadding(0, pad, 0, pad);
            root.addView(tv, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return root;
    }

    /**
     * The cast holds because itemView is the FrameLayout made by getRootView.
     */
    private static View child(BaseViewHolder holder, int index) {
        return ((ViewGroup) holder.itemView).getChildAt(index);
    }

    @NonNull
    @Override
    public View getLoadingView(@NonNull BaseViewHolder holder) {
        return child(holder, 0);
    }

    @NonNull
    @Override
    public View getLoadComplete(@NonNull BaseViewHolder holder) {
        return child(holder, 1);
    }

    @NonNull
    @Override
    public View getLoadEndView(@NonNull BaseViewHolder holder) {
        return child(holder, 2);
    }

    @NonNull
    @Override
    public View getLoadFailView(@NonNull BaseViewHolder holder) {
        return child(holder, 3);
    }
}
