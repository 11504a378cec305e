/*
 * Queries the list of commonly used messages. The path is set with the progress flag switched on,
 * and getObservable returns the querycommonumessage observable.
 */
package com.netease.nim.uikit.httpapi;

import com.netease.nim.uikit.http.HttpPostService;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.Api.BaseApi;

import retrofit2.Retrofit;

import rx.Observable;

/**
 * 查询常用消息列表
 */

public class QueryCommonMessageApi extends BaseApi {

    public QueryCommonMessageApi(){
        setMethod("mobile/commonuseage/list");
        setShowProgress(true);
    }
    @Override
    public Observable getObservable(Retrofit retrofit) {
        return retrofit.create(HttpPostService.class).querycommonumessage();
    }
}
