/*
 * RecyclerView adapter over a list of strings. Tapping a row's layout view forwards the view to a
 * ShowMenuPopup callback set by the owner; the item string is never bound to a view.
 */
package com.netease.nim.uikit.adapter;

import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.click.NoDoubleClickListener;

import java.util.List;

public class QueueListAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    /**
     * Null until setShowMenuPopup is called. Clicks before then do nothing because of the null
     * check.
     */
    ShowMenuPopup showMenuPopup;

    public QueueListAdapter(int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // The listener is replaced on every bind, so recycled holders always call the current
        // field. The tapped view becomes the popup anchor.
        helper.getView(R.id.layout).setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                if (showMenuPopup != null) {
                    showMenuPopup.showMenupopup(view);
                }
            }
        });
    }

    public void setShowMenuPopup(ShowMenuPopup showMenuPopup) {
        this.showMenuPopup = showMenuPopup;
    }

    /**
     * Single-method callback, so owners can pass a method reference such as this::showMenupopup.
     */
    public interface ShowMenuPopup {
        void showMenupopup(View view);
    }
}
