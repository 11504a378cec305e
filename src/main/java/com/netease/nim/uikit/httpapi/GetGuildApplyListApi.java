/*
 * Wraps the api/Guild/UserCenter/GetGuildApplyList call as a NewBaseApi, which unlike the BaseApi
 * classes declares an observable typed to String.
 */
package com.netease.nim.uikit.httpapi;

import com.netease.nim.uikit.http.HttpPostService;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.Api.NewBaseApi;

import java.util.Map;

import retrofit2.Retrofit;

import rx.Observable;

/**
 * 家族申请列表
 */
public class GetGuildApplyListApi extends NewBaseApi {

    /**
     * Parameters are kept here and sent only when getObservable runs, so the map should be
     * complete before that.
     */
    private Map<String, Object> map;

    public GetGuildApplyListApi() {
        setMethod("api/Guild/UserCenter/GetGuildApplyList");
    }

    public Map<String, Object> getMap() {
        return map;
    }

    public void setMap(Map<String, Object> map) {
        this.map = map;
    }

    /**
     * Passes the map straight to getguildapplylist on a Retrofit proxy of HttpPostService; null if
     * setMap was never called.
     */
    @Override
    public Observable<String> getObservable(Retrofit retrofit) {
        return retrofit.create(HttpPostService.class).getguildapplylist(getMap());
    }
}
