/*
 * Shows one paged list of backpack detail records, either the get-detail or the consume-detail
 * list, chosen by the "type" argument from newInstance. loadData and pull-to-refresh start at page
 * 1, load-more asks for the next page, and each of these goes through load(), which checks the
 * network and then sends the matching request with pageIndex and pageSize. Results come back in
 * onNext, which works out pageCount from totalRecords and either replaces or appends rows in
 * datas. The loadMore flag, set before each load(), tells onNext and onError whether the response
 * belongs to a first page or a further one.
 */
package com.dd373.game.personcenter.mybackpack;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSONArray;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.dd373.game.R;
import com.dd373.game.adapter.MyBackpackDetailsRvAdapter;
import com.dd373.game.base.LazyLoadFragment;
import com.dd373.game.bean.BackpackGiftBean;
import com.dd373.game.statelayout.StateErrorInterface;
import com.dd373.game.statelayout.StateLayout;
import com.netease.nim.uikit.httpapi.BackpackConsumeDetailApi;
import com.netease.nim.uikit.httpapi.BackpackGetDetailApi;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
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

//我的背包-->明细  ，获得明细 和消耗明细
public class MyBackpackDetailsFragment extends LazyLoadFragment implements HttpOnNextListener {
    HttpManager httpManager;
    RecyclerView recyclerView;
    StateLayout stateLayout;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Request parameters reused for every call; each load overwrites pageSize and pageIndex in
     * place.
     */
    Map<String, Object> map = new HashMap<>();
    BackpackGetDetailApi backpackGetDetailApi = new BackpackGetDetailApi();
    BackpackConsumeDetailApi backpackConsumeDetailApi = new BackpackConsumeDetailApi();
    //参数类型：1.获得明细 2.消耗明细
    private static final String ARG_PARAM = "type";
    private String mParam = "1";
    private MyBackpackDetailsRvAdapter adapter;
    private int pageIndex = 1;
    private int pageSize = 20;
    /**
     * Total pages from the last response. It is -1 while unknown or when all records fit in less
     * than one full page, and onLoadMore stops at this value.
     */
    private int pageCount = -1;
    /**
     * True while the pending request is for a further page. It decides append versus replace in
     * onNext and the page rollback in onError.
     */
    private boolean loadMore = false;
    private ArrayList<BackpackGiftBean> datas = new ArrayList<>();

    public static MyBackpackDetailsFragment newInstance(String param) {
        MyBackpackDetailsFragment fragment = new MyBackpackDetailsFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM, param);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam = getArguments().getString(ARG_PARAM);
        }
    }

    @Override
    public void initViews(View view) {
        httpManager = new HttpManager(this, (RxAppCompatActivity) getActivity());
        recyclerView = view.findViewById(R.id.rv_my_backpack_detail);
        stateLayout = view.findViewById(R.id.state_layout);
        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new MyBackpackDetailsRvAdapter(R.layout.my_backpack_gift_detail, datas, mParam);
        recyclerView.setAdapter(adapter);
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.color_E33C64));
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner is hidden at once. Load-more stays disabled until onNext re-enables
                // it after page 1, so a load-more cannot fire during a refresh and mix pages.
                swipeRefreshLayout.setRefreshing(false);
                adapter.getLoadMoreModule().setEnableLoadMore(false);
                pageIndex = 1;
                loadMore = false;
                load();
            }
        });
        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Turns off the request progress display for both requests. It stays off for later
                // loads, refresh included, since nothing turns it back on.
                backpackGetDetailApi.setShowProgress(false);
                backpackConsumeDetailApi.setShowProgress(false);
                // There is no further page when pageCount is -1 (less than one full page) or the
                // last page is already shown. For example, 45 records give pageCount 3, so once
                // pageIndex reaches 3 the footer shows the end.
                if (pageCount == -1 || (pageCount != -1 && pageCount == pageIndex)) {
                    adapter.getLoadMoreModule().loadMoreEnd();
                } else {
                    loadMore = true;
                    pageIndex++;
                    load();
                }
            }
        });
    }

    private void load() {
        // Offline: shows the error state with a retry that restarts from page 1, and sends no
        // request.
        if (!AppUtil.isNetworkAvailable(getActivity())) {
            swipeRefreshLayout.setRefreshing(false);
            stateLayout.switchState(StateLayout.State.ERROR);
            stateLayout.setErrorStateRetryListener(new StateErrorInterface.OnRetryListener() {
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
        stateLayout.switchState(StateLayout.State.CONTENT);
        map.put("pageSize", pageSize);
        map.put("pageIndex", pageIndex
        );
        if (mParam.equals("1")) {
            backpackGetDetailApi.setMap(map);
            httpManager.doHttpDeal(backpackGetDetailApi);
        } else {
            backpackConsumeDetailApi.setMap(map);
            httpManager.doHttpDeal(backpackConsumeDetailApi);
        }
    }

    @Override
    public void loadData() {
        load();
    }


    @Override
    public void onNext(String result, String method) {
        swipeRefreshLayout.setRefreshing(false);
        try {
            JSONObject js = new JSONObject(result);
            // Rows change only when both statusCode and resultCode are "0"; any other code leaves
            // the list unchanged.
            if ("0".equals(js.getString("statusCode"))) {
                JSONObject statusData = js.getJSONObject("statusData");
                if ("0".equals(statusData.getString("resultCode"))) {
                    JSONObject resultData = statusData.getJSONObject("resultData");
                    int totalRecords = resultData.getInt("totalRecords");
                    // The page count is a ceiling division. At 20 per page, 45 records leave
                    // residue 5, giving 45/20+1 = 3 pages; 40 records leave residue 0 and give 2
                    // pages. Fewer than 20 records, such as 15, give -1, which onLoadMore treats
                    // as no more pages.
                    if (totalRecords >= pageSize) {
                        int residue = totalRecords % pageSize;
                        if (residue != 0) {
                            pageCount = totalRecords / pageSize + 1;
                        } else {
                            if (totalRecords >= residue) {
                                pageCount = (int) (totalRecords / pageSize);
                            }
                        }
                    } else {
                        pageCount = -1;
                    }
                    List<BackpackGiftBean> data = JSONArray.parseArray(statusData.getJSONObject("resultData").getJSONArray("pageResult").toString(), BackpackGiftBean.class);
                    // A first page or refresh replaces the rows; a further page is appended to
                    // them.
                    if (!loadMore && !datas.isEmpty()) {
                        datas.clear();
                    }
                    datas.addAll(data);
                    adapter.notifyDataSetChanged();
                    adapter.getLoadMoreModule().loadMoreComplete();
                    // Load-more is re-enabled only after a first-page response, undoing the
                    // disable done by refresh and retry.
                    if (!loadMore) {
                        adapter.getLoadMoreModule().setEnableLoadMore(true);
                    }
                    if (datas.isEmpty()) {
                        stateLayout.switchState(StateLayout.State.EMPTY);
                    } else {
                        stateLayout.switchState(StateLayout.State.CONTENT);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(ApiException e, String method) {
        // Stops the spinner. A failed load-more page is marked failed and can be requested
        // again. Rows stay as they were.
        swipeRefreshLayout.setRefreshing(false);
        if (loadMore) {
            // Undoes the increment made in onLoadMore, so the retry asks for the same page. For
            // example, a failed page 3 sets pageIndex back to 2, and the next onLoadMore raises it
            // to 3 again.
            pageIndex--;
            adapter.getLoadMoreModule().loadMoreFail();
        }
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_my_backpack_details;
    }
}
