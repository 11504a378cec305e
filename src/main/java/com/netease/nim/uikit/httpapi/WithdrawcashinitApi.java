/*
 * Parameterless request that loads withdrawal setup data. The constructor registers
 * usercenter/withdrawcashinit, and getObservable calls HttpPostService.withdrawcashinit with no
 * arguments.
 */
package com.netease.nim.uikit.httpapi;

import com.netease.nim.uikit.http.HttpPostService;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.Api.BaseApi;

import retrofit2.Retrofit;

import rx.Observable;

/**
 * 提现初始化
 */
public class WithdrawcashinitApi extends BaseApi {

    public WithdrawcashinitApi() {
        setMethod("mobile/usercenter/withdrawcashinit");
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        return retrofit.create(HttpPostService.class).withdrawcashinit();
    }
}
