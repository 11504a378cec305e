/*
 * Shows one filtered list of balance records as a paged, pull-to-refresh page; the filter is the
 * type given to the constructor. initViews restores type from the arguments, builds the HTTP
 * manager on the host activity and wires refresh and load-more. loadData sends the first page
 * through load. Every trigger sets pageIndex and loadMore before load sends type, pageSize and
 * pageIndex, and onNext or onError applies the reply according to those same fields.
 */
package com.dd373.game.personcenter.qianbao.yuen;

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
import com.netease.nim.uikit.httpapi.AccountbalancerecordApi;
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

/**
 * 账户余额明细 fragment
 */

public class YuEnFragment extends LazyLoadFragment implements HttpOnNextListener {

    /**
     * Request reused for every page; its method name filters replies in both onNext and onError.
     */
    AccountbalancerecordApi api = new AccountbalancerecordApi();
    Map<String, Object> map = new HashMap<>();
    /**
     * Rows behind MingXiAdapter: replaced by a first-page reply, appended to by later pages.
     */
    List<ShuiJingOrder> datas = new ArrayList<ShuiJingOrder>();
    MingXiAdapter adapter;
    HttpManager httpManager;

    /**
     * 1-based page to request; load-more increments it and onLoadFailed restores it.
     */
    private int pageIndex = 1;
    private int pageSize = 20;
    /**
     * Page total from totalRecords; -1 when there are fewer than pageSize records, which makes
     * load-more end straight away.
     */
    private int pageCount = -1;
    /**
     * Set while a later page is in flight; it decides between append and replace in onNext and
     * picks the recovery path in onLoadFailed.
     */
    private boolean loadMore = false;
    /**
     * The type sent with every request. The one-arg constructor sets it and keeps it in the
     * arguments, from which initViews takes it when the system rebuilds the fragment.
     */
    private String type;

    SwipeRefreshLayout swipeRefreshLayout;
    RecyclerView recyclerView;
    StateLayout state_layout;


    /**
     * Leaves type unset; initViews fills it in when arguments were stored.
     */
    public YuEnFragment() {

    }

    public YuEnFragment(String type) {
        this.type = type;
        Bundle args = new Bundle();
        args.putString("type", type);
        setArguments(args);
    }

    @Override
    public void initViews(View rootView) {
        if (getArguments() != null) {
            type = getArguments().getString("type");
        }
        state_layout = rootView.findViewById(R.id.state_layout);
        // Requests are bound to the host activity, which must be an RxAppCompatActivity or this
        // cast throws.
        httpManager = new HttpManager(this, (RxAppCompatActivity) getActivity());
        swipeRefreshLayout = rootView.findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.color_E33C64));
        // Refresh restarts at page 1 with load-more off until the reply or the failure path turns
        // it back on.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                api.setShowProgress(false);
                adapter.getLoadMoreModule().setEnableLoadMore(false);
                pageIndex = 1;
                loadMore = false;
                load();
            }
        });
        recyclerView = rootView.findViewById(R.id.recyclerView);
        adapter = new MingXiAdapter(R.layout.item_ming_xi_layout, datas);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        // Example: 45 records give pageCount 3, so from page 2 the next scroll requests page 3 and
        // the scroll after that ends the footer.
        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                api.setShowProgress(false);
                if (pageCount == -1 || pageCount == pageIndex) {
                    adapter.getLoadMoreModule().loadMoreEnd();
                } else {
                    loadMore = true;
                    pageIndex++;
                    load();
                }
            }
        });
    }

    @Override
    public int getLayout() {
        return R.layout.state_swifresh_recyclerview_fragment_layout;
    }

    @Override
    public void loadData() {
        load();
    }

    @Override
    public void onNext(String resulte, String mothead) {
        // Replies are applied only when statusCode and statusData.resultCode are both "0"; any
        // other code takes the failure path.
        if (mothead.equals(api.getMethod())) {
            try {
                JSONObject jsonObject = new JSONObject(resulte);
                //statusCode为0表示成功
                if ("0".equals(jsonObject.getString("statusCode"))) {
                    JSONObject data = jsonObject.getJSONObject("statusData");
                    if ("0".equals(data.getString("resultCode"))) {
                        JSONArray pageResult = data.getJSONObject("resultData").getJSONArray("pageResult");
                        //获取总条数
                        int totalRecords = data.getJSONObject("resultData").getInt("totalRecords");
                        // 40 records give remainder 0 and pageCount 2; 45 records give 45 / 20 + 1
                        // = 3; fewer than 20 give -1.
                        if (totalRecords >= pageSize) {
                            int remainder = totalRecords % pageSize;
                            if (remainder == 0) {
                                if (totalRecords >= remainder) {
                                    pageCount = totalRecords / pageSize;
                                }
                            } else {
                                pageCount = totalRecords / pageSize + 1;
                            }
                        } else {
                            pageCount = -1;
                        }
                        List<ShuiJingOrder> shuiJingOrders = com.alibaba.fastjson.JSONArray.parseArray(pageResult.toString(), ShuiJingOrder.class);

                        // A first-page reply replaces the rows; a later page is appended.
                        if (!loadMore) {
                            if (!datas.isEmpty()) {
                                datas.clear();
                            }
                        }
                        datas.addAll(shuiJingOrders);
                        adapter.notifyDataSetChanged();
                        adapter.getLoadMoreModule().loadMoreComplete();
                        // Only a first-page reply turns load-more back on and stops the spinner,
                        // undoing what refresh and retry switched off.
                        if (!loadMore) {
                            adapter.getLoadMoreModule().setEnableLoadMore(true);
                            swipeRefreshLayout.setRefreshing(false);
                        }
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
                e.printStackTrace();
            }

        }
    }

    @Override
    public void onError(ApiException e, String mothead) {
        // Errors reported for other methods are ignored.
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
        // Example: with 45 rows kept and pageSize 20, (45 + 19) / 20 = 3, so pageIndex becomes 3.
        // With no rows the quotient is 0 and Math.max raises it to 1.
        pageIndex = Math.max(1, (datas.size() + pageSize - 1) / pageSize);
        adapter.getLoadMoreModule().setEnableLoadMore(true);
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
        //检测网络
        if (!AppUtil.isNetworkAvailable(getActivity())) {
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
        } else {
            state_layout.switchState(StateLayout.State.CONTENT);
            // type is the constructor's value; because the map is reused, each send overwrites the
            // same three keys.
            map.put("type", type);
            map.put("pageSize", pageSize);
            map.put("pageIndex", pageIndex);
            api.setMap(map);
            httpManager.doHttpDeal(api);
        }
    }

}
