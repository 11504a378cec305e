/*
 * Exposes methods that a web page's script can call through a WebView, each of which opens or
 * closes a screen of the host app. Every method acts on the context given to the constructor.
 * goBack, pageGoBack and goChatRoom cast it to Activity, and goChatRoom's join step casts it to
 * RxAppCompatActivity, so the context must be such an activity for those calls. goUserPage expects
 * a JSON object string from the page.
 */
package com.dd373.game.personcenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.webkit.JavascriptInterface;

import com.dd373.game.activity.WebActivity;
import com.dd373.game.gerenzhuye.ZhuYeInfoActivity;
import com.dd373.game.home.MorePinLeiActivity;
import com.dd373.game.personcenter.qianbao.ShuiJingActivity;
import com.dd373.game.utils.AppCommonUtils;
import com.dd373.game.utils.TextUtil;
import com.luck.picture.lib2.permissions.RxPermissions;
import com.netease.nim.uikit.utils.CheckUtils;
import com.netease.nim.uikit.utils.RxPermissionConsumer;
import com.netease.nim.uikit.utils.RxPermissionManager;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.Api.ServiceApi;

import org.json.JSONException;
import org.json.JSONObject;

public class MyJavascriptInterface {
    /**
     * Used to start activities and, where cast, to finish or to request permissions for the host.
     */
    private Context context;

    public MyJavascriptInterface(Context context) {
        this.context = context;
    }

    @JavascriptInterface
    public void startRecharge() {
        Intent intent = new Intent(context, ShuiJingActivity.class);
        context.startActivity(intent);
    }

    @JavascriptInterface
    public void goBack() {
        ((Activity) context).finish();
    }

    @JavascriptInterface
    public void pageGoBack() {
        ((Activity) context).finish();
    }

    //跳转进入聊天室
    @JavascriptInterface
    public void goChatRoom(final String roomId) {
        // On API 24 and above, chat room permissions are requested first: a grant joins the room,
        // and a denial shows the permission prompt. Below 24 the room is joined straight away. An
        // empty roomId joins nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            RxPermissionManager.requestChatRoomPermissions(new RxPermissions((Activity) context),
                    new RxPermissionConsumer() {
                        @Override
                        public void success() {
                            if (!TextUtil.isEmpty(roomId)) {
                                AppCommonUtils.requestJoinChatRoom((RxAppCompatActivity) context, roomId);
                            }
                        }

                        @Override
                        public void failure() {
                            CheckUtils.checkPermissionTip((Activity) context);//权限不通过弹框
                        }
                    });
        } else {
            if (!TextUtil.isEmpty(roomId)) {
                AppCommonUtils.requestJoinChatRoom((RxAppCompatActivity) context, roomId);
            }
        }
    }

    //个人主页传参
    @JavascriptInterface
    public void goUserPage(String userPageInfo) {
        try {
            // Both userId and activityType keys must be present; bad JSON or a missing key throws
            // JSONException, which is printed, and nothing opens.
            JSONObject object = new JSONObject(userPageInfo);
            String userId = object.getString("userId");
            String activityType = object.getString("activityType");
            // An empty activityType opens the page with type 0; any other value must be a decimal
            // integer string, e.g. "2" gives 2.
            if (TextUtil.isEmpty(activityType)) {
                ZhuYeInfoActivity.startZhuYeInfoActivity(context, userId, 0);
            } else {
                int activityTypeInt = Integer.parseInt(activityType);
                ZhuYeInfoActivity.startZhuYeInfoActivity(context, userId, activityTypeInt);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //跳转技能列表
    @JavascriptInterface
    public void goSkillList() {
        Intent intent = new Intent(context, MorePinLeiActivity.class);
        context.startActivity(intent);
    }

    //福利规则跳转
    @JavascriptInterface
    public void startRule() {
        // The page URL is ServiceApi.zs_share_url followed by a fixed relative path.
        WebActivity.startWebActivity(context, "福利规则", ServiceApi.zs_share_url + "share/html/app_welfare_rule.html", "1");
    }

}
