/*
 * Packs and unpacks a greeting message body: packData writes type, a member object and content
 * into a JSONObject, and parseData reads the same keys back, turning member into a UserInfo
 * through fastjson. Eight member fields survive the round trip; isGuest is not written, so a
 * parsed member has it null.
 */
package com.netease.nim.uikit.custom;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 欢迎消息（进入房间时的飞入消息）
 */
public class GreetAttachment extends CustomAttachment implements Serializable {

    private String content;
    private UserInfo member;

    public GreetAttachment() {
        super(CustomAttachmentType.TypeGreet);
    }

    @Override
    protected void parseData(JSONObject data) {
        // Same layout as the text message: "type", "member" and a plain "content" string.
        try {
            // getInt throws when type is missing, which skips every later step and leaves content
            // and member as they were.
            this.type = data.getInt("type");
            this.content = data.optString("content");

            // Runs after content is set, so a message without member still keeps its new content
            // while member stays unchanged.
            JSONObject jsonObject = data.getJSONObject("member");
            String jsonString = jsonObject.toString();
            UserInfo bean = JSON.parseObject(jsonString, UserInfo.class);
            this.member = bean;
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected JSONObject packData() {
        // member must be set, or NullPointerException escapes the JSONException catch.
        JSONObject data = new JSONObject();
        try {
            data.put("type", this.type);

            //member
            {
                JSONObject jsonObject = new JSONObject();
                // org.json drops a key whose value is null, so a member without an avatar produces
                // no avatar key, and fastjson leaves that field null on parse.
                jsonObject.put("avatar", member.getAvatar());
                jsonObject.put("level", member.getLevel());
                jsonObject.put("bonusLevel", member.getBonusLevel());
                jsonObject.put("levelColor", member.getLevelColor());
                jsonObject.put("idCode", member.getIdCode());
                jsonObject.put("nickName", member.getNickName());
                jsonObject.put("userId", member.getUserId());
                jsonObject.put("isVisitor", member.isVisitor());

                data.put("member", jsonObject);
            }

            // A null content is omitted the same way, and parseData's optString then reads it back
            // as an empty string.
            data.put("content", content);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return data;
    }


    public UserInfo getMember() {
        return member;
    }

    public void setMember(UserInfo member) {
        this.member = member;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
