/*
 * Requests visitor information for the user through NewBaseApi. It holds no request data of its
 * own: the path and the service call are both fixed.
 */
package com.netease.nim.uikit.httpapi;

import com.netease.nim.uikit.http.HttpPostService;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.Api.NewBaseApi;

import retrofit2.Retrofit;

import rx.Observable;

public class GetVisitorInfoApi extends NewBaseApi {


    public GetVisitorInfoApi() {
        setMethod("api/User/GetVisitorInfo");
        setShowProgress(false);
    }

    @Override
    public Observable<String> getObservable(Retrofit retrofit) {
        // A new service proxy is built from the passed Retrofit on every call.
        HttpPostService httpService = retrofit.create(HttpPostService.class);
        return httpService.getVisitorInfo();
    }
}
