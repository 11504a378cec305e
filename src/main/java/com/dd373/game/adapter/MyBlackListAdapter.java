/*
 * Shows blocked users, each with name, ID code, avatar and a move button. The button does not
 * change any data itself. It hands the row's Black item to the ChangeStatus callback, which the
 * caller supplies through setChangeStatus.
 */
package com.dd373.game.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dd373.game.R;
import com.dd373.game.bean.Black;
import com.netease.nim.uikit.utils.GlideUtils;

import java.util.List;

public class MyBlackListAdapter extends BaseQuickAdapter<Black, BaseViewHolder> implements LoadMoreModule {
    /**
     * The field is public and can also be set through setChangeStatus; it is read at click time,
     * not at bind time.
     */
    public ChangeStatus changeStatus;

    public MyBlackListAdapter(int layoutResId, @Nullable List<Black> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final Black item) {
        helper
                .setText(R.id.name, item.getUserName())
                .setText(R.id.id, "ID：" + item.getIdCode());
        GlideUtils.loadImageView(getContext(), item.getUrlPrefix() + item.getHeadshot(), (ImageView) helper.getView(R.id.image));
        TextView move = helper.getView(R.id.move);
        // A new listener is set on every bind and captures that row's final item, so a recycled
        // view always reports the item it now shows. With no callback set, taps do nothing.
        move.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (changeStatus != null) {
                    changeStatus.changeStatus(item);
                }
            }
        });
    }

    public void setChangeStatus(ChangeStatus changeStatus) {
        this.changeStatus = changeStatus;
    }

    public interface ChangeStatus {
        void changeStatus(Black black);
    }
}
