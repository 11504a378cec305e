/*
 * Requests getcontributionlist for one room code: the constructor sets the
 * "mobile/chatroomoperate/getcontributionlist" path and disables progress, and getObservable
 * passes the stored code to contributionlist.
 */
package com.netease.nim.uikit.httpapi;

import com.netease.nim.uikit.http.HttpPostService;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.Api.BaseApi;

import retrofit2.Retrofit;

import rx.Observable;

public class ContributionListApi extends BaseApi {

    /**
     * getObservable reads this value only when it runs, so setRoomIdcode must be called before the
     * request is built or null is sent.
     */
    private String roomIdcode;

    public String getRoomIdcode() {
        return roomIdcode;
    }

    public void setRoomIdcode(String string) {
        this.roomIdcode = string;
    }

    public ContributionListApi() {
        setMethod("mobile/chatroomoperate/getcontributionlist");
        setShowProgress(false);
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        return retrofit.create(HttpPostService.class).contributionlist(getRoomIdcode());
    }
}
