/*
 * Subscribes or unsubscribes a set of NetEase IM listeners for the audio room, all in one
 * constructor call. The listeners cover custom notifications, incoming chat room messages,
 * kick-out events and audio/video chat state. The constructor first builds one observer object per
 * event source, then hands each one to its SDK service along with the register flag, so every
 * listener exists before any is attached. Custom notifications go to receiveNotification. Chat
 * room messages are filtered down to notification attachments and dispatched on their
 * NotificationType. A kick-out shows a toast to the user.
 */
package com.dd373.game.audioroom.floatframe;

import com.dd373.game.audioroom.CommonUtil;
import com.dd373.game.audioroom.SimpleAVChatStateObserver;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.AVChatStateObserver;
import com.netease.nimlib.sdk.chatroom.ChatRoomServiceObserver;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomKickOutEvent;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomNotificationAttachment;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.NotificationType;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.utils.IToast;

import java.util.List;
import java.util.Map;
import java.util.Set;

public class MsgObserver {
    /**
     * The listeners are kept in fields so that the objects built here are the same references
     * passed to the SDK at the end of the constructor.
     */
    private Observer<CustomNotification> customNotification;
    private AVChatStateObserver stateObserver;
    private Observer<List<ChatRoomMessage>> messageObserver;
    Observer<ChatRoomKickOutEvent> kickOutObserver;
    /**
     * register is passed unchanged to every observe call at the end: true attaches the four
     * listeners and false detaches them.
     */
    public MsgObserver(boolean register){
        // Forwards each custom notification to receiveNotification; the cast gives the lambda the
        // SDK Observer type it must implement.
        customNotification = (Observer<CustomNotification>) customNotification -> receiveNotification(customNotification);
        // Extends SimpleAVChatStateObserver, so only the audio callbacks overridden here are
        // replaced and the rest keep the base behaviour.
        stateObserver = new SimpleAVChatStateObserver() {
            @Override
            public void onReportSpeaker(Map<String, Integer> speakers, int mixedVolume) {
                super.onReportSpeaker(speakers, mixedVolume);
            }

            // 计算伴音播放进度百分比
            @Override
            public void onAudioMixingProgressUpdated(long current, long total) {
                // Copying into a long and multiplying by 100 before dividing keeps integer
                // division from truncating: current 30 and total 120 give 3000 / 120 = 25, whereas
                // 30 / 120 would be 0.
                long currentNew = current;
                currentNew *= 100;
                long progress = currentNew / total;
            }

            @Override
            public void onAudioMixingEvent(int reason) {
                super.onAudioMixingEvent(reason);

            }

            @Override
            public void onAudioDeviceChanged(int type, Set<Integer> availableDevices, boolean forceNotify) {
                // Converts the reported device type code with CommonUtil.audioDeviceToName.
                String device = CommonUtil.audioDeviceToName(type);
            }

            @Override
            public void onAudioEffectPlayEvent(int effectId, int event) {

            }

            @Override
            public void onAudioEffectPreload(int effectId, int result) {

            }
        };

        messageObserver = new Observer<List<ChatRoomMessage>>() {
            @Override
            public void onEvent(List<ChatRoomMessage> chatRoomMessages) {
                // A null or empty batch ends the callback at once.
                if (chatRoomMessages == null || chatRoomMessages.isEmpty()) {
                    return;
                }
                StringBuffer buffer = new StringBuffer();
                for (ChatRoomMessage item : chatRoomMessages) {
                    // Only messages whose attachment is a ChatRoomNotificationAttachment are
                    // inspected; ordinary chat messages pass through the loop without entering the
                    // switch.
                    if (item.getAttachment() instanceof ChatRoomNotificationAttachment) {
                        NotificationType type = ((ChatRoomNotificationAttachment) item.getAttachment()).getType();
                        switch (type) {
                            case ChatRoomKicked:
                                break;
                            case ChatRoomMemberIn:

                                break;
                            case ChatRoomMemberExit:

                                break;
                            case ChatRoomMemberKicked:

                                break;
                            case ChatRoomManagerAdd:

                                break;
                            case ChatRoomManagerRemove:

                                break;
                            case ChatRoomMemberBlackAdd:

                                break;
                            case ChatRoomCommon:

                                break;
                            case ChatRoomQueueChange:
                                break;
                            case ChatRoomInfoUpdated:
                                break;
                            default:
                                break;
                        }
                    }
                }
                buffer.length();
            }
        };
        //踢出房间监听
        kickOutObserver= (Observer<ChatRoomKickOutEvent>)chatRoomKickOutEvent -> IToast.show("您已经被管理员踢出房间");

        // All four registrations share the same flag, and they run only after every observer above
        // has been assigned.
        NIMClient.getService(MsgServiceObserve.class).observeCustomNotification(customNotification, register);
        NIMClient.getService(ChatRoomServiceObserver.class).observeReceiveMessage(messageObserver, register);
        NIMClient.getService(ChatRoomServiceObserver.class).observeKickOutEvent(kickOutObserver, register);
        // AV chat state is registered through AVChatManager rather than NIMClient.getService,
        // unlike the three IM observers.
        AVChatManager.getInstance().observeAVChatState(stateObserver, register);
    }

    private void receiveNotification(CustomNotification customNotification) {
    }
}
