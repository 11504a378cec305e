/*
 * Receiver of custom notifications with their attach text; only receiveCusNotification must be
 * implemented, while the dispatch and message variants default to doing nothing.
 */
package com.dd373.game.audioroom.interfaces;

import com.netease.nimlib.sdk.msg.model.CustomNotification;

public interface ICustomNotification {
    void receiveCusNotification(CustomNotification notification, String attach);

    default void receiveDispatchNotification(CustomNotification notification, String attach){}

    //接收到消息类型的通知
    default void receiveMsgNotification(CustomNotification notification, String attach){}
}
