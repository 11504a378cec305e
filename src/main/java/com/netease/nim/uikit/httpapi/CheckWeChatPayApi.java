/*
 * Checks an order through HttpPostService.checkOrder under the "mobile/wechatpay/checkorder" path,
 * sending the order number stored on the instance and passing false to setBack, setOutside and
 * setCancel.
 */
package com.netease.nim.uikit.httpapi;

import com.netease.nim.uikit.http.HttpPostService;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.Api.BaseApi;

import retrofit2.Retrofit;

import rx.Observable;

public class CheckWeChatPayApi extends BaseApi {

    /**
     * getObservable reads this field only when it runs, so setOrderNumber must be called first; if
     * it is never set, null is passed to checkOrder.
     */
    private String orderNumber;

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String string) {
        this.orderNumber = string;
    }

    public CheckWeChatPayApi(){
        setMethod("mobile/wechatpay/checkorder");
        setBack(false);
        setOutside(false);
        setCancel(false);
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        return retrofit.create(HttpPostService.class).checkOrder(getOrderNumber());
    }
}
