// Stand-in for BaseRecyclerViewAdapterHelper 3.x (loadmore.BaseLoadMoreView), which no registry serves:
// the row shown after the last item while more rows load. A subclass gives the row and its four state
// views; convert shows the one that matches the load-more status.
package com.chad.library.adapter.base.loadmore;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public abstract class BaseLoadMoreView {

    @NonNull
    public abstract View getRootView(@NonNull ViewGroup parent);

    @NonNull
    public abstract View getLoadingView(@NonNull BaseViewHolder holder);

    @NonNull
    public abstract View getLoadComplete(@NonNull BaseViewHolder holder);

    @NonNull
    public abstract View getLoadEndView(@NonNull BaseViewHolder holder);

    @NonNull
    public abstract View getLoadFailView(@NonNull BaseViewHolder holder);

    public void convert(@NonNull BaseViewHolder holder, int position, @NonNull LoadMoreStatus loadMoreStatus) {
        show(getLoadingView(holder), loadMoreStatus == LoadMoreStatus.Loading);
        show(getLoadComplete(holder), loadMoreStatus == LoadMoreStatus.Complete);
        show(getLoadEndView(holder), loadMoreStatus == LoadMoreStatus.End);
        show(getLoadFailView(holder), loadMoreStatus == LoadMoreStatus.Fail);
    }

    private static void show(View view, boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
