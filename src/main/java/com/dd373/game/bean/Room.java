/*
 * Serializable data holder for one room: ids, name, category, compere details, people text,
 * background, notice, icon and URL prefix. Every field is a String, and each has a plain getter
 * and setter.
 */
package com.dd373.game.bean;

import java.io.Serializable;

/**
 * Only String fields, so default Java serialization covers the whole state. Each field stays null
 * until its setter runs.
 */
public class Room implements Serializable {

    private String id;
    private String roomName;
    private String roomIdcode;
    private String categoryId;
    private String categoryName;
    /**
     * One of three separate identifiers, along with id and roomIdcode. Nothing in this class links
     * them, so callers must keep them consistent.
     */
    private String wyRoomId;
    private String compereIdcode;
    private String compereName;
    /**
     * Held as text, not a number, and the setter enforces no format. Any count must be parsed by
     * whoever reads it.
     */
    private String roomPeople;
    private String backgroundPath;


    private String notice;
    private String roomIcon;
    /**
     * Kept apart from backgroundPath and roomIcon. Nothing here joins it to them, so any joining
     * is left to the caller.
     */
    private String urlPrefix;

    public String getId() {
        return id;
    }

    /**
     * Setters store the argument exactly as given, including null or an empty string, with no
     * validation.
     */
    public void setId(String id) {
        this.id = id;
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
