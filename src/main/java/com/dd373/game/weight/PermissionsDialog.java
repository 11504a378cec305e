/*
 * Shows a permission prompt with a message, a submit button, a cancel button and a checkbox, then
 * reports which button was pressed to an OnCloseListener and closes itself. Text passed to the
 * constructor or to setSubmitTxt is kept in fields. initView copies it into the views when
 * onCreate runs on the first show. The listener can call isAgain to read the checkbox.
 */
package com.dd373.game.weight;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.dd373.game.R;
import com.dd373.game.audioroom.BaseChatRoomActivity;

/**系统权限的弹窗**/
public class PermissionsDialog extends Dialog implements View.OnClickListener {
    private Context mContext;
    private OnCloseListener listener;
    private TextView contentTxt,submitTxt,cancelTxt;
    private CheckBox cbAgain;

    private String content;
    private String submitText;

    /**
     * The listener stays null here, so both buttons only dismiss the dialog.
     */
    public PermissionsDialog(Context context) {
        super(context);
        this.mContext = context;
    }

    public PermissionsDialog(Context context, int themeResId, OnCloseListener listener) {
        super(context, themeResId);
        this.mContext = context;
        this.listener = listener;
    }

    /**
     * content is copied into the view in initView. If it is null, the layout's own text stays.
     */
    public PermissionsDialog(Context context, int themeResId, String content, OnCloseListener listener) {
        super(context, themeResId);
        this.mContext = context;
        this.content = content;
        this.listener = listener;
    }

    public PermissionsDialog(BaseChatRoomActivity context, int themeResId, OnCloseListener listener) {
        super(context, themeResId);
        this.mContext = context;
        this.listener = listener;
    }

    /**
     * The views exist only after onCreate, which runs on the first show(). Calling this earlier
     * keeps the text until the views are created, and returns the dialog for chaining.
     */
    public PermissionsDialog setSubmitTxt(String text){
       this.submitText = text;
       if (submitTxt != null){
           submitTxt.setText(text);
       }
        return this;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_permission_content);
        // Taps outside the dialog are ignored, so those taps cannot close it without the listener
        // hearing a button choice.
        setCanceledOnTouchOutside(false);
        initView();
    }

    private void initView(){
        contentTxt = findViewById(R.id.content);
        if (content != null) contentTxt.setText(content);
        submitTxt = findViewById(R.id.submit);
        if (submitText != null) submitTxt.setText(submitText);
        submitTxt.setOnClickListener(this);
        cancelTxt = findViewById(R.id.cancel);
        cancelTxt.setOnClickListener(this);
        cbAgain = findViewById(R.id.cb_again);
    }


   /**
    * cbAgain is assigned only in initView, so call this after the dialog has been shown, for
    * example from OnCloseListener.onClick.
    */
   public boolean isAgain(){
        return cbAgain.isChecked();
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.cancel) {
            // The listener runs before dismiss, so it sees the dialog while it is still showing
            // and can read isAgain.
            if (listener != null)
                listener.onClick(this, false);
            dismiss();
        } else if (i == R.id.submit) {
            if (listener != null)
                listener.onClick(this, true);
            dismiss();
        }
    }

    public interface OnCloseListener {
        /**
         * submit is true for the submit button and false for cancel.
         */
        void onClick(PermissionsDialog dialog, boolean submit);
    }
}
