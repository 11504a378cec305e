package com.wzgiceman.rxretrofitlibrary.retrofit_rx.utils;

import android.view.Gravity;
import android.widget.Toast;

import com.wzgiceman.rxretrofitlibrary.retrofit_rx.RxRetrofitApp;

/**
 * Short toast in the middle of the screen; call it on the main thread.
 */
public class ICommonToast {
    public static void show(String msg) {
        Toast toast = Toast.makeText(RxRetrofitApp.getApplication(), msg, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
