/*
 * Draws a white rounded card with a soft shadow behind whatever this frame holds. The constructor
 * fixes the blur, offset and corner radius in dp, turns on software drawing and the view's own
 * drawing, and pads all four sides so that children sit inside the card. onDraw then fills the
 * padded rectangle with the shadowed paint, and the children are drawn over it afterwards.
 * Changing the shadow color rebuilds the paint's shadow layer and requests a redraw.
 */
package com.netease.nim.uikit.weight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import com.netease.nim.uikit.R;

/**
 * 带阴影的圆角卡片容器：子 View 向内缩进阴影的宽度，阴影画在白色圆角底的四周
 */
public class ShadowLayout extends FrameLayout {

    private final Paint shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int mShadowColor;
    private final float mShadowRadius;
    private final float mCornerRadius;
    private final float mDx;
    private final float mDy;

    public ShadowLayout(Context context) {
        this(context, null);
    }

    public ShadowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShadowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mShadowColor = ContextCompat.getColor(context, R.color.color_1aa6a6a6);
        mShadowRadius = dp(5);
        mCornerRadius = dp(10);
        mDx = 0;
        mDy = dp(2);
        // Shadow layers on shapes are drawn only in software.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        // FrameLayout skips onDraw by default, so without this the card and its shadow would never
        // be painted.
        setWillNotDraw(false);
        // The padding must hold the blur plus the downward offset, or the shadow is clipped at the
        // view's edge. For example, 5dp + 2dp gives 7dp, which is 14px at density 2.
        int inset = (int) (mShadowRadius + Math.abs(mDy));
        setPadding(inset, inset, inset, inset);
        shadowPaint.setStyle(Paint.Style.FILL);
        shadowPaint.setColor(Color.WHITE);
        updateShadow();
    }

    /**
     * Only the color changes here; blur and offset stay fixed, so the shadow layer is rebuilt with
     * the new color and then redrawn.
     */
    public void setmShadowColor(int mShadowColor) {
        this.mShadowColor = mShadowColor;
        updateShadow();
        invalidate();
    }

    private void updateShadow() {
        shadowPaint.setShadowLayer(mShadowRadius, mDx, mDy, mShadowColor);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The card fills only the area inside the padding, which leaves the margin free for the
        // shadow.
        rect.set(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
        canvas.drawRoundRect(rect, mCornerRadius, mCornerRadius, shadowPaint);
        super.onDraw(canvas);
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
