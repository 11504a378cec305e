/*
 * Gives requests a base URL, copied from ServiceApi.baseNewUrl when each instance is created, and
 * overridable per instance.
 */
package com.wzgiceman.rxretrofitlibrary.retrofit_rx.Api;

public  abstract class NewBaseApi extends IBaseApi {

    /**
     * 基础url
     */
    public  String baseUrl = ServiceApi.baseNewUrl;

    @Override
    public String getBaseUrl() {

        return baseUrl;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }
}
