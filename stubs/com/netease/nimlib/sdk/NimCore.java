// Stand-in for the NetEase IM SDK (NIM), written from the app's calls: an in-process replacement.
package com.netease.nimlib.sdk;

import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The stand-in's own plumbing (no SDK class of this name): result codes, futures that hand their
 * result to the caller's callback on the main thread, and observer lists.
 */
public final class NimCore {
    public static final int CODE_SUCCESS = 200;
    public static final int CODE_PASSWORD_ERROR = 302;
    public static final int CODE_NOT_FOUND = 404;
    public static final int CODE_PARAM_ERROR = 414;
    public static final int CODE_EXCEPTION = 1000;
    /** Not in the chat room, or not logged in. */
    public static final int CODE_NOT_IN_ROOM = 13002;

    private static Handler handler;

    private NimCore() {
    }

    public static synchronized void post(Runnable runnable) {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        handler.post(runnable);
    }

    public static <T> InvocationFuture<T> success(T value) {
        return new Result<>(CODE_SUCCESS, value, null);
    }

    public static <T> InvocationFuture<T> failed(int code) {
        return new Result<>(code, null, null);
    }

    /** A result computed when the call was made; the callback gets it on the main thread. */
    private static final class Result<T> implements InvocationFuture<T> {
        private final int code;
        private final T value;
        private final Throwable error;

        Result(int code, T value, Throwable error) {
            this.code = code;
            this.value = value;
            this.error = error;
        }

        @Override
        public void setCallback(final RequestCallback<T> callback) {
            if (callback == null) {
                return;
            }
            post(new Runnable() {
                @Override
                public void run() {
                    if (error != null) {
                        callback.onException(error);
                    } else if (code == CODE_SUCCESS) {
                        callback.onSuccess(value);
                    } else {
                        callback.onFailed(code);
                    }
                }
            });
        }
    }

    /** Observers registered with (observer, true) and removed with (observer, false). */
    public static final class Observers<T> {
        private final List<Observer<T>> list = new CopyOnWriteArrayList<>();

        public void register(Observer<T> observer, boolean register) {
            if (observer == null) {
                return;
            }
            if (register) {
                if (!list.contains(observer)) {
                    list.add(observer);
                }
            } else {
                list.remove(observer);
            }
        }

        /** Each observer registered now gets the event on the main thread, if still registered then. */
        public void notify(final T event) {
            for (final Observer<T> observer : list) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (list.contains(observer)) {
                            observer.onEvent(event);
                        }
                    }
                });
            }
        }
    }
}
