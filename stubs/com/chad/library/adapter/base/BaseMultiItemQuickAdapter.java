// Stand-in for BaseRecyclerViewAdapterHelper 3.x (com.chad.library.adapter.base.BaseMultiItemQuickAdapter),
// which no registry serves: a BaseQuickAdapter whose items name their row type (MultiItemEntity) and each
// type is inflated from the layout registered with addItemType.
package com.chad.library.adapter.base;

import android.util.SparseIntArray;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public abstract class BaseMultiItemQuickAdapter<T extends MultiItemEntity, VH extends BaseViewHolder> extends BaseQuickAdapter<T, VH> {

    private final SparseIntArray layouts = new SparseIntArray();

    public BaseMultiItemQuickAdapter(@Nullable List<T> data) {
        super(0, data);
    }

    protected void addItemType(int type, @LayoutRes int layoutResId) {
        layouts.put(type, layoutResId);
    }

    @Override
    protected int getDefItemViewType(int position) {
        return getData().get(position).getItemType();
    }

    @NonNull
    @Override
    protected VH onCreateDefViewHolder(@NonNull ViewGroup parent, int viewType) {
        int index = layouts.indexOfKey(viewType);
        if (index < 0) {
            throw new IllegalArgumentException("ViewType: " + viewType + " has no layout, please use addItemType() first!");
        }
        return createBaseViewHolder(parent, layouts.valueAt(index));
    }
}
