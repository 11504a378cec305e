/*
 * Fetches a fixed set of public configuration values: the constructor sets the request path, and
 * getObservable returns the observable from the matching service call.
 */
package com.netease.nim.uikit.httpapi;

import com.netease.nim.uikit.http.HttpPostService;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.Api.StaInfoBaseApi;

import retrofit2.Retrofit;

import rx.Observable;

public class GetPubConfigApi extends StaInfoBaseApi {

    public GetPubConfigApi() {
        // The four wanted keys are written into the path as repeated pubConfigKeys[] query
        // parameters, because getPubConfig takes no arguments.
        setMethod("DDConfig/getPubConfig?pubConfigKeys[]=applogAccessKeyID&pubConfigKeys[]=applogAccessKeySecret&pubConfigKeys[]=applogproject&pubConfigKeys[]=applogandroidlogstore");
    }

    @Override
    public Observable<String> getObservable(Retrofit retrofit) {
        HttpPostService httpService = retrofit.create(HttpPostService.class);
        return httpService.getPubConfig();
    }
}
