package com.dd373.game.audioroom.floatframe;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * The floating room window: the given layout inside a frame that follows the finger and, when
 * let go, sticks to the nearer side edge of its parent. A tap that does not move it is reported as
 * a click through MagnetViewListener.
 */
public class CFloatingView extends FrameLayout {

    /**
     * Time the window takes to slide to an edge, in milliseconds.
     */
    private static final long MAGNET_DURATION = 250;

    /**
     * The inflated layout.
     */
    public View view;

    private MagnetViewListener listener;
    private boolean isMovable = true;
    private boolean isHideEdge = false;
    private final int touchSlop;
    private float downRawX;
    private float downRawY;
    private float downX;
    private float downY;
    private boolean isDragging;

    public CFloatingView(Context context, int layoutId) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        view = LayoutInflater.from(context).inflate(layoutId, this, false);
        addView(view);
    }

    public void setListener(MagnetViewListener listener) {
        this.listener = listener;
    }

    CFloatingView.MagnetViewListener getListener() {
        return listener;
    }

    public void setIsMovable(boolean isMovable) {
        this.isMovable = isMovable;
    }

    public void setIsHideEdge(boolean isHideEdge) {
        this.isHideEdge = isHideEdge;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startTouch(ev);
                return false;
            case MotionEvent.ACTION_MOVE:
                // A drag that starts on a clickable child (the close button) moves the window.
                return isMovable && movedBeyondSlop(ev);
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startTouch(event);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (isMovable && (isDragging || movedBeyondSlop(event))) {
                    isDragging = true;
                    moveTo(downX + event.getRawX() - downRawX, downY + event.getRawY() - downRawY);
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (isDragging) {
                    isDragging = false;
                    moveToEdge();
                } else if (listener != null) {
                    listener.onClick(this);
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (isDragging) {
                    isDragging = false;
                    moveToEdge();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void startTouch(MotionEvent event) {
        animate().cancel();
        downRawX = event.getRawX();
        downRawY = event.getRawY();
        downX = getX();
        downY = getY();
        isDragging = false;
    }

    private boolean movedBeyondSlop(MotionEvent event) {
        return Math.abs(event.getRawX() - downRawX) > touchSlop || Math.abs(event.getRawY() - downRawY) > touchSlop;
    }

    /**
     * Places the window at x, y inside its parent, kept wholly on screen.
     */
    void moveTo(float x, float y) {
        ViewGroup parent = (ViewGroup) getParent();
        if (parent == null) {
            return;
        }
        float maxX = Math.max(0, parent.getWidth() - getWidth());
        float maxY = Math.max(0, parent.getHeight() - getHeight());
        setX(Math.max(0, Math.min(x, maxX)));
        setY(Math.max(0, Math.min(y, maxY)));
    }

    /**
     * Slides to the nearer side edge. With hide-edge on, half of the window then goes past the
     * edge.
     */
    void moveToEdge() {
        ViewGroup parent = (ViewGroup) getParent();
        if (parent == null) {
            return;
        }
        final boolean toLeft = getX() + getWidth() / 2f < parent.getWidth() / 2f;
        float targetX = toLeft ? 0 : Math.max(0, parent.getWidth() - getWidth());
        animate().x(targetX).setDuration(MAGNET_DURATION).withEndAction(new Runnable() {
            @Override
            public void run() {
                if (isHideEdge) {
                    hideHalf(toLeft);
                } else if (listener != null) {
                    listener.onEndAppear(CFloatingView.this);
                }
            }
        }).start();
    }

    private void hideHalf(boolean toLeft) {
        float hiddenX = toLeft ? getX() - getWidth() / 2f : getX() + getWidth() / 2f;
        animate().x(hiddenX).setDuration(MAGNET_DURATION).withEndAction(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onEndHide(CFloatingView.this);
                }
            }
        }).start();
    }

    /**
     * Called once the window is built, to fill in the views of its layout.
     */
    public interface IFloatingViews {
        void onInitViews(CFloatingView floatingView);
    }

    public interface MagnetViewListener {
        /**
         * The window has been taken off the screen for good.
         */
        void onRemove(CFloatingView magnetView);

        /**
         * The window was tapped without being moved.
         */
        void onClick(CFloatingView magnetView);

        /**
         * The window has come to rest fully visible at an edge.
         */
        void onEndAppear(CFloatingView magnetView);

        /**
         * The window has come to rest half hidden past an edge.
         */
        void onEndHide(CFloatingView magnetView);
    }
}
