/*
 * Lists service categories the user has already applied for, showing each name, a background image
 * and an audit-state label in the apply view. Audit codes "1" to "4" give the waiting, revoked,
 * succeeded and failed labels. The first two use the 999999 color resource, success uses 43CF7C
 * and failure uses E33C64.
 */
package com.dd373.game.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dd373.game.R;
import com.dd373.game.bean.FuWuJINeng;
import com.netease.nim.uikit.utils.GlideUtils;

import java.util.List;

public class YiShenQingFuWuAdapter extends BaseQuickAdapter<FuWuJINeng, BaseViewHolder> {

    public YiShenQingFuWuAdapter(int layoutResId, @Nullable List<FuWuJINeng> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FuWuJINeng yiShenQingFuWuItem) {

        TextView apply = helper.getView(R.id.apply);
        // equals is called on the literal, so a null audit status matches no branch instead of
        // throwing.
        if ("1".equals(yiShenQingFuWuItem.getAuditStatus())) {
            //待审核
            apply.setText("等待审核");
            apply.setTextColor(getContext().getResources().getColor(R.color.color_999999));
        } else if ("2".equals(yiShenQingFuWuItem.getAuditStatus())) {
            apply.setText("撤销审核");
            apply.setTextColor(getContext().getResources().getColor(R.color.color_999999));
        } else if ("3".equals(yiShenQingFuWuItem.getAuditStatus())) {
            apply.setText("审核成功");
            apply.setTextColor(getContext().getResources().getColor(R.color.color_43CF7C));
        } else if ("4".equals(yiShenQingFuWuItem.getAuditStatus())) {
            apply.setText("审核失败");
            apply.setTextColor(getContext().getResources().getColor(R.color.color_E33C64));
        }
        // The name and image are bound whatever the audit state.
        helper.setText(R.id.name, yiShenQingFuWuItem.getCategoryName());

        GlideUtils.loadImageView(getContext(), yiShenQingFuWuItem.getUrlPrefix() + yiShenQingFuWuItem.getCategoryPicBg(),
                (ImageView) helper.getView(R.id.image));

    }

}
