package com.dd373.game.bean;

public class Companion {

    private String headshot;
    private String id;
    private String userName;

    public String getHeadshot() {
        return headshot;
    }

    public String getId() {
        return id;
    }

    public String getUserName() {
        return userName;
    }

}
