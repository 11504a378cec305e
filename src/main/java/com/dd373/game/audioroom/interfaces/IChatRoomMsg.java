/*
 * Receiver of chat room traffic: lists of custom chat attachments, and single gift attachments.
 */
package com.dd373.game.audioroom.interfaces;

import com.netease.nim.uikit.custom.CustomAttachment;
import com.netease.nim.uikit.custom.GiftAttachment;

import java.util.ArrayList;

public interface IChatRoomMsg {
    // 聊天消息
    void receiveRoomMsg(ArrayList<CustomAttachment> msgList);

    //接收礼物消息
    void receiveRoomGiftMsg(GiftAttachment giftAttachment);

}
