/*
 * Base for the custom attachments: the type given at construction is serialized by toJson through
 * the parser's packData, and it is returned by getItemType, which a multi-item adapter uses to
 * pick the row layout. Subclasses fill their fields in parseData, which fromJson calls only for
 * non-null JSON.
 */
package com.netease.nim.uikit.custom;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

import org.json.JSONObject;

/**
 * 示例自定义消息的附件，给出了自定义消息附件的基本写法。
 * <p>
 * 本示例的自定义业务规则由 {CustomAttachParser} 实现。
 * </p>
 * <p>
 * 只需实现 packData 和 parseData 打包解包方法即可
 *
 */

public abstract class CustomAttachment implements MsgAttachment, MultiItemEntity {

    protected int type = 0;


    public void setType(int type) {
        this.type = type;

    }


    CustomAttachment(int type) {
        this.type = type;
    }


    public void fromJson(JSONObject data) {
        if (data != null) {
            parseData(data);
        }
    }

    @Override
    public String toJson(boolean send) {
        return CustomAttachParser.packData(type, packData());
    }


    protected abstract JSONObject packData();

    protected abstract void parseData(JSONObject data);


    public int getType() {
        return type;
    }

    @Override
    public int getItemType() {
        return type;
    }
}
