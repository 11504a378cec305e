package com.netease.nim.uikit.bean;

public class ActivityListBean {

    private String type;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

}
