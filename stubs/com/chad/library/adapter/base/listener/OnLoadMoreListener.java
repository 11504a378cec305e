// Stand-in for BaseRecyclerViewAdapterHelper 3.x (listener.OnLoadMoreListener), which no registry serves:
// called when the end of the list is bound and more rows should be fetched.
package com.chad.library.adapter.base.listener;

public interface OnLoadMoreListener {
    void onLoadMore();
}
