/*
 * Wraps HttpPostService's charminit call, which takes no arguments; the constructor sets the
 * "mobile/usercenter/charminit" path, and getObservable builds the service from the Retrofit
 * instance it is given.
 */
package com.netease.nim.uikit.httpapi;

import com.netease.nim.uikit.http.HttpPostService;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.Api.BaseApi;

import retrofit2.Retrofit;

import rx.Observable;

public class CharminitApi extends BaseApi {

    public CharminitApi() {
        setMethod("mobile/usercenter/charminit");
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        return retrofit.create(HttpPostService.class).charminit();
    }
}
