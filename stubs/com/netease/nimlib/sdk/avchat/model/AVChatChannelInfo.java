// Stand-in for the NetEase IM SDK's AVChat (old audio/video rooms), used by the older room code: a plain stand-in, no audio.
package com.netease.nimlib.sdk.avchat.model;

/** A room created: its name, extra message and time of creation. */
public class AVChatChannelInfo {
    private final String channelName;
    private final String extraMessage;
    private final long timetagMs;

    public AVChatChannelInfo(String channelName, String extraMessage, long timetagMs) {
        this.channelName = channelName;
        this.extraMessage = extraMessage;
        this.timetagMs = timetagMs;
    }

    @Override
    public String toString() {
        return "AVChatChannelInfo{channelName=" + channelName + ", extraMessage=" + extraMessage
                + ", timetagMs=" + timetagMs + "}";
    }
}
