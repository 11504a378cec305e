/*
 * A TextView whose link movement method reports whether a touch landed on a ClickableSpan. This
 * lets the view consume only link touches and leave the rest to its parent. For each event,
 * onTouchEvent clears linkHit and lets the superclass run the movement method, which sets the flag
 * on a hit. It then returns that flag in place of the superclass result. This happens only while
 * CustomLinkMovementMethod is the view's movement method; with any other method the usual result
 * is returned.
 */
package com.dd373.game.utils;

import android.content.Context;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 带可点击链接的文本：只有点在链接上时才消费触摸，其余触摸交给父布局
 */
public class MyTextView extends AppCompatTextView {

    /**
     * 本次触摸是否点在链接上，由 CustomLinkMovementMethod 设置
     */
    boolean linkHit;

    public MyTextView(Context context) {
        super(context);
    }

    public MyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The flag is reset before every event, since the field still holds the previous event's
        // value.
        linkHit = false;
        boolean handled = super.onTouchEvent(event);
        if (getMovementMethod() instanceof CustomLinkMovementMethod) {
            return linkHit;
        }
        return handled;
    }

    /**
     * 抬手时点在 ClickableSpan 上就执行它的 onClick
     */
    public static class CustomLinkMovementMethod extends LinkMovementMethod {

        private static CustomLinkMovementMethod sInstance;

        /**
         * A single shared instance, created on first use; the check is not synchronized.
         */
        public static CustomLinkMovementMethod getInstance() {
            if (sInstance == null) {
                sInstance = new CustomLinkMovementMethod();
            }
            return sInstance;
        }

        @Override
        public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
            int action = event.getAction();
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
                // Touch points are moved into layout coordinates by taking off the padding and
                // adding the scroll, e.g. x 120 with 20 px left padding and no scroll gives 100.
                int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
                int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
                Layout layout = widget.getLayout();
                if (layout == null) {
                    return false;
                }
                int line = layout.getLineForVertical(y);
                int off = layout.getOffsetForHorizontal(line, x);
                // getSpans(off, off) finds the spans covering that character offset; only the
                // first one is used.
                ClickableSpan[] links = buffer.getSpans(off, off, ClickableSpan.class);
                if (links.length != 0) {
                    if (action == MotionEvent.ACTION_UP) {
                        links[0].onClick(widget);
                    } else {
                        // On down, the link text is selected, which highlights it while the finger
                        // is pressed.
                        Selection.setSelection(buffer, buffer.getSpanStart(links[0]), buffer.getSpanEnd(links[0]));
                    }
                    if (widget instanceof MyTextView) {
                        ((MyTextView) widget).linkHit = true;
                    }
                    return true;
                }
                // A miss clears any selection left by an earlier down and returns false, so the
                // touch is not consumed.
                Selection.removeSelection(buffer);
                return false;
            }
            // Other actions, such as MOVE, go to LinkMovementMethod unchanged.
            return super.onTouchEvent(widget, buffer, event);
        }
    }
}
