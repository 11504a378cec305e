// Stand-in for BaseRecyclerViewAdapterHelper 3.x (loadmore.SimpleLoadMoreView), which no registry serves:
// the load-more row used while the app has set none; built in code, one line of text per state.
package com.chad.library.adapter.base.loadmore;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

/**
 * Builds the row in code as four centered TextViews and returns state views by child index, where
 * the library's SimpleLoadMoreView inflates a layout resource and looks views up by id.
 */
public class SimpleLoadMoreView extends BaseLoadMoreView {

    @NonNull
    @Override
    public View getRootView(@NonNull ViewGroup parent) {
        FrameLayout root = new FrameLayout(parent.getContext());
        root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        String[] texts = {"正在加载中...", "点击加载更多", "没有更多数据", "加载失败，请点我重试"};
        for (String text : texts) {
            TextView tv = new TextView(parent.getContext());
            tv.setText(text);
            tv.setGravity(Gravity.CENTER);
            int pad = (int) (parent.getResources().getDisplayMetrics().density * 12);
            tv.setPadding(0, pad, 0, pad);
            root.addView(tv, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return root;
    }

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
