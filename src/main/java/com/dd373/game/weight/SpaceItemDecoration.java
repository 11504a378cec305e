package com.dd373.game.weight;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 列表项之间的间距：横向列表每项左边留 leftRight，纵向列表每项上边留 topBottom，第一项之前不留
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private final int leftRight;
    private final int topBottom;

    public SpaceItemDecoration(int leftRight, int topBottom) {
        this.leftRight = leftRight;
        this.topBottom = topBottom;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (parent.getChildAdapterPosition(view) == 0) {
            return;
        }
        outRect.left = leftRight;
        outRect.top = topBottom;
    }
}
