/*
 * Lists official notices page by page, with pull-to-refresh for the first page and load-more for
 * later ones. pageIndex, loadMore and pageCount are shared by the refresh, load-more and retry
 * handlers, load, and the response callbacks. The handlers set the page and mode, and load sends
 * them in the request map. onNext then replaces datas on a first-page load or appends to it on
 * load-more, and recomputes pageCount from totalRecords. Tapping a notice opens its text in
 * NoticeInfoActivity when it has content, or its link in WebActivity otherwise.
 */
package com.dd373.game.message;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.dd373.game.R;
import com.dd373.game.activity.WebActivity;
import com.dd373.game.adapter.NoticeMessageAdapter;
import com.dd373.game.base.BaseActivity;
import com.dd373.game.bean.Notice;
import com.dd373.game.click.NoDoubleClickItemListener;
import com.dd373.game.statelayout.StateErrorInterface;
import com.dd373.game.statelayout.StateLayout;
import com.dd373.game.utils.TextUtil;
import com.netease.nim.uikit.httpapi.GetNoteApi;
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

public class OfficialAnnouncementActivity extends BaseActivity implements HttpOnNextListener {
    HttpManager httpManager;
    StateLayout state_layout;
    RecyclerView recyclerView;
    NoticeMessageAdapter adapter;
    /**
     * Records per page, sent with each request and used to derive pageCount. A total below it
     * counts as a single page.
     */
    private int pageSize = 2;
    private int pageIndex = 1;
    SwipeRefreshLayout swipeRefreshLayout;

    Map<String, Object> map = new HashMap<>();
    GetNoteApi api = new GetNoteApi();
    List<Notice> datas = new ArrayList<>();

    /**
     * Number of pages. It is -1 before the first reply or when totalRecords is below pageSize.
     * Either -1 or pageIndex equal to it stops load-more.
     */
    private int pageCount = -1;

    /**
     * True when the current or last request appended a later page. Only refresh and the offline
     * retry set it back to false, and onNext and onError branch on it.
     */
    private boolean loadMore = false;


    @Override
    public void initView() {
        setToolBarTitle("官方公告");
        httpManager = new HttpManager(this, this);
        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.color_E33C64));
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                api.setShowProgress(false);
                // Load-more is turned off during a refresh so a scroll cannot request a later page
                // before page 1 is replaced. onNext or onError turns it back on.
                adapter.getLoadMoreModule().setEnableLoadMore(false);
                pageIndex = 1;
                loadMore = false;
                load();
            }
        });

        state_layout = findViewById(R.id.state_layout);
        recyclerView = findViewById(R.id.recyclerView);
        adapter = new NoticeMessageAdapter(R.layout.item_system_notice_layout, datas);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                api.setShowProgress(false);
                // With pageCount 3 and pageIndex 2, page 3 is requested. Once pageIndex is 3, the
                // list is marked as ended.
                if (pageCount == -1 || (pageCount != -1 && pageCount == pageIndex)) {
                    adapter.getLoadMoreModule().loadMoreEnd();
                } else {
                    loadMore = true;
                    pageIndex++;
                    load();
                }
            }
        });


            adapter.setOnItemClickListener(new NoDoubleClickItemListener() {

                @Override
                protected void onNoDoubleItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Notices carrying text are shown in NoticeInfoActivity, and the others open
                    // their link in WebActivity.
                    if (!TextUtil.isEmpty(datas.get(position).getContent())) {
                        Intent intent = new Intent(OfficialAnnouncementActivity.this, NoticeInfoActivity.class);
                        intent.putExtra("title", datas.get(position).getTitle());
                        intent.putExtra("content", datas.get(position).getContent());
                        startActivity(intent);
                    } else {
                        WebActivity.startWebActivity(OfficialAnnouncementActivity.this,
                                datas.get(position).getTitle(), datas.get(position).getLink(), "1");
                    }
                }

            });


        load();
    }

    @Override
    public void onNext(String resulte, String method) {
        // The refresh spinner stops on every response, before the method name is checked.
        swipeRefreshLayout.setRefreshing(false);
        if (method.equals(api.getMethod())) {
            try {
                JSONObject jsonObject = new JSONObject(resulte);
                String statusCode = jsonObject.getString("statusCode");
                // Replies with a non-zero statusCode or resultCode, or JSON that fails to parse,
                // leave datas, pageCount and the state layout unchanged.
                if ("0".equals(statusCode)) {
                    JSONObject data = jsonObject.getJSONObject("statusData");
                    String resultCode = data.getString("resultCode");
                    if ("0".equals(resultCode)) {
                        String resultData = data.getJSONObject("resultData").getString("pageResult");
                        int totalRecords = data.getJSONObject("resultData").getInt("totalRecords");
                        // Ceiling division. totalRecords 5 gives 5 % 2 = 1, so pageCount = 5 / 2 +
                        // 1 = 3. totalRecords 4 leaves remainder 0 and gives 2. totalRecords 1 is
                        // below pageSize and gives -1, so load-more ends at once.
                        if (totalRecords >= pageSize) {
                            int t = totalRecords % pageSize;
                            if (t == 0) {
                                if (totalRecords >= t) {
                                    pageCount = totalRecords / pageSize;
                                }
                            } else {
                                pageCount = (totalRecords / pageSize) + 1;
                            }
                        } else {
                            pageCount = -1;
                        }

                        JSONArray jsonArray = new JSONArray(resultData);
                        List<Notice> noticeList = com.alibaba.fastjson.JSONArray.parseArray(jsonArray.toString(), Notice.class);

                        // A first-page load drops the old items before adding the new ones, while
                        // load-more keeps them and appends the page.
                        if (!loadMore) {
                            if (!datas.isEmpty()) {
                                datas.clear();
                            }
                        }
                        datas.addAll(noticeList);
                        adapter.notifyDataSetChanged();
                        adapter.getLoadMoreModule().loadMoreComplete();

                        // Load-more is re-enabled only after a first-page load, undoing the
                        // disable done by refresh or retry.
                        if (!loadMore) {
                            adapter.getLoadMoreModule().setEnableLoadMore(true);
                            swipeRefreshLayout.setRefreshing(false);
                        }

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
    public void onError(ApiException e, String method) {
        swipeRefreshLayout.setRefreshing(false);
        // A failed load-more steps pageIndex back so the next attempt asks for the same page. For
        // example, a failed request for page 3 returns pageIndex to 2, and the load-more view
        // shows the failure.
        if (loadMore) {
            pageIndex--;
            adapter.getLoadMoreModule().loadMoreFail();
        } else {
            // A failed first-page load re-enables load-more, which refresh had turned off.
            adapter.getLoadMoreModule().setEnableLoadMore(true);
        }

    }

    /**
     * When offline, nothing is sent, and the error state's retry starts over from page 1 in
     * replace mode.
     */
    private void load() {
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
        }
        // Content is shown before the request so an earlier error state is cleared. map is reused,
        // and both keys are overwritten on every call.
        state_layout.switchState(StateLayout.State.CONTENT);
        map.put("pageSize", pageSize);
        map.put("pageIndex", pageIndex);
        api.setMap(map);
        httpManager.doHttpDeal(api);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_official_announcement;
    }
}
