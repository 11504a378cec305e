/*
 * Built on NewBaseApi, it calls HttpPostService.getOnlineCustomerServiceConfig with no arguments
 * under the "api/SysConfig/GetIDByIDCode" path. The path does not match the class or method name,
 * and progress is enabled with true.
 */
package com.netease.nim.uikit.httpapi;

import com.netease.nim.uikit.http.HttpPostService;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.Api.NewBaseApi;

import retrofit2.Retrofit;

import rx.Observable;

public class GetOnlineCustomerServiceConfigApi extends NewBaseApi {
    public GetOnlineCustomerServiceConfigApi() {
        setMethod("api/SysConfig/GetIDByIDCode");
        setShowProgress(true);
    }

    @Override
    public Observable<String> getObservable(Retrofit retrofit) {
        return retrofit.create(HttpPostService.class).getOnlineCustomerServiceConfig();
    }
}
