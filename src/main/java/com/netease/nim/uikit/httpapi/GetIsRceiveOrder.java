/*
 * Wraps the parameterless pc/home/isrceiveorder call as a BaseApi; getObservable calls
 * getisrceiveorder on a Retrofit proxy of HttpPostService with no arguments, so nothing needs
 * setting first.
 */
package com.netease.nim.uikit.httpapi;

import com.netease.nim.uikit.http.HttpPostService;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.Api.BaseApi;

import retrofit2.Retrofit;

import rx.Observable;

/**
 * 是否接单
 */
public class GetIsRceiveOrder extends BaseApi {

    public GetIsRceiveOrder() {
        setMethod("pc/home/isrceiveorder");
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        return retrofit.create(HttpPostService.class).getisrceiveorder();
    }
}
