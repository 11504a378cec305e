/*
 * Requests crystal balance records by passing the stored map to
 * HttpPostService.crystalbalancerecord; the usercenter record path is set at construction.
 */
package com.netease.nim.uikit.httpapi;

import com.netease.nim.uikit.http.HttpPostService;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.Api.BaseApi;

import java.util.Map;

import retrofit2.Retrofit;

import rx.Observable;

/**
 * 钻石充值（钻石记录详情  扣费和回收）
 */
public class CrystalbalancerecordApi extends BaseApi {

    private Map<String, Object> map;

    public CrystalbalancerecordApi() {
        setMethod("mobile/usercenter/crystalbalancerecord");
    }

    public Map<String, Object> getMap() {
        return map;
    }

    public void setMap(Map<String, Object> map) {
        this.map = map;
    }

    /**
     * The map is read at call time through getMap, so later setMap calls change what the next
     * observable sends.
     */
    @Override
    public Observable getObservable(Retrofit retrofit) {
        return retrofit.create(HttpPostService.class).crystalbalancerecord(getMap());
    }
}
