/*
 * Lists rank options and shows a check mark only on items whose checked flag is set, so more than
 * one item can appear checked at once. The adapter stores no selection itself; callers change the
 * flags on the items and refresh.
 */
package com.dd373.game.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dd373.game.R;
import com.dd373.game.bean.DuanWei;

import java.util.List;

public class SelectPopupWindowDuanWeiAdapter extends BaseQuickAdapter<DuanWei, BaseViewHolder> {

    public SelectPopupWindowDuanWeiAdapter(int layoutResId, List<DuanWei> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DuanWei item) {
        helper.setText(R.id.name, item.getName());

        ImageView duiGou = helper.getView(R.id.dui_gou);

        if (item.isChecked()) {
            duiGou.setVisibility(View.VISIBLE);
        } else {
            duiGou.setVisibility(View.GONE);
        }
    }
}
