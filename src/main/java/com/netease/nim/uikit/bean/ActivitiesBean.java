package com.netease.nim.uikit.bean;

public class ActivitiesBean {

    private boolean canParticipate;
    private String id;
    private String type;

    public boolean getCanParticipate() {
        return canParticipate;
    }

    public void setCanParticipate(boolean canParticipate) {
        this.canParticipate = canParticipate;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

}
