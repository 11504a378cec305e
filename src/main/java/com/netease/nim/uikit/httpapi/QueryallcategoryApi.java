/*
 * Fetches all categories. The constructor sets only the path, so every other flag keeps the base
 * class default, and getObservable returns queryallcategory.
 */
package com.netease.nim.uikit.httpapi;

import com.netease.nim.uikit.http.HttpPostService;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.Api.BaseApi;

import retrofit2.Retrofit;

import rx.Observable;

/**
 * 查询全部分类
 */

public class QueryallcategoryApi extends BaseApi {

    public QueryallcategoryApi() {
        setMethod("mobile/index/queryallcategory");

    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        return retrofit.create(HttpPostService.class).queryallcategory();
    }
}
