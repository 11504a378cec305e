/*
 * Builds the mobile/usercenter/servicecertifyinit request, sending a Map<String, String> of
 * parameters to HttpPostService.servicecertifyinit.
 */
package com.netease.nim.uikit.httpapi;

import com.netease.nim.uikit.http.HttpPostService;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.Api.BaseApi;

import java.util.Map;

import retrofit2.Retrofit;

import rx.Observable;

/**
 * 我的服务-初始化服务认证界面
 */
public class ServicecertifyApi extends BaseApi {

    private Map<String, String> map;

    public ServicecertifyApi() {
        setMethod("mobile/usercenter/servicecertifyinit");
    }

    public Map<String, String> getMap() {
        return map;
    }

    public void setMap(Map<String, String> map) {
        this.map = map;
    }

    /**
     * getMap is read at call time, so the parameters must be stored through setMap first.
     */
    @Override
    public Observable getObservable(Retrofit retrofit) {
        return retrofit.create(HttpPostService.class).servicecertifyinit(getMap());
    }
}
