/*
 * Shows the paged list of system notifications, fetched through GetChannelApi twenty at a time. It
 * supports pull-to-refresh, load-more paging, long-press copy or delete of one notice, and a
 * confirmed clear-all from the toolbar subtitle. Every request goes through one HttpManager, and
 * its replies come back to onNext or onError, which tell the list request from the delete request
 * by comparing method names. The listeners set pageIndex, pageCount and loadMore before calling
 * load, and onNext reads loadMore to decide between replacing and appending rows. A successful
 * delete or clear-all starts a fresh load from page 1.
 */
package com.dd373.game.message;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemLongClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.dd373.game.R;
import com.dd373.game.adapter.SystemNotifyAdapter;
import com.dd373.game.base.BaseActivity;
import com.dd373.game.bean.Notify;
import com.dd373.game.statelayout.StateErrorInterface;
import com.dd373.game.statelayout.StateLayout;
import com.dd373.game.utils.SystemUtil;
import com.dd373.game.weight.ContentDialog;
import com.dd373.game.weight.SelectBottomDialog;
import com.netease.nim.uikit.httpapi.DeletechannelApi;
import com.netease.nim.uikit.httpapi.GetChannelApi;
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
 * Acts as its own HttpOnNextListener, so list replies and delete replies both arrive in the onNext
 * and onError methods below.
 */
public class SystemNotifyActivity extends BaseActivity implements HttpOnNextListener {

    RecyclerView recyclerView;
    SwipeRefreshLayout swipeRefreshLayout;
    GetChannelApi api = new GetChannelApi();
    /**
     * Parameters for the list call, reused across requests; load overwrites pageSize and pageIndex
     * in it each time before handing it to api.
     */
    Map<String, Object> map = new HashMap<>();
    HttpManager httpManager;
    /**
     * Rows shown by the adapter; onNext clears and refills this list in place and then notifies
     * the adapter.
     */
    List<Notify> datas = new ArrayList<>();
    SystemNotifyAdapter adapter;
    StateLayout state_layout;
    private int pageIndex = 1;
    private int pageSize = 20;
    TextView toolbar_subtitle;
    /**
     * Page total derived in onNext from totalRecords; -1 means fewer records than one page, or no
     * reply yet, which makes the next load-more end at once.
     */
    private int pageCount = -1;
    /**
     * True while the pending list request fetches a next page: onNext then appends instead of
     * replacing, and onError steps pageIndex back.
     */
    private boolean loadMore = false;
    DeletechannelApi deletechannelApi = new DeletechannelApi();
    /**
     * Parameters for DeletechannelApi, shared by single delete and clear-all; a single delete puts
     * an id here, and clear-all empties it first.
     */
    Map<String, Object> delete_map = new HashMap<>();
    @Override
    public void initView() {
        setToolBarTitle("系统通知");
        setToolSubBarTitle("清空已读");
        toolbar_subtitle = (TextView) findViewById(R.id.toolbar_subtitle);
        // Hidden until a list reply with rows arrives; onNext hides it again whenever the list
        // comes back empty.
        toolbar_subtitle.setVisibility(View.GONE);
        httpManager = new HttpManager(this, this);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.color_E33C64));
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                api.setShowProgress(false);
                // Load-more is switched off while page 1 is refetched, so a scroll cannot ask for
                // the next page mid-refresh; onNext or onError switches it back on.
                adapter.getLoadMoreModule().setEnableLoadMore(false);
                pageIndex = 1;
                loadMore = false;
                load();
            }
        });
        state_layout = (StateLayout) findViewById(R.id.state_layout);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        adapter = new SystemNotifyAdapter(R.layout.item_system_notify_layout, datas);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                api.setShowProgress(false);
                // Reduces to pageCount != -1 && pageIndex < pageCount. With pageCount 3, pages 2
                // and 3 are requested, then pageIndex 3 ends loading.
                if (pageCount != -1 && (pageCount == -1 || pageIndex < pageCount)) {
                    loadMore = true;
                    pageIndex = pageIndex + 1;
                    load();
                } else {
                    adapter.getLoadMoreModule().loadMoreEnd();
                }
            }
        });
        adapter.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                SelectBottomDialog selectBottomDialog = new SelectBottomDialog(SystemNotifyActivity.this, R.style.dialog, "复制", "删除", new SelectBottomDialog.OnListener() {
                    @Override
                    public void onClick(Dialog dialog, String type) {
                        if ("1".equals(type)) {
                            // position is the row long-pressed when the dialog opened; option "1"
                            // copies that notice's content to the clipboard.
                            copyTextToSystem(SystemNotifyActivity.this, datas.get(position).getContent());
                        } else if ("2".equals(type)) {
                            // Option "2" deletes that one notice by its id; the reply is handled
                            // by the delete branch of onNext.
                            delete_map.put("id", datas.get(position).getId());
                            deletechannelApi.setMap(delete_map);
                            httpManager.doHttpDeal(deletechannelApi);
                        }
                    }
                });
                selectBottomDialog.show();
                return true;
            }
        });
        toolbar_subtitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ContentDialog contentDialog = new ContentDialog(SystemNotifyActivity.this, R.style.dialog, "您确定要清空所有记录吗？", new ContentDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        if (confirm) {
                            // Empties the shared map, which may still hold an id from an earlier
                            // single delete, so clear-all sends the request with no id.
                            if (!delete_map.isEmpty()) {
                                delete_map.clear();
                            }
                            deletechannelApi.setMap(delete_map);
                            httpManager.doHttpDeal(deletechannelApi);
                        }
                    }
                });
                contentDialog.show();
                SystemUtil.showdialog(contentDialog,SystemNotifyActivity.this);
            }
        });

        // Initial fetch of page 1, made once every listener is wired.
        load();
    }

    @Override
    public void onNext(String resulte, String method) {
        // Any reply, list or delete, ends the pull-to-refresh spinner first.
        swipeRefreshLayout.setRefreshing(false);
        if (method.equals(api.getMethod())) {
            try {
                JSONObject jsonObject = new JSONObject(resulte);
                String statusCode = jsonObject.getString("statusCode");
                // Rows are only touched when both statusCode and statusData.resultCode are "0";
                // any other code leaves the screen as it was.
                if ("0".equals(statusCode)) {
                    JSONObject statusDataObject = jsonObject.getJSONObject("statusData");
                    String resultCode = statusDataObject.getString("resultCode");
                    if ("0".equals(resultCode)) {
                        JSONArray resultData = statusDataObject.getJSONObject("resultData").getJSONArray("pageResult");
                        int totalRecords = statusDataObject.getJSONObject("resultData").getInt("totalRecords");
                        // pageCount is totalRecords / pageSize rounded up: 40 records give 2
                        // pages, 45 give 40 / 20 + 1 = 3, and 15, below one page, give -1.
                        if (totalRecords >= pageSize) {
                            int y = totalRecords % pageSize;
                            if (y == 0) {
                                if (totalRecords >= y) {
                                    int x = totalRecords / pageSize;
                                    pageCount = x;
                                }
                            } else {
                                int x = totalRecords / pageSize;
                                pageCount = x + 1;
                            }
                        } else {
                            pageCount = -1;
                        }
                        List<Notify> dataList = JSON.parseArray(resultData.toString(), Notify.class);
                        // A refresh or first load replaces the rows; a load-more keeps them and
                        // appends the new page.
                        if (!loadMore) {
                            if (!datas.isEmpty()) {
                                datas.clear();
                            }
                        }
                        datas.addAll(dataList);
                        adapter.notifyDataSetChanged();
                        adapter.getLoadMoreModule().loadMoreComplete();
                        // After a refresh, load-more goes back on now that page 1 is in place.
                        if (!loadMore) {
                            adapter.getLoadMoreModule().setEnableLoadMore(true);
                            swipeRefreshLayout.setRefreshing(false);
                        }
                        // The empty state and the clear-all action follow the whole accumulated
                        // list, not just the page that arrived.
                        if (datas.isEmpty()) {
                            toolbar_subtitle.setVisibility(View.GONE);
                            state_layout.switchState(StateLayout.State.EMPTY);
                        } else {
                            toolbar_subtitle.setVisibility(View.VISIBLE);
                            state_layout.switchState(StateLayout.State.CONTENT);
                        }
                    }
                }
            } catch (JSONException e) {
                // A body that fails to parse is only printed; rows, paging and the state layout
                // are left as they were.
                e.printStackTrace();
            }
        } else if (method.equals(deletechannelApi.getMethod())) {
            try {
                JSONObject jsonObject = new JSONObject(resulte);
                String statusCode = jsonObject.getString("statusCode");
                if ("0".equals(statusCode)) {
                    JSONObject statusDataObject = jsonObject.getJSONObject("statusData");
                    String resultCode = statusDataObject.getString("resultCode");
                    if ("0".equals(resultCode)) {
                        // After a successful delete or clear-all, refetches from page 1 to
                        // replace the list with the server's list.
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

    @Override
    public void onError(ApiException e, String method) {
        // Errors stop the refresh spinner and restore paging; the list keeps its earlier contents.
        swipeRefreshLayout.setRefreshing(false);
        // Delete failures get nothing beyond the stopped spinner.
        if (method.equals(api.getMethod())) {
            // Steps back the page that failed and marks the footer failed, so the next load-more
            // asks for the same page.
            if (loadMore) {
                pageIndex = pageIndex - 1;
                adapter.getLoadMoreModule().loadMoreFail();
            } else {
                // A failed refresh only turns load-more back on; pageIndex stays 1.
                adapter.getLoadMoreModule().setEnableLoadMore(true);
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_system_notify;
    }

    private void load() {
        // Offline: no request is sent, and the error state shows with a retry that restarts from
        // page 1.
        if (!AppUtil.isNetworkAvailable(this)) {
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
            return;
        } else {
            // Online: any earlier error screen is replaced by content before the request goes out.
            state_layout.switchState(StateLayout.State.CONTENT);
        }

        // Sends the current page; onLoadMore has already advanced pageIndex for next-page fetches.
        map.put("pageSize", pageSize);
        map.put("pageIndex", pageIndex);
        api.setMap(map);
        httpManager.doHttpDeal(api);
    }


    /**
     * Puts content on the system clipboard as a plain-text clip, replacing the current primary
     * clip; static, so it needs only a Context.
     */
    public static void copyTextToSystem(Context context, String content) {
        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData = ClipData.newPlainText("Label", content);
        cmb.setPrimaryClip(clipData);
    }
}
