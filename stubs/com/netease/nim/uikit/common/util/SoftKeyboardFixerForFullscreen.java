// Stand-in for the NetEase IM UI kit's SoftKeyboardFixerForFullscreen (com.netease.nim.uikit.common
// .util), a source module no registry serves: in a full-screen activity, where the window is not
// resized for the soft keyboard, it shrinks the content view to the part of the screen left visible
// above the keyboard, and gives it back its height when the keyboard goes.
package com.netease.nim.uikit.common.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

public class SoftKeyboardFixerForFullscreen {

    private final View content;
    private final ViewGroup.LayoutParams params;
    private final int originalHeight;
    private int lastVisibleHeight;

    public static void assistActivity(Activity activity) {
        new SoftKeyboardFixerForFullscreen(activity);
    }

    private SoftKeyboardFixerForFullscreen(Activity activity) {
        FrameLayout root = activity.findViewById(android.R.id.content);
        content = root.getChildAt(0);
        params = content.getLayoutParams();
        originalHeight = params.height;
        content.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                resizeToVisibleArea();
            }
        });
    }

    private void resizeToVisibleArea() {
        Rect visible = new Rect();
        content.getWindowVisibleDisplayFrame(visible);
        int visibleHeight = visible.bottom;
        if (visibleHeight == lastVisibleHeight) {
            return;
        }
        lastVisibleHeight = visibleHeight;
        int fullHeight = content.getRootView().getHeight();
        int hidden = fullHeight - visibleHeight;
        if (hidden > fullHeight / 4) {
            // the keyboard covers the bottom of the screen
            params.height = fullHeight - hidden;
        } else {
            params.height = originalHeight;
        }
        content.requestLayout();
    }
}
