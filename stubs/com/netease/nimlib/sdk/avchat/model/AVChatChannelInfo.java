// Stand-in for the NetEase IM SDK's AVChat (old audio/video rooms), used by the older room code: a plain stand-in, no audio.
package com.netease.nimlib.sdk.avchat.model;

public class AVChatChannelInfo {
    private final String channelName;
    private final String extraMessage;
    private final long timetagMs;

    public AVChatChannelInfo(String channelName, String extraMessage, long timetagMs) {
        this.channelName = channelName;
        this.extraMessage = extraMessage;
        this.timetagMs = timetagMs;
    }

    public String getChannelName() {
        return channelName;
    }

    public String getExtraMessage() {
        return extraMessage;
    }

    public long getTimetagMs() {
        return timetagMs;
    }

    @Override
    public String toString() {
        return "AVChatChannelInfo{channelName=" + channelName + ", extraMessage=" + extraMessage
                + ", timetagMs=" + timetagMs + "}";
    }
}
