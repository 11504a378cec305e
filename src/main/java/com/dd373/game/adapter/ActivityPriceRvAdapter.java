/*
 * Binds the price options of one activity into a selectable grid. Each cell shows the price with
 * the crystal unit and either a check icon or a plain icon. Selection is kept in a map keyed by
 * adapter position. When a row binds for the first time, it is seeded from whether the row's
 * activity id matches the adapter's activity id. After that, convert only reads the map, and
 * outside code changes it through the map that getSelectProduct returns or that setSelectProduct
 * installs.
 */
package com.dd373.game.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dd373.game.R;
import com.dd373.game.bean.ProductActivityBean;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ActivityPriceRvAdapter extends BaseQuickAdapter<ProductActivityBean.ProductPriceListBean, BaseViewHolder> {

    private Map<Integer,ProductActivityBean.ProductPriceListBean> selectProduct = new HashMap<>();

    /**
     * Positions already seeded. Later rebinds, such as scrolling or notifyItemChanged, never
     * overwrite selection changes made through the shared map.
     */
    private Set<Integer> seededPositions = new HashSet<>();

    private String mActivityId;

    public ActivityPriceRvAdapter(int layoutResId, @Nullable List<ProductActivityBean.ProductPriceListBean> data,String ActivityId) {
        super(layoutResId, data);
        this.mActivityId = ActivityId;
    }

    @Override
    protected void convert(BaseViewHolder helper, ProductActivityBean.ProductPriceListBean item) {
        TextView tv_price = helper.getView(R.id.tv_price);
        ImageView iv_select = helper.getView(R.id.iv_select);
        tv_price.setText(item.getPrice()+"水晶/"+item.getPriceUnit());
        // Each selected row is recorded under its adapter position when it first binds, so the map
        // fills in as rows are first drawn.
        if (seededPositions.add(helper.getPosition())) {
            // mActivityId must be non-null here, or equals throws.
            if (mActivityId.equals(item.getActivityId())){
                selectProduct.put(helper.getPosition(), item);
            }else {
                if (selectProduct.get(helper.getPosition()) != null){
                    selectProduct.remove(helper.getPosition());
                }
            }
        }
        // The icon follows the map's current state, including toggles made by the caller after
        // seeding.
        if (selectProduct.get(helper.getPosition()) != null){
            iv_select.setImageResource(R.mipmap.icon_check_price);
        }else {
            iv_select.setImageResource(R.mipmap.icon_normal_price);
        }
    }

    /**
     * Returns the live map, not a copy, so callers mutate it directly and then notify the adapter
     * to redraw the icon.
     */
    public Map<Integer,ProductActivityBean.ProductPriceListBean> getSelectProduct() {
        return selectProduct;
    }

    /**
     * Replacing the map does not clear seededPositions, so positions that were already seeded take
     * their state from the new map as it is.
     */
    public void setSelectProduct(Map<Integer,ProductActivityBean.ProductPriceListBean> selectProduct) {
        this.selectProduct = selectProduct;
    }
}
