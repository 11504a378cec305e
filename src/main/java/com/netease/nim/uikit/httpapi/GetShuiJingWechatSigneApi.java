/*
 * Requests WeChat Pay prepay info for a recharge. The caller sets actualPayment, and getObservable
 * passes it to the service's prepay call.
 */
package com.netease.nim.uikit.httpapi;

import com.netease.nim.uikit.http.HttpPostService;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.Api.BaseApi;

import retrofit2.Retrofit;

import rx.Observable;

public class GetShuiJingWechatSigneApi extends BaseApi {
    /**
     * Amount sent with the prepay request; it stays null until setActualPayment is called.
     */
    private String actualPayment;

    public String getActualPayment() {
        return actualPayment;
    }

    public void setActualPayment(String actualPayment) {
        this.actualPayment = actualPayment;
    }

    public GetShuiJingWechatSigneApi() {
        setMethod("mobile/wechatpay/getprepayinfoforrecharge");
        // The back, outside and cancel flags are all set to false, the same as the Alipay recharge
        // request.
        setBack(false);
        setOutside(false);
        setCancel(false);
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        // The amount is read at build time, so set it before the request is made or null goes to
        // the service.
        HttpPostService httpService = retrofit.create(HttpPostService.class);
        return httpService.getPrepayInfoForRecharge(getActualPayment());
    }
}
