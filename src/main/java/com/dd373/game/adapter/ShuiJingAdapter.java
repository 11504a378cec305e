/*
 * Shows crystal amount options as bordered tiles, labeling each with its value plus a fixed
 * suffix. A tile switches to the highlighted border style when its item is checked. Selection
 * lives on the items, so callers flip the flags and refresh.
 */
package com.dd373.game.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dd373.game.R;
import com.dd373.game.bean.ShuiJing;

import java.util.List;

public class ShuiJingAdapter extends BaseQuickAdapter<ShuiJing, BaseViewHolder> {

    public ShuiJingAdapter(int layoutResId, List<ShuiJing> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShuiJing item) {
        helper.setText(R.id.tv,item.getValue()+"水晶");
        View view = helper.getView(R.id.item);
        if(item.isChecked()){
            view.setBackgroundResource(R.drawable.shape_rect_bg_ffffff_stroke_e33c64_with_210_hei_80_cor_40);
        }else{
            view.setBackgroundResource(R.drawable.shape_rect_bg_ffffff_stroke_d6d6d6_with_210_hei_80_cor_40);
        }
    }
}
