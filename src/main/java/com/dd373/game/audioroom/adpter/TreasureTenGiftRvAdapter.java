/*
 * Binds treasure box gift entries to rows showing the gift icon and name.
 */
package com.dd373.game.audioroom.adpter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dd373.game.R;
import com.dd373.game.bean.TreasureBoxGiftBean;
import com.netease.nim.uikit.utils.GlideUtils;

import java.util.List;

public class TreasureTenGiftRvAdapter extends BaseQuickAdapter<TreasureBoxGiftBean, BaseViewHolder> {
    public TreasureTenGiftRvAdapter(int layoutResId, List<TreasureBoxGiftBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TreasureBoxGiftBean item) {
        ImageView ivGift = helper.getView(R.id.iv_gift);
        // The icon value is handed to Glide directly as the image source, with no URL prefix
        // joined to it.
        GlideUtils.loadImageView(getContext(), item.getIcon(), ivGift);
        helper.setText(R.id.tv_gift_name, item.getName());
    }
}
