/*
 * Lists rank options in a popup and puts a check mark on the one whose property id matches the
 * stored id. setPropertyId changes that id and redraws the list. While the matching row is bound,
 * convert records that row's adapter position, which callers read back through getPosition.
 */
package com.dd373.game.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dd373.game.R;
import com.dd373.game.bean.DuanWei;

import java.util.List;

public class SelectPopupRankAdapter extends BaseQuickAdapter<DuanWei, BaseViewHolder> {

    private String mPropertyId;
    /**
     * Stays 0 until a matching row is bound, and keeps its last value when no row matches.
     */
    private int position;

    public SelectPopupRankAdapter(int layoutResId, List<DuanWei> data, String mPropertyId) {
        super(layoutResId, data);
        this.mPropertyId = mPropertyId;
    }

    @Override
    protected void convert(BaseViewHolder helper, DuanWei item) {
        helper.setText(R.id.name, item.getName());

        ImageView duiGou = helper.getView(R.id.dui_gou);

        // Each item needs a non-null property id, because equals is called on it.
        if (item.getPropertyId().equals(mPropertyId)) {
            duiGou.setVisibility(View.VISIBLE);
            position = helper.getPosition();
        } else {
            duiGou.setVisibility(View.GONE);
        }
    }

    public String getPropertyId() {
        return mPropertyId;
    }

    public void setPropertyId(String propertyId) {
        mPropertyId = propertyId;
        notifyDataSetChanged();
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
