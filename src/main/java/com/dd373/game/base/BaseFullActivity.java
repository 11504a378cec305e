/*
 * Sets the window's fullscreen flag, then inflates the subclass's getLayoutId layout and calls
 * initView, in that order, so initView runs with the layout already in place.
 */
package com.dd373.game.base;

import android.os.Bundle;
import android.view.WindowManager;

/**
 * 全屏页面（无状态栏）
 */
public abstract class BaseFullActivity extends MostBasicActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(getLayoutId());
        initView();
    }

    protected abstract int getLayoutId();

    public abstract void initView();
}
