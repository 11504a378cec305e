/*
 * Built on NewBaseApi, it calls HttpPostService.getAndroidAuditConfig with no arguments under the
 * "api/SysConfig/GetAndroidAuditConfig" path, passes false to setShowProgress and types the result
 * as Observable<String>.
 */
package com.netease.nim.uikit.httpapi;

import com.netease.nim.uikit.http.HttpPostService;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.Api.NewBaseApi;

import retrofit2.Retrofit;

import rx.Observable;

public class GetAndroidAuditConfigApi extends NewBaseApi {
    public GetAndroidAuditConfigApi() {
        setMethod("api/SysConfig/GetAndroidAuditConfig");
        setShowProgress(false);
    }

    @Override
    public Observable<String> getObservable(Retrofit retrofit) {
        return retrofit.create(HttpPostService.class).getAndroidAuditConfig();
    }
}
