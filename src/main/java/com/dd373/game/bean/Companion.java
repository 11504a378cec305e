/*
 * Stores three strings for one companion entry (a head shot, an id and a user name) with a plain
 * getter and setter for each; nothing is validated or derived.
 */
package com.dd373.game.bean;

public class Companion {

    private String headshot;
    private String id;
    private String userName;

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

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

}
