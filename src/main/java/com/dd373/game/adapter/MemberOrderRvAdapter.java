/*
 * Binds one member's order statistics per row: avatar, nickname, ID, total amount formatted by
 * StringUtils.jinen, turnover rate, order and service counts, and join time. Implementing
 * LoadMoreModule lets the list page in more results through the base adapter's load-more support.
 */
package com.dd373.game.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dd373.game.R;
import com.dd373.game.bean.MemberOrderStatisticsListBean;
import com.netease.nim.uikit.utils.GlideUtils;
import com.netease.nim.uikit.utils.StringUtils;

import java.util.List;

public class MemberOrderRvAdapter extends BaseQuickAdapter<MemberOrderStatisticsListBean.PageResultBean, BaseViewHolder> implements LoadMoreModule {
    
    public MemberOrderRvAdapter(int layoutResId, @Nullable List<MemberOrderStatisticsListBean.PageResultBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, MemberOrderStatisticsListBean.PageResultBean item) {
        GlideUtils.loadImageView(getContext(), item.getMemberAvatar(), (ImageView)helper.getView(R.id.civ_head));
        // The ID and join time get fixed text prefixes. The rate is shown as given with "%"
        // appended, so 12.5 reads "12.5%".
        helper.setText(R.id.tv_name, item.getMemberNickname())
                .setText(R.id.tv_IDCode, "ID:"+item.getID())
                .setText(R.id.tv_order_money, StringUtils.jinen(item.getTotalAmount()))
                .setText(R.id.tv_order_rate, item.getOrderTurnoverRate()+"%")
                .setText(R.id.tv_order_num, item.getOrderQuantity())
                .setText(R.id.tv_order_people, item.getServiceCount())
                .setText(R.id.tv_time, "加入时间："+item.getJoinTime());
    }
}
