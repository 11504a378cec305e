/*
 * Draws three pulsing rings for voice recording or playback. start() stores a start time and
 * begins a redraw loop. Each onDraw derives every ring's radius and alpha from the elapsed time
 * and then asks for the next frame. stop(), or detaching the view, clears the running flag, and
 * the next draw paints nothing and ends the loop.
 */
package com.dd373.game.weight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Rings that spread out from the centre while a voice clip is recorded or played (start), and
 * vanish when it ends (stop). Each ring grows from the centre to the edge and fades on the way.
 */
public class FingerWaveView extends View {

    /**
     * One ring takes 1500 ms to grow from the centre to the edge.
     */
    private static final long RING_DURATION = 1500;
    /**
     * The three rings are spaced a third of a cycle (500 ms) apart.
     */
    private static final int RING_COUNT = 3;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean running;
    private long startTime;

    public FingerWaveView(Context context) {
        this(context, null);
    }

    public FingerWaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.parseColor("#E33C64"));
    }

    public void start() {
        // Calling start while already running keeps the old startTime, so the rings go on without
        // jumping back.
        if (!running) {
            running = true;
            startTime = System.currentTimeMillis();
            invalidate();
        }
    }

    public void stop() {
        running = false;
        // Redraws once so that onDraw returns early and the rings disappear.
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Wants 120dp square; resolveSize keeps an exact size from the parent and caps this one at
        // an AT_MOST limit.
        int size = (int) (getResources().getDisplayMetrics().density * 120);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Ends the postInvalidateOnAnimation loop once the view leaves the window.
        running = false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!running) {
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float maxRadius = Math.min(cx, cy);
        long elapsed = System.currentTimeMillis() - startTime;
        for (int i = 0; i < RING_COUNT; i++) {
            // At elapsed 200 ms, ring 0 has t = 200, so its fraction is 0.133 and its alpha is
            // 138. Ring 1 has t = 700, so its fraction is 0.467 and its alpha is 85.
            long t = (elapsed + i * RING_DURATION / RING_COUNT) % RING_DURATION;
            float fraction = t / (float) RING_DURATION;
            paint.setAlpha((int) (160 * (1 - fraction)));
            canvas.drawCircle(cx, cy, maxRadius * fraction, paint);
        }
        // Asks for another frame each time while running, which drives the animation.
        postInvalidateOnAnimation();
    }
}
