/*
 * Carries a gift event: the sender as "member" and the gift as "content", including the giver's
 * own user info. parseData maps the nested objects into UserInfo and Gift with fastjson. packData
 * writes them back field by field, together with the gift's send token at the top level. Before
 * sending, member, gift and the gift's sendUserInfo must all be set, since packData reads from
 * each of them.
 */
package com.netease.nim.uikit.custom;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.netease.nim.uikit.bean.Gift;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 礼物消息
 */
public class GiftAttachment extends CustomAttachment implements Serializable {

    private UserInfo member;
    private Gift gift;

    public GiftAttachment() {
        super(CustomAttachmentType.TypeGift);
    }

    @Override
    protected void parseData(JSONObject data) {
        try {

            // The three reads share one try, so the first JSONException stops the rest. For
            // example, a body without "member" leaves both member and gift unset, even when
            // "content" is present.
            this.type = data.getInt("type");

            {//member
                JSONObject jsonObject = data.getJSONObject("member");
                String jsonString = jsonObject.toString();
                UserInfo bean = JSON.parseObject(jsonString, UserInfo.class);
                this.member = bean;
            }
            {//content
                // Converting to JSON text lets fastjson bind the content keys by name onto the
                // Gift bean.
                JSONObject jsonObject = data.getJSONObject("content");
                String jsonString = jsonObject.toString();
                Gift bean = JSON.parseObject(jsonString, Gift.class);
                this.gift = bean;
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
            // The token sits beside "member" and "content", not inside either, so a reader of this
            // JSON must look for it at the top level.
            data.put("sendGiftToken", gift.getSendGiftToken());//赠送token
            {//member

                JSONObject jsonObject = new JSONObject();
                jsonObject.put("avatar", member.getAvatar());
                jsonObject.put("level", member.getLevel());
                jsonObject.put("bonusLevel", member.getBonusLevel());
                jsonObject.put("idCode", member.getIdCode());
                jsonObject.put("nickName", member.getNickName());
                jsonObject.put("levelColor", member.getLevelColor());
                jsonObject.put("userId", member.getUserId());
                // The member object includes isVisitor, while the giver's object under
                // "sendUserInfo" below does not.
                jsonObject.put("isVisitor", member.isVisitor());
                data.put("member", jsonObject);
            }
            {//content
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("id", gift.getId());
                jsonObject.put("giftName", gift.getGiftName());
                jsonObject.put("iconPath", gift.getIconPath());
                jsonObject.put("amount", gift.getAmount());
                jsonObject.put("price", gift.getPrice());//价格
                jsonObject.put("urlPrefix", gift.getUrlPrefix());//url
                jsonObject.put("cartoonPath", gift.getCartoonPath());//url地址
                // Only the keys listed here are sent; a Gift field without a put here is left out
                // of the outgoing JSON.
                jsonObject.put("recipients", gift.getRecipients());//接受者的idCode
                jsonObject.put("receiverName", gift.getReceiverName());//接受者的呢称
                jsonObject.put("lastGift", gift.isLastGift());
                jsonObject.put("receiverId", gift.getReceiverId());//接受者的id
                jsonObject.put("giftNumber", gift.getGiftNumber());//礼物个数
                jsonObject.put("finalReceiverName", gift.getFinalReceiverName());//最后上麦者呢称
                {//赠送者信息
                    JSONObject jsonObject1 = new JSONObject();
                    jsonObject1.put("avatar", gift.getSendUserInfo().getAvatar());
                    jsonObject1.put("level", gift.getSendUserInfo().getLevel());
                    jsonObject1.put("bonusLevel", gift.getSendUserInfo().getBonusLevel());
                    jsonObject1.put("idCode", gift.getSendUserInfo().getIdCode());
                    jsonObject1.put("nickName", gift.getSendUserInfo().getNickName());
                    jsonObject1.put("levelColor", gift.getSendUserInfo().getLevelColor());
                    jsonObject1.put("userId", gift.getSendUserInfo().getUserId());
                    jsonObject.put("sendUserInfo", jsonObject1);
                }

                data.put("content", jsonObject);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // 只记录礼物内容，不输出赠送token
        Log.e("sss", "发送--》" + data.optJSONObject("content"));
        // After a JSONException midway, the object is still returned with whatever keys were
        // written before it.
        return data;


    }


    public UserInfo getMember() {
        return member;
    }

    public void setMember(UserInfo member) {
        this.member = member;
    }

    public Gift getGift() {
        return gift;
    }

    public void setGift(Gift gift) {
        this.gift = gift;
    }
}
