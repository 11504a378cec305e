/*
 * Detects the soft keyboard by comparing the decor view's visible display height on every global
 * layout with the last stored height. The first layout only stores the height. Later, a drop of
 * more than 200 px calls keyBoardShow and a rise of more than 200 px calls keyBoardHide, both with
 * the difference. Only then does the stored height move to the new value. setListener builds the
 * watcher and attaches the callback.
 */
package com.dd373.game.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * 软键盘弹出和收起的监听：根布局可见高度变化超过 200px 时算作弹出或收起
 */
public class SoftKeyBoardListener {

    private final View rootView;
    /**
     * 上次的可见高度，0 为还没量过
     */
    private int rootViewVisibleHeight;
    private OnSoftKeyBoardChangeListener onSoftKeyBoardChangeListener;

    private SoftKeyBoardListener(Activity activity) {
        rootView = activity.getWindow().getDecorView();
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                rootView.getWindowVisibleDisplayFrame(r);
                int visibleHeight = r.height();
                // Zero means nothing has been measured yet, so the first layout only records a
                // baseline.
                if (rootViewVisibleHeight == 0) {
                    rootViewVisibleHeight = visibleHeight;
                    return;
                }
                if (rootViewVisibleHeight == visibleHeight) {
                    return;
                }
                // For example, going from 1800 to 1000 px gives 800, which is more than 200, so
                // keyBoardShow(800) is called.
                if (rootViewVisibleHeight - visibleHeight > 200) {
                    if (onSoftKeyBoardChangeListener != null) {
                        onSoftKeyBoardChangeListener.keyBoardShow(rootViewVisibleHeight - visibleHeight);
                    }
                    rootViewVisibleHeight = visibleHeight;
                    return;
                }
                // A change of 200 px or less matches neither branch and leaves the baseline where
                // it was.
                if (visibleHeight - rootViewVisibleHeight > 200) {
                    if (onSoftKeyBoardChangeListener != null) {
                        onSoftKeyBoardChangeListener.keyBoardHide(visibleHeight - rootViewVisibleHeight);
                    }
                    rootViewVisibleHeight = visibleHeight;
                }
            }
        });
    }

    public static void setListener(Activity activity, OnSoftKeyBoardChangeListener listener) {
        // The callback is set after the constructor has registered the layout listener; the
        // listener null-checks it, so a layout in between fires nothing.
        SoftKeyBoardListener softKeyBoardListener = new SoftKeyBoardListener(activity);
        softKeyBoardListener.onSoftKeyBoardChangeListener = listener;
    }

    public interface OnSoftKeyBoardChangeListener {
        /**
         * height 为键盘高度
         */
        void keyBoardShow(int height);

        void keyBoardHide(int height);
    }
}
