/*
 * Queries the state of Alipay certification. The constructor fixes the path, and getObservable
 * returns the argument-free queryalipaycert observable.
 */
package com.netease.nim.uikit.httpapi;

import com.netease.nim.uikit.http.HttpPostService;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.Api.BaseApi;

import retrofit2.Retrofit;

import rx.Observable;

/**
 * 查询支付宝认证
 */
public class QueryalipaycertApi extends BaseApi {

    public QueryalipaycertApi() {
        setMethod("mobile/alipay/queryalipaycert");
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        return retrofit.create(HttpPostService.class).queryalipaycert();
    }
}
