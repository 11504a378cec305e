/*
 * Built on NewBaseApi, it sends the stored id to HttpPostService.queryDynamicDetail under the
 * "api/MobileDynamic/usercenter/DynamicDetail" path, with progress turned off in the constructor.
 */
package com.netease.nim.uikit.httpapi;

import com.netease.nim.uikit.http.HttpPostService;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.Api.NewBaseApi;

import retrofit2.Retrofit;

import rx.Observable;

public class DynamicDetailApi extends NewBaseApi {
    /**
     * getObservable reads this id only when it runs, so setId has to come first; if it is never
     * set, null reaches queryDynamicDetail.
     */
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public DynamicDetailApi() {
        setMethod("api/MobileDynamic/usercenter/DynamicDetail");
        setShowProgress(false);
    }

    @Override
    public Observable<String> getObservable(Retrofit retrofit) {
        return retrofit.create(HttpPostService.class).queryDynamicDetail(getId());
    }
}
