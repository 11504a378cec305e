/*
 * Request callback where subclasses supply only onSuccess; failure codes and exceptions are
 * ignored unless a subclass overrides them.
 */
package com.dd373.game.audioroom.interfaces;

import com.netease.nimlib.sdk.RequestCallback;

public abstract class MyChatRequestCallback<T> implements RequestCallback<T> {

    @Override
    public abstract void onSuccess(T t);

    @Override
    public void onFailed(int code){/*do nothing*/}

    @Override
    public void onException(Throwable exception){/*do nothing*/}
}
