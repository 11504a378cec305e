// Stand-in for BaseRecyclerViewAdapterHelper 3.x (loadmore.LoadMoreStatus), which no registry serves.
package com.chad.library.adapter.base.loadmore;

public enum LoadMoreStatus {
    Complete, Loading, Fail, End
}
