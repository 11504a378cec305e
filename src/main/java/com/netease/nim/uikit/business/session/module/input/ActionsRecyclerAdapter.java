/*
 * Shows the input panel's actions as a list: the base adapter calls convert for each bound row,
 * which sets the action's icon and routes a tap on that icon to the action itself.
 */
package com.netease.nim.uikit.business.session.module.input;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.business.session.actions.BaseAction;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseQuickAdapter;
import com.netease.nim.uikit.common.ui.recyclerview.holder.BaseViewHolder;

import java.util.List;

public class ActionsRecyclerAdapter extends BaseQuickAdapter<BaseAction, BaseViewHolder> {

    public ActionsRecyclerAdapter(RecyclerView recyclerView, int resetId, List<BaseAction> data) {
        super(recyclerView, resetId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BaseAction item, int position, boolean isScrolling) {
        // The final copy lets the anonymous listener capture this row's action, and the listener
        // is replaced on every bind, so a recycled row fires the action it was last bound to.
        final BaseAction baseAction = item;
        ImageView iv = (ImageView) helper.getView(R.id.imageView);
        iv.setImageResource(baseAction.getIconResId());
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                baseAction.onClick();
            }
        });
    }
}
