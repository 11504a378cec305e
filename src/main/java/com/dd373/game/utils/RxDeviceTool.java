/*
 * Reads device and app details as plain strings for log tags. The package name comes from the App
 * singleton, brand and model from Build, the network type from ConnectivityManager, and the
 * version name from PackageManager.
 */
package com.dd373.game.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.dd373.game.App;

/**
 * 设备信息（日志标签用）
 */
public class RxDeviceTool {

    /**
     * 应用包名
     */
    public static String getAppPackageName() {
        return App.getInstance().getPackageName();
    }

    /**
     * 手机品牌和型号，例如 "Xiaomi MI 9"
     */
    public static String getBuildBrandModel() {
        return Build.BRAND + " " + Build.MODEL;
    }

    /**
     * 网络类型："WIFI"、"2G"、"3G"、"4G"、"5G"、"MOBILE"（其它移动网络）或 "NONE"（无网络）
     */
    public static String getNetworkState(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service and the lack of an active network both end in NONE.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "NONE";
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "WIFI";
        }
        // A connected network that is neither Wi-Fi nor mobile is also reported as MOBILE.
        if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return "MOBILE";
        }
        // The mobile subtype maps each radio technology to a generation; any code not listed here
        // falls through to MOBILE.
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return "2G";
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return "3G";
            case TelephonyManager.NETWORK_TYPE_LTE:
                return "4G";
            // NETWORK_TYPE_NR is a compile-time int constant, so it is inlined into the switch and
            // needs no runtime lookup on older systems.
            case TelephonyManager.NETWORK_TYPE_NR:
                return "5G";
            default:
                return "MOBILE";
        }
    }

    /**
     * 应用版本名，取不到时为 ""
     */
    public static String getAppVersionName(Context context) {
        try {
            // The own package is always asked for, with flags 0, so only the basic package info is
            // read.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // The stack trace is printed and an empty string is returned, so callers never see
            // NameNotFoundException.
            return "";
        }
    }
}
