/*
 * Holds a single product id String behind one getter and setter; it is null until set.
 */
package com.netease.nim.uikit.bean;

public class Product {

    private String productId;

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

}
