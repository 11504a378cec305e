/*
 * Builds the mobile/usercenter/servicemanageinit request, which takes no parameters: getObservable
 * just calls HttpPostService.servicemanageinit.
 */
package com.netease.nim.uikit.httpapi;

import com.netease.nim.uikit.http.HttpPostService;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.Api.BaseApi;

import retrofit2.Retrofit;

import rx.Observable;

/**
 * 我的服务-查询服务管理界面数据
 */
public class ServicemanageApi extends BaseApi {

    public ServicemanageApi() {
        setMethod("mobile/usercenter/servicemanageinit");
    }

    /**
     * No setter feeds this call, so it can be requested right after construction.
     */
    @Override
    public Observable getObservable(Retrofit retrofit) {
        return retrofit.create(HttpPostService.class).servicemanageinit();
    }
}
