/*
 * Fetches the extended "may be interested in" companion list. The path is fixed with the back flag
 * off, and getObservable calls morecomofmayinterested.
 */
package com.netease.nim.uikit.httpapi;

import com.netease.nim.uikit.http.HttpPostService;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.Api.BaseApi;

import retrofit2.Retrofit;

import rx.Observable;

/**
 * 可能感兴趣的人 更多
 */

public class MorecompanionApi extends BaseApi {
    public MorecompanionApi() {
        setMethod("mobile/interested/morecomofmayinterested");
        setBack(false);
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        return retrofit.create(HttpPostService.class).morecomofmayinterested();
    }
}
