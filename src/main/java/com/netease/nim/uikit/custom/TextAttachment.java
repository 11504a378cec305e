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
        // content is read first as a plain string. If it is missing, type and member are never
        // read and member stays null.
        try {
            this.content = data.getString("content");
            this.type = data.getInt("type");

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

            // A null content removes the key instead of storing null, so the receiver's
            // getString("content") then fails.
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
        this.content = content;
    }
}
