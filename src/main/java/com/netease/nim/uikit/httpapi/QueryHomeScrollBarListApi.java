/*
 * Fetches the home page's scrolling message list. The constructor turns both the back and progress
 * flags off, and getObservable returns the queryscrollbarlist observable.
 */
package com.netease.nim.uikit.httpapi;

import com.netease.nim.uikit.http.HttpPostService;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.Api.BaseApi;

import retrofit2.Retrofit;

import rx.Observable;

/**
 * 滚动消息列表数据
 */

public class QueryHomeScrollBarListApi extends BaseApi {

    public QueryHomeScrollBarListApi() {
        setMethod("mobile/index/queryscrollbarlist");
        setBack(false);
        setShowProgress(false);
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        return retrofit.create(HttpPostService.class).queryscrollbarlist();
    }
}
