/*
 * Sends the parameterless getphonevcodeforwithdrawcash call of HttpPostService, after the
 * constructor sets the matching "mobile/usercenter" path through setMethod and leaves every other
 * BaseApi setting unchanged.
 */
package com.netease.nim.uikit.httpapi;

import com.netease.nim.uikit.http.HttpPostService;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.Api.BaseApi;

import retrofit2.Retrofit;

import rx.Observable;

/**
 * 获取提现短信验证码
 */
public class GetPhoneCodeWithCrashApi extends BaseApi {
    public GetPhoneCodeWithCrashApi() {
        setMethod("mobile/usercenter/getphonevcodeforwithdrawcash");
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        return retrofit.create(HttpPostService.class).getphonevcodeforwithdrawcash();
    }
}
