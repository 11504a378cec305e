/*
 * Shows a modal confirm/cancel dialog whose message text can be set before or after it is created;
 * pressing either button reports the choice to one callback as true or false and then closes the
 * dialog.
 */
package com.dd373.game.audioroom.weight;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dd373.game.R;

/**
 * 邀请上麦对话框
 */

public class GoWheatInvitationDialog extends Dialog implements View.OnClickListener {
    private Context mContext;
    private TextView contentTxt, submitTxt, cancelTxt;
    private OnClickDialogBtListener listener;
    private String content;

    public GoWheatInvitationDialog(Context context, OnClickDialogBtListener listener) {
        super(context, R.style.dialog);
        this.mContext = context;
        this.listener = listener;
    }

    /**
     * The text is applied only when the button view already exists, which is after onCreate; it is
     * not stored, so a call made before the dialog is shown has no effect.
     */
    public GoWheatInvitationDialog setSubmitTxt(String name) {
        if (submitTxt != null) {
            submitTxt.setText(name);
        }
        return this;
    }

    /**
     * The text is kept in content so initView can apply it at creation, and it is also pushed to
     * the view at once if that view already exists.
     */
    public GoWheatInvitationDialog setContentTxt(String name) {
        content = name;
        if (contentTxt != null) {
            contentTxt.setText(name);
        }
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_content);
        // Outside touches are ignored, so the two buttons are the path that reports a choice to
        // the listener.
        setCanceledOnTouchOutside(false);
        initView();
    }

    private void initView() {
        contentTxt = (TextView) findViewById(R.id.content);
        submitTxt = (TextView) findViewById(R.id.submit);
        submitTxt.setOnClickListener(this);
        cancelTxt = (TextView) findViewById(R.id.cancel);
        cancelTxt.setOnClickListener(this);
        contentTxt.setText(content);
    }

    @Override
    public void onClick(View v) {
        // The listener is told first and the dialog is dismissed after, for either button; with a
        // null listener the dialog just closes.
        switch (v.getId()) {
            case R.id.cancel:
                if (listener != null) {
                    listener.onClick(this, false);
                }
                this.dismiss();
                break;
            case R.id.submit:
                if (listener != null) {
                    listener.onClick(this, true);
                }
                this.dismiss();
                break;
        }

    }

    public interface OnClickDialogBtListener {
        void onClick(Dialog dialog, boolean confirm);
    }

}
