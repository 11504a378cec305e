/*
 * Sends a gift from the user's backpack in a chat room. The caller fills a parameter map with
 * setMap, then getObservable passes that map to giveroompackgift. The gift and the selected mic
 * positions are only stored alongside it.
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
 * 背包赠送礼物
 */

public class GiveRoomBackpackGiftApi extends BaseApi {
    /**
     * Request parameters, read only when getObservable runs; if setMap was never called, null is
     * passed to the service.
     */
    private Map<String, Object> map;
    /**
     * Kept for the caller to read back; getObservable does not use it, so changing it does not
     * change what is sent.
     */
    private Gift gift;
    /**
     * Mic positions stored by setListMike. The caller's list object itself is kept, not a copy, so
     * later edits to that list show here. It is not part of the request.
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


    public GiveRoomBackpackGiftApi() {
        setMethod("mobile/mybackpack/sendpackgift");
        setShowProgress(false);
        setBack(false);
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        return retrofit.create(HttpPostService.class).giveroompackgift(getMap());
    }

    public void setListMike(List<MikePlaceBean> mikePlaceBeen) {
        dataIsSelect = mikePlaceBeen;
    }
}
