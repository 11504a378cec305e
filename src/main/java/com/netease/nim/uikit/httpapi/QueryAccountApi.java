/*
 * Queries the user's Alipay account. The constructor sets the path, and getObservable returns the
 * queryAlipayAccount observable; no request data is held.
 */
package com.netease.nim.uikit.httpapi;

import com.netease.nim.uikit.http.HttpPostService;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.Api.BaseApi;

import retrofit2.Retrofit;

import rx.Observable;

/**
 * 请求支付宝账号
 */

public class QueryAccountApi extends BaseApi {

    public QueryAccountApi() {
        setMethod("mobile/usercenter/queryalipayaccount");
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        return retrofit.create(HttpPostService.class).queryAlipayAccount();
    }
}
