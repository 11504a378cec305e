/*
 * Bottom dialog that asks for a unit price. A tap on send trims the text; empty text only shows a
 * toast and the dialog stays open. Otherwise the text goes to OnTextSendListener.onTextSend, the
 * keyboard is hidden and the dialog closes. Every close, by send or by the back key, ends in the
 * listener's dismiss through the dismiss listener, so after a send the listener hears onTextSend
 * first and then dismiss. show() brings up the keyboard on the price field each time the dialog
 * opens.
 */
package com.dd373.game.audioroom.weight;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import com.dd373.game.R;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.utils.IToast;

/**
 * Bottom input for the unit price of a dispatch order: an amount followed by its unit
 * ("元/小时"), sent to OnTextSendListener on confirm.
 */
public class InputChatRoomUnitPriceDialog extends AppCompatDialog {

    private final Context mContext;
    private EditText etPrice;
    private TextView tvUnit;
    private OnTextSendListener mOnTextSendListener;
    /**
     * A Handler made with no Looper uses the looper of the thread that builds the dialog, so the
     * runnable posted in show() runs on that thread.
     */
    private final Handler uiHandler = new Handler();

    public InputChatRoomUnitPriceDialog(Context context, int theme) {
        super(context, theme);
        this.mContext = context;
        // init() must run before any setter, since it finds tvUnit and etPrice that setTextPrice
        // and show() use.
        init();
        setLayout();
    }

    private void init() {
        setContentView(R.layout.dialog_input_chatroom_unit_price);
        etPrice = (EditText) findViewById(R.id.et_unit_price);
        tvUnit = (TextView) findViewById(R.id.tv_unit_price_unit);
        TextView tvSend = (TextView) findViewById(R.id.tv_unit_price_send);
        tvSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Trimming makes text of only spaces count as empty: "   " becomes "" and gets the
                // toast. The text is passed on as typed, without its unit.
                String price = etPrice.getText().toString().trim();
                if (price.length() == 0) {
                    IToast.show("请输入单价");
                    return;
                }
                // With no listener set, send just closes the dialog.
                if (mOnTextSendListener != null) {
                    mOnTextSendListener.onTextSend(price);
                }
                // The keyboard is hidden before dismiss(), while etPrice is still in a shown
                // window and has a window token.
                hideInputMethod();
                dismiss();
            }
        });
        // Runs on every close, so the listener learns of a cancel as well as a send.
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (mOnTextSendListener != null) {
                    mOnTextSendListener.dismiss();
                }
            }
        });
    }

    private void setLayout() {
        // Bottom of the screen, full width, as tall as its content.
        getWindow().setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(params);
        setCancelable(true);
        // The window asks for the keyboard when it gets focus; show() also asks for it directly on
        // the price field.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }

    /**
     * The unit shown after the amount, e.g. "元/小时".
     */
    public void setTextPrice(String unit) {
        tvUnit.setText(unit);
    }

    public void setmOnTextSendListener(OnTextSendListener onTextSendListener) {
        this.mOnTextSendListener = onTextSendListener;
    }

    @Override
    public void show() {
        super.show();
        // The keyboard is asked for once the window is up.
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                // The field takes focus first, since showSoftInput acts on the view that has
                // focus.
                etPrice.requestFocus();
                InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.showSoftInput(etPrice, 0);
                }
            }
        });
    }

    private void hideInputMethod() {
        // When no InputMethodManager is returned, nothing is hidden.
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(etPrice.getWindowToken(), 0);
        }
    }

    public interface OnTextSendListener {
        /**
         * The amount entered, without its unit.
         */
        void onTextSend(String msg);

        /**
         * The dialog has closed.
         */
        void dismiss();
    }
}
