/*
 * Builds the SDKOptions the NIM SDK is initialised with. getSDKOptions fills a new options object
 * and hands status-bar notification settings, vendor push settings and the storage root to the
 * helper methods below before returning it.
 */
package com.dd373.game;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.text.TextUtils;

import com.dd373.game.activity.MainActivity;
import com.dd373.game.session.DemoCache;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderThumbBase;
import com.netease.nimlib.sdk.SDKOptions;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.netease.nimlib.sdk.mixpush.MixPushConfig;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.uinfo.UserInfoProvider;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

import java.io.IOException;

public class NimSDKOptionConfig {
    /**
     * Each call returns a new SDKOptions; the Context is used only to resolve the storage
     * directory.
     */
    static SDKOptions getSDKOptions(Context mcontext) {
        SDKOptions options = new SDKOptions();

        initStatusBarNotificationConfig(options);
        // Resolves to e.g. <external cache dir>/nim, or to <external storage>/<package name>/nim
        // when no external cache directory is found.
        options.sdkStorageRootPath = getAppCacheDir(mcontext) + "/nim"; // 配置数据库、配置文件、多媒体文件等目录的根目录地址，采用绝对路径。
        options.preloadAttach = true; // 附件的自动下载。
        options.appKey = App.appKey;

        // 配置附件缩略图的尺寸大小。
        options.thumbnailSize = MsgViewHolderThumbBase.getImageMaxEdge();

        // 用户信息提供者。
        options.userInfoProvider = new UserInfoProvider() {
            // All three lookups return null for every account and session, so the app supplies no
            // user details, notifier names or avatars.
            @Override
            public UserInfo getUserInfo(String account) {
                return null;
            }

            @Override
            public String getDisplayNameForMessageNotifier(String account, String sessionId,
                                                           SessionTypeEnum sessionType) {
                return null;
            }

            @Override
            public Bitmap getAvatarForMessageNotifier(SessionTypeEnum sessionType,
                                                      String sessionId) {
                return null;
            }

        };

        // 开启已读需求同步到服务器的功能，方便多端同时登录时已读未读的统一
        options.sessionReadAck = true;

        // 开启动图缩略图
        options.animatedImageThumbnailEnabled = true;
        // 异步初始化 SDK
        options.asyncInitSDK = true;

        // 不启用精简 IM 模式
        options.reducedIM = false;

        // 关闭 manifest 配置检查
        options.checkManifestConfig = false;

        // 开启群消息已读功能
        options.enableTeamMsgAck = true;

        // 撤回的消息计入未读数
        options.shouldConsiderRevokedMessageUnreadCount = true;

        // 第三方厂商推送配置
        options.mixPushConfig = buildMixPushConfig();

        // 登录时的自定义字段
        options.loginCustomTag = "登录自定义字段";

        // 不使用 XLog
        options.useXLog = false;

        //设置置顶消息是否会有消息通知
        options.notifyStickTopSession = true;
        return options;
    }

    /**
     * Gathers the per-vendor ids, keys and certificate names into one MixPushConfig; some vendors
     * get an id and key, some only an id, and one only a certificate name.
     */
    private static MixPushConfig buildMixPushConfig() {
        // 第三方推送配置
        MixPushConfig config = new MixPushConfig();

        // 小米推送
        config.xmAppId = "YOUR_XM_APP_ID";
        config.xmAppKey = "YOUR_XM_APP_KEY";
        config.xmCertificateName = "xiaomi";
        // 华为推送
        config.hwCertificateName = "huawei";

        config.hwAppId = "YOUR_HW_APP_ID";
        // 魅族推送
        config.mzAppId = "YOUR_MZ_APP_ID";
        config.mzAppKey = "YOUR_MZ_APP_KEY";
        config.mzCertificateName = "meizu";
        // VIVO 推送
        config.vivoCertificateName = "vivo";

        // OPPO 推送
        config.oppoAppId = "YOUR_OPPO_APP_ID";
        config.oppoAppKey = "YOUR_OPPO_APP_KEY";
        config.oppoAppSercet = "YOUR_OPPO_APP_SECRET";
        config.oppoCertificateName = "oppo";

        return config;
    }

    /**
     * 配置APP保存图片/语音/文件/log等数据的目录
     */
    static String getAppCacheDir(Context context) {
        // Stays null when there is no external cache directory or resolving it throws; the
        // fallback then reads the package name from DemoCache.getContext(), not from the argument,
        // so that context must already be set.
        String storageRootPath = null;
        try {
            // SD卡应用扩展存储区(APP卸载后，该目录下被清除)
            if (context.getExternalCacheDir() != null) {
                // getCanonicalPath resolves links in the path and can throw IOException, which is
                // why it sits in the try block.
                storageRootPath = context.getExternalCacheDir().getCanonicalPath();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        // 取不到时使用SD卡公共存储区下以包名命名的目录
        return TextUtils.isEmpty(storageRootPath) ? Environment.getExternalStorageDirectory()
                + "/" + DemoCache.getContext().getPackageName() : storageRootPath;
    }

    /**
     * 配置通知栏消息提醒
     */
    private static void initStatusBarNotificationConfig(SDKOptions options) {
        // Applies to notifications the SDK posts itself: taps open MainActivity, and the LED
        // flashes green for 1000 ms on and 1500 ms off, with ring, vibration and badge enabled.
        StatusBarNotificationConfig config = new StatusBarNotificationConfig();
        config.notificationEntrance = MainActivity.class; // 点击通知栏跳转到该Activity
        config.notificationSmallIconId = R.mipmap.app;
        config.ledARGB = Color.GREEN;
        config.ledOnMs = 1000;
        config.ledOffMs = 1500;
        config.ring = true;
        config.vibrate = true;
        config.showBadge = true;
        // 保存应用的状态栏配置
        options.statusBarNotificationConfig = config;
    }


}
