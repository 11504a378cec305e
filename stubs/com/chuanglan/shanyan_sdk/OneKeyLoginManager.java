// Stand-in for the ShanYan one-key login SDK's OneKeyLoginManager (com.chuanglan.shanyan_sdk), which no registry
// serves. One-key login needs the mobile operator's gateway to read the SIM's number; no operator is reached here
// (no network calls), so init and the number prefetch report failure (code 1023, not the SDK's success 1022) and,
// with no number prefetched, openLoginAuth opens no auth page and reports 1023 (not 1000): the app hides its
// one-key entry and the user logs in with a phone code. Results come on the main thread, later, as the SDK's do.
package com.chuanglan.shanyan_sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.chuanglan.shanyan_sdk.listener.ActionListener;
import com.chuanglan.shanyan_sdk.listener.GetPhoneInfoListener;
import com.chuanglan.shanyan_sdk.listener.InitListener;
import com.chuanglan.shanyan_sdk.listener.OneKeyLoginListener;
import com.chuanglan.shanyan_sdk.listener.OpenLoginAuthListener;
import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig;

public class OneKeyLoginManager {

    private static final String TAG = "OneKeyLoginManager";
    private static final int FAILED = 1023;

    private static OneKeyLoginManager instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean debug;
    private String appId;
    private ShanYanUIConfig portraitConfig;
    private ShanYanUIConfig landscapeConfig;
    private ActionListener actionListener;

    private OneKeyLoginManager() {
    }

    public static synchronized OneKeyLoginManager getInstance() {
        if (instance == null) {
            instance = new OneKeyLoginManager();
        }
        return instance;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public void init(Context context, String appId, final InitListener listener) {
        this.appId = appId;
        report(FAILED, "{\"appId\":\"" + appId + "\",\"desc\":\"operator gateway not reachable\"}", new Report() {
            @Override
            public void to(int code, String result) {
                listener.getInitStatus(code, result);
            }
        });
    }

    public void getPhoneInfo(final GetPhoneInfoListener listener) {
        report(FAILED, "{\"appId\":\"" + appId + "\",\"desc\":\"no phone number: operator gateway not reachable\"}",
                new Report() {
                    @Override
                    public void to(int code, String result) {
                        listener.getPhoneInfoStatus(code, result);
                    }
                });
    }

    public void setAuthThemeConfig(ShanYanUIConfig portrait, ShanYanUIConfig landscape) {
        this.portraitConfig = portrait;
        this.landscapeConfig = landscape;
    }

    public void setActionListener(ActionListener listener) {
        this.actionListener = listener;
    }

    /**
     * Opens the auth page, which shows the prefetched number; none was prefetched, so no page opens and
     * openListener gets the failure. loginListener is called only from an open page, so it is not called.
     */
    public void openLoginAuth(boolean finishOnLogin, final OpenLoginAuthListener openListener,
                              OneKeyLoginListener loginListener) {
        report(FAILED, "{\"desc\":\"no prefetched phone number, auth page not opened\"}", new Report() {
            @Override
            public void to(int code, String result) {
                openListener.getOpenLoginAuthStatus(code, result);
            }
        });
    }

    /** Closes the auth page if one is open; none ever opens here. */
    public void finishAuthActivity() {
    }

    private interface Report {
        void to(int code, String result);
    }

    private void report(final int code, final String result, final Report report) {
        if (debug) {
            Log.d(TAG, "code=" + code + " result=" + result);
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                report.to(code, result);
            }
        });
    }
}
