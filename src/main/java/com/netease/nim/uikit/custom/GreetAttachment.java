package com.netease.nim.uikit.custom;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 欢迎消息: sent by a member on entering a room, shown as a greeting row. Carries the member and
 * a content string, packed like TextAttachment.
 */
public class GreetAttachment extends CustomAttachment implements Serializable {

    private String content;
    private UserInfo member;

    public GreetAttachment() {
        super(CustomAttachmentType.TypeGreet);
    }

    @Override
    protected void parseData(JSONObject data) {
        try {
            this.type = data.getInt("type");
            this.content = data.optString("content");

            JSONObject jsonObject = data.getJSONObject("member");
            this.member = JSON.parseObject(jsonObject.toString(), UserInfo.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected JSONObject packData() {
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
