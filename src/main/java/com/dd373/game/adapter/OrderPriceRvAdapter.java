/*
 * Binds each price option of one product into a list row, showing its discounted amount to two
 * decimals, its unit, and the product name and icon that every row shares. The row whose price id
 * equals the stored selection gets a red rounded background and the others a gray one. setPriceId
 * changes that selection and redraws all rows.
 */
package com.dd373.game.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dd373.game.R;
import com.dd373.game.bean.OrderProductPriceBean;
import com.netease.nim.uikit.utils.GlideUtils;

import java.util.List;

public class OrderPriceRvAdapter extends BaseQuickAdapter<OrderProductPriceBean, BaseViewHolder> {

    /**
     * Starts empty, so no row is highlighted until setPriceId is called, unless an item's own
     * price id is empty.
     */
    private String priceId = "";
    private String productName;
    private String productIcon;

    public OrderPriceRvAdapter(int layoutResId, List<OrderProductPriceBean> data, String productName, String productIcon) {
        super(layoutResId, data);
        this.productName = productName;
        this.productIcon = productIcon;
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderProductPriceBean item) {
        // The amount always comes from discountAmount with two decimals, so 12.5 is shown as
        // 12.50.
        helper.setText(R.id.amount, String.format("%.2f", item.getDiscountAmount()))
                .setText(R.id.serviceUnit, "元/" + item.getUnitName())
                .setText(R.id.yx_name, productName);
        GlideUtils.loadImageView(getContext(), productIcon, (ImageView) helper.getView(R.id.yx_img));

        RelativeLayout rlSelect = helper.getView(R.id.rl_select);
        // equals is called on the item's id, so each bound item needs a non-null price id.
        if (item.getPriceId().equals(priceId)) {
            rlSelect.setBackgroundResource(R.drawable.red_conner_10_shape);
        } else {
            rlSelect.setBackgroundResource(R.drawable.gray_conner_10_shape);
        }
    }

    public void setPriceId(String priceId) {
        this.priceId = priceId;
        notifyDataSetChanged();
    }
}
