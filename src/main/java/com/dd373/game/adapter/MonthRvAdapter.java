/*
 * Renders a calendar of months: each MonthEntity row shows its title above a nested seven-column
 * grid of its days, driven by a DateAdapter. Day clicks in the nested grid are passed up through
 * the one OnMonthChildClickListener, with both the month row position and the day position.
 * Callers set the listener through setChildClickListener and look up the day in their own data.
 */
package com.dd373.game.adapter;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dd373.game.R;
import com.dd373.game.bean.MonthEntity;

import java.util.List;

public class MonthRvAdapter extends BaseQuickAdapter<MonthEntity, BaseViewHolder> {
    /**
     * Held per instance, so each MonthRvAdapter keeps its own listener and lets it go together
     * with the adapter.
     */
    private OnMonthChildClickListener childClickListener;

    public MonthRvAdapter(int layoutResId, @Nullable List<MonthEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, MonthEntity item) {
        // Seven columns, one per weekday. Turning off vertical scrolling means the inner grid
        // never scrolls on its own, and vertical drags go to the outer list.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 7) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        helper.setText(R.id.tv_cal_title, item.getTitle());
        RecyclerView rvCal = helper.getView(R.id.rv_cal);
        rvCal.setLayoutManager(gridLayoutManager);
        // A new layout manager and DateAdapter are built on every bind, so a recycled row always
        // shows the days of the month bound to it.
        DateAdapter dateAdapter = new DateAdapter(R.layout.item_cal_date, item.getList());
        rvCal.setAdapter(dateAdapter);

        //点击日期的事件
        dateAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Both the listener and helper.getPosition() are read when the click happens, not
                // at bind time. A listener set later still reaches rows bound earlier, and the
                // month index is the row's current position.
                if (childClickListener != null) {
                    childClickListener.onMonthClick(helper.getPosition(), position);
                }
            }
        });

    }

    /**
     * 设置日期点击监听
     */
    public void setChildClickListener(OnMonthChildClickListener childClickListener) {
        this.childClickListener = childClickListener;
    }


    /**
     * monthIndex is the outer row position, and dateIndex is the day's position in that month's
     * list.
     */
    public interface OnMonthChildClickListener {
        void onMonthClick(int monthIndex, int dateIndex);
    }
}
