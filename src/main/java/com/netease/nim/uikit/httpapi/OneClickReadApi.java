/*
 * Marks all messages as read in one request. The constructor sets the path, and getObservable
 * returns the oneclickread observable.
 */
package com.netease.nim.uikit.httpapi;

import com.netease.nim.uikit.http.HttpPostService;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.Api.BaseApi;

import retrofit2.Retrofit;

import rx.Observable;

/**
 * 一键已读
 */

public class OneClickReadApi extends BaseApi {
    public OneClickReadApi(){
        setMethod("mobile/message/oneclickread");
    }
    @Override
    public Observable getObservable(Retrofit retrofit) {
        return retrofit.create(HttpPostService.class).oneclickread();
    }
}
