// Stand-in for the NetEase IM SDK (NIM), written from the app's calls: an in-process replacement.
package com.netease.nimlib.sdk.chatroom.model;

import java.io.Serializable;

/** This process's account was put out of a chat room. */
public class ChatRoomKickOutEvent implements Serializable {
    private final String roomId;

    public ChatRoomKickOutEvent(String roomId) {
        this.roomId = roomId;
    }

    public String getRoomId() {
        return roomId;
    }
}
