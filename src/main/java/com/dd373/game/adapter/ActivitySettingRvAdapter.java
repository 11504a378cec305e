/*
 * Lists activity settings as rows with a toggle. Only the row at mPosition shows its toggle on and
 * its price panel visible. Every bind builds a fresh nested grid. Non-discount activities get a
 * two-column ActivityPriceRvAdapter of price options. Other activities get a four-column
 * DiscountSettingRvAdapter over four fixed discounts. Clicks in the nested grid go to the
 * SelectProduct callback, and price selections are tagged with the parent row position.
 */
package com.dd373.game.adapter;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dd373.game.R;
import com.dd373.game.bean.ActivitySettingBean;
import com.dd373.game.bean.DaZhe;
import com.dd373.game.bean.ProductActivityBean;
import com.dd373.game.weight.OnOffView;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.utils.ICommonToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ActivitySettingRvAdapter extends BaseQuickAdapter<ActivitySettingBean, BaseViewHolder> {

    private SelectProduct selectProduct;

    /**
     * Index of the expanded row. -1 matches no position, so every row starts collapsed.
     */
    private int mPosition = -1;

    public ActivitySettingRvAdapter(int layoutResId, @Nullable List<ActivitySettingBean> data) {
        super(layoutResId, data);

    }

    public int getmPosition() {
        return mPosition;
    }

    /**
     * Triggers a full rebind, which also rebuilds every row's nested adapter.
     */
    public void setmPosition(int mPosition) {
        this.mPosition = mPosition;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, ActivitySettingBean item) {
        helper.setText(R.id.tv_name,item.getActivityTitleBean().getName());
        OnOffView onOff = helper.getView(R.id.onOff);
        View ll_price = helper.getView(R.id.ll_price);
        RecyclerView my_price = helper.getView(R.id.my_price);
        if (mPosition == helper.getPosition()){
            onOff.setDefOff(true);
            ll_price.setVisibility(View.VISIBLE);
        }else {
            onOff.setDefOff(false);
            ll_price.setVisibility(View.GONE);
        }
        if (!item.isDiscount()){
            my_price.setLayoutManager(new GridLayoutManager(getContext(),2));
            List<ProductActivityBean.ProductPriceListBean> productPriceList = item.getProductPriceList();
            // A new nested adapter is created on each bind, so its selection map restarts from the
            // items whose activity id equals this row's activity id. Toggles made before the
            // rebind survive only in whatever the callback stored.
            ActivityPriceRvAdapter activityPriceRvAdapter = new ActivityPriceRvAdapter(R.layout.item_activity_price, productPriceList,item.getActivityTitleBean().getActivityId());
            my_price.setAdapter(activityPriceRvAdapter);
            activityPriceRvAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                    Map<Integer, ProductActivityBean.ProductPriceListBean> selectPriceProduct = activityPriceRvAdapter.getSelectProduct();
                    // Tapping a selected price deselects it unless it is the last one, so at least
                    // one price stays selected. Example: with positions {0,2} selected, tapping 2
                    // leaves {0}; tapping 0 then shows the toast and changes nothing.
                    if (selectPriceProduct.get(position) != null){
                        if (selectPriceProduct.size() == 1){
                            ICommonToast.show("至少选中一个");
                            return;
                        }
                        selectPriceProduct.remove(position);
                    }else {
                        selectPriceProduct.put(position, productPriceList.get(position));
                    }
                    // Only the tapped cell needs its icon redrawn.
                    activityPriceRvAdapter.notifyItemChanged(position);
                    if (selectProduct != null) {
                        // Passes the live map rather than a copy, so the receiver also sees later
                        // toggles.
                        selectProduct.selectProduct(helper.getPosition(), selectPriceProduct);
                    }
                }
            });
        }else {
            my_price.setLayoutManager(new GridLayoutManager(getContext(),4));
            // The four discount choices are rebuilt on every bind, and the item's current discount
            // rate goes to the nested adapter with them.
            List<DaZhe> daZhes = initDiscount();
            DiscountSettingRvAdapter discountSettingRvAdapter = new DiscountSettingRvAdapter(R.layout.item_discount_price, daZhes,item.getDiscountRate());
            my_price.setAdapter(discountSettingRvAdapter);
            discountSettingRvAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                    if (selectProduct != null) {
                        // Discount clicks carry no parent position, only the chosen DaZhe.
                        selectProduct.selectDiscount(daZhes.get(position));
                    }
                }
            });
        }
    }

    /**
     * Builds four entries. The label is i+5 followed by 折, because the int sum is computed before
     * the string concatenation. The value runs from 0.5 to 0.8. Example: i=2 gives the label 7折
     * and the value 0.7.
     */
    private List<DaZhe> initDiscount() {

        List<DaZhe> daZheList = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            DaZhe daZhe = new DaZhe();
            daZhe.setDa_zhe(i + 5 + "折");
            if (i == 0) {
                daZhe.setValue("0.5");
            } else if (i == 1) {
                daZhe.setValue("0.6");
            }
            if (i == 2) {
                daZhe.setValue("0.7");
            }

            if (i == 3) {
                daZhe.setValue("0.8");
            }
            daZheList.add(daZhe);
        }
        return daZheList;
    }

    public void setSelectProduct(SelectProduct selectProduct) {
        this.selectProduct = selectProduct;
    }

    /**
     * Receives clicks from the nested grids. It is set through setSelectProduct, and both click
     * paths skip it while it is null.
     */
    public interface SelectProduct {
        void selectProduct(int parentPosition,Map<Integer,ProductActivityBean.ProductPriceListBean> selectProduct);
        void selectDiscount(DaZhe daZhe);
    }
}
