/*
 * Renders a list of guild-application category names and marks one row as selected. The selected
 * row index lives in mPosition, which starts at the first row. Calling setmPosition stores a new
 * index and redraws the whole list, so the old highlight clears and the new one appears in the
 * same pass.
 */
package com.dd373.game.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dd373.game.R;
import com.dd373.game.bean.ApplyGuildHeadBean;

import java.util.List;

public class GuildApplicationCategoryAdapter extends BaseQuickAdapter<ApplyGuildHeadBean, BaseViewHolder> {
    private int mPosition=0;

    public GuildApplicationCategoryAdapter(int layoutResId, List<ApplyGuildHeadBean> data) {
        super(layoutResId, data);
    }

    public int getmPosition() {
        return mPosition;
    }

    public void setmPosition(int mPosition) {
        this.mPosition = mPosition;
        // A full refresh is used because two rows change at once: the one losing the highlight and
        // the one gaining it.
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, ApplyGuildHeadBean item) {
        View vSelect = helper.getView(R.id.v_select);
        TextView tvCategory = helper.getView(R.id.category);
        tvCategory.setText(item.getName());
        // The selection shows only through the indicator view and the text colour, since both
        // branches set size 16. INVISIBLE keeps the indicator's space, so rows stay aligned
        // whether selected or not.
        if (mPosition == helper.getPosition()) {
            vSelect.setVisibility(View.VISIBLE);
            tvCategory.setTextColor(getContext().getResources().getColor(R.color.color_333333));
            tvCategory.setTextSize(16);
        } else {
            vSelect.setVisibility(View.INVISIBLE);
            tvCategory.setTextColor(getContext().getResources().getColor(R.color.color_888888));
            tvCategory.setTextSize(16);
        }
    }
}
