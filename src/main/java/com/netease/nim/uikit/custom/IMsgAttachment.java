package com.netease.nim.uikit.custom;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

/**
 * 自定义消息的一个通用父类。推荐所有类型的自定义消息都继承于此类，问题排查将方便得多。
 * AttachmentParser.parse 中会调用 json 的解析来得到自定义消息的 type。
 * 根据 type 创建的出来的消息仍旧是自定义消息。
 *
 */
public abstract class IMsgAttachment implements MsgAttachment {

    protected int type;

    /**
     * Type is fixed at construction; unlike CustomAttachment there is no setter.
     */
    IMsgAttachment(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
