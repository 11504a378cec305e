/*
 * Builds the mobile/companion/querycompaniondetail request, forwarding a Map<String, String> of
 * parameters to HttpPostService.querycompaniondetail when getObservable is called.
 */
package com.netease.nim.uikit.httpapi;

import com.netease.nim.uikit.http.HttpPostService;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.Api.BaseApi;

import java.util.Map;

import retrofit2.Retrofit;

import rx.Observable;

/**
 * 查询陪练详情
 */
public class QueryCompaniondetailApi extends BaseApi {

    private Map<String, String> map;

    public QueryCompaniondetailApi() {
        setMethod("mobile/companion/querycompaniondetail");
    }

    public Map<String, String> getMap() {
        return map;
    }

    public void setMap(Map<String, String> map) {
        this.map = map;
    }

    /**
     * getMap is read here, so the parameters must be stored through setMap before the Observable
     * is requested.
     */
    @Override
    public Observable getObservable(Retrofit retrofit) {
        return retrofit.create(HttpPostService.class).querycompaniondetail(getMap());
    }
}
