/*
 * Queue callback of the same shape, taking the room queue as a list of key-value string entries.
 */
package com.dd373.game.audioroom.interfaces;

import com.netease.nimlib.sdk.util.Entry;

import java.util.List;

public interface IQueueDataPopChangeCallback {
   //获取房间队列数据
   void getRoomQueueData(List<Entry<String, String>> queueDataList );
}
