/*
 * Holds one order as fifteen String fields plus a nested Companion object named user, each behind
 * a plain getter and setter. Money, counts and flags such as actualPayAmount, unitPrice,
 * unitNumber, isPayment, isAppraise and status are all text, so this class does no arithmetic or
 * state checks. Any total or comparison must be worked out by the reader after converting them.
 * Unset fields read back as null, and that includes user.
 */
package com.dd373.game.bean;

public class Order {

    /**
     * actualPayAmount is stored as given and is not recomputed from unitPrice and unitNumber, so
     * the three hold whatever was set on each independently.
     */
    private String actualPayAmount;
    private String amountUnit;
    private String createTime;
    private String invalidTime;
    private String isAppraise;
    private String isPayment;
    /**
     * nowDate sits beside createTime and invalidTime as a separate text field. Nothing here
     * compares the three, so any ordering or time difference between them is computed outside this
     * class.
     */
    private String nowDate;
    private String orderNumber;
    private String productId;
    private String productName;
    private String productPic;
    private String status;
    private String unitNumber;
    private String unitPrice;
    private String urlPrefix;
    /**
     * user is held by reference: getUser returns the same Companion instance that was passed to
     * setUser, so changing that object changes what this order reports.
     */
    private Companion user;

    public String getActualPayAmount() {
        return actualPayAmount;
    }

    public void setActualPayAmount(String actualPayAmount) {
        this.actualPayAmount = actualPayAmount;
    }

    public String getAmountUnit() {
        return amountUnit;
    }

    public void setAmountUnit(String amountUnit) {
        this.amountUnit = amountUnit;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getInvalidTime() {
        return invalidTime;
    }

    public void setInvalidTime(String invalidTime) {
        this.invalidTime = invalidTime;
    }

    public String getIsAppraise() {
        return isAppraise;
    }

    public void setIsAppraise(String isAppraise) {
        this.isAppraise = isAppraise;
    }

    public String getIsPayment() {
        return isPayment;
    }

    public void setIsPayment(String isPayment) {
        this.isPayment = isPayment;
    }

    public String getNowDate() {
        return nowDate;
    }

    public void setNowDate(String nowDate) {
        this.nowDate = nowDate;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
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

    public String getProductPic() {
        return productPic;
    }

    public void setProductPic(String productPic) {
        this.productPic = productPic;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getUnitNumber() {
        return unitNumber;
    }

    public void setUnitNumber(String unitNumber) {
        this.unitNumber = unitNumber;
    }

    public String getUnitPrice() {
        return unitPrice;
    }

    public void setUnitPrice(String unitPrice) {
        this.unitPrice = unitPrice;
    }

    public String getUrlPrefix() {
        return urlPrefix;
    }

    public void setUrlPrefix(String urlPrefix) {
        this.urlPrefix = urlPrefix;
    }

    public Companion getUser() {
        return user;
    }

    public void setUser(Companion user) {
        this.user = user;
    }

}
