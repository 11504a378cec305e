/*
 * Builds a request with no arguments: the constructor registers the
 * "mobile/usercenter/accountbalanceinit" path through setMethod, and getObservable returns the
 * Observable from HttpPostService's accountbalanceinit call.
 */
package com.netease.nim.uikit.httpapi;

import com.netease.nim.uikit.http.HttpPostService;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.Api.BaseApi;

import retrofit2.Retrofit;

import rx.Observable;

public class AccountbalanceinitApi extends BaseApi {
    public AccountbalanceinitApi() {
        setMethod("mobile/usercenter/accountbalanceinit");
    }
    @Override
    public Observable getObservable(Retrofit retrofit) {
        // Retrofit creates a new service proxy on every call here, so nothing is kept between
        // requests.
        return retrofit.create(HttpPostService.class).accountbalanceinit();
    }
}
