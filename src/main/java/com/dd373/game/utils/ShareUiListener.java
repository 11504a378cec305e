/*
 * Reports the result of a share request through the Tencent tauth listener callbacks, showing a
 * short toast for success, failure or cancellation; nothing else is recorded.
 */
package com.dd373.game.utils;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.utils.IToast;

public class ShareUiListener implements IUiListener{
    
    
    @Override
    public void onComplete(Object response) {
        IToast.show("分享成功");
    }

    @Override
    public void onError(UiError error) {
        IToast.show("分享失败");
    }

    @Override
    public void onCancel() {
        IToast.show("取消分享");
    }
    
}
