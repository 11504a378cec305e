// Stand-in for the NetEase IM SDK (NIM), written from the app's calls: an in-process replacement.
package com.netease.nimlib.sdk.chatroom.model;

import com.netease.nimlib.sdk.chatroom.constant.ChatRoomKickOutReason;

import java.io.Serializable;
import java.util.Map;

public class ChatRoomKickOutEvent implements Serializable {
    private final String roomId;
    private final ChatRoomKickOutReason reason;
    private final Map<String, Object> extension;

    public ChatRoomKickOutEvent(String roomId, ChatRoomKickOutReason reason, Map<String, Object> extension) {
        this.roomId = roomId;
        this.reason = reason;
        this.extension = extension;
    }

    public String getRoomId() {
        return roomId;
    }

    public ChatRoomKickOutReason getReason() {
        return reason;
    }

    public Map<String, Object> getExtension() {
        return extension;
    }
}
