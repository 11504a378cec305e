/*
 * Screen with the activity_manage_live layout that, in initViews, asks the NetEase chat room
 * service for the latest info on the current room. The room's NetEase id comes from the room field
 * inherited from BaseAudioActivity. A failed request shows a toast with its error code, and an
 * exception shows a toast with its message.
 */
package com.dd373.game.audioroom.manage;

import android.os.Bundle;

import com.dd373.game.R;
import com.dd373.game.audioroom.BaseAudioActivity;
import com.netease.nim.uikit.common.ToastHelper;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomInfo;

// 聊天室管理模块
public class ManageLiveActivity extends BaseAudioActivity {

    @Override
    protected int getContentViewID() {
        return R.layout.activity_manage_live;
    }

    @Override
    protected void initViews() {
        // 从服务器拉取到最新的聊天室信息
        NIMClient.getService(ChatRoomService.class).fetchRoomInfo(room.getWyRoomId()).setCallback(new RequestCallback<ChatRoomInfo>() {
            @Override
            public void onSuccess(ChatRoomInfo chatRoomInfo) {
                chatRoomInfo.isMute();
                if(chatRoomInfo.getExtension()!=null){
                }
            }

            @Override
            public void onFailed(int i) {
                // Both failure paths report through ToastHelper, using this activity as the
                // context.
                ToastHelper.showToast(ManageLiveActivity.this, "获取当前聊天室信息失败" + "code" + i);
            }

            @Override
            public void onException(Throwable throwable) {
                ToastHelper.showToast(ManageLiveActivity.this, "获取当前聊天室信息失败" + throwable.getMessage());
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
