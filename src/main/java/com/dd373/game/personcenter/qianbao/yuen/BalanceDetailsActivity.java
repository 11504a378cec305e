/*
 * Shows the account's balance records in a paged, pull-to-refresh list, with a pop-up window that
 * filters them by record type. initView wires the filter, refresh, load-more and retry triggers.
 * Each of them sets pageIndex and loadMore and then calls load, which puts recordType, type "0",
 * pageSize and pageIndex into the shared request map and sends it through httpManager. Replies
 * arrive in onNext or onError on this activity: onNext replaces or extends datas according to
 * loadMore and derives pageCount from totalRecords, and onLoadFailed rolls back or reports the
 * failed request. Because these fields are shared, a trigger must set them before calling load so
 * the reply is applied the right way.
 */
package com.dd373.game.personcenter.qianbao.yuen;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.dd373.game.R;
import com.dd373.game.adapter.MingXiAdapter;
import com.dd373.game.base.BaseActivity;
import com.dd373.game.bean.ShuiJingOrder;
import com.dd373.game.click.NoDoubleClickListener;
import com.dd373.game.statelayout.StateErrorInterface;
import com.dd373.game.statelayout.StateLayout;
import com.dd373.game.utils.SharedPreferUtils;
import com.dd373.game.weight.popwindow.SelectWalletMoreEnum;
import com.dd373.game.weight.popwindow.WalletSelectPopWindow;
import com.netease.nim.uikit.httpapi.AccountbalancerecordApi;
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
 * 账户余额明细界面
 */

public class BalanceDetailsActivity extends BaseActivity implements HttpOnNextListener {

    /**
     * Request object reused for every page; its method name is what onNext compares against to
     * pick out its own replies.
     */
    AccountbalancerecordApi api = new AccountbalancerecordApi();
    /**
     * Parameter map shared by all requests; load puts the same four keys into it each time,
     * replacing the previous values.
     */
    Map<String,Object> map = new HashMap<>();
    /**
     * Backing list handed to MingXiAdapter; onNext clears it for a first-page reply and appends to
     * it for a later page, then notifies the adapter.
     */
    List<ShuiJingOrder>datas=new ArrayList<ShuiJingOrder>();
    MingXiAdapter adapter;
    HttpManager httpManager;

    /**
     * 1-based page to request; load-more increments it before sending and onLoadFailed steps it
     * back when that page fails.
     */
    private int pageIndex =1;
    private int pageSize=20;
    /**
     * Page total derived from totalRecords in onNext; -1 means fewer than pageSize records, which
     * onLoadMore treats as having no further page.
     */
    private int pageCount=-1;
    /**
     * True while the request in flight is a later page, so onNext appends instead of replacing and
     * onLoadFailed rolls back pageIndex instead of showing the error state.
     */
    private boolean loadMore=false;

    SwipeRefreshLayout swipeRefreshLayout;
    RecyclerView recyclerView;
    StateLayout state_layout;
    RelativeLayout rl_select;//类型选择

    private WalletSelectPopWindow walletSelectPopWindow;//类型选项窗口

    /**
     * Filter sent as recordType; it stays empty until the pop-up reports a choice and is then kept
     * for refreshes and later pages.
     */
    private String recordType="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_balance_details;
    }

    /**
     * 界面初始化
     */
    @Override
    public void initView() {
        setToolBarTitle("账户余额明细");
        state_layout = (StateLayout) findViewById(R.id.state_layout);
        rl_select = (RelativeLayout) findViewById(R.id.rl_select);

        httpManager = new HttpManager(this, this);
        if (walletSelectPopWindow == null) {
            walletSelectPopWindow = new WalletSelectPopWindow(this);
        }
        // The stored guild role picks the option set the pop-up loads: role 1 loads set 3, role 2
        // loads set 4 and role 3 loads set 1. Any other value, including the empty default, leaves
        // getInfoData uncalled.
        String guildRole = SharedPreferUtils.getInstance().getString(this, "guildRole", "");
        //根据公会角色加载不同的筛选选项
        if (guildRole.equals("1")) {
            walletSelectPopWindow.getInfoData("3");
        } else if (guildRole.equals("2")) {
            walletSelectPopWindow.getInfoData("4");
        }else if (guildRole.equals("3")) {
            walletSelectPopWindow.getInfoData("1");
        }

        // Choosing a filter restarts at page 1 with load-more off, so the reply replaces the list
        // under the new filter instead of appending to it.
        walletSelectPopWindow.setSelectWalletEnum(new SelectWalletMoreEnum() {
            @Override
            public void selectWalletEnumValue(String walletEnum) {
                recordType=walletEnum;
                api.setShowProgress(false);
                adapter.getLoadMoreModule().setEnableLoadMore(false);
                pageIndex = 1;
                loadMore = false;
                load();
            }
        });

        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.color_E33C64));
        // Pull-to-refresh does the same reset as a filter change; load-more stays off until onNext
        // or onLoadFailed turns it back on, so scrolling cannot request a later page while page 1
        // reloads.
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

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        adapter = new MingXiAdapter(R.layout.item_ming_xi_layout, datas);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        // Requests the next page only while more pages exist. Example: 45 records give pageCount
        // 3, so once pageIndex reaches 3 the footer is ended; 15 records give pageCount -1 and it
        // ends at once.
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

        rl_select.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                walletSelectPopWindow.showPopWindow(v);
            }
        });


        // The first load runs with recordType still empty.
        load();


    }

    @Override
    public void onNext(String resulte, String mothead) {
        // Only replies for this api are handled. Its data is applied only when statusCode and
        // statusData.resultCode are both "0"; any other code goes to onLoadFailed like a network
        // error.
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
                        // Rounds up to whole pages: 40 records give 40 % 20 = 0 and pageCount 2,
                        // while 45 records leave remainder 5 and give 45 / 20 + 1 = 3. Below one
                        // full page, pageCount becomes -1.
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
                        // The org.json array is turned back into text and parsed by fastjson into
                        // ShuiJingOrder beans.
                        List<ShuiJingOrder> shuiJingOrders = com.alibaba.fastjson.JSONArray.parseArray(pageResult.toString(), ShuiJingOrder.class);

                        if (!loadMore) {
                            if (!datas.isEmpty()) {
                                datas.clear();
                            }
                        }
                        datas.addAll(shuiJingOrders);
                        adapter.notifyDataSetChanged();
                        adapter.getLoadMoreModule().loadMoreComplete();
                        // Only a first-page reply turns load-more back on and stops the refresh
                        // spinner, undoing what the refresh, filter and retry triggers switched
                        // off.
                        if (!loadMore) {
                            adapter.getLoadMoreModule().setEnableLoadMore(true);
                            swipeRefreshLayout.setRefreshing(false);
                        }
                        // The view state follows the whole list, so an empty later page keeps the
                        // content view when earlier rows exist.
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
        // Stops the refresh indicator and ends the pending first-page or load-more request.
        onLoadFailed();
    }

    /**
     * A failed later page steps pageIndex back, so the footer retry asks for the same page again.
     * A failed first page turns load-more back on and shows the error state with a retry only when
     * no rows are on screen.
     */
    private void onLoadFailed() {
        swipeRefreshLayout.setRefreshing(false);
        if (loadMore) {
            pageIndex--;
            adapter.getLoadMoreModule().loadMoreFail();
        } else {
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
    }

    /**
     * Without a network it shows the error state and registers a retry that restarts at page 1
     * instead of sending anything.
     */
    private void load() {
        //检测网络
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
        } else {
            state_layout.switchState(StateLayout.State.CONTENT);
            map.put("recordType",recordType);
            // type is always sent as "0" here, alongside the chosen recordType and the current
            // page.
            map.put("type","0");
            map.put("pageSize", pageSize);
            map.put("pageIndex", pageIndex);
            api.setMap(map);
            httpManager.doHttpDeal(api);
        }
    }
}
