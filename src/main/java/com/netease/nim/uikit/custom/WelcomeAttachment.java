/*
 * Carries a room's welcome text and its color: packData writes type, content and textColor into a
 * JSONObject, and parseData reads them back.
 */
package com.netease.nim.uikit.custom;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 入场消息（房间设置的欢迎语，显示在消息列表第一条）
 */
public class WelcomeAttachment extends CustomAttachment implements Serializable {

    private String content;
    /**
     * Hex color without the leading '#', e.g. "FF6600".
     */
    private String textColor;

    public WelcomeAttachment() {
        super(CustomAttachmentType.WELCOME);
    }

    /**
     * Takes any type and does not force WELCOME, so the type given here is the one packData
     * writes.
     */
    public WelcomeAttachment(int type, String content, String textColor) {
        super(type);
        this.content = content;
        this.textColor = textColor;
    }

    @Override
    protected void parseData(JSONObject data) {
        try {
            this.type = data.getInt("type");
            this.content = data.optString("content");
            // optString yields an empty string when textColor is absent, and packData omits a null
            // textColor, so a null set here comes back as "" after a round trip.
            this.textColor = data.optString("textColor");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        try {
            data.put("type", this.type);
            data.put("content", content);
            data.put("textColor", textColor);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data;
    }

    public String getContent() {
        return content;
    }

    public String getTextColor() {
        return textColor;
    }
}
