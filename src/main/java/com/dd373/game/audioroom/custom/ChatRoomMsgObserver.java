/*
 * Abstract observer for batches of incoming chat room messages; each subclass must supply onEvent,
 * which receives each delivered list.
 */
package com.dd373.game.audioroom.custom;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;

import java.util.List;

/**
 * @ClassName ChatRoomMsgObserver
 * Description: 聊天室消息抽象监听类，我们自己实现onEvent方法
 */
public abstract class ChatRoomMsgObserver implements Observer<List<ChatRoomMessage>> {
    @Override
    public abstract void onEvent(List<ChatRoomMessage> chatRoomMessages);
}
