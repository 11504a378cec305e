/*
 * Builds the default list footer in code as a 40dp FrameLayout holding four full-size children.
 * The first child is a spinner with a text label, and the other three are centred texts. The state
 * getters return these children by their index in the frame. The loading, end and fail children
 * also get the library's view ids.
 */
package com.dd373.game.weight;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.loadmore.BaseLoadMoreView;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dd373.game.R;

/**
 * 列表底部的加载更多：加载中（转圈加文字）、点击加载更多、没有更多、加载失败点我重试
 */
public class CustomLoadMoreView extends BaseLoadMoreView {

    @NonNull
    @Override
    public View getRootView(@NonNull ViewGroup parent) {
        float density = parent.getResources().getDisplayMetrics().density;
        // A fixed 40dp footer; at a density of 2 that is 80 px.
        int height = (int) (40 * density);
        FrameLayout root = new FrameLayout(parent.getContext());
        root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));

        LinearLayout loading = new LinearLayout(parent.getContext());
        // Gives the loading row the library's id for that view; the getters still find views by
        // index.
        loading.setId(R.id.load_more_loading_view);
        loading.setOrientation(LinearLayout.HORIZONTAL);
        loading.setGravity(Gravity.CENTER);
        // The spinner is a 16dp square, so at a density of 3 it is 48 px wide.
        int size = (int) (16 * density);
        loading.addView(new ProgressBar(parent.getContext()), new LinearLayout.LayoutParams(size, size));
        TextView loadingText = text(parent, "正在加载中...");
        LinearLayout.LayoutParams textLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // 6dp gap between the spinner and its label.
        textLp.leftMargin = (int) (6 * density);
        loading.addView(loadingText, textLp);
        root.addView(loading, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // The tap-for-more child gets no id, because frame() skips setId for 0. The add order
        // fixes the indexes 0 to 3 that the getters below use.
        root.addView(frame(parent, 0, "点击加载更多"), matchParent());
        root.addView(frame(parent, R.id.load_more_load_end_view, "没有更多了"), matchParent());
        root.addView(frame(parent, R.id.load_more_load_fail_view, "加载失败，请点我重试"), matchParent());
        return root;
    }

    private static FrameLayout.LayoutParams matchParent() {
        return new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /**
     * Wraps the text in a full-size frame so that the label sits centred in the 40dp footer.
     */
    private static FrameLayout frame(ViewGroup parent, int id, String text) {
        FrameLayout frame = new FrameLayout(parent.getContext());
        // 0 means no id, so the view keeps View.NO_ID.
        if (id != 0) {
            frame.setId(id);
        }
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER;
        frame.addView(text(parent, text), lp);
        return frame;
    }

    /**
     * 13sp grey text, shared by all four states.
     */
    private static TextView text(ViewGroup parent, String text) {
        TextView tv = new TextView(parent.getContext());
        tv.setText(text);
        tv.setTextSize(13);
        tv.setTextColor(Color.parseColor("#999999"));
        return tv;
    }

    /**
     * The cast holds because itemView is the FrameLayout returned by getRootView.
     */
    private static View child(BaseViewHolder holder, int index) {
        return ((ViewGroup) holder.itemView).getChildAt(index);
    }

    /**
     * Index 0 is the spinner row. Indexes 1 to 3 below follow the order of the addView calls in
     * getRootView.
     */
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
