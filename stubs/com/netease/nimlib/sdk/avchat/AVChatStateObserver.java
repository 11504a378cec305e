// Stand-in for the NetEase IM SDK's AVChat (old audio/video rooms), used by the older room code: a plain stand-in, no audio.
package com.netease.nimlib.sdk.avchat;

import java.util.Map;
import java.util.Set;

public interface AVChatStateObserver {
    void onReportSpeaker(Map<String, Integer> speakers, int mixedVolume);

    void onAudioMixingProgressUpdated(long current, long total);

    void onAudioMixingEvent(int event);

    void onAudioDeviceChanged(int device, Set<Integer> devices, boolean forceNotify);

    void onAudioEffectPlayEvent(int effectId, int event);

    void onAudioEffectPreload(int effectId, int result);
}
