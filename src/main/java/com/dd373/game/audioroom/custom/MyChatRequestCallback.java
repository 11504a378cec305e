/*
 * Request callback base whose subclasses need only onSuccess; onFailed and onException have empty
 * bodies here unless overridden.
 */
package com.dd373.game.audioroom.custom;

import com.netease.nimlib.sdk.RequestCallback;

/**
 * @ClassName MyChatRequestCallback
 * Description: 聊天室请求的抽象类，我们自己实现onSuccess方法
 */
public abstract class MyChatRequestCallback<T> implements RequestCallback<T> {
    @Override
    public abstract void onSuccess(T param);

    @Override
    public void onFailed(int code) {

    }

    @Override
    public void onException(Throwable exception) {

    }
}
