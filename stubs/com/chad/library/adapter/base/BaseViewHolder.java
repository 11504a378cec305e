// Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library.adapter.base.BaseViewHolder), which no
// registry serves. The two uikit adapters written against 2.x use this holder; it extends the 3.x holder
// so that both kinds of adapter share the one BaseQuickAdapter.
package com.chad.library.adapter.base;

import android.view.View;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;

public class BaseViewHolder extends com.chad.library.adapter.base.viewholder.BaseViewHolder {

    public BaseViewHolder(@NonNull View view) {
        super(view);
    }

    public BaseViewHolder setOnClickListener(@IdRes int viewId, View.OnClickListener listener) {
        getView(viewId).setOnClickListener(listener);
        return this;
    }
}
