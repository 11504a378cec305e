/*
 * Binds shortcut-area entries as a name plus an icon. The icon URL is the item's URL prefix joined
 * to its logo path and is loaded through GlideUtils.
 */
package com.dd373.game.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dd373.game.R;
import com.dd373.game.bean.KingKongDistrictBean;
import com.netease.nim.uikit.utils.GlideUtils;

import java.util.List;

public class KingKongDistrictAdapter extends BaseQuickAdapter<KingKongDistrictBean, BaseViewHolder> {
    public KingKongDistrictAdapter(int layoutResId, List<KingKongDistrictBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, KingKongDistrictBean item) {
        helper.setText(R.id.name,item.getName());
        // Prefix and path are concatenated as-is, so the prefix must supply any separator the path
        // lacks.
        GlideUtils.loadImageView(getContext(),item.getUrlPrefix()+item.getPicLogo(),(ImageView)helper.getView(R.id.image));
    }
}
