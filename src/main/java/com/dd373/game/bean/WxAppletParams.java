/*
 * Groups a set of named parameters exchanged as one JSON object. fastjson's @JSONField binds each
 * field to a PascalCase key such as "OrderId" or "PayType", so serialising the bean writes those
 * key names and parsing reads them back.
 */
package com.dd373.game.bean;

import com.alibaba.fastjson.annotation.JSONField;

public class WxAppletParams {
    @JSONField(name = "AuthorizeCode")
    private Object authorizeCode;
    @JSONField(name = "ChannelId")
    private String channelId;
    @JSONField(name = "Client")
    private Integer client;
    /**
     * Boxed Boolean and Integer fields stay null until set, and unboxing a null one into boolean
     * or int throws NullPointerException.
     */
    @JSONField(name = "IsRecharge")
    private Boolean isRecharge;
    @JSONField(name = "OrderId")
    private String orderId;
    @JSONField(name = "PayType")
    private Integer payType;
    @JSONField(name = "PrepareChannel")
    private Boolean prepareChannel;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public Boolean getIsRecharge() {
        return isRecharge;
    }

    public void setIsRecharge(Boolean isRecharge) {
        this.isRecharge = isRecharge;
    }

    public Integer getPayType() {
        return payType;
    }

    public void setPayType(Integer payType) {
        this.payType = payType;
    }

    public Integer getClient() {
        return client;
    }

    public void setClient(Integer client) {
        this.client = client;
    }

    public Boolean getPrepareChannel() {
        return prepareChannel;
    }

    public void setPrepareChannel(Boolean prepareChannel) {
        this.prepareChannel = prepareChannel;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public Object getAuthorizeCode() {
        return authorizeCode;
    }

    public void setAuthorizeCode(Object authorizeCode) {
        this.authorizeCode = authorizeCode;
    }
}
