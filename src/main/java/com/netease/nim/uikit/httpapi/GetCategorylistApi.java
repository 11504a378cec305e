/*
 * Requests the chat room category list: the constructor sets the categorylist path, and
 * getObservable calls HttpPostService.getcategorylist with no arguments, so no setup is needed.
 */
package com.netease.nim.uikit.httpapi;

import com.netease.nim.uikit.http.HttpPostService;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.Api.BaseApi;

import retrofit2.Retrofit;

import rx.Observable;

/**
 * 获取分类列表
 */
public class GetCategorylistApi extends BaseApi {

    public GetCategorylistApi() {
        setMethod("mobile/chatroomindex/categorylist");
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        return retrofit.create(HttpPostService.class).getcategorylist();
    }
}
