/*
 * Holds one record as eleven strings: the ids activityId and id, the names couponName and name,
 * the amounts faceValue, limitAmount and useAmountLimit, the flags isEnable and isUsed, and a
 * validity start and end. Each field has a plain getter and setter, and nothing is parsed, so
 * amounts and dates stay as text.
 */
package com.dd373.game.bean;

public class Favourable {

    private String activityId;
    private String couponName;
    /**
     * faceValue, limitAmount and useAmountLimit are strings, so comparing them needs parsing
     * first, and a null or non-numeric value is not guarded here.
     */
    private String faceValue;
    private String id;
    /**
     * isEnable and isUsed are text flags rather than booleans, and this class accepts any value
     * for them, including null.
     */
    private String isEnable;
    private String isUsed;
    private String limitAmount;
    private String name;
    private String useAmountLimit;
    /**
     * Both validity dates are unparsed strings, and there is no check that the start comes before
     * the end.
     */
    private String validityDateEnd;
    private String validityDateStart;

    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public String getCouponName() {
        return couponName;
    }

    public void setCouponName(String couponName) {
        this.couponName = couponName;
    }

    public String getFaceValue() {
        return faceValue;
    }

    public void setFaceValue(String faceValue) {
        this.faceValue = faceValue;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIsEnable() {
        return isEnable;
    }

    public void setIsEnable(String isEnable) {
        this.isEnable = isEnable;
    }

    public String getIsUsed() {
        return isUsed;
    }

    public void setIsUsed(String isUsed) {
        this.isUsed = isUsed;
    }

    public String getLimitAmount() {
        return limitAmount;
    }

    public void setLimitAmount(String limitAmount) {
        this.limitAmount = limitAmount;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUseAmountLimit() {
        return useAmountLimit;
    }

    public void setUseAmountLimit(String useAmountLimit) {
        this.useAmountLimit = useAmountLimit;
    }

    public String getValidityDateEnd() {
        return validityDateEnd;
    }

    public void setValidityDateEnd(String validityDateEnd) {
        this.validityDateEnd = validityDateEnd;
    }

    public String getValidityDateStart() {
        return validityDateStart;
    }

    public void setValidityDateStart(String validityDateStart) {
        this.validityDateStart = validityDateStart;
    }

}
