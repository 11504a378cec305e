/*
 * Empty-state view for dialogs that inflates its own layout and shows the prompt message in the
 * hint text found there; retry and visibility calls do nothing.
 */
package com.dd373.game.statelayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dd373.game.R;

public class DialogDp200EmptyView extends LinearLayout implements
        StateEmptyInterface {
    private TextView mTextHint;

    public DialogDp200EmptyView(Context context) {
        this(context, null);
    }

    public DialogDp200EmptyView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DialogDp200EmptyView(Context context, AttributeSet attrs, int defStyleAttr) {
        // Both shorter constructors end here, so the layout is inflated and the hint looked up
        // however the view is created.
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @Override
    public void setOnRetryListener(OnRetryListener retry) {

    }


    @Override
    public void setPromptMessage(String promptString) {
        // Relies on the layout holding a TextView with id text_empty_hint; if findViewById found
        // none, this call throws a NullPointerException.
        mTextHint.setText(promptString);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_dialog_dp200_empty, this,
                true);
        mTextHint = (TextView) findViewById(R.id.text_empty_hint);

    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void visible(boolean visibility) {

    }

}
