/*
 * Holds one gift entry as seven String fields with plain getters and setters, no checks, and null
 * for anything unset.
 */
package com.dd373.game.bean;

public class MyBackpackGiftBean {

    private String giftName;
    private String giftPic;
    private String giftTimeLimit;
    /**
     * isForever is text, not a boolean, and nothing here ties it to validityDateEnd or
     * giftTimeLimit. This bean never derives one from another, so a reader that uses the end date
     * or time limit must check isForever itself.
     */
    private String isForever;
    private String obtainTime;
    /**
     * urlPrefix and giftPic are stored separately and are never joined here.
     */
    private String urlPrefix;
    private String validityDateEnd;

    public String getGiftName() {
        return giftName;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public String getGiftPic() {
        return giftPic;
    }

    public void setGiftPic(String giftPic) {
        this.giftPic = giftPic;
    }

    public String getGiftTimeLimit() {
        return giftTimeLimit;
    }

    public void setGiftTimeLimit(String giftTimeLimit) {
        this.giftTimeLimit = giftTimeLimit;
    }

    public String getIsForever() {
        return isForever;
    }

    public void setIsForever(String isForever) {
        this.isForever = isForever;
    }

    public String getObtainTime() {
        return obtainTime;
    }

    public void setObtainTime(String obtainTime) {
        this.obtainTime = obtainTime;
    }

    public String getUrlPrefix() {
        return urlPrefix;
    }

    public void setUrlPrefix(String urlPrefix) {
        this.urlPrefix = urlPrefix;
    }

    public String getValidityDateEnd() {
        return validityDateEnd;
    }

    public void setValidityDateEnd(String validityDateEnd) {
        this.validityDateEnd = validityDateEnd;
    }

}
