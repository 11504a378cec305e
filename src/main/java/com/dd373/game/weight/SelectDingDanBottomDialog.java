/*
 * Bottom sheet offering three filter choices and a cancel option. Each pressed view is mapped to
 * an integer code that is passed to OnCloseListener, after which the dialog dismisses itself. An
 * outside touch does not close it, but a back press still can, and that path does not call the
 * listener.
 */
package com.dd373.game.weight;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.dd373.game.R;

public class SelectDingDanBottomDialog extends Dialog implements View.OnClickListener {
    /**
     * Stays null with the first two constructors, in which case every click only dismisses.
     */
    private OnCloseListener listener;

    public SelectDingDanBottomDialog(Context context) {
        super(context);
    }

    public SelectDingDanBottomDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public SelectDingDanBottomDialog(Context context, int themeResId, OnCloseListener listener) {
        super(context, themeResId);
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_bottom_button_4_select);
        setCanceledOnTouchOutside(false);
        initView();
    }

    /**
     * All four views route to onClick, whether they are wired with a method reference or with
     * this.
     */
    private void initView() {
        ((View) findViewById(R.id.all)).setOnClickListener(this::onClick);
        ((View) findViewById(R.id.wei_finish)).setOnClickListener(this::onClick);
        ((View) findViewById(R.id.yi_finish)).setOnClickListener(this::onClick);
        ((View) findViewById(R.id.cancel)).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Codes: all gives 0, yi_finish gives 1, wei_finish gives 2 and cancel gives -1. Callers
        // must match these values, not the order of the views in the layout.
        switch (v.getId()) {
            case R.id.all:
                if (listener != null) {
                    listener.onClick(this, 0);
                }
                dismiss();
                break;
            case R.id.yi_finish:
                if (listener != null) {
                    listener.onClick(this, 1);
                }
                dismiss();
                break;
            case R.id.wei_finish:
                if (listener != null) {
                    listener.onClick(this, 2);
                }
                dismiss();
                break;
            case R.id.cancel:
                if (listener != null) {
                    listener.onClick(this, -1);
                }
                dismiss();
                break;
        }
    }

    public interface OnCloseListener {
        void onClick(Dialog dialog, int confirm);
    }
}
