/*
 * Binds coupon rows showing name, spending threshold, validity start and end, and face value. The
 * values are copied into the layout's text views as the bean returns them.
 */
package com.dd373.game.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dd373.game.R;
import com.dd373.game.bean.Favourable;

import java.util.List;

public class IndexCouponAdapter extends BaseQuickAdapter<Favourable, BaseViewHolder> {
    public IndexCouponAdapter(int layoutResId, List<Favourable> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Favourable item) {
        View view = helper.getView(R.id.left_layout);
        TextView isEnable = helper.getView(R.id.isEnable);
        String isUsed = item.getIsUsed();//是否已领取
        String isEnable1 = item.getIsEnable();//是否启用
        // The threshold is wrapped in fixed text, so a limit of 100 reads "满100元可用". Dates and
        // face value are shown without formatting.
        helper.setText(R.id.name, item.getCouponName())
                .setText(R.id.limit, "满" + item.getUseAmountLimit() + "元可用")
                .setText(R.id.start_time, item.getValidityDateStart())
                .setText(R.id.end_time, item.getValidityDateEnd())
                .setText(R.id.payment, item.getFaceValue());
    }
}
