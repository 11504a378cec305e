package com.dd373.game.weight;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dd373.game.R;

/**
 * 语音条：左边喇叭图标（播放时由调用方换成帧动画），右边时长文字
 */
public class VoiceButton extends LinearLayout {
    private ImageView voiceImage;
    private TextView textTime;

    public VoiceButton(Context context) {
        super(context);
        init(context);
    }

    public VoiceButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public VoiceButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        float density = getResources().getDisplayMetrics().density;
        int padding = (int) (10 * density);
        setPadding(padding, padding / 2, padding, padding / 2);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.parseColor("#E33C64"));
        bg.setCornerRadius(15 * density);
        setBackground(bg);

        voiceImage = new ImageView(context);
        voiceImage.setImageResource(R.drawable.voicebutton_animlist_idle);
        int size = (int) (16 * density);
        addView(voiceImage, new LayoutParams(size, size));

        textTime = new TextView(context);
        textTime.setTextColor(Color.WHITE);
        textTime.setTextSize(12);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.leftMargin = (int) (6 * density);
        addView(textTime, lp);
    }

    public TextView getTextTime() {
        return textTime;
    }

    public ImageView getVoiceImage() {
        return voiceImage;
    }
}
