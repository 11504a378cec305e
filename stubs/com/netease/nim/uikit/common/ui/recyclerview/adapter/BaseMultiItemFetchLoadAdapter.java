// Stand-in for the NetEase IM UI kit's BaseMultiItemFetchLoadAdapter (com.netease.nim.uikit.common
// .ui.recyclerview.adapter), a source module no registry serves: the adapter type a message row
// holder is made for. The app only names the type.
package com.netease.nim.uikit.common.ui.recyclerview.adapter;

import androidx.recyclerview.widget.RecyclerView;

import com.netease.nim.uikit.common.ui.recyclerview.holder.BaseViewHolder;

public abstract class BaseMultiItemFetchLoadAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {
}
