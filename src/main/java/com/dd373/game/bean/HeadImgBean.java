package com.dd373.game.bean;

public class HeadImgBean {

    private boolean correct;
    private String desc;
    private String imgUrl;

    public boolean isCorrect() {
        return correct;
    }

    public String getDesc() {
        return desc;
    }

    public String getImgUrl() {
        return imgUrl;
    }

}
