/*
 * Loads the private-settings data. The constructor fixes the path, and getObservable returns the
 * argument-free privateinit observable.
 */
package com.netease.nim.uikit.httpapi;

import com.netease.nim.uikit.http.HttpPostService;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.Api.BaseApi;

import retrofit2.Retrofit;

import rx.Observable;

/**
 * 私密设置
 */

public class PrivateinitApi extends BaseApi {

    public PrivateinitApi() {
        setMethod("mobile/usercenter/privateinit");
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        return retrofit.create(HttpPostService.class).privateinit();
    }
}
