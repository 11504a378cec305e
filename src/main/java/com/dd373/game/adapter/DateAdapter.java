/*
 * Renders one calendar day cell per DateEntity, choosing text, colors, background and clickability
 * from the entity's type code. Type 1 is a blank placeholder, 0 a normal day, 3 and 8 a selected
 * day, and 4 a day that cannot be picked. Type 5 is a day inside a range, 6 and 7 are the range's
 * end and start, and a date value of 77 stands for today. Each branch sets the background
 * explicitly because cells are recycled and could keep another day's look.
 */
package com.dd373.game.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dd373.game.R;
import com.dd373.game.bean.DateEntity;

import java.util.Calendar;
import java.util.List;

public class DateAdapter extends BaseQuickAdapter<DateEntity, BaseViewHolder> {
    public DateAdapter(int layoutResId, List<DateEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, DateEntity item) {
        final TextView tvDate = holder.getView(R.id.tv_date);
        final TextView tvDesc = holder.getView(R.id.tv_desc);
        //对于存在占位符的item，只显示空字符串就可以了。
        if (item.getType() == 1) {
            // Placeholders return early with empty texts, no background and no clicks, so none of
            // the type-specific styling below reaches them.
            tvDate.setText("");
            tvDesc.setText("");
            holder.itemView.setClickable(false);
            holder.itemView.setBackground(null);
            return;
        }
        // Any type that gets past the placeholder check starts out clickable; only the type 4
        // branch turns that off again.
        holder.itemView.setClickable(true);
        //正常的
        if (item.getType() == 0){
            holder.itemView.setClickable(true);
            // For a normal day equal to 77, the cell shows the device's current day of month, for
            // example 15, with "今天" beneath it and the today background, instead of the literal
            // 77.
            if (item.getDate() == 77){
                tvDesc.setVisibility(View.VISIBLE);
                tvDesc.setText("今天");

                //某一天为77时，表示为今日。所以展示日历的时候，将其改为正常的日期：即日期为几
                Calendar calendar = Calendar.getInstance();
                int today = calendar.get(Calendar.DAY_OF_MONTH);
                tvDate.setText(String.valueOf(today));
                holder.itemView.setBackgroundResource(R.drawable.state_today_selected);
            }else{
                tvDate.setText(String.valueOf(item.getDate()));
                tvDesc.setVisibility(View.GONE);
                holder.itemView.setBackground(null);

            }
            tvDate.setTextColor(ContextCompat.getColor(getContext(),R.color.color_333333));
        }

        //已选择的
        else if (item.getType() == 3) {
            // Outside the normal branch, a 77 date prints "今天" in place of the number rather than
            // in the description line.
            tvDate.setText(item.getDate() == 77 ? "今天" : String.valueOf(item.getDate()));
            tvDate.setTextColor(ContextCompat.getColor(getContext(),R.color.white));
            holder.itemView.setBackgroundResource(R.drawable.state_selected);
            tvDesc.setVisibility(View.GONE);
        }

        //不可选的日期
        else if (item.getType() == 4) {
            // Types 1 and 4 are not clickable; every other type is.
            holder.itemView.setClickable(false);
            holder.itemView.setBackground(null);
            tvDate.setTextColor(ContextCompat.getColor(getContext(),R.color.color_999999));
            tvDate.setText(item.getDate() == 77 ? "今天" : String.valueOf(item.getDate()));
            tvDesc.setVisibility(View.GONE);
        }

        //在开始和结束日期之间的
        else if (item.getType() == 5) {
            tvDate.setText(item.getDate() == 77 ? "今天" : String.valueOf(item.getDate()));
            tvDate.setTextColor(ContextCompat.getColor(getContext(),R.color.color_333333));
            //行首和行尾使用不同的背景
            if (holder.getPosition() % 7 == 0) {
                // Position % 7 gives the column in a seven-per-row grid. Position 14 gives 0 and
                // uses the row-start piece, position 13 gives 6 and uses the row-end piece, and
                // the others use the middle piece, so a range's highlight joins up across each
                // row.
                holder.itemView.setBackgroundResource(R.drawable.state_start_middle_range);
            }else if (holder.getPosition() % 7 == 6) {
                holder.itemView.setBackgroundResource(R.drawable.state_end_middle_range);
            }else {
                holder.itemView.setBackgroundResource(R.drawable.state_middle_range);
            }
            tvDesc.setVisibility(View.GONE);
        }

        //日期范围结束点
        else if (item.getType() == 6) {
            tvDesc.setVisibility(View.VISIBLE);
            tvDate.setText(item.getDate() == 77 ? "今天" : String.valueOf(item.getDate()));
            tvDesc.setText("结束");

            // The range end cell draws both texts in white over the end-selected background; the
            // start cell below does the same with "开始".
            tvDate.setTextColor(ContextCompat.getColor(getContext(),R.color.white));
            tvDesc.setTextColor(ContextCompat.getColor(getContext(),R.color.white));

            holder.itemView.setBackgroundResource(R.drawable.state_end_selected);
        }

        //日期范围开始点
        else if (item.getType() == 7) {
            tvDesc.setVisibility(View.VISIBLE);
            tvDate.setText(item.getDate() == 77 ? "今天" : String.valueOf(item.getDate()));
            tvDesc.setText("开始");

            tvDate.setTextColor(ContextCompat.getColor(getContext(),R.color.white));
            tvDesc.setTextColor(ContextCompat.getColor(getContext(),R.color.white));

            holder.itemView.setBackgroundResource(R.drawable.state_start_selected);
        }

        else if (item.getType() == 8) {
            // Type 8 is drawn exactly like type 3: white number, selected background, no
            // description.
            tvDate.setText(item.getDate() == 77 ? "今天" : String.valueOf(item.getDate()));
            tvDate.setTextColor(ContextCompat.getColor(getContext(),R.color.white));
            holder.itemView.setBackgroundResource(R.drawable.state_selected);
            tvDesc.setVisibility(View.GONE);
        }

    }
}
