/*
 * Fetches the home chat-room list. The constructor sets the path with the back flag off, and
 * getObservable returns the queryhomechatroom observable.
 */
package com.netease.nim.uikit.httpapi;

import com.netease.nim.uikit.http.HttpPostService;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.Api.BaseApi;

import retrofit2.Retrofit;

import rx.Observable;

/**
 * 聊天室
 */

public class QueryHomeChatRoomApi extends BaseApi {
    public QueryHomeChatRoomApi() {
        setMethod("mobile/index/querychatlist");
        setBack(false);
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        return retrofit.create(HttpPostService.class).queryhomechatroom();
    }
}
