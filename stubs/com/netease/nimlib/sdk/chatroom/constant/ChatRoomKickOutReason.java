// Stand-in for the NetEase IM SDK (NIM), written from the app's calls: an in-process replacement.
package com.netease.nimlib.sdk.chatroom.constant;

public enum ChatRoomKickOutReason {
    KICK_OUT_BY_MANAGER, CHAT_ROOM_INVALID, KICK_OUT_BY_CONFLICT_LOGIN, BE_BLACKLISTED, UNKNOWN
}
