/*
 * Builds the mobile/usercenter/saveproductskillconfig request, sending a Map<String, String> of
 * parameters to HttpPostService.saveproductskillconfig.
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
public class SaveProductskillconfigApi extends BaseApi {

    private Map<String, String> map;

    public SaveProductskillconfigApi() {
        setMethod("mobile/usercenter/saveproductskillconfig");
    }

    public Map<String, String> getMap() {
        return map;
    }

    public void setMap(Map<String, String> map) {
        this.map = map;
    }

    /**
     * Only String values fit this map, unlike the Object-valued maps some classes here use; set it
     * before calling.
     */
    @Override
    public Observable getObservable(Retrofit retrofit) {
        return retrofit.create(HttpPostService.class).saveproductskillconfig(getMap());
    }
}
