/*
 * Issues the parameterless clearvisitorlist call of HttpPostService; the constructor registers the
 * "mobile/usercenter/clearvisitorlist" path, and getObservable creates the service from the given
 * Retrofit.
 */
package com.netease.nim.uikit.httpapi;

import com.netease.nim.uikit.http.HttpPostService;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.Api.BaseApi;

import retrofit2.Retrofit;

import rx.Observable;

public class ClearVisitorsApi extends BaseApi {
    public ClearVisitorsApi() {
        setMethod("mobile/usercenter/clearvisitorlist");
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        return retrofit.create(HttpPostService.class).clearvisitorlist();
    }
}
