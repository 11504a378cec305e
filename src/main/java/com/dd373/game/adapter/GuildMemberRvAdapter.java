/*
 * Binds paged guild-member rows into a RecyclerView, and LoadMoreModule lets the list append
 * further pages. Each row shows the avatar, join time, nickname, ID prefixed with "ID:", and the
 * online status text. It also shows a coloured dot derived from that status and an identity label
 * that appears only when a tag exists.
 */
package com.dd373.game.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dd373.game.R;
import com.dd373.game.bean.GuildMemberListBean;
import com.dd373.game.utils.TextUtil;
import com.netease.nim.uikit.utils.GlideUtils;

import java.util.List;

public class GuildMemberRvAdapter extends BaseQuickAdapter<GuildMemberListBean.PageResultBean,BaseViewHolder> implements LoadMoreModule {
    public GuildMemberRvAdapter(int layoutResId, List<GuildMemberListBean.PageResultBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GuildMemberListBean.PageResultBean item) {
        GlideUtils.loadImageView(getContext(), item.getMemberAvatar(), (ImageView) helper.getView(R.id.civ_head));
        helper
                .setText(R.id.tv_time, item.getJoinTime())
                .setText(R.id.tv_name, item.getMemberNickname())
                .setText(R.id.isOnline, item.getOnlineStatus())
                .setText(R.id.tv_IDCode, "ID:" + item.getID());

        View vOnLine = helper.getView(R.id.v_online);

        // Only the exact string "在线" gives the green dot, and every other status gets the grey
        // one. getOnlineStatus must not be null here, because equals is called on it.
        if (item.getOnlineStatus().equals("在线"))
            vOnLine.setBackgroundResource(R.drawable.shape_oval_bg_4cd964_with_4_hei_4);
        else
            vOnLine.setBackgroundResource(R.drawable.shape_oval_bg_999999_with_4_hei_4);

        TextView tvLabel = helper.getView(R.id.tv_label);
        // Visibility is set in both branches, so a recycled row that hid the label will show it
        // again for a member who has a tag.
        if (TextUtil.isEmpty(item.getIdentityTag())){
            tvLabel.setVisibility(View.GONE);
        }else {
            tvLabel.setVisibility(View.VISIBLE);
            tvLabel.setText(item.getIdentityTag());
        }
    }
}
