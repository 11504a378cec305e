/*
 * Shows one paged list of charm records in a swipe-to-refresh RecyclerView, fetched through
 * CharmrecordApi with a type filter taken from the fragment arguments. load sends type, pageSize
 * and pageIndex through the HttpManager, and the answer comes back to onNext or onError, which
 * both act only for this api's method. onNext derives pageCount from totalRecords, then replaces
 * the rows on a first-page load or appends them on load-more, and switches the state layout
 * between content and empty. The refresh listener, the load-more listener, the retry listeners and
 * onLoadFailed all share pageIndex, pageCount and loadMore, and each sets them before calling
 * load.
 */
package com.dd373.game.personcenter.qianbao.meili;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.dd373.game.R;
import com.dd373.game.adapter.MingXiAdapter;
import com.dd373.game.base.LazyLoadFragment;
import com.dd373.game.bean.ShuiJingOrder;
import com.dd373.game.statelayout.StateErrorInterface;
import com.dd373.game.statelayout.StateLayout;
import com.netease.nim.uikit.httpapi.CharmrecordApi;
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

public class MeiLiFragment extends LazyLoadFragment implements HttpOnNextListener {

    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Sent as the type parameter on every request; reread from the arguments in initViews, so a
     * fragment rebuilt through the empty constructor keeps it.
     */
    private String type;
    RecyclerView recyclerView;
    HttpManager httpManager;

    /**
     * One request object and one parameter map serve every page; load overwrites all three keys
     * before each call.
     */
    CharmrecordApi api = new CharmrecordApi();
    Map<String, Object> map = new HashMap<>();
    /**
     * The adapter is handed this same list, so rows are changed here and the adapter is then
     * notified.
     */
    List<ShuiJingOrder> datas = new ArrayList<>();

    MingXiAdapter adapter;
    StateLayout state_layout;

    /**
     * 1-based page last requested: raised by load-more, reset to 1 by refresh and retry, and
     * stepped back or recomputed by onLoadFailed.
     */
    private int pageIndex = 1;
    private int pageSize = 20;
    /**
     * Page total from the last response, or -1 when totalRecords is under pageSize; it is also -1
     * before any response, so load-more ends until a response says otherwise.
     */
    private int pageCount = -1;
    /**
     * True while a request appends a page; set by the load-more listener and cleared only by
     * refresh and retry, so it stays true after a successful append.
     */
    private boolean loadMore = false;

    public MeiLiFragment() {
    }

    /**
     * Puts type in the arguments as well as the field, because a fragment recreated by the system
     * gets only the empty constructor and its saved arguments.
     */
    public MeiLiFragment(String type) {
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

        // Results of requests made through this manager arrive in this fragment's onNext and
        // onError; the host must be an RxAppCompatActivity or the cast throws.
        httpManager = new HttpManager(this, (RxAppCompatActivity) getActivity());

        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.color_E33C64));
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                api.setShowProgress(false);
                // Load-more is switched off before resetting to page 1, so scrolling cannot
                // request page 2 while the refresh is in flight. onNext or onLoadFailed switches
                // it back on.
                adapter.getLoadMoreModule().setEnableLoadMore(false);
                pageIndex = 1;
                loadMore = false;
                load();
            }
        });

        recyclerView = view.findViewById(R.id.recyclerView);

        adapter = new MingXiAdapter(R.layout.item_ming_xi_layout, datas);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                api.setShowProgress(false);
                // pageCount is -1 when everything fits on a single page
                if (pageCount == -1) {
                    adapter.getLoadMoreModule().loadMoreEnd();
                } else if (pageCount == pageIndex) {
                    // Reached when pageIndex equals pageCount: 45 records give pageCount 3, so
                    // once page 3 is shown no further request is made.
                    adapter.getLoadMoreModule().loadMoreEnd();
                } else {
                    // Marks the request as an append so onNext keeps the existing rows, then asks
                    // for the next page.
                    loadMore = true;
                    pageIndex++;
                    load();
                }
            }
        });
    }

    @Override
    public void loadData() {
        // The first request leaves the api's progress setting as it is; only the refresh and
        // load-more paths set it to false.
        load();
    }

    @Override
    public void onNext(String resulet, String method) {
        // Stops the pull-to-refresh spinner for any response, including one for another method.
        swipeRefreshLayout.setRefreshing(false);
        if (method.equals(api.getMethod())) {
            try {
                JSONObject jsonObject = new JSONObject(resulet);
                String statusCode = jsonObject.getString("statusCode");
                // Rows are read only when statusCode and the nested resultCode are both "0"; any
                // other value goes to onLoadFailed.
                if ("0".equals(statusCode)) {
                    JSONObject jsonObject1 = jsonObject.getJSONObject("statusData");
                    String resultCode = jsonObject1.getString("resultCode");
                    if ("0".equals(resultCode)) {
                        JSONArray job = jsonObject1.getJSONObject("resultData").getJSONArray("pageResult");

                        int totalRecords = jsonObject1.getJSONObject("resultData").getInt("totalRecords");
                        // pageCount is totalRecords divided by pageSize, rounded up: 40 records
                        // give 2, 45 give 3, and 19 or 0 give -1, meaning a single page.
                        if (totalRecords >= pageSize) {
                            if (totalRecords % pageSize == 0) {
                                if (totalRecords >= (totalRecords % pageSize)) {
                                    pageCount = totalRecords / pageSize;
                                }
                            } else {
                                pageCount = totalRecords / pageSize + 1;
                            }
                        } else {
                            pageCount = -1;
                        }
                        // fastjson maps the pageResult array onto ShuiJingOrder objects.
                        List<ShuiJingOrder> tempDatas = com.alibaba.fastjson.JSONArray.parseArray(job.toString(), ShuiJingOrder.class);
                        // A first-page load (initial, refresh or retry) replaces the rows; an
                        // append keeps them.
                        if (!loadMore && !datas.isEmpty()) {
                            datas.clear();
                        }
                        datas.addAll(tempDatas);
                        adapter.notifyDataSetChanged();
                        // Ends the footer's loading state; load-more is switched back on only
                        // after a first-page load, because refresh and retry turn it off before
                        // loading.
                        adapter.getLoadMoreModule().loadMoreComplete();
                        if (!loadMore) {
                            adapter.getLoadMoreModule().setEnableLoadMore(true);
                        }

                        // With no rows at all the empty state is shown instead of a blank list.
                        if (datas.isEmpty()) {
                            state_layout.switchState(StateLayout.State.EMPTY);
                        } else {
                            state_layout.switchState(StateLayout.State.CONTENT);
                        }
                    } else {
                        onLoadFailed();
                    }
                } else {
                    onLoadFailed();
                }
            } catch (JSONException e) {
                // A parse error is only logged: rows, pageIndex and the state layout stay as they
                // were.
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onError(ApiException e, String method) {
        // Errors for any other method are ignored here.
        if (method.equals(api.getMethod())) {
            onLoadFailed();
        }
    }

    /**
     * A failed later page is stepped back and its footer shows the failure. A failed first page
     * keeps the old rows, pages on from the last of them, and shows the error state when there are
     * none.
     */
    private void onLoadFailed() {
        // The refresh spinner is stopped on every failure path.
        swipeRefreshLayout.setRefreshing(false);
        if (loadMore) {
            pageIndex--;
            adapter.getLoadMoreModule().loadMoreFail();
            return;
        }
        // Rounds the row count up to whole pages: 0 rows give 1, 40 give 2, 45 give 3.
        pageIndex = Math.max(1, (datas.size() + pageSize - 1) / pageSize);
        // Undoes the switch-off done by refresh or retry, so paging can go on from the kept rows.
        adapter.getLoadMoreModule().setEnableLoadMore(true);
        if (datas.isEmpty()) {
            state_layout.switchState(StateLayout.State.ERROR);
            state_layout.setErrorStateRetryListener(new StateErrorInterface.OnRetryListener() {
                @Override
                public void onRetry() {
                    // Retry behaves like a pull-to-refresh: load-more off, back to page 1, replace
                    // mode.
                    adapter.getLoadMoreModule().setEnableLoadMore(false);
                    pageIndex = 1;
                    loadMore = false;
                    load();
                }
            });
        }
    }

    private void load() {
        // With no network no request is sent; the error state covers the list even when rows are
        // loaded, and its retry starts again from page 1.
        if (!AppUtil.isNetworkAvailable(getActivity())) {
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
        } else {
            // Clears any earlier error or empty view before the request goes out.
            state_layout.switchState(StateLayout.State.CONTENT);
            map.put("type", type);
            map.put("pageSize", pageSize);
            map.put("pageIndex", pageIndex);
            api.setMap(map);
            httpManager.doHttpDeal(api);
        }
    }

}
