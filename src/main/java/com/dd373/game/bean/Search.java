/*
 * Holds one user search result as nine String fields with plain getters and setters, where nothing
 * is parsed or validated and unset fields are null.
 */
package com.dd373.game.bean;

public class Search {

    /**
     * activeTime is kept as the given text and this class does no date parsing, so comparisons
     * need conversion by the reader.
     */
    private String activeTime;
    private String headshot;
    private String id;
    private String idCode;
    /**
     * level and levelColor are separate texts, and the bean does not derive one from the other, so
     * changing level leaves levelColor untouched.
     */
    private String level;
    private String levelColor;
    private String location;
    /**
     * urlPrefix is stored apart from headshot and is not joined to it here.
     */
    private String urlPrefix;
    private String userName;

    public String getActiveTime() {
        return activeTime;
    }

    public void setActiveTime(String activeTime) {
        this.activeTime = activeTime;
    }

    public String getHeadshot() {
        return headshot;
    }

    public void setHeadshot(String headshot) {
        this.headshot = headshot;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIdCode() {
        return idCode;
    }

    public void setIdCode(String idCode) {
        this.idCode = idCode;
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

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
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
