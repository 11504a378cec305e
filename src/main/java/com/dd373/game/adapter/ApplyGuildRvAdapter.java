/*
 * Lists guild join applications with the applicant's avatar, nickname, ID and apply time. A state
 * label is styled by the apply state code. Load-more paging comes from the library's
 * LoadMoreModule interface. GuildApplyStae is only stored and returned here, and binding reads the
 * state from each item instead.
 */
package com.dd373.game.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dd373.game.R;
import com.dd373.game.bean.ApplyGuildListBean;
import com.netease.nim.uikit.utils.GlideUtils;

import java.util.List;

public class ApplyGuildRvAdapter extends BaseQuickAdapter<ApplyGuildListBean.PageResultBean, BaseViewHolder> implements LoadMoreModule {
    private String GuildApplyStae = "-1";
    public ApplyGuildRvAdapter(int layoutResId, @Nullable List<ApplyGuildListBean.PageResultBean> data) {
        super(layoutResId, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, ApplyGuildListBean.PageResultBean item) {
        GlideUtils.loadImageView(getContext(),item.getApplicantAvatar(),(ImageView)helper.getView(R.id.civ_head));
        helper.setText(R.id.tv_name,item.getApplicantNickName())
                .setText(R.id.tv_IDCode,"ID:"+item.getApplicantID())
                .setText(R.id.tv_time,"申请时间："+item.getApplyTime());
        TextView tv_state = helper.getView(R.id.tv_state);
        // State codes map to labels: 1 shows 同意 on a filled accent background, while 2 shows 已入会
        // and 3 shows 已失效 in grey with no background. getGuildApplyState must be non-null, or
        // equals throws.
        if (item.getGuildApplyState().equals("1")){
            tv_state.setText("同意");
            tv_state.setTextColor(getContext().getResources().getColor(R.color.white));
            tv_state.setBackgroundResource(R.drawable.shape_bg_e33c64_20);
        }else if (item.getGuildApplyState().equals("2")){
            tv_state.setText("已入会");
            tv_state.setTextColor(getContext().getResources().getColor(R.color.color_999999));
            tv_state.setBackground(null);
        }else if (item.getGuildApplyState().equals("3")){
            tv_state.setText("已失效");
            tv_state.setTextColor(getContext().getResources().getColor(R.color.color_999999));
            tv_state.setBackground(null);
        }
    }

    public String getGuildApplyStae() {
        return GuildApplyStae;
    }

    public void setGuildApplyStae(String guildApplyStae) {
        GuildApplyStae = guildApplyStae;
    }
}
