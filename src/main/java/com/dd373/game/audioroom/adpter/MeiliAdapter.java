/*
 * Binds a ranked list with the same row layout as the contribution list, but it shows the charm
 * value and the meili icon. The rank comes from the item's index within the adapter data, and only
 * ranks 1–3 get a medal background. The static setLevel builds the colored level pill and relies
 * on PeopleListAdapter.dpToPx for its corner radius.
 */
package com.dd373.game.audioroom.adpter;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dd373.game.R;
import com.dd373.game.utils.SystemUtil;
import com.netease.nim.uikit.adapter.PeopleListAdapter;
import com.netease.nim.uikit.bean.MeiliBean;
import com.netease.nim.uikit.utils.GlideUtils;

import java.util.List;

public class MeiliAdapter extends BaseQuickAdapter<MeiliBean, BaseViewHolder> {

    /**
     * Rank counter, set from the item's index in the data on each convert call and then advanced
     * to the one-based rank.
     */
    int pos = 0;


    public MeiliAdapter(int layoutResId, List<MeiliBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MeiliBean item) {
        MeiliBean gifttop = item;
        GlideUtils.loadImageView(getContext(), gifttop.getUrlPrefix() + gifttop.getHeadshot(),
                (ImageView) helper.getView(R.id.image));
        helper.setText(R.id.tv_shuijing, SystemUtil.getCostNum(gifttop.getCharm()));
        helper.setText(R.id.name, gifttop.getUsername() + "");

        setLevel((TextView) helper.getView(R.id.level), String.valueOf(gifttop.getLevel()), gifttop.getLevelColor());

        helper.getView(R.id.img).setBackgroundResource(R.mipmap.meili);
        // From the fourth item on, rows hide the medal view and show the rank number, so the fourth
        // item shows "4".
        pos = getData().indexOf(item);
        if (pos > 2) {
            pos += 1;
            helper.getView(R.id.list).setVisibility(View.INVISIBLE);
            helper.setText(R.id.tv_num, pos + "");
        } else {
            // Indexes 0, 1 and 2 become ranks 1, 2 and 3 and get the one, two and three medals.
            pos += 1;
            helper.setVisible(R.id.tv_num, true);
            helper.setText(R.id.tv_num, pos + "");

            helper.getAdapterPosition();
            if (this.pos == 1) {
                helper.setVisible(R.id.list, true);
                helper.getView(R.id.list).setBackgroundResource(R.mipmap.one);
            } else if (this.pos == 2) {
                helper.setVisible(R.id.list, true);
                helper.getView(R.id.list).setBackgroundResource(R.mipmap.two);

            } else if (this.pos == 3) {
                helper.setVisible(R.id.list, true);
                helper.getView(R.id.list).setBackgroundResource(R.mipmap.three);
            } else {
                helper.getView(R.id.list).setVisibility(View.INVISIBLE);
            }
        }

    }

    /**
     * 设置等级背景
     */
    public static void setLevel(TextView mTextLevel, String mLevel, String levelColor) {
        // An empty level leaves the view untouched, and an empty color falls back to "#AC33C1".
        // Any other color must be readable by Color.parseColor, or the call throws.
        if (TextUtils.isEmpty(mLevel)) {
            return;
        }
        if (TextUtils.isEmpty(levelColor)) {
            levelColor = "#AC33C1";
        }
        int dpToPx = PeopleListAdapter.dpToPx(15);
        int parseColor = Color.parseColor(levelColor);
        GradientDrawable myGrad = new GradientDrawable();
        myGrad.setColor(parseColor);
        myGrad.setCornerRadius(dpToPx);
        mTextLevel.setBackground(myGrad);
        mTextLevel.setText("LV." + mLevel);
    }

}
