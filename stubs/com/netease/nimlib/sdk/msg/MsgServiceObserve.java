// Stand-in for the NetEase IM SDK (NIM), written from the app's calls: an in-process replacement.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.NimCore;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RevokeMsgNotification;

import java.util.List;

public class MsgServiceObserve {
    final NimCore.Observers<List<IMMessage>> receiveMessage = new NimCore.Observers<>();
    final NimCore.Observers<CustomNotification> customNotification = new NimCore.Observers<>();
    final NimCore.Observers<RevokeMsgNotification> revokeMessage = new NimCore.Observers<>();

    public void observeReceiveMessage(Observer<List<IMMessage>> observer, boolean register) {
        receiveMessage.register(observer, register);
    }

    public void observeCustomNotification(Observer<CustomNotification> observer, boolean register) {
        customNotification.register(observer, register);
    }

    public void observeRevokeMessage(Observer<RevokeMsgNotification> observer, boolean register) {
        revokeMessage.register(observer, register);
    }
}
