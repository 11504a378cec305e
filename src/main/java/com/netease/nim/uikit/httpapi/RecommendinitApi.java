/*
 * Builds the mobile/usercenter/recommendinit request with no parameters; getObservable only calls
 * HttpPostService.recommendinit.
 */
package com.netease.nim.uikit.httpapi;

import com.netease.nim.uikit.http.HttpPostService;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.Api.BaseApi;

import retrofit2.Retrofit;

import rx.Observable;

/**
 * 默认推荐分享模板配置
 */
public class RecommendinitApi extends BaseApi {

    public RecommendinitApi() {
        setMethod("mobile/usercenter/recommendinit");
    }

    /**
     * The call takes no arguments, so nothing must be set first.
     */
    @Override
    public Observable getObservable(Retrofit retrofit) {
        return retrofit.create(HttpPostService.class).recommendinit();
    }
}
