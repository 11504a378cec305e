// Stand-in for the Baidu OCPC action SDK's BaiduAction (com.baidu.mobads.action): keeps the settings
// and consents it is given (print log, user action set id and secret, activate interval, privacy
// status, permission results) and logs them when printing is on; sends nothing.
package com.baidu.mobads.action;

import android.content.Context;
import android.util.Log;

public class BaiduAction {

    private static final String TAG = "BaiduAction";

    private static boolean printLog;
    private static Context context;
    private static long userActionSetId;
    private static String appSecretKey;
    private static int activateIntervalDays;
    private static int privacyStatus;

    public static void setPrintLog(boolean printLog) {
        BaiduAction.printLog = printLog;
    }

    public static void init(Context context, long userActionSetId, String appSecretKey) {
        BaiduAction.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        BaiduAction.userActionSetId = userActionSetId;
        BaiduAction.appSecretKey = appSecretKey;
        log("init userActionSetId=" + userActionSetId);
    }

    public static void setActivateInterval(Context context, int days) {
        activateIntervalDays = days;
        log("activate interval " + days + " days");
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            log("permission " + permissions[i] + " result " + grantResults[i] + " (request " + requestCode + ")");
        }
    }

    public static void setPrivacyStatus(int status) {
        privacyStatus = status;
        log("privacy status " + status);
    }

    private static void log(String message) {
        if (printLog) {
            Log.d(TAG, message);
        }
    }
}
