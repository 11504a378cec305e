/*
 * Draws a service category list where one row, chosen by position, shows a visible indicator on a
 * white background. The other rows hide the indicator and get a light gray background. setIndex
 * moves the highlight and redraws every row.
 */
package com.dd373.game.adapter;

import android.view.View;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dd373.game.R;
import com.dd373.game.bean.DanSelect;

import java.util.List;

public class SelectServiceRvAdapter extends BaseQuickAdapter<DanSelect, BaseViewHolder> {

    /**
     * Starts at 0, so the first row is highlighted before any call to setIndex.
     */
    private int index = 0;

    public SelectServiceRvAdapter(int layoutResId, List<DanSelect> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DanSelect item) {
        View vSelect = helper.getView(R.id.v_select);
        RelativeLayout rlSelect = helper.getView(R.id.rl_select);
        // The selection follows position rather than item identity, so inserting or removing data
        // moves the highlight to a different item.
        if (helper.getPosition() == index) {
            vSelect.setVisibility(View.VISIBLE);
            rlSelect.setBackgroundColor(getContext().getResources().getColor(R.color.white));
        } else {
            vSelect.setVisibility(View.GONE);
            rlSelect.setBackgroundColor(getContext().getResources().getColor(R.color.color_F5F5F5));
        }
        helper.setText(R.id.tv_name, item.getName());
    }

    public void setIndex(int index) {
        this.index = index;
        notifyDataSetChanged();
    }
}
