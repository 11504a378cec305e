package com.dd373.game.utils;

import android.app.Activity;

/**
 * The activity stack as the older room code reaches it. It keeps no stack of its own: every call
 * goes to the stack that the base activities fill (retrofit_rx AppManager).
 */
public class AppManager {

    private static final AppManager instance = new AppManager();

    private AppManager() {
    }

    public static AppManager getAppManager() {
        return instance;
    }

    /**
     * The activity added last, or null when none is open.
     */
    public Activity currentActivity() {
        return com.wzgiceman.rxretrofitlibrary.retrofit_rx.AppManager.getAppManager().currentActivity();
    }

    /**
     * Finishes every open activity of the given class.
     */
    public void finishActivity(Class<?> cls) {
        com.wzgiceman.rxretrofitlibrary.retrofit_rx.AppManager.getAppManager().finishActivity(cls);
    }
}
