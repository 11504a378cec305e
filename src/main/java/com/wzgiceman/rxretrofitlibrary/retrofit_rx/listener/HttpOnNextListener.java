package com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener;

import com.wzgiceman.rxretrofitlibrary.retrofit_rx.exception.ApiException;

/**
 * Answers of HttpManager, on the main thread, with the api's method to tell requests apart.
 */
public interface HttpOnNextListener {
    /**
     * 成功：响应体原文
     */
    void onNext(String resulte, String method);

    /**
     * 失败
     */
    void onError(ApiException e, String method);
}
