/*
 * Binds each NumberDes to a row, showing its number turned into text by string concatenation and
 * its description; the row layout id comes from the constructor.
 */
package com.netease.nim.uikit.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.bean.NumberDes;

import java.util.List;

public class GiftNumberAdapter extends BaseQuickAdapter<NumberDes, BaseViewHolder> {

    public GiftNumberAdapter(int layoutResId, List<NumberDes> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, NumberDes item) {
        helper.setText(R.id.number,item.getNumber()+"").setText(R.id.des,item.getDes());
    }
}
