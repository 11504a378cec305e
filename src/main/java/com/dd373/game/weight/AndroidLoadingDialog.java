package com.dd373.game.weight;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dd373.game.R;

/**
 * Loading box of the video import: a spinner, a hint line and the progress in percent. The
 * setters may be called from worker threads (the GIF maker reports through it); they take effect
 * on the main thread, also before the box is shown.
 */
public class AndroidLoadingDialog extends DialogFragment {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean touchOutside = true;
    private String hint = "";
    private float progress = -1;
    private TextView hintView;
    private TextView progressView;

    public AndroidLoadingDialog setOnTouchOutside(boolean touchOutside) {
        this.touchOutside = touchOutside;
        return this;
    }

    /** Shows the box even when the activity's state is already saved. */
    public void showAllowingStateLoss(FragmentManager manager, String tag) {
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.add(this, tag);
        transaction.commitAllowingStateLoss();
    }

    /** Sets the hint line. */
    public void setHit(String hit) {
        setHintMsg(hit);
    }

    /** Sets the hint line. */
    public void setHintMsg(final String msg) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                hint = msg;
                bind();
            }
        });
    }

    /** Sets the progress, 0 to 100. */
    public void setProgress(final float percent) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                progress = percent;
                bind();
            }
        });
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setCanceledOnTouchOutside(touchOutside);
        setCancelable(touchOutside);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_android_loading_layout, container, false);
        hintView = view.findViewById(R.id.tv_android_loading_hint);
        progressView = view.findViewById(R.id.tv_android_loading_progress);
        bind();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        hintView = null;
        progressView = null;
    }

    @Override
    public void dismiss() {
        // Called from AsyncTask.onPostExecute; the box may not be attached yet if the task was
        // quicker than the transaction.
        dismissAllowingStateLoss();
    }

    private void bind() {
        if (hintView != null) {
            hintView.setText(hint);
        }
        if (progressView != null) {
            if (progress < 0) {
                progressView.setVisibility(View.GONE);
            } else {
                progressView.setVisibility(View.VISIBLE);
                progressView.setText((int) progress + "%");
            }
        }
    }
}
