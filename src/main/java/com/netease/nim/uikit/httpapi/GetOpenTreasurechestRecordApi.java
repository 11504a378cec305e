/*
 * Built on NewBaseApi, it calls HttpPostService.getOpenTreasurechestRecord with no arguments under
 * the "api/Treasureches/GetOpenTreasurechestRecord" path, passing false to setShowProgress and
 * typing the result as Observable<String>.
 */
package com.netease.nim.uikit.httpapi;

import com.netease.nim.uikit.http.HttpPostService;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.Api.NewBaseApi;

import retrofit2.Retrofit;

import rx.Observable;

public class GetOpenTreasurechestRecordApi extends NewBaseApi {
    public GetOpenTreasurechestRecordApi() {
        setMethod("api/Treasureches/GetOpenTreasurechestRecord");
        setShowProgress(false);
    }

    @Override
    public Observable<String> getObservable(Retrofit retrofit) {
        return retrofit.create(HttpPostService.class).getOpenTreasurechestRecord();
    }
}
