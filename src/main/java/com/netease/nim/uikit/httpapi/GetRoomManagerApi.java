/*
 * Wraps the api/ChatRoom/GetRoomManager call as a NewBaseApi that takes one roomId string and
 * yields a String-typed observable.
 */
package com.netease.nim.uikit.httpapi;

import com.netease.nim.uikit.http.HttpPostService;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.Api.NewBaseApi;

import retrofit2.Retrofit;

import rx.Observable;

public class GetRoomManagerApi extends NewBaseApi {

    /**
     * The only request input, read when getObservable runs and sent as null if never set.
     */
    private String roomId;

    public GetRoomManagerApi() {
        setMethod("api/ChatRoom/GetRoomManager");
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    @Override
    public Observable<String> getObservable(Retrofit retrofit) {
        return retrofit.create(HttpPostService.class).getRoomManager(getRoomId());
    }
}
