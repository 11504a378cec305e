/*
 * Issues the parameterless clearfootprint call of HttpPostService; the constructor registers the
 * "mobile/usercenter/clearfootprint" path, and getObservable creates the service from the given
 * Retrofit.
 */
package com.netease.nim.uikit.httpapi;

import com.netease.nim.uikit.http.HttpPostService;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.Api.BaseApi;

import retrofit2.Retrofit;

import rx.Observable;

public class ClearfootprintApi extends BaseApi {
    public ClearfootprintApi() {
        setMethod("mobile/usercenter/clearfootprint");
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        return retrofit.create(HttpPostService.class).clearfootprint();
    }
}
