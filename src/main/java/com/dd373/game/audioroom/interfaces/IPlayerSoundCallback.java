package com.dd373.game.audioroom.interfaces;

import java.util.List;

/**
 * Receives the whole updated list of entries as strings, not single changes.
 */
public interface IPlayerSoundCallback {
    /**
     * 播放音乐数据更新
     * @param list 音乐数据列表
     */
    void soundDataCall(List<String> list);

}
