/*
 * Holds one backpack gift record: name, count, picture, obtain and consume times, status, remark
 * and a URL prefix. Each is a string behind a plain getter and setter.
 */
package com.dd373.game.bean;

public class BackpackGiftBean {

    /**
     * The times, giftNumber and status are kept as text and are never parsed or checked here.
     * Callers must convert them before comparing or counting.
     */
    private String consumeTime;
    private String giftName;
    private String giftNumber;
    /**
     * giftPic and urlPrefix are stored apart, and nothing here joins them.
     */
    private String giftPic;
    private String obtainTime;
    private String remark;
    private String status;
    private String urlPrefix;

    public String getConsumeTime() {
        return consumeTime;
    }

    public void setConsumeTime(String consumeTime) {
        this.consumeTime = consumeTime;
    }

    public String getGiftName() {
        return giftName;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public String getGiftNumber() {
        return giftNumber;
    }

    public void setGiftNumber(String giftNumber) {
        this.giftNumber = giftNumber;
    }

    public String getGiftPic() {
        return giftPic;
    }

    public void setGiftPic(String giftPic) {
        this.giftPic = giftPic;
    }

    public String getObtainTime() {
        return obtainTime;
    }

    public void setObtainTime(String obtainTime) {
        this.obtainTime = obtainTime;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getUrlPrefix() {
        return urlPrefix;
    }

    public void setUrlPrefix(String urlPrefix) {
        this.urlPrefix = urlPrefix;
    }

}
