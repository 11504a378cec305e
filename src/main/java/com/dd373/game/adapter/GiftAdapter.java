/*
 * Binds gift records into rows with the user name, time, a direction label, the gift name and
 * count, the avatar and the gift icon. The adapter also implements LoadMoreModule for paged
 * loading.
 */
package com.dd373.game.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dd373.game.R;
import com.dd373.game.bean.GiftMingXi;
import com.netease.nim.uikit.utils.GlideUtils;

import java.util.List;

public class GiftAdapter extends BaseQuickAdapter<GiftMingXi, BaseViewHolder> implements LoadMoreModule {

    public GiftAdapter(int layoutResId, @Nullable List<GiftMingXi> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, GiftMingXi item) {
        // Type "1" gives the "赠送给您" label and any other type gives "赠送给TA"; the count gets an "x"
        // prefix, so 3 shows as "x3".
        helper.setText(R.id.name, item.getUserName())
                .setText(R.id.time, item.getCreateTime())
                .setText(R.id.id, "1".equals(item.getType()) ? "赠送给您" : "赠送给TA")
                .setText(R.id.gift, item.getGiftName())
                .setText(R.id.gift_count, "x" + item.getGiftNumber());
        // The avatar and the gift icon are both built from the same item's URL prefix.
        GlideUtils.loadImageView(getContext(), item.getUrlPrefix() + item.getHeadshot(), (ImageView) helper.getView(R.id.image));
        GlideUtils.loadImageView(getContext(), item.getUrlPrefix() + item.getIconPath(), (ImageView) helper.getView(R.id.gift_image));
    }
}
