// Stand-in for the NetEase IM UI kit (com.netease.nim.uikit, a source module no registry serves), written from the app's calls.
package com.netease.nim.uikit.business.session.actions;

import java.io.Serializable;

/** One action of the message input's action bar: an icon and what a tap on it does. */
public abstract class BaseAction implements Serializable {
    private final int iconResId;

    protected BaseAction(int iconResId) {
        this.iconResId = iconResId;
    }

    public int getIconResId() {
        return iconResId;
    }

    public abstract void onClick();
}
