/*
 * Carries one gift entry as read by fastjson. Each @JSONField annotation maps a PascalCase JSON
 * key such as "GiftName" onto the camel-case field, and the getters and setters pass values
 * through untouched.
 */
package com.dd373.game.bean;

import com.alibaba.fastjson.annotation.JSONField;

public class SignUpPackageBean {
    @JSONField(name = "GiftName")
    private String giftName;
    @JSONField(name = "GiftPic")
    private String giftPic;
    @JSONField(name = "GiftTimeLimit")
    private String giftTimeLimit;
    /**
     * IsForever arrives as text, not a boolean, so callers compare its string value, and nothing
     * here links it to GiftTimeLimit.
     */
    @JSONField(name = "IsForever")
    private String isForever;
    @JSONField(name = "UrlPrefix")
    private String urlPrefix;

    public String getIsForever() {
        return isForever;
    }

    public void setIsForever(String isForever) {
        this.isForever = isForever;
    }

    public String getGiftTimeLimit() {
        return giftTimeLimit;
    }

    public void setGiftTimeLimit(String giftTimeLimit) {
        this.giftTimeLimit = giftTimeLimit;
    }

    public String getGiftName() {
        return giftName;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public String getUrlPrefix() {
        return urlPrefix;
    }

    public void setUrlPrefix(String urlPrefix) {
        this.urlPrefix = urlPrefix;
    }

    public String getGiftPic() {
        return giftPic;
    }

    public void setGiftPic(String giftPic) {
        this.giftPic = giftPic;
    }
}
