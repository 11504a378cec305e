/*
 * Bottom-anchored text input dialog for chat room messages that opens the soft keyboard as soon as
 * it is built and closes itself when the keyboard goes away. Typed text is capped twice:
 * onTextChanged cuts it to 60 characters, and afterTextChanged trims it to the NIM UI kit's
 * maxInputTextLength after swapping emoticon codes for images. Send passes the text to
 * OnTextSendListener, clears the box and dismisses. Each dismiss call, whether from send, back or
 * the keyboard closing, also calls the listener's dismiss.
 */
package com.dd373.game.audioroom.weight;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDialog;

import com.dd373.game.R;
import com.netease.nim.uikit.business.session.emoji.MoonUtil;
import com.netease.nim.uikit.common.util.string.StringUtil;
import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.utils.IToast;

public class InputChatRoomMsgDialog extends AppCompatDialog {

    private EditText messageEditText;
    private TextView tvSend;
    private InputMethodManager imm;
    private Context mContext;
    private OnTextSendListener mOnTextSendListener;
    /**
     * Holds the bottom inset seen on the last layout pass; a change from positive to zero or less
     * is read as the keyboard closing.
     */
    private int mLastDiff = 0;
    private boolean isKeyboardShowed = true;
    private Handler uiHandler = new Handler();

    public InputChatRoomMsgDialog(Context context, int theme) {
        super(context, theme);
        this.mContext = context;
        init();
        setLayout();
    }

    private void init() {
        setContentView(R.layout.dialog_input_chatroom_msg);
        messageEditText = (EditText) findViewById(R.id.et_memo);
        tvSend = (TextView) findViewById(R.id.tv_send);
        LinearLayout rlRoot = (LinearLayout) findViewById(R.id.rl_inputdlg_view);
        messageEditText.requestFocus();
        messageEditText.setInputType(InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        messageEditText.setSingleLine(false);
        imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);

        tvSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (messageEditText.getText().length() > 0) {
                    mOnTextSendListener.onTextSend(messageEditText.getText().toString());
                    imm.showSoftInput(messageEditText, 0x02);
                    imm.hideSoftInputFromWindow(messageEditText.getWindowToken(),
                            0);
                    // Cleared before dismiss so the next opening starts empty.
                    messageEditText.setText("");
                    dismiss();
                } else {
                    Toast.makeText(mContext, "请输入备注", Toast.LENGTH_LONG).show();
                }
            }
        });

        rlRoot.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // 获取对话框窗口的可见区域
                Rect r = new Rect();
                getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
                final int screenHeight = getWindow().getDecorView().getRootView().getHeight();

                // This is the height hidden below the visible frame, which is mostly the keyboard.
                // For example, a root height of 1920 with a visible bottom of 1200 gives 720 while
                // typing. When the keyboard closes, r.bottom returns to 1920, so diff becomes 0
                // while mLastDiff is 720, and the dialog dismisses.
                int diff = (screenHeight - r.bottom);
                // 底部遮挡区域由大于0变为不大于0时，认为键盘关闭
                if (diff <= 0 && mLastDiff > 0) {
                    //这时，键盘消失了，执行操作（dismiss等各种）
                    dismiss();
                }
                // Stored on each pass so that only the positive-to-zero transition closes the
                // dialog, not a layout that starts with no keyboard.
                mLastDiff = diff;
            }
        });


        setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Only the first back event closes the dialog, not auto-repeats; returning false
                // lets the default key handling run as well.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                    dismiss();
                    return false;
                }
                return false;
            }
        });

        messageEditText.addTextChangedListener(new TextWatcher() {
            private int start, count;

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                this.start = start;
                this.count = count;
                // Longer text is cut to its first 60 characters with the cursor at the end; for
                // example, pasting into 58 characters to make 65 keeps the first 60. The setText
                // call re-enters this watcher with the shortened text.
                if (s.length() > 60) {
                    messageEditText.setText(s.toString().substring(0, 60));
                    messageEditText.setSelection(60);
                    IToast.show("最多60个字符");
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int after, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Uses the start and count saved in onTextChanged so that only the newly inserted
                // span is converted.
                MoonUtil.replaceEmoticons(getContext(), s, start, count);
                int editStart = messageEditText.getSelectionEnd();
                // The watcher is removed while deleting so the edits below do not re-trigger it,
                // and it is added back afterwards.
                messageEditText.removeTextChangedListener(this);
                // 删除多余输入的字（不会显示出来）
                while (StringUtil.counterChars(s.toString()) > NimUIKitImpl.getOptions().maxInputTextLength && editStart > 0) {
                    // Each pass deletes the character just before the cursor, until
                    // StringUtil.counterChars is within the limit or the cursor reaches the start.
                    s.delete(editStart - 1, editStart);
                    editStart--;
                }

                messageEditText.setSelection(editStart);
                messageEditText.addTextChangedListener(this);
            }
        });

        // Posted rather than called directly, so the keyboard request runs from the UI thread's
        // queue after construction finishes.
        uiHandler.post(showTextRunnable);

    }

    private Runnable showTextRunnable = new Runnable() {
        @Override
        public void run() {
            showInputMethod(messageEditText);
        }
    };

    /**
     * 打开输入法键盘
     */
    private void showInputMethod(EditText editText) {
        editText.requestFocus();
        if (!isKeyboardShowed) {
            editText.setSelection(editText.getText().length());
            isKeyboardShowed = true;
        }
        InputMethodManager inputManager = (InputMethodManager)
                getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(editText, 0);
    }

    private void setLayout() {
        getWindow().setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(params);
        setCancelable(true);
        // Asks the system to show the keyboard when the window gains focus, alongside the posted
        // showInputMethod call.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }

    @Override
    public void show() {
        super.show();

    }

    public void setmOnTextSendListener(OnTextSendListener mOnTextSendListener) {
        this.mOnTextSendListener = mOnTextSendListener;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Reset so that a reopened dialog does not read its first layout with no keyboard as a
        // keyboard close and dismiss at once.
        mLastDiff = 0;
        if (mOnTextSendListener != null) {
            mOnTextSendListener.dismiss();
        }
    }

    public interface OnTextSendListener {

        void onTextSend(String msg);

        void dismiss();
    }
}
