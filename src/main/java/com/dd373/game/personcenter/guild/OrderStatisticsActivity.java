/*
 * Shows a paged list of per-member order statistics for a chosen date range, with header totals
 * and a sort selector. initView sets the range to today, and initBaseAdapter builds the adapter
 * with its header views. initLoad sends the range, page and sort key as request parameters, and
 * onNext parses the reply, fills the header, works out the page count and replaces or appends
 * rows. Picking a sort in the popup, or returning from the time picker, resets to page one with
 * loadMore off, so the next reply replaces the list instead of extending it.
 */
package com.dd373.game.personcenter.guild;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dd373.game.R;
import com.dd373.game.adapter.MemberOrderRvAdapter;
import com.dd373.game.base.BaseRefreshListActivity;
import com.dd373.game.bean.MemberOrderStatisticsListBean;
import com.dd373.game.click.NoDoubleClickListener;
import com.dd373.game.statelayout.StateLayout;
import com.dd373.game.utils.SystemUtil;
import com.dd373.game.weight.popwindow.GuildOrderSelectPopWindow;
import com.dd373.game.weight.popwindow.SelectGuildEnum;
import com.netease.nim.uikit.common.util.sys.TimeUtil;
import com.netease.nim.uikit.httpapi.MemberOrderStatisticsListApi;
import com.netease.nim.uikit.utils.StringUtils;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.exception.ApiException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * 成员订单统计
 * */
public class OrderStatisticsActivity extends BaseRefreshListActivity {
    private LinearLayout llTime;
    /**
     * Request code for SelectTimeActivity, matched in onActivityResult to accept only that
     * screen's result.
     */
    public static int REQUEST_SELECT_TIME = 11021;
    /**
     * Taken from the launching intent and passed on unchanged to SelectTimeActivity when the time
     * row is tapped.
     */
    private String time;
    private MemberOrderRvAdapter memberOrderRvAdapter;
    private MemberOrderStatisticsListApi api = new MemberOrderStatisticsListApi();
    /**
     * Reused across requests; initLoad rewrites all five keys each time, so no value from an
     * earlier request is left behind.
     */
    private HashMap<String, Object> map = new HashMap<>();
    /**
     * Empty until a sort option is chosen in the popup, and sent as-is in that case.
     */
    private String StatisticsSortEnum = "";
    /**
     * Both range ends hold today's date after initView, until a picker result replaces them.
     */
    private String StartTime = "";
    private String EndTime = "";
    /**
     * Backs the adapter directly, so onNext edits this same list in place and then notifies;
     * assigning a new list would leave the adapter showing the old one.
     */
    private List<MemberOrderStatisticsListBean.PageResultBean> datas = new ArrayList<>();
    private TextView tvOrderMoney;
    private TextView tvOrderRate;
    private TextView tvOrderNum;
    private TextView tvSort;
    private TextView tvOrderPeople;
    private GuildOrderSelectPopWindow guildOrderSelectPopWindow;
    private LinearLayout llSorting;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        time = getIntent().getStringExtra("time");
    }

    @Override
    protected BaseQuickAdapter initBaseAdapter() {
        memberOrderRvAdapter = new MemberOrderRvAdapter(R.layout.item_member_order_statics, datas);
        // Inflated with no parent and added as a header so it scrolls with the rows; its views are
        // bound here so they exist before onNext writes the totals into them.
        View view = LayoutInflater.from(this).inflate(R.layout.member_order_head_layout, null, false);
        memberOrderRvAdapter.addHeaderView(view);
        initHeadView(view);
        return memberOrderRvAdapter;
    }

    private void initHeadView(View view) {
        tvOrderMoney = view.findViewById(R.id.tv_order_money);
        tvOrderRate = view.findViewById(R.id.tv_order_rate);
        tvOrderNum = view.findViewById(R.id.tv_order_num);
        tvSort = view.findViewById(R.id.tv_sort);
        tvOrderPeople = view.findViewById(R.id.tv_order_people);
        llSorting = view.findViewById(R.id.ll_sorting);
        if (guildOrderSelectPopWindow == null) {
            guildOrderSelectPopWindow = new GuildOrderSelectPopWindow(this);
        }
        guildOrderSelectPopWindow.getInfoData(tvSort);
        llSorting.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (guildOrderSelectPopWindow == null) {
                    guildOrderSelectPopWindow = new GuildOrderSelectPopWindow(OrderStatisticsActivity.this);
                }
                guildOrderSelectPopWindow.showPopWindow(v);
                guildOrderSelectPopWindow.setSelectGuildEnum(new SelectGuildEnum() {
                    @Override
                    public void selectGuildEnumValue(String guildEnumValue) {
                        // Resetting pageIndex and loadMore makes the reply to this reload clear
                        // the old rows rather than append to them.
                        StatisticsSortEnum = guildEnumValue;
                        pageIndex = 1;
                        loadMore = false;
                        initLoad();
                    }
                });
            }
        });

    }

    @Override
    protected void initLoad() {
        // pageSize and pageIndex come from the base class; pageIndex is 1 after any reset and is
        // otherwise advanced there for load-more.
        map.put("StartTime", StartTime);
        map.put("EndTime", EndTime);
        map.put("pageSize", pageSize);
        map.put("pageIndex", pageIndex);
        map.put("StatisticsSortEnum", StatisticsSortEnum);
        api.setMap(map);
        httpManager.doHttpDeal(api);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_statistics;
    }

    @Override
    public void initView() {
        setToolBarTitle("成员订单统计");
        // Both ends set to the same day, so the first load covers today only.
        StartTime = TimeUtil.getNowDatetime1();
        EndTime = TimeUtil.getNowDatetime1();
        llTime = findViewById(R.id.ll_time);
        llTime.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                Intent intent = new Intent(OrderStatisticsActivity.this, SelectTimeActivity.class);
                intent.putExtra("time", time);
                startActivityForResult(intent, REQUEST_SELECT_TIME);
            }
        });

    }

    @Override
    public void onNext(String resulte, String method) {
        // The refresh spinner is stopped for any reply, even one for another method.
        swipeRefreshLayout.setRefreshing(false);
        if (method.equals(api.getMethod())) {
            JSONObject object = null;
            try {
                object = new JSONObject(resulte);
                // Two status levels: a non-"0" StatusCode shows the ERROR state, while a non-"0"
                // ResultCode inside StatusData shows FAILED.
                if ("0".equals(object.getString("StatusCode"))) {
                    JSONObject statusData = object.getJSONObject("StatusData");
                    if ("0".equals(statusData.getString("ResultCode"))) {
                        JSONObject resultData = statusData.getJSONObject("ResultData");
                        MemberOrderStatisticsListBean memberOrderStatisticsListBean = JSON.parseObject(resultData.toString(), MemberOrderStatisticsListBean.class);
                        tvOrderMoney.setText(StringUtils.jinen(memberOrderStatisticsListBean.getTotalAmount()));
                        tvOrderRate.setText(memberOrderStatisticsListBean.getOrderTurnoverRate() + "%");
                        tvOrderNum.setText(memberOrderStatisticsListBean.getOrderQuantity());
                        tvOrderPeople.setText(memberOrderStatisticsListBean.getServiceCount());
                        int totalRecord = memberOrderStatisticsListBean.getTotalRecord();
                        // Ceiling division of records by page size. With pageSize 20: 40 records
                        // give 2 pages, 45 give 2 + 1 = 3, and 15, fewer than one page, set
                        // pageCount to -1.
                        if (totalRecord >= pageSize) {
                            int yushu = totalRecord % pageSize;
                            if (yushu == 0) {
                                if (totalRecord >= yushu) {
                                    int page = totalRecord / pageSize;
                                    pageCount = page;
                                }
                            } else {
                                int page = totalRecord / pageSize;
                                pageCount = page + 1;
                            }
                        } else {
                            pageCount = -1;
                        }
                        // A fresh load clears the previous rows first; a load-more reply keeps
                        // them and appends.
                        if (!loadMore) {
                            if (!datas.isEmpty()) {
                                datas.clear();
                            }
                        }

                        datas.addAll(memberOrderStatisticsListBean.getPageResult());
                        adapter.notifyDataSetChanged();
                        // Ends the footer's loading state; after a fresh load, load-more is
                        // switched back on so paging can start again.
                        adapter.getLoadMoreModule().loadMoreComplete();
                        if (!loadMore) {
                            adapter.getLoadMoreModule().setEnableLoadMore(true);
                        }

                        // Checked after the merge, so EMPTY appears only when no rows remain, for
                        // example a first page with no records.
                        if (datas.isEmpty()) {
                            state_layout.switchState(StateLayout.State.EMPTY);
                        } else {
                            state_layout.switchState(StateLayout.State.CONTENT);
                        }
                    } else {
                        state_layout.switchState(StateLayout.State.FAILED);
                    }
                } else {
                    state_layout.switchState(StateLayout.State.ERROR);
                }
            } catch (JSONException e) {
                // A malformed reply is only logged; the list and state layout stay as they were.
                e.printStackTrace();
            }
        }

    }

    @Override
    public void onError(ApiException e, String method) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_SELECT_TIME && resultCode == Activity.RESULT_OK) {
            // lastDate and nowDate are the start and end of the picked range and become StartTime
            // and EndTime below.
            String lastDate = data.getStringExtra("lastDate");
            String nowDate = data.getStringExtra("nowDate");
            // One day shows 今天 when it is today, or its month and day otherwise; a range shows
            // both ends joined by a hyphen.
            if (lastDate.equals(nowDate)) {
                // The chosen day is compared against today's date.
                if (nowDate.equals(TimeUtil.getNowDatetime1())) {
                    setToolSubBarTitle("今天");
                } else {
                    setToolSubBarTitle(SystemUtil.ConverToDateMd(nowDate));
                }
            } else {
                setToolSubBarTitle(SystemUtil.ConverToDateMd(lastDate) + "-" + SystemUtil.ConverToDateMd(nowDate));
            }
            // The new range is stored before the reload, with paging reset, so load fetches page
            // one and the reply replaces the list.
            StartTime = lastDate;
            EndTime = nowDate;
            pageIndex = 1;
            loadMore = false;
            load();
        }
    }
}
