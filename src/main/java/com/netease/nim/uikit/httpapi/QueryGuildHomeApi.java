/*
 * Fetches the user's guild member info through NewBaseApi. The progress flag is off, and
 * getObservable returns the raw getguildmemberinfo observable.
 */
package com.netease.nim.uikit.httpapi;

import com.netease.nim.uikit.http.HttpPostService;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.Api.NewBaseApi;

import retrofit2.Retrofit;

import rx.Observable;

public class QueryGuildHomeApi extends NewBaseApi {
    public QueryGuildHomeApi() {
        setMethod("api/Guild/UserCenter/GetGuildMemberInfo");
        setShowProgress(false);
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        return retrofit.create(HttpPostService.class).getguildmemberinfo();
    }
}
