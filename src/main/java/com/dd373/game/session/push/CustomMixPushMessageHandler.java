/*
 * Handles taps on notifications delivered through the mix-push SDK and routes them to app screens
 * with ddesports deep links. onNotificationClicked reads sessionID and sessionType from the
 * payload: "0" with an id opens a chat, "100" the dispatch order list, and "200" a link. It
 * returns true only after it has started an activity, and false for any other type.
 * cleanMixPushNotifications cancels every notification the app has posted.
 */
package com.dd373.game.session.push;

import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.dd373.game.App;
import com.dd373.game.session.DemoCache;
import com.dd373.game.utils.TextUtil;
import com.netease.nim.uikit.common.util.log.LogUtil;
import com.netease.nimlib.sdk.mixpush.MixPushMessageHandler;

import java.util.Map;

public class CustomMixPushMessageHandler implements MixPushMessageHandler {
    /**
     * 离线消息透传数据字段
     */
    public static final String PAYLOAD_SESSION_ID = "sessionID";

    public static final String PAYLOAD_SESSION_TYPE = "sessionType";

    @Override
    public boolean onNotificationClicked(Context context, Map<String, String> payload) {
        LogUtil.i(CustomMixPushMessageHandler.class.getSimpleName(), "rev pushMessage payload " + payload);
        String pushMsg = "";
        for (String key : payload.keySet()) {
            String value = payload.get(key);
            pushMsg += "key = " + key + ", value = " + value + ";";
        }

        // These are the same key names that DuDuPushContentProvider writes into the outgoing push
        // payload.
        String sessionId = payload.get(PAYLOAD_SESSION_ID);
        String sessionType = payload.get(PAYLOAD_SESSION_TYPE);
        // A missing sessionType is null, which fails all three equals checks and leads to the
        // final return false. A missing sessionID with type "0" also falls through, unless the
        // type matches a later branch.
        if (sessionId != null && "0".equals(sessionType)) {
            Intent intent = new Intent();
            App.APP_STATUS = 1;
            intent.setData(Uri.parse("ddesports://app.example?action=chat&userId=" + sessionId));
            // NEW_TASK is needed because the context passed in may not be an activity. CLEAR_TOP
            // with SINGLE_TOP reuses an instance of the target that is already open.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.setAction(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        } else if ("100".equals(sessionType)) {
            Intent intent = new Intent();
            App.APP_STATUS = 1;
            intent.setData(Uri.parse("ddesports://app.example?action=goToDispatchOrderList"));
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.setAction(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        } else if ("200".equals(sessionType)) {
            String linkContent = payload.get("linkContent");
            Intent intent = new Intent();
            App.APP_STATUS = 1;
            // An empty link falls back to the home deep link. A link starting with http is encoded
            // whole into url=, so a space in it becomes %20. Any other string is parsed and used
            // directly as the deep link, whatever its scheme.
            if(TextUtil.isEmpty(linkContent)){
                intent.setData(Uri.parse("ddesports://app.example"));
            }else{
                LogUtil.i(CustomMixPushMessageHandler.class.getSimpleName(), "rlinkContent" + linkContent);
                if(linkContent.startsWith("http")){
                    intent.setData(Uri.parse("ddesports://app.example?action=webView&url=" + Uri.encode(linkContent)));
                }else{
                    intent.setData(Uri.parse(linkContent));
                }
            }

            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.setAction(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        }
        return false;
    }

    /**
     * Uses the notificationEntrance class from the cached notification config when one is set.
     * Otherwise it takes the component of the package's launcher intent.
     */
    private ComponentName initLaunchComponent(Context context) {
        final Class<?> launchCls = DemoCache.getNotificationConfig().notificationEntrance;
        if (launchCls == null) {
            return context.getPackageManager().getLaunchIntentForPackage(context.getPackageName())
                    .getComponent();
        } else {
            return new ComponentName(context, launchCls);
        }
    }

    @Override
    public boolean cleanMixPushNotifications(int pushType) {
        // The manager comes from the cached application context, not from a caller. pushType is
        // not consulted, and true is returned even when no manager is available.
        NotificationManager mNotificationManager =
                (NotificationManager) DemoCache.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
        if (mNotificationManager != null) {
            mNotificationManager.cancelAll();
        }
        return true;
    }
}
