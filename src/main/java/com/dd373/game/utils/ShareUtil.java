/*
 * Builds and wires a bottom share popup that sends a chat room or a dynamic post to Weibo, WeChat
 * chat, WeChat timeline, QQ, or an in-app friend picker. Each init method first calls
 * getInitPopWindow, which recreates the SDK handles and a fresh PopupWindow in static fields, and
 * then attaches one click listener per button. A caller must run an init method before
 * showShareWindows, since showing does nothing while no window exists. The WeChat and Weibo
 * buttons download and shrink a thumbnail on a new thread, send the message, and then dismiss the
 * popup on the UI thread. Dynamic shares also call getDynamicShare, which reports the share to the
 * server and posts an EventForwardMessage.
 */
package com.dd373.game.utils;

import android.app.Activity;
import android.content.Context;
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

import com.dd373.game.R;
import com.dd373.game.audioroom.SelectFriendActivity;
import com.dd373.game.bean.DynamicVideoBean;
import com.dd373.game.bean.EventForwardMessage;
import com.dd373.game.click.NoDoubleClickListener;
import com.netease.nim.uikit.bean.RoomBaseInfoBean;
import com.netease.nim.uikit.business.chatroom.viewholder.ShareChatBean;
import com.netease.nim.uikit.httpapi.DynamicForwardApi;
import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.share.WbShareHandler;
import com.sina.weibo.sdk.utils.Utility;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.Api.ServiceApi;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.http.HttpManager;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.utils.IToast;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.utils.SharedPreferencesHelper;

import java.io.IOException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Every member is static, so one popup and one set of SDK handles exist per process, and each init
 * call replaces whatever the previous call built.
 */
public class ShareUtil {
    /**
     * The popup last built by getInitPopWindow; null until the first init call, which is why
     * dimissPop and showShareWindows check it.
     */
    private static PopupWindow sharewindow;
    /**
     * Share handles, recreated on every getInitPopWindow call and read later from click listeners
     * and worker threads.
     */
    private static WbShareHandler shareHandler;
    private static IWXAPI wxapi;
    private static Tencent mTencent;
    /**
     * Login token read from shared preferences by both dynamic init methods and appended to every
     * dynamic share URL, including those built by getWebDynamicObj. The chat room path never reads
     * it.
     */
    private static String token;

    /**
     * Wires the popup for a chat room; context must be an Activity because it is cast for
     * runOnUiThread, the QQ calls and the Weibo handler.
     */
    public static void initChatRoomShareWindows(final Context context,final RoomBaseInfoBean chatRoomDTOBean){
        View sharView = getInitPopWindow(context);
        // Weibo needs no install check here, unlike the WeChat and QQ buttons.
        sharView.findViewById(R.id.wei_bo).setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                       // getWebpageObj downloads the thumbnail over the network, so the work runs
                       // off the main thread.
                       new Thread(new Runnable() {
                           @Override
                           public void run() {
                               WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
                               // The room code is passed twice: as the id for the URL and, through
                               // the bean, for the image path.
                               weiboMessage.mediaObject = getWebpageObj(chatRoomDTOBean,chatRoomDTOBean.getRoomIdcode(),chatRoomDTOBean.getCategoryName(),chatRoomDTOBean.getRoomName());
                               // PopupWindow must be touched on the UI thread, so the dismissal is
                               // posted back to the activity after the message is handed off.
                               shareHandler.shareMessage(weiboMessage, false);
                               ((Activity)context).runOnUiThread(new Runnable() {
                                   @Override
                                   public void run() {
                                       dimissPop();
                                   }
                               });
                           }
                       }).start();
            }
        });
        sharView.findViewById(R.id.wei_xin).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Checked before starting any thread: if WeChat is missing, a toast is shown and
                // nothing else happens.
                if(!wxapi.isWXAppInstalled()){
                    IToast.show("您未安装微信");
                    return;
                }
                // A worker thread is used because opening the image URL is blocking network I/O.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                                WXWebpageObject webpage = new WXWebpageObject();
                                // The room code appears in both the query and the fragment; for
                                // code R1 the URL is shareChatUrl +
                                // "action=chatroom&roomCode=R1#/share_chat/R1".
                                webpage.webpageUrl = ServiceApi.shareChatUrl + "action=chatroom&roomCode="+chatRoomDTOBean.getRoomIdcode() + "#/share_chat/"+chatRoomDTOBean.getRoomIdcode();
                                WXMediaMessage msg = new WXMediaMessage(webpage);
                                // The title wraps the category name in corner brackets and adds
                                // the chat room suffix; the room name becomes the description.
                                msg.title = "【" + chatRoomDTOBean.getCategoryName() + "】聊天室";
                                msg.description = chatRoomDTOBean.getRoomName();
                                try {
                                    // The thumbnail URL is the bean's prefix plus its background
                                    // path; a malformed URL throws MalformedURLException, an
                                    // IOException, so it lands in the same catch.
                                    URL url = new URL(chatRoomDTOBean.getUrlPrefix() + chatRoomDTOBean.getBackgroundPath());
                                    Bitmap thumb = BitmapFactory.decodeStream(url.openStream());
                                    // decodeStream returns null instead of throwing on undecodable
                                    // data, so null is turned into an IOException to skip the
                                    // thumbnail steps.
                                    if (thumb == null) throw new IOException("image decode failed");
                                    // Scaled to exactly 130 by 130 whatever the source shape, so a
                                    // 640x480 image is stretched, not cropped, to 130x130.
                                    Bitmap smallBitmap = Bitmap.createScaledBitmap(thumb, 130, 130, true);
                                    Bitmap changeBitmap = SystemUtil.changeColor(smallBitmap);
                                    // Only the full-size download is recycled; the scaled and
                                    // recolored copies stay in use for the thumbnail bytes.
                                    thumb.recycle();
                                    msg.thumbData = Util.bmpToByteArray(changeBitmap, true);
                                } catch (IOException e) {
                                    // On any failure thumbData is simply left unset and the
                                    // message is still sent, just without a thumbnail.
                                    e.printStackTrace();
                                }
                                SendMessageToWX.Req req = new SendMessageToWX.Req();
                                req.transaction = "";
                                req.message = msg;
                                // Session scene sends to a WeChat chat; the wei_xin_friends button
                                // repeats this block with the timeline scene.
                                req.scene = SendMessageToWX.Req.WXSceneSession;
                                wxapi.sendReq(req);
                                ((Activity) context).runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                        dimissPop();
                                    }
                                });
                            }
                        }).start();
            }
        });

        // Same steps as the wei_xin button; only the target scene differs.
        sharView.findViewById(R.id.wei_xin_friends).setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if(!wxapi.isWXAppInstalled()){
                    IToast.show("您未安装微信");
                    return;
                }
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                                WXWebpageObject webpage = new WXWebpageObject();
                                webpage.webpageUrl = ServiceApi.shareChatUrl + "action=chatroom&roomCode="+chatRoomDTOBean.getRoomIdcode() + "#/share_chat/"+chatRoomDTOBean.getRoomIdcode();
                                WXMediaMessage msg = new WXMediaMessage(webpage);
                                msg.title = "【" + chatRoomDTOBean.getCategoryName() + "】聊天室";
                                msg.description = chatRoomDTOBean.getRoomName();
                                try {
                                    URL url = new URL(chatRoomDTOBean.getUrlPrefix() + chatRoomDTOBean.getBackgroundPath());
                                    Bitmap thumb = BitmapFactory.decodeStream(url.openStream());
                                    if (thumb == null) throw new IOException("image decode failed");
                                    Bitmap smallBitmap = Bitmap.createScaledBitmap(thumb, 130, 130, true);
                                    Bitmap changeBitmap = SystemUtil.changeColor(smallBitmap);
                                    thumb.recycle();
                                    msg.thumbData = Util.bmpToByteArray(changeBitmap, true);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                                SendMessageToWX.Req req = new SendMessageToWX.Req();
                                req.transaction = "";
                                req.message = msg;
                                // Timeline scene posts to the user's WeChat moments instead of a
                                // single chat.
                                req.scene = SendMessageToWX.Req.WXSceneTimeline;
                                wxapi.sendReq(req);
                                ((Activity) context).runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        dimissPop();
                                    }
                                });
                            }
                        }).start();


            }
        });
        sharView.findViewById(R.id.qq).setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // The QQ check needs the Activity; if QQ is missing a toast is shown and the popup
                // stays open.
                if(!mTencent.isQQInstalled((Activity) context)){
                    IToast.show("您未安装QQ");
                    return;
                }
                // QQ takes the image as a URL string rather than bytes, so this path downloads
                // nothing and runs directly on the UI thread.
                Bundle params = new Bundle();
                params.putInt("req_type", 1);
                params.putString("title", "【" + chatRoomDTOBean.getCategoryName() + "】聊天室");
                params.putString("summary", chatRoomDTOBean.getRoomName());
                params.putString("targetUrl", ServiceApi.shareChatUrl + "action=chatroom&roomCode="+chatRoomDTOBean.getRoomIdcode()+"#/share_chat/"+chatRoomDTOBean.getRoomIdcode());
                params.putString("imageUrl", chatRoomDTOBean.getUrlPrefix()+chatRoomDTOBean.getBackgroundPath());
                params.putString("cflag", "");
                // Results arrive through ShareUiListener; the popup is dismissed right away
                // without waiting for that callback.
                mTencent.shareToQQ((Activity) context, params, new ShareUiListener());
                dimissPop();
            }
        });
        // Cancel only closes the popup; it uses a plain OnClickListener rather than
        // NoDoubleClickListener.
        sharView.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dimissPop();
            }
        });

        // In-app share: a ShareChatBean is built and handed to SelectFriendActivity as the
        // "chatBean" extra.
        sharView.findViewById(R.id.tv_chat).setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                Intent intent = new Intent(context,SelectFriendActivity.class);
                ShareChatBean shareChatBean = new ShareChatBean();
                shareChatBean.setImage(chatRoomDTOBean.getUrlPrefix()+chatRoomDTOBean.getBackgroundPath());
                // The in-app link uses the app's own URI scheme and carries only the room code,
                // without the web fragment used by the external shares.
                shareChatBean.setLink("demoapp://app.example?action=chatroom&roomCode="+chatRoomDTOBean.getRoomIdcode());
                // Here category and room name are joined into one description, while the external
                // shares split them into title and description.
                shareChatBean.setShareDescription("【" + chatRoomDTOBean.getCategoryName() + "】" +chatRoomDTOBean.getRoomName());
                shareChatBean.setTitle("聊天室");
                // Type 1 marks a chat room share; the dynamic variants use type 2 and also set an
                // id.
                shareChatBean.setType(1);
                intent.putExtra("chatBean",shareChatBean);
                context.startActivity(intent);
                dimissPop();
            }
        });
    }
    /**
     * Dynamic-post variant that takes the post id separately; every URL, link and server report in
     * it uses the id argument rather than the bean's own dynamic id.
     */
    public static void initDynamicShareWindows(final Context context,final DynamicVideoBean dynamicDetailsBean, final String id){
        View sharView = getInitPopWindow(context);
          // Token is read once when the popup is built, so a token stored afterwards is not seen
          // until the next init call.
          token = (String) SharedPreferencesHelper.getIntance(context).getSharedPreference("token", "");
        sharView.findViewById(R.id.wei_bo).setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
                        // The two-argument getWebDynamicObj is used so the share URL carries the
                        // explicit id.
                        weiboMessage.mediaObject = getWebDynamicObj(dynamicDetailsBean,id);
                        shareHandler.shareMessage(weiboMessage, false);
                        // The share is reported to the server right after the Weibo handoff, still
                        // on the worker thread; the request itself is scheduled on the io
                        // scheduler.
                        getDynamicShare(id);
                        ((Activity)context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dimissPop();
                            }
                        });
                    }
                }).start();
            }
        });

        sharView.findViewById(R.id.wei_xin).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if(!wxapi.isWXAppInstalled()){
                    IToast.show("您未安装微信");
                    return;
                }
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        WXWebpageObject webpage = new WXWebpageObject();
                        // For id 42 and token T the URL is shareDynamicUrl + "42/T"; with no
                        // stored token the preference default of "" is used.
                        webpage.webpageUrl = ServiceApi.shareDynamicUrl +id+"/"+token;
                        WXMediaMessage msg = new WXMediaMessage(webpage);
                        String title = "";
                        // Long names are cut to their first six characters: "ABCDEFGHI" gives
                        // "ABCDEF", while a name of six or fewer characters is kept whole.
                        if (dynamicDetailsBean.getUserName().length() > 6){
                            title = dynamicDetailsBean.getUserName().substring(0, 6);
                        } else {
                            title = dynamicDetailsBean.getUserName();
                        }
                        // The description is the post's text content, used as is.
                        msg.title = title + "的个人动态";
                        msg.description = dynamicDetailsBean.getContent();
                        try {
                            // The thumbnail for a dynamic post is the author's head shot, not a
                            // post image.
                            URL url = new URL(dynamicDetailsBean.getUrlPrefix() + dynamicDetailsBean.getHeadShot());
                            Bitmap thumb = BitmapFactory.decodeStream(url.openStream());
                            if (thumb == null) throw new IOException("image decode failed");
                            Bitmap smallBitmap = Bitmap.createScaledBitmap(thumb, 130, 130, true);
                            Bitmap changeBitmap = SystemUtil.changeColor(smallBitmap);
                            thumb.recycle();
                            msg.thumbData = Util.bmpToByteArray(changeBitmap, true);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        SendMessageToWX.Req req = new SendMessageToWX.Req();
                        req.transaction = "";
                        req.message = msg;
                        req.scene = SendMessageToWX.Req.WXSceneSession;
                        wxapi.sendReq(req);
                        // Here the report is sent before the dismissal is posted; the timeline
                        // button does the same two steps in the opposite order.
                        getDynamicShare(id);
                        ((Activity)context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dimissPop();
                            }
                        });
                    }
                }).start();
            }
        });

        // Same steps as the wei_xin button with the timeline scene.
        sharView.findViewById(R.id.wei_xin_friends).setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if(!wxapi.isWXAppInstalled()){
                    IToast.show("您未安装微信");
                    return;
                }
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        WXWebpageObject webpage = new WXWebpageObject();
                        webpage.webpageUrl = ServiceApi.shareDynamicUrl +id+"/"+token;
                        WXMediaMessage msg = new WXMediaMessage(webpage);
                        String title = "";
                        if (dynamicDetailsBean.getUserName().length() > 6){
                            title = dynamicDetailsBean.getUserName().substring(0, 6);
                        } else {
                            title = dynamicDetailsBean.getUserName();
                        }
                        msg.title = title + "的个人动态";
                        msg.description = dynamicDetailsBean.getContent();
                        try {
                            URL url = new URL(dynamicDetailsBean.getUrlPrefix() + dynamicDetailsBean.getHeadShot());
                            Bitmap thumb = BitmapFactory.decodeStream(url.openStream());
                            if (thumb == null) throw new IOException("image decode failed");
                            Bitmap smallBitmap = Bitmap.createScaledBitmap(thumb, 130, 130, true);
                            Bitmap changeBitmap = SystemUtil.changeColor(smallBitmap);
                            thumb.recycle();
                            msg.thumbData = Util.bmpToByteArray(changeBitmap, true);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        SendMessageToWX.Req req = new SendMessageToWX.Req();
                        req.transaction = "";
                        req.message = msg;
                        req.scene = SendMessageToWX.Req.WXSceneTimeline;
                        wxapi.sendReq(req);
                        ((Activity)context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dimissPop();
                            }
                        });
                        // Reported after the dismissal has been posted, still on the worker
                        // thread.
                        getDynamicShare(id);
                    }
                }).start();



            }
        });

        sharView.findViewById(R.id.qq).setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if(!mTencent.isQQInstalled((Activity) context)){
                    IToast.show("您未安装QQ");
                    return;
                }
                // Same title truncation and URL format as the WeChat path, passed as QQ bundle
                // keys.
                Bundle params = new Bundle();
                params.putInt("req_type", 1);
                String title = "";
                if (dynamicDetailsBean.getUserName().length() > 6){
                    title = dynamicDetailsBean.getUserName().substring(0, 6);
                } else {
                    title = dynamicDetailsBean.getUserName();
                }
                params.putString("title", title + "的个人动态");
                params.putString("summary", dynamicDetailsBean.getContent());
                params.putString("targetUrl", ServiceApi.shareDynamicUrl +id+"/"+token);
                params.putString("imageUrl", dynamicDetailsBean.getUrlPrefix()+dynamicDetailsBean.getHeadShot());
                params.putString("cflag", "");
                mTencent.shareToQQ((Activity) context, params, new ShareUiListener());
              // Reported as soon as the QQ call returns, without waiting for the listener's
              // result.
              getDynamicShare(id);
                dimissPop();
            }
        });
        sharView.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dimissPop();
            }
        });

        sharView.findViewById(R.id.tv_chat).setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                Intent intent = new Intent(context, SelectFriendActivity.class);
                ShareChatBean shareChatBean = new ShareChatBean();
                shareChatBean.setImage(dynamicDetailsBean.getUrlPrefix()+dynamicDetailsBean.getHeadShot());
                shareChatBean.setLink("demoapp://app.example?action=dynamicDetails&id="+id);
                shareChatBean.setShareDescription(dynamicDetailsBean.getContent());
                // Unlike the external shares, the in-app title uses the full user name without the
                // six-character cut.
                shareChatBean.setTitle(dynamicDetailsBean.getUserName()+"的个人动态");
                // Type 2 marks a dynamic share, and the id is set separately in addition to being
                // embedded in the link.
                shareChatBean.setType(2);
                shareChatBean.setId(id);
                intent.putExtra("chatBean",shareChatBean);
                context.startActivity(intent);
                dimissPop();
            }
        });
    }
    /**
     * Same popup as the three-argument variant, but every id comes from
     * dynamicVideoBean.getDynamicId().
     */
    public static void initDynamicShareWindows(final Context context,final DynamicVideoBean dynamicVideoBean){
        View sharView = getInitPopWindow(context);
        // Token is refreshed on each init, and the shared static value is what getWebDynamicObj
        // later reads.
        token = (String) SharedPreferencesHelper.getIntance(context).getSharedPreference("token", "");
        sharView.findViewById(R.id.wei_bo).setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
                        // The one-argument getWebDynamicObj builds the URL from the bean's own
                        // dynamic id.
                        weiboMessage.mediaObject = getWebDynamicObj(dynamicVideoBean);
                        shareHandler.shareMessage(weiboMessage, false);
                        // Share count is reported with the bean's dynamic id after the Weibo
                        // handoff.
                        getDynamicShare(dynamicVideoBean.getDynamicId());
                        ((Activity)context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dimissPop();
                            }
                        });
                    }
                }).start();
            }
        });

        sharView.findViewById(R.id.wei_xin).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if(!wxapi.isWXAppInstalled()){
                    IToast.show("您未安装微信");
                    return;
                }
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        WXWebpageObject webpage = new WXWebpageObject();
                        // For dynamic id 42 and token T this yields shareDynamicUrl + "42/T".
                        webpage.webpageUrl = ServiceApi.shareDynamicUrl +dynamicVideoBean.getDynamicId()+"/"+token;
                        WXMediaMessage msg = new WXMediaMessage(webpage);
                        String title = "";
                        if (dynamicVideoBean.getUserName().length() > 6){
                            title = dynamicVideoBean.getUserName().substring(0, 6);
                        } else {
                            title = dynamicVideoBean.getUserName();
                        }
                        msg.title = title + "的个人动态";
                        msg.description = dynamicVideoBean.getContent();
                        try {
                            URL url = new URL(dynamicVideoBean.getUrlPrefix() + dynamicVideoBean.getHeadShot());
                            Bitmap thumb = BitmapFactory.decodeStream(url.openStream());
                            if (thumb == null) throw new IOException("image decode failed");
                            Bitmap smallBitmap = Bitmap.createScaledBitmap(thumb, 130, 130, true);
                            Bitmap changeBitmap = SystemUtil.changeColor(smallBitmap);
                            thumb.recycle();
                            msg.thumbData = Util.bmpToByteArray(changeBitmap, true);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        SendMessageToWX.Req req = new SendMessageToWX.Req();
                        req.transaction = "";
                        req.message = msg;
                        req.scene = SendMessageToWX.Req.WXSceneSession;
                        wxapi.sendReq(req);
                        getDynamicShare(dynamicVideoBean.getDynamicId());
                        ((Activity)context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dimissPop();
                            }
                        });
                    }
                }).start();
            }
        });

        sharView.findViewById(R.id.wei_xin_friends).setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if(!wxapi.isWXAppInstalled()){
                    IToast.show("您未安装微信");
                    return;
                }
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        WXWebpageObject webpage = new WXWebpageObject();
                        webpage.webpageUrl = ServiceApi.shareDynamicUrl +dynamicVideoBean.getDynamicId()+"/"+token;
                        WXMediaMessage msg = new WXMediaMessage(webpage);
                        String title = "";
                        if (dynamicVideoBean.getUserName().length() > 6){
                            title = dynamicVideoBean.getUserName().substring(0, 6);
                        } else {
                            title = dynamicVideoBean.getUserName();
                        }
                        msg.title = title + "的个人动态";
                        msg.description = dynamicVideoBean.getContent();
                        try {
                            URL url = new URL(dynamicVideoBean.getUrlPrefix() + dynamicVideoBean.getHeadShot());
                            Bitmap thumb = BitmapFactory.decodeStream(url.openStream());
                            if (thumb == null) throw new IOException("image decode failed");
                            Bitmap smallBitmap = Bitmap.createScaledBitmap(thumb, 130, 130, true);
                            Bitmap changeBitmap = SystemUtil.changeColor(smallBitmap);
                            thumb.recycle();
                            msg.thumbData = Util.bmpToByteArray(changeBitmap, true);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        SendMessageToWX.Req req = new SendMessageToWX.Req();
                        req.transaction = "";
                        req.message = msg;
                        req.scene = SendMessageToWX.Req.WXSceneTimeline;
                        wxapi.sendReq(req);
                        ((Activity)context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dimissPop();
                            }
                        });
                        // Reported only after the dismissal is posted, matching the three-argument
                        // timeline branch.
                        getDynamicShare(dynamicVideoBean.getDynamicId());
                    }
                }).start();



            }
        });

        sharView.findViewById(R.id.qq).setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if(!mTencent.isQQInstalled((Activity) context)){
                    IToast.show("您未安装QQ");
                    return;
                }
                Bundle params = new Bundle();
                params.putInt("req_type", 1);
                String title = "";
                if (dynamicVideoBean.getUserName().length() > 6){
                    title = dynamicVideoBean.getUserName().substring(0, 6);
                } else {
                    title = dynamicVideoBean.getUserName();
                }
                params.putString("title", title + "的个人动态");
                params.putString("summary", dynamicVideoBean.getContent());
                // Target URL follows the same id-then-token format as the WeChat and Weibo paths.
                params.putString("targetUrl", ServiceApi.shareDynamicUrl +dynamicVideoBean.getDynamicId()+"/"+token);
                params.putString("imageUrl", dynamicVideoBean.getUrlPrefix()+dynamicVideoBean.getHeadShot());
                params.putString("cflag", "");
                mTencent.shareToQQ((Activity) context, params, new ShareUiListener());
                getDynamicShare(dynamicVideoBean.getDynamicId());
                dimissPop();
            }
        });
        sharView.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dimissPop();
            }
        });

        sharView.findViewById(R.id.tv_chat).setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                Intent intent = new Intent(context, SelectFriendActivity.class);
                ShareChatBean shareChatBean = new ShareChatBean();
                shareChatBean.setImage(dynamicVideoBean.getUrlPrefix()+dynamicVideoBean.getHeadShot());
                shareChatBean.setLink("demoapp://app.example?action=dynamicDetails&id="+dynamicVideoBean.getDynamicId());
                shareChatBean.setShareDescription(dynamicVideoBean.getContent());
                shareChatBean.setTitle(dynamicVideoBean.getUserName()+"的个人动态");
                shareChatBean.setType(2);
                // The bean's dynamic id is set both in the link and as the bean id.
                shareChatBean.setId(dynamicVideoBean.getDynamicId());
                intent.putExtra("chatBean",shareChatBean);
                context.startActivity(intent);
                dimissPop();
            }
        });
    }


    /**
     * Recreates the WeChat, QQ and Weibo handles and a new popup on every call, then returns the
     * inflated content view so the caller can attach listeners. The previous popup is replaced
     * without being dismissed here.
     */
    private static View getInitPopWindow(final Context context){
        //注册到微信
        wxapi = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID", false);
        //注册到qq
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", context);
        //注册到微博sdk
        WbSdk.install(context,new AuthInfo(context, "YOUR_WEIBO_APP_KEY", "http://www.sina.com",
                        "email,direct_messages_read,direct_messages_write," +
                        "friendships_groups_read,friendships_groups_write," +
                        "statuses_to_me_read," + "follow_app_official_microblog," +
                        "invitation_write"));
        // WbShareHandler requires an Activity, so the context passed to any init method must be
        // one.
        shareHandler = new WbShareHandler((Activity) context);
        // registerApp is called before any shareMessage, which the click listeners issue later.
        shareHandler.registerApp();
        // Colour for the Weibo SDK's progress indicator, given as an opaque ARGB int.
        shareHandler.setProgressColor(0xff33B5E5);
        // Inflated with a null root, so the popup's own width and height below define its size.
        View sharView = LayoutInflater.from(context).inflate(R.layout.chatshare_windows_layout, null, false);
        // Full width and content height; the last argument leaves it unfocusable until
        // setFocusable below.
        sharewindow = new PopupWindow(sharView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        // Outside touches plus focus let a tap outside the popup or the back key close it.
        sharewindow.setOutsideTouchable(true);
        sharewindow.setFocusable(true);
        sharewindow.setAnimationStyle(R.style.popwin_anim_style);
        // A fully transparent background drawable is set because PopupWindow needs a background
        // for outside-touch dismissal on older platform versions.
        ColorDrawable dw = new ColorDrawable(0x00000000);
        sharewindow.setBackgroundDrawable(dw);
        return sharView;
    }
    /**
     * Builds the Weibo web page object for a dynamic post from the bean alone, downloading the
     * head shot synchronously, so it must not run on the main thread.
     */
    public static WebpageObject getWebDynamicObj(DynamicVideoBean dynamicDetailsBean) {
        WebpageObject mediaObject = new WebpageObject();
        // Each call gets a fresh GUID as the object's identify value.
        mediaObject.identify = Utility.generateGUID();
        String title =  "";
        // Same six-character name cut as the other dynamic titles.
        if (dynamicDetailsBean.getUserName().length() > 6){
             title = dynamicDetailsBean.getUserName().substring(0, 6);
        } else {
            title = dynamicDetailsBean.getUserName();
        }
        mediaObject.title = title + "的个人动态";
        mediaObject.description = dynamicDetailsBean.getContent();
        //            设置缩略图
        try {
            URL url = new URL(dynamicDetailsBean.getUrlPrefix() + dynamicDetailsBean.getHeadShot());
            Bitmap thumb = BitmapFactory.decodeStream(url.openStream());
            // Null from decodeStream is turned into an IOException so the object is returned
            // without a thumbnail instead of failing.
            if (thumb == null) throw new IOException("image decode failed");
            Bitmap smallBitmap = Bitmap.createScaledBitmap(thumb, 130, 130, true);
            Bitmap changeBitmap = SystemUtil.changeColor(smallBitmap);
            thumb.recycle();
            mediaObject.setThumbImage(changeBitmap);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Reads the static token, so the value depends on the last dynamic init call made before
        // this one.
        mediaObject.actionUrl = ServiceApi.shareDynamicUrl+dynamicDetailsBean.getDynamicId()+"/"+token;
        // defaultText is set to an empty string rather than left unset.
        mediaObject.defaultText = "";
        return mediaObject;
    }
    /**
     * Same as the one-argument version, except the action URL uses the given id instead of the
     * bean's dynamic id.
     */
    public static WebpageObject getWebDynamicObj(DynamicVideoBean dynamicDetailsBean, String id) {
        WebpageObject mediaObject = new WebpageObject();
        mediaObject.identify = Utility.generateGUID();
        String title =  "";
        if (dynamicDetailsBean.getUserName().length() > 6){
            title = dynamicDetailsBean.getUserName().substring(0, 6);
        } else {
            title = dynamicDetailsBean.getUserName();
        }
        mediaObject.title = title + "的个人动态";
        mediaObject.description = dynamicDetailsBean.getContent();
        //            设置缩略图
        try {
            URL url = new URL(dynamicDetailsBean.getUrlPrefix() + dynamicDetailsBean.getHeadShot());
            Bitmap thumb = BitmapFactory.decodeStream(url.openStream());
            if (thumb == null) throw new IOException("image decode failed");
            Bitmap smallBitmap = Bitmap.createScaledBitmap(thumb, 130, 130, true);
            Bitmap changeBitmap = SystemUtil.changeColor(smallBitmap);
            thumb.recycle();
            mediaObject.setThumbImage(changeBitmap);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // For id 42 and token T the action URL is shareDynamicUrl + "42/T".
        mediaObject.actionUrl = ServiceApi.shareDynamicUrl+id+"/"+token;
        mediaObject.defaultText = "";
        return mediaObject;
    }
    /**
     * Builds the Weibo object for a chat room: the bean supplies only the image path, while id,
     * category and room name come from the separate arguments.
     */
    public static WebpageObject getWebpageObj(RoomBaseInfoBean chatRoomDTOBean,String id,String categoryName,String roomName) {
        WebpageObject mediaObject = new WebpageObject();
        mediaObject.identify = Utility.generateGUID();
        // Title and description match the WeChat and QQ chat room shares.
        mediaObject.title = "【" + categoryName + "】聊天室";
        mediaObject.description = roomName;
        //            设置缩略图
        try {
            URL url = new URL(chatRoomDTOBean.getUrlPrefix() + chatRoomDTOBean.getBackgroundPath());
            Bitmap thumb = BitmapFactory.decodeStream(url.openStream());
            if (thumb == null) throw new IOException("image decode failed");
            Bitmap smallBitmap = Bitmap.createScaledBitmap(thumb, 130, 130, true);
            Bitmap changeBitmap = SystemUtil.changeColor(smallBitmap);
            thumb.recycle();
            mediaObject.setThumbImage(changeBitmap);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Same double-id format as the WeChat URL, built from the id argument.
        mediaObject.actionUrl = ServiceApi.shareChatUrl+"action=chatroom&roomCode="+id+"#/share_chat/"+id;
        mediaObject.defaultText = "";
        return mediaObject;
    }
    /**
     * Can be called at any time: it does nothing when no popup exists yet or when the popup is
     * already hidden.
     */
    public static void dimissPop(){
        if(null!=sharewindow&&sharewindow.isShowing()){
            sharewindow.dismiss();
        }
    }
    /**
     * Anchors the popup to the activity's own root layout, the first child of
     * android.R.id.content, and shows it at the bottom with no offset.
     */
    public static void showShareWindows(Activity context){
        // Only the anchor's window token matters to showAtLocation, so any view in the activity
        // would serve; the root is used because it is always present.
        ViewGroup contentView = (ViewGroup) ((ViewGroup) context.getWindow().getDecorView().findViewById(android.R.id.content)).getChildAt(0);
        // Without a prior init call there is no window and nothing is shown.
        if(null!=sharewindow){
            sharewindow.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);
        }
    }
    /**
     * Variant for callers that already hold a view in the target window.
     */
    public static void showShareWindows(View parent){
        if(null!=sharewindow){
            sharewindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        }
    }
    /**
     * Reports one share of a dynamic post to the server by posting a map holding only dynamicId
     * through DynamicForwardApi.
     */
    public static void getDynamicShare(String dynamicId){
        DynamicForwardApi dynamicForwardApi = new DynamicForwardApi();
        Map<String,Object> map = new HashMap<>();
        map.put("dynamicId", dynamicId);
        dynamicForwardApi.setMap(map);
        // The request runs on the io scheduler and its callbacks on the main thread, so this can
        // be called from the UI thread or a worker thread alike.
        dynamicForwardApi.getObservable(HttpManager.getBaseRetrofit(dynamicForwardApi))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    // Errors are ignored, so a failed report shows nothing to the user and posts
                    // no event.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(String response) {
                        // An empty EventForwardMessage is posted to the default EventBus so any
                        // subscribers can react to the completed share.
                        EventForwardMessage eventForwardMessage = new EventForwardMessage();
                        EventBus.getDefault().post(eventForwardMessage);
                    }
                });
    }
}
