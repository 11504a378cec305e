/*
 * Loads the user agreement. The path is set in the constructor, and getObservable returns the
 * protocolinit observable with no parameters.
 */
package com.netease.nim.uikit.httpapi;

import com.netease.nim.uikit.http.HttpPostService;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.Api.BaseApi;

import retrofit2.Retrofit;

import rx.Observable;

/**
 * 用户协议
 */

public class ProtocolinitApi extends BaseApi {
    public ProtocolinitApi() {
        setMethod("mobile/usercenter/protocolinit");
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        return retrofit.create(HttpPostService.class).protocolinit();
    }
}
