// Stand-in for the NetEase IM SDK (NIM), written from the app's calls: an in-process replacement.
package com.netease.nimlib.sdk.chatroom.model;

import com.netease.nimlib.sdk.msg.attachment.NotificationAttachment;
import com.netease.nimlib.sdk.msg.constant.NotificationType;

/** What happened in a chat room; the message carrying it names who did it. */
public class ChatRoomNotificationAttachment extends NotificationAttachment {
    public ChatRoomNotificationAttachment(NotificationType type) {
        super(type);
    }
}
