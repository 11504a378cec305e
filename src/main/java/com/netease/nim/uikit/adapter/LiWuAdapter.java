/*
 * Binds gift grid cells: the name, the price formatted by StringUtils.jinen_double_no_yuan with a
 * fixed text suffix, and an icon loaded from the URL prefix joined with the icon path. A checked
 * gift gets a stroked outer frame and a faint filled inner background, while an unchecked gift
 * gets plain backgrounds on both layers.
 */
package com.netease.nim.uikit.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.bean.Gift;
import com.netease.nim.uikit.utils.GlideUtils;
import com.netease.nim.uikit.utils.StringUtils;

import java.util.List;

public class LiWuAdapter extends BaseQuickAdapter<Gift, BaseViewHolder> {


    public LiWuAdapter(int layoutResId, List<Gift> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Gift item) {
        View outLayout = helper.getView(R.id.out_layout);
        View inLayout = helper.getView(R.id.in_layout);
        helper.setText(R.id.name,item.getGiftName()).setText(R.id.apply,StringUtils.jinen_double_no_yuan(item.getPrice())+"水晶");
        GlideUtils.loadImageView(getContext(),item.getUrlPrefix()+item.getIconPath(),(ImageView) helper.getView(R.id.image));
        if(item.isChecked()){
            outLayout.setBackgroundResource(R.drawable.shape_rect_stroke_e33c64_with_150_hei_225_cor_20);
            inLayout.setBackgroundResource(R.drawable.shape_rect_bg_e33c64_with_150_hei_225_cor_20);
            // mutate gives this view its own drawable state, so setting alpha to 10 of 255 does
            // not fade other views that use the same drawable resource.
            inLayout.getBackground().mutate().setAlpha(10);
        }else {
            outLayout.setBackgroundResource(R.drawable.shape_rect_bg_ffffff_cor_10);
            inLayout.setBackgroundResource(R.drawable.shape_rect_bg_ffffff_cor_10);
        }
    }
}
