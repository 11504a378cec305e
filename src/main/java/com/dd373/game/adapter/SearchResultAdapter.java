/*
 * Binds search results into user rows showing the name, "ID:" plus the code, location, last active
 * time, a level badge and a headshot. The headshot is loaded from the URL prefix joined to the
 * headshot path. The adapter keeps no state of its own.
 */
package com.dd373.game.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dd373.game.R;
import com.dd373.game.bean.Search;
import com.dd373.game.utils.SystemUtil;
import com.netease.nim.uikit.utils.GlideUtils;

import java.util.List;

public class SearchResultAdapter extends BaseQuickAdapter<Search, BaseViewHolder> {

    public SearchResultAdapter(int layoutResId, List<Search> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Search item) {
        helper.setText(R.id.name,item.getUserName())
                .setText(R.id.idCode,"ID:"+item.getIdCode())
                .setText(R.id.location,item.getLocation());
        // Both helpers write into the TextView passed to them; the level helper also receives the
        // level color.
        SystemUtil.setOnNewOffLine((TextView) helper.getView(R.id.time),item.getActiveTime());
        SystemUtil.setLevel((TextView) helper.getView(R.id.level),item.getLevel(),item.getLevelColor());
        GlideUtils.loadImageView(getContext(),item.getUrlPrefix()+item.getHeadshot(),(ImageView)helper.getView(R.id.image));

    }

}
