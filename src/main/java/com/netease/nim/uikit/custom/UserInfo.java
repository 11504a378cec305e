/*
 * Holds one member's profile as plain fields with getters and setters; nothing is validated, and
 * levels stay as Strings. Being Serializable with only String, Boolean and boolean fields lets
 * objects that hold it, such as Gift, serialize too.
 */
package com.netease.nim.uikit.custom;

import java.io.Serializable;

/**
 * The member data that room messages and mic seats carry, mapped by fastjson from the message
 * JSON ("isVisitor" maps onto visitor).
 */
public class UserInfo implements Serializable {

    private String avatar;
    /**
     * Kept as text like level; no parsing happens here.
     */
    private String bonusLevel;
    private String idCode;
    /**
     * A Boolean, not boolean: it stays null when the source has no such key, and unboxing
     * getIsGuest() in a boolean test then throws NullPointerException.
     */
    private Boolean isGuest;
    private String level;
    private String levelColor;
    private String nickName;
    private String userId;
    /**
     * Primitive, so a missing key leaves it false.
     */
    private boolean visitor;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getBonusLevel() {
        return bonusLevel;
    }

    public void setBonusLevel(String bonusLevel) {
        this.bonusLevel = bonusLevel;
    }

    public String getIdCode() {
        return idCode;
    }

    public void setIdCode(String idCode) {
        this.idCode = idCode;
    }

    public Boolean getIsGuest() {
        return isGuest;
    }

    public void setIsGuest(Boolean isGuest) {
        this.isGuest = isGuest;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getLevelColor() {
        return levelColor;
    }

    public void setLevelColor(String levelColor) {
        this.levelColor = levelColor;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public boolean isVisitor() {
        return visitor;
    }

    public void setVisitor(boolean visitor) {
        this.visitor = visitor;
    }

}
