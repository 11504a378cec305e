/*
 * Wraps a system-message record so it can be handed to code that expects a NIM RecentContact.
 * Display data is kept in plain string fields filled through setters. The interface methods report
 * a System session, an undef message type, success status and zero unread messages. They return
 * null for the contact id, extension, attachment and message id. The status, tag and extension
 * setters do nothing and setLastMsg returns false. Only getTime derives a value, by converting
 * createTime.
 */
package com.netease.nim.uikit.bean;

import android.text.TextUtils;

import com.netease.nim.uikit.common.util.sys.TimeUtil;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.Map;

/**
 * 系统消息集合
 */
public class MessageRecentBean implements RecentContact {
    /**
     * userName starts as "" and is returned by both getFromAccount and getFromNick, so account and
     * nick are always the same string.
     */
    private String userName = "";
    private int resId;//布局
    private String content = "";//内容
    private String typeName = "";//名称
    private String createTime = "";//创建时间
    private String userId;//id
    private String type;//类型
    private String isShow;//是否滚动显示
    private String contentType;
    private String categoryName;
    private String isShowRedHot;//系统消息是否显示小红点

    public String getIsShow() {
        return isShow;
    }

    public void setIsShow(String isShow) {
        this.isShow = isShow;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getIsShowRedHot() {
        return isShowRedHot;
    }

    public void setIsShowRedHot(String isShowRedHot) {
        this.isShowRedHot = isShowRedHot;
    }

    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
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

    @Override
    public String getContactId() {
        // No contact id is stored, so callers always get null here.
        return null;
    }

    @Override
    public String getFromAccount() {
        return this.userName;
    }

    @Override
    public String getFromNick() {
        return this.userName;
    }

    @Override
    public SessionTypeEnum getSessionType() {
        return SessionTypeEnum.System;
    }

    @Override
    public MsgTypeEnum getMsgType() {
        return MsgTypeEnum.undef;
    }

    @Override
    public MsgStatusEnum getMsgStatus() {
        return MsgStatusEnum.success;
    }

    /**
     * Does nothing, so getMsgStatus keeps returning success whatever status is passed in.
     */
    @Override
    public void setMsgStatus(MsgStatusEnum status) {

    }

    /**
     * Always 0, so these entries never report an unread count through this interface.
     */
    @Override
    public int getUnreadCount() {
        return 0;
    }

    @Override
    public String getContent() {
        return this.content;
    }

    @Override
    public long getTime() {
        // When type is "6", createTime is read as a plain number with Long.parseLong, which throws
        // NumberFormatException if it is not numeric. For any other type, including null or empty,
        // the string goes to TimeUtil.getFormatLong.
        return (!TextUtils.isEmpty(this.type) && this.type.equals("6")) ? Long.parseLong(this.createTime) : TimeUtil.getFormatLong(this.createTime);
    }

    @Override
    public long getTag() {
        return 0;
    }

    @Override
    public void setTag(long tag) {

    }

    @Override
    public Map<String, Object> getExtension() {
        return null;
    }

    @Override
    public void setExtension(Map<String, Object> extension) {

    }

    @Override
    public boolean setLastMsg(IMMessage msg) {
        return false;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    @Override
    public MsgAttachment getAttachment() {
        return null;
    }

    @Override
    public String getRecentMessageId() {
        return null;
    }
}
