package com.dd373.game.weight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 开关样式的状态显示：开为红底、圆点在右，关为灰底、圆点在左。点击不自己切换，由 setDefOff 设置
 */
public class OnOffView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private boolean on;

    public OnOffView(Context context) {
        super(context);
    }

    public OnOffView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OnOffView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * true 为开
     */
    public void setDefOff(boolean on) {
        this.on = on;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        int width = resolveSize((int) (44 * density), widthMeasureSpec);
        int height = resolveSize((int) (24 * density), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth();
        float height = getHeight();
        float radius = height / 2;
        paint.setColor(on ? Color.parseColor("#E33C64") : Color.parseColor("#D6D6D6"));
        rect.set(0, 0, width, height);
        canvas.drawRoundRect(rect, radius, radius, paint);
        paint.setColor(Color.WHITE);
        float knobRadius = radius - 2 * getResources().getDisplayMetrics().density;
        float cx = on ? width - radius : radius;
        canvas.drawCircle(cx, radius, knobRadius, paint);
    }
}
