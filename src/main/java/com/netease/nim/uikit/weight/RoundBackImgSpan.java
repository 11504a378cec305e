/*
 * Replaces a range of text with a label drawn over a stretched bitmap, using the same size rules
 * as the colored label: text at 0.8 and padding at 0.4 of the paint's text size. getSize and draw
 * both go through labelWidth, so the reserved width matches the drawn box, and each restores the
 * text size it changed.
 */
package com.netease.nim.uikit.weight;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

/**
 * 图片背景标签：在一段文字的位置把图片拉伸成背景，再画上标签文字（如礼物等级）
 */
public class RoundBackImgSpan extends ReplacementSpan {

    private final Bitmap bitmap;
    private final int textColor;
    private final String text;

    public RoundBackImgSpan(Bitmap bitmap, int textColor, String text) {
        this.bitmap = bitmap;
        this.textColor = textColor;
        this.text = text;
    }

    private float labelTextSize(Paint paint) {
        return paint.getTextSize() * 0.8f;
    }

    private float padding(Paint paint) {
        return paint.getTextSize() * 0.4f;
    }

    /**
     * The label is at least as wide as it is tall, so a one-digit grade still shows the whole
     * icon.
     */
    private float labelWidth(float padding, float textWidth, float textHeight) {
        // With padding 16, textWidth 10 and textHeight 40, this gives max(42, 48) = 48, equal to
        // the box height of textHeight + padding / 2.
        return Math.max(textWidth + padding * 2, textHeight + padding / 2f);
    }

    @Override
    public int getSize(Paint paint, CharSequence source, int start, int end, Paint.FontMetricsInt fm) {
        float oldSize = paint.getTextSize();
        float padding = padding(paint);
        paint.setTextSize(labelTextSize(paint));
        float textWidth = paint.measureText(text);
        Paint.FontMetrics metrics = paint.getFontMetrics();
        float textHeight = metrics.descent - metrics.ascent;
        paint.setTextSize(oldSize);
        // Adds one padding after the box as a gap; fm is left unchanged, so the line height does
        // not change.
        return (int) Math.ceil(labelWidth(padding, textWidth, textHeight) + padding);
    }

    @Override
    public void draw(Canvas canvas, CharSequence source, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        int oldColor = paint.getColor();
        float oldSize = paint.getTextSize();
        float padding = padding(paint);

        paint.setTextSize(labelTextSize(paint));
        float textWidth = paint.measureText(text);
        Paint.FontMetrics metrics = paint.getFontMetrics();
        float textHeight = metrics.descent - metrics.ascent;
        float width = labelWidth(padding, textWidth, textHeight);
        float centerY = (top + bottom) / 2f;
        RectF rect = new RectF(x, centerY - textHeight / 2f - padding / 4f,
                x + width, centerY + textHeight / 2f + padding / 4f);

        if (bitmap != null) {
            // A null source rect scales the whole bitmap into rect, stretching it to the label's
            // shape; without a bitmap only the text is drawn.
            canvas.drawBitmap(bitmap, null, rect, paint);
        }

        paint.setColor(textColor);
        float baseline = centerY - (metrics.ascent + metrics.descent) / 2f;
        // Centers the text horizontally, which matters when labelWidth picks the height-based
        // width.
        canvas.drawText(text, x + (width - textWidth) / 2f, baseline, paint);

        paint.setColor(oldColor);
        // The paint style is never changed here, so only color and size need restoring.
        paint.setTextSize(oldSize);
    }
}
