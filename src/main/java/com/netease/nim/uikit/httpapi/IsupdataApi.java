/*
 * Wraps the parameterless mobile/global/checkupdate call as a BaseApi; getObservable calls
 * isupdata on a Retrofit proxy of HttpPostService, so nothing has to be set beforehand.
 */
package com.netease.nim.uikit.httpapi;

import com.netease.nim.uikit.http.HttpPostService;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.Api.BaseApi;

import retrofit2.Retrofit;

import rx.Observable;

/**
 * 检查更新
 */
public class IsupdataApi extends BaseApi {

    public IsupdataApi() {
        setMethod("mobile/global/checkupdate");
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        return retrofit.create(HttpPostService.class).isupdata();
    }
}
