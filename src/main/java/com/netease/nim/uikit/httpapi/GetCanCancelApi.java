/*
 * Built on NewBaseApi, it calls HttpPostService.getcansubmit with no arguments under the
 * "api/CancelAccount/userCenter/CheckCancelAccountSubmit" path, with false passed to
 * setShowProgress; the service method name differs from the path.
 */
package com.netease.nim.uikit.httpapi;

import com.netease.nim.uikit.http.HttpPostService;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.Api.NewBaseApi;

import retrofit2.Retrofit;

import rx.Observable;

public class GetCanCancelApi extends NewBaseApi {
    public GetCanCancelApi() {
        setMethod("api/CancelAccount/userCenter/CheckCancelAccountSubmit");
        setShowProgress(false);
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        return retrofit.create(HttpPostService.class).getcansubmit();
    }
}
