/*
 * Built on NewBaseApi, it calls HttpPostService.getGlobalConfigurationInfo with no arguments under
 * the "api/RealNameAuthentication/GetGlobalConfigurationInfo" path, passing false to
 * setShowProgress; its getObservable returns a raw Observable.
 */
package com.netease.nim.uikit.httpapi;

import com.netease.nim.uikit.http.HttpPostService;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.Api.NewBaseApi;

import retrofit2.Retrofit;

import rx.Observable;

public class GetGlobalConfigurationInfoApi extends NewBaseApi {
    public GetGlobalConfigurationInfoApi() {
        setMethod("api/RealNameAuthentication/GetGlobalConfigurationInfo");
        setShowProgress(false);
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        return retrofit.create(HttpPostService.class).getGlobalConfigurationInfo();
    }
}
