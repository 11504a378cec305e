/*
 * Observer base whose subclasses implement onEvent to receive chat room messages in batches,
 * delivered as a list.
 */
package com.dd373.game.audioroom.interfaces;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;

import java.util.List;

public abstract class ChatRoomMsgObserver implements Observer<List<ChatRoomMessage>> {
    @Override
    public abstract void onEvent(List<ChatRoomMessage> chatRoomMessages);
}
