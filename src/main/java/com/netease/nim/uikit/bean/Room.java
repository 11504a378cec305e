/*
 * Holds one room's descriptive fields: ids, owner and host, category with its name color, name,
 * people count, heat value, public flag, notice, icon, background and a URL prefix. Every field is
 * a String set and read through plain accessors, with no validation or conversion. The class
 * implements Serializable, so a Room can be passed through Java serialization as a whole.
 */
package com.netease.nim.uikit.bean;

import java.io.Serializable;

/**
 * Numeric-looking values such as heatValue and roomPeople, and the isPublic flag, are kept as
 * strings, so any parsing or comparison is left to the caller.
 */
public class Room implements Serializable {

    //房间気值
    private String heatValue;
    //主播ID
    private String compereId;
    //房主id
    private String ownerId;
    //是否公开房
    private String isPublic;
    //房间用户id
    private String id;
    //房间分类名颜色
    private String categoryColor;
    //房间名
    private String roomName;
    //房间id
    private String roomIdcode;
    //房间分类
    private String categoryId;
    //房间分类
    private String categoryName;
    //房间对应网易id
    private String wyRoomId;
    //主播ID
    private String compereIdcode;
    //主播名
    private String compereName;
    //房间人数
    private String roomPeople;
    //背景
    private String backgroundPath;
    //公告
    private String notice;
    //头像
    private String roomIcon;
    /**
     * Stored and returned unchanged. Nothing in this class joins it to roomIcon, backgroundPath or
     * any other path field.
     */
    private String urlPrefix;

    public String getHeatValue() {
        return heatValue;
    }

    public void setHeatValue(String heatValue) {
        this.heatValue = heatValue;
    }

    /**
     * compereId and compereIdcode are separate fields that both carry the host id comment. Each
     * has its own accessors, and nothing here keeps them in step.
     */
    public String getCompereId() {
        return compereId;
    }

    public void setCompereId(String compereId) {
        this.compereId = compereId;
    }

    public String getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    public String getIsPublic() {
        return isPublic;
    }

    public void setIsPublic(String isPublic) {
        this.isPublic = isPublic;
    }

    /**
     * id, roomIdcode and wyRoomId are three independent identifiers. Setting one never updates the
     * others.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCategoryColor() {
        return categoryColor;
    }

    public void setCategoryColor(String categoryColor) {
        this.categoryColor = categoryColor;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public String getRoomIdcode() {
        return roomIdcode;
    }

    public void setRoomIdcode(String roomIdcode) {
        this.roomIdcode = roomIdcode;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getWyRoomId() {
        return wyRoomId;
    }

    public void setWyRoomId(String wyRoomId) {
        this.wyRoomId = wyRoomId;
    }

    public String getCompereIdcode() {
        return compereIdcode;
    }

    public void setCompereIdcode(String compereIdcode) {
        this.compereIdcode = compereIdcode;
    }

    public String getCompereName() {
        return compereName;
    }

    public void setCompereName(String compereName) {
        this.compereName = compereName;
    }

    public String getRoomPeople() {
        return roomPeople;
    }

    public void setRoomPeople(String roomPeople) {
        this.roomPeople = roomPeople;
    }

    public String getBackgroundPath() {
        return backgroundPath;
    }

    public void setBackgroundPath(String backgroundPath) {
        this.backgroundPath = backgroundPath;
    }

    public String getNotice() {
        return notice;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public String getRoomIcon() {
        return roomIcon;
    }

    public void setRoomIcon(String roomIcon) {
        this.roomIcon = roomIcon;
    }

    public String getUrlPrefix() {
        return urlPrefix;
    }

    public void setUrlPrefix(String urlPrefix) {
        this.urlPrefix = urlPrefix;
    }
}
