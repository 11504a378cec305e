package com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener;

/**
 * Answers of MySubscriber and NewProgressSubscriber: the resultData of a successful answer, or
 * the failure.
 */
public interface SubscribeOnNextListener {
    void onNext(String response);

    void onError(Throwable e);
}
