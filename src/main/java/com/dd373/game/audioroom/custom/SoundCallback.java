package com.dd373.game.audioroom.custom;

import java.util.List;

/**
 * @ClassName SoundCallback
 * Description: 音量动画的回调
 */
public interface SoundCallback {
    /**
     * Called with the current list of string entries for the volume animation.
     */
    void soundDataCall(List<String> soundList);
}
