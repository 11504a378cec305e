// Stand-in for the NetEase IM SDK (NIM), written from the app's calls: an in-process replacement.
package com.netease.nimlib.sdk.msg.constant;

public enum MsgTypeEnum {
    undef("未知消息"), text("文本"), notification("通知消息"), tip("提醒消息"), custom("自定义消息");

    private final String sendMessageTip;

    MsgTypeEnum(String sendMessageTip) {
        this.sendMessageTip = sendMessageTip;
    }

    /** A short name of the kind of message, shown in place of its content. */
    public String getSendMessageTip() {
        return sendMessageTip;
    }
}
