/*
 * Sends point-to-point NIM custom notifications for mic-seat actions and dispatch requests in a
 * voice room. Every public method fills the same CustomNotification, requestLink, which is created
 * once with push and unread counting off. Each sets the target account, P2P session type and
 * sender, then builds a JSON body whose "type" is a numeric action code and whose "content" is the
 * bean serialized by fastjson, with the room id code added in all methods but cancelLink. Send
 * results and JSON failures both reach the caller's callback. Because the object is shared, each
 * call overwrites the fields the previous call set.
 */
package com.dd373.game.audioroom.custom;

import com.alibaba.fastjson.JSON;
import com.dd373.game.audioroom.bean.DispatchNotification;
import com.netease.nim.uikit.bean.MikePlaceBean;
import com.netease.nim.uikit.custom.UserInfo;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.CustomNotificationConfig;

import org.json.JSONException;
import org.json.JSONObject;

public class P2PNotificationHelper {

    /**
     * Key holding the numeric action code in each body; the methods here use 0 to 6 and 102.
     */
    public static final String COMMAND = "type";
    /**
     * Key holding the bean payload object.
     */
    public static final String CONTENT = "content";

    /**
     * Built once when the class loads and reused by every sender. Session id, sender and content
     * are reassigned on each call; the config is set only once.
     */
    public static final CustomNotification requestLink = initNotification();

    /**
     * 发送转让通知
     */
    public static void requestMakeOver(MikePlaceBean mikePlaceBean, UserInfo app, String account, String roomIdCode,
                                       RequestCallback<Void> callback) {
        // The session id is the receiving account, and the sender account comes from the given
        // UserInfo.
        requestLink.setSessionId(account);
        requestLink.setSessionType(SessionTypeEnum.P2P);
        requestLink.setFromAccount(app.getUserId());
        try {
            JSONObject json = new JSONObject();
            // The body takes the form {"type":0,"content":{...bean fields...,"roomIdCode":"..."}}.
            // The bean is serialized with fastjson and then parsed back into an org.json object,
            // so roomIdCode can sit beside the bean's own fields.
            json.put(COMMAND, 0);
            String mikeJson = JSON.toJSONString(mikePlaceBean);
            JSONObject jsonObject = new JSONObject(mikeJson);
            jsonObject.put("roomIdCode", roomIdCode);
            json.put(CONTENT, jsonObject);
            requestLink.setContent(json.toString());
            // The callback is attached to the future returned by sendCustomNotification and
            // receives the success or failure of the send.
            NIMClient.getService(MsgService.class)
                    .sendCustomNotification(requestLink).setCallback(callback);
        } catch (JSONException e) {
            e.printStackTrace();
            // A JSONException goes to the callback, so callers handle it like a send failure;
            // callback must not be null. For example, a null bean serializes to "null", which
            // JSONObject cannot parse.
            callback.onException(e);
        }
    }

    /**
     * Turns off push and unread counting, so these notices raise no push and add no unread count.
     */
    private static CustomNotification initNotification() {
        CustomNotification notification = new CustomNotification();
        CustomNotificationConfig config = new CustomNotificationConfig();
        config.enablePush = false;
        config.enableUnreadCount = false;
        notification.setConfig(config);
        return notification;
    }

    /**
     * 申请访麦
     */
    public static void requestVisit(MikePlaceBean mikePlaceBean, UserInfo app, String account, String roomIdCode,
                                    RequestCallback<Void> callback) {
        // Same steps as requestMakeOver, with action code 1.
        requestLink.setSessionId(account);
        requestLink.setSessionType(SessionTypeEnum.P2P);
        requestLink.setFromAccount(app.getUserId());
        try {
            JSONObject json = new JSONObject();
            json.put(COMMAND, 1);
            String mikeJson = JSON.toJSONString(mikePlaceBean);
            JSONObject jsonObject = new JSONObject(mikeJson);
            jsonObject.put("roomIdCode", roomIdCode);
            json.put(CONTENT, jsonObject);
            requestLink.setContent(json.toString());
            NIMClient.getService(MsgService.class)
                    .sendCustomNotification(requestLink).setCallback(callback);
        } catch (JSONException e) {
            e.printStackTrace();
            callback.onException(e);
        }
    }

    /**
     * 申请连麦
     */
    public static void requestLink(MikePlaceBean mikePlaceBean, UserInfo app, String account, String roomIdCode,
                                   RequestCallback<Void> callback) {
        // Same steps as requestMakeOver, with action code 2. The method shares its name with the
        // static field it fills.
        requestLink.setSessionId(account);
        requestLink.setSessionType(SessionTypeEnum.P2P);
        requestLink.setFromAccount(app.getUserId());
        try {
            JSONObject json = new JSONObject();
            json.put(COMMAND, 2);
            String mikeJson = JSON.toJSONString(mikePlaceBean);
            JSONObject jsonObject = new JSONObject(mikeJson);
            jsonObject.put("roomIdCode", roomIdCode);
            json.put(CONTENT, jsonObject);
            requestLink.setContent(json.toString());
            NIMClient.getService(MsgService.class)
                    .sendCustomNotification(requestLink).setCallback(callback);
        } catch (JSONException e) {
            e.printStackTrace();
            callback.onException(e);
        }
    }


    /**
     * 放弃连麦
     */
    public static void cancelLink(MikePlaceBean mikePlaceBean, UserInfo app, String account,
                                  RequestCallback<Void> callback) {
        // Action code 3. This method takes no room id, so the content holds only the bean's
        // fields.
        requestLink.setSessionId(account);
        requestLink.setSessionType(SessionTypeEnum.P2P);
        requestLink.setFromAccount(app.getUserId());
        try {
            JSONObject json = new JSONObject();
            json.put(COMMAND, 3);
            String mikeJson = JSON.toJSONString(mikePlaceBean);
            JSONObject jsonObject = new JSONObject(mikeJson);
            json.put(CONTENT, jsonObject);
            requestLink.setContent(json.toString());
            NIMClient.getService(MsgService.class)
                    .sendCustomNotification(requestLink).setCallback(callback);
        } catch (JSONException e) {
            e.printStackTrace();
            callback.onException(e);
        }
    }

    /**
     * 强制下麦
     */
    public static void banMaiLink(MikePlaceBean mikePlaceBean, UserInfo app, String account, String roomIdCode,
                                  RequestCallback<Void> callback) {
        // Same steps as requestMakeOver, with action code 4.
        requestLink.setSessionId(account);
        requestLink.setSessionType(SessionTypeEnum.P2P);
        requestLink.setFromAccount(app.getUserId());
        try {
            JSONObject json = new JSONObject();
            json.put(COMMAND, 4);
            String mikeJson = JSON.toJSONString(mikePlaceBean);
            JSONObject jsonObject = new JSONObject(mikeJson);
            jsonObject.put("roomIdCode", roomIdCode);
            json.put(CONTENT, jsonObject);
            requestLink.setContent(json.toString());
            NIMClient.getService(MsgService.class)
                    .sendCustomNotification(requestLink).setCallback(callback);
        } catch (JSONException e) {
            e.printStackTrace();
            callback.onException(e);
        }
    }

    /**
     * 空降
     */
    public static void makeMaiLink(MikePlaceBean mikePlaceBean, UserInfo app, String account, String roomIdCode,
                                   RequestCallback<Void> callback) {
        // Same steps as requestMakeOver, with action code 5.
        requestLink.setSessionId(account);
        requestLink.setSessionType(SessionTypeEnum.P2P);
        requestLink.setFromAccount(app.getUserId());
        try {
            JSONObject json = new JSONObject();
            json.put(COMMAND, 5);
            String mikeJson = JSON.toJSONString(mikePlaceBean);
            JSONObject jsonObject = new JSONObject(mikeJson);
            jsonObject.put("roomIdCode", roomIdCode);
            json.put(CONTENT, jsonObject);
            requestLink.setContent(json.toString());
            NIMClient.getService(MsgService.class)
                    .sendCustomNotification(requestLink).setCallback(callback);
        } catch (JSONException e) {
            e.printStackTrace();
            callback.onException(e);
        }
    }

    /**
     * 拒绝访麦/访麦无响应
     */
    public static void refuseVisit(MikePlaceBean mikePlaceBean, UserInfo app, String account, String roomIdCode,
                                   RequestCallback<Void> callback) {
        // Same steps as requestMakeOver, with action code 6.
        requestLink.setSessionId(account);
        requestLink.setSessionType(SessionTypeEnum.P2P);
        requestLink.setFromAccount(app.getUserId());
        try {
            JSONObject json = new JSONObject();
            json.put(COMMAND, 6);
            String mikeJson = JSON.toJSONString(mikePlaceBean);
            JSONObject jsonObject = new JSONObject(mikeJson);
            jsonObject.put("roomIdCode", roomIdCode);
            json.put(CONTENT, jsonObject);
            requestLink.setContent(json.toString());
            NIMClient.getService(MsgService.class)
                    .sendCustomNotification(requestLink).setCallback(callback);
        } catch (JSONException e) {
            e.printStackTrace();
            callback.onException(e);
        }
    }

    /**
     * 发送派单通知
     */
    public static void requestDispatch(DispatchNotification mikePlaceBean, UserInfo app, String account, String roomIdCode,
                                       RequestCallback<Void> callback) {
        // Action code 102. The payload is a DispatchNotification rather than a MikePlaceBean,
        // though the parameter keeps the name mikePlaceBean.
        requestLink.setSessionId(account);
        requestLink.setSessionType(SessionTypeEnum.P2P);
        requestLink.setFromAccount(app.getUserId());
        try {
            JSONObject json = new JSONObject();
            json.put(COMMAND, 102);
            String mikeJson = JSON.toJSONString(mikePlaceBean);
            JSONObject jsonObject = new JSONObject(mikeJson);
            jsonObject.put("roomIdCode", roomIdCode);
            json.put(CONTENT, jsonObject);
            requestLink.setContent(json.toString());
            NIMClient.getService(MsgService.class)
                    .sendCustomNotification(requestLink).setCallback(callback);
        } catch (JSONException e) {
            e.printStackTrace();
            callback.onException(e);
        }
    }
}
