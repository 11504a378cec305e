/*
 * Failed-load view that inflates a fixed layout into itself and returns itself as the view to
 * show. Retry listener, prompt message and visibility calls are ignored, so nothing in the layout
 * is wired up from this code.
 */
package com.dd373.game.statelayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.dd373.game.R;

public class DefaultFailedView extends LinearLayout implements
        StateFailedInterface {

    public DefaultFailedView(Context context) {
        this(context, null);
    }

    public DefaultFailedView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DefaultFailedView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @Override
    public void setOnRetryListener(OnRetryListener retry) {

    }

    @Override
    public void setPromptMessage(String promptString) {

    }

    private void initView(Context context) {
        // Passing this with true makes the inflated layout a child of this LinearLayout.
        LayoutInflater.from(context).inflate(R.layout.view_default_load_failed, this,
                true);

    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void visible(boolean visibility) {

    }

}
