/*
 * Builds the mobile/interested/querycompanion request, which takes no parameters: getObservable
 * just calls HttpPostService.querycompanion.
 */
package com.netease.nim.uikit.httpapi;

import com.netease.nim.uikit.http.HttpPostService;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.Api.BaseApi;

import retrofit2.Retrofit;

import rx.Observable;

/**
 * 可能感兴趣的陪练
 */
public class QuerycompanionApi extends BaseApi {

    public QuerycompanionApi() {
        setMethod("mobile/interested/querycompanion");
    }

    /**
     * No setter feeds this call, so it can be requested right after construction.
     */
    @Override
    public Observable getObservable(Retrofit retrofit) {
        return retrofit.create(HttpPostService.class).querycompanion();
    }
}
