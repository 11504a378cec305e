/*
 * Binds recommended categories into tiles showing the category name and a background picture
 * loaded from the URL prefix joined with the picture path. It holds no state and does no selection
 * handling.
 */
package com.dd373.game.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dd373.game.R;
import com.dd373.game.bean.TuiJianPeiLei;
import com.netease.nim.uikit.utils.GlideUtils;

import java.util.List;

public class TuiJianPinLeiAdapter extends BaseQuickAdapter<TuiJianPeiLei, BaseViewHolder> {

    public TuiJianPinLeiAdapter(int layoutResId, List<TuiJianPeiLei> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TuiJianPeiLei item) {
        helper.setText(R.id.name,item.getName());
        GlideUtils.loadImageView(getContext(),item.getUrlPrefix()+item.getPicBg(),(ImageView)helper.getView(R.id.image));
    }
}
