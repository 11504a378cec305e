/*
 * Loads the initial data for the user's wallet. The path is set in the constructor, and
 * getObservable returns the argument-free mywalletinit observable.
 */
package com.netease.nim.uikit.httpapi;

import com.netease.nim.uikit.http.HttpPostService;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.Api.BaseApi;

import retrofit2.Retrofit;

import rx.Observable;

/**
 * 获取我的钱包
 */

public class MyWalletApi extends BaseApi {

    public MyWalletApi() {
        setMethod("mobile/usercenter/mywalletinit");
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        return retrofit.create(HttpPostService.class).mywalletinit();
    }
}
