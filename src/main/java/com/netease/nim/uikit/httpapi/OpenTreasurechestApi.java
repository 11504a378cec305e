/*
 * Opens a treasure chest through NewBaseApi. The caller sets activeId, then getObservable passes
 * it to OpenTreasurechest. Unlike most requests here, the progress flag is turned on.
 */
package com.netease.nim.uikit.httpapi;

import com.netease.nim.uikit.http.HttpPostService;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.Api.NewBaseApi;

import retrofit2.Retrofit;

import rx.Observable;

/**
 * 开启宝箱
 */

public class OpenTreasurechestApi extends NewBaseApi {

    /**
     * Identifier sent with the open-chest request. It is read only when getObservable runs and is
     * null until setActiveId is called.
     */
    private String activeId;

    public String getActiveId() {
        return activeId;
    }

    public void setActiveId(String activeId) {
        this.activeId = activeId;
    }


    public OpenTreasurechestApi() {
        setMethod("api/Treasureches/OpenTreasurechest");
        setShowProgress(true);
    }

    @Override
    public Observable<String> getObservable(Retrofit retrofit) {
        // A new service proxy is created from the given Retrofit on every call.
        HttpPostService service = retrofit.create(HttpPostService.class);
        return service.OpenTreasurechest(getActiveId());
    }
}
