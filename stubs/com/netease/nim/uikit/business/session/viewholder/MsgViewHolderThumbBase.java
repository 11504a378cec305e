// Stand-in for the NetEase IM UI kit (com.netease.nim.uikit, a source module no registry serves), written from the app's calls.
package com.netease.nim.uikit.business.session.viewholder;

import android.content.res.Resources;

import androidx.recyclerview.widget.RecyclerView;

/** A row showing a picture thumbnail. */
public abstract class MsgViewHolderThumbBase extends MsgViewHolderBase {
    public MsgViewHolderThumbBase(RecyclerView.Adapter adapter) {
        super(adapter);
    }

    /** The longest edge of a thumbnail: about half the screen width, in pixels. */
    public static int getImageMaxEdge() {
        return (int) (0.515 * Resources.getSystem().getDisplayMetrics().widthPixels);
    }
}
