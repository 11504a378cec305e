/*
 * Shows a confirmation with a single body text and two buttons. The text is given to the
 * constructor and is put into the layout once, in onCreate. Each button passes the user's choice
 * to the listener and then closes the dialog.
 */
package com.dd373.game.weight;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dd373.game.R;

/**
 * 一段内容和确定/取消两个按钮的确认框。按钮先回调 listener（确定为 true，取消为 false）再关闭
 */
public class ContentDialog extends Dialog implements View.OnClickListener {
    private TextView contentTxt, submitTxt, cancelTxt;
    private String content;
    /**
     * May be null; the buttons then only close the dialog.
     */
    private OnCloseListener listener;

    public ContentDialog(Context context, int themeResId, String content, OnCloseListener listener) {
        super(context, themeResId);
        this.content = content;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_content);
        // Only the buttons call the listener, since touching outside does not close the dialog.
        setCanceledOnTouchOutside(false);
        initView();
    }

    /**
     * Runs from onCreate, so the content string is fixed at construction and cannot be changed
     * afterwards.
     */
    private void initView() {
        contentTxt = findViewById(R.id.content);
        submitTxt = findViewById(R.id.submit);
        cancelTxt = findViewById(R.id.cancel);
        submitTxt.setOnClickListener(this);
        cancelTxt.setOnClickListener(this);
        contentTxt.setText(content);
    }

    @Override
    public void onClick(View v) {
        // Cancel passes false and submit passes true. Other ids are ignored, and the dialog stays
        // open for them.
        switch (v.getId()) {
            case R.id.cancel:
                if (listener != null) {
                    listener.onClick(this, false);
                }
                dismiss();
                break;
            case R.id.submit:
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
