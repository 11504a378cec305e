/*
 * Lists sign-up gift packs with name, picture and duration. The picture URL is the item's URL
 * prefix joined to its picture path. The duration label reads either a number of days or "永久",
 * depending on the item's forever flag.
 */
package com.dd373.game.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dd373.game.R;
import com.dd373.game.bean.SignUpPackageBean;
import com.netease.nim.uikit.utils.GlideUtils;

import java.util.List;

public class IndexGiftPackRvAdapter extends BaseQuickAdapter<SignUpPackageBean, BaseViewHolder> {
    /**
     * This context is supplied by the caller and is used for image loading instead of the
     * adapter's own getContext.
     */
    private Context mContext;

    public IndexGiftPackRvAdapter(int layoutResId, List<SignUpPackageBean> data, Context context) {
        super(layoutResId, data);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, SignUpPackageBean item) {
        helper.setText(R.id.name, item.getGiftName());
        GlideUtils.loadImageView(mContext, item.getUrlPrefix() + item.getGiftPic(), (ImageView) helper.getView(R.id.iv_gift));
        TextView tvTime = helper.getView(R.id.tv_type);
        // For example, flag "0" with a time limit of 7 shows "7天", and any other flag value shows
        // "永久". The flag must not be null, because equals is called on it.
        if (item.getIsForever().equals("0"))//永久的值为0时显示XX天，否则显示永久
            tvTime.setText(item.getGiftTimeLimit()+"天");
        else
            tvTime.setText("永久");
    }
}
