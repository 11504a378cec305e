// Stand-in for the NetEase IM UI kit's BaseViewHolder (com.netease.nim.uikit.common.ui.recyclerview
// .holder), a source module no registry serves: a RecyclerView holder that finds its row's views.
package com.netease.nim.uikit.common.ui.recyclerview.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class BaseViewHolder extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        return (T) itemView.findViewById(viewId);
    }
}
