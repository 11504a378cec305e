/*
 * Draws five rounded bars across the padded area: idle, they stand at fixed heights peaking in the
 * middle; while running, a self-reposting Runnable advances a frame counter every 120 ms and
 * redraws, shifting the heights along the bars. start and stop toggle that loop, and detaching
 * from the window ends it.
 */
package com.dd373.game.weight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 语音播放时的声波条动画，start 开始跳动，stop 停止并回到静止状态
 */
public class AudioWaveView extends View {

    private static final int BAR_COUNT = 5;
    private static final long FRAME_MS = 120;
    /**
     * Heights as fractions of the content height, one per bar; the array length must equal
     * BAR_COUNT.
     */
    private static final float[] IDLE_LEVELS = {0.3f, 0.5f, 0.7f, 0.5f, 0.3f};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private boolean running = false;
    private int frame = 0;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // Checking running here ends the loop even if a post is still queued after stop.
            if (running) {
                frame++;
                invalidate();
                postDelayed(this, FRAME_MS);
            }
        }
    };

    public AudioWaveView(Context context) {
        this(context, null);
    }

    public AudioWaveView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AudioWaveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setColor(Color.parseColor("#E33C64"));
    }

    public void start() {
        // The guard keeps a second start from posting a second loop, which would double the speed.
        if (!running) {
            running = true;
            post(tick);
        }
    }

    public void stop() {
        running = false;
        removeCallbacks(tick);
        // Resetting frame makes the next start begin from the same phase.
        frame = 0;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        if (width <= 0 || height <= 0) {
            return;
        }
        float slot = width / (float) BAR_COUNT;
        // Each bar is half its slot wide and centred in it; a corner radius of half the width
        // rounds its ends fully.
        float barWidth = slot / 2f;
        for (int i = 0; i < BAR_COUNT; i++) {
            float level = IDLE_LEVELS[i];
            if (running) {
                // Each bar steps through the idle levels with its own phase, so the bars rise and
                // fall out of step.
                level = IDLE_LEVELS[(i + frame) % BAR_COUNT];
            }
            // Example: at frame 1 bar 0 takes level 0.5 and bar 4 takes 0.3; the pattern repeats
            // every five frames, that is 600 ms.
            float barHeight = height * level;
            float left = getPaddingLeft() + slot * i + (slot - barWidth) / 2f;
            // Bars are centred vertically, growing up and down from the middle.
            float top = getPaddingTop() + (height - barHeight) / 2f;
            rect.set(left, top, left + barWidth, top + barHeight);
            canvas.drawRoundRect(rect, barWidth / 2f, barWidth / 2f, paint);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removing the callback keeps a detached view from redrawing; start must be called again
        // after reattaching.
        running = false;
        removeCallbacks(tick);
    }
}
