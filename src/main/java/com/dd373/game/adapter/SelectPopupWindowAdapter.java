/*
 * Renders selectable options as pill-shaped labels, choosing colors only from each item's checked
 * flag. Checked items get white text on a green filled background; unchecked ones get gray text on
 * a bordered white background. Selection lives in the data items, so callers update the flags and
 * refresh the adapter.
 */
package com.dd373.game.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dd373.game.R;
import com.dd373.game.bean.DanSelect;

import java.util.List;

public class SelectPopupWindowAdapter extends BaseQuickAdapter<DanSelect, BaseViewHolder> {

    public SelectPopupWindowAdapter(int layoutResId, List<DanSelect> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DanSelect item) {
        TextView tv = helper.getView(R.id.tv);
        tv.setText(item.getName());

        if (item.isChecked()) {
            tv.setTextColor(getContext().getResources().getColor(R.color.color_FFFFFF));
            tv.setBackgroundResource(R.drawable.shape_rect_bg_43cf7c_with_150_hei_60_cor_30);
        } else {
            tv.setTextColor(getContext().getResources().getColor(R.color.color_666666));
            tv.setBackgroundResource(R.drawable.shape_rect_bg_ffffff_stroke_d6d6d6_with_150_hei_60_cor_30);
        }
    }
}
