/*
 * Shows a prompt with a title, a body and two buttons. The views exist only after onCreate, so
 * setSubmit keeps its text in a field until initView applies it. Each button reports its choice to
 * the listener before the dialog dismisses itself.
 */
package com.dd373.game.weight;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dd373.game.R;

/**
 * 标题、内容和确定/取消两个按钮的提示框。按钮先回调 listener（确定为 true，取消为 false）再关闭
 */
public class CommomDialog extends Dialog implements View.OnClickListener {
    /**
     * Looked up in initView, so all four are null until the dialog is first shown.
     */
    private TextView titleTxt, contentTxt, submitTxt, cancelTxt;
    private String title;
    private String content;
    /**
     * 确定按钮的文字，setSubmit 可在 show() 之前调用
     */
    private String submit;
    /**
     * May be null; the buttons then only dismiss.
     */
    private OnCloseListener listener;

    public CommomDialog(Context context, int themeResId, String title, String content, OnCloseListener listener) {
        super(context, themeResId);
        this.title = title;
        this.content = content;
        this.listener = listener;
    }

    /**
     * Chainable. Before onCreate, submitTxt is still null, so the text is only stored and initView
     * applies it later. After onCreate, the button changes at once.
     */
    public CommomDialog setSubmit(String submit) {
        this.submit = submit;
        if (submitTxt != null) {
            submitTxt.setText(submit);
        }
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_commom);
        // Touching outside does not close the dialog. A back-key cancel also closes it but skips
        // the listener, which only the buttons call.
        setCanceledOnTouchOutside(false);
        initView();
    }

    private void initView() {
        titleTxt = findViewById(R.id.title);
        contentTxt = findViewById(R.id.content);
        submitTxt = findViewById(R.id.submit);
        cancelTxt = findViewById(R.id.cancel);
        submitTxt.setOnClickListener(this);
        cancelTxt.setOnClickListener(this);
        titleTxt.setText(title);
        contentTxt.setText(content);
        // A null or empty submit leaves the button text from the layout in place.
        if (!TextUtils.isEmpty(submit)) {
            submitTxt.setText(submit);
        }
    }

    @Override
    public void onClick(View v) {
        // The listener runs before dismiss(), so it receives the dialog while it is still showing.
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
