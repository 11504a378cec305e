// Stand-in for the NetEase IM SDK (NIM), written from the app's calls: an in-process replacement.
package com.netease.nimlib.impl;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.Map;

/** A conversation worked out from the stored messages: its partner, last message and unread count. */
public class RecentContactImpl implements RecentContact {
    private final String contactId;
    private final SessionTypeEnum sessionType;
    private IMMessage lastMsg;
    private int unreadCount;
    private long tag;
    private Map<String, Object> extension;

    public RecentContactImpl(String contactId, SessionTypeEnum sessionType) {
        this.contactId = contactId;
        this.sessionType = sessionType;
    }

    @Override
    public String getContactId() {
        return contactId;
    }

    @Override
    public String getFromAccount() {
        return lastMsg == null ? null : lastMsg.getFromAccount();
    }

    @Override
    public String getFromNick() {
        return lastMsg == null ? null : lastMsg.getFromNick();
    }

    @Override
    public SessionTypeEnum getSessionType() {
        return sessionType;
    }

    @Override
    public String getRecentMessageId() {
        return lastMsg == null ? null : lastMsg.getUuid();
    }

    @Override
    public MsgTypeEnum getMsgType() {
        return lastMsg == null ? MsgTypeEnum.undef : lastMsg.getMsgType();
    }

    @Override
    public MsgStatusEnum getMsgStatus() {
        return lastMsg == null ? null : lastMsg.getStatus();
    }

    @Override
    public void setMsgStatus(MsgStatusEnum status) {
        if (lastMsg != null) {
            lastMsg.setStatus(status);
        }
    }

    @Override
    public int getUnreadCount() {
        return unreadCount;
    }

    @Override
    public String getContent() {
        return lastMsg == null ? null : lastMsg.getContent();
    }

    @Override
    public long getTime() {
        return lastMsg == null ? 0 : lastMsg.getTime();
    }

    @Override
    public MsgAttachment getAttachment() {
        return lastMsg == null ? null : lastMsg.getAttachment();
    }

    @Override
    public void setTag(long tag) {
        this.tag = tag;
    }

    @Override
    public long getTag() {
        return tag;
    }

    @Override
    public Map<String, Object> getExtension() {
        return extension;
    }

    @Override
    public void setExtension(Map<String, Object> extension) {
        this.extension = extension;
    }

    /** Takes msg as the last message when it is newer; an unread incoming one counts as unread. */
    @Override
    public boolean setLastMsg(IMMessage msg) {
        if (msg.getDirect() == MsgDirectionEnum.In && msg.getStatus() != MsgStatusEnum.read) {
            unreadCount++;
        }
        if (lastMsg == null || msg.getTime() >= lastMsg.getTime()) {
            lastMsg = msg;
            return true;
        }
        return false;
    }
}
