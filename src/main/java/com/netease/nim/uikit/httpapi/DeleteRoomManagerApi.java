/*
 * Extends NewBaseApi rather than BaseApi and uses the "api/ChatRoom/DeleteRoomManager" path style;
 * it sends the stored Id to deleteRoomManager and passes true to setShowProgress.
 */
package com.netease.nim.uikit.httpapi;

import com.netease.nim.uikit.http.HttpPostService;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.Api.NewBaseApi;

import retrofit2.Retrofit;

import rx.Observable;

public class DeleteRoomManagerApi extends NewBaseApi {

    /**
     * The field name is capitalised but is reached only through getId and setId; it must be set
     * before getObservable runs, or null is passed.
     */
    private String Id;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public DeleteRoomManagerApi() {
        setMethod("api/ChatRoom/DeleteRoomManager");
        setShowProgress(true);
    }

    @Override
    public Observable<String> getObservable(Retrofit retrofit) {
        return retrofit.create(HttpPostService.class).deleteRoomManager(getId());
    }
}
