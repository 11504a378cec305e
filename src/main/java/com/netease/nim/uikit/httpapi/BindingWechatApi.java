/*
 * Forwards a single code string to HttpPostService.bindingWechat for the WeChat binding endpoint,
 * whose path the constructor sets.
 */
package com.netease.nim.uikit.httpapi;

import com.netease.nim.uikit.http.HttpPostService;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.Api.BaseApi;

import retrofit2.Retrofit;

import rx.Observable;

/**
 * 账号绑定----> 微信绑定回调
 */
public class BindingWechatApi extends BaseApi {

    /**
     * Null unless setCode was called before getObservable, in which case null is what gets passed.
     */
    private String code;

    public BindingWechatApi() {
        setMethod("mobile/usercenter/bindingwechat");
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        return retrofit.create(HttpPostService.class).bindingWechat(getCode());
    }
}
