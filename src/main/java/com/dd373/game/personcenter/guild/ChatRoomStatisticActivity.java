/*
 * Shows a paged, refreshable list of chat room statistics for a date range, with a header view
 * above the rows. initLoad puts the range and paging values into one shared map and sends the
 * request. onNext parses the reply, works out the page count, replaces or extends the shared datas
 * list and switches the state layout. Tapping the time row opens SelectTimeActivity, and its
 * result resets the range and the toolbar subtitle, then reloads from the first page. The range is
 * empty at construction and initView sets both ends to today's date.
 */
package com.dd373.game.personcenter.guild;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dd373.game.R;
import com.dd373.game.adapter.ChatRoomStatisticRvAdapter;
import com.dd373.game.base.BaseRefreshListActivity;
import com.dd373.game.bean.ChatRoomStatisticListBean;
import com.dd373.game.click.NoDoubleClickListener;
import com.dd373.game.statelayout.StateLayout;
import com.dd373.game.utils.SystemUtil;
import com.netease.nim.uikit.common.util.sys.TimeUtil;
import com.netease.nim.uikit.httpapi.ChatroomStatisticsListApi;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.exception.ApiException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatRoomStatisticActivity extends BaseRefreshListActivity {
    /**
     * One request object is reused for every load, and its method name is how onNext picks out its
     * own replies.
     */
    private ChatroomStatisticsListApi chatroomApi = new ChatroomStatisticsListApi();
    private ChatRoomStatisticRvAdapter chatRoomStatisticRvAdapter;
    /**
     * Reused across loads: each initLoad overwrites the same four keys, so the request carries the
     * latest range and page.
     */
    private HashMap<String, Object> map = new HashMap<>();
    private LinearLayout llTime;
    private String StartTime = "";
    private String EndTime = "";
    /**
     * Value received under the "time" extra and handed on unchanged to SelectTimeActivity;
     * GuildHomeActivity fills it with the guild's creation time.
     */
    private String time;
    /**
     * Backing list shared with the adapter. It is changed in place and the adapter notified, never
     * replaced by a new list.
     */
    private List<ChatRoomStatisticListBean.PageResultBean> datas = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        time = getIntent().getStringExtra("time");
    }

    @Override
    protected BaseQuickAdapter initBaseAdapter() {
        chatRoomStatisticRvAdapter = new ChatRoomStatisticRvAdapter(R.layout.item_chatroom_statistic, datas);
        View head_view = LayoutInflater.from(this).inflate(R.layout.chatroom_statistic_head_layout, null, false);
        // The inflated layout becomes the adapter's header view, above the rows taken from datas.
        chatRoomStatisticRvAdapter.addHeaderView(head_view);
        return chatRoomStatisticRvAdapter;
    }

    @Override
    protected void initLoad() {
        // pageSize and pageIndex are inherited paging fields, read at the moment of the call.
        map.put("StartTime", StartTime);
        map.put("EndTime", EndTime);
        map.put("pageSize", pageSize);
        map.put("pageIndex", pageIndex);
        chatroomApi.setMap(map);
        httpManager.doHttpDeal(chatroomApi);
    }

    @Override
    public void initView() {
        setToolBarTitle("聊天室统计");
        // Both ends default to today, so the first load covers a single day.
        StartTime = TimeUtil.getNowDatetime1();
        EndTime = TimeUtil.getNowDatetime1();
        llTime = findViewById(R.id.ll_time);
        llTime.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                Intent intent = new Intent(ChatRoomStatisticActivity.this, SelectTimeActivity.class);
                intent.putExtra("time", time);
                // The picked range comes back through onActivityResult under this same request
                // code, which is taken from OrderStatisticsActivity.
                startActivityForResult(intent, OrderStatisticsActivity.REQUEST_SELECT_TIME);
            }
        });
    }

    @Override
    public void onNext(String resulte, String method) {
        // The refresh spinner stops for every reply, including replies for other methods and
        // replies that fail to parse.
        swipeRefreshLayout.setRefreshing(false);
        if (method.equals(chatroomApi.getMethod())) {
            try {
                JSONObject jsonObject = new JSONObject(resulte);
                String StatusCode = jsonObject.getString("StatusCode");
                if ("0".equals(StatusCode)) {
                    JSONObject StatusData = jsonObject.getJSONObject("StatusData");
                    if ("0".equals(StatusData.getString("ResultCode"))) {
                        JSONObject ResultData = StatusData.getJSONObject("ResultData");
                        ChatRoomStatisticListBean listBean = JSON.parseObject(ResultData.toString(), ChatRoomStatisticListBean.class);

                        // With at least one full page, pageCount is totalRecord / pageSize rounded
                        // up. With pageSize 10, 30 records give 3 and 31 give 4. Fewer records
                        // than one page set pageCount to -1.
                        int totalRecord = listBean.getTotalRecord();
                        if (totalRecord >= pageSize) {
                            if (totalRecord % pageSize == 0) {
                                if (totalRecord >= (totalRecord % pageSize)) {
                                    pageCount = totalRecord / pageSize;
                                }
                            } else {
                                pageCount = totalRecord / pageSize + 1;
                            }
                        } else {
                            pageCount = -1;
                        }

                        // A fresh load (loadMore false) replaces the list, and a load-more appends
                        // the next page to it.
                        if (!loadMore && !datas.isEmpty()) {
                            datas.clear();
                        }
                        datas.addAll(listBean.getPageResult());
                        adapter.notifyDataSetChanged();

                        // Ends the load-more spinner. After a fresh load, load-more is enabled
                        // again.
                        adapter.getLoadMoreModule().loadMoreComplete();
                        if (!loadMore) {
                            adapter.getLoadMoreModule().setEnableLoadMore(true);
                        }
                        // The empty state is judged on the whole list, not only on the page just
                        // received.
                        if (datas.isEmpty()) {
                            state_layout.switchState(StateLayout.State.EMPTY);
                        } else
                            state_layout.switchState(StateLayout.State.CONTENT);

                    } else {
                        // A nonzero ResultCode shows FAILED, while a nonzero StatusCode shows
                        // ERROR.
                        state_layout.switchState(StateLayout.State.FAILED);
                    }
                } else {
                    state_layout.switchState(StateLayout.State.ERROR);
                }
            } catch (JSONException e) {
                // Malformed JSON is only logged, and the state layout keeps whatever state it had.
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
        if (requestCode == OrderStatisticsActivity.REQUEST_SELECT_TIME) {
            // -1 is Activity.RESULT_OK. A cancelled pick changes neither the range nor the list.
            if (resultCode == -1) {
                String lastDate = data.getStringExtra("lastDate");
                String nowDate = data.getStringExtra("nowDate");
                // A single day shows "今天" when it matches today's date, and month-day otherwise. A
                // range shows both dates joined by "-".
                if (lastDate.equals(nowDate)) {
                    if (nowDate.equals(TimeUtil.getNowDatetime1())) {
                        setToolSubBarTitle("今天");
                    } else {
                        setToolSubBarTitle(SystemUtil.ConverToDateMd(nowDate));
                    }
                } else {
                    setToolSubBarTitle(SystemUtil.ConverToDateMd(lastDate) + "-" + SystemUtil.ConverToDateMd(nowDate));
                }
                // The new range replaces the old one and paging restarts at page 1 with loadMore
                // false, so onNext clears the list before adding.
                StartTime = lastDate;
                EndTime = nowDate;
                pageIndex = 1;
                loadMore = false;
                load();
            }

        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chat_room_statistic;
    }
}
