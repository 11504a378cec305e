/*
 * Shows the full coupon list from QueryCouponListApi in a single request, with pull-to-refresh and
 * no paging. load() checks the network and sends the request. onNext replaces the contents of
 * datas, which the adapter shares, and picks the empty or content state. The load-more callback
 * ends loading at once, because each response is treated as the whole list.
 */
package com.dd373.game.personcenter;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSONArray;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.dd373.game.R;
import com.dd373.game.adapter.YouHuiJuanAdapter;
import com.dd373.game.base.BaseActivity;
import com.dd373.game.bean.Favourable;
import com.dd373.game.statelayout.StateErrorInterface;
import com.dd373.game.statelayout.StateLayout;
import com.netease.nim.uikit.httpapi.QueryCouponListApi;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.exception.ApiException;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.http.HttpManager;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.utils.AppUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class YouHuiJuanActivity extends BaseActivity  implements HttpOnNextListener {
    SwipeRefreshLayout swipeRefreshLayout;
    HttpManager httpManager;
    StateLayout state_layout;
    RecyclerView recyclerView;
    YouHuiJuanAdapter adapter;
    QueryCouponListApi api=new QueryCouponListApi();
    /**
     * Same list the adapter renders; it is only cleared and refilled in place.
     */
    List<Favourable> datas = new ArrayList<>();
    @Override
    protected int getLayoutId() {
        return R.layout.state_swifresh_recyclerview_activity_layout;
    }

    @Override
    public void initView() {
        setToolBarTitle("优惠劵");
        setToolSubBarTitle("");
        state_layout = findViewById(R.id.state_layout);
        httpManager=new HttpManager(this,this);
        swipeRefreshLayout=findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.color_E33C64));
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh repeats the same request with the API's progress display turned off.
                api.setShowProgress(false);
                load();
            }
        });
        recyclerView=findViewById(R.id.recyclerView);
        adapter=new YouHuiJuanAdapter(R.layout.item_you_hui_juan_layout,datas);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                api.setShowProgress(false);
                // Nothing is paged here, so each load-more request ends immediately without a
                // network call.
                adapter.getLoadMoreModule().loadMoreEnd();
            }
        });
        load();
    }

    @Override
    public void onNext(String result, String mothead) {
        // Stopped for every response before parsing, so even a non-zero status ends the pull
        // spinner.
        swipeRefreshLayout.setRefreshing(false);
        if (mothead.equals(api.getMethod())) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                String str = jsonObject.getString("statusCode");
                if ("0".equals(str)) {
                    jsonObject = jsonObject.getJSONObject("statusData");
                    str = jsonObject.getString("resultCode");
                    if ("0".equals(str)) {
                        // Here resultData is itself the array, unlike the paged list elsewhere,
                        // which wraps rows in pageResult.
                        List<Favourable> modelList = JSONArray.parseArray(jsonObject.getJSONArray("resultData").toString(), Favourable.class);
                        // Rows are replaced rather than appended, since each response holds the
                        // whole list.
                        if (!datas.isEmpty()) {
                            datas.clear();
                        }
                        datas.addAll(modelList);
                        adapter.notifyDataSetChanged();
                        adapter.getLoadMoreModule().loadMoreComplete();
                        // An empty response switches to the empty state; otherwise the list is
                        // shown as content.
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
    public void onError(ApiException e, String mothed) {
        // A failed request only stops the spinner; the rows and state already shown are kept.
        swipeRefreshLayout.setRefreshing(false);
    }

    private void load() {
        // Without a network, no request is sent, and the error state's retry simply calls load()
        // again.
        if (!AppUtil.isNetworkAvailable(this)) {
            state_layout.switchState(StateLayout.State.ERROR);
            swipeRefreshLayout.setRefreshing(false);
            state_layout.setErrorStateRetryListener(new StateErrorInterface.OnRetryListener() {
                @Override
                public void onRetry() {
                    load();
                }
            });
            return;
        }
        state_layout.switchState(StateLayout.State.CONTENT);
        httpManager.doHttpDeal(api);
    }
}
