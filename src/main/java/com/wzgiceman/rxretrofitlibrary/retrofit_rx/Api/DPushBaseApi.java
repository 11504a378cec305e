/*
 * Gives push-service requests a base URL, copied from ServiceApi.baseDPushUrl when each instance
 * is created.
 */
package com.wzgiceman.rxretrofitlibrary.retrofit_rx.Api;

public  abstract class DPushBaseApi extends IBaseApi {

    /**
     * 基础url
     */
    public  String baseUrl = ServiceApi.baseDPushUrl;

    @Override
    public String getBaseUrl() {

        return baseUrl;
    }


    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }
}
