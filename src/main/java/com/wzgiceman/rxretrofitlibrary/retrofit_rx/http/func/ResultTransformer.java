package com.wzgiceman.rxretrofitlibrary.retrofit_rx.http.func;

import rx.Observable;

/**
 * For compose: the answer's resultData in place of the whole answer (see ResulteFunc).
 */
public class ResultTransformer<T> implements Observable.Transformer<T, String> {
    @Override
    public Observable<String> call(Observable<T> observable) {
        return observable.map(new ResulteFunc());
    }
}
