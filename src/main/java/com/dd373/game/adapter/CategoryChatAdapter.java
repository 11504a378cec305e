/*
 * Renders chat categories as tabs whose checked state comes from each item, so the selection lives
 * in the data rather than in the adapter.
 */
package com.dd373.game.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dd373.game.R;
import com.dd373.game.bean.Category;

import java.util.List;

public class CategoryChatAdapter extends BaseQuickAdapter<Category, BaseViewHolder> {
    public CategoryChatAdapter(int layoutResId, @Nullable List<Category> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Category item) {
        View v_select = helper.getView(R.id.v_select);
        TextView tv_category = helper.getView(R.id.category);
        tv_category.setText(item.getName());
        // Checked tabs show the indicator, accent color and 15sp text. Other tabs hide the
        // indicator with INVISIBLE, which keeps its space, and use color_333333 at 14sp.
        if (item.isChecked()){
            v_select.setVisibility(View.VISIBLE);
            tv_category.setTextColor(getContext().getResources().getColor(R.color.color_E33C64));
            tv_category.setTextSize(15);
        }else {
            v_select.setVisibility(View.INVISIBLE);
            tv_category.setTextColor(getContext().getResources().getColor(R.color.color_333333));
            tv_category.setTextSize(14);
        }

    }
}
