/*
 * Parameterless request for the personal settings configuration. The constructor registers the
 * path, and getObservable calls HttpPostService.personconfiginit with no arguments, so the
 * instance holds no state.
 */
package com.netease.nim.uikit.httpapi;

import com.netease.nim.uikit.http.HttpPostService;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.Api.BaseApi;

import retrofit2.Retrofit;

import rx.Observable;

/**
 * 设置-----> 个人设置配置
 */
public class SettingconfigApi extends BaseApi {

    public SettingconfigApi() {
        setMethod("mobile/usercenter/personconfiginit");
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        return retrofit.create(HttpPostService.class).personconfiginit();
    }
}
