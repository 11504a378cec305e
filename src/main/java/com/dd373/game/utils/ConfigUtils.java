package com.dd373.game.utils;

import android.content.Context;

import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig;

/**
 * 闪验一键登录授权页的界面配置
 */
public class ConfigUtils {

    /**
     * 授权页：标题 "一键登录"，按钮 "本机号码一键登录"，协议勾选框默认不勾（勾选后才能一键登录）
     */
    public static ShanYanUIConfig getCJSConfig(Context context) {
        return new ShanYanUIConfig.Builder()
                .setNavText("一键登录")
                .setLogBtnText("本机号码一键登录")
                .setPrivacyState(false)
                .build();
    }
}
