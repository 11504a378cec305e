/*
 * Calls HttpPostService.geteachotherinit with no arguments under the
 * "mobile/message/eachotherinit" path, with false passed to setShowProgress and all other BaseApi
 * settings left unchanged.
 */
package com.netease.nim.uikit.httpapi;

import com.netease.nim.uikit.http.HttpPostService;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.Api.BaseApi;

import retrofit2.Retrofit;

import rx.Observable;

public class GetEachOtherInitApi extends BaseApi {
    public GetEachOtherInitApi(){
        setMethod("mobile/message/eachotherinit");
        setShowProgress(false);
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        return retrofit.create(HttpPostService.class).geteachotherinit();
    }
}
