/*
 * Binds options to CheckBox rows whose checked state mirrors each item's flag, and reports
 * checkbox taps by layout position through the CheckStatus callback set with setCheckStatus.
 */
package com.dd373.game.adapter;

import android.view.View;
import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dd373.game.R;
import com.dd373.game.bean.DuoSelect;

import java.util.List;

public class DuoSelectAdapter extends BaseQuickAdapter<DuoSelect, BaseViewHolder> {
    public DuoSelectAdapter(int layoutResId, List<DuoSelect> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, DuoSelect item) {
        CheckBox checkBox = helper.getView(R.id.checkbox);
        checkBox.setText(item.getName());
        if (item.isChecked()) {
            checkBox.setChecked(true);
        } else {
            checkBox.setChecked(false);
        }
        // A tap toggles the CheckBox on screen by itself, but the item's flag is not changed here.
        // The callback must update the data and refresh, or the next bind restores the old state.
        // getLayoutPosition is read at tap time, so it gives the row's current position.
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkStatus != null) {
                    checkStatus.check(helper.getLayoutPosition());
                }
            }
        });
    }

    public CheckStatus checkStatus;

    public void setCheckStatus(CheckStatus checkStatus) {
        this.checkStatus = checkStatus;
    }

    public interface CheckStatus {
        void check(int position);
    }
}
