/*
 * Adapter over the RTC SDK's extended callback interface. Video, camera, first-frame, SEI, live
 * stream, sub-stream, warning, error and connection-state events get empty bodies. Audio mixing
 * and effects, audio device changes, user join, leave, audio start and mute, volume indications,
 * rejoin, leave, disconnect and connection type changes stay abstract, so a concrete subclass has
 * to handle each of them. Its onReJoinChannel takes a result and a cost time.
 */
package com.dd373.game.audioroom.custom;

import android.graphics.Rect;

import com.netease.lava.nertc.sdk.NERtcCallbackEx;
import com.netease.lava.nertc.sdk.stats.NERtcAudioVolumeInfo;

/**
 * @ClassName RoomChatNERtcCallback
 * Description: 网易云的音频连接的抽象类，我们自己实现抽象方法
 */
public abstract class RoomChatNERtcCallback implements NERtcCallbackEx {
    @Override
    public abstract void onAudioMixingStateChanged(int reason);

    @Override
    public abstract void onAudioEffectFinished(int effectId);

    @Override
    public void onVideoDeviceStageChange(int state) {

    }

    @Override
    public abstract void onAudioDeviceChanged(int state);

    @Override
    public abstract void onAudioDeviceStateChange(int operation, int val);

    @Override
    public void onCameraFocusChanged(Rect rect) {

    }

    @Override
    public void onCameraExposureChanged(Rect rect) {

    }

    @Override
    public void onFirstVideoFrameDecoded(long uid, int width, int height) {

    }

    @Override
    public void onFirstVideoDataReceived(long uid) {

    }

    @Override
    public void onFirstAudioFrameDecoded(long uid) {

    }

    @Override
    public void onFirstAudioDataReceived(long uid) {

    }

    @Override
    public abstract void onUserJoined(long uid);

    @Override
    public abstract void onUserLeave(long uid, int reason);

    @Override
    public abstract void onUserAudioStart(long uid);

    /**
     * Left empty, so a remote user's audio stopping is not reported to subclasses, while
     * onUserAudioStart is abstract.
     */
    @Override
    public void onUserAudioStop(long uid) {

    }

    @Override
    public abstract void onUserAudioMute(long uid, boolean muted);

    @Override
    public void onUserVideoStart(long uid, int maxProfile) {

    }

    @Override
    public void onUserVideoStop(long uid) {

    }

    @Override
    public void onUserVideoProfileUpdate(long uid, int maxProfile) {

    }

    @Override
    public void onUserVideoMute(long uid, boolean muted) {

    }

    @Override
    public void onRecvSEIMsg(long uid, String message) {

    }

    @Override
    public void onLiveStreamState(String taskId, String pushUrl, int liveState) {

    }

    @Override
    public abstract void onLocalAudioVolumeIndication(int volume);

    @Override
    public abstract void onRemoteAudioVolumeIndication(NERtcAudioVolumeInfo[] volumeArray, int totalVolume);

    @Override
    public void onWarning(int warn) {

    }

    /**
     * Engine errors and warnings are ignored here unless a subclass overrides these methods.
     */
    @Override
    public void onError(int error) {

    }

    @Override
    public abstract void onReJoinChannel(int result, long costTime);

    @Override
    public abstract void onLeaveChannel(int result);

    @Override
    public abstract void onAudioMixingTimestampUpdate(long timestampMS);

    @Override
    public abstract void onDisconnect(int reason);

    @Override
    public void onConnectionStateChanged(int state, int reason) {

    }

    @Override
    public void onUserSubStreamVideoStart(long uid, int maxProfile) {

    }

    @Override
    public void onUserSubStreamVideoStop(long uid) {

    }

    @Override
    public abstract void onConnectionTypeChanged(int newConnectionType);

}
