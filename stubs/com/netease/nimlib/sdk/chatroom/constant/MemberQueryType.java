// Stand-in for the NetEase IM SDK (NIM), written from the app's calls: an in-process replacement.
package com.netease.nimlib.sdk.chatroom.constant;

public enum MemberQueryType {
    /** Online members with a fixed role (creator, manager, normal). */
    ONLINE_NORMAL,
    /** Online guests, the latest entered first. */
    GUEST
}
