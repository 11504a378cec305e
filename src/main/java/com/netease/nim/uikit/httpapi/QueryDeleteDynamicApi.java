/*
 * Builds the mobile/dynamic/deletedynamic request, which sends a single String id rather than a
 * map; getObservable passes that id to HttpPostService.deletedynamic.
 */
package com.netease.nim.uikit.httpapi;

import com.netease.nim.uikit.http.HttpPostService;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.Api.BaseApi;

import retrofit2.Retrofit;

import rx.Observable;

/**
 * 删除动态
 */
public class QueryDeleteDynamicApi extends BaseApi {

    /**
     * Identifier of the dynamic to delete; it is the only value passed to the service method.
     */
    private String id;
    private int position;

    public QueryDeleteDynamicApi() {
        setMethod("mobile/dynamic/deletedynamic");
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * The id is read at call time, so setId must run before this.
     */
    @Override
    public Observable getObservable(Retrofit retrofit) {
        return retrofit.create(HttpPostService.class).deletedynamic(getId());
    }
}
