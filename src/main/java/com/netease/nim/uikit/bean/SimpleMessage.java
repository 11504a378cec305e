/*
 * Carries one chat-room message line whose int type code chooses the layout, and several
 * constructors each fill only the fields that kind of message needs. Fields a constructor leaves
 * out stay null, or 0 for the int fields anchor and gift_number. Setters let any field be changed
 * after construction.
 */
package com.netease.nim.uikit.bean;

public class SimpleMessage {
    private String userId;
    private String nickName;
    private String grade;//等级
    private String giftGrade;//礼物等级
    private String levelColor;//等级颜色
    private String welcomeColor;//欢迎颜色
    private String head_img;//图片
    private String content;

    private String anchorName;//主播名称
    /**
     * An int flag rather than a boolean, so a constructor that does not set it leaves it at 0.
     */
    private int anchor; //是否是主播
    private String gift_img; //礼物图片
    private int gift_number; //礼物数量

    /**
     * Every constructor except the (content, welcomeColor) one takes this code as an argument, so
     * the value shown is whatever the caller passes.
     */
    private int type; //0 ：普通消息 1：警示消息 2：用户进入消息 3：用户关注消息 4:礼物消息， 格式不一样

    //普通消息
    public SimpleMessage(String userId, String grade, String nickName, String content, int type) {
        this.userId = userId;
        this.grade = grade;
        this.nickName = nickName;
        this.content = content;
        this.type = type;
    }



    //警示消息
    public SimpleMessage(String content, int type) {
        this.content = content;
        this.type = type;
    }

    //进入消息
    public SimpleMessage(String content, String welcomeColor) {
        this.welcomeColor = welcomeColor;
        this.content = content;
        this.type = 1;
    }

    //用户进入消息
    public SimpleMessage(String userId, String head_img, String nickName, int type) {
        this.userId = userId;
        this.head_img = head_img;
        this.nickName = nickName;
        this.type = type;
    }


    //关注消息
    public SimpleMessage(String grade, String nickName, int anchor, String content, int type) {
        this.grade = grade;
        this.nickName = nickName;
        this.anchor = anchor;
        this.content = content;
        this.type = type;
    }

    //关注消息
    public SimpleMessage(String userId, String grade, String levelColor, String giftGrade, int anchor,String nickName, String content, int type) {
        this.userId = userId;
        this.grade = grade;
        this.levelColor = levelColor;
        this.anchor = anchor;
        this.nickName = nickName;
        this.content = content;
        this.type = type;
        this.giftGrade = giftGrade;
    }

    //礼物消息
    public SimpleMessage(String userId, String grade, String levelColor, String giftGrade, String nickName, int anchor, String anchorName, String gift_img, int gift_number, int type) {
        this.userId = userId;
        this.anchor = anchor;
        this.grade = grade;
        this.levelColor = levelColor;
        this.nickName = nickName;
        this.anchorName = anchorName;
        this.gift_img = gift_img;
        this.gift_number = gift_number;
        this.type = type;
        this.giftGrade = giftGrade;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getHead_img() {
        return head_img;
    }

    public void setHead_img(String head_img) {
        this.head_img = head_img;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public int getAnchor() {
        return anchor;
    }

    public void setAnchor(int anchor) {
        this.anchor = anchor;
    }

    public String getAnchorName() {
        return anchorName;
    }

    public void setAnchorName(String anchorName) {
        this.anchorName = anchorName;
    }

    public String getGift_img() {
        return gift_img;
    }

    public void setGift_img(String gift_img) {
        this.gift_img = gift_img;
    }

    public int getGift_number() {
        return gift_number;
    }

    public void setGift_number(int gift_number) {
        this.gift_number = gift_number;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getGiftGrade() {
        return giftGrade;
    }

    public void setGiftGrade(String giftGrade) {
        this.giftGrade = giftGrade;
    }

    public String getWelcomeColor() {
        return welcomeColor;
    }

    public void setWelcomeColor(String welcomeColor) {
        this.welcomeColor = welcomeColor;
    }

    public String getLevelColor() {
        return levelColor;
    }

    public void setLevelColor(String levelColor) {
        this.levelColor = levelColor;
    }
}
