/*
 * Fetches the NIM chat room service when an instance is created; getIntance builds a new instance
 * on every call and stores it in the static field.
 */
package com.dd373.game.utils;

import android.content.Context;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;

public class ChatRoomManager {

    private ChatRoomService chatRoomService = NIMClient.getService(ChatRoomService.class);
    private static ChatRoomManager instance;

    public static ChatRoomManager getIntance(Context context) {

        instance = new ChatRoomManager();
        return instance;
    }
}
