/*
 * Asks the NetEase chat room service for a room's info and for its queue entries, each by room id.
 * Both requests are asynchronous: the result arrives later in a RequestCallback, which calls
 * onSuccess with the data, onFailed with an error code, or onException with the thrown error.
 */
package com.dd373.game.audioroom.floatframe;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomInfo;
import com.netease.nimlib.sdk.util.Entry;

import java.util.List;

public class RoomDataObserverImpl implements RoomDataObserver {

    /**
     * Both helpers are private, so they can only be called from inside this class.
     */
    private void updateRoomInfo(String roomId) {
        // 请求获取聊天室信息
        NIMClient.getService(ChatRoomService.class).fetchRoomInfo(roomId)
                .setCallback(new RequestCallback<ChatRoomInfo>() {
                    @Override
                    public void onSuccess(ChatRoomInfo roomInfo) {

                    }

                    @Override
                    public void onFailed(int code) {
                    }

                    @Override
                    public void onException(Throwable exception) {
                    }
                });
    }

    private void getRoomQueueInfo(String roomId) {
        // fetchQueue yields the room queue as a list of key/value string Entry pairs.
        NIMClient.getService(ChatRoomService.class).fetchQueue(roomId)
                .setCallback(new RequestCallback<List<Entry<String, String>>>() {
                    @Override
                    public void onSuccess(List<Entry<String, String>> result) {

                    }

                    @Override
                    public void onFailed(int code) {

                    }

                    @Override
                    public void onException(Throwable exception) {

                    }
                });
    }
}
