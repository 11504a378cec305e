/*
 * Fetches the boss's info for a private chat. The path is set with the progress flag off, and
 * getObservable returns the querygetboss observable.
 */
package com.netease.nim.uikit.httpapi;

import com.netease.nim.uikit.http.HttpPostService;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.Api.BaseApi;

import retrofit2.Retrofit;

import rx.Observable;

/**
 * 私聊获取老板信息
 */

public class QueryGetBossApi extends BaseApi {
    public QueryGetBossApi(){
        setMethod("mobile/privatechat/getBoss");
        setShowProgress(false);
    }
    @Override
    public Observable getObservable(Retrofit retrofit) {
        return retrofit.create(HttpPostService.class).querygetboss();
    }
}
