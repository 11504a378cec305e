package com.wzgiceman.rxretrofitlibrary.retrofit_rx.utils;

import android.widget.Toast;

import com.wzgiceman.rxretrofitlibrary.retrofit_rx.RxRetrofitApp;

/**
 * Short toast on the application set by RxRetrofitApp.init; call it on the main thread.
 */
public class IToast {
    public static void show(String msg) {
        Toast.makeText(RxRetrofitApp.getApplication(), msg, Toast.LENGTH_SHORT).show();
    }
}
