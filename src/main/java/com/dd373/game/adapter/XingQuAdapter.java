/*
 * Lists followed users with their name, starting price and avatar, plus follow and delete buttons
 * that are hidden on the signed-in user's own entry. Button taps go to an optional Attent
 * callback: follow passes the row position, and delete passes the item itself.
 */
package com.dd373.game.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dd373.game.R;
import com.netease.nim.uikit.utils.GlideUtils;
import com.netease.nim.uikit.utils.StringUtils;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.table.HomeGuanZhu;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.utils.SharedPreferencesHelper;

import java.util.List;

public class XingQuAdapter extends BaseQuickAdapter<HomeGuanZhu, BaseViewHolder> {
    /**
     * When it is unset, both buttons do nothing on tap.
     */
    public Attent attent;

    public XingQuAdapter(int layoutResId, @Nullable List<HomeGuanZhu> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeGuanZhu item) {
        // The price reads as the starting price formatted by StringUtils.jinen_double, followed by
        // "/起".
        helper.setText(R.id.name, item.getUserName())
                .setText(R.id.price, StringUtils.jinen_double(item.getPriceStart()) + "/" + "起");
        GlideUtils.loadImageView(getContext(), item.getUrlPrefix() + item.getHeadshot(),
                (ImageView) helper.getView(R.id.image));

        View guanZhu = helper.getView(R.id.guan_zhu);
        View delete = helper.getView(R.id.delete);


        String userId = item.getId();
        // Compares the item id with the "userId" stored in shared preferences, which defaults to
        // an empty string. On a match both buttons become INVISIBLE rather than GONE, so the row
        // keeps its layout spacing.
        if (userId.equals(SharedPreferencesHelper.getIntance(getContext()).getSharedPreference("userId", "").toString())) {
            guanZhu.setVisibility(View.INVISIBLE);
            delete.setVisibility(View.INVISIBLE);
        } else {
            guanZhu.setVisibility(View.VISIBLE);
            delete.setVisibility(View.VISIBLE);
        }
        // Listeners are set again on every bind, so a recycled row acts on the item it now shows.
        guanZhu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (attent != null) {
                    // The position is read at click time, so it reflects any moves since the row
                    // was bound.
                    attent.attent(helper.getLayoutPosition());
                }
            }
        });
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (attent != null) {
                    attent.delete(item);
                }
            }
        });
    }

    public void setAttent(Attent attent) {
        this.attent = attent;
    }

    public interface Attent {
        void attent(int pos);

        void delete(HomeGuanZhu homeGuanZhu);
    }
}
