/*
 * Lists discount options and highlights the one whose value equals the discount rate given to the
 * constructor with a red-stroked background and red text. All other options get a grey stroke and
 * grey text.
 */
package com.dd373.game.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dd373.game.R;
import com.dd373.game.bean.DaZhe;

import java.util.List;

public class DiscountSettingRvAdapter extends BaseQuickAdapter<DaZhe, BaseViewHolder> {
    private String mDisCountRate;

    public DiscountSettingRvAdapter(int layoutResId, List<DaZhe> data, String disCountRate) {
        super(layoutResId, data);
        this.mDisCountRate = disCountRate;
    }

    @Override
    protected void convert(BaseViewHolder helper, DaZhe item) {
        TextView tvDiscount = helper.getView(R.id.tv_discount);
        tvDiscount.setText(item.getDa_zhe());
        // The match is a plain string comparison, so "9" and "9.0" count as different; both
        // branches set the full style because rows are recycled.
        if (item.getValue().equals(mDisCountRate)) {
            tvDiscount.setBackgroundResource(R.drawable.shape_rect_bg_ffffff_stroke_e33c64_with_150_hei_60_cor_30);
            tvDiscount.setTextColor(this.getContext().getResources().getColor(R.color.color_E33C64));
        } else {
            tvDiscount.setBackgroundResource(R.drawable.shape_rect_bg_ffffff_stroke_d6d6d6_with_150_hei_60_cor_30);
            tvDiscount.setTextColor(this.getContext().getResources().getColor(R.color.color_888888));
        }
    }
}
