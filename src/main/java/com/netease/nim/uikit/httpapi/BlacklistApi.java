/*
 * Wraps HttpPostService's blacklistinit call, which takes no arguments; the constructor sets the
 * "mobile/usercenter/blacklistinit" path, and getObservable builds the service from the Retrofit
 * instance it is given.
 */
package com.netease.nim.uikit.httpapi;

import com.netease.nim.uikit.http.HttpPostService;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.Api.BaseApi;

import retrofit2.Retrofit;

import rx.Observable;

public class BlacklistApi extends BaseApi {

    public BlacklistApi() {
        setMethod("mobile/usercenter/blacklistinit");
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        return retrofit.create(HttpPostService.class).blacklistinit();
    }
}
