/*
 * Holds one dispatch notification: an id string plus a product and an escort-user object, each
 * stored and returned by reference through plain accessors with no copying or null checks.
 */
package com.dd373.game.audioroom.bean;

import com.netease.nim.uikit.bean.ProductListBean;

public class DispatchNotification {
    private String dispatchId;
    private ProductListBean product;
    private EscortUser userInfo;

    public EscortUser getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(EscortUser userInfo) {
        this.userInfo = userInfo;
    }

    public ProductListBean getProduct() {
        return product;
    }

    public void setProduct(ProductListBean product) {
        this.product = product;
    }

    public String getDispatchId() {
        return dispatchId;
    }

    public void setDispatchId(String dispatchId) {
        this.dispatchId = dispatchId;
    }
}
