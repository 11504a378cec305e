/*
 * Trampoline activity that turns the extras of a tapped push notification into an app deep link,
 * then closes itself. onCreate sets the shared App.APP_STATUS flag, runs parseIntent and finishes,
 * so the activity never shows a screen of its own. parseIntent picks the target from the
 * sessionType extra: "0" with a session id opens a chat, "100" opens the dispatch order list, and
 * "200" opens a link. Any other value starts nothing.
 */
package com.dd373.game.session;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.dd373.game.App;
import com.dd373.game.session.push.CustomMixPushMessageHandler;
import com.dd373.game.utils.TextUtil;
import com.netease.nim.uikit.common.util.log.LogUtil;

public class VivoPushActivity extends Activity {

    /**
     * 离线消息透传数据字段
     */
    public static final String PAYLOAD_SESSION_ID = "sessionID";

    public static final String PAYLOAD_SESSION_TYPE = "sessionType";

    private static final String TAG = "MixPushActivity";

    @Override
    protected void onCreate(Bundle state) {
        // The flag is set before super.onCreate, so it already holds 1 when a screen is started
        // below; each branch also sets it again.
        App.APP_STATUS = 1;
        super.onCreate(state);
        parseIntent();
        // Finishing right after parseIntent takes this screen off the back stack. The started
        // intent carries FLAG_ACTIVITY_NEW_TASK, so it does not depend on this activity staying
        // alive.
        finish();
    }

    void parseIntent() {
        String messageID = getIntent().getStringExtra("vivo_push_messageId");
        Intent intent = getIntent();
        // With no intent, no routing happens and the activity simply finishes.
        if (intent != null) {
            String sessionId = intent.getStringExtra(PAYLOAD_SESSION_ID);
            String sessionType = intent.getStringExtra(PAYLOAD_SESSION_TYPE);
            // The constant is on the left of equals, so a missing sessionType extra (null) fails
            // every check instead of throwing. The id is URI-encoded, so an id of a b becomes
            // userId=a%20b.
            if (sessionId != null && "0".equals(sessionType)) {
                Intent intent1 = new Intent();
                App.APP_STATUS = 1;
                intent1.setData(Uri.parse("ddesports://app.example?action=chat&userId=" + Uri.encode(sessionId)));
                // CLEAR_TOP together with SINGLE_TOP reuses an instance of the target activity
                // that is already in the task, rather than stacking a second copy on top.
                intent1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent1.setAction(Intent.ACTION_VIEW);
                intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent1);
            } else if ("100".equals(sessionType)) {
                Intent intent1 = new Intent();
                App.APP_STATUS = 1;
                intent1.setData(Uri.parse("ddesports://app.example?action=goToDispatchOrderList"));
                intent1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent1.setAction(Intent.ACTION_VIEW);
                intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent1);
            } else if ("200".equals(sessionType)) {
                String linkContent = intent.getStringExtra("linkContent");
                Intent intent1 = new Intent();
                App.APP_STATUS = 1;
                // An empty or missing link falls back to the bare home deep link.
                if (TextUtil.isEmpty(linkContent)) {
                    intent1.setData(Uri.parse("ddesports://app.example"));
                } else {
                    LogUtil.i(CustomMixPushMessageHandler.class.getSimpleName(), "rlinkContent" + linkContent);
                    // Any link that starts with http, https included, is encoded whole into the
                    // url parameter of the in-app web view. Other links are used as they stand
                    // only when their scheme is ddesports, in any letter case, and otherwise fall
                    // back to the home link.
                    if (linkContent.startsWith("http")) {
                        intent1.setData(Uri.parse("ddesports://app.example?action=webView&url=" + Uri.encode(linkContent)));
                    } else {
                        Uri linkUri = Uri.parse(linkContent);
                        if ("ddesports".equalsIgnoreCase(linkUri.getScheme())) {
                            intent1.setData(linkUri);
                        } else {
                            intent1.setData(Uri.parse("ddesports://app.example"));
                        }
                    }
                }
                intent1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent1.setAction(Intent.ACTION_VIEW);
                intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent1);
            }
        }
    }
}
