/*
 * Static helpers used by screens: dp-to-pixel conversion from the system density, notification
 * sound and vibration, PNG bytes from a bitmap, the fixed list of head-photo examples, launching a
 * WeChat mini-program payment page, and a volume threshold test.
 */
package com.dd373.game.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Vibrator;

import com.dd373.game.R;
import com.dd373.game.bean.HeadImgBean;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * 通用工具：尺寸换算、提示音和振动、分享缩略图、头像示例、微信小程序支付
 */
public class Util {

    /**
     * 说话音量超过这个值时压低伴奏
     */
    private static final int SPEAK_VOLUME = 30;

    public static int dpToPx(int dp) {
        // Adding 0.5 before the int cast rounds to nearest: density 1.5 and 5 dp give 7.5 + 0.5 =
        // 8 px. Uses the system resources, so no Context is needed.
        return (int) (Resources.getSystem().getDisplayMetrics().density * dp + 0.5F);
    }

    /**
     * 播放系统通知提示音
     */
    public static void playRingTone(Activity activity) {
        Uri uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        // getRingtone can return null when no sound resolves for the URI, hence the check.
        Ringtone ringtone = RingtoneManager.getRingtone(activity, uri);
        if (ringtone != null) {
            ringtone.play();
        }
    }

    /**
     * 振动 500 毫秒
     */
    public static void playVibrate(Activity activity) {
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) {
            vibrator.vibrate(500);
        }
    }

    /**
     * Bitmap 压成 PNG 字节（微信分享的缩略图）
     */
    public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 does not change the result.
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        // The bitmap is recycled only after compress has copied its pixels into the stream; when
        // needRecycle is true the caller must not use it afterwards.
        if (needRecycle) {
            bmp.recycle();
        }
        return output.toByteArray();
    }

    /**
     * 陪玩师头像要求：四个正确示例，四个错误示例
     */
    public static List<HeadImgBean> getInitHeadData() {
        // A fresh list on each call; the four true (correct) entries come before the four false
        // (wrong) ones, in display order.
        List<HeadImgBean> list = new ArrayList<>();
        list.add(new HeadImgBean(R.mipmap.head_correct_1, "本人清晰正脸", true));
        list.add(new HeadImgBean(R.mipmap.head_correct_2, "五官清晰可见", true));
        list.add(new HeadImgBean(R.mipmap.head_correct_3, "光线充足", true));
        list.add(new HeadImgBean(R.mipmap.head_correct_4, "背景干净", true));
        list.add(new HeadImgBean(R.mipmap.head_error_1, "模糊不清", false));
        list.add(new HeadImgBean(R.mipmap.head_error_2, "遮挡面部", false));
        list.add(new HeadImgBean(R.mipmap.head_error_3, "非本人照片", false));
        list.add(new HeadImgBean(R.mipmap.head_error_4, "多人合照", false));
        return list;
    }

    /**
     * 打开微信小程序支付，params 是订单参数的 JSON 文本
     */
    public static void getWxAppletPay(Activity activity, String params) {
        IWXAPI api = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID");
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = "YOUR_WX_MINI_PROGRAM_ID";
        try {
            // Encoding keeps JSON characters such as quotes, braces and & from breaking the path's
            // query string.
            req.path = "pages/pay/pay?params=" + URLEncoder.encode(params, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Opens the released build of the mini program rather than a test or preview build.
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
        api.sendReq(req);
    }

    /**
     * 主持说话（音量超过 30）时压低伴奏
     */
    public static boolean isDownMusic(int volume) {
        // Strictly greater: a volume of 30 keeps the music, 31 lowers it.
        return volume > SPEAK_VOLUME;
    }
}
