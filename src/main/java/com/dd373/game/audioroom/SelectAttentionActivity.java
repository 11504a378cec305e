/*
 * Lists the users the current user follows, page by page from QueryattentionApi, and when one is
 * tapped sends them the ShareChatBean from the intent as a custom one-to-one message, then closes.
 * load() writes pageIndex and pageSize into the shared request map and fires the request. onNext
 * parses the nested status JSON, derives pageCount, replaces or extends datas, and switches the
 * state layout between empty and content. Pull-to-refresh, offline retry and load-more all work
 * through the same pageIndex and loadMore fields. onError rolls pageIndex back after a failed
 * load-more.
 */
package com.dd373.game.audioroom;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSONArray;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.dd373.game.R;
import com.dd373.game.audioroom.adpter.SelectAttentionRvAdapter;
import com.dd373.game.base.BaseActivityFloat;
import com.dd373.game.bean.GuanZhu;
import com.dd373.game.click.NoDoubleClickItemListener;
import com.dd373.game.statelayout.StateErrorInterface;
import com.dd373.game.statelayout.StateLayout;
import com.dd373.game.utils.ShareUtil;
import com.netease.nim.uikit.business.chatroom.viewholder.ShareChatBean;
import com.netease.nim.uikit.custom.ShareAttachment;
import com.netease.nim.uikit.httpapi.QueryattentionApi;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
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

//选择关注
public class SelectAttentionActivity extends BaseActivityFloat implements HttpOnNextListener {
    RecyclerView recyclerView;
    StateLayout state_layout;
    SwipeRefreshLayout swipeRefreshLayout;
    SelectAttentionRvAdapter adapter;
    ShareChatBean chatBean;
    HttpManager httpManager;
    /**
     * A single request object is reused for every page, and its method name is what onNext and
     * onError match responses against.
     */
    QueryattentionApi api = new QueryattentionApi();
    //请求参数集合
    Map<String, Object> map = new HashMap<>();
    //关注列表
    List<GuanZhu> datas = new ArrayList<>();
    /**
     * Pages are 1-based. pageCount stays -1 when the total fits inside one page. When loadMore is
     * true the next response is appended instead of replacing the list.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    private int pageCount = -1;
    private boolean loadMore = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_attention;
    }

    @Override
    public void initView() {
        setToolBarTitle("我的关注");
        setToolSubBarTitle("");
        httpManager = new HttpManager(this, this);
        chatBean = (ShareChatBean) getIntent().getSerializableExtra("chatBean");
        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.color_E33C64));
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                api.setShowProgress(false);
                // Load-more is switched off during a refresh so that a scroll cannot start a
                // second request; onNext switches it back on once page 1 arrives.
                adapter.getLoadMoreModule().setEnableLoadMore(false);
                pageIndex = 1;
                loadMore = false;
                load();
            }
        });
        state_layout = findViewById(R.id.state_layout);
        recyclerView = findViewById(R.id.recyclerView);
        adapter = new SelectAttentionRvAdapter(R.layout.item_recent_chat, datas);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        //获取更多
        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                api.setShowProgress(false);
                // Load-more stops when the total fits one page (pageCount -1) or the last page is
                // already loaded. For example, 25 records give pageCount 3, so after page 3 the
                // list ends.
                if (pageCount == -1 || (pageCount != -1 && pageCount == pageIndex)) {
                    adapter.getLoadMoreModule().loadMoreEnd();
                } else {
                    loadMore = true;
                    pageIndex += 1;
                    load();
                }
            }
        });
        adapter.setOnItemClickListener(new NoDoubleClickItemListener() {
            @Override
            protected void onNoDoubleItemClick(BaseQuickAdapter adapter, View view, int position) {
                ShareAttachment shareAttachment = new ShareAttachment();
                shareAttachment.setShareChatBean(chatBean);
                IMMessage imMessage = MessageBuilder.createCustomMessage(datas.get(position).getUserId(), SessionTypeEnum.P2P, shareAttachment);
                // The screen closes whether sending succeeds, fails or throws. The dynamic-share
                // call is made only on success and only for type 2 beans.
                NIMClient.getService(MsgService.class).sendMessage(imMessage, false).setCallback(new RequestCallback<Void>() {
                    @Override
                    public void onSuccess(Void param) {
                        if (chatBean.getType() == 2) {
                            ShareUtil.getDynamicShare(chatBean.getId());
                        }
                        finish();
                    }
                    @Override
                    public void onFailed(int code) {
                        finish();
                    }
                    @Override
                    public void onException(Throwable exception) {
                        finish();
                    }
                });
            }
        });
        load();
    }

    @Override
    public void onNext(String resulte, String method) {
        // The refresh spinner is stopped for every response, including ones for other methods.
        swipeRefreshLayout.setRefreshing(false);
        if (method.equals(api.getMethod())) {
            try {
                JSONObject result = new JSONObject(resulte);
                String statusCode = result.getString("statusCode");
                // Only statusCode "0" with resultCode "0" is applied. Any other code leaves the
                // list and the load-more state as they were.
                if ("0".equals(statusCode)) {
                    JSONObject statusData = result.getJSONObject("statusData");
                    String resultCode = statusData.getString("resultCode");
                    if ("0".equals((resultCode))) {
                        JSONObject resultData = statusData.getJSONObject("resultData");
                        int totalRecords = resultData.getInt("totalRecords");
                        // Ceiling division of records by page size: 20 records give 2 pages, 25
                        // give 3, and 7 give -1 (a single page).
                        if (totalRecords >= pageSize) {
                            int yuShu = totalRecords % pageSize;
                            if (yuShu == 0) {
                                // yuShu is 0 in this branch, so this check always passes.
                                if (totalRecords >= yuShu) {
                                    pageCount = totalRecords / pageSize;
                                }
                            } else {
                                pageCount = (totalRecords / pageSize) + 1;
                            }
                        } else {
                            pageCount = -1;
                        }
                        List<GuanZhu> dataList = JSONArray.parseArray(resultData.getJSONArray("pageResult").toString(), GuanZhu.class);
                        // A first load, refresh or retry replaces the list, while a load-more
                        // appends to it.
                        if (!loadMore && !datas.isEmpty()) {
                            datas.clear();
                        }
                        datas.addAll(dataList);
                        adapter.notifyDataSetChanged();
                        adapter.getLoadMoreModule().loadMoreComplete();
                        //如果不是加载更多 设置可以加载更多
                        if (!loadMore) {
                            adapter.getLoadMoreModule().setEnableLoadMore(true);
                        }
                        // An empty result after a successful response shows the empty state rather
                        // than a blank list.
                        if (datas.isEmpty()) {
                            state_layout.switchState(StateLayout.State.EMPTY);
                        } else {
                            state_layout.switchState(StateLayout.State.CONTENT);
                        }
                    }
                }
            } catch (JSONException e) {
                // A malformed body is only logged, and the spinner has already been stopped.
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onError(ApiException e, String method) {
        swipeRefreshLayout.setRefreshing(false);
        // Only a failed load-more is undone. If page 3 fails, pageIndex goes back to 2, so the
        // next scroll asks for page 3 again. A failed first page leaves the state unchanged.
        if (loadMore && method.equals(api.getMethod())) {
            pageIndex -= 1;
            adapter.getLoadMoreModule().loadMoreFail();
        }
    }

    private void load() {
        // When offline, the error state is shown with a retry action that restarts from page 1
        // with load-more disabled.
        if (!AppUtil.isNetworkAvailable(SelectAttentionActivity.this)) {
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
            state_layout.switchState(StateLayout.State.CONTENT);
            // The same map is reused for every call, and both keys are overwritten each time.
            map.put("pageSize", pageSize);
            map.put("pageIndex", pageIndex);
            api.setMap(map);
            httpManager.doHttpDeal(api);
        }
    }
}
