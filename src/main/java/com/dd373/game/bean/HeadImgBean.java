package com.dd373.game.bean;

/**
 * One example head picture on the head picture rules screen: a drawable, its caption, and
 * whether it is an example of a correct picture. The list is built by Util.getInitHeadData().
 */
public class HeadImgBean {

    private int imgUrl;
    private String desc;
    private boolean correct;

    public HeadImgBean(int imgUrl, String desc, boolean correct) {
        this.imgUrl = imgUrl;
        this.desc = desc;
        this.correct = correct;
    }

    public boolean isCorrect() {
        return correct;
    }

    public String getDesc() {
        return desc;
    }

    public int getImgUrl() {
        return imgUrl;
    }
}
