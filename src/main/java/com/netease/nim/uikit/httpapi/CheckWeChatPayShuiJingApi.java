/*
 * Sends the stored order number to HttpPostService.rechargeCheckOrder under the
 * "mobile/wechatpay/rechargecheckorder" path, and the constructor passes false to setBack,
 * setOutside and setCancel.
 */
package com.netease.nim.uikit.httpapi;

import com.netease.nim.uikit.http.HttpPostService;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.Api.BaseApi;

import retrofit2.Retrofit;

import rx.Observable;

public class CheckWeChatPayShuiJingApi extends BaseApi {

    /**
     * This field is read only when getObservable runs, so call setOrderNumber before the request
     * is built; otherwise rechargeCheckOrder receives null.
     */
    private String orderNumber;

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String string) {
        this.orderNumber = string;
    }

    public CheckWeChatPayShuiJingApi(){
        setMethod("mobile/wechatpay/rechargecheckorder");
        setBack(false);
        setOutside(false);
        setCancel(false);
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        return retrofit.create(HttpPostService.class).rechargeCheckOrder(getOrderNumber());
    }
}
