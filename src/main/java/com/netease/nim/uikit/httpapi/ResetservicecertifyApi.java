/*
 * Builds the mobile/usercenter/resetservicecertify request, passing one categoryId string to
 * HttpPostService.resetservicecertify.
 */
package com.netease.nim.uikit.httpapi;

import com.netease.nim.uikit.http.HttpPostService;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.Api.BaseApi;

import retrofit2.Retrofit;

import rx.Observable;

/**
 * 我的服务-修改价格-重新认证开放
 */
public class ResetservicecertifyApi extends BaseApi {

    /**
     * The category to act on; it is the only request argument.
     */
    private String categoryId;

    public ResetservicecertifyApi() {
        setMethod("mobile/usercenter/resetservicecertify");
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    /**
     * Reads categoryId when called, so setCategoryId must come first.
     */
    @Override
    public Observable getObservable(Retrofit retrofit) {
        return retrofit.create(HttpPostService.class).resetservicecertify(getCategoryId());
    }
}
