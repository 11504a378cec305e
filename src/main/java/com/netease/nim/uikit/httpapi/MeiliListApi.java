/*
 * Fetches the charm-value ranking for a chat room. The caller sets roomIdcode, and getObservable
 * passes it to meililist and returns the resulting observable.
 */
package com.netease.nim.uikit.httpapi;

import com.netease.nim.uikit.http.HttpPostService;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.Api.BaseApi;

import retrofit2.Retrofit;

import rx.Observable;

/**
 * 魅力值排行榜单
 */

public class MeiliListApi extends BaseApi {
    /**
     * Room identifier for the ranking. It is read at request time and stays null until
     * setRoomIdcode is called.
     */
    private String roomIdcode;

    public String getRoomIdcode() {
        return roomIdcode;
    }

    public void setRoomIdcode(String roomIdcode) {
        this.roomIdcode = roomIdcode;
    }

    public MeiliListApi() {
        setMethod("mobile/chatroomoperate/getcharmlist");
        setShowProgress(false);
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        return retrofit.create(HttpPostService.class).meililist(getRoomIdcode());
    }
}
