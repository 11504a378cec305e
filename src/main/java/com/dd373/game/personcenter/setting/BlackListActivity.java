/*
 * Shows the user's blacklist in a pull-to-refresh list wrapped in a StateLayout that switches
 * between content, empty and error views. load() is the single entry point for fetching: on start,
 * on pull-down, on retry, and after an entry is removed. Replies arrive in onNext and are told
 * apart by the api's method string. A list reply replaces datas and picks the empty or content
 * view. A successful removal reply triggers a full reload rather than removing the row locally.
 */
package com.dd373.game.personcenter.setting;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSONArray;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.dd373.game.R;
import com.dd373.game.adapter.MyBlackListAdapter;
import com.dd373.game.base.BaseActivity;
import com.dd373.game.bean.Black;
import com.dd373.game.click.NoDoubleClickItemListener;
import com.dd373.game.gerenzhuye.ZhuYeInfoActivity;
import com.dd373.game.statelayout.StateErrorInterface;
import com.dd373.game.statelayout.StateLayout;
import com.netease.nim.uikit.httpapi.BlacklistApi;
import com.netease.nim.uikit.httpapi.MoveBlacklistApi;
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

public class BlackListActivity extends BaseActivity implements HttpOnNextListener {

    StateLayout state_layout;
    HttpManager httpManager;
    RecyclerView recyclerView;
    MyBlackListAdapter adapter;
    SwipeRefreshLayout swipeRefreshLayout;
    BlacklistApi api = new BlacklistApi();
    /**
     * Backs the adapter and is also read by the item click handler, so it must keep the same order
     * as the rows shown.
     */
    List<Black> datas = new ArrayList<>();
    MoveBlacklistApi moveBlacklistApi = new MoveBlacklistApi();
    /**
     * Reused for every removal; the "id" key is overwritten each time, so only one id is ever
     * sent.
     */
    Map<String,String> move_map = new HashMap<>();

    @Override
    protected int getLayoutId() {
        return R.layout.state_swifresh_recyclerview_black_activity_layout;
    }

    @Override
    public void initView() {
        setToolBarTitle("黑名单");
        setToolSubBarTitle("");

        state_layout = findViewById(R.id.state_layout);
        httpManager = new HttpManager(this,this);
        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.color_E33C64));

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The api's progress flag is turned off before reloading; nothing in this class
                // sets it back, so every later load also runs with it off.
                api.setShowProgress(false);
                load();
            }
        });

        recyclerView = findViewById(R.id.recyclerView);
        adapter = new MyBlackListAdapter(R.layout.item_my_black_list_layout,datas);
        recyclerView.setLayoutManager(new LinearLayoutManager(BlackListActivity.this));
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new NoDoubleClickItemListener() {
            @Override
            protected void onNoDoubleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Clicks look up the person id by position in datas to open that user's profile
                // page.
                ZhuYeInfoActivity.startZhuYeInfoActivity(BlackListActivity.this,datas.get(position).getPersonId());
            }
        });

        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                api.setShowProgress(false);
                // No further page is requested here; load-more is closed at once with loadMoreEnd.
                adapter.getLoadMoreModule().loadMoreEnd();
            }
        });

        adapter.setChangeStatus(new MyBlackListAdapter.ChangeStatus() {
            @Override
            public void changeStatus(Black results) {
                move_map.put("id",results.getId());
                moveBlacklistApi.setMap(move_map);
                httpManager.doHttpDeal(moveBlacklistApi);
            }
        });
        load();
    }
    @Override
    public void onNext(String resulte, String method) {
        // Stops the pull-down spinner for any reply before dispatching on the method.
        swipeRefreshLayout.setRefreshing(false);
        if (method.equals(api.getMethod())) {
            try {
                JSONObject jsonObject = new JSONObject(resulte);
                if ("0".equals(jsonObject.getString("statusCode"))){
                    JSONObject data = jsonObject.getJSONObject("statusData");
                    if ("0".equals(data.getString("resultCode"))){
                        List<Black> black_list = JSONArray.parseArray(data.getJSONArray("resultData").toString(),Black.class);
                        // The list is cleared and refilled in place, so each successful load shows
                        // exactly the latest server list with no leftover rows.
                        if (!datas.isEmpty()){
                            datas.clear();
                        }
                        datas.addAll(black_list);
                        adapter.notifyDataSetChanged();

                        adapter.getLoadMoreModule().loadMoreComplete();

                        // The view state is chosen after the data is replaced; an empty resultData
                        // array switches to the empty view.
                        if (datas.isEmpty()){
                            state_layout.switchState(StateLayout.State.EMPTY);
                        }else {
                            state_layout.switchState(StateLayout.State.CONTENT);
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }else   if (method.equals(moveBlacklistApi.getMethod())){
            swipeRefreshLayout.setRefreshing(false);
            try {
                JSONObject jsonObject = new JSONObject(resulte);
                if ("0".equals(jsonObject.getString("statusCode"))){
                    JSONObject data = jsonObject.getJSONObject("statusData");
                    if ("0".equals(data.getString("resultCode"))){
                        // Reloads the whole list so the removed entry disappears and the rest
                        // stays in server order.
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
        // The spinner is also stopped on failure, so a failed refresh does not leave it spinning.
        swipeRefreshLayout.setRefreshing(false);
    }

    private void load(){
        // Without a network no request is made; the error view is shown and its retry button calls
        // load() again, which repeats this check.
        if (! AppUtil.isNetworkAvailable(BlackListActivity.this)) {
            swipeRefreshLayout.setRefreshing(false);
            //网络不可用时显示错误页，可点击重试
            state_layout.switchState(StateLayout.State.ERROR);
            state_layout.setErrorStateRetryListener(new StateErrorInterface.OnRetryListener() {
                @Override
                public void onRetry() {
                    load();
                }
            });
        }else {
            // The content view is shown before the request starts, so an earlier error view is
            // replaced straight away.
            state_layout.switchState(StateLayout.State.CONTENT);
            httpManager.doHttpDeal(api);
        }
    }
}
