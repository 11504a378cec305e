/*
 * Calls HttpPostService.emptyeachother with no arguments under the "mobile/message/emptyeachother"
 * path. The class name says "Delete" while the path and method say "empty".
 */
package com.netease.nim.uikit.httpapi;

import com.netease.nim.uikit.http.HttpPostService;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.Api.BaseApi;

import retrofit2.Retrofit;

import rx.Observable;

public class DeleteEachotherApi extends BaseApi {

    public DeleteEachotherApi() {
        setMethod("mobile/message/emptyeachother");
    }
    @Override
    public Observable getObservable(Retrofit retrofit) {
        return retrofit.create(HttpPostService.class).emptyeachother();
    }
}
