/*
 * Fetches the count of unread messages. The path is set in the constructor with the progress flag
 * off, and getObservable returns the getunreadnum observable.
 */
package com.netease.nim.uikit.httpapi;

import com.netease.nim.uikit.http.HttpPostService;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.Api.BaseApi;

import retrofit2.Retrofit;

import rx.Observable;

/**
 * 获取未读消息个数
 */

public class GetunreadnumApi extends BaseApi {

    public GetunreadnumApi() {
        setMethod("mobile/message/getunreadnum");
        setShowProgress(false);
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        return retrofit.create(HttpPostService.class).getunreadnum();
    }
}
