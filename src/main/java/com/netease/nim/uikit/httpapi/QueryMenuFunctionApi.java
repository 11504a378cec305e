/*
 * Fetches the home menu's function list. The constructor turns off the back and progress flags,
 * and getObservable returns the querymenulist observable.
 */
package com.netease.nim.uikit.httpapi;

import com.netease.nim.uikit.http.HttpPostService;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.Api.BaseApi;

import retrofit2.Retrofit;

import rx.Observable;

/**
 * 菜单功能
 */

public class QueryMenuFunctionApi extends BaseApi {

    public QueryMenuFunctionApi() {
        setMethod("mobile/index/menufunctionlist");
        setBack(false);
        setShowProgress(false);
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        return retrofit.create(HttpPostService.class).querymenulist();
    }
}
