/*
 * Lists discount entries, puts a check mark on the selected one and grays out entries whose enable
 * flag is not "1". The selection is kept as an id set through setSelectId, which redraws the list.
 * While the checked row is bound, convert copies that entry's face value and name into fields that
 * callers read back through getFaceValue and getName.
 */
package com.dd373.game.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dd373.game.R;
import com.dd373.game.bean.Favourable;

import java.util.List;

public class OrderSelectDiscountsAdapter extends BaseQuickAdapter<Favourable, BaseViewHolder> {

    /**
     * Empty until setSelectId is called, so no entry shows a check mark at first.
     */
    private String selectId = "";
    private String faceValue = "";
    private String name = "";

    public OrderSelectDiscountsAdapter(int layoutResId, List<Favourable> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Favourable item) {
        TextView name = helper.getView(R.id.name);
        name.setText(item.getName());
        ImageView duiGou = helper.getView(R.id.dui_gou);
        if ("1".equals(item.getIsEnable())) {
            name.setTextColor(getContext().getResources().getColor(R.color.color_333333));
            // Only enabled entries can show as selected; a disabled entry with a matching id still
            // has its check mark hidden.
            if (item.getId().equals(selectId)) {
                duiGou.setVisibility(View.VISIBLE);
                // These fields are filled during binding, so they reflect the current selection
                // only after the checked row has been bound.
                faceValue = item.getFaceValue();
                this.name = item.getName();
            } else {
                duiGou.setVisibility(View.GONE);
            }
        } else {
            duiGou.setVisibility(View.GONE);
            name.setTextColor(getContext().getResources().getColor(R.color.color_999999));
        }

    }

    public String getSelectId() {
        return selectId;
    }

    public void setSelectId(String selectId) {
        this.selectId = selectId;
        notifyDataSetChanged();
    }

    public String getFaceValue() {
        return faceValue;
    }

    public void setFaceValue(String faceValue) {
        this.faceValue = faceValue;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
