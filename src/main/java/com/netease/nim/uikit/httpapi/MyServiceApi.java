/*
 * Fetches the user's service list. It holds no request data: the constructor sets the path, and
 * getObservable returns the myservicelist observable.
 */
package com.netease.nim.uikit.httpapi;

import com.netease.nim.uikit.http.HttpPostService;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.Api.BaseApi;

import retrofit2.Retrofit;

import rx.Observable;

/**
 * 我的服务
 */

public class MyServiceApi extends BaseApi {

    public MyServiceApi() {
        setMethod("mobile/usercenter/myservicelist");
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        return retrofit.create(HttpPostService.class).myservicelist();
    }
}
