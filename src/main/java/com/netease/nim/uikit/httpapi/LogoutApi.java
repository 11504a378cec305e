/*
 * Logs the user out. The constructor fixes the path, and getObservable returns the argument-free
 * logout call's observable.
 */
package com.netease.nim.uikit.httpapi;

import com.netease.nim.uikit.http.HttpPostService;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.Api.BaseApi;

import retrofit2.Retrofit;

import rx.Observable;

/**
 * 退出登录
 */

public class LogoutApi extends BaseApi {

    public LogoutApi() {
        setMethod("mobile/usercenter/logout");
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        return retrofit.create(HttpPostService.class).logout();
    }
}
