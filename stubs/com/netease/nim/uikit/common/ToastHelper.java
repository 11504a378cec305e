// Stand-in for the NetEase IM UI kit's ToastHelper (com.netease.nim.uikit.common), a source module
// no registry serves: shows a short Android toast.
package com.netease.nim.uikit.common;

import android.content.Context;
import android.widget.Toast;

public class ToastHelper {

    public static void showToast(Context context, String text) {
        Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT).show();
    }
}
