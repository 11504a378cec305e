package com.netease.nim.uikit.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.bean.ContributionBean;
import com.netease.nim.uikit.utils.GlideUtils;

import java.util.List;

/**
 * 贡献榜：头像、昵称、等级、送出的水晶数，前三名显示奖牌
 */
public class ContributionAdapter extends BaseQuickAdapter<ContributionBean, BaseViewHolder> {

    public ContributionAdapter(int layoutResId, List<ContributionBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ContributionBean item) {
        GlideUtils.loadImageView(mContext, item.getUrlPrefix() + item.getHeadshot(), (ImageView) helper.getView(R.id.image));
        helper.setText(R.id.tv_shuijing, item.getCostnum() + "");
        helper.setText(R.id.name, item.getUsername() + "");
        MeiliAdapter.setLevel((TextView) helper.getView(R.id.level), String.valueOf(item.getLevel()));
        helper.getView(R.id.img).setBackgroundResource(R.mipmap.shui_jing);

        // The rank is the row's place in the list: 1 to 3 get a medal, later rows only the number.
        int rank = helper.getAdapterPosition() + 1;
        helper.setText(R.id.tv_num, rank + "");
        if (rank == 1) {
            helper.setVisible(R.id.list, true);
            helper.getView(R.id.list).setBackgroundResource(R.mipmap.one);
        } else if (rank == 2) {
            helper.setVisible(R.id.list, true);
            helper.getView(R.id.list).setBackgroundResource(R.mipmap.two);
        } else if (rank == 3) {
            helper.setVisible(R.id.list, true);
            helper.getView(R.id.list).setBackgroundResource(R.mipmap.three);
        } else {
            helper.getView(R.id.list).setVisibility(View.INVISIBLE);
        }
    }
}
