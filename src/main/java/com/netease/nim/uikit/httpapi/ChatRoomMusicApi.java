/*
 * Wraps the parameterless chatRoomMusic call of HttpPostService under the
 * "mobile/chatroomoperate/musiclist" path, and declares the result as Observable<String> instead
 * of a raw Observable.
 */
package com.netease.nim.uikit.httpapi;

import com.netease.nim.uikit.http.HttpPostService;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.Api.BaseApi;

import retrofit2.Retrofit;

import rx.Observable;

public class ChatRoomMusicApi extends BaseApi {
    public ChatRoomMusicApi() {
        setMethod("mobile/chatroomoperate/musiclist");
    }

    @Override
    public Observable<String> getObservable(Retrofit retrofit) {
        return retrofit.create(HttpPostService.class).chatRoomMusic();
    }
}
