/*
 * Checks a withdrawal verification code by sending the one stored code string to
 * HttpPostService.checkphonevcodeforwithdrawcash; the endpoint path is set in the constructor.
 */
package com.netease.nim.uikit.httpapi;

import com.netease.nim.uikit.http.HttpPostService;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.Api.BaseApi;

import retrofit2.Retrofit;

import rx.Observable;

/**
 * 检查提现验证码
 */
public class CheckPhoneCodeWithCrashApi extends BaseApi {

    /**
     * Set through setVerificationCode before getObservable; left unset it stays null and is passed
     * that way.
     */
    private String verificationCode;

    public CheckPhoneCodeWithCrashApi() {
        setMethod("mobile/usercenter/checkphonevcodeforwithdrawcash");
    }

    public String getVerificationCode() {
        return verificationCode;
    }

    public void setVerificationCode(String verificationCode) {
        this.verificationCode = verificationCode;
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        return retrofit.create(HttpPostService.class).checkphonevcodeforwithdrawcash(getVerificationCode());
    }
}
