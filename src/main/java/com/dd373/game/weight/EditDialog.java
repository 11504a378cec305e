package com.dd373.game.weight;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.math.BigInteger;

import com.dd373.game.R;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.utils.IToast;

/**
 * Asks for a whole amount between min and max (e.g. the balance to move out of the charm value):
 * a title, the field with its hint, a tip line, cancel and confirm. A number above max is cut
 * back to max while typing; confirm hands the text to the listener and closes.
 */
public class EditDialog extends Dialog implements View.OnClickListener {

    private OnCloseListener listener;
    private String title;
    private String hint;
    private String tip;
    private int min;
    private int max;
    private EditText editText;

    public EditDialog(Context context, int themeResId, String title, String hint, String tip, int min, int max, OnCloseListener listener) {
        super(context, themeResId);
        this.title = title;
        this.hint = hint;
        this.tip = tip;
        this.min = min;
        this.max = max;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_edit_value_layout);
        setCanceledOnTouchOutside(false);
        ((TextView) findViewById(R.id.tv_edit_dialog_title)).setText(title);
        ((TextView) findViewById(R.id.tv_edit_dialog_tip)).setText(tip);
        editText = findViewById(R.id.et_edit_dialog_value);
        editText.setHint(hint);
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0 && new BigInteger(s.toString()).compareTo(BigInteger.valueOf(max)) > 0) {
                    String value = String.valueOf(max);
                    editText.setText(value);
                    editText.setSelection(value.length());
                }
            }
        });
        findViewById(R.id.tv_edit_dialog_cancel).setOnClickListener(this);
        findViewById(R.id.tv_edit_dialog_confirm).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_edit_dialog_cancel) {
            if (listener != null) {
                listener.onClick(this, false, editText.getText().toString());
            }
            dismiss();
        } else if (v.getId() == R.id.tv_edit_dialog_confirm) {
            String value = editText.getText().toString();
            if (TextUtils.isEmpty(value)) {
                IToast.show(hint);
                return;
            }
            if (listener != null) {
                listener.onClick(this, true, value);
            }
            dismiss();
        }
    }

    public interface OnCloseListener {
        /** confirm is true for the confirm button; value is the text typed. */
        void onClick(Dialog dialog, boolean confirm, String value);
    }
}
