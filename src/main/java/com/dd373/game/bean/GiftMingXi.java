/*
 * Records one gift entry: a creation time, the gift name and count, a type, a user's head shot and
 * name, and an icon path with a URL prefix. All eight fields are strings with plain accessors.
 */
package com.dd373.game.bean;

public class GiftMingXi {

    /**
     * createTime is unparsed text, so sorting or formatting by it needs parsing first.
     */
    private String createTime;
    private String giftName;
    /**
     * giftNumber is a count kept as a string, so adding counts means parsing it, and null is not
     * guarded.
     */
    private String giftNumber;
    private String headshot;
    private String iconPath;
    private String type;
    /**
     * urlPrefix is stored apart from iconPath and headshot, and this class joins it to neither.
     */
    private String urlPrefix;
    private String userName;

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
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

    public String getHeadshot() {
        return headshot;
    }

    public void setHeadshot(String headshot) {
        this.headshot = headshot;
    }

    public String getIconPath() {
        return iconPath;
    }

    public void setIconPath(String iconPath) {
        this.iconPath = iconPath;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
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
