/*
 * Binds dynamic video entries to a load-more list as half-width cards. Each preview is sized to
 * half the usable screen width, with a height that keeps the preview's aspect ratio, and is then
 * loaded as a GIF. A row also shows the user name, plus the like count and content text when
 * present. A product strip with picture, name and starting price appears when the entry has a
 * product id and App.isSubmit() returns false.
 */
package com.dd373.game.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dd373.game.App;
import com.dd373.game.R;
import com.dd373.game.appupdate.utils.ScreenUtil;
import com.dd373.game.bean.DynamicVideoBean;
import com.dd373.game.utils.TextUtil;
import com.netease.nim.uikit.utils.GlideUtils;

import java.util.List;

public class DynamicVideoRvAdapter extends BaseQuickAdapter<DynamicVideoBean, BaseViewHolder> implements LoadMoreModule {
    public DynamicVideoRvAdapter(int layoutResId, List<DynamicVideoBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, DynamicVideoBean item) {

        LinearLayout ll_product = holder.getView(R.id.ll_product);
        ImageView iv_image = holder.getView(R.id.image);
        ImageView iv_img = holder.getView(R.id.civ_img);
        TextView iv_content = holder.getView(R.id.content);

        ViewGroup.LayoutParams layoutParams = iv_image.getLayoutParams();
        // Screen width minus three x24 gaps, halved: with a 1080px screen and x24 at 24px, (1080 -
        // 72) / 2 gives 504px per card.
        float with = (ScreenUtil.getWith(getContext()) - getContext().getResources().getDimension(R.dimen.x24) * 3) / 2;
        layoutParams.width = (int) with;

        //第一步，确定视频与控件的缩放比例
        double ratio = (with + 0.0f) / Double.valueOf(item.getPreviewWidth());

        //根据缩放比计算动画图的高度
        double sViewHeight = Double.valueOf(item.getPreviewHeight()) * ratio;

        // The height keeps the preview's proportions: a 720 by 1280 preview at 504px wide gives a
        // ratio of 0.7 and a height of 896px.
        layoutParams.height = (int) sViewHeight;

        iv_image.setLayoutParams(layoutParams);

        GlideUtils.loadGifImageView(getContext(), item.getUrlPrefix() + item.getGifUrl(), iv_image);

        holder.setText(R.id.compereName, item.getUserName());

        ImageView iv_love = holder.getView(R.id.iv_love);
        TextView tv_like = holder.getView(R.id.tv_like);
        // An empty or "0" like count hides both the heart icon and the number.
        if ("".equals(item.getLikes()) || item.getLikes().equals("0")) {
            iv_love.setVisibility(View.GONE);
            tv_like.setVisibility(View.GONE);
        } else {
            iv_love.setVisibility(View.VISIBLE);
            tv_like.setVisibility(View.VISIBLE);
            tv_like.setText(item.getLikes());

        }
        if (TextUtil.isEmpty(item.getContent())) {
            iv_content.setVisibility(View.GONE);
        } else {
            iv_content.setVisibility(View.VISIBLE);
            iv_content.setText(item.getContent());
        }

        // The product strip needs a non-empty product id and App.isSubmit() returning false;
        // otherwise it is hidden, which also clears a strip left on a recycled row.
        if (!TextUtil.isEmpty(item.getProductID()) && !App.isSubmit()) {
            ll_product.setVisibility(View.VISIBLE);
            GlideUtils.loadImageView(getContext(), item.getUrlPrefix() + item.getProductPicBg(), iv_img);
            // The low price is followed by 元起, so a price of 50 shows "50元起".
            holder.setText(R.id.tv_name, item.getProductName())
                    .setText(R.id.tv_price, item.getLowPrice() + "元起");
        } else {
            ll_product.setVisibility(View.GONE);
        }


    }
}
