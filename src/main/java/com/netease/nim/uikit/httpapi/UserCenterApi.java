/*
 * Parameterless request for the user-center index. The constructor registers the path, and
 * getObservable calls HttpPostService.queryindex with no arguments, so the instance holds no
 * state.
 */
package com.netease.nim.uikit.httpapi;

import com.netease.nim.uikit.http.HttpPostService;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.Api.BaseApi;

import retrofit2.Retrofit;

import rx.Observable;

/**
 * 获取个人中心首页信息
 */
public class UserCenterApi extends BaseApi {

    public UserCenterApi() {
        setMethod("mobile/usercenter/queryindex");
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        return retrofit.create(HttpPostService.class).queryindex();
    }
}
