package com.dd373.game.utils;

/**
 * 第三方 SDK 的 key。真实值不在源码中，这里是占位
 */
public class Constant {
    /**
     * 网易云信正式环境 appKey
     */
    public static final String NimAppKey = "YOUR_NIM_APP_KEY";
    /**
     * 网易云信测试环境 appKey
     */
    public static final String NimTestAppKey = "YOUR_NIM_TEST_APP_KEY";
    /**
     * 友盟
     */
    public static final String UmAppKey = "YOUR_UM_APP_KEY";
    public static final String UmAppMessageSecret = "YOUR_UM_APP_MESSAGE_SECRET";
    /**
     * 百度行为数据源
     */
    public static final long USER_ACTION_SET_ID = 0L;
    public static final String APP_SECRET_KEY = "YOUR_APP_SECRET_KEY";
}
