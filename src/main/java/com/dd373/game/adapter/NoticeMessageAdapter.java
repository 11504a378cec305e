/*
 * Binds notice rows with a title, abstract, record time and an optional cover image, paging
 * through LoadMoreModule.
 */
package com.dd373.game.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dd373.game.R;
import com.dd373.game.bean.Notice;
import com.dd373.game.utils.SystemUtil;
import com.netease.nim.uikit.utils.GlideUtils;

import java.util.List;

public class NoticeMessageAdapter extends BaseQuickAdapter<Notice, BaseViewHolder> implements LoadMoreModule {

    public NoticeMessageAdapter(int layoutResId, @Nullable List<Notice> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Notice item) {
        helper.setText(R.id.title, item.getTitle())
                .setText(R.id.content, item.getAbstractContent())
                .setText(R.id.recordTime, item.getRecordTime());
        // The cover view is shown and loaded only when the cover path is non-empty, with the URL
        // built as prefix plus path. Otherwise it is set GONE, which hides a cover left by a
        // recycled row and frees its space.
        if (!SystemUtil.isEmpty(item.getCoverPic())) {
            helper.getView(R.id.image).setVisibility(View.VISIBLE);
            GlideUtils.loadImageView(getContext(), item.getUrlPrefix() + item.getCoverPic(), (ImageView) helper.getView(R.id.image));
        } else {
            helper.getView(R.id.image).setVisibility(View.GONE);
        }

    }
}
