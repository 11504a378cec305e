/*
 * Converts charm points to balance by sending one amount string to HttpPostService.charmToBalance;
 * the endpoint path is fixed in the constructor.
 */
package com.netease.nim.uikit.httpapi;

import com.netease.nim.uikit.http.HttpPostService;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.Api.BaseApi;

import retrofit2.Retrofit;

import rx.Observable;

/**
 * 兑换魅力点
 */
public class CharmToBalanceApi extends BaseApi {

    /**
     * Kept as a String, so the caller formats the amount; no parsing or range check happens here.
     */
    private String balance;

    public CharmToBalanceApi() {
        setMethod("mobile/usercenter/charmtobalance");
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        return retrofit.create(HttpPostService.class).charmToBalance(getBalance());
    }
}
