/*
 * Holds a single int payType, which is 0 until setPayType is called.
 */
package com.dd373.game.bean;

public class PayTypeBean {

    private int payType;

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

}
