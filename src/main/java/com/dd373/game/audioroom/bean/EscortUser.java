/*
 * Holds three strings with plain getters and setters. The class has no validation and no defaults,
 * so each field stays null until it is set.
 */
package com.dd373.game.audioroom.bean;

public class EscortUser {

    private String headshot;
    private String urlPrefix;
    private String userName;

    public String getHeadshot() {
        return headshot;
    }

    public void setHeadshot(String headshot) {
        this.headshot = headshot;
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
