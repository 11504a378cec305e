/*
 * Stores one message row as a mutable bean of eight String fields and one int, where setters
 * overwrite without checks and getters return what was stored. isShowRedHot is text rather than a
 * boolean, so a reader must compare the string itself, and the class gives no meaning to any
 * value.
 */
package com.dd373.game.bean;

public class MessageInteractionBean {

    private String categoryName;
    private String content;
    private String createTime;
    private String isShowRedHot;
    /**
     * resId is the only primitive field. It starts at 0 until setResId is called, while the String
     * fields start as null, so a stored 0 cannot be told apart from an unset value.
     */
    private int resId;
    private String type;
    private String typeName;
    private String userId;
    private String userName;

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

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

    public String getIsShowRedHot() {
        return isShowRedHot;
    }

    public void setIsShowRedHot(String isShowRedHot) {
        this.isShowRedHot = isShowRedHot;
    }

    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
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
