/*
 * Turns custom notifications received through the NIM SDK into Android status-bar notifications.
 * getMessageConfig registers one observer; each event's content is parsed as JSON, filtered by
 * niftyType, mapped to a target Intent, wrapped in a PendingIntent and posted. The
 * NotificationManager and, on Android O and later, the channel sit in static fields, so they are
 * created on the first qualifying event and reused by later ones. Ids come from an atomic counter,
 * so each post gets a new id and earlier notifications stay visible.
 */
package com.dd373.game;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dd373.game.activity.MainActivity;
import com.dd373.game.message.InteractMessageActivity;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.model.CustomNotification;

import java.util.concurrent.atomic.AtomicInteger;

public class NimMessageConfig {
    /**
     * Created once, on the first qualifying event on Android O or later; the null check below
     * keeps later events from re-creating it.
     */
    public static NotificationChannel channel;
    /**
     * Fetched lazily on the first qualifying event and then shared by every later post.
     */
    public static NotificationManager notificationManager;
    /**
     * Seeded with the current time in seconds and incremented before each post, e.g. a seed of
     * 5000 gives the ids 5001, 5002 and so on.
     */
    private static final AtomicInteger notifyId = new AtomicInteger((int) (System.currentTimeMillis() / 1000));

    /**
     * The trailing true argument registers the observer with the NIM message service.
     */
    public static void getMessageConfig() {
        NIMClient.getService(MsgServiceObserve.class).observeCustomNotification(new Observer<CustomNotification>() {
            // Kept on the observer instance and overwritten by each qualifying event before it is
            // wrapped in the PendingIntent.
            private Intent intent;

            @Override
            public void onEvent(CustomNotification customNotification) {
                String content = customNotification.getContent();
                // Empty content is dropped before JSON parsing is attempted.
                if (TextUtils.isEmpty(content)) {
                    return;
                }
                try {
                    JSONObject jsonObject = JSON.parseObject(content);
                    // getIntValue yields 0 when the key is missing, so such payloads fall outside
                    // the accepted set below and are ignored.
                    int niftyType = jsonObject.getIntValue("niftyType");
                    // Only these eight codes produce a notification; any other niftyType is
                    // skipped without logging.
                    if (niftyType == 1 || niftyType == 2 || niftyType == 30|| niftyType == 31 || niftyType == 32 || niftyType == 33 || niftyType == 34 || niftyType == 35) {
                        String msg = jsonObject.getString("msg");
                        String title = "";
                        // Serves as both the channel id and the builder's channel id on Android O
                        // and later, so both uses must keep the same value.
                        String lanjieName = "1001";
                        // Type 35 opens InteractMessageActivity with extra type "6", type 2 uses
                        // its own title and optional link, and the remaining accepted types open
                        // MainActivity with a fixed title.
                        if (niftyType == 35) {
                            intent = new Intent(App.getInstance(), InteractMessageActivity.class);
                            intent.putExtra("type", "6");
                            title = "新消息";
                        } else if (niftyType == 2) {
                            String linkContent = jsonObject.getString("linkContent");
                            title = jsonObject.getString("title");
                            if (!TextUtils.isEmpty(linkContent)) {
                                intent = new Intent();
                                if (linkContent.startsWith("http")) {
                                    intent.setData(Uri.parse("ddesports://dj.dd373.com?action=webView&url=" + Uri.encode(linkContent)));
                                } else {
                                    intent.setData(Uri.parse(linkContent));
                                }
                                // With no component set, the system picks the activity that
                                // handles the URI's scheme.
                                intent.setAction("android.intent.action.VIEW");
                            } else {
                                intent = new Intent(App.getInstance(), MainActivity.class);
                            }
                        } else {
                            intent = new Intent(App.getInstance(), MainActivity.class);
                            title = "新消息";
                        }
                        // Intents that compare equal share the PendingIntent for request code
                        // 1000, and FLAG_UPDATE_CURRENT replaces its extras with those of the
                        // newest event.
                        PendingIntent pendingIntent = PendingIntent.getActivity(App.getInstance(), 1000, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                        if(notificationManager == null) {
                            notificationManager = (NotificationManager) App.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
                        }
                        NotificationCompat.Builder notificationBuilder;
                        // Android O and later need a channel; older versions get the priority on
                        // the builder instead.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            notificationBuilder = new NotificationCompat.Builder(App.getInstance(),lanjieName);
                            if (channel == null) {
                                //渠道ID，渠道名称，重要性
                                channel = new NotificationChannel(lanjieName, "互动消息", NotificationManager.IMPORTANCE_HIGH);
                                //设置描述，一般置于设置页面里面展示
                                channel.setDescription("应用内的互动消息通知");
                                //开启指示灯
                                channel.enableLights(true);
                                //设置指示灯亮起时的颜色
                                channel.setLightColor(Color.RED);
                                //设置是否需要震动
                                channel.enableVibration(true);
                                //设置发出震动的时长
                                channel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400});
                                //设置完成后将channel传入notificationManager
                                notificationManager.createNotificationChannel(channel);
                            }
                        } else {
                            notificationBuilder = new NotificationCompat.Builder(App.getInstance());
                            notificationBuilder.setPriority(Notification.PRIORITY_HIGH);
                        }
                        //将消息提到到状态栏的方法
                        notificationBuilder.setAutoCancel(true)
                                .setWhen(System.currentTimeMillis())
                                .setContentText(msg)
                                .setContentTitle(title)
                                .setSmallIcon(R.mipmap.app)
                                .setDefaults(Notification.DEFAULT_LIGHTS)
                                .setPriority(NotificationCompat.PRIORITY_HIGH)
                                .setDefaults(Notification.DEFAULT_ALL)
                                .setTicker("新消息")
                                .setVibrate(new long[]{100, 400})
                                .setContentIntent(pendingIntent);
                        // build() runs only after every setter in the chain above, so the tap
                        // intent and texts of this event are in the posted notification.
                        notificationManager.notify(notifyId.incrementAndGet(), notificationBuilder.build());
                    }
                } catch (Exception e) {
                    // Malformed JSON or any failure while building is logged and only this event
                    // is dropped; the observer stays registered.
                    Log.e("NimMessageConfig", "custom notification handling failed", e);
                }
            }
        }, true);
    }

}
