/*
 * Holds process-wide URL settings as static fields. Subclasses of IBaseApi copy one of these when
 * each instance is created, so a later change here reaches only instances created afterwards.
 */
package com.wzgiceman.rxretrofitlibrary.retrofit_rx.Api;

public class ServiceApi {
     public static String baseUrl = "https://app.example/peiwan/";
    /**
     * 分享url
     */
    public static String shareUrl = "https://app.example/";
    /** 新版水牌数据 */
    public  static String baseNewUrl = "https://app.example/";
    /** 图片地址 */
    public  static String urlPrefix ="https://img.example/pwfiles/";
    /**
     * 配音水牌分享树洞地址
     */
    public  static String zs_share_url = "https://app.example/";
    /** 推送地址 */
    public  static String baseDPushUrl = "https://push.example/api/";

    /** 邀请地址 */
    public  static String shareDynamicUrl ="https://app.example/H5/index.html#/share_h5/";
    /** 数据埋点 */
    public  static String baseStaInfoUrl = "https://stats.example/api/";
    /** im分享链接  */
    public  static String  shareChatUrl = "https://app.example/H5/index.html?";


    /**
     * An instance method, but it returns the shared static value, so every instance sees the same
     * URL.
     */
    public String getBaseUrl() {

        return baseUrl;
    }


    /**
     * Writes the static field, so a call through any instance changes the base URL for all code
     * reading it.
     */
    public void setBaseUrl(String baseUrl) {
        ServiceApi.baseUrl = baseUrl;
    }


    public static String getShareUrl() {
        return shareUrl;
    }

    /**
     * Like setBaseUrl, it replaces the shared static value, not anything tied to this instance.
     */
    public void setShareUrl(String shareUrl) {
        ServiceApi.shareUrl = shareUrl;
    }

    public static String getBaseNewUrl() {
        return baseNewUrl;
    }

    /**
     * Static setter: it affects only NewBaseApi instances created after the call.
     */
    public static void setBaseNewUrl(String baseNewUrl) {
        ServiceApi.baseNewUrl = baseNewUrl;
    }
}
