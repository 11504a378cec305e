/*
 * Wraps the AndroidEquipmentInfo/UserCenter/SaveEquipmentId call as a DPushBaseApi, a base
 * distinct from BaseApi and NewBaseApi, producing a String-typed observable from a parameter map.
 */
package com.netease.nim.uikit.httpapi;

import com.netease.nim.uikit.http.HttpPostService;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.Api.DPushBaseApi;

import java.util.Map;

import retrofit2.Retrofit;

import rx.Observable;

/**
 * 保存设备ID
 */
public class GetSaveEquipmentIdApi extends DPushBaseApi {

    private Map<String, Object> map;

    public GetSaveEquipmentIdApi() {
        setMethod("AndroidEquipmentInfo/UserCenter/SaveEquipmentId");
    }

    public Map<String, Object> getMap() {
        return map;
    }

    public void setMap(Map<String, Object> map) {
        this.map = map;
    }

    /**
     * Hands the current map to saveEquipmentId on a Retrofit proxy of HttpPostService; set it
     * first or null is sent.
     */
    @Override
    public Observable<String> getObservable(Retrofit retrofit) {
        return retrofit.create(HttpPostService.class).saveEquipmentId(getMap());
    }
}
