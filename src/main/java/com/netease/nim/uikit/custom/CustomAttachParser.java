/*
 * Turns the JSON body of a custom message into an attachment object and back. parse reads the
 * top-level "type" to pick a subclass, then lets that subclass fill itself through fromJson.
 * packData stamps the type into a subclass's JSON before it is sent.
 */
package com.netease.nim.uikit.custom;

import com.netease.nim.uikit.utils.JsonUtil;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 示例自定义消息的解析器
 * </p>
 * 用来解析自定义消息的附件
 */
public class CustomAttachParser implements MsgAttachmentParser {

    private static final String KEY_TYPE = "type";


    @Override
    public MsgAttachment parse(String body) {
        JSONObject object = JsonUtil.parse(body);
        if (object == null) {
            return null;
        }
        CustomAttachment attachment = null;
        // optInt gives 0 when "type" is absent or cannot be read as a number. That matches no
        // case, so such a body parses to null, as does any type not listed below.
        int type = object.optInt(KEY_TYPE);
        switch (type) {
            case CustomAttachmentType.WELCOME:
                attachment = new WelcomeAttachment();//入场消息
                break;
            case CustomAttachmentType.TypeGreet:
                attachment = new GreetAttachment();//欢迎消息
                break;
            case CustomAttachmentType.TypeText:
                attachment = new TextAttachment();//普通消息
                break;
            case CustomAttachmentType.TypeGift:
                attachment = new GiftAttachment();//礼物消息
                break;

            case CustomAttachmentType.TypeShare:
                attachment = new ShareAttachment();//分享自定义消息
                break;
            default:
                break;
        }
        if (attachment != null) {
            attachment.fromJson(object);
        }

        return attachment;
    }

    public static String packData(int type, JSONObject data) {
        try {
            // Overwrites any "type" the subclass already wrote with the value passed in.
            data.put(KEY_TYPE, type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data.toString();
    }
}
