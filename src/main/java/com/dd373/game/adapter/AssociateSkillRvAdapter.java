/*
 * Lists products by name as a single-choice list, showing the check icon only on the row at pos.
 */
package com.dd373.game.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dd373.game.R;
import com.dd373.game.bean.Product;

import java.util.List;

public class AssociateSkillRvAdapter extends BaseQuickAdapter<Product, BaseViewHolder> {

    /**
     * Index of the selected row. It defaults to the first row and has no "none" value.
     */
    private int pos = 0;

    public AssociateSkillRvAdapter(int layoutResId, @Nullable List<Product> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Product item) {
        helper.setText(R.id.tv_name,item.getProductName());
        ImageView iv_select = helper.getView(R.id.iv_select);
        if (helper.getPosition() == pos){
            iv_select.setVisibility(View.VISIBLE);
        }else {
            iv_select.setVisibility(View.GONE);
        }
    }

    public int getPos() {
        return pos;
    }

    /**
     * Redraws all rows so the previous selection loses its icon.
     */
    public void setPos(int pos) {
        this.pos = pos;
        notifyDataSetChanged();
    }
}
