package com.wzgiceman.rxretrofitlibrary.retrofit_rx.subscribers;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * One shared progress dialog that a screen opens and closes itself.
 */
public class DialogProgressUtils {
    /** The dialog open now, or null. */
    public static ProgressDialog pd;

    /**
     * @param showProgress whether to show it at all
     * @param back         whether back closes it
     * @param outside      whether a touch outside closes it
     */
    public static void initProgressDialog(Activity activity, boolean showProgress, boolean back, boolean outside) {
        if (!showProgress || activity == null || activity.isFinishing()) {
            return;
        }
        dismissProgressDialog(activity);
        pd = new ProgressDialog(activity);
        pd.setCancelable(back);
        pd.setCanceledOnTouchOutside(outside);
        pd.show();
    }

    public static void dismissProgressDialog(Activity activity) {
        if (pd != null && pd.isShowing()) {
            pd.dismiss();
        }
        pd = null;
    }
}
