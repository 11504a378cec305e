package com.netease.nim.uikit.httpapi;

import com.netease.nim.uikit.http.HttpPostService;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.Api.BaseApi;

import retrofit2.Retrofit;

import rx.Observable;

/**
 * 删除回复：PingJiaInfoActivity deletes the companion's reply to an order's comment with it, posting the
 * order number to mobile/order/deletereply beside ordereply; mobile/order/delete deletes the order.
 */
public class DeletereplyApi extends BaseApi {

    private String orderNumber;

    public DeletereplyApi() {
        setMethod("mobile/order/deletereply");
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        return retrofit.create(HttpPostService.class).deletereply(getOrderNumber());
    }
}
