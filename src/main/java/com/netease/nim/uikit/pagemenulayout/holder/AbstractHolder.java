package com.netease.nim.uikit.pagemenulayout.holder;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 分页菜单中一项的 ViewHolder：创建时 initView 找出子 View，每次显示时 bindView 填数据
 */
public abstract class AbstractHolder<T> extends RecyclerView.ViewHolder {

    public AbstractHolder(@NonNull View itemView) {
        super(itemView);
        initView(itemView);
    }

    protected abstract void initView(View itemView);

    /**
     * @param holder   本项的 ViewHolder（即 this）
     * @param data     本项数据
     * @param position 本项在全部数据中的位置（不是页内位置）
     */
    public abstract void bindView(RecyclerView.ViewHolder holder, T data, int position);
}
