/*
 * Lists backpack gift records in one of two modes, fixed at construction by type. "1" shows
 * obtained gifts with obtain time, remark and a "+" count. Any other value shows consumed gifts
 * with consume time, a reason chosen from status, and a "-" count. The image URL joins the item's
 * URL prefix and picture path.
 */
package com.dd373.game.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dd373.game.R;
import com.dd373.game.bean.BackpackGiftBean;
import com.netease.nim.uikit.utils.GlideUtils;

import java.util.List;

public class MyBackpackDetailsRvAdapter extends BaseQuickAdapter<BackpackGiftBean, BaseViewHolder> implements LoadMoreModule {
    /**
     * The mode string is compared with "1" on every bind; it must be non-null, since equals is
     * called on it.
     */
    private String type;
    
    public MyBackpackDetailsRvAdapter(int layoutResId, @Nullable List<BackpackGiftBean> data, String type) {
        super(layoutResId, data);
        this.type = type;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, BackpackGiftBean item) {
        GlideUtils.loadImageView(getContext(), item.getUrlPrefix()+item.getGiftPic()
                , (ImageView) helper.getView(R.id.iv_gift));
        if (type.equals("1")) {
            helper.setText(R.id.tv_gift_name, item.getGiftName())
                    .setText(R.id.tv_time, item.getObtainTime())
                    .setText(R.id.tv_reason, item.getRemark())
                    .setText(R.id.tv_num, "+"+item.getGiftNumber());
        } else {
            // Status "1" gives the tip-consumption label, and any other status gives the expired
            // label.
            helper.setText(R.id.tv_gift_name, item.getGiftName())
                    .setText(R.id.tv_time, item.getConsumeTime())
                    .setText(R.id.tv_reason, item.getStatus().equals("1") ? "打赏消耗" : "已过期")
                    .setText(R.id.tv_num, "-"+item.getGiftNumber());
        }
    }
}
