// Stand-in for the NetEase IM SDK (NIM), written from the app's calls: an in-process replacement.
package com.netease.nimlib.sdk;

import java.io.Serializable;

public interface Observer<T> extends Serializable {
    void onEvent(T t);
}
