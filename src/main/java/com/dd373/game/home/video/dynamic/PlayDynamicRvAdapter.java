package com.dd373.game.home.video.dynamic;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dd373.game.App;
import com.dd373.game.R;
import com.dd373.game.bean.DynamicVideoBean;
import com.dd373.game.utils.TextUtil;
import com.netease.nim.uikit.utils.GlideUtils;

import cn.jzvd.Jzvd;

/**
 * One full-screen page per video of the feed (DynamicPlayActivity): the player set up with the
 * video (not started; the activity starts the page on screen), the author, the text, the counts,
 * the like and follow marks and the product card. userId is the signed-in user, who gets no
 * follow mark on his own videos.
 */
public class PlayDynamicRvAdapter extends BaseQuickAdapter<DynamicVideoBean, BaseViewHolder> implements LoadMoreModule {

    private final String userId;

    public PlayDynamicRvAdapter(int layoutResId, String userId) {
        super(layoutResId);
        this.userId = userId;
    }

    @Override
    protected void convert(BaseViewHolder holder, DynamicVideoBean item) {
        JzvdStdTikTok player = holder.getView(R.id.video_view);
        String videoUrl = App.getProxy(getContext()).getProxyUrl(item.getUrlPrefix() + item.getDynamicUrl());
        player.setUp(videoUrl, "", Jzvd.SCREEN_NORMAL);
        Glide.with(getContext()).load(item.getUrlPrefix() + item.getGifUrl()).into(player.posterImageView);

        GlideUtils.loadImageView(getContext(), item.getUrlPrefix() + item.getHeadShot(), (ImageView) holder.getView(R.id.civ_head));
        TextView name = holder.getViewOrNull(R.id.tv_name);
        if (name != null) {
            name.setText("@" + item.getUserName());
        }
        TextView desc = holder.getViewOrNull(R.id.tv_desc);
        if (desc != null) {
            desc.setText(item.getContent());
        }

        View product = holder.getView(R.id.rl_product);
        if (!TextUtil.isEmpty(item.getProductID()) && !App.isSubmit()) {
            product.setVisibility(View.VISIBLE);
            ImageView productImg = holder.getViewOrNull(R.id.civ_img);
            if (productImg != null) {
                GlideUtils.loadImageView(getContext(), item.getUrlPrefix() + item.getProductPicBg(), productImg);
            }
            TextView productName = holder.getViewOrNull(R.id.tv_product_name);
            if (productName != null) {
                productName.setText(item.getProductName());
            }
            TextView productLevel = holder.getViewOrNull(R.id.tv_product_level);
            if (productLevel != null) {
                productLevel.setText(item.getPropertyLevel());
            }
            TextView money = holder.getViewOrNull(R.id.tv_money);
            if (money != null) {
                money.setText(item.getLowPrice());
            }
        } else {
            product.setVisibility(View.GONE);
        }
        bindState(holder.itemView, item);
    }

    /**
     * Brings the marks and counts of the page at position (if on screen) in line with its data,
     * e.g. after a like, follow or comment made on another screen, without setting up the player
     * again.
     */
    public void getUpdateItem(int position) {
        if (position < 0 || position >= getData().size() || getRecyclerViewOrNull() == null) {
            return;
        }
        androidx.recyclerview.widget.RecyclerView.ViewHolder holder =
                getRecyclerViewOrNull().findViewHolderForLayoutPosition(position);
        if (holder != null) {
            bindState(holder.itemView, getData().get(position));
        }
    }

    private void bindState(View row, DynamicVideoBean item) {
        ImageView love = row.findViewById(R.id.iv_love);
        love.setImageResource("0".equals(item.getIsLike()) ? R.mipmap.icon_no_love : R.mipmap.icon_is_love);
        ((TextView) row.findViewById(R.id.tv_love_num)).setText(item.getLikes());
        ((TextView) row.findViewById(R.id.tv_comments_num)).setText(item.getCommentNum() + "");
        ((TextView) row.findViewById(R.id.tv_share_num)).setText(item.getForwardNumber());
        View attention = row.findViewById(R.id.iv_add_attention);
        if ("0".equals(item.getIsAttention()) && !userId.equals(item.getUserId())) {
            attention.setVisibility(View.VISIBLE);
            attention.setAlpha(1f);
            attention.setScaleX(1f);
            attention.setScaleY(1f);
            attention.setRotation(0f);
        } else {
            attention.setVisibility(View.INVISIBLE);
        }
    }
}
