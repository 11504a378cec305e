/*
 * Shows one category's chat rooms in a paged list. loadData triggers the first page request,
 * responses arrive through onNext or onError, and the load-more listener requests further pages.
 * Paging state is shared across these callbacks: pageIndex is the page to request, pageCount is
 * the total number of pages (-1 when there is nothing more to fetch), and loadMore tells onNext
 * whether to append to the list or replace it. Every request goes through load(), which checks the
 * network first and reuses one api object and one parameter map.
 */
package com.dd373.game.room;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.dd373.game.R;
import com.dd373.game.adapter.LiaoTianAdapter;
import com.dd373.game.base.LazyLoadFragment;
import com.dd373.game.statelayout.StateErrorInterface;
import com.dd373.game.statelayout.StateLayout;
import com.netease.nim.uikit.bean.Room;
import com.netease.nim.uikit.httpapi.QueryroomlistApi;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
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

public class RoomFragment extends LazyLoadFragment implements HttpOnNextListener {
    RecyclerView recyclerView;
    LiaoTianAdapter adapter;
    StateLayout stateLayout;
    HttpManager httpManager;
    /**
     * pageIndex is 1-based; it starts at 1 and is reset to 1 by either retry listener.
     */
    private int pageIndex =1;
    private int pageSize =20;
    /**
     * -1 is also the value before the first response arrives, so any load-more attempt made then
     * ends at once.
     */
    private int pageCount = -1;
    private boolean loadMore = false;
    private String categoryId;
    /**
     * One api object and one map serve every request; load() overwrites the three parameters each
     * time.
     */
    QueryroomlistApi api =new QueryroomlistApi();
    Map<String,Object> map =new HashMap<>();
    /**
     * The adapter holds this same list, so onNext edits it in place and then notifies the adapter.
     */
    List<Room> datas =new ArrayList<>();
    public RoomFragment() {
    }
    /**
     * categoryId is set here and kept in the arguments, from which initViews takes it when the
     * system rebuilds the fragment with the empty constructor.
     */
    @SuppressLint("ValidFragment")
    public RoomFragment(String categoryId) {
        this.categoryId=categoryId;
        Bundle args = new Bundle();
        args.putString("categoryId", categoryId);
        setArguments(args);
    }

    @Override
    public void initViews(View view) {
        if (getArguments() != null) {
            categoryId = getArguments().getString("categoryId");
        }
        stateLayout=(StateLayout)view.findViewById(R.id.state_layout);
        // The host activity must be an RxAppCompatActivity or this cast throws; the manager
        // reports results back to this fragment's onNext and onError.
        httpManager =new HttpManager(this,(RxAppCompatActivity) getActivity());
        recyclerView=view.findViewById(R.id.recyclerView);
        adapter=new LiaoTianAdapter(R.layout.item_liao_tian_layout,datas);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Because api is shared, this also turns off the progress display for every later
                // request, refreshes included.
                api.setShowProgress(false);
                // This reduces to pageCount != -1 && pageIndex < pageCount. With 45 records
                // pageCount is 3, so pages 2 and 3 are fetched, then loading ends.
                if (pageCount != -1 && (pageCount == -1 || pageIndex < pageCount)) {
                    loadMore = true;
                    pageIndex++;
                    load();
                } else {
                    adapter.getLoadMoreModule().loadMoreEnd();
                }
            }
        });

    }

    @Override
    public void loadData() {
        load();
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_room;
    }

    @Override
    public void onNext(String resulit, String method) {
        // Only responses to the room list request are handled; a response whose status code or
        // result code is not "0" changes nothing on screen.
        if(method.equals(api.getMethod())){
            try {
                JSONObject object=new JSONObject(resulit);
                if("0".equals(object.getString("statusCode"))){
                    JSONObject data=object.getJSONObject("statusData");
                    if("0".equals(data.getString("resultCode"))){
                        JSONArray jsonArray=data.getJSONObject("resultData").getJSONArray("pageResult");
                        int totalRecords = data.getJSONObject("resultData").getInt("totalRecords");
                        // Fewer records than one page means there is nothing more to load, so 19
                        // records give -1.
                        if (totalRecords < pageSize) {
                            pageCount = -1;
                        } else {
                            // An exact multiple gives an exact page count: 40 records make 2
                            // pages, and 20 records make 1 page, which ends load-more after the
                            // first page.
                            int shang = totalRecords % pageSize;
                            if (shang == 0) {
                                if (totalRecords >= shang) {
                                    pageCount = totalRecords / pageSize;
                                }
                            } else {
                                pageCount = (totalRecords / pageSize) + 1;
                            }
                        }
                        List<Room> temp = com.alibaba.fastjson.JSONArray.parseArray(jsonArray.toString(), Room.class);
                        // A fresh load replaces the list; a load-more response is appended after
                        // the rooms already shown.
                        if (!loadMore) {
                            if (!datas.isEmpty()) {
                                datas.clear();
                            }
                        }
                        datas.addAll(temp);
                        adapter.notifyDataSetChanged();
                        adapter.getLoadMoreModule().loadMoreComplete();
                        if (!loadMore) {
                            // Load-more is switched back on after a fresh load, since the retry
                            // listeners turn it off before reloading.
                            adapter.getLoadMoreModule().setEnableLoadMore(true);
                        }
                        // The empty or content state is chosen from the whole list, not just this
                        // page.
                        if (datas.isEmpty()) {
                            stateLayout.switchState(StateLayout.State.EMPTY);
                        } else {
                            stateLayout.switchState(StateLayout.State.CONTENT);
                        }
                    }
                }
            } catch (JSONException e) {
                // A malformed response is only logged; the state layout keeps whatever it last
                // showed.
                e.printStackTrace();
            }

        }
    }

    @Override
    public void onError(ApiException e, String method) {
        if (method.equals(api.getMethod())) {
            if (loadMore) {
                // The page that failed is requested again when load-more is retried.
                pageIndex--;
                adapter.getLoadMoreModule().loadMoreFail();
            } else {
                // A failed first load shows the error state, and retrying starts again from page 1
                // as a fresh load.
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
            }
        }
    }
    private void load(){
        // When offline, no request is sent and the same error state and retry as a failed first
        // load are shown, even during load-more.
        if (!AppUtil.isNetworkAvailable(getActivity())) {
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
        } else {
            // When online, the content state is shown before the request so an earlier error view
            // is cleared.
            stateLayout.switchState(StateLayout.State.CONTENT);
            map.put("categoryId",categoryId);
            map.put("pageSize",pageSize);
            map.put("pageIndex",pageIndex);
            api.setMap(map);
            httpManager.doHttpDeal(api);
        }
    }
}
