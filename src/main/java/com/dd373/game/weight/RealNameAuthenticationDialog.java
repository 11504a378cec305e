/*
 * Shows a modal prompt with a confirm button and a cancel text, reports which one was pressed
 * through OnCloseListener, and then dismisses itself. onCreate turns off both back-press
 * cancelling and closing on an outside touch, so those two views are the only way to close it.
 */
package com.dd373.game.weight;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dd373.game.R;

public class RealNameAuthenticationDialog extends Dialog implements View.OnClickListener {
    /**
     * Null when the dialog is built with the single-argument constructor, in which case a click
     * only dismisses.
     */
    private OnCloseListener listener;
    private Context mContext;
    Button btSure;
    TextView tvCancel;
    public RealNameAuthenticationDialog(Context context) {
        super(context);
        this.mContext = context;
    }

    public RealNameAuthenticationDialog(Context context, int themeResId, OnCloseListener listener) {
        super(context, themeResId);
        this.mContext = context;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_realname_authention);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        initView();
    }

    private void initView(){
        btSure=findViewById(R.id.bt_sure);
        tvCancel=findViewById(R.id.tv_cancel);
        tvCancel.setOnClickListener(this);
        btSure.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Confirm passes true and cancel passes false. The listener runs before dismiss is called,
        // so the dialog is still showing while the listener runs.
        switch (v.getId()){
            case R.id.tv_cancel:
                if (listener!=null) {
                    listener.onClick(this, false);
                }
                dismiss();
                break;
            case R.id.bt_sure:
                if (listener!=null) {
                    listener.onClick(this, true);
                }
                dismiss();
                break;
        }
    }

    public interface OnCloseListener {
        void onClick(Dialog dialog, boolean confirm);
    }
}
