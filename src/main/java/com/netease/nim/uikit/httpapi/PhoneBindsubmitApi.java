/*
 * Builds the mobile/usercenter/phonebindingsubmit request; its parameters are a Map<String,
 * String>, not the Object-valued map many classes here use, and go to
 * HttpPostService.phonebindingsubmit.
 */
package com.netease.nim.uikit.httpapi;

import com.netease.nim.uikit.http.HttpPostService;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.Api.BaseApi;

import java.util.Map;

import retrofit2.Retrofit;

import rx.Observable;

/**
 * 账号绑定---》手机号绑定状态
 */
public class PhoneBindsubmitApi extends BaseApi {

    private Map<String, String> map;

    public PhoneBindsubmitApi() {
        setMethod("mobile/usercenter/phonebindingsubmit");
    }

    public Map<String, String> getMap() {
        return map;
    }

    public void setMap(Map<String, String> map) {
        this.map = map;
    }

    /**
     * Sends whatever map setMap last stored, so callers fill and set it before asking for the
     * Observable.
     */
    @Override
    public Observable getObservable(Retrofit retrofit) {
        return retrofit.create(HttpPostService.class).phonebindingsubmit(getMap());
    }
}
