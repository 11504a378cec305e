/*
 * Binds ZuJi rows with name, ID code, time, page path and avatar; the image URL joins the item's
 * URL prefix and headshot path. The adapter keeps no listeners or state of its own, and
 * LoadMoreModule enables paging.
 */
package com.dd373.game.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dd373.game.R;
import com.dd373.game.bean.ZuJi;
import com.netease.nim.uikit.utils.GlideUtils;

import java.util.List;

public class MyZuJiAdapter extends BaseQuickAdapter<ZuJi, BaseViewHolder> implements LoadMoreModule {
    public MyZuJiAdapter(int layoutResId, @Nullable List<ZuJi> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ZuJi item) {
        helper
                .setText(R.id.name, item.getUserName())
                .setText(R.id.id, "ID：" + item.getIdCode())
                .setText(R.id.time, item.getCreateTime())
                .setText(R.id.pagePath, item.getPagePath());
        GlideUtils.loadImageView(getContext(), item.getUrlPrefix() + item.getHeadshot(), (ImageView) helper.getView(R.id.image));
    }
}
