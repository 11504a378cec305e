/*
 * Builds a scrollable calendar of months made of day cells, lets the user tap a start day and an
 * end day, and returns the range to the caller as "lastDate" (start) and "nowDate" (end) strings
 * in year-month-day form. initView fills monthList either with the thirteen months ending at the
 * current month or with the months from the date in the "time" extra up to now. It then has initRv
 * bind that list to MonthRvAdapter and initEvent wire the query and reset buttons. onMonthClick is
 * the adapter's callback; it moves the selection through start, end and restart states by
 * rewriting cell types and notifying the changed months. The fields lastMonthSelect,
 * lastDateSelect, selectComplete, selectMonth and selectDate carry that state between taps.
 */
package com.dd373.game.personcenter.guild;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dd373.game.R;
import com.dd373.game.adapter.MonthRvAdapter;
import com.dd373.game.base.BaseActivity;
import com.dd373.game.bean.DateEntity;
import com.dd373.game.bean.MonthEntity;
import com.dd373.game.click.NoDoubleClickListener;
import com.dd373.game.utils.SystemUtil;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.utils.ICommonToast;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class SelectTimeActivity extends BaseActivity implements MonthRvAdapter.OnMonthChildClickListener {

    RecyclerView rvCalendar;
    TextView tvQuery;
    private List<MonthEntity> monthList = new ArrayList<>();
    private Calendar calendar;
    /**
     * Today's day of the month; it is put back in place of 77 whenever a cell is read back into a
     * date string.
     */
    private int day;
    private int nowDay;
    private int year;
    private int month;
    private MonthRvAdapter adapter;
    /**
     * Start of the chosen range, built when a start cell is tapped and returned as "lastDate".
     */
    private String lastDate;
    /**
     * End of the range; it begins as today and is overwritten when a range is completed, then
     * returned as "nowDate".
     */
    private String nowDate;
    /**
     * Month position and cell index of a start that is still waiting for its end; -1 in both means
     * none is pending, and both go back to -1 once a range completes.
     */
    private int lastDateSelect = -1;
    private int lastMonthSelect = -1;
    /**
     * Month positions whose cells the current range changed, walked later to clear that range.
     */
    private List<Integer> selectMonth = new ArrayList<>();
    /**
     * Only its size matters: one entry is added per cell that joins the range, and that count is
     * checked against the 62-day limit.
     */
    private List<Integer> selectDate = new ArrayList<>();
    /**
     * True once an end day has been chosen, so the next tap starts a new range.
     */
    private boolean selectComplete;
    private MonthEntity monthEntity1;
    private String time;
    /**
     * 0-based month (Calendar.MONTH) and day of the month of the date parsed from "time".
     */
    private int startMonth;
    private int startDay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_time;
    }

    @Override
    public void initView() {
        // SystemUtil.showYearData(time) picks the mode; in month mode the same string must parse
        // with the pattern used below.
        time = getIntent().getStringExtra("time");
        setToolBarTitle("选择日期");
        setToolSubBarTitle("重置");
        rvCalendar = findViewById(R.id.rv_calendar);
        tvQuery = findViewById(R.id.tv_query);
        calendar = Calendar.getInstance();
        int nowYear = calendar.get(Calendar.YEAR);
        int nowmonth = calendar.get(Calendar.MONTH) + 1;
        day = calendar.get(Calendar.DATE);
        // Month and day are not zero-padded, so the sixth month's fifth day ends in "-6-5".
        nowDate = nowYear + "-" + nowmonth + "-" + day;
        nowDay = day;
        if (SystemUtil.showYearData(time)) {
            //年份
            calendar.set(nowYear - 1, nowmonth - 1, 1);  //一年前当月的第一天
            // Thirteen passes cover the same month last year through the current month; if today
            // falls in month 6, the list runs from month 6 of last year to month 6 of this year.
            for (int i = 0; i < 13; i++) {
                List<DateEntity> list = new ArrayList<>();
                MonthEntity monthEntity = new MonthEntity();
                int maxDate = calendar.getActualMaximum(Calendar.DATE);  //月份天数
                int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);  //星期几
                year = calendar.get(Calendar.YEAR);  //年
                month = calendar.get(Calendar.MONTH) + 1;  //月
                monthEntity.setTitle(year + "年" + month + "月");
                monthEntity.setMouth(month);
                monthEntity.setYear(year);
                // Calendar.SUNDAY is 1, so dayOfWeek - 1 type-1 filler cells push day 1 under its
                // weekday column; a month starting on Wednesday (4) gets 3 fillers, and a day's
                // list index is fillers + day - 1.
                for (int j = 0; j < dayOfWeek - 1; j++) {
                    DateEntity dateEntity = new DateEntity();
                    dateEntity.setType(1);
                    list.add(dateEntity);
                }
                for (int k = 1; k <= maxDate; k++) {
                    DateEntity dateEntity = new DateEntity();
                    // Only the current month holds days after today; those get type 4 and every
                    // other day gets type 0.
                    if (nowYear == year && nowmonth == month) {
                        if (k <= nowDay) {
                            dateEntity.setType(0);
                        } else {
                            dateEntity.setType(4);
                        }
                    } else {
                        dateEntity.setType(0);
                    }
                    // Today's cell stores 77 instead of its day number, and onMonthClick swaps 77
                    // back to day when it builds date strings.
                    if (nowYear == year && nowmonth == month && nowDay == k)
                        dateEntity.setDate(77);
                    else
                        dateEntity.setDate(k);
                    dateEntity.setParentPos(i);
                    list.add(dateEntity);
                }
                monthEntity.setList(list);
                monthList.add(monthEntity);
                // The calendar was set to day 1, so adding a month lands on the first of the next
                // month for the next pass.
                calendar.add(Calendar.MONTH, +1);
            }
        } else {
            //月
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            try {
                // A parse failure is only printed, which leaves monthList empty.
                Date parse = formatter.parse(time);
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(parse);
                int startYear = calendar.get(Calendar.YEAR);
                // startMonth is 0-based, hence the startMonth + 1 comparisons against the 1-based
                // month below.
                startMonth = calendar.get(Calendar.MONTH);
                startDay = calendar.get(Calendar.DATE);
                calendar.set(startYear, startMonth, 1);
                int monthSize = 0;
                // monthSize counts months from start to now inclusive: start index 2 in the
                // current year with nowmonth 6 gives 6 - 2 = 4 months (3 to 6); start index 10 in
                // another year gives 12 - 10 + 6 = 8 months (11, 12, then 1 to 6).
                if (startYear == nowYear) {
                    monthSize = nowmonth - startMonth;
                } else {
                    monthSize = (12 - startMonth) + nowmonth;
                }
                for (int i = 0; i < monthSize; i++) {
                    List<DateEntity> list = new ArrayList<>();
                    MonthEntity monthEntity = new MonthEntity();
                    int maxDate = calendar.getActualMaximum(Calendar.DATE);  //月份天数
                    int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);  //星期几
                    year = calendar.get(Calendar.YEAR);  //年
                    month = calendar.get(Calendar.MONTH) + 1;  //月
                    monthEntity.setTitle(year + "年" + month + "月");
                    monthEntity.setMouth(month);
                    monthEntity.setYear(year);
                    for (int j = 0; j < dayOfWeek - 1; j++) {
                        DateEntity dateEntity = new DateEntity();
                        dateEntity.setType(1);
                        list.add(dateEntity);
                    }
                    for (int k = 1; k <= maxDate; k++) {
                        DateEntity dateEntity = new DateEntity();
                        dateEntity.setType(0);
                        // When the start month is also the current month, only days from startDay
                        // through today stay 0 and the rest become 4.
                        if (nowYear == year && nowmonth == month && month == (startMonth + 1)) {
                            if (k <= nowDay && k >= startDay) {
                                dateEntity.setType(0);
                            } else {
                                dateEntity.setType(4);
                            }
                        } else {
                            // Otherwise the current month marks days after today as 4 and the
                            // start month marks days before startDay as 4; other months keep type
                            // 0.
                            if (nowYear == year && nowmonth == month) {
                                if (k <= nowDay) {
                                    dateEntity.setType(0);
                                } else {
                                    dateEntity.setType(4);
                                }
                            }
                            if (startYear == year && (startMonth + 1) == month) {
                                if (k >= startDay) {
                                    dateEntity.setType(0);
                                } else {
                                    dateEntity.setType(4);
                                }
                            }
                        }
                        if (nowYear == year && nowmonth == month && nowDay == k)
                            dateEntity.setDate(77);
                        else
                            dateEntity.setDate(k);
                        dateEntity.setParentPos(i);
                        list.add(dateEntity);
                    }
                    monthEntity.setList(list);
                    monthList.add(monthEntity);
                    calendar.add(Calendar.MONTH, +1);
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }

        }
        // Both run after monthList is complete, because the adapter is created over that list.
        initRv();
        initEvent();
    }

    private void initEvent() {
        tvQuery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A non-empty selectDate means at least one day was tapped, so the built strings
                // are returned; otherwise today is returned as both start and end.
                if (selectDate.size() > 0) {
                    Intent intent = getIntent();
                    intent.putExtra("lastDate", lastDate);
                    intent.putExtra("nowDate", nowDate);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    Intent intent = getIntent();
                    intent.putExtra("lastDate", nowDate);
                    intent.putExtra("nowDate", nowDate);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
        // Reset clears range marks (types 5, 6 and 7) in the touched months and puts a pending
        // start back to 0. It then returns today as both dates and closes the screen, so reset
        // also exits.
        getSubTitle().setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                selectDate.clear();
                if (selectComplete) {
                    for (int i = 0, size = selectMonth.size(); i < size; i++) {
                        List<DateEntity> list = monthList.get(selectMonth.get(i)).getList();
                        for (int j = 0, size1 = list.size(); j < size1; j++) {
                            DateEntity dateEntity = list.get(j);
                            if (dateEntity.getType() == 5 || dateEntity.getType() == 6 || dateEntity.getType() == 7)
                                dateEntity.setType(0);
                        }
                        adapter.notifyItemChanged(selectMonth.get(i));
                    }
                    selectMonth.clear();
                }
                // A start with no end yet is not in selectMonth, so its cell is reverted here by
                // its stored indexes.
                if (lastDateSelect != -1 && lastMonthSelect != -1) {
                    DateEntity dateEntity = monthList.get(lastMonthSelect).getList().get(lastDateSelect);
                    dateEntity.setType(0);
                    adapter.notifyItemChanged(lastMonthSelect);
                }
                selectMonth.clear();
                lastDateSelect = -1;
                lastMonthSelect = -1;
                selectComplete = false;
                adapter.notifyDataSetChanged();
                tvQuery.setEnabled(false);
                tvQuery.setBackground(getResources().getDrawable(R.drawable.shape_bg_33e33c64_25));
                calendar = Calendar.getInstance();
                int nowYear = calendar.get(Calendar.YEAR);
                int nowmonth = calendar.get(Calendar.MONTH) + 1;
                day = calendar.get(Calendar.DATE);
                nowDate = nowYear + "-" + nowmonth + "-" + day;
                Intent intent = getIntent();
                intent.putExtra("lastDate", nowDate);
                intent.putExtra("nowDate", nowDate);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    private void initRv() {

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // Stacking from the end and scrolling to the last item with an Integer.MIN_VALUE offset
        // open the list on the newest month at the bottom.
        linearLayoutManager.setStackFromEnd(true);
        rvCalendar.setLayoutManager(linearLayoutManager);
        adapter = new MonthRvAdapter(R.layout.item_ledger_mouth, monthList);
        adapter.setChildClickListener(this);
        rvCalendar.setAdapter(adapter);
        linearLayoutManager.scrollToPositionWithOffset(adapter.getItemCount() - 1, Integer.MIN_VALUE);

    }

    /**
     * position indexes monthList and date indexes that month's cell list, fillers included. The
     * first branch ends a one-day range, the second starts a fresh range, and the last either
     * completes the range or moves its start.
     */
    @Override
    public void onMonthClick(int position, int date) {
        // Tapping the pending start again gives a one-day range: the cell becomes type 3 and
        // nowDate gets that day, while lastDate keeps the value set by the first tap.
        if (position == lastMonthSelect && date == lastDateSelect) {
            MonthEntity monthEntity = monthList.get(position);
            List<DateEntity> list = monthEntity.getList();
            DateEntity dateEntity = list.get(date);
            dateEntity.setType(3);
            selectDate.add(1);
            adapter.notifyItemChanged(lastMonthSelect);
            MonthEntity monthEntity1 = monthList.get(lastMonthSelect);
            int dateNumber2;
            if (monthEntity1.getList().get(date).getDate() == 77) {
                dateNumber2 = day;
            } else {
                dateNumber2 = monthEntity1.getList().get(date).getDate();
            }
            nowDate = monthEntity1.getYear() + "-" + monthEntity1.getMouth() + "-" + dateNumber2;
            selectMonth.add(position);
            selectComplete = true;
            lastMonthSelect = -1;
            lastDateSelect = -1;
        } else if ((lastMonthSelect == -1 && lastDateSelect == -1) || selectComplete) {//未开始时间选择或者重新选择新的时间
            // Clearing a finished range also resets type 3, so a one-day range is removed too.
            if (selectComplete) {
                //清空之前的选择
                selectDate.clear();
                for (int i = 0, size = selectMonth.size(); i < size; i++) {
                    List<DateEntity> list = monthList.get(selectMonth.get(i)).getList();
                    for (int j = 0, size1 = list.size(); j < size1; j++) {
                        DateEntity dateEntity = list.get(j);
                        if (dateEntity.getType() == 5 || dateEntity.getType() == 6 || dateEntity.getType() == 7 || dateEntity.getType() == 3)
                            dateEntity.setType(0);
                    }
                    adapter.notifyItemChanged(selectMonth.get(i));
                }
                selectMonth.clear();
            }
            selectComplete = false;
            MonthEntity monthEntity = monthList.get(position);
            List<DateEntity> list = monthEntity.getList();
            DateEntity dateEntity = list.get(date);
            // The start cell is type 7; the end of the range is set by a later tap.
            dateEntity.setType(7);
            lastMonthSelect = position;
            lastDateSelect = date;
            selectDate.add(1);
            MonthEntity monthEntity1 = monthList.get(lastMonthSelect);
            int dateNumber2;
            if (monthEntity1.getList().get(date).getDate() == 77) {
                dateNumber2 = day;
            } else {
                dateNumber2 = monthEntity1.getList().get(date).getDate();
            }
            lastDate = monthEntity1.getYear() + "-" + monthEntity1.getMouth() + "-" + dateNumber2;
            adapter.notifyItemChanged(lastMonthSelect);
            ICommonToast.show("请选择结束时间");
        } else {
            // An end is accepted only if it comes after the start, either as a later cell in the
            // same month or as any cell in a later month.
            boolean isSelect = (lastMonthSelect != -1) && ((lastMonthSelect == position && date > lastDateSelect) || position > lastMonthSelect) && !selectComplete;
            if (isSelect) {
                //可以选择
                MonthEntity monthEntity = monthList.get(position);
                List<DateEntity> list = monthEntity.getList();
                DateEntity dateEntity = list.get(date);
                dateEntity.setType(6);
                selectDate.add(1);
                // Same month: cells strictly between start and end become type 5; start index 10
                // and end index 14 mark 11 to 13, adding 3 to the count, which with the start and
                // end gives 5.
                if (position - lastMonthSelect == 0) {
                    for (int i = 1; i < (date - lastDateSelect); i++) {
                        DateEntity dateEntity1 = monthList.get(position).getList().get(lastDateSelect + i);
                        dateEntity1.setType(5);
                        selectDate.add(1);
                    }
                    adapter.notifyItemChanged(lastMonthSelect);
                    selectMonth.add(position);
                } else {
                    // Across months, type 5 goes to the cells after the start in its month, to
                    // every non-filler cell of the months in between, and to the non-filler cells
                    // before the end in its month.
                    for (int i = 1; i < (monthList.get(lastMonthSelect).getList().size() - lastDateSelect); i++) {
                        DateEntity dateEntity1 = monthList.get(lastMonthSelect).getList().get(lastDateSelect + i);
                        dateEntity1.setType(5);
                        selectDate.add(1);
                    }
                    adapter.notifyItemChanged(lastMonthSelect);
                    selectMonth.add(lastMonthSelect);
                    for (int k = 1; k < (position - lastMonthSelect); k++) {
                        List<DateEntity> monthEntityList = monthList.get(lastMonthSelect + k).getList();
                        for (int j = 0, size = monthEntityList.size(); j < size; j++) {
                            if (monthEntityList.get(j).getType() != 1) {
                                monthEntityList.get(j).setType(5);
                                selectDate.add(1);
                            }
                        }
                        adapter.notifyItemChanged(lastMonthSelect + k);
                        selectMonth.add(lastMonthSelect + k);
                    }
                    for (int i = 0; i < date; i++) {
                        DateEntity dateEntity1 = monthList.get(position).getList().get(i);
                        if (dateEntity1.getType() != 1) {
                            dateEntity1.setType(5);
                            selectDate.add(1);
                        }
                    }
                    adapter.notifyItemChanged(position);
                    selectMonth.add(position);
                }
                // lastDate is rebuilt from the start cell here, before the pending indexes are
                // reset to -1 below.
                MonthEntity monthEntity1 = monthList.get(lastMonthSelect);
                int dateNumber2;
                if (monthEntity1.getList().get(lastDateSelect).getDate() == 77) {
                    dateNumber2 = day;
                } else {
                    dateNumber2 = monthEntity1.getList().get(lastDateSelect).getDate();
                }
                lastDate = monthEntity1.getYear() + "-" + monthEntity1.getMouth() + "-" + dateNumber2;
                MonthEntity monthEntity2 = monthList.get(position);
                int dateNumber1;
                if (monthEntity2.getList().get(date).getDate() == 77) {
                    dateNumber1 = day;
                } else {
                    dateNumber1 = monthEntity2.getList().get(date).getDate();
                }
                nowDate = monthEntity2.getYear() + "-" + monthEntity2.getMouth() + "-" + dateNumber1;
                // The indexes are cleared only after both strings are built, because the lines
                // above read them.
                selectComplete = true;
                lastMonthSelect = -1;
                lastDateSelect = -1;
            } else {
                //重新选择开始日期
                selectDate.clear();
                MonthEntity monthEntity = monthList.get(lastMonthSelect);
                List<DateEntity> list2 = monthEntity.getList();
                DateEntity dateEntity = list2.get(lastDateSelect);
                dateEntity.setType(0);


                MonthEntity monthEntity1 = monthList.get(position);
                List<DateEntity> list = monthEntity1.getList();
                DateEntity dateEntity1 = list.get(date);
                dateEntity1.setType(7);
                lastMonthSelect = position;
                lastDateSelect = date;
                selectDate.add(1);
                MonthEntity monthEntity2 = monthList.get(lastMonthSelect);
                int dateNumber4;
                if (monthEntity2.getList().get(date).getDate() == 77) {
                    dateNumber4 = day;
                } else {
                    dateNumber4 = monthEntity2.getList().get(date).getDate();
                }
                lastDate = monthEntity2.getYear() + "-" + monthEntity2.getMouth() + "-" + dateNumber4;
                adapter.notifyItemChanged(lastMonthSelect);
                ICommonToast.show("请选择结束时间");
            }
        }
        // A count over 62 disables the query button even for a finished range; otherwise the
        // button is enabled only once a range is complete.
        if (selectDate.size() > 62) {
            tvQuery.setEnabled(false);
            tvQuery.setBackground(getResources().getDrawable(R.drawable.shape_bg_33e33c64_25));
            ICommonToast.show("最多可以选择62天");
        } else {
            if (selectComplete) {
                tvQuery.setEnabled(true);
                tvQuery.setBackground(getResources().getDrawable(R.drawable.shape_bg_e33c64_25));
            } else {
                tvQuery.setEnabled(false);
                tvQuery.setBackground(getResources().getDrawable(R.drawable.shape_bg_33e33c64_25));
            }

        }
    }
}
