/*
 * Builds the api/Cashier/QueryThirdPayStatus request on NewBaseApi, so getObservable returns an
 * Observable<String>; the map given to setMap is passed to HttpPostService.querythirdpaystatus.
 */
package com.netease.nim.uikit.httpapi;

import com.netease.nim.uikit.http.HttpPostService;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.Api.NewBaseApi;

import java.util.Map;

import retrofit2.Retrofit;

import rx.Observable;

public class QueryThirdPayStatusApi extends NewBaseApi {

    /**
     * Request parameters, passed unchanged to the service method.
     */
    private Map<String, Object> map;
    private int times;

    public QueryThirdPayStatusApi() {
        setMethod("api/Cashier/QueryThirdPayStatus");
    }

    public Map<String, Object> getMap() {
        return map;
    }

    public void setMap(Map<String, Object> map) {
        this.map = map;
    }

    public int getTimes() {
        return times;
    }

    public void setTimes(int times) {
        this.times = times;
    }

    /**
     * Only the map is sent with the request; it is read here, so it must be set before this method
     * is called.
     */
    @Override
    public Observable<String> getObservable(Retrofit retrofit) {
        return retrofit.create(HttpPostService.class).querythirdpaystatus(getMap());
    }
}
