/*
 * Binds a ShuiJingOrder record row: its content, time, remaining balance and a signed payment
 * amount, plus an optional tag. The direction value from getGetOrOut chooses the sign and color of
 * the amount. The tag view is shown only when isGuildRecord returns non-empty text.
 */
package com.dd373.game.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dd373.game.R;
import com.dd373.game.bean.ShuiJingOrder;
import com.dd373.game.utils.TextUtil;
import com.netease.nim.uikit.utils.StringUtils;

import java.util.List;

public class MingXiAdapter extends BaseQuickAdapter<ShuiJingOrder, BaseViewHolder> implements LoadMoreModule {
    public MingXiAdapter(int layoutResId, @Nullable List<ShuiJingOrder> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShuiJingOrder item) {
        helper
        .setText(R.id.name,item.getRecordContent())
        .setText(R.id.time,item.getRecordTime())
                .setText(R.id.sheng_yu,"剩余"+ StringUtils.jinen(item.getBalance()));
        TextView jin_en = helper.getView(R.id.jin_en);
        TextView tv_level = helper.getView(R.id.tv_level);
        // "1" shows the payment with a leading "+" in color_E33C64, and "2" shows it with a
        // leading "-" in color_333333. Calling equals on the literal keeps a null direction from
        // throwing.
        if ("1".equals(item.getGetOrOut())) {
            jin_en.setTextColor(getContext().getResources().getColor(R.color.color_E33C64));
            jin_en.setText("+" + StringUtils.jinen(item.getPayment()));
        } else if ("2".equals(item.getGetOrOut())) {
            jin_en.setTextColor(getContext().getResources().getColor(R.color.color_333333));
            jin_en.setText("-" + StringUtils.jinen(item.getPayment()));
        }
        // isGuildRecord returns text, not a boolean. When it is empty the view is set GONE, so a
        // recycled row does not keep an earlier tag and takes no layout space.
        if (!TextUtil.isEmpty(item.isGuildRecord())) {
            tv_level.setVisibility(View.VISIBLE);
            tv_level.setText(item.isGuildRecord());
        } else {
            tv_level.setVisibility(View.GONE);
        }
    }
}
