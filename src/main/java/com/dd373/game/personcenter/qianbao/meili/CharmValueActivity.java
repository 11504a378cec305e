/*
 * Shows a paged, pull-to-refresh list of records fetched through CharmrecordApi with a fixed type
 * of "0" and a recordType filter picked from CharmSelectPopWindow. The filter options depend on
 * the stored "guildRole" value, and picking one reloads from page 1. load() builds the request
 * map, and onNext parses the reply and either replaces the rows or appends a later page, as the
 * loadMore flag says. The first load starts at the end of initView. onError does not check the
 * method and acts only when a load more fails.
 */
package com.dd373.game.personcenter.qianbao.meili;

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
import com.dd373.game.weight.popwindow.CharmSelectPopWindow;
import com.dd373.game.weight.popwindow.SelectWalletMoreEnum;
import com.netease.nim.uikit.httpapi.CharmrecordApi;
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

public class CharmValueActivity extends BaseActivity implements HttpOnNextListener {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_charm_value;
    }

    SwipeRefreshLayout swipeRefreshLayout;
    RecyclerView recyclerView;
    StateLayout state_layout;
    MingXiAdapter adapter;
    RelativeLayout rl_select;

    HttpManager httpManager;
    CharmrecordApi api = new CharmrecordApi();
    Map<String, Object> map = new HashMap<>();
    List<ShuiJingOrder> datas = new ArrayList<>();
    private int pageIndex = 1;
    private int pageSize = 20;
    private int pageCount = -1;
    private boolean loadMore = false;
    /**
     * Stays "0"; nothing here changes it.
     */
    private String type = "0";
    /**
     * Empty until the pop-up reports a choice; it is sent as is with every page.
     */
    private String recordType = "";

    private CharmSelectPopWindow charmSelectPopWindow;

    @Override
    public void initView() {
        setToolBarTitle("魅力值明细");

        state_layout = findViewById(R.id.state_layout);
        rl_select = findViewById(R.id.rl_select);

        httpManager = new HttpManager(this, this);
        if (charmSelectPopWindow == null){
            charmSelectPopWindow = new CharmSelectPopWindow(this);
        }

        // Roles "1", "2" and "3" load option sets "5", "6" and "2"; any other role, including the
        // "" default, loads none.
        String loginType = SharedPreferUtils.getInstance().getString(this, "guildRole", "");
        if (loginType.equals("1")){
            charmSelectPopWindow.getInfoData("5");
        } else if (loginType.equals("2")){
            charmSelectPopWindow.getInfoData("6");
        } else if (loginType.equals("3")){
            charmSelectPopWindow.getInfoData("2");
        }
        // A new filter starts over at page 1, with load-more off until that page arrives.
        charmSelectPopWindow.setSelectWalletEnum(new SelectWalletMoreEnum() {
            @Override
            public void selectWalletEnumValue(String enumValue) {
                recordType = enumValue;
                api.setShowProgress(false);
                adapter.getLoadMoreModule().setEnableLoadMore(false);
                pageIndex = 1;
                loadMore = false;
                load();

            }
        });

        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.color_E33C64));
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                api.setShowProgress(false);
                // Load-more is off while page 1 reloads, and onNext turns it back on.
                adapter.getLoadMoreModule().setEnableLoadMore(false);
                pageIndex = 1;
                loadMore = false;
                load();
            }
        });
        recyclerView = findViewById(R.id.recyclerView);
        adapter = new MingXiAdapter(R.layout.item_ming_xi_layout, datas);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                api.setShowProgress(false);
                // Ends paging when the total fits in one page or the last page is shown; 45
                // records give 3 pages, ending at pageIndex 3.
                if (pageCount == -1 || (pageCount != -1 && pageCount == pageIndex)) {
                    adapter.getLoadMoreModule().loadMoreEnd();
                } else {
                    loadMore = true;
                    // pageIndex moves ahead first; onError steps it back if the request fails.
                    pageIndex++;
                    load();
                }
            }
        });

        // NoDoubleClickListener filters repeated taps before the pop-up opens.
        rl_select.setOnClickListener(new NoDoubleClickListener() {

            @Override
            protected void onNoDoubleClick(View view) {
                charmSelectPopWindow.showPopWindow(view);
            }
        });

        // This runs last, after the adapter and listeners exist, because the reply handler uses
        // them.
        load();
    }

    @Override
    public void onNext(String resulte, String mothead) {
        // The spinner stops for every reply, including those for other methods.
        swipeRefreshLayout.setRefreshing(false);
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
                        // Rounds up: 45 records give 45 % 20 = 5, so 3 pages; 40 give 2; below 20
                        // gives -1.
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
                        // fastjson turns pageResult into ShuiJingOrder rows.
                        List<ShuiJingOrder> newData = com.alibaba.fastjson.JSONArray.parseArray(jsonArray.toString(), ShuiJingOrder.class);
                        // Page 1 replaces the old rows, while a later page is appended.
                        if (!loadMore) {
                            if (!datas.isEmpty()) {
                                datas.clear();
                            }
                        }
                        datas.addAll(newData);
                        adapter.notifyDataSetChanged();
                        adapter.getLoadMoreModule().loadMoreComplete();
                        if (!loadMore) {
                            adapter.getLoadMoreModule().setEnableLoadMore(true);
                        }

                        // Empty versus content is judged on all rows held.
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
    public void onError(ApiException e, String mothead) {
        // Any error stops the spinner; only a failed later page steps pageIndex back and marks the
        // footer failed, while a first-page failure leaves rows and state as they were.
        swipeRefreshLayout.setRefreshing(false);
        if (loadMore) {
            pageIndex--;
            adapter.getLoadMoreModule().loadMoreFail();
        }
    }

    /**
     * 加载
     */
    private void load() {
        // Without a network no request is sent; retry restarts from page 1.
        if (!AppUtil.isNetworkAvailable(this)) {        //没有网络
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
        // The content state is shown before sending, which clears any earlier error view.
        state_layout.switchState(StateLayout.State.CONTENT);
        map.put("type", type);
        map.put("pageSize", pageSize);
        map.put("pageIndex", pageIndex);
        // recordType goes out with every page, so paging stays within the chosen filter.
        map.put("recordType", recordType);

        api.setMap(map);
        httpManager.doHttpDeal(api);
    }

}
