package com.wzgiceman.rxretrofitlibrary.retrofit_rx.subscribers;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * A progress dialog the caller opens and closes around its own work.
 */
public class ProgressHandler {
    private final Context context;
    private final DialogInterface.OnCancelListener cancelListener;
    private final boolean cancelable;
    private final String message;
    private ProgressDialog pd;

    /**
     * @param cancelListener told when the user cancels the dialog (may be null)
     * @param cancelable     whether back closes the dialog
     * @param message        text beside the spinner
     */
    public ProgressHandler(Context context, DialogInterface.OnCancelListener cancelListener, boolean cancelable, String message) {
        this.context = context;
        this.cancelListener = cancelListener;
        this.cancelable = cancelable;
        this.message = message;
    }

    public void initProgressDialog() {
        if (pd == null) {
            pd = new ProgressDialog(context);
            pd.setMessage(message);
            pd.setCancelable(cancelable);
            pd.setCanceledOnTouchOutside(cancelable);
            pd.setOnCancelListener(cancelListener);
        }
        if (!pd.isShowing()) {
            pd.show();
        }
    }

    public void dismissProgressDialog() {
        if (pd != null && pd.isShowing()) {
            pd.dismiss();
        }
        pd = null;
    }
}
