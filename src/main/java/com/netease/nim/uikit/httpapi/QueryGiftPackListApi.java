/*
 * Fetches the sign-in gift pack list. The constructor sets the path, and getObservable returns the
 * querygiftpacklist observable; no parameters are held.
 */
package com.netease.nim.uikit.httpapi;

import com.netease.nim.uikit.http.HttpPostService;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.Api.BaseApi;

import retrofit2.Retrofit;

import rx.Observable;

/**
 * 签到礼包
 */

public class QueryGiftPackListApi extends BaseApi {

    public QueryGiftPackListApi() {
        setMethod("mobile/welfarecenter/signuppacklist");
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        return retrofit.create(HttpPostService.class).querygiftpacklist();
    }
}
