/*
 * Shows a paged, pull-to-refresh list of VisitorsBean rows from QueryVisitorApi, and lets the user
 * clear them through ClearVisitorsApi after confirming. initView wires refresh, load-more, the
 * toolbar's clear button and row clicks, then calls load() for page 1. Replies from both APIs
 * arrive on onNext or onError, which tell them apart by getMethod. Paging state (pageIndex,
 * pageCount, loadMore) and datas are shared by the listeners, load() and the callbacks. A
 * successful clear resets that state and reloads page 1. The clear button is shown only while the
 * list holds rows.
 */
package com.dd373.game.personcenter;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSONArray;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.dd373.game.R;
import com.dd373.game.activity.LoginActivity;
import com.dd373.game.adapter.MyVisitorsAdapter;
import com.dd373.game.base.BaseActivity;
import com.dd373.game.bean.VisitorsBean;
import com.dd373.game.click.NoDoubleClickItemListener;
import com.dd373.game.gerenzhuye.ZhuYeInfoActivity;
import com.dd373.game.statelayout.StateErrorInterface;
import com.dd373.game.statelayout.StateLayout;
import com.dd373.game.utils.SystemUtil;
import com.dd373.game.weight.ContentDialog;
import com.netease.nim.uikit.httpapi.ClearVisitorsApi;
import com.netease.nim.uikit.httpapi.QueryVisitorApi;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.exception.ApiException;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.http.HttpManager;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.utils.AppUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * description：我的来访
 */
public class MyVisitorsActivity extends BaseActivity implements HttpOnNextListener {
    HttpManager httpManager;
    /**
     * api pages the list; clearVisitorsApi is only sent from the confirm dialog. onNext routes
     * replies by comparing their method names.
     */
    QueryVisitorApi api = new QueryVisitorApi();
    ClearVisitorsApi clearVisitorsApi = new ClearVisitorsApi();
    RecyclerView recyclerView;
    SwipeRefreshLayout swipeRefreshLayout;
    StateLayout state_layout;
    /**
     * The toolbar's subtitle acts as the clear button; onNext shows or hides it to match whether
     * rows exist.
     */
    TextView toolbar_subtitle;

    private MyVisitorsAdapter adapter;
    private int pageSize = 10;
    public int pageIndex = 1;
    /**
     * -1 means fewer than pageSize records in total, or no reply yet; in either case load-more
     * ends at once.
     */
    private int pageCount = -1;
    /**
     * true while an appended page is in flight; a refresh, retry or clear sets it back to false so
     * the reply replaces the rows.
     */
    public boolean loadMore = false;

    HashMap<String, Object> map = new HashMap<>();

    List<VisitorsBean> datas = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_visitors;
    }

    @Override
    public void initView() {
        setToolBarTitle("我的来访");
        setToolSubBarTitle("清空");
        toolbar_subtitle = findViewById(R.id.toolbar_subtitle);
        // Hidden until a reply brings at least one row, so an empty list never offers clearing.
        toolbar_subtitle.setVisibility(View.GONE);
        httpManager = new HttpManager(this, this);

        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.color_E33C64));
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                api.setShowProgress(false);
                // Load-more is off while page 1 reloads so the footer cannot send a second
                // request; onNext turns it back on.
                adapter.getLoadMoreModule().setEnableLoadMore(false);
                pageIndex = 1;
                loadMore = false;
                load();
            }
        });
        state_layout = findViewById(R.id.state_layout);
        recyclerView = findViewById(R.id.recyclerView);

        adapter = new MyVisitorsAdapter(R.layout.item_my_visitor_layout, datas);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // With 25 records pageCount is 3, so once page 3 is loaded the footer ends instead
                // of asking for page 4.
                if (pageCount == -1 || (pageCount != -1 && pageCount == pageIndex)) {
                    api.setShowProgress(false);
                    adapter.getLoadMoreModule().loadMoreEnd();
                } else {
                    loadMore = true;
                    pageIndex++;
                    load();
                }
            }
        });


        toolbar_subtitle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ContentDialog dialog = new ContentDialog(MyVisitorsActivity.this, R.style.dialog,
                        "您确定要清空所有记录吗？", new ContentDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        // Only a confirm sends the clear request; cancelling sends nothing.
                        if (confirm) {
                            httpManager.doHttpDeal(clearVisitorsApi);
                        }
                    }
                });
                dialog.show();
                SystemUtil.showdialog(dialog, MyVisitorsActivity.this);
            }
        });

        adapter.setOnItemClickListener(new NoDoubleClickItemListener() {
            @Override
            protected void onNoDoubleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes datas, the list the adapter shows, so the tapped row and the
                // item looked up match.
                ZhuYeInfoActivity.startZhuYeInfoActivity(MyVisitorsActivity.this,
                        datas.get(position).getUserId());
            }
        });

        load();
    }

    /**
     * Failures stop the refresh indicator and release the load-more footer. The rows and state
     * layout stay as they were.
     */
    @Override
    public void onError(ApiException e, String mMethod) {
        swipeRefreshLayout.setRefreshing(false);
        if (mMethod.equals(api.getMethod()) && loadMore) {
            // Undoes the increment from onLoadMore, so if page 3 fails, pageIndex returns to 2 and
            // the next load-more asks for 3 again.
            pageIndex--;
            adapter.getLoadMoreModule().loadMoreFail();
        } else if (mMethod.equals(api.getMethod())) {
            // The old rows stay, so paging goes on from the last page they hold.
            pageIndex = Math.max(1, (datas.size() + pageSize - 1) / pageSize);
            adapter.getLoadMoreModule().setEnableLoadMore(true);
        }
    }

    private void load() {
        // Offline, nothing is sent; the error state's retry starts over at page 1 in replace mode.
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
        } else {
            state_layout.switchState(StateLayout.State.CONTENT);
            // Both keys are rewritten before every send, so the shared map always carries the
            // current page.
            map.put("pageSize", pageSize);
            map.put("pageIndex", pageIndex);
            api.setMap(map);
            httpManager.doHttpDeal(api);
        }
    }

    @Override
    public void onNext(String result, String mMethod) {
        // Stops the spinner for every reply, including clear replies and rejected ones.
        swipeRefreshLayout.setRefreshing(false);
        if (mMethod.equals(api.getMethod())) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                if ("0".equals(jsonObject.getString("statusCode"))) {
                    jsonObject = jsonObject.getJSONObject("statusData");
                    if ("0".equals(jsonObject.getString("resultCode"))) {
                        JSONObject resultObject = jsonObject.getJSONObject("resultData");
                        int totalRecords = resultObject.getInt("totalRecords");
                        // pageCount is totalRecords divided by pageSize, rounded up: 30 records
                        // give 3 pages and 31 give 31/10+1 = 4; fewer than 10 give -1.
                        if (totalRecords >= pageSize) {
                            int remain = totalRecords % pageSize;
                            if (remain == 0) {
                                if (totalRecords >= remain) {
                                    pageCount = totalRecords / pageSize;
                                }
                            } else {
                                pageCount = totalRecords / pageSize + 1;
                            }
                        } else {
                            pageCount = -1;
                        }
                        // A missing pageResult key throws JSONException, which is caught below and
                        // leaves the list as it was.
                        List<VisitorsBean> list = JSONArray.parseArray(resultObject.getJSONArray("pageResult").toString(), VisitorsBean.class);

                        // Replace on refresh, retry or clear; append on load-more.
                        if (!loadMore && !datas.isEmpty()) {
                            datas.clear();
                        }

                        datas.addAll(list);
                        adapter.notifyDataSetChanged();
                        adapter.getLoadMoreModule().loadMoreComplete();
                        if (!loadMore) {
                            // Re-enables the load-more turned off by whoever started this replace.
                            adapter.getLoadMoreModule().setEnableLoadMore(true);
                        }
                        // The clear button's visibility follows the whole list, so clearing is
                        // offered exactly while rows are on screen.
                        if (datas.isEmpty()) {
                            toolbar_subtitle.setVisibility(View.GONE);
                            state_layout.switchState(StateLayout.State.EMPTY);
                        } else {
                            toolbar_subtitle.setVisibility(View.VISIBLE);
                            state_layout.switchState(StateLayout.State.CONTENT);
                        }
                    } else if ("4002".equals(jsonObject.getString("resultCode")) || "10009".equals(jsonObject.getString("resultCode"))) {
                        startActivity(new Intent(this, LoginActivity.class));
                        finish();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (mMethod.equals(clearVisitorsApi.getMethod())) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                if ("0".equals(jsonObject.getString("statusCode"))) {
                    jsonObject = jsonObject.getJSONObject("statusData");
                    if ("0".equals(jsonObject.getString("resultCode"))) {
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

}
