/*
 * Wraps the mobile/order/orderpayment call as a BaseApi that takes two separate string inputs, an
 * order number and an amount, rather than a parameter map.
 */
package com.netease.nim.uikit.httpapi;

import com.netease.nim.uikit.http.HttpPostService;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.Api.BaseApi;

import retrofit2.Retrofit;

import rx.Observable;

public class OrderPaymentApi extends BaseApi {

    private String orderNumber;
    /**
     * Kept as a String, so the caller decides its formatting; it is passed through without
     * parsing.
     */
    private String amount;

    public OrderPaymentApi() {
        setMethod("mobile/order/orderpayment");
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    /**
     * Passes order number first and amount second, in that order; either is null if its setter was
     * not called before this.
     */
    @Override
    public Observable getObservable(Retrofit retrofit) {
        return retrofit.create(HttpPostService.class).orderpayment(getOrderNumber(), getAmount());
    }
}
