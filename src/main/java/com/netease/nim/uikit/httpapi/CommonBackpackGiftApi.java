/*
 * Calls HttpPostService.getcommonrewardpackgift with no arguments after the constructor registers
 * the "mobile/mybackpack/commonrewardpack" path; it keeps the base progress setting, unlike the
 * chat reward pack request.
 */
package com.netease.nim.uikit.httpapi;

import com.netease.nim.uikit.http.HttpPostService;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.Api.BaseApi;

import retrofit2.Retrofit;

import rx.Observable;

public class CommonBackpackGiftApi extends BaseApi {
    public CommonBackpackGiftApi() {
        setMethod("mobile/mybackpack/commonrewardpack");
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        return retrofit.create(HttpPostService.class).getcommonrewardpackgift();
    }
}
