/*
 * Describes the coupon-list request: the constructor records the method path for BaseApi, and
 * getObservable builds the call from HttpPostService through Retrofit.
 */
package com.netease.nim.uikit.httpapi;

import com.netease.nim.uikit.http.HttpPostService;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.Api.BaseApi;

import retrofit2.Retrofit;

import rx.Observable;

public class QuerycouponlsitApi extends BaseApi {
    public QuerycouponlsitApi() {
        setMethod("mobile/usercenter/querycouponlist");
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        return retrofit.create(HttpPostService.class).querycouponlist();
    }
}
