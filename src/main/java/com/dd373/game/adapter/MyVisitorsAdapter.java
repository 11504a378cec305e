/*
 * Binds visitor records: name, ID, visit time, visited page path, an ordinal visit count and the
 * avatar. Age with gender, and the level badge, are handed to SystemUtil.setSexAge and
 * SystemUtil.setLevel with the raw item values, so their styling is decided there.
 */
package com.dd373.game.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dd373.game.R;
import com.dd373.game.bean.VisitorsBean;
import com.dd373.game.utils.SystemUtil;
import com.netease.nim.uikit.utils.GlideUtils;

import java.util.List;

public class MyVisitorsAdapter extends BaseQuickAdapter<VisitorsBean, BaseViewHolder> implements LoadMoreModule {
    public MyVisitorsAdapter(int layoutResId, @Nullable List<VisitorsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, VisitorsBean item) {
        // The visit count is wrapped as an ordinal, e.g. 3 reads "第3次访问" (third visit).
        helper
                .setText(R.id.name, item.getUserName())
                .setText(R.id.id, "ID：" + item.getIdCode())
                .setText(R.id.time, item.getCreateTime())
                .setText(R.id.pagePath, item.getPagePath())
                .setText(R.id.visits, "第" + item.getVisitNumber() + "次访问");
        GlideUtils.loadImageView(getContext(), item.getUrlPrefix() + item.getHeadshot(), (ImageView) helper.getView(R.id.image));

        TextView age = helper.getView(R.id.age);
        TextView level = helper.getView(R.id.level);
        SystemUtil.setSexAge(age, item.getAge(), item.getGender());
        SystemUtil.setLevel(level, item.getLevel(), item.getLevelColor());

    }
}
