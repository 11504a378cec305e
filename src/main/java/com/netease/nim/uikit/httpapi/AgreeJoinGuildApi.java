/*
 * Agrees to a guild join: the constructor fixes the path, setMap supplies the parameters, and
 * getObservable passes that map as a map, not a JSON body, to agreejoinguild, typed
 * Observable<String>.
 */
package com.netease.nim.uikit.httpapi;

import com.netease.nim.uikit.http.HttpPostService;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.Api.NewBaseApi;

import java.util.Map;

import retrofit2.Retrofit;

import rx.Observable;

public class AgreeJoinGuildApi extends NewBaseApi {

    private Map<String, Object> map;

    public AgreeJoinGuildApi() {
        setMethod("api/Guild/UserCenter/AgreeJoinGuild");
    }

    public Map<String, Object> getMap() {
        return map;
    }

    public void setMap(Map<String, Object> map) {
        this.map = map;
    }

    @Override
    public Observable<String> getObservable(Retrofit retrofit) {
        return retrofit.create(HttpPostService.class).agreejoinguild(getMap());
    }
}
