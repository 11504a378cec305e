// Stand-in for BaseRecyclerViewAdapterHelper 3.x (entity.MultiItemEntity), which no registry serves:
// an item that names its own row type for BaseMultiItemQuickAdapter.
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}
