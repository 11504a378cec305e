package com.wzgiceman.rxretrofitlibrary.retrofit_rx.Api;

/**
 * Copies ServiceApi.baseUrl when constructed, like NewBaseApi does with baseNewUrl.
 */
public abstract class BaseApi extends IBaseApi {

    /**
     * 基础url
     */
    public String baseUrl = ServiceApi.baseUrl;

    @Override
    public String getBaseUrl() {
        return baseUrl;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }
}
