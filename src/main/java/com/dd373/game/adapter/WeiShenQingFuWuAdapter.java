/*
 * Lists service categories the user has not yet applied for, each with a name, a background image
 * and an apply button. Tapping apply opens the agreement screen for that category, passing its
 * name and id as the "name" and "id" extras.
 */
package com.dd373.game.adapter;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dd373.game.R;
import com.dd373.game.bean.FuWuJINeng;
import com.dd373.game.personcenter.jinengrenzheng.JiNengRenZhengXieYiActivity;
import com.netease.nim.uikit.utils.GlideUtils;

import java.util.List;

public class WeiShenQingFuWuAdapter extends BaseQuickAdapter<FuWuJINeng, BaseViewHolder> {

    public WeiShenQingFuWuAdapter(int layoutResId, @Nullable List<FuWuJINeng> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, FuWuJINeng item) {
        TextView apply = helper.getView(R.id.apply);
        Drawable background = apply.getBackground();
        // mutate() gives this button its own drawable state, so lowering the alpha to 20 of 255
        // does not fade other views that share the same background resource.
        background.mutate().setAlpha(20);
        helper.setText(R.id.name, item.getCategoryName());
        GlideUtils.loadImageView(getContext(), item.getUrlPrefix() + item.getCategoryPicBg(),
                (ImageView) helper.getView(R.id.image));

        // The listener captures this row's item and is replaced on every bind, so a recycled row
        // opens the category it currently shows.
        apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), JiNengRenZhengXieYiActivity.class);
                intent.putExtra("name", item.getCategoryName());
                intent.putExtra("id", item.getCategoryId());
                getContext().startActivity(intent);
            }
        });
    }

}
