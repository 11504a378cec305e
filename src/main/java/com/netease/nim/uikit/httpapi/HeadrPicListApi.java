/*
 * Fetches the avatar list. The constructor sets the path and turns the back flag off, and
 * getObservable returns the observable from headerPicList.
 */
package com.netease.nim.uikit.httpapi;

import com.netease.nim.uikit.http.HttpPostService;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.Api.BaseApi;

import retrofit2.Retrofit;

import rx.Observable;

/**
 * 头像列表
 */

public class HeadrPicListApi extends BaseApi {

    public HeadrPicListApi() {
        setMethod("mobile/usercenter/headerpiclist");
        setBack(false);
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        return retrofit.create(HttpPostService.class).headerPicList();
    }
}
