/*
 * Feeds a banner carousel with product cards. Each page shows the product icon, name, an optional
 * level, a price line and an order button. With one price entry the card shows that entry's price
 * per unit; with several it finds the lowest base amount and shows it as a "from" price. The order
 * button runs the real-name check helper with the product id, using the context passed to the
 * constructor.
 */
package com.dd373.game.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dd373.game.R;
import com.dd373.game.utils.GlobalRealNameAuthentication;
import com.netease.nim.uikit.bean.ProductListBean;
import com.netease.nim.uikit.click.NoDoubleClickListener;
import com.netease.nim.uikit.utils.GlideUtils;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

public class ProductMessageBannerAdapter extends BannerAdapter<ProductListBean, ProductMessageBannerAdapter.BannerViewHolder> {

    private Context mContent;
    /**
     * Index of the cheapest price entry. It is written on each bind of a multi-price product and
     * kept across binds.
     */
    private int postion = -1;
    /**
     * Working minimum base amount, reset to the first entry's amount at the start of each bind
     * that has prices.
     */
    private double mix = 0.00;

    public ProductMessageBannerAdapter(Context content, List<ProductListBean> datas) {
        //设置广告数据
        super(datas);
        this.mContent = content;
    }

    @Override
    public BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        // Inflated without attaching, because RecyclerView attaches holder views itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_fu_wu_ji_neng_message_layout, parent, false);
        return new BannerViewHolder(view);
    }

    @Override
    public void onBindView(BannerViewHolder holder, ProductListBean data, int position, int size) {
        GlideUtils.loadImageView(mContent, data.getUrlPrefix() + data.getIcon(), holder.imageView);
        holder.name.setText(data.getProductName());
        // The level label is removed from the layout when the product has no level text.
        if (TextUtils.isEmpty(data.getPropertyLevel())) {
            holder.level.setVisibility(View.GONE);
        } else {
            holder.level.setVisibility(View.VISIBLE);
            holder.level.setText(data.getPropertyLevel());
        }
        List<ProductListBean.ProductPriceListBean> priceList = data.getProductPriceList();
        // When the price list is null or empty, the amount and unit views are not touched in this
        // bind.
        if (priceList != null && priceList.size() != 0) {
            mix = priceList.get(0).getAmount();
            if (priceList.size() == 1) {
                // The discount flag picks the field: "0" shows amount and "1" shows
                // discountAmount. Any other value leaves the amount text unchanged.
                if ("0".equals(priceList.get(0).getIsDiscount())) {
                    holder.amount.setText(String.format("%.2f", priceList.get(0).getAmount()));
                } else if ("1".equals(priceList.get(0).getIsDiscount())) {
                    holder.amount.setText(String.format("%.2f", priceList.get(0).getDiscountAmount()));
                }
                holder.unit.setText("元/" + priceList.get(0).getProductUnitName());
            } else {
                // The minimum search compares base amounts only, even for discounted entries. For
                // amounts 30, 20, 25 the loop ends with mix at 20.
                for (int i = 0; i < priceList.size(); i++) {
                    if (priceList.get(i).getAmount() < mix) {
                        mix = priceList.get(i).getAmount();
                    }
                }
                // This second pass takes the first index that holds the minimum, so for 30, 20, 20
                // the position is 1.
                for (int i = 0; i < priceList.size(); i++) {
                    if (mix == priceList.get(i).getAmount()) {
                        postion = i;
                        break;
                    }
                }
                // The discount flag of the cheapest entry decides which field is shown for the
                // cheapest entry.
                if ("0".equals(priceList.get(postion).getIsDiscount())) {
                    holder.amount.setText(String.format("%.2f", priceList.get(postion).getAmount()));
                } else if ("1".equals(priceList.get(postion).getIsDiscount())) {
                    holder.amount.setText(String.format("%.2f", priceList.get(postion).getDiscountAmount()));
                }

                // Multi-price cards show a "from" suffix instead of a specific unit name.
                holder.unit.setText("元起");
            }
        }
        // The listener filters rapid repeated taps before starting the real-name check for this
        // product.
        holder.xia_dan.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                GlobalRealNameAuthentication.placeOrderRealNameAuth(mContent, data.getProductId());
            }
        });
    }

    /**
     * Looks up the card's views once per holder so onBindView can set them without further
     * lookups.
     */
    class BannerViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView name,level, amount ,unit;
        View xia_dan;

        public BannerViewHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.image);
            name = view.findViewById(R.id.name);
            level = view.findViewById(R.id.level);
            unit = view.findViewById(R.id.unit);
            amount = view.findViewById(R.id.amount);
            xia_dan = view.findViewById(R.id.xia_dan);
        }
    }
}
