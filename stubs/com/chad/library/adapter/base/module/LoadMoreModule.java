// Stand-in for BaseRecyclerViewAdapterHelper 3.x (module.LoadMoreModule), which no registry serves: an
// adapter that implements it gets a BaseLoadMoreModule (BaseQuickAdapter.getLoadMoreModule()).
package com.chad.library.adapter.base.module;

public interface LoadMoreModule {
}
