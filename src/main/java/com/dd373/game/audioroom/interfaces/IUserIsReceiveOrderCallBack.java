/*
 * Callback passing a flag telling whether the user receives orders.
 */
package com.dd373.game.audioroom.interfaces;

public interface IUserIsReceiveOrderCallBack {
    public void isReceiveOrder(boolean isReceiveOrder);
}
