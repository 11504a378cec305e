// Stand-in for BaseRecyclerViewAdapterHelper 3.x (module.BaseLoadMoreModule), which no registry serves.
// Adds a load-more row after the last item while a listener is set and loading is enabled; binding that
// row (the end of the list reached) sets the status to Loading and asks the listener for more.
// loadMoreComplete / loadMoreEnd / loadMoreFail report the outcome of that request; a tap on the fail row asks again.
package com.chad.library.adapter.base.module;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.chad.library.adapter.base.loadmore.BaseLoadMoreView;
import com.chad.library.adapter.base.loadmore.LoadMoreStatus;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class BaseLoadMoreModule {

    private final BaseQuickAdapter<?, ?> baseQuickAdapter;
    private OnLoadMoreListener loadMoreListener;
    private boolean enableLoadMore = false;
    private boolean loadEndMoreGone = false;
    private LoadMoreStatus loadMoreStatus = LoadMoreStatus.Complete;
    private BaseLoadMoreView loadMoreView = LoadMoreModuleConfig.getDefLoadMoreView();

    public BaseLoadMoreModule(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter) {
        this.baseQuickAdapter = baseQuickAdapter;
    }

    public void setOnLoadMoreListener(@Nullable OnLoadMoreListener listener) {
        this.loadMoreListener = listener;
        setEnableLoadMore(true);
    }

    public void setLoadMoreView(@NonNull BaseLoadMoreView loadMoreView) {
        this.loadMoreView = loadMoreView;
    }

    /** Turns the load-more row on or off, inserting or removing it. */
    public void setEnableLoadMore(boolean enable) {
        boolean hadLoadMoreView = hasLoadMoreView();
        enableLoadMore = enable;
        boolean hasLoadMoreView = hasLoadMoreView();
        if (hadLoadMoreView && !hasLoadMoreView) {
            baseQuickAdapter.notifyItemRemoved(getLoadMoreViewPosition());
        } else if (!hadLoadMoreView && hasLoadMoreView) {
            loadMoreStatus = LoadMoreStatus.Complete;
            baseQuickAdapter.notifyItemInserted(getLoadMoreViewPosition());
        }
    }

    /** The load-more row shows while a listener is set, loading is enabled and the list has items. */
    public boolean hasLoadMoreView() {
        if (loadMoreListener == null || !enableLoadMore) {
            return false;
        }
        if (loadMoreStatus == LoadMoreStatus.End && loadEndMoreGone) {
            return false;
        }
        return !baseQuickAdapter.getData().isEmpty();
    }

    public int getLoadMoreViewPosition() {
        if (baseQuickAdapter.hasEmptyView()) {
            return -1;
        }
        return baseQuickAdapter.getHeaderLayoutCount() + baseQuickAdapter.getData().size()
                + baseQuickAdapter.getFooterLayoutCount();
    }

    /** The page asked for has arrived; the row goes back to Complete and can ask again. */
    public void loadMoreComplete() {
        if (!hasLoadMoreView()) {
            return;
        }
        loadMoreStatus = LoadMoreStatus.Complete;
        baseQuickAdapter.notifyItemChanged(getLoadMoreViewPosition());
    }

    public void loadMoreEnd() {
        loadMoreEnd(false);
    }

    /** No more pages: the row shows its end view, or is removed when gone is true. */
    public void loadMoreEnd(boolean gone) {
        if (!hasLoadMoreView()) {
            return;
        }
        loadEndMoreGone = gone;
        loadMoreStatus = LoadMoreStatus.End;
        if (gone) {
            baseQuickAdapter.notifyItemRemoved(getLoadMoreViewPosition());
        } else {
            baseQuickAdapter.notifyItemChanged(getLoadMoreViewPosition());
        }
    }

    /** The page asked for failed: the row shows its fail view until it is tapped. */
    public void loadMoreFail() {
        if (!hasLoadMoreView()) {
            return;
        }
        loadMoreStatus = LoadMoreStatus.Fail;
        baseQuickAdapter.notifyItemChanged(getLoadMoreViewPosition());
    }

    /** Called by the adapter for the load-more row. */
    @NonNull
    public View createLoadMoreRootView(@NonNull ViewGroup parent) {
        return loadMoreView.getRootView(parent);
    }

    /** Called by the adapter to bind the load-more row: shows the view of the current status. */
    public void convertLoadMoreView(@NonNull BaseViewHolder holder, int position) {
        loadMoreView.convert(holder, position, loadMoreStatus);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (loadMoreStatus == LoadMoreStatus.Fail && loadMoreListener != null) {
                    loadMoreStatus = LoadMoreStatus.Loading;
                    baseQuickAdapter.notifyItemChanged(getLoadMoreViewPosition());
                    loadMoreListener.onLoadMore();
                }
            }
        });
    }

    /** Called by the adapter when a row is bound: reaching the load-more row asks for the next page. */
    public void autoLoadMore(int position) {
        if (!hasLoadMoreView() || position < baseQuickAdapter.getItemCount() - 1) {
            return;
        }
        if (loadMoreStatus != LoadMoreStatus.Complete) {
            return;
        }
        loadMoreStatus = LoadMoreStatus.Loading;
        RecyclerView recyclerView = baseQuickAdapter.getRecyclerViewOrNull();
        if (recyclerView != null) {
            // Posted: the listener usually changes the data, which RecyclerView forbids during a bind.
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    if (loadMoreListener != null) {
                        loadMoreListener.onLoadMore();
                    }
                }
            });
        } else {
            loadMoreListener.onLoadMore();
        }
    }

    /** New data replaced the list: loading may be asked for again. */
    public void reset() {
        if (loadMoreListener != null) {
            enableLoadMore = true;
            loadMoreStatus = LoadMoreStatus.Complete;
        }
    }
}
