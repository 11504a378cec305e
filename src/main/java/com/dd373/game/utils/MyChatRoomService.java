/*
 * An Android Service that returns no binder, so it can be started but not bound; onCreate fetches
 * the NIM chat room service into a field, and isShow always returns true.
 */
package com.dd373.game.utils;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.Nullable;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;

public class MyChatRoomService extends Service {


    private ChatRoomService chatRoomService;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        chatRoomService = NIMClient.getService(ChatRoomService.class);
    }

    public boolean isShow() {

        return true;
    }
}
