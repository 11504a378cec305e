/*
 * Replaces a range of text with a rounded colored label drawn smaller than the surrounding text.
 * getSize and draw derive the same measures from the paint's text size: label text at 0.8 of it
 * and padding at 0.4. Both restore the paint afterwards because the same Paint draws the rest of
 * the line.
 */
package com.netease.nim.uikit.weight;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

/**
 * 圆角色块标签：在一段文字的位置画圆角背景，再画上标签文字（如等级、“房主”、“作者”）
 */
public class RoundBackColorSpan extends ReplacementSpan {

    private final int bgColor;
    private final int textColor;
    private final int radius;
    private final String text;

    /**
     * @param bgColor   背景色
     * @param textColor 文字颜色
     * @param radius    圆角，px
     * @param text      标签上显示的文字
     */
    public RoundBackColorSpan(int bgColor, int textColor, int radius, String text) {
        this.bgColor = bgColor;
        this.textColor = textColor;
        this.radius = radius;
        this.text = text;
    }

    private float labelTextSize(Paint paint) {
        return paint.getTextSize() * 0.8f;
    }

    private float padding(Paint paint) {
        return paint.getTextSize() * 0.4f;
    }

    @Override
    public int getSize(Paint paint, CharSequence source, int start, int end, Paint.FontMetricsInt fm) {
        // fm is left unchanged, so the label does not alter the line height.
        float oldSize = paint.getTextSize();
        paint.setTextSize(labelTextSize(paint));
        float width = paint.measureText(text);
        // Padding is taken at the original size, as in draw: at 40px text it is 16, so a label
        // text 50px wide reserves ceil(50 + 48) = 98.
        paint.setTextSize(oldSize);
        // The label plus a gap of one padding after it, so following text does not touch it.
        return (int) Math.ceil(width + padding(paint) * 3);
    }

    @Override
    public void draw(Canvas canvas, CharSequence source, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        int oldColor = paint.getColor();
        float oldSize = paint.getTextSize();
        Paint.Style oldStyle = paint.getStyle();
        float padding = padding(paint);

        paint.setTextSize(labelTextSize(paint));
        float textWidth = paint.measureText(text);
        Paint.FontMetrics metrics = paint.getFontMetrics();
        float textHeight = metrics.descent - metrics.ascent;
        float centerY = (top + bottom) / 2f;
        // The box is the label text height plus padding / 4 above and below, centered in the
        // top..bottom band. Horizontally it spans the text plus one padding on each side.
        RectF rect = new RectF(x, centerY - textHeight / 2f - padding / 4f,
                x + textWidth + padding * 2, centerY + textHeight / 2f + padding / 4f);

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(bgColor);
        canvas.drawRoundRect(rect, radius, radius, paint);

        paint.setColor(textColor);
        // Places the middle of ascent..descent on centerY, so the text sits vertically centered in
        // the box.
        float baseline = centerY - (metrics.ascent + metrics.descent) / 2f;
        canvas.drawText(text, x + padding, baseline, paint);

        paint.setColor(oldColor);
        paint.setTextSize(oldSize);
        paint.setStyle(oldStyle);
    }
}
