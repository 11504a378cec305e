/*
 * Builds the mobile/eachother/querygiftlist request, passing the single otherUserId string to
 * HttpPostService.querygiftlist.
 */
package com.netease.nim.uikit.httpapi;

import com.netease.nim.uikit.http.HttpPostService;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.Api.BaseApi;

import retrofit2.Retrofit;

import rx.Observable;

/**
 * 打赏礼物名称
 */
public class QueryGiftListApi extends BaseApi {

    /**
     * The other user's id, sent as the only argument of the request.
     */
    private String otherUserId;

    public QueryGiftListApi() {
        setMethod("mobile/eachother/querygiftlist");
    }

    public String getOtherUserId() {
        return otherUserId;
    }

    public void setOtherUserId(String otherUserId) {
        this.otherUserId = otherUserId;
    }

    /**
     * Reads otherUserId at call time, so setOtherUserId must come first.
     */
    @Override
    public Observable getObservable(Retrofit retrofit) {
        return retrofit.create(HttpPostService.class).querygiftlist(getOtherUserId());
    }
}
