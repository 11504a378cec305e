/*
 * Wraps the chat SDK's ChatRoomService to fetch a room's info and its queue asynchronously. Both
 * results are handled in MyChatRequestCallback subclasses, which keep that base class's empty
 * failure methods. The service is looked up once in the constructor, and the context and optional
 * RoomDataObserver are only stored. Queue results pass to initQueue, which is protected so that
 * subclasses can override it.
 */
package com.dd373.game.audioroom.fragment;

import android.content.Context;

import com.dd373.game.audioroom.custom.MyChatRequestCallback;
import com.netease.nim.uikit.bean.MikePlaceBean;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomInfo;
import com.netease.nimlib.sdk.util.Entry;

import java.util.List;
import java.util.Map;

/**
 * @ClassName RoomDataPresenter
 * Description: 聊天室房间基础数据更新
 */
public class RoomDataPresenter {

    private RoomDataObserver IRoomDataObserver;
    private Context mContext;
    private final ChatRoomService chatRoomService;

    public interface RoomDataObserver {
    }

    public RoomDataPresenter(Context context) {
        this(context, null);
    }

    public RoomDataPresenter(Context context, RoomDataObserver roomDataObserver) {
        mContext = context;
        IRoomDataObserver = roomDataObserver;
        chatRoomService = NIMClient.getService(ChatRoomService.class);
    }

    /**
     * 初始化房间的基础数据
     */
    public void updateRoomInfo(String roomInfoId) {
        chatRoomService.fetchRoomInfo(roomInfoId).setCallback(new MyChatRequestCallback<ChatRoomInfo>() {
            @Override
            public void onSuccess(ChatRoomInfo chatRoomInfo) {
                String creator = chatRoomInfo.getCreator();
                boolean isMute =  chatRoomInfo.isMute();
                // For a room without an extension map, processing ends here after its creator and
                // mute flag are read.
                if (chatRoomInfo.getExtension() == null) return;
                for (Map.Entry<String, Object> entry : chatRoomInfo.getExtension().entrySet()) {
                }
            }
        });
    }



    /**
     * 初始化排麦队列
     */
    private void getRoomQueueInfo(String roomInfoId) {
        // The callback runs later, and only on success; a failed fetch does not reach initQueue.
        chatRoomService.fetchQueue(roomInfoId).setCallback(new MyChatRequestCallback<List<Entry<String, String>>>() {
            @Override
            public void onSuccess(List<Entry<String, String>> result) {
                initQueue(result);
            }
        });

    }

    private MikePlaceBean userSelfPlaceBean;

    protected void initQueue(List<Entry<String, String>> result) {
        // userSelfPlaceBean is reset to null each time a queue result arrives.
        userSelfPlaceBean = null;
    }
}
