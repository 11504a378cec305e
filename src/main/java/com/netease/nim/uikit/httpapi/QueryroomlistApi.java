/*
 * Builds the mobile/chatroomindex/querylist request, sending the Object-valued map from setMap to
 * HttpPostService.queryroomlist.
 */
package com.netease.nim.uikit.httpapi;

import com.netease.nim.uikit.http.HttpPostService;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.Api.BaseApi;

import java.util.Map;

import retrofit2.Retrofit;

import rx.Observable;

/**
 * 聊天室广告栏根据分类查询聊天室列表
 */
public class QueryroomlistApi extends BaseApi {

    private Map<String, Object> map;

    public QueryroomlistApi() {
        setMethod("mobile/chatroomindex/querylist");
    }

    public Map<String, Object> getMap() {
        return map;
    }

    public void setMap(Map<String, Object> map) {
        this.map = map;
    }

    /**
     * The map is fetched here, so it has to be stored through setMap first.
     */
    @Override
    public Observable getObservable(Retrofit retrofit) {
        return retrofit.create(HttpPostService.class).queryroomlist(getMap());
    }
}
