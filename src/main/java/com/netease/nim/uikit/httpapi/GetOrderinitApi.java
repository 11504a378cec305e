/*
 * Wraps the mobile/order/getorderinit call as a BaseApi that takes a single productId string
 * instead of a parameter map.
 */
package com.netease.nim.uikit.httpapi;

import com.netease.nim.uikit.http.HttpPostService;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.Api.BaseApi;

import retrofit2.Retrofit;

import rx.Observable;

/**
 * 聊天---进行中订单列表
 */
public class GetOrderinitApi extends BaseApi {

    /**
     * Sent as the only argument to getorderinit; left null unless setProductId is called before
     * getObservable.
     */
    private String productId;

    public GetOrderinitApi() {
        setMethod("mobile/order/getorderinit");
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    /**
     * The id is read at this point, so changing it afterwards does not affect this observable.
     */
    @Override
    public Observable getObservable(Retrofit retrofit) {
        return retrofit.create(HttpPostService.class).getorderinit(getProductId());
    }
}
