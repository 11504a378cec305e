/*
 * Binds followed users into rows with sex and age, a starting price, name, location, level, online
 * state and avatar, passing each value to the SystemUtil helpers or the view.
 */
package com.dd373.game.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dd373.game.R;
import com.dd373.game.utils.SystemUtil;
import com.netease.nim.uikit.utils.GlideUtils;
import com.netease.nim.uikit.utils.StringUtils;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.table.HomeGuanZhu;

import java.util.List;

public class GuanZhuAdapter extends BaseQuickAdapter<HomeGuanZhu, BaseViewHolder> {

    public GuanZhuAdapter(int layoutResId, @Nullable List<HomeGuanZhu> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, HomeGuanZhu item) {
        SystemUtil.setSexAge((TextView) helper.getView(R.id.age), item.getAge(), item.getGender());

        TextView amount = helper.getView(R.id.price);
        // The price view is hidden when StringUtils.jinen_double gives empty text for the starting
        // amount; otherwise that text is shown with a "/起" suffix.
        if (TextUtils.isEmpty(StringUtils.jinen_double(item.getAmountStart()))){
            amount.setVisibility(View.GONE);
        } else {
            amount.setVisibility(View.VISIBLE);
            amount.setText(StringUtils.jinen_double(item.getAmountStart()) + "/起");
        }


        helper.setText(R.id.name, item.getUserName())
                .setText(R.id.location, item.getLocation());

        // The level view is filled from the item's level and its own level colour.
        SystemUtil.setLevel((TextView) helper.getView(R.id.level), item.getLevel(), item.getLevelColor());

        // The time view is filled by SystemUtil.setOnNewOffLine from the user's last active time.
        SystemUtil.setOnNewOffLine((TextView) helper.getView(R.id.time), item.getActiveTime());

        // The avatar URL is the item's prefix joined to its headshot path.
        GlideUtils.loadImageView(getContext(), item.getUrlPrefix() + item.getHeadshot(), (ImageView) helper.getView(R.id.image));
    }
}
