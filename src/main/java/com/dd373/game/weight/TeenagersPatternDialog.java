/*
 * Shows a dialog built from dialog_teenagers_pattern that the back key and outside taps cannot
 * close, and reports which of its two views was tapped to an OnCloseListener before dismissing
 * itself. Only the three-argument constructor sets that listener, so a dialog made with the
 * one-argument constructor just dismisses on either tap.
 */
package com.dd373.game.weight;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dd373.game.R;

public class TeenagersPatternDialog extends Dialog implements View.OnClickListener {

    private Context mContext;
    private OnCloseListener listener;
    TextView tvSure;
    Button btCancel;

    public TeenagersPatternDialog(Context context) {
        super(context);
        this.mContext = context;
    }

    public TeenagersPatternDialog(Context context, int themeResId,
                                  OnCloseListener listener) {
        super(context, themeResId);
        this.mContext = context;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_teenagers_pattern);

        // Both calls block the usual ways out, so tv_sure and bt_cancel are the only ways to close
        // the dialog.
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        // initView has to run after setContentView, because findViewById searches the content view
        // that was just set.
        initView();
    }

    private void initView() {
        tvSure = findViewById(R.id.tv_sure);
        btCancel = findViewById(R.id.bt_cancel);
        btCancel.setOnClickListener(this);
        tvSure.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_cancel:
                if (listener != null) {
                    // Cancel reports false and sure reports true; dismiss runs after either one
                    // even when no listener was given.
                    listener.onClick(this, false);
                }
                dismiss();
                break;
            case R.id.tv_sure:
                if (listener != null) {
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
