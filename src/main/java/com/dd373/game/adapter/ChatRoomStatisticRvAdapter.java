/*
 * Binds chat-room statistic rows to a load-more capable list. Each row shows the room cover
 * through GlideUtils, the room's flow amount formatted by StringUtils.jinen, the room name and the
 * room id.
 */
package com.dd373.game.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dd373.game.R;
import com.dd373.game.bean.ChatRoomStatisticListBean;
import com.netease.nim.uikit.utils.GlideUtils;
import com.netease.nim.uikit.utils.StringUtils;

import java.util.List;

public class ChatRoomStatisticRvAdapter extends BaseQuickAdapter<ChatRoomStatisticListBean.PageResultBean, BaseViewHolder> implements LoadMoreModule {

    public ChatRoomStatisticRvAdapter(int layoutResId, List<ChatRoomStatisticListBean.PageResultBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ChatRoomStatisticListBean.PageResultBean item) {
        GlideUtils.loadImageView(getContext(), item.getChatRoomCover(), (ImageView) helper.getView(R.id.civ_head));
        // The id gets an "ID:" prefix, so an id of 1001 displays as "ID:1001".
        helper.setText(R.id.tv_money, StringUtils.jinen(item.getChatRoomFlow()))
                .setText(R.id.tv_name, item.getChatRoomName())
                .setText(R.id.tv_IDCode, "ID:" + item.getChatRoomId());
    }

}
