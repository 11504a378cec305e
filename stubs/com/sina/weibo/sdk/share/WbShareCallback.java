// Stand-in for the Weibo 4.x SDK's WbShareCallback (com.sina.weibo.sdk.share), which no registry serves: the
// outcome of a Weibo share, handed over by WbShareHandler.doResultIntent.
package com.sina.weibo.sdk.share;

public interface WbShareCallback {

    void onWbShareSuccess();

    void onWbShareCancel();

    void onWbShareFail();
}
