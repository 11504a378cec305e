/*
 * Binds backpack gifts with name and image. A limited gift shows its duration in days and an
 * expiry text, while a permanent gift shows 永久 in both fields.
 */
package com.dd373.game.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dd373.game.R;
import com.dd373.game.bean.MyBackpackGiftBean;
import com.dd373.game.utils.SystemUtil;
import com.netease.nim.uikit.utils.GlideUtils;

import java.util.List;

public class BackpackGiftRvAdapter extends BaseQuickAdapter<MyBackpackGiftBean, BaseViewHolder> {

    public BackpackGiftRvAdapter(int layoutResId, @Nullable List<MyBackpackGiftBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyBackpackGiftBean item) {
        // An IsForever value of "0" means limited: the duration shows in days and the expiry text
        // comes from SystemUtil.showTimeData with the obtain time and validity end. Any other
        // value counts as permanent.
        if (item.getIsForever().equals("0")){
            helper.setText(R.id.tv_time, item.getGiftTimeLimit()+"天")
                    .setText(R.id.tv_expiration_time, SystemUtil.showTimeData(item.getObtainTime(),item.getValidityDateEnd()));

        }else {
            helper.setText(R.id.tv_time,"永久")
                    .setText(R.id.tv_expiration_time,"永久");
        }
        helper.setText(R.id.tv_gift_name,item.getGiftName());
        // The image URL is the prefix and the picture path joined directly, with no separator
        // added.
        GlideUtils.loadImageView(getContext(),item.getUrlPrefix()+item.getGiftPic(),(ImageView) helper.getView(R.id.iv_gift));
    }
}
