/*
 * Builds the mobile/usercenter/receiptordertimeinit request, which takes no parameters:
 * getObservable calls HttpPostService.receiptordertimeinit.
 */
package com.netease.nim.uikit.httpapi;

import com.netease.nim.uikit.http.HttpPostService;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.Api.BaseApi;

import retrofit2.Retrofit;

import rx.Observable;

/**
 * 查询我的接单时间列表（byId）
 */
public class ReceiptordertimeApi extends BaseApi {

    public ReceiptordertimeApi() {
        setMethod("mobile/usercenter/receiptordertimeinit");
    }

    /**
     * No fields feed this call, so it can be used straight after construction.
     */
    @Override
    public Observable getObservable(Retrofit retrofit) {
        return retrofit.create(HttpPostService.class).receiptordertimeinit();
    }
}
