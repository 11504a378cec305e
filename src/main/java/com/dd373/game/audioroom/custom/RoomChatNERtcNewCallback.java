/*
 * Looser adapter over the extended RTC callback interface. Most events get empty bodies, and a
 * subclass has to implement only five methods: audio mixing state and timestamp updates, local and
 * remote volume indications, and onJoinChannel. User join, leave and mute, audio device changes,
 * rejoin, reconnecting, leave, disconnect and connection events are ignored unless overridden. It
 * also adds an empty onClientRoleChange, and its onReJoinChannel takes a result and a channel id.
 */
package com.dd373.game.audioroom.custom;

import android.graphics.Rect;

import com.netease.lava.nertc.sdk.NERtcCallbackEx;
import com.netease.lava.nertc.sdk.stats.NERtcAudioVolumeInfo;

/**
 * @ClassName RoomChatNERtcNewCallback
 * Description: 网易云的音频连接的抽象类，我们自己实现抽象方法
 */
public abstract class RoomChatNERtcNewCallback implements NERtcCallbackEx {
    @Override
    public abstract void onAudioMixingStateChanged(int reason);

    @Override
    public void onAudioEffectFinished(int effectId) {

    }

    @Override
    public void onVideoDeviceStageChange(int state) {

    }

    @Override
    public void onAudioDeviceChanged(int state) {

    }

    @Override
    public void onAudioDeviceStateChange(int operation, int val) {

    }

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
    public void onUserJoined(long uid) {

    }

    @Override
    public void onUserLeave(long uid, int reason) {

    }

    @Override
    public void onUserAudioStart(long uid) {

    }

    @Override
    public void onUserAudioStop(long uid) {

    }

    @Override
    public void onUserAudioMute(long uid, boolean muted) {

    }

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

    /**
     * Subclasses get every remote speaker's volume entry and the combined total in a single call.
     */
    @Override
    public abstract void onRemoteAudioVolumeIndication(NERtcAudioVolumeInfo[] volumeArray, int totalVolume);

    @Override
    public void onWarning(int warn) {

    }

    @Override
    public void onError(int error) {

    }

    /**
     * The only channel-state hook a subclass must handle. The rejoin, reconnect, leave and
     * disconnect hooks below do nothing by default.
     */
    @Override
    public abstract void onJoinChannel(int result, long channelId, long elapsed);

    @Override
    public void onReJoinChannel(int result, long cid) {

    }

    @Override
    public void onReconnectingStart() {

    }

    @Override
    public void onLeaveChannel(int result) {

    }

    @Override
    public abstract void onAudioMixingTimestampUpdate(long timestampMS);

    /**
     * A disconnect reaches no abstract method here, so a subclass that must react to it has to
     * override this.
     */
    @Override
    public void onDisconnect(int reason) {

    }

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
    public void onConnectionTypeChanged(int newConnectionType) {

    }
    /**
     * Changes of the local client's role are ignored by default.
     */
    @Override
    public void onClientRoleChange(int oldRole, int newRole) {

    }
}
