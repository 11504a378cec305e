/*
 * Builds the mobile/usercenter/removebindingwechatqq request, sending one type string to
 * HttpPostService.removeBindingWechatQQ.
 */
package com.netease.nim.uikit.httpapi;

import com.netease.nim.uikit.http.HttpPostService;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.Api.BaseApi;

import retrofit2.Retrofit;

import rx.Observable;

/**
 * 账号绑定----> 取消微信或QQ绑定
 */
public class RemoveWechatQQApi extends BaseApi {

    /**
     * The only value sent with the request, as the single argument of removeBindingWechatQQ.
     */
    private String type;

    public RemoveWechatQQApi() {
        setMethod("mobile/usercenter/removebindingwechatqq");
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Reads type at call time, so setType must run first.
     */
    @Override
    public Observable getObservable(Retrofit retrofit) {
        return retrofit.create(HttpPostService.class).removeBindingWechatQQ(getType());
    }
}
