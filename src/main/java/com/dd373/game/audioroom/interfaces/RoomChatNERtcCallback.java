/*
 * Adapts the NERTC extended callback for the voice room by splitting its events in two. Events the
 * room must react to stay abstract, so every concrete subclass has to implement them. These
 * include channel leave and disconnect, user join and leave, audio start and mute, audio mixing,
 * volume indications, audio effects and audio device changes. All other events, among them video,
 * camera, media relay, live streaming, SEI, errors and warnings, get empty bodies and are dropped
 * unless a subclass overrides them.
 */
package com.dd373.game.audioroom.interfaces;

import android.graphics.Rect;

import com.netease.lava.nertc.sdk.NERtcCallbackEx;
import com.netease.lava.nertc.sdk.stats.NERtcAudioVolumeInfo;
import com.netease.lava.nertc.sdk.video.NERtcVideoStreamType;

public abstract class RoomChatNERtcCallback implements NERtcCallbackEx {
    /**
     * 脱离频道回调
     */
    @Override
    public abstract void onDisconnect(int reason);

    /**
     * 离开频道回调
     * @param result 结果
     */
    @Override
    public abstract void onLeaveChannel(int result);

    /**
     * Abstract: every subclass must handle audio mixing state changes, receiving the SDK's reason
     * code.
     */
    @Override
    public abstract void onAudioMixingStateChanged(int reason);

    /**
     * 加入房间的新用户
     * @param userID 用户Id
     */
    @Override
    public abstract void onUserJoined(long userID);

    /**
     * 用户音频开启事件
     * @param userID
     */
    @Override
    public abstract void onUserAudioStart(long userID);

    /**
     * Abstract: subclasses must handle a rejoin of the channel, given the result code and the
     * elapsed value.
     */
    @Override
    public abstract void onReJoinChannel(int result, long elapsed);

    /**
     * Abstract: receives the audio mixing timestamp, for subclasses that track mixing progress.
     */
    @Override
    public abstract void onAudioMixingTimestampUpdate(long timeStampMS);

    @Override
    public abstract void onUserAudioMute(long userID, boolean muted);

    /**
     * Abstract: subclasses must handle a remote user leaving, given that user's id and the reason
     * code.
     */
    @Override
    public abstract void onUserLeave(long userID, int reason);

    @Override
    public void onFirstVideoFrameDecoded(long userID, int width, int height) {
        //解码第一帧之后会收到该回调
    }

    /**
     * Empty, so the arrival of a user's first audio data is ignored by default.
     */
    @Override
    public void onFirstAudioDataReceived(long userID) {

    }

    @Override
    public void onFirstVideoDataReceived(long userID) {

    }

    //网络状态回调
    @Override
    public abstract void onConnectionTypeChanged(int newConnectionType);

    //错误回调
    @Override
    public void onError(int error) {

    }

    /**连接状态变化回调
     * @param newState 状态值
     * @param reason 原因
     */
    @Override
    public void onConnectionStateChanged(int newState, int reason) {

    }

    /**
     * 说话人音量回调
     */
    @Override
    public abstract void onRemoteAudioVolumeIndication(NERtcAudioVolumeInfo[] speakers, int totalVolume);

    /**
     * 麦克风音量回调
     */
    @Override
    public abstract void onLocalAudioVolumeIndication(int volume);

    /**
     * 媒体转发状态回调
     */
    @Override
    public void onMediaRelayStatesChange(int state, String event) {

    }

    /**
     * 媒体转发事件回调
     */
    @Override
    public void onMediaRelayReceiveEvent(int event, int channelCode, String channelName) {

    }

    /**
     * 音频录制事件
     */
    @Override
    public void onAudioRecording(int code, String filePath) {

    }

    /**
     * 收到自定义 SEI 信息回调
     */
    @Override
    public void onRecvSEIMsg(long userID, String seiData) {

    }

    /**
     * 直播推流状态回调
     */
    @Override
    public void onLiveStreamState(String taskId, String url, int liveState) {

    }

    /**
     * 视频设备状态
     */
    @Override
    public void onVideoDeviceStageChange(int state) {

    }

    /**
     * 摄像头对焦
     */
    @Override
    public void onCameraFocusChanged(Rect rect) {

    }

    /**
     * 摄像头曝光回调
     */
    @Override
    public void onCameraExposureChanged(Rect rect) {

    }
    /**
     * 警告回调
     */
    @Override
    public void onWarning(int warning) {

    }

    /**音频解码第一帧回调
     * @param userID 用户ID
     */
    @Override
    public void onFirstAudioFrameDecoded(long userID) {

    }


    /**
     * 用户音频停止事件
     * @param uid 用户id
     */
    @Override
    public void onUserAudioStop(long uid) {

    }

    /**
     * This and the following video callbacks have empty bodies, so video events are ignored unless
     * a subclass overrides them.
     */
    @Override
    public void onUserSubStreamVideoStart(long uid, int maxProfile) {

    }

    @Override
    public void onUserSubStreamVideoStop(long uid) {

    }

    @Override
    public void onUserVideoMute(long uid, boolean muted) {

    }

    @Override
    public void onUserVideoProfileUpdate(long uid, int maxProfile) {

    }

    @Override
    public void onUserVideoStart(long uid, int maxProfile) {

    }

    @Override
    public void onUserVideoStop(long uid) {

    }

    /**
     * Abstract: subclasses must handle the end of an audio effect, identified by its effect id.
     */
    @Override
    public abstract void onAudioEffectFinished(int effectId);

    /**
     * Empty: fallback to audio only is ignored, both for local publishing and for remote
     * subscriptions.
     */
    @Override
    public void onLocalPublishFallbackToAudioOnly(boolean isFallback, NERtcVideoStreamType mStreamType) {

    }

    @Override
    public void onRemoteSubscribeFallbackToAudioOnly(long uid, boolean isFallback, NERtcVideoStreamType mStreamType) {

    }

    /**
     * Abstract: subclasses must react to audio device changes and to device state changes.
     */
    @Override
    public abstract void onAudioDeviceChanged(int deviceMode);

    @Override
    public abstract void onAudioDeviceStateChange(int deviceType, int deviceState);

}
