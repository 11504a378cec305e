/*
 * Binds a ranked contribution list. Each row shows an avatar, the formatted cost, the name and a
 * colored level pill. The row's position then sets its rank number, and the first three rows also
 * get medal backgrounds. The static setLevel and dpToPx helpers build the level pill and can also
 * be called without an adapter instance.
 */
package com.dd373.game.audioroom.adpter;

import android.content.res.Resources;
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
import com.netease.nim.uikit.bean.ContributionBean;
import com.netease.nim.uikit.utils.GlideUtils;

import java.util.List;

public class ContributionAdapter extends BaseQuickAdapter<ContributionBean, BaseViewHolder> {

    /**
     * Rank of the row being bound, taken from its position in the data list on each convert call.
     */
    int pos = 0;

    public ContributionAdapter(int layoutResId, List<ContributionBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ContributionBean item) {
        ContributionBean gifttop = item;
        // The avatar URL is the bean's urlPrefix followed directly by its headshot path.
        GlideUtils.loadImageView(getContext(), gifttop.getUrlPrefix() + gifttop.getHeadshot(), (ImageView) helper.getView(R.id.image));
        helper.setText(R.id.tv_shuijing, SystemUtil.getCostNum(gifttop.getCostnum()));
        helper.setText(R.id.name, gifttop.getUsername() + "");

        setLevel((TextView) helper.getView(R.id.level), String.valueOf(gifttop.getLevel()), gifttop.getLevelColor());

        helper.getView(R.id.img).setBackgroundResource(R.mipmap.shui_jing);
        // Rows after the first three hide the medal view and show their number, so the fourth
        // row shows "4".
        pos = helper.getAdapterPosition() - getHeaderLayoutCount();
        if (pos > 2) {
            pos += 1;
            helper.getView(R.id.list).setVisibility(View.INVISIBLE);
            helper.setText(R.id.tv_num, pos + "");
        } else {
            // Indexes 0, 1 and 2 become ranks 1, 2 and 3 and get the one, two and three medals. A
            // NO_POSITION (-1) adapter position becomes 0 here and reaches the last branch, which
            // hides the medal.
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
        // An empty level leaves the view untouched. An empty color falls back to "#AC33C1", while
        // any other color must be in a form Color.parseColor accepts or it throws. The pill gets a
        // 15dp corner radius.
        if (TextUtils.isEmpty(mLevel)) {
            return;
        }
        if (TextUtils.isEmpty(levelColor)) {
            levelColor = "#AC33C1";
        }
        int dpToPx = dpToPx(15);
        int parseColor = Color.parseColor(levelColor);
        GradientDrawable myGrad = new GradientDrawable();
        myGrad.setColor(parseColor);
        myGrad.setCornerRadius(dpToPx);
        mTextLevel.setBackground(myGrad);
        mTextLevel.setText("LV." + mLevel);
    }

    //dp值转px值
    public static int dpToPx(int n) {
        // Uses the system display density, so no Context is needed. Adding 0.5 before truncating
        // rounds positive values to the nearest pixel: at density 2.75, 15dp gives 41.25 + 0.5 =
        // 41.75, which becomes 41.
        float f = Resources.getSystem().getDisplayMetrics().density * n + 0.5f;
        return (int) f;
    }
}
