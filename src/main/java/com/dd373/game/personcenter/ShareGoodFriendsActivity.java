/*
 * Shows the user's referral figures fetched through RecommendinitApi and offers a bottom popup
 * that shares a link carrying the stored user id to Weibo, a WeChat chat, WeChat Moments or QQ.
 * initView builds shareUrl once, sets up the three SDK clients and sends the figures request. It
 * also wires each popup button to build its own message and then close the popup. onNext fills the
 * text views from the response. Results returned by the QQ and Weibo screens arrive through
 * onActivityResult, which hands them to each SDK; they end in a toast from ShareUiListener or the
 * WbShareCallback methods.
 */
package com.dd373.game.personcenter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dd373.game.R;
import com.dd373.game.base.BaseActivity;
import com.dd373.game.click.NoDoubleClickListener;
import com.dd373.game.utils.Util;
import com.netease.nim.uikit.httpapi.RecommendinitApi;
import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.share.WbShareCallback;
import com.sina.weibo.sdk.share.WbShareHandler;
import com.sina.weibo.sdk.utils.Utility;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.Api.ServiceApi;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.exception.ApiException;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.http.HttpManager;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.utils.IToast;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.utils.SharedPreferencesHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class ShareGoodFriendsActivity extends BaseActivity implements HttpOnNextListener, WbShareCallback {

    RecommendinitApi api = new RecommendinitApi();
    HttpManager httpManager;
    TextView successRecommendNum, cycleRewardAmount, totalRewardAmount, content;
    private IWXAPI wxapi;//微信分享
    private Tencent mTencent;//QQ分享
    private String shareUrl;//分享链接
    /**
     * 微博分享所需的 SSO 实例
     */
    private WbShareHandler shareHandler;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_share_good_friends;
    }

    @Override
    public void initView() {
        setToolBarTitle("推荐给好友");
        setToolSubBarTitle("");
        // The stored userId becomes the shareUserId query parameter; when none is stored, the
        // parameter is left empty.
        String path = "share/html/login.html?shareUserId=" + SharedPreferencesHelper.getIntance(this).getSharedPreference("userId", "");
        shareUrl = ServiceApi.getShareUrl() + path;
        httpManager = new HttpManager(this, this);
        // Created with signature checking off, via the third argument false.
        wxapi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        //参数一：APPID;参数二：上下文
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", this);
        //创建微博 SDK 接口实例
        WbSdk.install(this, new AuthInfo(this, "YOUR_WEIBO_APP_KEY",
                "http://www.sina.com",
                "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write"));
        shareHandler = new WbShareHandler(this);
        // Registered here in initView, before any Weibo share tap can reach shareMessage.
        shareHandler.registerApp();
        shareHandler.setProgressColor(0xff33b5e5);
        successRecommendNum = findViewById(R.id.successRecommendNum);
        cycleRewardAmount = findViewById(R.id.cycleRewardAmount);
        totalRewardAmount = findViewById(R.id.totalRewardAmount);
        content = findViewById(R.id.content);
        // The figures request is sent before the popup is built; its response fills the four text
        // views in onNext.
        httpManager.doHttpDeal(api);
        View popView = LayoutInflater.from(this).inflate(R.layout.popupwindow_share_layout, null, false);
        // The popup is built once and captured by each button listener below, and every share
        // button closes it through dimissPop after sending.
        PopupWindow popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setAnimationStyle(R.style.popwin_anim_style);
        // A transparent background together with outside touch and focus lets a tap outside the
        // popup, or the back key, close it.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        //微博分享
        popView.findViewById(R.id.wei_bo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
                // The page object carries shareUrl, the shared title and text, and a thumbnail,
                // all built in getWebpageObj.
                WebpageObject mediaObject = getWebpageObj();
                weiboMessage.mediaObject = mediaObject;
                shareHandler.shareMessage(weiboMessage, false);
                dimissPop(popupWindow);
            }
        });
        //微信好友分享
        popView.findViewById(R.id.wei_xin).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                WXWebpageObject wxWebpageObject = new WXWebpageObject();
                wxWebpageObject.webpageUrl = shareUrl;
                WXMediaMessage msg = new WXMediaMessage(wxWebpageObject);
                msg.title = getResources().getString(R.string.share_title);
                msg.description = getResources().getString(R.string.share_content);
                // The thumbnail is decoded from resources on each tap and converted to bytes for
                // the message.
                Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.mipmap.haitun);
                msg.thumbData = Util.bmpToByteArray(thumb, true);
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = "";
                req.message = msg;
                // WXSceneSession sends to a single chat; the Moments button below builds the same
                // message and differs only in the scene.
                req.scene = SendMessageToWX.Req.WXSceneSession;
                wxapi.sendReq(req);
                dimissPop(popupWindow);
            }
        });
        //微信朋友圈分享
        popView.findViewById(R.id.wei_xin_friends).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WXWebpageObject wxWebpageObject = new WXWebpageObject();
                wxWebpageObject.webpageUrl = shareUrl;
                WXMediaMessage msg = new WXMediaMessage(wxWebpageObject);
                msg.title = getResources().getString(R.string.share_title);
                msg.description = getResources().getString(R.string.share_content);
                Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.mipmap.haitun);
                msg.thumbData = Util.bmpToByteArray(thumb, true);
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = "";
                req.message = msg;
                // WXSceneTimeline posts to Moments instead of a single chat.
                req.scene = SendMessageToWX.Req.WXSceneTimeline;
                wxapi.sendReq(req);
                dimissPop(popupWindow);
            }
        });
        //QQ分享
        popView.findViewById(R.id.qq).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle params = new Bundle();
                params.putInt("req_type", 1);
                params.putString("title", getResources().getString(R.string.share_title));// 标题(必填)
                params.putString("summary", getResources().getString(R.string.share_content));// 摘要(必填)
                params.putString("targetUrl", shareUrl);// 内容地址(必填)
                //分享图标(必填)
                params.putString(String.valueOf(5), String.valueOf(R.mipmap.haitun));
                // 分享额外选项
                params.putString("cflag", "");
                // A new ShareUiListener turns the outcome into a toast; the QQ result also passes
                // through onActivityResult.
                mTencent.shareToQQ(ShareGoodFriendsActivity.this, params, new ShareUiListener());
                dimissPop(popupWindow);
            }
        });
        popView.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dimissPop(popupWindow);
            }
        });
        findViewById(R.id.share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Placed at the bottom of the window with no offset, whatever view was tapped.
                popupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
            }
        });
    }

    /**
     * Dismisses only a popup that exists and is showing, so a second call does nothing.
     */
    private void dimissPop(PopupWindow popupWindow) {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    @Override
    public void onNext(String result, String mothead) {
        // Only the figures response is handled; any other method name is ignored.
        if (mothead.equals(api.getMethod())) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                String str = jsonObject.getString("statusCode");
                if ("0".equals(str)) {
                    jsonObject = jsonObject.getJSONObject("statusData");
                    str = jsonObject.getString("resultCode");
                    if ("0".equals(str)) {
                        // The rule description is read first but shown last, indented by two
                        // full-width spaces; the count gets a person suffix and the two amounts a
                        // yuan suffix.
                        str = jsonObject.getJSONObject("resultData").getString("rewardRuleDes");
                        successRecommendNum.setText(jsonObject.getJSONObject("resultData").getString("successRecommendNum") + "人");
                        cycleRewardAmount.setText(jsonObject.getJSONObject("resultData").getString("cycleRewardAmount") + "元");
                        totalRewardAmount.setText(jsonObject.getJSONObject("resultData").getString("totalRewardAmount") + "元");
                        content.setText("　　" + str);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onError(ApiException e, String mothed) {

    }

    /**
     * QQ分享回调监听
     */
    public class ShareUiListener implements IUiListener {
        @Override
        public void onComplete(Object o) {
            IToast.show("分享成功");
        }

        @Override
        public void onError(UiError uiError) {
            IToast.show("分享失败");
        }

        @Override
        public void onCancel() {
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every activity result goes to the Weibo handler and the QQ SDK, whatever its request
        // code, before the base class sees it.
        shareHandler.doResultIntent(data, this);//微博分享
        Tencent.onActivityResultData(requestCode, resultCode, data, new ShareUiListener());//QQ分享
        // Only this request code, paired with one of the three listed result codes, is also passed
        // to handleResultData.
        if (requestCode == 10100) {
            if (resultCode == 10103
                    || resultCode == 10104
                    || resultCode == 11103) {
                Tencent.handleResultData(data, new ShareUiListener());
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onWbShareSuccess() {
        IToast.show("分享成功");
    }

    @Override
    public void onWbShareCancel() {
        IToast.show("取消分享");
    }

    @Override
    public void onWbShareFail() {
        IToast.show("分享失败");
    }

    private WebpageObject getWebpageObj() {
        WebpageObject mediaObject = new WebpageObject();
        // A fresh GUID on each call gives every shared page object its own identifier.
        mediaObject.identify = Utility.generateGUID();
        mediaObject.title = getResources().getString(R.string.share_title);
        mediaObject.description = getResources().getString(R.string.share_content);
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.haitun);
        mediaObject.setThumbImage(bitmap);
        // The shared card opens shareUrl; defaultText is left empty.
        mediaObject.actionUrl = shareUrl;
        mediaObject.defaultText = "";
        return mediaObject;
    }
}
