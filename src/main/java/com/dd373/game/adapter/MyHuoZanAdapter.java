/*
 * Binds HuoZan rows showing name, ID code, avatar and the getTimes count with a leading "+". The
 * avatar URL joins the item's URL prefix and headshot path. LoadMoreModule enables paging through
 * the base adapter.
 */
package com.dd373.game.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dd373.game.R;
import com.dd373.game.bean.HuoZan;
import com.netease.nim.uikit.utils.GlideUtils;

import java.util.List;

public class MyHuoZanAdapter extends BaseQuickAdapter<HuoZan, BaseViewHolder> implements LoadMoreModule {
    public MyHuoZanAdapter(int layoutResId, @Nullable List<HuoZan> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HuoZan item) {
        helper
                .setText(R.id.name, item.getUserName())
                .setText(R.id.id, "ID：" + item.getIdCode())
                .setText(R.id.time,"+"+item.getTimes());
        GlideUtils.loadImageView(getContext(), item.getUrlPrefix() + item.getHeadshot(), (ImageView) helper.getView(R.id.image));


    }
}
