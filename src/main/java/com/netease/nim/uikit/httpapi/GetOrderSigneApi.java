/*
 * Fetches signed order information by sending the stored order number to
 * HttpPostService.getAlipaySignedOrderInfo under the "mobile/alipay/getalipaysignedorderinfo"
 * path, and passes false to setBack, setOutside and setCancel.
 */
package com.netease.nim.uikit.httpapi;

import com.netease.nim.uikit.http.HttpPostService;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.Api.BaseApi;

import retrofit2.Retrofit;

import rx.Observable;

public class GetOrderSigneApi extends BaseApi {

    /**
     * This value is read only when getObservable runs, so setOrderNumber must be called before the
     * request is built; if it is never set, null is sent.
     */
    private String orderNumber;

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String string) {
        this.orderNumber = string;
    }

    public GetOrderSigneApi(){
        setMethod("mobile/alipay/getalipaysignedorderinfo");
        setBack(false);
        setOutside(false);
        setCancel(false);
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        return retrofit.create(HttpPostService.class).getAlipaySignedOrderInfo(getOrderNumber());
    }
}
