/*
 * Plain holder for one menu entry. PopupMenuView.inflate fills it from a menu resource, and
 * OptionMenuView turns each entry into a clickable text item.
 */
package com.netease.nim.uikit.menupoppup;

import android.graphics.drawable.Drawable;

/**
 * 弹出菜单的一项：id 用来区分点击的是哪一项，标题和左侧图标用来显示
 */
public class OptionMenu {

    private int id;
    private String title;
    /**
     * Drawn at the start of the item; OptionMenuView sets its bounds to 18dp square, changing this
     * drawable itself.
     */
    private Drawable drawableLeft;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Drawable getDrawableLeft() {
        return drawableLeft;
    }

    public void setDrawableLeft(Drawable drawableLeft) {
        this.drawableLeft = drawableLeft;
    }
}
