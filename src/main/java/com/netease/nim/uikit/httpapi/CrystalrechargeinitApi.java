/*
 * Wraps HttpPostService's crystalrechargeinit call, which takes no arguments; the constructor sets
 * the "mobile/usercenter/crystalrechargeinit" path, and getObservable builds the service from the
 * supplied Retrofit.
 */
package com.netease.nim.uikit.httpapi;

import com.netease.nim.uikit.http.HttpPostService;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.Api.BaseApi;

import retrofit2.Retrofit;

import rx.Observable;

public class CrystalrechargeinitApi extends BaseApi {
    public CrystalrechargeinitApi() {
        setMethod("mobile/usercenter/crystalrechargeinit");
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        return retrofit.create(HttpPostService.class).crystalrechargeinit();
    }
}
