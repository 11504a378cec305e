/*
 * Shows a paged, pull-to-refresh list of records fetched through GiftrecordApi and filtered by a
 * type string that the fragment keeps in its arguments. load() puts type, pageSize and pageIndex
 * into the shared map and sends the request. onNext parses the JSON reply, works out the page
 * count, and either replaces the rows (first page) or appends them (load more). The loadMore flag
 * is set by the load-more listener and cleared by refresh and retry, and it tells onNext and
 * onLoadFailed which of the two cases a reply belongs to. Because the fragment is its own
 * HttpOnNextListener, both callbacks ignore replies whose method differs from api.getMethod().
 */
package com.dd373.game.personcenter.qianbao.liwu;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.dd373.game.R;
import com.dd373.game.adapter.GiftAdapter;
import com.dd373.game.base.LazyLoadFragment;
import com.dd373.game.bean.GiftMingXi;
import com.dd373.game.statelayout.StateErrorInterface;
import com.dd373.game.statelayout.StateLayout;
import com.netease.nim.uikit.httpapi.GiftrecordApi;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.exception.ApiException;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.http.HttpManager;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.utils.AppUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LiWuFragment extends LazyLoadFragment implements HttpOnNextListener {
    SwipeRefreshLayout swipeRefreshLayout;
    RecyclerView recyclerView;
    StateLayout state_layout;
    GiftAdapter adapter;

    HttpManager httpManager;
    /**
     * One request object serves every page; each load hands it the same map again.
     */
    GiftrecordApi api = new GiftrecordApi();
    /**
     * Reused across requests; every load overwrites the same keys, so no stale values pile up.
     */
    Map<String, Object> map = new HashMap<>();
    List<GiftMingXi> datas = new ArrayList<>();
    private int pageIndex = 1;
    private int pageSize = 20;
    /**
     * -1 means the total is below one full page, and the load-more listener then ends paging at
     * once.
     */
    private int pageCount = -1;
    /**
     * True while the request in flight is for a later page, false for page 1 from the first load,
     * refresh or retry.
     */
    private boolean loadMore = false;
    private String type;

    /**
     * Used when the system rebuilds the fragment; initViews then takes type from the arguments.
     */
    public LiWuFragment() {
    }

    /**
     * Storing type in the arguments lets a fragment rebuilt through the no-argument constructor
     * recover the same filter.
     */
    public LiWuFragment(String type) {
        this.type = type;
        Bundle args = new Bundle();
        args.putString("type", type);
        setArguments(args);
    }

    @Override
    public int getLayout() {
        return R.layout.state_swifresh_recyclerview_fragment_layout;
    }

    @Override
    public void initViews(View view) {
        if (getArguments() != null) {
            type = getArguments().getString("type");
        }
        state_layout = view.findViewById(R.id.state_layout);
        // The hosting activity must be an RxAppCompatActivity, or this cast throws.
        httpManager = new HttpManager(this, (RxAppCompatActivity) getActivity());
        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.color_E33C64));
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                api.setShowProgress(false);
                // Load-more is turned off while page 1 reloads so a scroll to the bottom cannot
                // ask for the next page meanwhile. onNext turns it back on once page 1 arrives, or
                // onLoadFailed once it fails.
                adapter.getLoadMoreModule().setEnableLoadMore(false);
                pageIndex = 1;
                loadMore = false;
                load();
            }
        });
        recyclerView = view.findViewById(R.id.recyclerView);
        adapter = new GiftAdapter(R.layout.item_my_gift_layout, datas);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);

        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                api.setShowProgress(false);
                // Paging stops when there is no page count or the last page is already shown; with
                // 45 records pageCount is 3, so once pageIndex reaches 3 the footer shows the end.
                if (pageCount == -1 || (pageCount != -1 && pageCount == pageIndex)) {
                    adapter.getLoadMoreModule().loadMoreEnd();
                } else {
                    loadMore = true;
                    // pageIndex moves ahead before the request; onLoadFailed steps it back if that
                    // page fails.
                    pageIndex++;
                    load();
                }
            }
        });
    }

    @Override
    public void loadData() {
        // The first fetch uses the field defaults: page 1, loadMore false.
        load();
    }

    @Override
    public void onNext(String resulte, String mothead) {
        if (mothead.equals(api.getMethod())) {
            try {
                JSONObject jsonObject = new JSONObject(resulte);
                String statusCode = jsonObject.getString("statusCode");
                if ("0".equals(statusCode)) {
                    JSONObject jsonObject1 = jsonObject.getJSONObject("statusData");
                    String resultCode = jsonObject1.getString("resultCode");
                    if ("0".equals(resultCode)) {
                        JSONArray jsonArray = jsonObject1.getJSONObject("resultData").getJSONArray("pageResult");
                        int totalRecords = jsonObject1.getJSONObject("resultData").getInt("totalRecords");
                        // Page count rounds up: 45 records give 45 % 20 = 5, so 2 + 1 = 3 pages;
                        // 40 give exactly 2; 19 give -1.
                        if (totalRecords < pageSize) {
                            pageCount = -1;
                        } else {
                            int yu = totalRecords % pageSize;
                            if (yu == 0) {
                                if (totalRecords >= yu) {
                                    pageCount = totalRecords / pageSize;
                                }
                            } else {
                                pageCount = totalRecords / pageSize + 1;
                            }
                        }
                        // fastjson turns the pageResult array into GiftMingXi rows.
                        List<GiftMingXi> newData = com.alibaba.fastjson.JSONArray.parseArray(jsonArray.toString(), GiftMingXi.class);
                        // A first-page reply replaces the old rows, while a later page is appended
                        // after them.
                        if (!loadMore) {
                            if (!datas.isEmpty()) {
                                datas.clear();
                            }
                        }
                        datas.addAll(newData);
                        adapter.notifyDataSetChanged();
                        // Re-enabling load-more and stopping the spinner only for page 1 undoes
                        // what refresh and retry turned off.
                        adapter.getLoadMoreModule().loadMoreComplete();
                        if (!loadMore) {
                            adapter.getLoadMoreModule().setEnableLoadMore(true);
                            swipeRefreshLayout.setRefreshing(false);
                        }

                        // The empty state is judged on all rows held, not just this page.
                        if (datas.isEmpty()) {
                            state_layout.switchState(StateLayout.State.EMPTY);
                        } else {
                            state_layout.switchState(StateLayout.State.CONTENT);
                        }
                    } else {
                        // A non-zero status or result code counts as a failure, while a
                        // JSONException is only logged.
                        onLoadFailed();
                    }
                } else {
                    onLoadFailed();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onError(ApiException e, String mothead) {
        if (mothead.equals(api.getMethod())) {
            onLoadFailed();
        }
    }

    /**
     * A failed later page is stepped back and its footer shows the failure. A failed first page
     * keeps the old rows, pages on from the last of them, and shows the error state when there are
     * none.
     */
    private void onLoadFailed() {
        swipeRefreshLayout.setRefreshing(false);
        if (loadMore) {
            pageIndex--;
            adapter.getLoadMoreModule().loadMoreFail();
            return;
        }
        // Rounds the held rows up to whole pages: 45 rows give (45 + 19) / 20 = 3, so the next
        // load more asks for page 4; 0 rows give 1.
        pageIndex = Math.max(1, (datas.size() + pageSize - 1) / pageSize);
        adapter.getLoadMoreModule().setEnableLoadMore(true);
        if (datas.isEmpty()) {
            state_layout.switchState(StateLayout.State.ERROR);
            // The retry listener is installed only when no rows are left to show.
            state_layout.setErrorStateRetryListener(new StateErrorInterface.OnRetryListener() {
                @Override
                public void onRetry() {
                    adapter.getLoadMoreModule().setEnableLoadMore(false);
                    pageIndex = 1;
                    loadMore = false;
                    load();
                }
            });
        }
    }

    /**
     * 加载
     */
    private void load() {
        // Without a network no request is sent; the error view's retry restarts from page 1 with
        // load-more off.
        if (!AppUtil.isNetworkAvailable(getActivity())) {        //没有网络
            swipeRefreshLayout.setRefreshing(false);
            state_layout.switchState(StateLayout.State.ERROR);
            //重试点击事件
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
        // The content state is shown before the reply arrives, so an earlier error view is
        // cleared.
        state_layout.switchState(StateLayout.State.CONTENT);
        map.put("type", type);
        map.put("pageSize", pageSize);
        map.put("pageIndex", pageIndex);

        api.setMap(map);
        httpManager.doHttpDeal(api);
    }
}
