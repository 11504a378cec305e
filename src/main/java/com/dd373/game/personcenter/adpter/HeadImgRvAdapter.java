/*
 * Binds head-image list rows. Each HeadImgBean supplies an image, a description and a correct
 * flag, and the flag picks either the correct or the error marker icon.
 */
package com.dd373.game.personcenter.adpter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dd373.game.R;
import com.dd373.game.bean.HeadImgBean;

import java.util.List;

public class HeadImgRvAdapter extends BaseQuickAdapter<HeadImgBean, BaseViewHolder> {

    public HeadImgRvAdapter(int layoutResId, List<HeadImgBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HeadImgBean item) {
        // getImgUrl is passed to setImageResource, so it holds a drawable resource id rather than
        // a web address.
        helper.setImageResource(R.id.iv_head, item.getImgUrl())
                .setText(R.id.tv_desc, item.getDesc());
        if (item.isCorrect()) {
            helper.setImageResource(R.id.iv_head_type, R.mipmap.ic_head_correct);
        } else {
            helper.setImageResource(R.id.iv_head_type, R.mipmap.ic_head_error);
        }
    }
}
