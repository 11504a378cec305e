/*
 * Holds a name, a text amount and a priceLow and priceHigh pair as doubles, both 0.0 until set.
 * The setters do not check that priceLow stays at or below priceHigh.
 */
package com.dd373.game.bean;

public class ProductservicePriceListBean {

    private String amount;
    private String name;
    private double priceHigh;
    private double priceLow;

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getPriceHigh() {
        return priceHigh;
    }

    public void setPriceHigh(double priceHigh) {
        this.priceHigh = priceHigh;
    }

    public double getPriceLow() {
        return priceLow;
    }

    public void setPriceLow(double priceLow) {
        this.priceLow = priceLow;
    }

}
