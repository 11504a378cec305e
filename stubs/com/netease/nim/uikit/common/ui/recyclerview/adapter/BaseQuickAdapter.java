// Stand-in for the NetEase IM UI kit's BaseQuickAdapter (com.netease.nim.uikit.common.ui
// .recyclerview.adapter), a source module no registry serves: a RecyclerView adapter that inflates
// one row layout per item of its list and has the subclass bind it, telling it whether the list is
// scrolling.
package com.netease.nim.uikit.common.ui.recyclerview.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.nim.uikit.common.ui.recyclerview.holder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {

    private final int layoutResId;
    private final List<T> data;
    private boolean isScrolling;

    public BaseQuickAdapter(RecyclerView recyclerView, int layoutResId, List<T> data) {
        this.layoutResId = layoutResId;
        this.data = data == null ? new ArrayList<T>() : data;
        if (recyclerView != null) {
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView view, int newState) {
                    isScrolling = newState != RecyclerView.SCROLL_STATE_IDLE;
                }
            });
        }
    }

    protected abstract void convert(K helper, T item, int position, boolean isScrolling);

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public K onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false);
        return (K) new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull K holder, int position) {
        convert(holder, data.get(position), position, isScrolling);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
