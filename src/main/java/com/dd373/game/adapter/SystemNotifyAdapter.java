/*
 * Binds each Notify to a row of the given layout by writing its content into the view with id
 * content; LoadMoreModule lets the list take further pages as the user scrolls.
 */
package com.dd373.game.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dd373.game.R;
import com.dd373.game.bean.Notify;

import java.util.List;

/**
 * 系统通知列表，每条显示通知内容
 */
public class SystemNotifyAdapter extends BaseQuickAdapter<Notify, BaseViewHolder> implements LoadMoreModule {

    public SystemNotifyAdapter(int layoutResId, @Nullable List<Notify> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Notify item) {
        helper.setText(R.id.content, item.getContent());
    }
}
