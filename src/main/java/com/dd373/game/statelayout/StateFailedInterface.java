/*
 * Contract for a failed-state view: it returns the View to display and takes a retry listener, a
 * prompt text and a visibility flag.
 */
package com.dd373.game.statelayout;

import android.view.View;

public interface StateFailedInterface {
    /**
     * 刷新回调接口
     */
    interface OnRetryListener {

        void onRetry();
    }

    View getView();

    /**
     * 设置 OnRetryListener
     */
    void setOnRetryListener(OnRetryListener retry);

    void setPromptMessage(String promptString);

    void visible(boolean visibility);

}
