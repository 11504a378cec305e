/*
 * Callback that hands an implementer the room queue as a list of string key/value entries.
 */
package com.dd373.game.audioroom.fragment;

import com.netease.nimlib.sdk.util.Entry;

import java.util.List;

/**
 * @ClassName OrdinaryWheatUI
 * Description: 用于更新普通麦UI
 */
public interface OrdinaryWheatUI {
    void getRoomQueueData(List<Entry<String, String>> result);
}
