package com.netease.nim.uikit.menupoppup;

import android.graphics.drawable.Drawable;

/**
 * One entry of an OptionMenuView pop menu: the id the click listener receives, the title shown
 * and the icon drawn left of it.
 */
public class OptionMenu {

    private int id;
    private String title;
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
