/*
 * Carries a volume report with message type 12: the user as "member", and the micSet and volume
 * values as "content". parseData binds both nested objects into UserInfo and SpeakContent with
 * fastjson. packData writes them back key by key and needs member and speakContent to be set.
 */
package com.netease.nim.uikit.custom;

import com.alibaba.fastjson.JSON;
import com.netease.nim.uikit.bean.SpeakContent;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 音量消息
 */
public class SpeakAttachment extends CustomAttachment implements Serializable {

    private UserInfo member;
    private SpeakContent speakContent;

    public SpeakAttachment() {
        super(CustomAttachmentType.TypeVolume);
    }

    @Override
    protected void parseData(JSONObject data) {
        try {

            // The reads share one try, so a missing "type" or "member" stops parsing and leaves
            // later fields unset. For example, a body without "member" leaves speakContent null
            // too.
            this.type = data.getInt("type");

            {//member
                JSONObject jsonObject = data.getJSONObject("member");
                String jsonString = jsonObject.toString();
                UserInfo bean = JSON.parseObject(jsonString, UserInfo.class);
                this.member = bean;
            }
            {//content
                JSONObject jsonObject = data.getJSONObject("content");
                String jsonString = jsonObject.toString();
                // fastjson binds the content keys by name onto SpeakContent.
                SpeakContent bean = JSON.parseObject(jsonString, SpeakContent.class);
                this.speakContent = bean;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        try {
            data.put("type", this.type);
            {//member

                // Unlike the text and gift attachments, the member written here has no isVisitor
                // key.
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("avatar", member.getAvatar());
                jsonObject.put("level", member.getLevel());
                jsonObject.put("bonusLevel", member.getBonusLevel());
                jsonObject.put("idCode", member.getIdCode());
                jsonObject.put("nickName", member.getNickName());
                jsonObject.put("levelColor", member.getLevelColor());
                jsonObject.put("userId", member.getUserId());
                data.put("member", jsonObject);
            }
            {//content
                JSONObject jsonObject = new JSONObject();
                // Only micSet and volume are sent; any other SpeakContent field is left out.
                jsonObject.put("micSet", speakContent.getMicSet());
                jsonObject.put("volume", speakContent.getVolume());
                data.put("content", jsonObject);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // After a JSONException, the object is returned with the keys written so far.
        return data;


    }


    public UserInfo getMember() {
        return member;
    }

    public void setMember(UserInfo member) {
        this.member = member;
    }

    public SpeakContent getSpeakContent() {
        return speakContent;
    }

    public void setSpeakContent(SpeakContent speakContent) {
        this.speakContent = speakContent;
    }
}
