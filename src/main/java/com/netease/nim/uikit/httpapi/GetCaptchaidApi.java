/*
 * Wraps HttpPostService's getCaptchaidApi call under the "pc/login/getcaptchaid" path; it is a
 * BaseApi subclass that keeps the base defaults and types its result as Observable<String>.
 */
package com.netease.nim.uikit.httpapi;

import com.netease.nim.uikit.http.HttpPostService;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.Api.BaseApi;

import retrofit2.Retrofit;

import rx.Observable;

public class GetCaptchaidApi extends BaseApi {
    public GetCaptchaidApi() {
        setMethod("pc/login/getcaptchaid");
    }

    @Override
    public Observable<String> getObservable(Retrofit retrofit) {
        return retrofit.create(HttpPostService.class).getCaptchaidApi();
    }
}
