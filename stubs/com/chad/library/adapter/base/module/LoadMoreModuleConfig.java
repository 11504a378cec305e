// Stand-in for BaseRecyclerViewAdapterHelper 3.x (module.LoadMoreModuleConfig), which no registry serves:
// the load-more row every new BaseLoadMoreModule starts with.
package com.chad.library.adapter.base.module;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.loadmore.BaseLoadMoreView;
import com.chad.library.adapter.base.loadmore.SimpleLoadMoreView;

public final class LoadMoreModuleConfig {

    private static BaseLoadMoreView defLoadMoreView = new SimpleLoadMoreView();

    private LoadMoreModuleConfig() {
    }

    public static void setDefLoadMoreView(@NonNull BaseLoadMoreView loadMoreView) {
        defLoadMoreView = loadMoreView;
    }

    @NonNull
    public static BaseLoadMoreView getDefLoadMoreView() {
        return defLoadMoreView;
    }
}
