/*
 * A mutable holder that pairs an activity title with its discount state, a discount rate kept as
 * text, a selection flag and a list of price entries. It has no parsing annotations or logic, so
 * callers set and read each property directly.
 */
package com.dd373.game.bean;

import java.util.List;

public class ActivitySettingBean {
    /**
     * Set to false explicitly, so a new instance reports no discount until setDiscount is called.
     */
    private boolean isDiscount = false;
    private String discountRate;
    private boolean isSelect;
    private ActivityTitleBean activityTitleBean;
    /**
     * Elements use the nested price type of ProductActivityBean, so this list can hold entries of
     * that type directly.
     */
    private List<ProductActivityBean.ProductPriceListBean> productPriceList;

    public String getDiscountRate() {
        return discountRate;
    }

    public void setDiscountRate(String discountRate) {
        this.discountRate = discountRate;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public ActivityTitleBean getActivityTitleBean() {
        return activityTitleBean;
    }

    public void setActivityTitleBean(ActivityTitleBean activityTitleBean) {
        this.activityTitleBean = activityTitleBean;
    }

    public boolean isDiscount() {
        return isDiscount;
    }

    public void setDiscount(boolean discount) {
        isDiscount = discount;
    }

    public List<ProductActivityBean.ProductPriceListBean> getProductPriceList() {
        return productPriceList;
    }

    public void setProductPriceList(List<ProductActivityBean.ProductPriceListBean> productPriceList) {
        this.productPriceList = productPriceList;
    }
}
