/*
 * Lists received gifts with name, count and icon, and sums the counts of all gifts currently in
 * the adapter. The icon URL is built by joining the gift's URL prefix and icon path.
 */
package com.dd373.game.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dd373.game.R;
import com.netease.nim.uikit.bean.Gift;
import com.netease.nim.uikit.utils.GlideUtils;

import java.util.List;

public class HuoZengLiWuAdapter extends BaseQuickAdapter<Gift,BaseViewHolder> {
    public HuoZengLiWuAdapter(int layoutResId, List<Gift> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Gift item) {
        helper.setText(R.id.name,item.getGiftName())
                .setText(R.id.number,item.getAmount()+"个");
        GlideUtils.loadImageView(getContext(),item.getUrlPrefix()+item.getIconPath(),(ImageView)helper.getView(R.id.image));
    }

    /**
     * Adds up getAmount over the adapter's current data. For example, amounts 3 and 5 give 8, and
     * an empty list gives 0.
     */
    public int getGiftNumTotal(){
        int giftNumTotal = 0;
        for (int i = 0; i < getData().size(); i++) {
            giftNumTotal+=getData().get(i).getAmount();
        }
        return giftNumTotal;
    }
}
