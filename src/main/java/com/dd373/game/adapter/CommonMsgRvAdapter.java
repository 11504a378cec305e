/*
 * Binds common message entries to rows that show each entry's word, plus an add icon that appears
 * only for entries whose kid is "-1".
 */
package com.dd373.game.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dd373.game.R;
import com.dd373.game.base.CommonMessageBean;

import java.util.List;

public class CommonMsgRvAdapter extends BaseQuickAdapter<CommonMessageBean, BaseViewHolder> {

    public CommonMsgRvAdapter(int layoutResId, List<CommonMessageBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, CommonMessageBean item) {
        ImageView imageView = holder.getView(R.id.iv_add_msg);
        // Both branches set the visibility because rows are recycled; an icon left visible from an
        // earlier "-1" entry would otherwise stay on unrelated rows.
        if (item.getKid().equals("-1")){
            imageView.setVisibility(View.VISIBLE);
        }else{
            imageView.setVisibility(View.GONE);
        }
        holder.setText(R.id.tv_common, item.getWord());
    }
}
