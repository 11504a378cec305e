/*
 * Shows a paged, pull-to-refresh list of HuoZan rows fetched with QuerythumbsupApi, and opens a
 * user's page when a row is tapped. initView wires the refresh, load-more and click listeners,
 * then calls load() for page 1. load() sends the request through HttpManager, which answers on
 * this activity's onNext or onError. Those callbacks read and update the shared paging state
 * (pageIndex, pageCount, loadMore) and the datas list that the adapter displays. A refresh or
 * retry resets to page 1 in replace mode, and load-more raises pageIndex in append mode.
 */
package com.dd373.game.personcenter;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSONArray;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.dd373.game.R;
import com.dd373.game.adapter.MyHuoZanAdapter;
import com.dd373.game.base.BaseActivity;
import com.dd373.game.bean.HuoZan;
import com.dd373.game.click.NoDoubleClickItemListener;
import com.dd373.game.gerenzhuye.ZhuYeInfoActivity;
import com.dd373.game.statelayout.StateErrorInterface;
import com.dd373.game.statelayout.StateLayout;
import com.netease.nim.uikit.httpapi.QuerythumbsupApi;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.exception.ApiException;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.http.HttpManager;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.utils.AppUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MyHuoZanActivity extends BaseActivity implements HttpOnNextListener {

    HttpManager httpManager;
    QuerythumbsupApi api = new QuerythumbsupApi();
    /**
     * The same map object is reused for every request; load() overwrites both keys before each
     * send, so no stale page number goes out.
     */
    Map<String, Object> map = new HashMap<>();
    RecyclerView recyclerView;
    MyHuoZanAdapter adapter;
    SwipeRefreshLayout swipeRefreshLayout;
    StateLayout state_layout;
    List<HuoZan> datas = new ArrayList<>();
    /**
     * pageIndex is the 1-based page last requested; onLoadMore raises it before sending and
     * onError can lower it again.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    /**
     * -1 means the last reply held fewer than pageSize records in total, or no reply has come yet;
     * in either case load-more ends at once.
     */
    private int pageCount = -1;
    /**
     * Chooses between append and replace in onNext, and picks which recovery onError runs.
     */
    private boolean loadMore = false;

    @Override
    protected int getLayoutId() {
        return R.layout.state_swifresh_recyclerview_activity_layout;
    }

    @Override
    public void initView() {
        setToolBarTitle("我的获赞");
        setToolSubBarTitle("");
        httpManager = new HttpManager(this, this);

        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.color_E33C64));
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                api.setShowProgress(false);
                // Load-more stays off while page 1 reloads so the footer cannot fire a second
                // request; onNext turns it back on after a replace.
                adapter.getLoadMoreModule().setEnableLoadMore(false);
                pageIndex = 1;
                loadMore = false;
                load();
            }
        });
        state_layout = findViewById(R.id.state_layout);
        recyclerView = findViewById(R.id.recyclerView);

        adapter = new MyHuoZanAdapter(R.layout.item_my_huo_zan_layout, datas);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                api.setShowProgress(false);
                // Paging stops after the last page: 25 records give pageCount 3, so once pageIndex
                // reaches 3 the footer shows its end state and no request is sent.
                if (pageCount == -1 || (pageCount != -1 && pageCount == pageIndex)) {
                    adapter.getLoadMoreModule().loadMoreEnd();
                } else {
                    loadMore = true;
                    pageIndex++;
                    load();
                }
            }
        });
        adapter.setOnItemClickListener(new NoDoubleClickItemListener() {
            @Override
            protected void onNoDoubleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes datas, the same list the adapter shows, so the tapped row and
                // the looked-up item match.
                ZhuYeInfoActivity.startZhuYeInfoActivity(MyHuoZanActivity.this,
                        datas.get(position).getUserId());
            }
        });
        load();
    }


    @Override
    public void onNext(String result, String mMethod) {
        // The spinner stops for any reply, even one whose codes reject it.
        swipeRefreshLayout.setRefreshing(false);
        if (mMethod.equals(api.getMethod())) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                // Rows change only when both statusCode and resultCode are "0"; any other reply
                // leaves the list and state layout as they are.
                if ("0".equals(jsonObject.getString("statusCode"))) {
                    jsonObject = jsonObject.getJSONObject("statusData");
                    if ("0".equals(jsonObject.getString("resultCode"))) {
                        int totalRecords = jsonObject.getJSONObject("resultData").getInt("totalRecords");
                        // pageCount is totalRecords divided by pageSize, rounded up: 20 records
                        // give 2 pages and 25 give 25/10+1 = 3.
                        if (totalRecords >= pageSize) {
                            int remain = totalRecords % pageSize;
                            if (remain == 0) {
                                if (totalRecords >= remain) {
                                    pageCount = totalRecords / pageSize;
                                }
                            } else {
                                pageCount = totalRecords / pageSize + 1;
                            }
                        } else {
                            pageCount = -1;
                        }
                        // A missing resultData or pageResult key throws JSONException, which is
                        // caught below and leaves the list unchanged.
                        List<HuoZan> list = JSONArray.parseArray(jsonObject.getJSONObject("resultData")
                                .getJSONArray("pageResult").toString(), HuoZan.class);
                        // A refresh replaces the rows, while a load-more appends the new page
                        // after them.
                        if (!loadMore && !datas.isEmpty()) {
                            datas.clear();
                        }
                        datas.addAll(list);
                        adapter.notifyDataSetChanged();
                        // The footer is ready for the next page; onLoadMore ends it after the last.
                        adapter.getLoadMoreModule().loadMoreComplete();
                        if (!loadMore) {
                            // Re-enables the load-more that onRefresh or the retry listener turned
                            // off.
                            adapter.getLoadMoreModule().setEnableLoadMore(true);
                        }
                        // The choice looks at the whole list rather than this page, so an empty
                        // extra page still shows CONTENT.
                        if (datas.isEmpty()) {
                            state_layout.switchState(StateLayout.State.EMPTY);
                        } else {
                            state_layout.switchState(StateLayout.State.CONTENT);
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onError(ApiException e, String mMethod) {
        // On failure the spinner stops; rows and state layout are left unchanged. A failed
        // load-more page is stepped back and its footer shows the failure. A failed refresh pages
        // on from the rows still shown, with load-more back on.
        swipeRefreshLayout.setRefreshing(false);
        if (mMethod.equals(api.getMethod()) && loadMore) {
            // Undoes the increment from onLoadMore so the next try asks for the same page: if page
            // 3 fails, pageIndex goes back to 2 and the next load-more requests 3 again.
            pageIndex--;
            adapter.getLoadMoreModule().loadMoreFail();
        } else if (mMethod.equals(api.getMethod())) {
            // With 25 rows shown this gives (25+9)/10 = 3, so the next load-more asks for page 4;
            // with no rows it gives 1.
            pageIndex = Math.max(1, (datas.size() + pageSize - 1) / pageSize);
            adapter.getLoadMoreModule().setEnableLoadMore(true);
        }
    }

    private void load() {
        // Offline, no request is sent and the error state offers a retry that starts over at page
        // 1 in replace mode.
        if (!AppUtil.isNetworkAvailable(this)) {
            state_layout.switchState(StateLayout.State.ERROR);
            swipeRefreshLayout.setRefreshing(false);
            state_layout.setErrorStateRetryListener(new StateErrorInterface.OnRetryListener() {
                @Override
                public void onRetry() {
                    api.setShowProgress(false);
                    adapter.getLoadMoreModule().setEnableLoadMore(false);
                    pageIndex = 1;
                    loadMore = false;
                    load();
                }
            });
            return;
        } else {
            state_layout.switchState(StateLayout.State.CONTENT);
            // The server receives pageSize and pageIndex with each request.
            map.put("pageSize", pageSize);
            map.put("pageIndex", pageIndex);
            api.setMap(map);
            httpManager.doHttpDeal(api);
        }
    }
}
