/*
 * Receiver contract for chat room traffic: batches of custom attachments arrive through
 * receiveRoomMsg, and gift attachments arrive one at a time.
 */
package com.dd373.game.audioroom.fragment;

import com.netease.nim.uikit.custom.CustomAttachment;
import com.netease.nim.uikit.custom.GiftAttachment;

import java.util.ArrayList;

/**
 * @ClassName IChatRoomMsg
 * Description: 封装接口，用于聊天消息类
 */
public interface IChatRoomMsg {
    void receiveRoomMsg(ArrayList<CustomAttachment> attachmentsList);

    void receiveRoomGiftMsg(GiftAttachment giftAttachment);
}
