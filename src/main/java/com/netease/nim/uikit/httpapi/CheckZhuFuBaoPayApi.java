/*
 * Sends a caller-built okhttp RequestBody to HttpPostService.checkAlipay under the
 * "mobile/alipay/checkalipay" path, and the constructor passes false to setBack, setOutside and
 * setCancel.
 */
package com.netease.nim.uikit.httpapi;

import com.netease.nim.uikit.http.HttpPostService;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.Api.BaseApi;

import okhttp3.RequestBody;

import retrofit2.Retrofit;

import rx.Observable;

public class CheckZhuFuBaoPayApi extends BaseApi {

    /**
     * The body is forwarded exactly as set. This class adds no fields and no encoding, so the
     * caller alone decides what the body contains, and it must be set before getObservable runs.
     */
    private RequestBody requestBody;

    public RequestBody getRequestBody() {
        return requestBody;
    }

    public void setRequestBody(RequestBody requestBody) {
        this.requestBody = requestBody;
    }

    public CheckZhuFuBaoPayApi(){
        setMethod("mobile/alipay/checkalipay");
        setBack(false);
        setOutside(false);
        setCancel(false);
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        return retrofit.create(HttpPostService.class).checkAlipay(getRequestBody());
    }
}
