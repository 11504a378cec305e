/*
 * Calls HttpPostService.getallserviceCategory with no arguments under the
 * "mobile/chatroomoperate/getallserviceCategory" path, with false passed to setShowProgress; this
 * path mixes case in its last segment, unlike most of its neighbours.
 */
package com.netease.nim.uikit.httpapi;

import com.netease.nim.uikit.http.HttpPostService;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.Api.BaseApi;

import retrofit2.Retrofit;

import rx.Observable;

public class GetChatRoomAllCategoryApi extends BaseApi {
    public GetChatRoomAllCategoryApi() {
        setMethod("mobile/chatroomoperate/getallserviceCategory");
        setShowProgress(false);
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        return retrofit.create(HttpPostService.class).getallserviceCategory();
    }
}
