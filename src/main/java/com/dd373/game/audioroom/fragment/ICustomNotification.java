/*
 * Receiver for custom notifications paired with a string. Only receiveCusNotification must be
 * implemented; the dispatch and message variants do nothing by default.
 */
package com.dd373.game.audioroom.fragment;

import com.netease.nimlib.sdk.msg.model.CustomNotification;

/**
 * @ClassName ICustomNotification
 * Description: 聊天室，自定义的方法，聊天室
 */
public interface ICustomNotification {

    void receiveCusNotification(CustomNotification notification, String messageUid);


    default void receiveDispatchNotification(CustomNotification notification, String mes) {
    }

    default void receiveMsgNotification(CustomNotification notification, String mes) {
    }
}
