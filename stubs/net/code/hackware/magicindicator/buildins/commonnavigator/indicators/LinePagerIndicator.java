// Stand-in for the MagicIndicator fork (net.code.hackware), which no registry serves: a rounded line under the
// selected title that slides between titles as the pager scrolls. MODE_MATCH_EDGE spans the title,
// MODE_WRAP_CONTENT spans its text, MODE_EXACTLY is lineWidth wide, centred.
package net.code.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.code.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

public class LinePagerIndicator extends View implements IPagerIndicator {

    public static final int MODE_MATCH_EDGE = 0;
    public static final int MODE_WRAP_CONTENT = 1;
    public static final int MODE_EXACTLY = 2;

    private int mode = MODE_MATCH_EDGE;
    private float lineHeight;
    private float lineWidth;
    private float roundRadius;
    private Integer[] colors;
    Interpolator startInterpolator = new LinearInterpolator();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF lineRect = new RectF();
    private LinearLayout titleContainer;
    private int position;
    private float positionOffset;

    public LinePagerIndicator(Context context) {
        super(context);
        lineHeight = 3 * context.getResources().getDisplayMetrics().density;
        lineWidth = 10 * context.getResources().getDisplayMetrics().density;
    }

    public void setMode(int mode) {
        this.mode = mode;
        invalidate();
    }

    public void setLineHeight(float lineHeight) {
        this.lineHeight = lineHeight;
        invalidate();
    }

    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
        invalidate();
    }

    public void setRoundRadius(float roundRadius) {
        this.roundRadius = roundRadius;
        invalidate();
    }

    /** The line's colour; with several, the colour of the title the line is under. */
    public void setColors(Integer... colors) {
        this.colors = colors;
        invalidate();
    }

    @Override
    public void onTitleContainerProvide(LinearLayout titleContainer) {
        this.titleContainer = titleContainer;
        invalidate();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        this.position = position;
        this.positionOffset = positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        if (positionOffset == 0f) {
            this.position = position;
            invalidate();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    private float[] edges(int index) {
        View title = titleContainer.getChildAt(index);
        float left = title.getLeft();
        float right = title.getRight();
        if (mode == MODE_WRAP_CONTENT && title instanceof TextView) {
            TextView tv = (TextView) title;
            // WRAP_CONTENT here measures the whole text with the title's paint; the library asks a
            // measurable title view for its content edges.
            float textWidth = tv.getPaint().measureText(tv.getText().toString());
            float center = (left + right) / 2f;
            left = center - textWidth / 2f;
            right = center + textWidth / 2f;
        } else if (mode == MODE_EXACTLY) {
            float center = (left + right) / 2f;
            left = center - lineWidth / 2f;
            right = center + lineWidth / 2f;
        }
        return new float[]{left, right};
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (titleContainer == null || titleContainer.getChildCount() == 0) {
            return;
        }
        int count = titleContainer.getChildCount();
        int current = Math.min(Math.max(position, 0), count - 1);
        int next = Math.min(current + 1, count - 1);
        float[] from = edges(current);
        float[] to = edges(next);
        // Both edges follow startInterpolator in this stub; the library moves the right edge by a
        // separate end interpolator.
        float fraction = startInterpolator.getInterpolation(positionOffset);
        float left = from[0] + (to[0] - from[0]) * fraction;
        float right = from[1] + (to[1] - from[1]) * fraction;
        if (colors != null && colors.length > 0) {
            // The colour is the current title's alone and jumps at the page change; the library
            // blends the current and next colours by positionOffset.
            paint.setColor(colors[current % colors.length]);
        }
        lineRect.set(left, getHeight() - lineHeight, right, getHeight());
        canvas.drawRoundRect(lineRect, roundRadius, roundRadius, paint);
    }
}
