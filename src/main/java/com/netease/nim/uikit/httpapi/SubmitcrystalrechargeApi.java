/*
 * Submits a crystal recharge. The constructor registers the usercenter path, setMap stores an
 * Object-valued parameter map, and getObservable passes that map to
 * HttpPostService.submitcrystalrecharge.
 */
package com.netease.nim.uikit.httpapi;

import com.netease.nim.uikit.http.HttpPostService;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.Api.BaseApi;

import java.util.Map;

import retrofit2.Retrofit;

import rx.Observable;

/**
 * 提交钻石充值
 */
public class SubmitcrystalrechargeApi extends BaseApi {

    private Map<String, Object> map;

    public SubmitcrystalrechargeApi() {
        setMethod("mobile/usercenter/submitcrystalrecharge");
    }

    public Map<String, Object> getMap() {
        return map;
    }

    public void setMap(Map<String, Object> map) {
        this.map = map;
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        // Only the map reference is held, so edits the caller makes to the map before this call
        // are included in the request.
        return retrofit.create(HttpPostService.class).submitcrystalrecharge(getMap());
    }
}
