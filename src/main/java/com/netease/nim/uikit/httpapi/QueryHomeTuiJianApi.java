/*
 * Fetches the home recommendation list. The back and progress flags are both set to false, and
 * getObservable returns the queryhomeindex observable.
 */
package com.netease.nim.uikit.httpapi;

import com.netease.nim.uikit.http.HttpPostService;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.Api.BaseApi;

import retrofit2.Retrofit;

import rx.Observable;

/**
 * 查询首页推荐列表
 */

public class QueryHomeTuiJianApi extends BaseApi {

    public QueryHomeTuiJianApi() {
        setMethod("mobile/index/queryindex");
        setShowProgress(false);
        setBack(false);
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        return retrofit.create(HttpPostService.class).queryhomeindex();
    }
}
