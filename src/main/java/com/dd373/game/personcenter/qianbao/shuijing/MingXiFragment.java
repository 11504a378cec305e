/*
 * Shows one paged list of crystal balance records in a swipe-to-refresh RecyclerView, fetched
 * through CrystalbalancerecordApi with the type filter from the fragment arguments. Its flow
 * matches MeiLiFragment: load sends type, pageSize and pageIndex, onNext derives pageCount and
 * replaces or appends rows, and the refresh and load-more listeners drive pageIndex and loadMore.
 * Failure handling differs: onError reacts to any method, a JSON error counts as a failed load,
 * and onLoadFailed neither recomputes pageIndex nor switches load-more back on.
 */
package com.dd373.game.personcenter.qianbao.shuijing;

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
import com.netease.nim.uikit.httpapi.CrystalbalancerecordApi;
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

public class MingXiFragment extends LazyLoadFragment implements HttpOnNextListener {

    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Sent as the type parameter; reread from the arguments in initViews, so a recreated fragment
     * keeps it.
     */
    private String type;
    RecyclerView recyclerView;
    HttpManager httpManager;

    /**
     * The request object and parameter map are shared by all pages and refilled by load before
     * each call.
     */
    CrystalbalancerecordApi api = new CrystalbalancerecordApi();
    Map<String, Object> map = new HashMap<>();
    /**
     * The adapter holds this same list, so changes made here show after notifyDataSetChanged.
     */
    List<ShuiJingOrder> datas = new ArrayList<>();

    MingXiAdapter adapter;
    StateLayout state_layout;

    /**
     * 1-based page last requested: load-more raises it, refresh and retry reset it to 1, and a
     * failed append steps it back.
     */
    private int pageIndex = 1;
    private int pageSize = 20;
    /**
     * Page total from the last response, with -1 meaning a single page or no response yet; the
     * load-more listener compares it with pageIndex.
     */
    private int pageCount = -1;
    /**
     * True for an appending request; cleared only by refresh and retry.
     */
    private boolean loadMore = false;

    public MingXiFragment() {
    }

    /**
     * Stores type in the arguments, since a recreated fragment is built with the empty constructor
     * and only its arguments survive.
     */
    public MingXiFragment(String type) {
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

        // Sends this fragment's request results to onNext and onError; getActivity must return an
        // RxAppCompatActivity.
        httpManager = new HttpManager(this, (RxAppCompatActivity)getActivity());

        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.color_E33C64));
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                api.setShowProgress(false);
                // Here load-more comes back on only through a successful first-page response in
                // onNext.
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
                    // Last page reached: 60 records give pageCount 3, so once pageIndex is 3 the
                    // footer ends.
                    adapter.getLoadMoreModule().loadMoreEnd();
                } else {
                    // Flags an append so onNext keeps the rows, then requests the next page.
                    loadMore = true;
                    pageIndex++;
                    load();
                }
            }
        });
    }

    @Override
    public void loadData() {
        // The initial request leaves the api's progress flag untouched; only refresh and load-more
        // set it to false.
        load();
    }

    @Override
    public void onNext(String resulet, String method) {
        // Unlike the charm list, the spinner is not stopped here for every response. It is stopped
        // only below, after a non-append result, or when a load fails.
        if (method.equals(api.getMethod())) {
            try {
                JSONObject jsonObject = new JSONObject(resulet);
                String statusCode = jsonObject.getString("statusCode");
                // statusCode and resultCode must both be "0"; anything else is handled as a failed
                // load.
                if ("0".equals(statusCode)) {
                    JSONObject jsonObject1 = jsonObject.getJSONObject("statusData");
                    String resultCode = jsonObject1.getString("resultCode");
                    if ("0".equals(resultCode)) {
                        JSONArray job = jsonObject1.getJSONObject("resultData").getJSONArray("pageResult");

                        int totalRecords = jsonObject1.getJSONObject("resultData").getInt("totalRecords");
                        // Rounds totalRecords up to whole pages of 20: 60 give 3, 61 give 4, and
                        // anything under 20 gives -1.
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
                        List<ShuiJingOrder> tempDatas = com.alibaba.fastjson.JSONArray.parseArray(job.toString(), ShuiJingOrder.class);
                        // Initial, refresh and retry loads replace the rows; an append adds to
                        // them.
                        if (!loadMore && !datas.isEmpty()) {
                            datas.clear();
                        }
                        datas.addAll(tempDatas);
                        adapter.notifyDataSetChanged();
                        // Ends the footer's loading state for the page just added.
                        adapter.getLoadMoreModule().loadMoreComplete();
                        if (!loadMore) {
                            swipeRefreshLayout.setRefreshing(false);
                            // Switches load-more back on after refresh or retry turned it off.
                            adapter.getLoadMoreModule().setEnableLoadMore(true);
                        }

                        // The empty state appears only when nothing has been loaded at all.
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
                // Bad JSON is logged and handled as a failed load.
                e.printStackTrace();
                onLoadFailed();
            }
        }
    }

    @Override
    public void onError(ApiException e, String method) {
        // Runs for an error from any method, not only this api's.
        onLoadFailed();
    }

    private void onLoadFailed() {
        swipeRefreshLayout.setRefreshing(false);
        // A failed append steps pageIndex back so that the next load-more asks for the same page:
        // page 3 fails, pageIndex returns to 2, and the next attempt requests page 3.
        if (loadMore) {
            pageIndex--;
            adapter.getLoadMoreModule().loadMoreFail();
        }
        // The error state and its retry are shown only when no rows are loaded; with rows present
        // the list stays visible.
        if (datas.isEmpty()) {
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
        }
    }

    private void load() {
        // With no network no request is sent; the error state covers the list even when rows
        // exist, and retry reloads from page 1.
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
            // Clears any earlier error or empty view before the request is sent.
            state_layout.switchState(StateLayout.State.CONTENT);
            map.put("type", type);
            map.put("pageSize", pageSize);
            map.put("pageIndex", pageIndex);
            api.setMap(map);
            httpManager.doHttpDeal(api);
        }

    }

}
