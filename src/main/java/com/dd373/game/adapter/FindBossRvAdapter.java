/*
 * Binds boss list entries to rows that show the user name and description, an age and gender badge
 * and a level badge styled by SystemUtil, and the head image loaded through GlideUtils.
 */
package com.dd373.game.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dd373.game.R;
import com.dd373.game.bean.BossListBean;
import com.dd373.game.utils.SystemUtil;
import com.netease.nim.uikit.utils.GlideUtils;

import java.util.List;

public class FindBossRvAdapter extends BaseQuickAdapter<BossListBean.BossBean, BaseViewHolder> {
    public FindBossRvAdapter(int layoutResId, List<BossListBean.BossBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, BossListBean.BossBean item) {

        holder.setText(R.id.name, item.getUsername())
                .setText(R.id.tv_des, item.getDecript());
        TextView tvAge = holder.getView(R.id.age);
        TextView tvLevel = holder.getView(R.id.level);
        // Age and gender share one view, and the level is drawn with its own color; both are
        // formatted by SystemUtil rather than here.
        SystemUtil.setSexAge(tvAge, item.getAge(), item.getGender());
        SystemUtil.setLevel(tvLevel, item.getLevels(), item.getLevelColor());
        GlideUtils.loadImageView(getContext(), item.getHeadimg(), (ImageView) holder.getView(R.id.image));

    }
}
