package com.dd373.game.home.video;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import com.dd373.game.R;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.utils.IToast;

/**
 * The input bar at the bottom for comments and replies (and the room's chat): a field, an emoji
 * switch and "发送". Send hands the text to OnTextSendListener.onTextSend and closes. While the
 * emoji row is open the keyboard is down on purpose (isEmjio), so callers that close the bar when
 * the keyboard hides leave it open then.
 */
public class InputTextMsgDialog extends AppCompatDialog {

    private static final String[] EMOJIS = {"😀", "😂", "😍", "😘", "😭", "😡", "👍", "👏", "🙏", "🌹", "❤", "🎉"};

    private final Context mContext;
    private final InputMethodManager imm;
    private final Handler uiHandler = new Handler();
    private EditText messageEditText;
    private LinearLayout emojiPanel;
    private OnTextSendListener mOnTextSendListener;
    private boolean isEmjio = false;

    public InputTextMsgDialog(Context context, int theme) {
        super(context, theme);
        this.mContext = context;
        imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        init();
        setLayout();
    }

    private void init() {
        // A bar with no title: a non-floating AppCompat dialog with a title has no decor to hold it.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_input_text_msg_layout);
        messageEditText = findViewById(R.id.et_input_text_msg);
        emojiPanel = findViewById(R.id.ll_input_text_emoji_panel);
        TextView tvSend = findViewById(R.id.tv_input_text_send);
        TextView tvEmoji = findViewById(R.id.tv_input_text_emoji);
        for (final String emoji : EMOJIS) {
            TextView item = new TextView(mContext);
            item.setText(emoji);
            item.setTextSize(22);
            item.setGravity(Gravity.CENTER);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int start = Math.max(messageEditText.getSelectionStart(), 0);
                    messageEditText.getText().insert(start, emoji);
                }
            });
            emojiPanel.addView(item, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        }
        tvEmoji.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isEmjio) {
                    isEmjio = false;
                    emojiPanel.setVisibility(View.GONE);
                    showInputMethod();
                } else {
                    isEmjio = true;
                    imm.hideSoftInputFromWindow(messageEditText.getWindowToken(), 0);
                    emojiPanel.setVisibility(View.VISIBLE);
                }
            }
        });
        tvSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String msg = messageEditText.getText().toString();
                if (TextUtils.isEmpty(msg.trim())) {
                    IToast.show("请输入内容");
                    return;
                }
                if (mOnTextSendListener != null) {
                    mOnTextSendListener.onTextSend(msg);
                }
                imm.hideSoftInputFromWindow(messageEditText.getWindowToken(), 0);
                messageEditText.setText("");
                dismiss();
            }
        });
        messageEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isEmjio) {
                    isEmjio = false;
                    emojiPanel.setVisibility(View.GONE);
                }
            }
        });
    }

    private void setLayout() {
        getWindow().setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(params);
        setCancelable(true);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }

    private void showInputMethod() {
        messageEditText.requestFocus();
        imm.showSoftInput(messageEditText, 0);
    }

    /** The grey text of the empty field. */
    public void setHint(String hint) {
        messageEditText.setHint(hint);
    }

    /** True while the emoji row is open (the keyboard is down then on purpose). */
    public boolean isEmjio() {
        return isEmjio;
    }

    public void setmOnTextSendListener(OnTextSendListener mOnTextSendListener) {
        this.mOnTextSendListener = mOnTextSendListener;
    }

    @Override
    public void show() {
        super.show();
        // Posted so the keyboard is asked for once the window has focus.
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                showInputMethod();
            }
        });
    }

    @Override
    public void dismiss() {
        super.dismiss();
        isEmjio = false;
        if (mOnTextSendListener != null) {
            mOnTextSendListener.dismiss();
        }
    }

    public interface OnTextSendListener {

        void onTextSend(String msg);

        void dismiss();
    }
}
