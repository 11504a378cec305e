/*
 * Shows a paged, pull-to-refresh list of records loaded through QueryfootprintApi, ten per
 * request, and lets the user open a row's user page or, after confirming a dialog, wipe every
 * record. load() sends the request with the current pageIndex. onNext then derives pageCount from
 * totalRecords, replaces or appends rows in datas (the list the adapter shares), and switches
 * between the empty and content states. The pageIndex, loadMore and pageCount fields are shared by
 * the refresh, load-more, retry, clear and error paths, so each path sets them before calling
 * load(). A successful clear call is always followed by a fresh load of page one.
 */
package com.dd373.game.personcenter;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSONArray;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.dd373.game.R;
import com.dd373.game.adapter.MyZuJiAdapter;
import com.dd373.game.base.BaseActivity;
import com.dd373.game.bean.ZuJi;
import com.dd373.game.click.NoDoubleClickItemListener;
import com.dd373.game.gerenzhuye.ZhuYeInfoActivity;
import com.dd373.game.statelayout.StateErrorInterface;
import com.dd373.game.statelayout.StateLayout;
import com.dd373.game.utils.SystemUtil;
import com.dd373.game.weight.ContentDialog;
import com.netease.nim.uikit.httpapi.ClearfootprintApi;
import com.netease.nim.uikit.httpapi.QueryfootprintApi;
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

public class MyZuJiActivity extends BaseActivity implements HttpOnNextListener {
    SwipeRefreshLayout swipeRefreshLayout;
    HttpManager httpManager;
    StateLayout state_layout;
    RecyclerView recyclerView;
    MyZuJiAdapter adapter;
    QueryfootprintApi api = new QueryfootprintApi();
    /**
     * Request parameters reused across calls; load() overwrites pageSize and pageIndex each time
     * before handing the map to the API.
     */
    Map<String, Object> map = new HashMap<>();
    ClearfootprintApi clearfootprintApi = new ClearfootprintApi();
    /**
     * Same list instance given to the adapter, so rows change only by mutating it in place and
     * then notifying the adapter.
     */
    List<ZuJi> datas = new ArrayList<>();
    /**
     * pageIndex starts at 1; pageCount stays -1 when totalRecords is under one page, which
     * onLoadMore treats as having no further page.
     */
    private int pageIndex = 1, pageSize = 10, pageCount = -1;
    /**
     * True while an appended page is awaited; onNext keeps the existing rows only in that case.
     */
    private boolean loadMore = false;
    TextView toolbar_subtitle;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_zu_ji;
    }

    @Override
    public void initView() {
        setToolBarTitle("我的足迹");
        setToolSubBarTitle("清空");
        toolbar_subtitle = findViewById(R.id.toolbar_subtitle);
        // Hidden until onNext finds rows, so the clear action is offered only when the list has
        // something in it.
        toolbar_subtitle.setVisibility(View.GONE);
        httpManager = new HttpManager(this, this);
        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.color_E33C64));
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                api.setShowProgress(false);
                // Load-more is switched off during the refresh so scrolling cannot request a later
                // page while page one reloads; onNext switches it back on.
                adapter.getLoadMoreModule().setEnableLoadMore(false);
                pageIndex = 1;
                loadMore = false;
                load();
            }
        });

        state_layout = findViewById(R.id.state_layout);
        recyclerView = findViewById(R.id.recyclerView);
        adapter = new MyZuJiAdapter(R.layout.item_my_zu_ji_layout, datas);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                api.setShowProgress(false);
                // Another page is fetched only when pageCount was set and pageIndex is still below
                // it. For example, 25 records give pageCount 3, so the calls at pageIndex 1 and 2
                // load pages 2 and 3, and the next call ends loading.
                if (pageCount != -1 && (pageCount == -1 || pageIndex < pageCount)) {
                    loadMore = true;
                    pageIndex++;
                    load();
                } else {//一面完成
                    adapter.getLoadMoreModule().loadMoreEnd();
                }
            }
        });

        toolbar_subtitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ContentDialog contentDialog = new ContentDialog(MyZuJiActivity.this, R.style.dialog, "您确定要清空所有记录吗？", new ContentDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        if (confirm) {
                            // Clearing starts only on confirmation; its response is handled in
                            // onNext, which then reloads page one.
                            httpManager.doHttpDeal(clearfootprintApi);
                        }
                    }
                });
                contentDialog.show();
                SystemUtil.showdialog(contentDialog, MyZuJiActivity.this);
            }
        });
        adapter.setOnItemClickListener(new NoDoubleClickItemListener() {
            @Override
            protected void onNoDoubleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes datas directly because the adapter was built on the same list.
                ZhuYeInfoActivity.startZhuYeInfoActivity(MyZuJiActivity.this, datas.get(position).getUserId());
            }
        });
        // The first request runs with pageIndex 1 and loadMore false, so its response replaces the
        // empty list.
        load();
    }

    @Override
    public void onNext(String result, String mothead) {
        // The spinner is stopped for every response, including the clear call.
        swipeRefreshLayout.setRefreshing(false);
        if (mothead.equals(api.getMethod())) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                String str = jsonObject.getString("statusCode");
                if ("0".equals(str)) {
                    jsonObject = jsonObject.getJSONObject("statusData");
                    str = jsonObject.getString("resultCode");
                    if ("0".equals(str)) {
                        int count = jsonObject.getJSONObject("resultData").getInt("totalRecords");
                        // The page count rounds up: 30 records give 30/10 = 3, 25 give 25/10 + 1 =
                        // 3, and 7 records, under one page, leave pageCount at -1.
                        if (count >= pageSize) {
                            if (count % pageSize == 0) {//刚好整除
                                if (count >= count % pageSize) {
                                    pageCount = count / pageSize;
                                }
                            } else {//没有整除
                                pageCount = count / pageSize + 1;
                            }
                        } else {
                            pageCount = -1;
                        }
                        List<ZuJi> modelList = JSONArray.parseArray(jsonObject.getJSONObject("resultData").getJSONArray("pageResult").toString(), ZuJi.class);
                        // A refresh, retry, clear or first load replaces the rows; a load-more
                        // appends after them.
                        if (!loadMore && !datas.isEmpty()) {
                            datas.clear();
                        }
                        datas.addAll(modelList);
                        adapter.notifyDataSetChanged();
                        adapter.getLoadMoreModule().loadMoreComplete();
                        if (!loadMore) {
                            // Re-enables load-more after refresh, retry or clear turned it off
                            // before requesting page one.
                            adapter.getLoadMoreModule().setEnableLoadMore(true);
                        }
                        // Both states are judged on the whole list, so an empty appended page
                        // still shows the earlier rows as content.
                        if (datas.isEmpty()) {
                            toolbar_subtitle.setVisibility(View.GONE);
                            state_layout.switchState(StateLayout.State.EMPTY);
                        } else {
                            toolbar_subtitle.setVisibility(View.VISIBLE);
                            state_layout.switchState(StateLayout.State.CONTENT);
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (mothead.equals(clearfootprintApi.getMethod())) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                String str = jsonObject.getString("statusCode");
                if ("0".equals(str)) {
                    jsonObject = jsonObject.getJSONObject("statusData");
                    str = jsonObject.getString("resultCode");
                    if ("0".equals(str)) {
                        // Same reset as a pull-to-refresh, so the reload replaces whatever rows
                        // remain with the server's current list.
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
    public void onError(ApiException e, String mothed) {
        swipeRefreshLayout.setRefreshing(false);
        // Only failures of the list request touch paging; a failed clear just stops the spinner.
        if (mothed != null && mothed.equals(api.getMethod())) {
            if (loadMore) {
                // Undoes the increment made in onLoadMore, so the same page is requested again
                // when loading is retried.
                pageIndex--;
                adapter.getLoadMoreModule().loadMoreFail();
            } else {
                // The old rows stay, so paging goes on from the last page they hold.
                pageIndex = Math.max(1, (datas.size() + pageSize - 1) / pageSize);
                adapter.getLoadMoreModule().setEnableLoadMore(true);
            }
        }
    }
    private void load() {
        // Without a network, no request is sent; the error state is shown with a retry that
        // restarts from page one.
        if (!AppUtil.isNetworkAvailable(this)) {
            state_layout.switchState(StateLayout.State.ERROR);
            swipeRefreshLayout.setRefreshing(false);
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
        // Clears any earlier error or empty state before the request goes out.
        state_layout.switchState(StateLayout.State.CONTENT);
        map.put("pageSize", pageSize);
        map.put("pageIndex", pageIndex);
        api.setMap(map);
        httpManager.doHttpDeal(api);
    }
}
