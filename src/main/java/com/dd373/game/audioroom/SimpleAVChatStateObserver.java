/*
 * Implements every AVChatStateObserver callback shown here as a no-op, so a subclass overrides
 * only the events it handles and ignores the rest.
 */
package com.dd373.game.audioroom;

import com.netease.nimlib.sdk.avchat.AVChatStateObserver;

import java.util.Map;
import java.util.Set;

/**
 * AVChatStateObserver with every callback empty, so a listener overrides only the events it needs.
 */
public class SimpleAVChatStateObserver implements AVChatStateObserver {

    @Override
    public void onReportSpeaker(Map<String, Integer> speakers, int mixedVolume) {
    }

    @Override
    public void onAudioMixingProgressUpdated(long current, long total) {
    }

    @Override
    public void onAudioMixingEvent(int event) {
    }

    /**
     * The device code passed here can be turned into a display name with
     * CommonUtil.audioDeviceToName, which maps 0 to 3 and treats other values as unknown.
     */
    @Override
    public void onAudioDeviceChanged(int device, Set<Integer> devices, boolean forceNotify) {
    }

    @Override
    public void onAudioEffectPlayEvent(int effectId, int event) {
    }

    @Override
    public void onAudioEffectPreload(int effectId, int result) {
    }
}
