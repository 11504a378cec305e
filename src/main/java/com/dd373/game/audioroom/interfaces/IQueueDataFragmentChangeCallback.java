/*
 * Fragment-side callback that receives the room queue as key-value string entries.
 */
package com.dd373.game.audioroom.interfaces;

import com.netease.nimlib.sdk.util.Entry;

import java.util.List;

public interface IQueueDataFragmentChangeCallback {
    //获取房间队列数据
    void getRoomQueueData(List<Entry<String, String>> queueDataList );
}
