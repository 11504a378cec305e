/*
 * Builds the extra payload attached to each outgoing IM message's push, so that a tapped offline
 * notification can reopen the right conversation. getPushPayload delegates to getPayload.
 * getPayload records the session type's int value and a session id: the team id for Team sessions,
 * the sender's account for P2P, and empty otherwise. It then adds separate click settings for
 * Huawei, OPPO and vivo that carry the same two values under the keys sessionID and sessionType.
 */
package com.dd373.game.session.push;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.netease.nim.uikit.api.model.main.CustomPushContentProvider;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class DuDuPushContentProvider implements CustomPushContentProvider {
    @Override
    public Map<String, Object> getPushPayload(IMMessage message) {
        return getPayload(message);
    }

    private Map<String, Object> getPayload(IMMessage message) {
        // A null message yields a null payload, not an empty map.
        if (message == null) {
            return null;
        }
        HashMap<String, Object> payload = new HashMap<>();
        // 透传字段
        int sessionType = message.getSessionType().getValue();
        payload.put("sessionType", sessionType);
        String sessionId = "";
        if (message.getSessionType() == SessionTypeEnum.Team) {
             sessionId = message.getSessionId();//直接取会话ID的值
        } else if (message.getSessionType() == SessionTypeEnum.P2P) {
            sessionId = message.getFromAccount();//直接取发送者的account
        }
        // sessionID is omitted when the id is empty, for example for session types other than Team
        // and P2P. The vendor helpers below still receive the empty string.
        if (!TextUtils.isEmpty(sessionId)) {
            payload.put("sessionID", sessionId);
        }
        // Each helper writes its own top-level key (hwField, oppoField, vivoField), so their order
        // does not matter and none overwrites another.
        setHwField(payload, sessionType, sessionId);
        setOppoField(payload, sessionType, sessionId);
        setVivoFiled(payload, sessionType, sessionId);
        return payload;
    }

    /**
     * vivo推送应用启动的Activity
     */
    private void setVivoFiled(HashMap<String, Object> payload, int sessionType, String sessionId) {
        Map<String, Object> vivo = new HashMap<>();
        JSONObject parame = new JSONObject();
        try {
            parame.putOpt(PAYLOAD_SESSION_ID, sessionId);
            parame.putOpt(PAYLOAD_SESSION_TYPE, sessionType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The click is described as a VIEW intent carrying both values as extras.
        // toUri(URI_INTENT_SCHEME) serializes it to a single string for skipContent, and skipType
        // and classification are fixed numbers passed through as they stand.
        intent.setData(Uri.parse("vpushscheme://com.vivo.push.notifysdk/detail?"));
        intent.putExtra(PAYLOAD_SESSION_ID, sessionId);
        intent.putExtra(PAYLOAD_SESSION_TYPE, sessionType);
        String intentUri = intent.toUri(Intent.URI_INTENT_SCHEME);
        vivo.put("skipContent", intentUri);
        vivo.put("skipType", 4);
        vivo.put("classification", 1);
        payload.put("vivoField", vivo);
    }

    /**
     * 设置oppo推送应用启动的Activity
     */
    private void setOppoField(HashMap<String, Object> payload, int sessionType, String sessionId) {
        Map<String, Object> oppo = new HashMap<>();
        // The two session values reach OPPO as one JSON string under action_parameters, for
        // example sessionID "abc" with sessionType as its int.
        oppo.put("click_action_type", 1);
        //oppo 通知栏点击后应用内界面地址
        oppo.put("click_action_activity", "com.oppo.codelabpush.intent.action.test");
        JSONObject params = new JSONObject();
        try {
            params.putOpt(PAYLOAD_SESSION_ID, sessionId);
            params.putOpt(PAYLOAD_SESSION_TYPE, sessionType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        oppo.put("action_parameters", params.toString());
        payload.put("oppoField", oppo);
    }

    /**
     * These names match the literal keys used in getPayload, so every vendor field and the
     * top-level payload agree.
     */
    private static final String PAYLOAD_SESSION_ID = "sessionID";
    private static final String PAYLOAD_SESSION_TYPE = "sessionType";
    /**
     * 设置华为推送点击消息的Intent
     */
    private void setHwField(Map<String, Object> payload, int sessionType, String sessionId) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // For a P2P message from account abc, the query becomes sessionID=abc followed by
        // sessionType= and the enum's int value, inserted as plain text by String.format.
        String format = String.format("pushscheme://com.huawei.codelabpush/deeplink?%s=%s&%s=%s",
                PAYLOAD_SESSION_ID, sessionId, PAYLOAD_SESSION_TYPE, sessionType);
        intent.setData(Uri.parse(format));
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        String intentUri = intent.toUri(Intent.URI_INTENT_SCHEME);

        // The result nests as hwField → click_action → {type 1, intent URI}. hwField is put into
        // the map only if both putOpt calls complete without a JSONException.
        JSONObject actionObj = new JSONObject();
        JSONObject hwObj = new JSONObject();
        try {
            actionObj.putOpt("type", 1).putOpt("intent", intentUri);
            hwObj.putOpt("click_action", actionObj);

            payload.put("hwField", hwObj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getPushContent(IMMessage message) {
        return null;
    }
}
