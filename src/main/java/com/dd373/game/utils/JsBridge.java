package com.dd373.game.utils;

import android.util.Log;
import android.webkit.JavascriptInterface;

/**
 * 腾讯验证码网页的 JS 接口（以 "jsBridge" 注入），网页把验证结果（含 ticket、randstr 的 JSON 文本）传回来
 */
public class JsBridge {

    @JavascriptInterface
    public void getData(String data) {
        Log.d("JsBridge", "captcha result: " + data);
    }
}
