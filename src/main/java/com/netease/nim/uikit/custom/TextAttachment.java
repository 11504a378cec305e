/*
 * Carries a plain chat line: the text as a top-level "content" string and the sender as an
 * optional "member" object. parseData reads the text and type without throwing, then binds member
 * through fastjson, catching both org.json and fastjson errors. packData writes type, then member
 * when it is set, then content.
 */
package com.netease.nim.uikit.custom;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 普通消息
 */
public class TextAttachment extends CustomAttachment implements Serializable {

    private String content;
    private UserInfo member;

    public TextAttachment() {
        super(CustomAttachmentType.TypeText);
    }

    @Override
    protected void parseData(JSONObject data) {
        // content and type are read independently. If member is missing or malformed, member
        // stays null.
        try {
            // optString gives "" when the key is absent, so a body without content parses to an
            // empty string rather than null. A missing "type" keeps the value set by the
            // constructor, 3.
            this.content = data.optString("content");
            this.type = data.optInt("type", this.type);

            JSONObject jsonObject = data.getJSONObject("member");
            String jsonString = jsonObject.toString();
            UserInfo bean = JSON.parseObject(jsonString, UserInfo.class);
            this.member = bean;
        } catch (JSONException | com.alibaba.fastjson.JSONException e) {
            e.printStackTrace();
        }


    }

    @Override
    protected JSONObject packData() {
        // member is packed only when it is set.
        JSONObject data = new JSONObject();
        try {
            data.put("type", this.type);

            //member
            if (member != null) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("avatar", member.getAvatar());
                jsonObject.put("level", member.getLevel());
                jsonObject.put("bonusLevel", member.getBonusLevel());
                jsonObject.put("levelColor", member.getLevelColor());
                jsonObject.put("idCode", member.getIdCode());
                jsonObject.put("nickName", member.getNickName());
                jsonObject.put("userId", member.getUserId());
                // These are the same member keys as the gift attachment sends, including
                // isVisitor.
                jsonObject.put("isVisitor", member.isVisitor());

                data.put("member", jsonObject);
            }

            // A null content removes the key instead of storing null.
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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        // Setting content to null makes packData omit the key, and a later parse reads that back
        // as "".
        this.content = content;
    }
}
