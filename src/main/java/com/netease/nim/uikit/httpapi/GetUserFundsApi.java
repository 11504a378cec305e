/*
 * Requests the current user's fund details through NewBaseApi. It takes no parameters, so the path
 * set here and the argument-free service call fully define the request.
 */
package com.netease.nim.uikit.httpapi;

import com.netease.nim.uikit.http.HttpPostService;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.Api.NewBaseApi;

import retrofit2.Retrofit;

import rx.Observable;

/**
 * 请求用户资金信息
 *
 */

public class GetUserFundsApi extends NewBaseApi {


    public GetUserFundsApi() {
        setMethod("api/User/GetUserFunds");
        setShowProgress(false);
    }

    @Override
    public Observable<String> getObservable(Retrofit retrofit) {
        // A new service proxy is created from the given Retrofit each time this runs.
        HttpPostService service = retrofit.create(HttpPostService.class);
        return service.GetUserFunds();
    }
}
