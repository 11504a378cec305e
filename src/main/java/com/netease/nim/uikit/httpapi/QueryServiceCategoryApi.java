/*
 * Builds the mobile/index/queryadvertiselistofservicecategory request, sending one categoryId
 * string to HttpPostService.queryAdvertiseListOfServiceCategory.
 */
package com.netease.nim.uikit.httpapi;

import com.netease.nim.uikit.http.HttpPostService;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.Api.BaseApi;

import retrofit2.Retrofit;

import rx.Observable;

/**
 * 广告一级分类轮播图
 */
public class QueryServiceCategoryApi extends BaseApi {

    /**
     * The category whose advertisement list is requested; it is the only request argument.
     */
    private String categoryId;

    public QueryServiceCategoryApi() {
        setMethod("mobile/index/queryadvertiselistofservicecategory");
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    /**
     * Reads categoryId at call time, so setCategoryId must run before this.
     */
    @Override
    public Observable getObservable(Retrofit retrofit) {
        return retrofit.create(HttpPostService.class).queryAdvertiseListOfServiceCategory(getCategoryId());
    }
}
