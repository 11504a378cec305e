/*
 * Holds one product entry with its list of price options: the outer bean keeps name, icon, voice
 * and flag fields, and each ProductPriceListBean keeps one price with its discount data and its
 * activity list. Nothing is validated or converted, so flags and lengths held as Strings stay
 * text, and lists are stored and returned by reference, not copied.
 */
package com.netease.nim.uikit.bean;

import java.util.List;

public class ProductListBean {

    private String icon;
    /**
     * A flag kept as text, unlike play, which is a real boolean; nothing here turns it into true
     * or false.
     */
    private String isDiscount;
    private boolean play;
    private String productId;
    private String productName;
    /**
     * Null until setProductPriceList runs; getProductPriceList hands back this same list, so
     * adding to or removing from the returned list changes this bean.
     */
    private List<ProductListBean.ProductPriceListBean> productPriceList;
    private String propertyLevel;
    private String receiptTimes;
    private String urlPrefix;
    /**
     * A String, so a length must be parsed before it can be summed or compared as a number.
     */
    private String voiceLength;
    private String voicePath;

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getIsDiscount() {
        return isDiscount;
    }

    public void setIsDiscount(String isDiscount) {
        this.isDiscount = isDiscount;
    }

    public boolean isPlay() {
        return play;
    }

    public void setPlay(boolean play) {
        this.play = play;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public List<ProductListBean.ProductPriceListBean> getProductPriceList() {
        return productPriceList;
    }

    public void setProductPriceList(List<ProductListBean.ProductPriceListBean> productPriceList) {
        this.productPriceList = productPriceList;
    }

    public String getPropertyLevel() {
        return propertyLevel;
    }

    public void setPropertyLevel(String propertyLevel) {
        this.propertyLevel = propertyLevel;
    }

    public String getReceiptTimes() {
        return receiptTimes;
    }

    public void setReceiptTimes(String receiptTimes) {
        this.receiptTimes = receiptTimes;
    }

    public String getUrlPrefix() {
        return urlPrefix;
    }

    public void setUrlPrefix(String urlPrefix) {
        this.urlPrefix = urlPrefix;
    }

    public String getVoiceLength() {
        return voiceLength;
    }

    public void setVoiceLength(String voiceLength) {
        this.voiceLength = voiceLength;
    }

    public String getVoicePath() {
        return voicePath;
    }

    public void setVoicePath(String voicePath) {
        this.voicePath = voicePath;
    }


    /**
     * Holds one price option. The amounts are doubles, so sums carry binary rounding, e.g. 0.1 +
     * 0.2 gives 0.30000000000000004, and displayed totals need explicit rounding. Like the outer
     * isDiscount, its isDiscount and isFree flags are Strings.
     */
    public static class ProductPriceListBean {

        private double amount;
        private double discountAmount;
        private double discountRate;
        private String isDiscount;
        private String isFree;
        private String productUnitName;
        /**
         * Null until set; the getter returns this list itself, not a copy.
         */
        private List<ActivityListBean> activityList;

        public double getAmount() {
            return amount;
        }

        public void setAmount(double amount) {
            this.amount = amount;
        }

        public double getDiscountAmount() {
            return discountAmount;
        }

        public void setDiscountAmount(double discountAmount) {
            this.discountAmount = discountAmount;
        }

        public double getDiscountRate() {
            return discountRate;
        }

        public void setDiscountRate(double discountRate) {
            this.discountRate = discountRate;
        }

        public String getIsDiscount() {
            return isDiscount;
        }

        public void setIsDiscount(String isDiscount) {
            this.isDiscount = isDiscount;
        }

        public String getIsFree() {
            return isFree;
        }

        public void setIsFree(String isFree) {
            this.isFree = isFree;
        }

        public String getProductUnitName() {
            return productUnitName;
        }

        public void setProductUnitName(String productUnitName) {
            this.productUnitName = productUnitName;
        }

        public List<ActivityListBean> getActivityList() {
            return activityList;
        }

        public void setActivityList(List<ActivityListBean> activityList) {
            this.activityList = activityList;
        }
    }
}
