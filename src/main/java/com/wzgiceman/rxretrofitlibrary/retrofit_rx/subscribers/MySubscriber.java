/*
 * Receives the raw answer text and unwraps it with ResulteFunc. It passes the resultData, or the
 * ApiException raised for a bad status or unreadable JSON, to the listener. Failures of the stream
 * itself go to the listener as they are.
 */
package com.wzgiceman.rxretrofitlibrary.retrofit_rx.subscribers;

import android.content.Context;

import com.wzgiceman.rxretrofitlibrary.retrofit_rx.exception.ApiException;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.http.func.ResulteFunc;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.SubscribeOnNextListener;

import rx.Subscriber;

/**
 * Takes a raw answer and hands its resultData to the listener (see ResulteFunc), or the failure.
 * Shows no dialog.
 */
public class MySubscriber extends Subscriber<String> {
    private final SubscribeOnNextListener listener;

    public MySubscriber(Context context, SubscribeOnNextListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        listener.onError(e);
    }

    @Override
    public void onNext(String s) {
        // When an answer fails to unwrap, the failure is reported and the method returns, so the
        // listener never gets onNext for that answer.
        String data;
        try {
            data = new ResulteFunc().call(s);
        } catch (ApiException e) {
            listener.onError(e);
            return;
        }
        listener.onNext(data);
    }
}
