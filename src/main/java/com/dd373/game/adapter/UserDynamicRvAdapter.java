/*
 * Binds one posted dynamic per row of a load-more list: the avatar and preview image, optional
 * text, author name, like count and creation time. The like icon and the count color follow the
 * item's like flag. The settings area and an audit-status badge appear only when the adapter was
 * built for the viewer's own list. That flag is fixed at construction, so every row of one adapter
 * instance gets the same owner treatment.
 */
package com.dd373.game.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dd373.game.R;
import com.dd373.game.bean.UserDynamicBean;
import com.dd373.game.utils.TextUtil;
import com.netease.nim.uikit.utils.GlideUtils;

import java.util.List;

public class UserDynamicRvAdapter extends BaseQuickAdapter<UserDynamicBean, BaseViewHolder> implements LoadMoreModule {

    /**
     * Set once by the creator of the adapter; true shows the owner-only controls on every row.
     */
    private boolean isMySelf;

    public UserDynamicRvAdapter(int layoutResId, @Nullable List<UserDynamicBean> data, boolean isMySelf) {
        super(layoutResId, data);
        this.isMySelf = isMySelf;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder baseViewHolder, UserDynamicBean userDynamicBean) {
        // Both image URLs are plain string concatenations of the item's prefix and relative path,
        // so the prefix must carry any separator between them.
        GlideUtils.loadImageView(getContext(), userDynamicBean.getUrlPrefix() + userDynamicBean.getHeadShot(), (ImageView) baseViewHolder.getView(R.id.civ_head));
        GlideUtils.loadImageView(getContext(), userDynamicBean.getUrlPrefix() + userDynamicBean.getDynamicPreviewUrl(), (ImageView) baseViewHolder.getView(R.id.civ_img));
        TextView tvContent = baseViewHolder.getView(R.id.tv_content);
        // Visibility is set in both branches because holders are recycled: a row hidden for an
        // empty post must be shown again when it is bound to a post with text.
        if (TextUtil.isEmpty(userDynamicBean.getContent())) {
            tvContent.setVisibility(View.GONE);
        } else {
            tvContent.setVisibility(View.VISIBLE);
            tvContent.setText(userDynamicBean.getContent());
        }
        baseViewHolder.setText(R.id.tv_name, userDynamicBean.getUserName())
                .setText(R.id.tv_love_num, userDynamicBean.getLikes() + "")
                .setText(R.id.tv_time, userDynamicBean.getCreateTime());

        RelativeLayout rlSetting = baseViewHolder.getView(R.id.rl_setting);
        TextView tvStatus = baseViewHolder.getView(R.id.tv_status);

        ImageView ivLove = baseViewHolder.getView(R.id.iv_love);
        TextView tvLoveNum = baseViewHolder.getView(R.id.tv_love_num);
        // Any isLike value other than "0" counts as liked; for example, "1" gives the filled icon
        // and the #E33C64 count color.
        if (userDynamicBean.getIsLike().equals("0")) {
            ivLove.setImageResource(R.mipmap.icon_user_video_nolove);
            tvLoveNum.setTextColor(Color.parseColor("#333333"));
        } else {
            ivLove.setImageResource(R.mipmap.icon_user_video_love);
            tvLoveNum.setTextColor(Color.parseColor("#E33C64"));
        }

        if (isMySelf) {
            rlSetting.setVisibility(View.VISIBLE);
            // Audit status "0" shows an in-review badge on the e33c64 background, "2" shows a
            // failed badge on the 999999 background, and "1" hides the badge.
            if (userDynamicBean.getAuditStatus().equals("0")) {
                tvStatus.setText("审核中");
                tvStatus.setBackground(getContext().getResources().getDrawable(R.drawable.shape_bg_e33c64_status));
                tvStatus.setVisibility(View.VISIBLE);
            } else if (userDynamicBean.getAuditStatus().equals("1")) {
                tvStatus.setVisibility(View.GONE);
            } else if (userDynamicBean.getAuditStatus().equals("2")) {
                tvStatus.setText("审核失败");
                tvStatus.setVisibility(View.VISIBLE);
                tvStatus.setBackground(getContext().getResources().getDrawable(R.drawable.shape_bg_999999_status));
            }
        } else {
            // Lists of other users hide both the settings area and the badge, whatever the audit
            // status.
            rlSetting.setVisibility(View.GONE);
            tvStatus.setVisibility(View.GONE);
        }
    }


}
