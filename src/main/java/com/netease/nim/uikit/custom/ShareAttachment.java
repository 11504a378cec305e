/*
 * Carries a shared link card as its "content" object, which is bound to and from a ShareChatBean.
 */
package com.netease.nim.uikit.custom;

import com.alibaba.fastjson.JSON;
import com.netease.nim.uikit.business.chatroom.viewholder.ShareChatBean;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 分享自定义消息
 */
public class ShareAttachment extends CustomAttachment implements Serializable {

    private ShareChatBean shareChatBean;

    public ShareAttachment() {
        super(CustomAttachmentType.TypeShare);
    }

    @Override
    protected void parseData(JSONObject data) {
        try {

            // The outer "type" is the message type. The card's own "type" inside content is a
            // separate value, which the share view holder reads as 1 for a chat room and 2 for a
            // post.
            this.type = data.getInt("type");

            JSONObject jsonObject = data.getJSONObject("content");
            String jsonString = jsonObject.toString();
            ShareChatBean bean = JSON.parseObject(jsonString, ShareChatBean.class);
            this.shareChatBean = bean;
        } catch (JSONException e) {
            e.printStackTrace();
        }


    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        try {
            data.put("type", this.type);

            JSONObject jsonObject1 = new JSONObject();
            // packData needs shareChatBean to be set. The receiving side rebuilds its
            // ShareChatBean from these five keys; for example, link feeds the tap handling and
            // shareDescription the card text.
            jsonObject1.put("link", shareChatBean.getLink());
            jsonObject1.put("title", shareChatBean.getTitle());
            jsonObject1.put("image", shareChatBean.getImage());
            jsonObject1.put("type", shareChatBean.getType());
            jsonObject1.put("shareDescription", shareChatBean.getShareDescription());

            data.put("content", jsonObject1);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return data;


    }


    public ShareChatBean getShareChatBean() {
        return shareChatBean;
    }

    public void setShareChatBean(ShareChatBean shareChatBean) {
        this.shareChatBean = shareChatBean;
    }
}
