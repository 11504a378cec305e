/*
 * Requests the app version: the constructor sets the endpoint path and getObservable calls
 * HttpPostService.getappversion, which takes no arguments, so no setup is needed first.
 */
package com.netease.nim.uikit.httpapi;

import com.netease.nim.uikit.http.HttpPostService;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.Api.BaseApi;

import retrofit2.Retrofit;

import rx.Observable;

/**
 * 获取应用版本
 */
public class GetAppversionApi extends BaseApi {

    public GetAppversionApi() {
        setMethod("mobile/usercenter/getappversion");
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        return retrofit.create(HttpPostService.class).getappversion();
    }
}
