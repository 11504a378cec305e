/*
 * Binds selectable options to rows that show each option's name, with a check mark that is visible
 * only when the item's checked flag is set.
 */
package com.dd373.game.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dd373.game.R;
import com.dd373.game.bean.DanSelect;

import java.util.List;

public class DanSelectAdapter extends BaseQuickAdapter<DanSelect, BaseViewHolder> {
    public DanSelectAdapter(int layoutResId, List<DanSelect> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, DanSelect item) {
        holder.setText(R.id.name, item.getName());

        ImageView duiGou = holder.getView(R.id.dui_gou);
        // The GONE branch clears a check mark that a recycled row may still carry from a
        // previously checked item.
        if (item.isChecked()){
            duiGou.setVisibility(View.VISIBLE);
        }else {
            duiGou.setVisibility(View.GONE);
        }
    }
}
