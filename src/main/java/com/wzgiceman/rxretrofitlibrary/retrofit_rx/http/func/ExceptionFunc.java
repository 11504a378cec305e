package com.wzgiceman.rxretrofitlibrary.retrofit_rx.http.func;

import com.wzgiceman.rxretrofitlibrary.retrofit_rx.exception.ApiException;

import rx.Observable;
import rx.functions.Func1;

/**
 * For onErrorResumeNext: turns any failure of the request into an ApiException.
 */
public class ExceptionFunc implements Func1<Throwable, Observable<String>> {
    @Override
    public Observable<String> call(Throwable throwable) {
        if (throwable instanceof ApiException) {
            return Observable.error(throwable);
        }
        return Observable.error(new ApiException(throwable));
    }
}
