/*
 * Updates a dispatch task in a chat room. The parameters are held in the updateDispatch map, and
 * getObservable passes them to HttpPostService.updateDispatch.
 */
package com.netease.nim.uikit.httpapi;

import com.netease.nim.uikit.http.HttpPostService;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.Api.BaseApi;

import java.util.Map;

import retrofit2.Retrofit;

import rx.Observable;

/**
 * 更新当前调度中出话筒中的任务
 */
public class UpdatedispatchApi extends BaseApi {

    /**
     * Set through setUpdateDispatch; null until then, and held by reference after it.
     */
    private Map<String, Object> updateDispatch;

    public UpdatedispatchApi() {
        setMethod("mobile/chatroomoperate/updateDispatch");
    }

    public Map<String, Object> getUpdateDispatch() {
        return updateDispatch;
    }

    public void setUpdateDispatch(Map<String, Object> updateDispatch) {
        this.updateDispatch = updateDispatch;
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        return retrofit.create(HttpPostService.class).updateDispatch(getUpdateDispatch());
    }
}
