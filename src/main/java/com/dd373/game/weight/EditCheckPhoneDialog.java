package com.dd373.game.weight;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dd373.game.R;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.utils.IToast;

/**
 * Checks the bound phone before money leaves the account: "获取验证码" hands its own TextView to
 * the listener (the caller sends the code and counts down on it), confirm hands over the code
 * typed. The dialog stays open on confirm; the caller closes it once the code is accepted.
 * Cancel closes it.
 */
public class EditCheckPhoneDialog extends Dialog implements View.OnClickListener {

    private OnCloseListener listener;
    private EditText codeEdit;
    private TextView getCode;

    public EditCheckPhoneDialog(Context context, int themeResId, OnCloseListener listener) {
        super(context, themeResId);
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_edit_check_phone_layout);
        setCanceledOnTouchOutside(false);
        codeEdit = findViewById(R.id.et_check_phone_code);
        codeEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
        getCode = findViewById(R.id.tv_check_phone_get_code);
        getCode.setOnClickListener(this);
        findViewById(R.id.tv_check_phone_cancel).setOnClickListener(this);
        findViewById(R.id.tv_check_phone_confirm).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_check_phone_get_code) {
            if (listener != null) {
                listener.onClick(this, getCode);
            }
        } else if (v.getId() == R.id.tv_check_phone_cancel) {
            if (listener != null) {
                listener.onClick(this, false, codeEdit.getText().toString());
            }
            dismiss();
        } else if (v.getId() == R.id.tv_check_phone_confirm) {
            String code = codeEdit.getText().toString();
            if (TextUtils.isEmpty(code)) {
                IToast.show("请输入验证码");
                return;
            }
            if (listener != null) {
                listener.onClick(this, true, code);
            }
        }
    }

    public interface OnCloseListener {
        /** confirm is true for the confirm button; str is the code typed. */
        void onClick(Dialog dialog, boolean confirm, String str);

        /** "获取验证码" was tapped; textView is that button. */
        void onClick(Dialog dialog, TextView textView);
    }
}
