/*
 * Carries the price details of one order product: a list of ActivitiesBean entries from the uikit
 * module, a double discountAmount, a boolean isNewUserFree and two text fields.
 */
package com.dd373.game.bean;

import com.netease.nim.uikit.bean.ActivitiesBean;

import java.util.List;

public class OrderProductPriceBean {

    private List<ActivitiesBean> activities;
    private double discountAmount;
    /**
     * isNewUserFree defaults to false and discountAmount to 0.0 until set. The flag's getter is
     * named getIsNewUserFree rather than isNewUserFree, which matters to any code that finds the
     * property by its accessor name.
     */
    private boolean isNewUserFree;
    private String priceId;
    private String unitName;

    public List<ActivitiesBean> getActivities() {
        return activities;
    }

    public void setActivities(List<ActivitiesBean> activities) {
        this.activities = activities;
    }

    public double getDiscountAmount() {
        return discountAmount;
    }

    public void setDiscountAmount(double discountAmount) {
        this.discountAmount = discountAmount;
    }

    public boolean getIsNewUserFree() {
        return isNewUserFree;
    }

    public void setIsNewUserFree(boolean isNewUserFree) {
        this.isNewUserFree = isNewUserFree;
    }

    public String getPriceId() {
        return priceId;
    }

    public void setPriceId(String priceId) {
        this.priceId = priceId;
    }

    public String getUnitName() {
        return unitName;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

}
