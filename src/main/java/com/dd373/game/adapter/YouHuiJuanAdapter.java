/*
 * Binds coupons in a load-more list: name, spending threshold, validity window, face value, and a
 * status label with a matching left-panel background. The label comes from two flags, isEnable and
 * isUsed. For example, an unused coupon reads "未使用" while enabled but "已过期" once disabled.
 */
package com.dd373.game.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dd373.game.R;
import com.dd373.game.bean.Favourable;

import java.util.List;

public class YouHuiJuanAdapter extends BaseQuickAdapter<Favourable, BaseViewHolder> implements LoadMoreModule {
    public YouHuiJuanAdapter(int layoutResId, @Nullable List<Favourable> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Favourable item) {
        View leftLayout = helper.getView(R.id.left_layout);
        TextView isEnableTv = helper.getView(R.id.isEnable);

        String orderStatus = item.getIsUsed();//0 未使用  1 已使用
        String isEnable = item.getIsEnable();// 1 可以使用 0 过期不可使用
        // Four combinations are handled. Enabled and unused gets the e33c64 background. Enabled
        // and used, disabled and unused, and disabled and used all get the 999999 background, and
        // the used ones are labelled "已使用" either way.
        if ("1".equals(isEnable)) {  //可使用
            if ("0".equals(orderStatus)) { //0未使用
                isEnableTv.setText("未使用");
                leftLayout.setBackgroundResource(R.drawable.shape_rect_bg_e33c64_topleft_10_bottomleft_10_with_160_hei_160);
            } else if ("1".equals(orderStatus)) { //1已使用
                isEnableTv.setText("已使用");
                leftLayout.setBackgroundResource(R.drawable.shape_rect_bg_999999_topleft_10_bottomleft_10_with_160_hei_160);
            }
        } else if ("0".equals(isEnable)) {   //不可使用
            if ("0".equals(orderStatus)) {  //0未使用
                isEnableTv.setText("已过期");
                leftLayout.setBackgroundResource(R.drawable.shape_rect_bg_999999_topleft_10_bottomleft_10_with_160_hei_160);
            } else if ("1".equals(orderStatus)) { //1已使用
                isEnableTv.setText("已使用");
                leftLayout.setBackgroundResource(R.drawable.shape_rect_bg_999999_topleft_10_bottomleft_10_with_160_hei_160);
            }
        }
        // The limit text wraps the amount, so a limit of 100 reads "满足100元可用"; the start and end
        // dates and the face value are shown as given.
        helper.setText(R.id.name, item.getCouponName())
                .setText(R.id.limit, "满足" + item.getUseAmountLimit() + "元可用")
                .setText(R.id.start_time, item.getValidityDateStart())
                .setText(R.id.end_time, item.getValidityDateEnd())
                .setText(R.id.payment, item.getFaceValue());
    }
}
