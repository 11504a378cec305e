package com.dd373.game.weight.seekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatSeekBar;

/**
 * SeekBar that shows its value in a bubble over the thumb while it is dragged. The range is the
 * SeekBar's (android:max, 100 by default).
 */
public class BubbleSeekBar extends AppCompatSeekBar {

    private OnProgressChangedListener onProgressChangedListener;
    private boolean isTracking;
    private final Paint bubblePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect textBounds = new Rect();
    private final RectF bubbleRect = new RectF();
    private final float density;

    public BubbleSeekBar(Context context) {
        this(context, null);
    }

    public BubbleSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.seekBarStyle);
    }

    public BubbleSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        density = context.getResources().getDisplayMetrics().density;
        bubblePaint.setColor(Color.parseColor("#FF6A5ACD"));
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(11 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
        super.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (onProgressChangedListener != null) {
                    onProgressChangedListener.onProgressChanged(BubbleSeekBar.this, progress, getProgressFloat(), fromUser);
                }
                if (isTracking) {
                    invalidate();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                isTracking = true;
                invalidate();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                isTracking = false;
                invalidate();
                if (onProgressChangedListener != null) {
                    onProgressChangedListener.getProgressOnActionUp(BubbleSeekBar.this, getProgress(), getProgressFloat());
                    onProgressChangedListener.getProgressOnFinally(BubbleSeekBar.this, getProgress(), getProgressFloat(), true);
                }
            }
        });
    }

    private float getProgressFloat() {
        return getProgress();
    }

    public void setOnProgressChangedListener(OnProgressChangedListener onProgressChangedListener) {
        this.onProgressChangedListener = onProgressChangedListener;
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!isTracking || getMax() <= 0) {
            return;
        }
        String text = String.valueOf(getProgress());
        textPaint.getTextBounds(text, 0, text.length(), textBounds);
        float trackWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        float cx = getPaddingLeft() + trackWidth * getProgress() / getMax();
        float halfW = Math.max(textBounds.width() / 2f + 6 * density, 12 * density);
        float halfH = textBounds.height() / 2f + 4 * density;
        float cy = halfH;
        bubbleRect.set(cx - halfW, cy - halfH, cx + halfW, cy + halfH);
        canvas.drawRoundRect(bubbleRect, halfH, halfH, bubblePaint);
        canvas.drawText(text, cx, cy + textBounds.height() / 2f, textPaint);
    }

    public interface OnProgressChangedListener {
        /**
         * Each change of the value, while dragging or set in code.
         */
        void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser);

        /**
         * The finger has let go at this value.
         */
        void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat);

        /**
         * The value after a drag has ended.
         */
        void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser);
    }
}
