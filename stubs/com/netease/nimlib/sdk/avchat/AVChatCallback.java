// Stand-in for the NetEase IM SDK's AVChat (old audio/video rooms), used by the older room code: a plain stand-in, no audio.
package com.netease.nimlib.sdk.avchat;

public interface AVChatCallback<T> {
    void onSuccess(T t);

    void onFailed(int code);

    void onException(Throwable exception);
}
