/*
 * Builds the retry schedule from the stream of failures. Each failure is paired with its 1-based
 * attempt number and then mapped either to a timer, whose tick makes retryWhen resubscribe, or to
 * an error that ends the retries.
 */
package com.wzgiceman.rxretrofitlibrary.retrofit_rx.exception;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.functions.Func1;
import rx.functions.Func2;

/**
 * For retryWhen: a network failure (IOException) is retried up to count times, the n-th time after
 * delay + (n - 1) * increaseDelay milliseconds; any other failure, or the last one, goes on.
 */
public class RetryWhenNetworkException implements Func1<Observable<? extends Throwable>, Observable<?>> {
    private final int count;
    private final long delay;
    private final long increaseDelay;

    public RetryWhenNetworkException(int count, long delay, long increaseDelay) {
        this.count = count;
        this.delay = delay;
        this.increaseDelay = increaseDelay;
    }

    @Override
    public Observable<?> call(Observable<? extends Throwable> errors) {
        // The range holds count + 1 numbers, so the failure after the last retry is still paired
        // and comes out as an error. Once the range runs out, zipWith completes.
        return errors.zipWith(Observable.range(1, count + 1), new Func2<Throwable, Integer, Wrapper>() {
            @Override
            public Wrapper call(Throwable throwable, Integer integer) {
                return new Wrapper(throwable, integer);
            }
        }).flatMap(new Func1<Wrapper, Observable<?>>() {
            @Override
            public Observable<?> call(Wrapper wrapper) {
                // Take count 3, delay 100 and increaseDelay 100: IOExceptions wait 100, 200 and
                // 300 ms, and a fourth failure (index 4) fails. Any other exception fails at once,
                // whatever its index.
                if (wrapper.throwable instanceof IOException && wrapper.index <= count) {
                    return Observable.timer(delay + (wrapper.index - 1) * increaseDelay, TimeUnit.MILLISECONDS);
                }
                return Observable.error(wrapper.throwable);
            }
        });
    }

    /**
     * Pairs a failure with its attempt number, so the flatMap can choose between a timer and an
     * error.
     */
    private static class Wrapper {
        private final Throwable throwable;
        private final int index;

        Wrapper(Throwable throwable, int index) {
            this.throwable = throwable;
            this.index = index;
        }
    }
}
