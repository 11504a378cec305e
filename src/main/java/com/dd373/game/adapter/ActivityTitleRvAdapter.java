/*
 * Shows activity titles as tabs. The tab at mPosition gets accent text and a white rounded
 * background, and the others get white text with no background.
 */
package com.dd373.game.adapter;

import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dd373.game.R;
import com.dd373.game.bean.ActivityTitleBean;

import java.util.List;

public class ActivityTitleRvAdapter extends BaseQuickAdapter<ActivityTitleBean, BaseViewHolder> {

    /**
     * Starts at 0, so the first tab is highlighted before any selection is made.
     */
    private int mPosition = 0;

    public ActivityTitleRvAdapter(int layoutResId, @Nullable List<ActivityTitleBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ActivityTitleBean item) {
        TextView tv_title = helper.getView(R.id.tv_title);
        tv_title.setText(item.getName());
        if (helper.getPosition() == mPosition){
            tv_title.setTextColor(getContext().getResources().getColor(R.color.color_E33C64));
            tv_title.setBackgroundResource(R.drawable.shape_conner_bg_ffffff_15);
        }else {
            tv_title.setTextColor(getContext().getResources().getColor(R.color.white));
            // Color and background are reset explicitly because a recycled view may still carry
            // the highlight.
            tv_title.setBackground(null);
        }
    }

    /**
     * Rebinds everything so that both the old and the new tab restyle.
     */
    public void setPosition(int mPosition){
        this.mPosition = mPosition;
        notifyDataSetChanged();
    }
}
