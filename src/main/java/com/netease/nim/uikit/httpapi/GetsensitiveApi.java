/*
 * Fetches the sensitive-word list. The constructor fixes the path and turns the progress flag off,
 * and getObservable returns the observable from getsensitive.
 */
package com.netease.nim.uikit.httpapi;

import com.netease.nim.uikit.http.HttpPostService;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.Api.BaseApi;

import retrofit2.Retrofit;

import rx.Observable;

/**
 * 获取敏感词
 */

public class GetsensitiveApi extends BaseApi {

    public GetsensitiveApi() {
        setMethod("mobile/message/getsensitive");
        setShowProgress(false);
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        return retrofit.create(HttpPostService.class).getsensitive();
    }
}
