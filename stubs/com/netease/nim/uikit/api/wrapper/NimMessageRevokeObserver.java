// Stand-in for the NetEase IM UI kit (com.netease.nim.uikit, a source module no registry serves), written from the app's calls.
package com.netease.nim.uikit.api.wrapper;

import com.netease.nim.uikit.business.session.module.MsgRevokeFilter;
import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.model.RevokeMsgNotification;

/** Takes a message that was taken back out of the stored conversation, unless the revoke filter ignores it. */
public class NimMessageRevokeObserver implements Observer<RevokeMsgNotification> {
    @Override
    public void onEvent(RevokeMsgNotification notification) {
        if (notification == null || notification.getMessage() == null) {
            return;
        }
        MsgRevokeFilter filter = NimUIKitImpl.getMsgRevokeFilter();
        if (filter != null && filter.shouldIgnore(notification.getMessage())) {
            return;
        }
        NIMClient.getService(MsgService.class).deleteMessage(notification.getMessage());
    }
}
