/*
 * Binds a QQ account by sending the stored openid and access token, in that order, to
 * HttpPostService.bindingqq; both are plain strings set by the caller beforehand.
 */
package com.netease.nim.uikit.httpapi;

import com.netease.nim.uikit.http.HttpPostService;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.Api.BaseApi;

import retrofit2.Retrofit;

import rx.Observable;

/**
 * 账号绑定----> QQ绑定
 */
public class BindingQQApi extends BaseApi {

    /**
     * Both fields stay null until their setters run, and getObservable passes them along as they
     * are.
     */
    private String openid;
    private String accessToken;

    public BindingQQApi() {
        setMethod("mobile/usercenter/bindingqq");
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        return retrofit.create(HttpPostService.class).bindingqq(getOpenid(), getAccessToken());
    }
}
