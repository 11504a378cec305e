/*
 * Binds followed users (GuanZhu) to rows with name, avatar and ID. LoadMoreModule lets the list
 * page in more entries.
 */
package com.dd373.game.audioroom.adpter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dd373.game.R;
import com.dd373.game.bean.GuanZhu;
import com.netease.nim.uikit.common.ui.imageview.CircleImageView;
import com.netease.nim.uikit.utils.GlideUtils;

import java.util.List;

public class SelectAttentionRvAdapter extends BaseQuickAdapter<GuanZhu, BaseViewHolder> implements LoadMoreModule {
    public SelectAttentionRvAdapter(int layoutResId, List<GuanZhu> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GuanZhu item) {
        CircleImageView circleImg = helper.getView(R.id.circle_img);
        helper.setText(R.id.tv_name, item.getUserName());
        // The avatar URL is built as urlPrefix + headshot, joined without a separator.
        GlideUtils.loadImageView(getContext(), item.getUrlPrefix() + item.getHeadshot(), circleImg);
        // An idCode of 42 renders as "ID 42".
        helper.setText(R.id.tv_IDCode, "ID " + item.getIdCode());
    }
}
