/*
 * Carries one notice message: its text, event, sender id, name and head image, time, and a
 * MsgTypeEnum from the messaging SDK. Each field is stored and returned as given, and stays null
 * until it is set.
 */
package com.dd373.game.audioroom.bean;

import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;

public class NoticeMessageDTO {

    private String content;
    private String event;
    private String headImg;
    /**
     * This is the SDK's message type, so code that reads this holder can branch on the kind of
     * message without parsing the content.
     */
    private MsgTypeEnum msgTypeEnum;
    /**
     * The time is kept as a String, so no parsing or format check happens here.
     */
    private String time;
    private String userId;
    private String userName;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getEvent() {
        return event;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public MsgTypeEnum getMsgTypeEnum() {
        return msgTypeEnum;
    }

    public void setMsgTypeEnum(MsgTypeEnum msgTypeEnum) {
        this.msgTypeEnum = msgTypeEnum;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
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
