/*
 * Represents one user entry with a head shot, an idCode, a times value, a URL prefix, a user id
 * and a user name, all stored as strings with plain accessors.
 */
package com.dd373.game.bean;

public class HuoZan {

    private String headshot;
    private String idCode;
    /**
     * times is kept as a string, so any number in it needs parsing first, and null is not guarded.
     */
    private String times;
    /**
     * urlPrefix is stored apart from headshot and is never joined to it in this class.
     */
    private String urlPrefix;
    private String userId;
    private String userName;

    public String getHeadshot() {
        return headshot;
    }

    public void setHeadshot(String headshot) {
        this.headshot = headshot;
    }

    public String getIdCode() {
        return idCode;
    }

    public void setIdCode(String idCode) {
        this.idCode = idCode;
    }

    public String getTimes() {
        return times;
    }

    public void setTimes(String times) {
        this.times = times;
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
