/*
 * Holds a product id, a product name and an isDiscount flag, all as strings with plain accessors.
 */
package com.dd373.game.bean;

public class CuXiaoFuWu {

    /**
     * isDiscount is a string rather than a boolean, so callers compare its text, and it is null
     * until set.
     */
    private String isDiscount;
    private String productId;
    private String productName;

    public String getIsDiscount() {
        return isDiscount;
    }

    public void setIsDiscount(String isDiscount) {
        this.isDiscount = isDiscount;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

}
