/*
 * Fetches the real-name certification agreement. The constructor sets the path, and getObservable
 * returns the querycertifyprotocol observable with no parameters.
 */
package com.netease.nim.uikit.httpapi;

import com.netease.nim.uikit.http.HttpPostService;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.Api.BaseApi;

import retrofit2.Retrofit;

import rx.Observable;

/**
 * 实名认证协议
 */

public class QuerycertificateApi extends BaseApi {

    public QuerycertificateApi() {
        setMethod("mobile/usercenter/querycertifyprotocol");
    }
    @Override
    public Observable getObservable(Retrofit retrofit) {
        return retrofit.create(HttpPostService.class).querycertifyprotocol();
    }
}
