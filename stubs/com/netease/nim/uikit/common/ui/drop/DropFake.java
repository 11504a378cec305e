// Stand-in for the NetEase IM UI kit's DropFake (com.netease.nim.uikit.common.ui.drop), a source
// module no registry serves: the unread-count badge view, showing the count set on it as text.
package com.netease.nim.uikit.common.ui.drop;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class DropFake extends TextView {

    public DropFake(Context context) {
        super(context);
    }

    public DropFake(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DropFake(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
