/*
 * Wraps the api/ChatRoomQueue/userCenter/LockMic call as a NewBaseApi whose parameter map is
 * serialized with fastjson into a JSON request body, giving a String-typed observable.
 */
package com.netease.nim.uikit.httpapi;

import com.alibaba.fastjson.JSON;
import com.netease.nim.uikit.http.HttpPostService;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.Api.NewBaseApi;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Retrofit;

import rx.Observable;

public class LockMicQueueApi extends NewBaseApi {

    /**
     * Each key becomes a property of one JSON object; values of any type are written by fastjson
     * in their own JSON form.
     */
    private Map<String, Object> map;

    public LockMicQueueApi() {
        setMethod("api/ChatRoomQueue/userCenter/LockMic");
    }

    public Map<String, Object> getMap() {
        return map;
    }

    public void setMap(Map<String, Object> map) {
        this.map = map;
    }

    /**
     * The body is a snapshot taken here, so later map edits are not sent; the JSON text is encoded
     * as UTF-8.
     */
    @Override
    public Observable<String> getObservable(Retrofit retrofit) {
        // The endpoint takes a JSON body, so the map is sent as one JSON object.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), JSON.toJSONString(getMap()));
        return retrofit.create(HttpPostService.class).lockMic(requestBody);
    }
}
