/*
 * Sends a chat-room gift. The caller builds the parameter map and sets it with setMap, then
 * getObservable hands that map to giveroomgift. The gift and the selected mic list are held on the
 * object for the caller.
 */
package com.netease.nim.uikit.httpapi;

import com.netease.nim.uikit.bean.Gift;
import com.netease.nim.uikit.bean.MikePlaceBean;
import com.netease.nim.uikit.http.HttpPostService;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.Api.BaseApi;

import java.util.List;
import java.util.Map;

import retrofit2.Retrofit;

import rx.Observable;

/**
 * 聊天室赠送礼物
 */

public class GiveRoomGiftApi extends BaseApi {
    /**
     * Parameters for giveroomgift; if setMap was never called, null is passed.
     */
    private Map<String, Object> map;
    /**
     * Stored for the caller; the request built in getObservable does not read it.
     */
    private Gift gift;
    /**
     * Set by setListMike as the same list object the caller passed, so the caller's later changes
     * show through. It is not sent with the gift request.
     */
    private List<MikePlaceBean> dataIsSelect;

    public Gift getGift() {
        return gift;
    }

    public void setGift(Gift gift) {
        this.gift = gift;
    }

    public Map<String, Object> getMap() {
        return map;
    }

    public List<MikePlaceBean> getDataIsSelect() {
        return dataIsSelect;
    }

    public void setMap(Map<String, Object> map) {
        this.map = map;
    }


    public GiveRoomGiftApi() {
        setMethod("mobile/chatroomoperate/sendgift");
        setShowProgress(false);
        setBack(false);
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        return retrofit.create(HttpPostService.class).giveroomgift(getMap());
    }

    public void setListMike(List<MikePlaceBean> mikePlaceBeen) {
        dataIsSelect = mikePlaceBeen;
    }
}
