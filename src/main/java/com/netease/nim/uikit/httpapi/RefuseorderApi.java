/*
 * Builds the mobile/order/refuseorder request, passing a single orderNumber string to
 * HttpPostService.refuseorder.
 */
package com.netease.nim.uikit.httpapi;

import com.netease.nim.uikit.http.HttpPostService;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.Api.BaseApi;

import retrofit2.Retrofit;

import rx.Observable;

public class RefuseorderApi extends BaseApi {

    /**
     * The order to act on; it is the only argument sent.
     */
    private String orderNumber;

    public RefuseorderApi() {
        setMethod("mobile/order/refuseorder");
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    /**
     * Reads orderNumber when called, so setOrderNumber must run before this.
     */
    @Override
    public Observable getObservable(Retrofit retrofit) {
        return retrofit.create(HttpPostService.class).refuseorder(getOrderNumber());
    }
}
