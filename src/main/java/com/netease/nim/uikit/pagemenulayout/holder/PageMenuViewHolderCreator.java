package com.netease.nim.uikit.pagemenulayout.holder;

import android.view.View;

/**
 * 分页菜单项的布局和 ViewHolder 的创建
 */
public interface PageMenuViewHolderCreator {

    /**
     * @param itemView 由 getLayoutId() 的布局生成的一项
     */
    AbstractHolder createHolder(View itemView);

    int getLayoutId();
}
