// Stand-in for the NetEase IM SDK (NIM), written from the app's calls: an in-process replacement.
package com.netease.nimlib.sdk.msg.constant;

public enum NotificationType {
    ChatRoomMemberIn,
    ChatRoomMemberExit,
    ChatRoomMemberBlackAdd,
    ChatRoomMemberMuteAdd,
    ChatRoomMemberMuteRemove,
    ChatRoomManagerAdd,
    ChatRoomManagerRemove,
    ChatRoomCommon,
    ChatRoomInfoUpdated,
    ChatRoomMemberKicked,
    ChatRoomKicked,
    ChatRoomQueueChange
}
