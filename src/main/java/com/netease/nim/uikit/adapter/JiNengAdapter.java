/*
 * Binds product rows that show a name and a price, picking the lowest amount when an item has
 * several price entries. convert finds the minimum amount and its first index, keeps them in the
 * fields mix and postion, and shows either the plain amount or the discount amount of that entry
 * with two decimals, depending on isDiscount. The constructor's showType flag decides whether the
 * dispatch_order layout is visible.
 */
package com.netease.nim.uikit.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.bean.ProductListBean;
import com.netease.nim.uikit.weight.ShadowLayout;

import java.util.List;

public class JiNengAdapter extends BaseQuickAdapter<ProductListBean, BaseViewHolder> {
    /**
     * mix and postion are shared by all rows, so each convert call rewrites them before reading
     * them. postion is set only in the multi-price branch.
     */
    private  int postion = -1;
    private double mix = 0;
    private boolean showType;
    public JiNengAdapter(int layoutResId, List<ProductListBean> data,boolean showType) {
        super(layoutResId, data);
        this.showType = showType;
    }

    @Override
    protected void convert(BaseViewHolder helper, ProductListBean bean) {

        // With no price entries only the name is shown; the price and unit are cleared.
        if(bean.getProductPriceList()==null||bean.getProductPriceList().size()==0){
            helper.setText(R.id.tv_item_name,bean.getProductName());
            helper.setText(R.id.tv_num,"");
            helper.setText(R.id.unit,"");
            return;
        }
        // Seeds the minimum with the first amount. For amounts 30, 20, 20, the minimum drops to 20
        // and the second loop sets postion to 1, the first index holding it.
        mix = bean.getProductPriceList().get(0).getAmount();
        ShadowLayout layout = helper.getView(R.id.dispatch_order);
        if(showType){
            layout.setVisibility(View.VISIBLE);
        }else {
            layout.setVisibility(View.GONE);
        }
        helper.setText(R.id.tv_item_name,bean.getProductName());

        if(bean.getProductPriceList()!=null&&bean.getProductPriceList().size()!=0){

            if(bean.getProductPriceList().size()!=1){

                for (int i = 0; i < bean.getProductPriceList().size(); i++) {
                    if(bean.getProductPriceList().get(i).getAmount()<mix){
                        mix = bean.getProductPriceList().get(i).getAmount();
                    }
                }
                for (int i = 0; i < bean.getProductPriceList().size(); i++) {
                    if(mix==bean.getProductPriceList().get(i).getAmount()){
                        postion = i;
                        break;
                    }
                }

                //计算没有优惠
                if("0".equals(bean.getIsDiscount())){
                    helper.setText(R.id.tv_num, String.format("%.2f", bean.getProductPriceList().get(postion).getAmount()));
                    //计算有优惠
                }else if("1".equals(bean.getIsDiscount())){
                    helper.setText(R.id.tv_num, String.format("%.2f",   bean.getProductPriceList().get(postion).getDiscountAmount()));
                }
                helper.setText(R.id.unit,"元"+"起");

            }else {
                //计算没有优惠
                if("0".equals(bean.getIsDiscount())){
                    helper.setText(R.id.tv_num, String.format("%.2f", bean.getProductPriceList().get(0).getAmount()));
                    //计算有优惠
                }else if("1".equals(bean.getIsDiscount())){
                    helper.setText(R.id.tv_num, String.format("%.2f",   bean.getProductPriceList().get(0).getDiscountAmount()));
                }
                helper.setText(R.id.unit,"元"+"/"+ bean.getProductPriceList().get(0).getProductUnitName());
            }
        }
    }

    public interface Submitorder{
        void Submitorder(ProductListBean bean);
    }

    public Submitorder submitorder;

    public void setSubmitorder(Submitorder submitorder) {
        this.submitorder = submitorder;
    }
}
