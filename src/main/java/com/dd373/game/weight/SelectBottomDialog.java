package com.dd373.game.weight;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dd373.game.R;

/**
 * 底部两项选择：第一项回调 "1"，第二项回调 "2"，再关闭。取消只关闭，不回调
 */
public class SelectBottomDialog extends Dialog implements View.OnClickListener {
    private String s1;
    private String s2;
    private OnListener listener;

    public SelectBottomDialog(Context context, int themeResId, String s1, String s2, OnListener listener) {
        super(context, themeResId);
        this.s1 = s1;
        this.s2 = s2;
        this.listener = listener;
    }

    /**
     * 第二项的文字
     */
    public String getS2() {
        return s2;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_select_bottom);
        initView();
    }

    private void initView() {
        TextView one = findViewById(R.id.tv_select_one);
        TextView two = findViewById(R.id.tv_select_two);
        TextView cancel = findViewById(R.id.tv_cancel);
        one.setText(s1);
        two.setText(s2);
        one.setOnClickListener(this);
        two.setOnClickListener(this);
        cancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_select_one:
                if (listener != null) {
                    listener.onClick(this, "1");
                }
                dismiss();
                break;
            case R.id.tv_select_two:
                if (listener != null) {
                    listener.onClick(this, "2");
                }
                dismiss();
                break;
            case R.id.tv_cancel:
                dismiss();
                break;
        }
    }

    public interface OnListener {
        /**
         * tag 为 "1"（第一项）或 "2"（第二项）
         */
        void onClick(Dialog dialog, String tag);
    }
}
