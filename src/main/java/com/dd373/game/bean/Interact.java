/*
 * Holds one interaction record as a plain mutable bean of twelve String fields, each with a getter
 * that returns the stored value and a setter that replaces it, with no checks, parsing or
 * defaults. Fields not yet set read back as null. Values such as createTime and number are kept as
 * text, so any date or count arithmetic needs the reader to convert them first.
 */
package com.dd373.game.bean;

public class Interact {

    private String content;
    private String createTime;
    private String headShot;
    private String id;
    private String linkId;
    private String number;
    private String productId;
    private String type;
    private String typeName;
    /**
     * urlPrefix is stored apart from headShot, and nothing here joins them, so any combined value
     * must be built by whoever reads both.
     */
    private String urlPrefix;
    private String userId;
    private String userName;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getHeadShot() {
        return headShot;
    }

    public void setHeadShot(String headShot) {
        this.headShot = headShot;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLinkId() {
        return linkId;
    }

    public void setLinkId(String linkId) {
        this.linkId = linkId;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getUrlPrefix() {
        return urlPrefix;
    }

    public void setUrlPrefix(String urlPrefix) {
        this.urlPrefix = urlPrefix;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

}
