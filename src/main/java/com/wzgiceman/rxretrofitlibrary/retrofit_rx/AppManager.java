package com.wzgiceman.rxretrofitlibrary.retrofit_rx;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Stack;

/**
 * The stack of open activities: each adds itself when created and removes itself when destroyed.
 */
public class AppManager {
    private static Stack<Activity> activityStack = new Stack<>();
    private static AppManager instance;

    private AppManager() {
    }

    public static AppManager getAppManager() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    /**
     * The activity added last, or null when none is open.
     */
    public Activity currentActivity() {
        return activityStack.isEmpty() ? null : activityStack.lastElement();
    }

    /**
     * Removes the activity from the stack and finishes it.
     */
    public void finishActivity(Activity activity) {
        if (activity != null) {
            activityStack.remove(activity);
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /**
     * Finishes every open activity of the given classes.
     */
    public void finishActivity(Class<?>... classes) {
        for (Activity activity : new ArrayList<>(activityStack)) {
            for (Class<?> cls : classes) {
                if (activity.getClass().equals(cls)) {
                    finishActivity(activity);
                }
            }
        }
    }

    /**
     * Finishes every open activity except those of the given class.
     */
    public void finishExceptSelfActivity(Class<?> cls) {
        for (Activity activity : new ArrayList<>(activityStack)) {
            if (!activity.getClass().equals(cls)) {
                finishActivity(activity);
            }
        }
    }

    public void finishAllActivity() {
        for (Activity activity : new ArrayList<>(activityStack)) {
            finishActivity(activity);
        }
        activityStack.clear();
    }
}
