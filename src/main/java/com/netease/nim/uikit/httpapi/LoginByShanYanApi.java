/*
 * Logs in with a ShanYan flash token. The caller sets the token, then getObservable passes it to
 * loginbyshanyanmobile and returns the resulting observable.
 */
package com.netease.nim.uikit.httpapi;

import com.netease.nim.uikit.http.HttpPostService;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.Api.BaseApi;

import retrofit2.Retrofit;

import rx.Observable;

public class LoginByShanYanApi extends BaseApi {
    public LoginByShanYanApi() {
        setMethod("mobile/login/loginbyshanyanmobile");
    }

    /**
     * Token sent with the login request. It is read only when getObservable runs, so set it
     * beforehand or null is passed.
     */
    private String flashToken;

    public String getFlashToken() {
        return flashToken;
    }

    public void setFlashToken(String flashToken) {
        this.flashToken = flashToken;
    }


    @Override
    public Observable getObservable(Retrofit retrofit) {
        HttpPostService httpService = retrofit.create(HttpPostService.class);
        return httpService.loginbyshanyanmobile(getFlashToken());
    }
}
