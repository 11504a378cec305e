/*
 * Fetches mic entry information for one dispatch by sending the stored dispatch id string to
 * HttpPostService.dispatchInfo, with the endpoint path fixed in the constructor.
 */
package com.netease.nim.uikit.httpapi;

import com.netease.nim.uikit.http.HttpPostService;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.Api.BaseApi;

import retrofit2.Retrofit;

import rx.Observable;

/**
 * 调度中心获取入麦信息
 */
public class DispatchInfoApi extends BaseApi {

    /**
     * Null until setDispatchId runs; getObservable passes it on as is.
     */
    private String dispatchId;

    public DispatchInfoApi() {
        setMethod("mobile/chatroomoperate/dispatchInfo");
    }

    public String getDispatchId() {
        return dispatchId;
    }

    public void setDispatchId(String dispatchId) {
        this.dispatchId = dispatchId;
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        return retrofit.create(HttpPostService.class).dispatchInfo(getDispatchId());
    }
}
