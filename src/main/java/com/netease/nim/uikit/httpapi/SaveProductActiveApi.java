/*
 * Builds the mobile/usercenter/saveproductactive request: the path is registered in the
 * constructor and the Object-valued map from setMap goes to HttpPostService.saveproductactive.
 */
package com.netease.nim.uikit.httpapi;

import com.netease.nim.uikit.http.HttpPostService;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.Api.BaseApi;

import java.util.Map;

import retrofit2.Retrofit;

import rx.Observable;

/**
 * 服务语音设置---》 留言板服务语音设置第一次进来需要查询后台开通默认值的开通或关闭
 */
public class SaveProductActiveApi extends BaseApi {

    private Map<String, Object> map;

    public SaveProductActiveApi() {
        setMethod("mobile/usercenter/saveproductactive");
    }

    public Map<String, Object> getMap() {
        return map;
    }

    public void setMap(Map<String, Object> map) {
        this.map = map;
    }

    /**
     * The map is read at call time, so the values to save must be set through setMap before this
     * runs.
     */
    @Override
    public Observable getObservable(Retrofit retrofit) {
        return retrofit.create(HttpPostService.class).saveproductactive(getMap());
    }
}
