/*
 * Builds the mobile/usercenter/productskillconfiginit request; the constructor registers the path
 * and getObservable forwards the String-valued map from setMap to
 * HttpPostService.productskillconfiginit.
 */
package com.netease.nim.uikit.httpapi;

import com.netease.nim.uikit.http.HttpPostService;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.Api.BaseApi;

import java.util.Map;

import retrofit2.Retrofit;

import rx.Observable;

/**
 * 服务语音设置---》查询会员产品服务配置
 */
public class ProductskillconfigApi extends BaseApi {

    private Map<String, String> map;

    public ProductskillconfigApi() {
        setMethod("mobile/usercenter/productskillconfiginit");
    }

    public Map<String, String> getMap() {
        return map;
    }

    public void setMap(Map<String, String> map) {
        this.map = map;
    }

    /**
     * Because the map is only read here, any change made through setMap after this call is not
     * part of the returned Observable's request.
     */
    @Override
    public Observable getObservable(Retrofit retrofit) {
        return retrofit.create(HttpPostService.class).productskillconfiginit(getMap());
    }
}
