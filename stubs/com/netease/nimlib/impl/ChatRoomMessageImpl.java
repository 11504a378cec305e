// Stand-in for the NetEase IM SDK (NIM), written from the app's calls: an in-process replacement.
package com.netease.nimlib.impl;

import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessageExtension;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

/** The stand-in's chat room message (no SDK class of this name). */
public class ChatRoomMessageImpl extends IMMessageImpl implements ChatRoomMessage {
    private ChatRoomMessageExtension extension;

    public ChatRoomMessageImpl(String roomId, MsgTypeEnum msgType) {
        super(roomId, SessionTypeEnum.ChatRoom, msgType);
    }

    @Override
    public ChatRoomMessageExtension getChatRoomMessageExtension() {
        return extension;
    }

    public void setChatRoomMessageExtension(ChatRoomMessageExtension extension) {
        this.extension = extension;
    }

    @Override
    public ChatRoomMessageImpl receivedCopy(MsgAttachment parsed) {
        ChatRoomMessageImpl copy = new ChatRoomMessageImpl(getSessionId(), getMsgType());
        copy.copyFrom(this);
        copy.extension = extension;
        copy.setDirect(MsgDirectionEnum.In);
        copy.setAttachment(parsed);
        return copy;
    }
}
