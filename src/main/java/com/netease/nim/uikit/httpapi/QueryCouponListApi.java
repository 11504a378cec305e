/*
 * Fetches the user's voucher list. The constructor fixes the path, and getObservable returns the
 * argument-free querycouponlist observable.
 */
package com.netease.nim.uikit.httpapi;

import com.netease.nim.uikit.http.HttpPostService;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.Api.BaseApi;

import retrofit2.Retrofit;

import rx.Observable;

/**
 * 代金券
 */

public class QueryCouponListApi extends BaseApi {
    public QueryCouponListApi() {
        setMethod("mobile/usercenter/querycouponlist");
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        return retrofit.create(HttpPostService.class).querycouponlist();
    }
}
