/*
 * Calls HttpPostService.getadvertise with no arguments under the
 * "mobile/chatroomindex/advertiselist" path, with false passed to setShowProgress; the service
 * method name does not match the path segment.
 */
package com.netease.nim.uikit.httpapi;

import com.netease.nim.uikit.http.HttpPostService;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.Api.BaseApi;

import retrofit2.Retrofit;

import rx.Observable;

public class GetAdvertiseApi extends BaseApi {
    public GetAdvertiseApi(){
        setMethod("mobile/chatroomindex/advertiselist");
        setShowProgress(false);
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        return retrofit.create(HttpPostService.class).getadvertise();
    }
}
