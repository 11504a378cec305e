/*
 * Wraps HttpPostService's edituserinit call, which takes no arguments; the constructor sets the
 * "mobile/usercenter/edituserinit" path, and getObservable builds the service from the supplied
 * Retrofit.
 */
package com.netease.nim.uikit.httpapi;

import com.netease.nim.uikit.http.HttpPostService;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.Api.BaseApi;

import retrofit2.Retrofit;

import rx.Observable;

public class EdituserinitApi extends BaseApi {
    public EdituserinitApi() {
        setMethod("mobile/usercenter/edituserinit");
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        return retrofit.create(HttpPostService.class).edituserinit();
    }
}
