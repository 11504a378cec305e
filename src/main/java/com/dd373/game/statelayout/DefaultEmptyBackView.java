/*
 * Empty-state view with a hint text and a back area. The prompt message goes into the hint text,
 * and tapping the back area finishes the activity the view was built with.
 */
package com.dd373.game.statelayout;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dd373.game.R;
import com.dd373.game.click.NoDoubleClickListener;

public class DefaultEmptyBackView extends LinearLayout implements
        StateEmptyInterface {
    private RelativeLayout back;
    private TextView mTextHint;
    private Context mContent;

    public DefaultEmptyBackView(Context context) {
        this(context, null);
    }

    public DefaultEmptyBackView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        // Assigned only after the chained constructor returns, so initView cannot read it. The
        // back click reads it later and casts it to Activity, so the view must be built through
        // this or the one-argument constructor with an Activity context.
        this.mContent = context;
    }

    public DefaultEmptyBackView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @Override
    public void setOnRetryListener(OnRetryListener retry) {

    }


    @Override
    public void setPromptMessage(String promptString) {
        // mTextHint is looked up in initView during construction, so this works right after the
        // constructor.
        mTextHint.setText(promptString);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_default_back_empty, this,
                true);
        mTextHint = (TextView) findViewById(R.id.text_empty_hint);
        back = (RelativeLayout) findViewById(R.id.back);
        back.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                (((Activity) mContent)).finish();
            }
        });

    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void visible(boolean visibility) {

    }

}
