/*
 * Base screen for a paged list, made of a pull-to-refresh layout, a state layout and a
 * RecyclerView fed by an adapter from the subclass. Refresh, retry and load-more all lead into
 * load(), which checks the network and then hands off to the subclass's initLoad(). pageIndex and
 * loadMore are shared state that tell initLoad which page to ask for and whether it reloads page 1
 * or adds a further page. Responses come back through the HttpOnNextListener callbacks that
 * subclasses implement, because httpManager reports to this activity.
 */
package com.dd373.game.base;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.dd373.game.R;
import com.dd373.game.statelayout.StateErrorInterface;
import com.dd373.game.statelayout.StateLayout;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.http.HttpManager;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.utils.AppUtil;

public abstract class BaseRefreshListActivity extends BaseActivity implements HttpOnNextListener{
    public int pageSize = 20;
    public int pageIndex = 1;
    /**
     * -1 means the total page count is unknown, and while it stays -1 every load-more request ends
     * the list.
     */
    public int pageCount = -1;
    public HttpManager httpManager;
    public StateLayout state_layout;
    public SwipeRefreshLayout swipeRefreshLayout;
    public RecyclerView recyclerView;
    public BaseQuickAdapter adapter;
    public boolean loadMore = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        httpManager = new HttpManager(this, this);
        // These lookups rely on super.onCreate having set a layout that holds these three ids.
        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        state_layout = findViewById(R.id.state_layout);
        recyclerView = findViewById(R.id.recyclerView);
        //设置刷新进度 的颜色
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.color_E33C64));
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Load-more is switched off so a next-page fetch cannot start while page 1
                // reloads.
                adapter.getLoadMoreModule().setEnableLoadMore(false);
                pageIndex = 1;
                loadMore = false;
                load();
            }
        });

        // The refresh listener above reads adapter only when it fires, which is after this
        // assignment.
        adapter = initBaseAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // This comes down to the page count being known with pages still left. With
                // pageCount 3, pageIndex 2 fetches page 3, while pageIndex 3 calls loadMoreEnd.
                if(pageCount != -1 && (pageCount == -1 || pageIndex < pageCount)){
                    loadMore = true;
                    pageIndex = pageIndex+1;
                    load();
                }else {
                    adapter.getLoadMoreModule().loadMoreEnd();
                }
            }
        });
        state_layout.switchState(StateLayout.State.ING);
        load();
    }

    protected abstract BaseQuickAdapter initBaseAdapter();

    protected void load() {
        if(!AppUtil.isNetworkAvailable(BaseRefreshListActivity.this)){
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
        }else{
            initLoad();
        }
    }

    protected abstract void initLoad();
}
