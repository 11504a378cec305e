/*
 * Calls HttpPostService.getchatrewardpackgift with no arguments once the constructor has set the
 * "mobile/mybackpack/chatrewardpack" path through setMethod and passed false to setShowProgress.
 */
package com.netease.nim.uikit.httpapi;

import com.netease.nim.uikit.http.HttpPostService;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.Api.BaseApi;

import retrofit2.Retrofit;

import rx.Observable;

public class ChatRoomBackpackGiftApi extends BaseApi {
    public ChatRoomBackpackGiftApi() {
        setMethod("mobile/mybackpack/chatrewardpack");
        setShowProgress(false);//屏蔽弹框
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        // The service method name differs from the last path segment, so searching for one will
        // not find the other.
        return retrofit.create(HttpPostService.class).getchatrewardpackgift();
    }
}
