package com.netease.nim.uikit.bean;

public class ActivitiesBean {

    private boolean canParticipate;
    private String id;
    private String type;

    public boolean getCanParticipate() {
        return canParticipate;
    }

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

}
