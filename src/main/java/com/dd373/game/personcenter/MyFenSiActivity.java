/*
 * Shows the user's fans in a paged list with pull-to-refresh, lets each row flip a fan status, and
 * opens a user's home page on tap. Every list request goes through load(), which reads the shared
 * pageIndex and loadMore fields. onNext then either replaces the rows (first load, refresh, retry,
 * after a status change) or appends them (load more), and onError rolls the paging state back.
 * pageCount comes from totalRecords in each list reply and decides when scrolling to the end stops
 * fetching. List replies and status-change replies arrive on the same listener and are told apart
 * by method name.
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
import com.dd373.game.adapter.MyFenSiAdapter;
import com.dd373.game.base.BaseActivity;
import com.dd373.game.bean.FenSi;
import com.dd373.game.click.NoDoubleClickItemListener;
import com.dd373.game.gerenzhuye.ZhuYeInfoActivity;
import com.dd373.game.statelayout.StateErrorInterface;
import com.dd373.game.statelayout.StateLayout;
import com.netease.nim.uikit.httpapi.ChangefansstatusApi;
import com.netease.nim.uikit.httpapi.QueryfanslistApi;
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

public class MyFenSiActivity extends BaseActivity implements HttpOnNextListener {

    QueryfanslistApi api = new QueryfanslistApi();
    /**
     * Request parameters reused for every list call; load() overwrites pageSize and pageIndex each
     * time.
     */
    Map<String, Object> map = new HashMap<>();
    HttpManager httpManager;
    SwipeRefreshLayout swipeRefreshLayout;
    StateLayout state_layout;
    RecyclerView recyclerView;
    MyFenSiAdapter adapter;
    List<FenSi> datas = new ArrayList<>();
    ChangefansstatusApi changefansstatusApi = new ChangefansstatusApi();
    /**
     * A single map that each status tap refills before it is handed to changefansstatusApi.
     */
    Map<String, String> status_map = new HashMap<>();
    private int pageIndex = 1;
    private int pageSize = 10;
    /**
     * -1 also covers fewer records than one page, and onLoadMore treats it as no further pages.
     */
    private int pageCount = -1;// 总页数
    private boolean loadMore = false;//区分是加载更多还是下拉刷新

    @Override
    protected int getLayoutId() {
        return R.layout.state_swifresh_recyclerview_activity_layout;
    }

    @Override
    public void initView() {
        setToolBarTitle("我的粉丝");
        setToolSubBarTitle("");
        httpManager = new HttpManager(this, this);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.color_E33C64));
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Load more is switched off while page 1 is refetched, so reaching the end cannot
                // send a second request during the refresh; onNext switches it back on.
                api.setShowProgress(false);
                adapter.getLoadMoreModule().setEnableLoadMore(false);
                pageIndex = 1;
                loadMore = false;
                load();
            }
        });

        state_layout = (StateLayout) findViewById(R.id.state_layout);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        adapter = new MyFenSiAdapter(R.layout.item_my_fen_si_layout, datas);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                api.setShowProgress(false);
                // Example: with pageCount 3 and pageIndex 3, paging ends; with pageIndex 2, the
                // index moves to 3 and page 3 is fetched. A pageCount of -1 ends paging at once.
                if (pageCount == -1 || (pageCount != -1 && pageCount == pageIndex)) {
                    adapter.getLoadMoreModule().loadMoreEnd();
                } else {
                    loadMore = true;
                    pageIndex++;
                    load();
                }
            }
        });
        adapter.setChangeStatus(new MyFenSiAdapter.ChangeStatus() {
            @Override
            public void changeStatus(FenSi item) {
                status_map.put("userId", item.getUserId());
                // Status "1" requests "2" and "2" requests "1"; the list reloads from page 1 once
                // the server accepts the change.
                if ("1".equals(item.getStatus())) {
                    status_map.put("targetStatus", "2");
                } else if ("2".equals(item.getStatus())) {
                    status_map.put("targetStatus", "1");
                }
                changefansstatusApi.setMap(status_map);
                httpManager.doHttpDeal(changefansstatusApi);
            }
        });
        adapter.setOnItemClickListener(new NoDoubleClickItemListener() {
            @Override
            protected void onNoDoubleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes datas directly, because datas is the same list the adapter was
                // given.
                ZhuYeInfoActivity.startZhuYeInfoActivity(MyFenSiActivity.this, datas.get(position).getUserId());
            }
        });
        load();
    }

    @Override
    public void onNext(String json, String method) {
        // The refresh spinner stops for every successful reply, including status changes and
        // replies that carry an error code.
        swipeRefreshLayout.setRefreshing(false);
        if (method.equals(api.getMethod())) {
            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(json);
                if ("0".equals(jsonObject.getString("statusCode"))) {
                    JSONObject statusData = jsonObject.getJSONObject("statusData");
                    String resultCode = statusData.getString("resultCode");
                    if ("0".equals(resultCode)) {
                        JSONObject resultData = statusData.getJSONObject("resultData");
                        int totalRecords = resultData.getInt("totalRecords");
                        // Example: totalRecords 25 leaves remainder 5, so pageCount is 3; 30 gives
                        // 3; 7 is less than one page, so it gives -1.
                        if (totalRecords >= pageSize) {
                            int v = totalRecords % pageSize;
                            if (v == 0) {
                                if (totalRecords >= v) {
                                    pageCount = totalRecords / pageSize;
                                }
                            } else {
                                pageCount = totalRecords / pageSize + 1;
                            }
                        } else {
                            pageCount = -1;
                        }
                        org.json.JSONArray pageResult = resultData.getJSONArray("pageResult");
                        List<FenSi> fenSis = JSONArray.parseArray(pageResult.toString(), FenSi.class);
                        // Only a page-1 load clears the old rows; a load-more reply is added after
                        // them.
                        if (!loadMore) {
                            if (!datas.isEmpty()) {
                                datas.clear();
                            }
                        }
                        datas.addAll(fenSis);
                        adapter.notifyDataSetChanged();
                        adapter.getLoadMoreModule().loadMoreComplete();
                        if (!loadMore) {
                            // Load more was switched off before the refresh or reload, so it comes
                            // back on once page 1 arrives.
                            adapter.getLoadMoreModule().setEnableLoadMore(true);
                        }
                        // This state switch is reached only when both codes are "0"; any other
                        // code leaves the list and state as they were.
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
        } else if (method.equals(changefansstatusApi.getMethod())) {
            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(json);
                if ("0".equals(jsonObject.getString("statusCode"))) {
                    JSONObject statusData = jsonObject.getJSONObject("statusData");
                    String resultCode = statusData.getString("resultCode");
                    if ("0".equals(resultCode)) {
                        // After a successful change the whole list is fetched again from page 1 so
                        // that every row shows the current status.
                        api.setShowProgress(false);
                        adapter.getLoadMoreModule().setEnableLoadMore(false);
                        pageIndex = 1;
                        loadMore = false;
                        load();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onError(ApiException e, String method) {
        swipeRefreshLayout.setRefreshing(false);
        // A failed load more undoes its pageIndex++, so the next scroll asks for the same page
        // again.
        if (method.equals(api.getMethod()) && loadMore) {
            pageIndex--;
            adapter.getLoadMoreModule().loadMoreFail();
        } else if (method.equals(api.getMethod())) {
            // The old rows stay, so paging goes on from the last page they hold.
            pageIndex = Math.max(1, (datas.size() + pageSize - 1) / pageSize);
            // Example: with 23 rows kept, pageIndex becomes (23 + 9) / 10 = 3, so the next scroll
            // asks for page 4; with no rows it becomes 1.
            adapter.getLoadMoreModule().setEnableLoadMore(true);
        }
    }

    private void load() {
        // Offline, no request is sent: the error state appears and its retry restarts from page 1.
        // Online, the content state is shown before the request goes out.
        if (AppUtil.isNetworkAvailable(this)) {
            state_layout.switchState(StateLayout.State.CONTENT);
        } else {
            swipeRefreshLayout.setRefreshing(false);
            state_layout.switchState(StateLayout.State.ERROR);
            state_layout.setErrorStateRetryListener(new StateErrorInterface.OnRetryListener() {
                @Override
                public void onRetry() {
                    adapter.getLoadMoreModule().setEnableLoadMore(false);
                    pageIndex = 1;
                    loadMore = false;
                    load();
                }
            });
            return;
        }
        // pageIndex is read here, when the request is built, so each caller must set it before
        // calling load().
        map.put("pageSize", pageSize);
        map.put("pageIndex", pageIndex);
        api.setMap(map);
        httpManager.doHttpDeal(api);
    }
}
