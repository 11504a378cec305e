/*
 * Calls HttpPostService.getchatroomgirf with no arguments once the constructor has set the
 * "mobile/chatroomoperate/getgiftlist" path and passed false to setShowProgress.
 */
package com.netease.nim.uikit.httpapi;

import com.netease.nim.uikit.http.HttpPostService;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.Api.BaseApi;

import retrofit2.Retrofit;

import rx.Observable;

public class ChatRoomGetGiftApi extends BaseApi {
    public ChatRoomGetGiftApi() {
        setMethod("mobile/chatroomoperate/getgiftlist");
        setShowProgress(false);//屏蔽弹框
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        // The service method is named getchatroomgirf while the path ends in getgiftlist, so
        // search by both names.
        return retrofit.create(HttpPostService.class).getchatroomgirf();
    }
}
