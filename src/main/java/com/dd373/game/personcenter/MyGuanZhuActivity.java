/*
 * Shows the users this account follows in a paged list with pull-to-refresh; a row's button sends
 * a follow-state change by record id, and tapping a row opens that user's home page. load() builds
 * each list request from the shared pageIndex and loadMore fields. onNext replaces or appends rows
 * depending on loadMore, and onError puts the paging state back. The total page count, worked out
 * from totalRecords in each reply, stops load more at the last page. One HttpManager listener
 * receives both list and change replies and separates them by method name.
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
import com.dd373.game.adapter.MyGuanZhuAdapter;
import com.dd373.game.base.BaseActivity;
import com.dd373.game.bean.GuanZhu;
import com.dd373.game.click.NoDoubleClickItemListener;
import com.dd373.game.gerenzhuye.ZhuYeInfoActivity;
import com.dd373.game.statelayout.StateErrorInterface;
import com.dd373.game.statelayout.StateLayout;
import com.netease.nim.uikit.httpapi.ChangeattentionstatusApi;
import com.netease.nim.uikit.httpapi.QueryattentionApi;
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

public class MyGuanZhuActivity extends BaseActivity implements HttpOnNextListener {

    QueryattentionApi api = new QueryattentionApi();
    /**
     * List request parameters, refilled with pageSize and pageIndex on every load().
     */
    Map<String, Object> map = new HashMap<>();
    HttpManager httpManager;
    SwipeRefreshLayout swipeRefreshLayout;
    StateLayout state_layout;
    RecyclerView recyclerView;
    MyGuanZhuAdapter adapter;
    List<GuanZhu> datas = new ArrayList<>();
    ChangeattentionstatusApi changeattentionstatusApi = new ChangeattentionstatusApi();
    /**
     * Reused for every change; each tap overwrites its single id entry.
     */
    Map<String, String> change_map = new HashMap<>();
    private int pageIndex = 1;
    private int pageSize = 10;
    /**
     * Stays -1 when the list holds fewer than pageSize records, and onLoadMore then ends paging
     * straight away.
     */
    private int pageCount = -1;// 总页数
    private boolean loadMore = false;//区分是加载更多还是下拉刷新

    @Override
    protected int getLayoutId() {
        return R.layout.state_swifresh_recyclerview_activity_layout;
    }

    @Override
    public void initView() {
        setToolBarTitle("我的关注");
        setToolSubBarTitle("");
        httpManager = new HttpManager(this, this);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.color_E33C64));
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh hides the progress dialog and pauses load more until page 1 comes back,
                // so a scroll to the end cannot overlap the refresh.
                api.setShowProgress(false);
                adapter.getLoadMoreModule().setEnableLoadMore(false);
                pageIndex = 1;
                loadMore = false;
                load();
            }
        });

        state_layout = (StateLayout) findViewById(R.id.state_layout);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        adapter = new MyGuanZhuAdapter(R.layout.item_my_guan_zhu_layout, datas);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                api.setShowProgress(false);
                // Example: pageCount 4 with pageIndex 4 ends paging; with pageIndex 1, page 2 is
                // fetched and appended.
                if (pageCount == -1 || (pageCount != -1 && pageCount == pageIndex)) {
                    adapter.getLoadMoreModule().loadMoreEnd();
                } else {
                    loadMore = true;
                    pageIndex++;
                    load();
                }
            }
        });
        adapter.setChangeStatus(new MyGuanZhuAdapter.ChangeStatus() {
            @Override
            public void changeStatus(GuanZhu item) {
                // The record id is sent, not the user id, and the server decides the new state;
                // the list is then reloaded to show it.
                change_map.put("id", item.getId());
                changeattentionstatusApi.setMap(change_map);
                httpManager.doHttpDeal(changeattentionstatusApi);
            }
        });
        adapter.setOnItemClickListener(new NoDoubleClickItemListener() {
            @Override
            protected void onNoDoubleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opening the home page uses the user id, while the change request above uses the
                // record id.
                ZhuYeInfoActivity.startZhuYeInfoActivity(MyGuanZhuActivity.this,datas.get(position).getUserId());
            }
        });
        load();
    }

    @Override
    public void onNext(String json, String method) {
        // The refresh spinner is stopped before the reply is parsed, whichever request it answers.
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
                        // Example: totalRecords 10 gives pageCount 1; 11 leaves remainder 1, so
                        // pageCount is 2; 9 gives -1, one partial page.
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
                        List<GuanZhu> GuanZhus = JSONArray.parseArray(pageResult.toString(), GuanZhu.class);
                        // Rows are cleared only for a page-1 load; load-more pages are added after
                        // the rows already shown.
                        if (!loadMore) {
                            if (!datas.isEmpty()) {
                                datas.clear();
                            }
                        }
                        datas.addAll(GuanZhus);
                        adapter.notifyDataSetChanged();
                        adapter.getLoadMoreModule().loadMoreComplete();
                        // Load more was paused before this page-1 reload, so it is enabled again
                        // here.
                        if (!loadMore) {
                            adapter.getLoadMoreModule().setEnableLoadMore(true);
                        }
                        // The empty or content state is chosen only after a reply accepted with
                        // code "0"; other codes change nothing on screen.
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
        } else if (method.equals(changeattentionstatusApi.getMethod())) {
            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(json);
                if ("0".equals(jsonObject.getString("statusCode"))) {
                    JSONObject statusData = jsonObject.getJSONObject("statusData");
                    String resultCode = statusData.getString("resultCode");
                    if ("0".equals(resultCode)) {
                        // A successful change reloads page 1 without the progress dialog, so the
                        // edited row is redrawn from server data.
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
        // A failed page request steps pageIndex back, so the next scroll retries the same page
        // instead of skipping it.
        if (method.equals(api.getMethod()) && loadMore) {
            pageIndex--;
            adapter.getLoadMoreModule().loadMoreFail();
        } else if (method.equals(api.getMethod())) {
            // The old rows stay, so paging goes on from the last page they hold.
            pageIndex = Math.max(1, (datas.size() + pageSize - 1) / pageSize);
            // Example: with 10 rows kept, pageIndex becomes (10 + 9) / 10 = 1, and the next scroll
            // asks for page 2.
            adapter.getLoadMoreModule().setEnableLoadMore(true);
        }
    }

    private void load() {
        // No request is sent without a network: the error state is shown and its retry restarts
        // paging from page 1.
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
        // Both values are read when the request is built, so callers update pageIndex first.
        map.put("pageSize", pageSize);
        map.put("pageIndex", pageIndex);
        api.setMap(map);
        httpManager.doHttpDeal(api);
    }
}
