/*
 * Opens a progress dialog on the activity when subscribed and closes it on completion or on a
 * stream failure. Each answer is unwrapped with ResulteFunc before it reaches the listener. The
 * dialog is created in onStart, so subscribing must happen on the main thread.
 */
package com.wzgiceman.rxretrofitlibrary.retrofit_rx.subscribers;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.exception.ApiException;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.http.func.ResulteFunc;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.SubscribeOnNextListener;

import rx.Subscriber;

/**
 * Like MySubscriber, with a progress dialog on the activity from subscribe until the answer or
 * failure; cancelling the dialog drops the request. Subscribe on the main thread.
 */
public class NewProgressSubscriber extends Subscriber<String> {
    private final RxAppCompatActivity activity;
    private final SubscribeOnNextListener listener;
    private ProgressDialog pd;

    public NewProgressSubscriber(RxAppCompatActivity activity, SubscribeOnNextListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onStart() {
        // No dialog is made for a missing or finishing activity. pd then stays null, and
        // dismissing does nothing.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        pd = new ProgressDialog(activity);
        // Cancelling the dialog unsubscribes. Neither onCompleted nor onError will follow, so the
        // listener hears nothing about the dropped request.
        pd.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                unsubscribe();
            }
        });
        pd.show();
    }

    /**
     * This is safe to call when no dialog was made or it was already cancelled.
     */
    private void dismissProgressDialog() {
        if (pd != null && pd.isShowing()) {
            pd.dismiss();
        }
    }

    @Override
    public void onCompleted() {
        dismissProgressDialog();
    }

    @Override
    public void onError(Throwable e) {
        dismissProgressDialog();
        listener.onError(e);
    }

    @Override
    public void onNext(String s) {
        // A bad answer goes to listener.onError, but the dialog stays open here. It closes only
        // when onCompleted or onError arrives.
        String data;
        try {
            data = new ResulteFunc().call(s);
        } catch (ApiException e) {
            listener.onError(e);
            return;
        }
        listener.onNext(data);
    }
}
