/*
 * Requests signed Alipay order info for a recharge. The caller sets actualPayment first, and
 * getObservable then passes it to the service's recharge-signing call.
 */
package com.netease.nim.uikit.httpapi;

import com.netease.nim.uikit.http.HttpPostService;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.Api.BaseApi;

import retrofit2.Retrofit;

import rx.Observable;

public class GetShuiJingSigneApi extends BaseApi {
    /**
     * Amount sent with the signing request; it stays null until setActualPayment is called.
     */
    private String actualPayment;

    public String getActualPayment() {
        return actualPayment;
    }

    public void setActualPayment(String actualPayment) {
        this.actualPayment = actualPayment;
    }

    public GetShuiJingSigneApi() {
        setMethod("mobile/alipay/getalipaysignedorderinfoforrecharge");
        // The back, outside and cancel flags are all switched off for this request.
        setBack(false);
        setOutside(false);
        setCancel(false);
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        // actualPayment is read only here, when the request is built, so the setter must run
        // before this point or null is passed on.
        HttpPostService httpService = retrofit.create(HttpPostService.class);
        return httpService.getAlipaySignedOrderInfoForRecharge(getActualPayment());

    }
}
