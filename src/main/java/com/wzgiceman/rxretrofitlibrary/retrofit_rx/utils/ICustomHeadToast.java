package com.wzgiceman.rxretrofitlibrary.retrofit_rx.utils;

import android.view.Gravity;
import android.widget.Toast;

import com.wzgiceman.rxretrofitlibrary.retrofit_rx.RxRetrofitApp;

/**
 * Short toast at the top of the screen; call it on the main thread.
 */
public class ICustomHeadToast {
    public static void show(String msg) {
        Toast toast = Toast.makeText(RxRetrofitApp.getApplication(), msg, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
        toast.show();
    }
}
