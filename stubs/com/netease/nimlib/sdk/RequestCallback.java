// Stand-in for the NetEase IM SDK (NIM), written from the app's calls: an in-process replacement.
package com.netease.nimlib.sdk;

public interface RequestCallback<T> {
    void onSuccess(T param);

    void onFailed(int code);

    void onException(Throwable exception);
}
