/*
 * Describes a product's activity pricing: a discountRate kept as text, an isDiscount flag and a
 * list of price rows of the nested ProductPriceListBean type. The list getter returns the same
 * instance that was set, so edits made through it change this bean.
 */
package com.dd373.game.bean;

import java.util.List;

public class ProductActivityBean {

    private String discountRate;
    /**
     * isDiscount starts false, and nothing here reads discountRate, so the flag and the rate agree
     * only if whoever sets them keeps them in step.
     */
    private boolean isDiscount;
    private List<ProductPriceListBean> productPriceList;

    public String getDiscountRate() {
        return discountRate;
    }

    public void setDiscountRate(String discountRate) {
        this.discountRate = discountRate;
    }

    public boolean getIsDiscount() {
        return isDiscount;
    }

    public void setIsDiscount(boolean isDiscount) {
        this.isDiscount = isDiscount;
    }

    public List<ProductPriceListBean> getProductPriceList() {
        return productPriceList;
    }

    public void setProductPriceList(List<ProductPriceListBean> productPriceList) {
        this.productPriceList = productPriceList;
    }


    /**
     * Because this class is static nested, a row can be created without an enclosing
     * ProductActivityBean. Each row keeps price and priceUnit as text.
     */
    public static class ProductPriceListBean {

        private String activityId;
        private String price;
        private String priceId;
        private String priceUnit;

        public String getActivityId() {
            return activityId;
        }

        public void setActivityId(String activityId) {
            this.activityId = activityId;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getPriceId() {
            return priceId;
        }

        public void setPriceId(String priceId) {
            this.priceId = priceId;
        }

        public String getPriceUnit() {
            return priceUnit;
        }

        public void setPriceUnit(String priceUnit) {
            this.priceUnit = priceUnit;
        }
    }
}
