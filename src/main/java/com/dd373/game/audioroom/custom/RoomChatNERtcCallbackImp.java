/*
 * Forwards NERtc engine events to one delegate set through setRoomChatNERtcCallback. This lets one
 * instance be handed to the engine while the listener that receives events is swapped later. Every
 * forwarding method does nothing while the delegate is null. onClientRoleChange,
 * onReconnectingStart, onAudioRecording, onMediaRelayStatesChange and onMediaRelayReceiveEvent are
 * never forwarded.
 */
package com.dd373.game.audioroom.custom;

import com.dd373.game.audioroom.interfaces.RoomChatNERtcCallback;
import com.netease.lava.nertc.sdk.stats.NERtcAudioVolumeInfo;

public class RoomChatNERtcCallbackImp extends RoomChatNERtcCallback {

    /**
     * Current receiver, replaced whole by the setter. While it is null, events are dropped, not
     * queued.
     */
    private RoomChatNERtcCallback roomChatNERtcCallback;

    /**
     * Events after this call go to the new receiver; passing null detaches it.
     */
    public void setRoomChatNERtcCallback(RoomChatNERtcCallback roomChatNERtcCallback) {
        this.roomChatNERtcCallback = roomChatNERtcCallback;
    }

    @Override
    public void onReJoinChannel(int result, long elapsed) {
        // The delegate is checked on each call, so events that arrive before the setter runs are
        // lost.
        if (roomChatNERtcCallback != null) {
            roomChatNERtcCallback.onReJoinChannel(result, elapsed);
        }
    }

    /**
     * Role changes stop here and never reach the delegate.
     */
    @Override
    public void onClientRoleChange(int oldRole, int newRole) {

    }

    @Override
    public void onLocalAudioVolumeIndication(int volume) {
        if (roomChatNERtcCallback != null) {
            roomChatNERtcCallback.onLocalAudioVolumeIndication(volume);
        }
    }

    /**
     * The volume array and total are passed through unchanged.
     */
    @Override
    public void onRemoteAudioVolumeIndication(NERtcAudioVolumeInfo[] audioVolumes, int totalVolume) {
        if (roomChatNERtcCallback != null) {
            roomChatNERtcCallback.onRemoteAudioVolumeIndication(audioVolumes, totalVolume);
        }
    }

    /**
     * Reconnect start is not forwarded; the delegate learns the outcome only through
     * onReJoinChannel.
     */
    @Override
    public void onReconnectingStart() {

    }

    @Override
    public void onJoinChannel(int result, long channelId, long elapsed, long uid) {
        if (roomChatNERtcCallback != null) {
            roomChatNERtcCallback.onJoinChannel(result, channelId, elapsed, uid);
        }
    }

    @Override
    public void onLeaveChannel(int result) {
        if (roomChatNERtcCallback != null) {
            roomChatNERtcCallback.onLeaveChannel(result);
        }
    }

    @Override
    public void onUserJoined(long uid) {
        if (roomChatNERtcCallback != null) {
            roomChatNERtcCallback.onUserJoined(uid);
        }
    }

    @Override
    public void onUserLeave(long uid, int reason) {
        if (roomChatNERtcCallback != null) {
            roomChatNERtcCallback.onUserLeave(uid, reason);
        }
    }

    @Override
    public void onUserAudioStart(long uid) {
        if (roomChatNERtcCallback != null) {
            roomChatNERtcCallback.onUserAudioStart(uid);
        }
    }

    @Override
    public void onUserAudioMute(long uid, boolean muted) {
        if (roomChatNERtcCallback != null) {
            roomChatNERtcCallback.onUserAudioMute(uid, muted);
        }
    }

    @Override
    public void onDisconnect(int reason) {
        if (roomChatNERtcCallback != null) {
            roomChatNERtcCallback.onDisconnect(reason);
        }
    }

    @Override
    public void onAudioDeviceChanged(int selected) {
        if (roomChatNERtcCallback != null) {
            roomChatNERtcCallback.onAudioDeviceChanged(selected);
        }
    }

    @Override
    public void onAudioDeviceStateChange(int deviceType, int deviceState) {
        if (roomChatNERtcCallback != null) {
            roomChatNERtcCallback.onAudioDeviceStateChange(deviceType, deviceState);
        }
    }

    /**
     * Recording results are not passed on.
     */
    @Override
    public void onAudioRecording(int code, String filePath) {

    }

    @Override
    public void onAudioMixingStateChanged(int reason) {
        if (roomChatNERtcCallback != null) {
            roomChatNERtcCallback.onAudioMixingStateChanged(reason);
        }
    }

    @Override
    public void onAudioEffectFinished(int effectId) {
        if (roomChatNERtcCallback != null) {
            roomChatNERtcCallback.onAudioEffectFinished(effectId);
        }
    }

    @Override
    public void onAudioMixingTimestampUpdate(long timestampMs) {
        if (roomChatNERtcCallback != null) {
            roomChatNERtcCallback.onAudioMixingTimestampUpdate(timestampMs);
        }
    }

    /**
     * Media relay state changes and the relay event below are both dropped here.
     */
    @Override
    public void onMediaRelayStatesChange(int state, String channelName) {

    }

    @Override
    public void onMediaRelayReceiveEvent(int event, int from, String channelName) {

    }

    @Override
    public void onConnectionTypeChanged(int newConnectionType) {
        if (roomChatNERtcCallback != null) {
            roomChatNERtcCallback.onConnectionTypeChanged(newConnectionType);
        }
    }
}
