/*
 * Shows a permission-denied prompt and, on confirm, opens this app's page in the system settings.
 * showdialog then widens the shown dialog to 80% of the screen width.
 */
package com.netease.nim.uikit.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;

import com.dd373.game.weight.PermissionsDialog;
import com.netease.nim.uikit.R;

/**
 * 权限不通过的提示和弹框尺寸
 */
public class CheckUtils {

    /**
     * 权限被拒绝时弹框提示，确定后打开本应用的系统设置页去开启权限
     */
    public static void checkPermissionTip(Activity activity) {
        PermissionsDialog dialog = new PermissionsDialog(activity, R.style.dialog, new PermissionsDialog.OnCloseListener() {
            @Override
            public void onClick(PermissionsDialog dialog, boolean submit) {
                if (submit) {
                    // The data URI is "package:" plus this app's package name, which tells the
                    // details screen which app to open. When submit is false, nothing happens
                    // here.
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
                    activity.startActivity(intent);
                }
            }
        });
        dialog.show();
        showdialog(dialog, activity);
    }

    /**
     * 弹框宽度设为屏幕宽度的80%，在 show() 之后调用
     */
    public static void showdialog(Dialog dialog, Activity activity) {
        Window dialogWindow = dialog.getWindow();
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);

        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        // A screen 1080px wide gives a width of 864px, and the height is left as the dialog set
        // it.
        p.width = (int) (dm.widthPixels * 0.8);
        dialogWindow.setAttributes(p);
    }
}
