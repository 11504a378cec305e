/*
 * Builds the mobile/dynamic/dynamiclike request, which sends two String arguments, id and type, to
 * HttpPostService.querydynamiclike rather than a map.
 */
package com.netease.nim.uikit.httpapi;

import com.netease.nim.uikit.http.HttpPostService;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.Api.BaseApi;

import retrofit2.Retrofit;

import rx.Observable;

/**
 * 动态点赞
 */
public class QueryDynamicLikeApi extends BaseApi {

    /**
     * Passed as the first argument of querydynamiclike.
     */
    private String id;
    /**
     * Passed as the second argument, after id.
     */
    private String type;
    private int position;

    public QueryDynamicLikeApi() {
        setMethod("mobile/dynamic/dynamiclike");
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * Both values are read here in the order id then type, so set them before calling; swapping
     * the getters would swap the arguments the service receives.
     */
    @Override
    public Observable getObservable(Retrofit retrofit) {
        return retrofit.create(HttpPostService.class).querydynamiclike(getId(), getType());
    }
}
