// Stand-in for the NetEase NERtc SDK (com.netease.lava.nertc.sdk), not served by any registry:
// the extended event interface the app's three abstract NERtc callback classes implement.
package com.netease.lava.nertc.sdk;

import android.graphics.Rect;

import com.netease.lava.nertc.sdk.stats.NERtcAudioVolumeInfo;
import com.netease.lava.nertc.sdk.video.NERtcVideoStreamType;

/**
 * Media, device and connection events of the audio engine, on top of NERtcCallback.
 */
public interface NERtcCallbackEx extends NERtcCallback {

    void onUserSubStreamVideoStart(long uid, int maxProfile);

    void onUserSubStreamVideoStop(long uid);

    void onUserAudioMute(long uid, boolean muted);

    void onUserVideoMute(long uid, boolean muted);

    void onUserVideoProfileUpdate(long uid, int maxProfile);

    void onFirstAudioDataReceived(long uid);

    void onFirstVideoDataReceived(long uid);

    void onFirstAudioFrameDecoded(long uid);

    void onFirstVideoFrameDecoded(long uid, int width, int height);

    void onReJoinChannel(int result, long channelId);

    void onReconnectingStart();

    void onConnectionStateChanged(int state, int reason);

    void onConnectionTypeChanged(int newConnectionType);

    void onAudioMixingStateChanged(int reason);

    void onAudioMixingTimestampUpdate(long timestampMs);

    void onAudioEffectFinished(int effectId);

    void onLocalAudioVolumeIndication(int volume);

    void onRemoteAudioVolumeIndication(NERtcAudioVolumeInfo[] volumeArray, int totalVolume);

    void onAudioDeviceChanged(int selected);

    void onAudioDeviceStateChange(int deviceType, int deviceState);

    void onVideoDeviceStageChange(int state);

    void onCameraFocusChanged(Rect rect);

    void onCameraExposureChanged(Rect rect);

    void onLiveStreamState(String taskId, String pushUrl, int liveState);

    void onRecvSEIMsg(long uid, String seiMsg);

    void onAudioRecording(int code, String filePath);

    void onMediaRelayStatesChange(int state, String channelName);

    void onMediaRelayReceiveEvent(int event, int code, String channelName);

    void onLocalPublishFallbackToAudioOnly(boolean isFallback, NERtcVideoStreamType streamType);

    void onRemoteSubscribeFallbackToAudioOnly(long uid, boolean isFallback, NERtcVideoStreamType streamType);

    void onError(int code);

    void onWarning(int code);
}
