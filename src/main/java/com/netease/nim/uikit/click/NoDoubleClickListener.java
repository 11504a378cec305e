package com.netease.nim.uikit.click;

/**
 * 防止按钮连续点击
 */
public abstract class NoDoubleClickListener extends com.dd373.game.click.NoDoubleClickListener {
}
