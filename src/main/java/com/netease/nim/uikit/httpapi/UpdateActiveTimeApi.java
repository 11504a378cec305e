/*
 * Reports active time to the message service. setOnlineType stores a plain string, and
 * getObservable passes it as the only argument to HttpPostService.updateactivetime.
 */
package com.netease.nim.uikit.httpapi;

import com.netease.nim.uikit.http.HttpPostService;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.Api.BaseApi;

import retrofit2.Retrofit;

import rx.Observable;

/**
 * 开启心跳—正在聊天
 */
public class UpdateActiveTimeApi extends BaseApi {

    /**
     * Null until setOnlineType is called.
     */
    private String onlineType;

    public UpdateActiveTimeApi() {
        setMethod("mobile/message/updateactivetime");
    }

    public String getOnlineType() {
        return onlineType;
    }

    public void setOnlineType(String onlineType) {
        this.onlineType = onlineType;
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        return retrofit.create(HttpPostService.class).updateactivetime(getOnlineType());
    }
}
