/*
 * Gives statistics requests a base URL, copied from ServiceApi.baseStaInfoUrl at creation and
 * overridable per instance through setBaseUrl.
 */
package com.wzgiceman.rxretrofitlibrary.retrofit_rx.Api;

public  abstract class StaInfoBaseApi extends IBaseApi {

    /**
     * 基础url
     */
    public  String baseUrl = ServiceApi.baseStaInfoUrl;

    @Override
    public String getBaseUrl() {

        return baseUrl;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }
}
