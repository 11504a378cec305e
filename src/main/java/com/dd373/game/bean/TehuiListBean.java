/*
 * Holds one discounted product entry with user fields (userName, headshot, location, activeTime),
 * product fields (productId, productName) and a list of price rows. Every field is text except
 * discountRate, a double that starts at 0.0, and productPriceList, whose getter returns the same
 * list instance that was set.
 */
package com.dd373.game.bean;

import com.netease.nim.uikit.bean.ProductListBean;

import java.util.List;

public class TehuiListBean {

    private String activeTime;
    /**
     * discountRate is a double while isDiscount stays text, so the flag is read by comparing a
     * string and the rate as a number. The setters do not keep the two in step.
     */
    private double discountRate;
    private String headshot;
    private String isDiscount;
    private String location;
    private String productId;
    private String productName;
    /**
     * The rows use the ProductPriceListBean nested in the uikit ProductListBean, not the nested
     * type of the same name in ProductActivityBean, so lists from the two beans are not
     * interchangeable without conversion.
     */
    private List<ProductListBean.ProductPriceListBean> productPriceList;
    /**
     * propertyLevel, receiptTimes and scoreLevel are kept as text, so any count or ranking made
     * from them needs conversion by the reader.
     */
    private String propertyLevel;
    private String receiptTimes;
    private String scoreLevel;
    private String urlPrefix;
    private String userName;

    public String getActiveTime() {
        return activeTime;
    }

    public void setActiveTime(String activeTime) {
        this.activeTime = activeTime;
    }

    public double getDiscountRate() {
        return discountRate;
    }

    public void setDiscountRate(double discountRate) {
        this.discountRate = discountRate;
    }

    public String getHeadshot() {
        return headshot;
    }

    public void setHeadshot(String headshot) {
        this.headshot = headshot;
    }

    public String getIsDiscount() {
        return isDiscount;
    }

    public void setIsDiscount(String isDiscount) {
        this.isDiscount = isDiscount;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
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

    public String getScoreLevel() {
        return scoreLevel;
    }

    public void setScoreLevel(String scoreLevel) {
        this.scoreLevel = scoreLevel;
    }

    public String getUrlPrefix() {
        return urlPrefix;
    }

    public void setUrlPrefix(String urlPrefix) {
        this.urlPrefix = urlPrefix;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

}
