/*
 * Base empty-state view that inflates a layout chosen by a subclass into itself and returns itself
 * as the view to show; the retry, prompt and visibility calls do nothing here.
 */
package com.dd373.game.statelayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

public abstract class CommonEmptyBackView extends LinearLayout implements
        StateEmptyInterface {
    private Context mContent;

    public CommonEmptyBackView(Context context) {
        this(context, null);
    }

    public CommonEmptyBackView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        this.mContent = context;
    }

    public CommonEmptyBackView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @Override
    public void setOnRetryListener(OnRetryListener retry) {

    }


    @Override
    public void setPromptMessage(String promptString) {

    }

    /**
     * Called from the constructor before any subclass fields are set, so it must return a layout
     * id without reading subclass state.
     */
    protected abstract int getContentView();

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(getContentView(), this,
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
