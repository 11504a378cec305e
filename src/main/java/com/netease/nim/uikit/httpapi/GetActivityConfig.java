/*
 * Calls HttpPostService.getactivityconfig with no arguments under the
 * "mobile/activity/getactivityconfig" path. The constructor passes false to both setBack and
 * setShowProgress, but leaves outside and cancel at the base values.
 */
package com.netease.nim.uikit.httpapi;

import com.netease.nim.uikit.http.HttpPostService;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.Api.BaseApi;

import retrofit2.Retrofit;

import rx.Observable;

public class GetActivityConfig extends BaseApi {
    public GetActivityConfig(){
        setMethod("mobile/activity/getactivityconfig");
        setBack(false);
        setShowProgress(false);
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        return retrofit.create(HttpPostService.class).getactivityconfig();
    }
}
