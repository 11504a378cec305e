/*
 * Binds pages of interaction messages, each with sender name, type, time, avatar and content, and
 * supports loading more pages. The type string fixed at construction decides whether a quantity is
 * appended to the content. Tapping a row's avatar opens the sender's profile page.
 */
package com.dd373.game.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dd373.game.R;
import com.dd373.game.bean.Interact;
import com.dd373.game.click.NoDoubleClickListener;
import com.dd373.game.gerenzhuye.ZhuYeInfoActivity;
import com.netease.nim.uikit.utils.GlideUtils;

import java.util.List;

public class InteractMessageAdapter extends BaseQuickAdapter<Interact, BaseViewHolder> implements LoadMoreModule {
    /**
     * This is set once for the whole list, so every row is formatted the same way.
     */
    private String type;

    public InteractMessageAdapter(int layoutResId, List<Interact> data, String type) {
        super(layoutResId, data);
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, Interact item) {
        helper.setText(R.id.name, item.getUserName())
                .setText(R.id.typeName, item.getTypeName())
                .setText(R.id.time, item.getCreateTime());
        GlideUtils.loadImageView(getContext(), item.getUrlPrefix() + item.getHeadShot(), (ImageView) helper.getView(R.id.image));
        // In mode "1" the number is appended after an "x", so content "玫瑰" with number 3 reads
        // "玫瑰x3". type must not be null.
        if (type.equals("1")) {
            helper.setText(R.id.content, item.getContent() + "x" + item.getNumber());
        } else {
            helper.setText(R.id.content, item.getContent());
        }

        // A new listener is attached on each bind, so a recycled row always opens the profile of
        // the item it currently shows.
        helper.getView(R.id.image).setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                ZhuYeInfoActivity.startZhuYeInfoActivity(getContext(), item.getUserId());
            }
        });
    }
}
