/*
 * Builds the mobile/companion/querycommentlist request: the path is set in the constructor and the
 * map from setMap goes to HttpPostService.querycommentlist.
 */
package com.netease.nim.uikit.httpapi;

import com.netease.nim.uikit.http.HttpPostService;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.Api.BaseApi;

import java.util.Map;

import retrofit2.Retrofit;

import rx.Observable;

/**
 * 查看该用户的评论列表
 */
public class QueryCommentApi extends BaseApi {

    private Map<String, Object> map;

    public QueryCommentApi() {
        setMethod("mobile/companion/querycommentlist");
    }

    public Map<String, Object> getMap() {
        return map;
    }

    public void setMap(Map<String, Object> map) {
        this.map = map;
    }

    /**
     * Creates the service proxy and passes the map held at call time; set it before calling.
     */
    @Override
    public Observable getObservable(Retrofit retrofit) {
        return retrofit.create(HttpPostService.class).querycommentlist(getMap());
    }
}
