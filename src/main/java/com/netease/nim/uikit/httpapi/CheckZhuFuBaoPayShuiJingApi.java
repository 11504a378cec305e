/*
 * Forwards a caller-built okhttp RequestBody to HttpPostService.rechargeCheckAlipay under the
 * "mobile/alipay/rechargecheckalipay" path, with false passed to setBack, setOutside and
 * setCancel.
 */
package com.netease.nim.uikit.httpapi;

import com.netease.nim.uikit.http.HttpPostService;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.Api.BaseApi;

import okhttp3.RequestBody;

import retrofit2.Retrofit;

import rx.Observable;

public class CheckZhuFuBaoPayShuiJingApi extends BaseApi {

    /**
     * getObservable hands this body to rechargeCheckAlipay unchanged and reads it only at that
     * moment, so setRequestBody has to come first; if it does not, null is sent.
     */
    private RequestBody requestBody;

    public RequestBody getRequestBody() {
        return requestBody;
    }

    public void setRequestBody(RequestBody requestBody) {
        this.requestBody = requestBody;
    }

    public CheckZhuFuBaoPayShuiJingApi(){
        setMethod("mobile/alipay/rechargecheckalipay");
        setBack(false);
        setOutside(false);
        setCancel(false);
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        return retrofit.create(HttpPostService.class).rechargeCheckAlipay(getRequestBody());
    }
}
