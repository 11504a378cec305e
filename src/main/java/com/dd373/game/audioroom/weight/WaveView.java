package com.dd373.game.audioroom.weight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Rings that spread out from the centre of a seat and fade while its user speaks. Each start()
 * sends out a new ring (at most one every 400 ms); a ring lives for 1.5 s, so the waves stop by
 * themselves soon after the volume reports stop.
 */
public class WaveView extends View {

    private static final long WAVE_DURATION = 1500;
    private static final long WAVE_INTERVAL = 400;
    /**
     * A ring starts at this share of the radius, i.e. at the edge of the head picture inside.
     */
    private static final float INITIAL_RADIUS_RATE = 0.6f;

    private final List<Long> waveStartTimes = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private long lastStartTime;

    public WaveView(Context context) {
        this(context, null);
    }

    public WaveView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WaveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);
    }

    /**
     * Shows the view and sends out a new ring.
     */
    public void start() {
        if (getVisibility() != VISIBLE) {
            setVisibility(VISIBLE);
        }
        long now = SystemClock.uptimeMillis();
        if (now - lastStartTime < WAVE_INTERVAL) {
            return;
        }
        lastStartTime = now;
        waveStartTimes.add(now);
        postInvalidateOnAnimation();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (waveStartTimes.isEmpty()) {
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float maxRadius = Math.min(cx, cy);
        float initialRadius = maxRadius * INITIAL_RADIUS_RATE;
        long now = SystemClock.uptimeMillis();
        Iterator<Long> iterator = waveStartTimes.iterator();
        while (iterator.hasNext()) {
            float rate = (now - iterator.next()) / (float) WAVE_DURATION;
            if (rate >= 1f) {
                iterator.remove();
                continue;
            }
            float radius = initialRadius + (maxRadius - initialRadius) * rate;
            paint.setAlpha((int) (160 * (1f - rate)));
            canvas.drawCircle(cx, cy, radius, paint);
        }
        if (!waveStartTimes.isEmpty()) {
            postInvalidateOnAnimation();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        waveStartTimes.clear();
    }
}
