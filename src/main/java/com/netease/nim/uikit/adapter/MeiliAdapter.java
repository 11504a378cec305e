/*
 * Binds charm-ranking rows for a BaseQuickAdapter list: avatar, charm count, username, a colored
 * level tag and a rank number, with badge images for the top three. convert derives the rank from
 * the holder's adapter position minus header rows, and setLevel picks the tag background from the
 * numeric level.
 */
package com.netease.nim.uikit.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.bean.MeiliBean;
import com.netease.nim.uikit.utils.GlideUtils;

import java.util.List;

public class MeiliAdapter extends BaseQuickAdapter<MeiliBean, BaseViewHolder> {

    public MeiliAdapter(int layoutResId, @Nullable List<MeiliBean> data) {
        super(layoutResId, data);
    }

    /**
     * Holds the zero-based data position of the row being bound, so the rank shown follows
     * adapter position.
     */
    int pos = 0;

    @Override
    protected void convert(BaseViewHolder helper, final MeiliBean item) {

        // The avatar URL is the prefix joined directly to the headshot path, with no separator
        // added.
        GlideUtils.loadImageView(mContext, item.getUrlPrefix()+item.getHeadshot(), (ImageView) helper.getView(R.id.image));
        helper.setText(R.id.tv_shuijing, item.getCharm()+"");
        helper.setText(R.id.name, item.getUsername()+"");
        setLevel((TextView) helper.getView(R.id.level), String.valueOf(item.getLevel()));
        helper.getView(R.id.img).setBackgroundResource(R.mipmap.meili);
        // Only the first three rows get a rank badge: one, two and three for pos 1 to 3.
        pos = helper.getAdapterPosition() - getHeaderLayoutCount();
        // Example: adapter position 5 with one header gives pos 4, so the row shows 5 and hides
        // the badge; position 1 with one header gives pos 0, shown as 1 with the first badge.
        if (pos > 2) {
            pos++;
            helper.getView(R.id.list).setVisibility(View.INVISIBLE);
            helper.setText(R.id.tv_num, pos + "");
        } else {
            pos++;
            helper.setVisible(R.id.tv_num, true);
            helper.setText(R.id.tv_num, pos + "");
            helper.getAdapterPosition();
            if (pos == 1) {
                helper.setVisible(R.id.list, true);
                helper.getView(R.id.list).setBackgroundResource(R.mipmap.one);
            } else if (pos == 2) {
                helper.setVisible(R.id.list, true);
                helper.getView(R.id.list).setBackgroundResource(R.mipmap.two);
            } else if (pos == 3) {
                helper.setVisible(R.id.list, true);
                helper.getView(R.id.list).setBackgroundResource(R.mipmap.three);
            }else{
                helper.getView(R.id.list).setVisibility(View.INVISIBLE);
            }
        }

    }

    /**
     * Shows the level as LV. plus the given text and picks one of three backgrounds: up to 10
     * (zero and negatives included), 11 to 20, or above 20; for example, 15 gets the middle one.
     * Null or empty text returns with the view untouched, and non-integer text makes parseInt
     * throw NumberFormatException after the text is already set.
     */
    public static void setLevel(TextView tv_content, String level) {
        if (TextUtils.isEmpty(level)) {
            return;
        }
        tv_content.setText("LV." + level);
        int i = Integer.parseInt(level);

        if (i <= 10) {
            //  数不大于 10 时
            tv_content.setBackgroundResource(R.drawable.shape_rect_bg_43cf7c_pad_10_hei_30_cor_30);
        } else if (i >= 11 && i <= 20) {
            //数在 11~20 时
            tv_content.setBackgroundResource(R.drawable.shape_rect_bg_ff8d1a_pad_10_hei_30_cor_30);
        } else {
            //数大于 20 时
            tv_content.setBackgroundResource(R.drawable.shape_rect_bg_ac33c1_padding_10_hei_30_cor_30);
        }
    }
}
