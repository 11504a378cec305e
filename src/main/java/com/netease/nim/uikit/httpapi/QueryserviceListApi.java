/*
 * Builds the mobile/discount/servicelist request, which has no parameters; getObservable calls
 * HttpPostService.serviceList directly.
 */
package com.netease.nim.uikit.httpapi;

import com.netease.nim.uikit.http.HttpPostService;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.Api.BaseApi;

import retrofit2.Retrofit;

import rx.Observable;

/**
 * 折扣服务列表
 */
public class QueryserviceListApi extends BaseApi {

    public QueryserviceListApi() {
        setMethod("mobile/discount/servicelist");
    }

    /**
     * Nothing needs to be set beforehand, since the call takes no arguments.
     */
    @Override
    public Observable getObservable(Retrofit retrofit) {
        return retrofit.create(HttpPostService.class).serviceList();
    }
}
