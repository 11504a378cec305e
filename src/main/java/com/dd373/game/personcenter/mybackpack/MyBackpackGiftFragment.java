/*
 * Shows one grid of backpack gifts for the gift type given to newInstance: "2" for chat-room gifts
 * and "3" for normal gifts, per the field comment. loadData and pull-to-refresh both call load(),
 * which checks the network and sends BackpackGiftListApi with that type. There is no paging, so
 * each response replaces the whole list. onNext parses the backpack list into MyBackpackGiftBean
 * rows, notifies the adapter and switches between the empty and content states.
 */
package com.dd373.game.personcenter.mybackpack;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dd373.game.R;
import com.dd373.game.adapter.BackpackGiftRvAdapter;
import com.dd373.game.base.LazyLoadFragment;
import com.dd373.game.bean.MyBackpackGiftBean;
import com.dd373.game.statelayout.StateErrorInterface;
import com.dd373.game.statelayout.StateLayout;
import com.netease.nim.uikit.httpapi.BackpackGiftListApi;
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

public class MyBackpackGiftFragment extends LazyLoadFragment implements HttpOnNextListener {
    /**
     * The request object and its map are reused across loads, and giftType is written into the map
     * each time.
     */
    BackpackGiftListApi api = new BackpackGiftListApi();
    Map<String, Object> map = new HashMap<>();
    RecyclerView recyclerView;
    StateLayout stateLayout;
    private List<MyBackpackGiftBean> list = new ArrayList<>();
    BackpackGiftRvAdapter backpackGiftRvAdapter;
    private SwipeRefreshLayout swipeRefreshLayout;
    HttpManager httpManager;
    //礼物类型： 2.聊天室礼物 3.普通礼物
    private String giftType = "2";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The argument is read here, before super.onCreateView runs. Without arguments, the
        // default "2" stays.
        if (getArguments() != null) {
            giftType = getArguments().getString("giftType");
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    public static MyBackpackGiftFragment newInstance(String giftType) {
        MyBackpackGiftFragment fragment = new MyBackpackGiftFragment();
        Bundle bundle = new Bundle();
        bundle.putString("giftType", giftType);
        fragment.setArguments(bundle);
        return fragment;
    }
    @Override
    public void initViews(View view) {
        httpManager = new HttpManager(this, (RxAppCompatActivity) getActivity());
        recyclerView = view.findViewById(R.id.rv_chat_room_gift);
        stateLayout = view.findViewById(R.id.state_layout);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(),3));
        backpackGiftRvAdapter = new BackpackGiftRvAdapter(R.layout.my_backpack_gift, list);
        recyclerView.setAdapter(backpackGiftRvAdapter);
        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.color_E33C64));
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh repeats the full request; the spinner stops in onNext or onError.
                load();
            }
        });
    }

    @Override
    public void loadData() {
        load();
    }


    private void load() {
        // Offline: stops the spinner, shows the error state with a retry that calls load() again,
        // and sends no request.
        if (!AppUtil.isNetworkAvailable(getActivity())) {
            swipeRefreshLayout.setRefreshing(false);
            stateLayout.switchState(StateLayout.State.ERROR);
            stateLayout.setErrorStateRetryListener(new StateErrorInterface.OnRetryListener() {
                @Override
                public void onRetry() {
                    load();
                }
            });
            return;
        }
        stateLayout.switchState(StateLayout.State.CONTENT);
        map.put("giftType", giftType);
        api.setMap(map);
        httpManager.doHttpDeal(api);
    }

    @Override
    public void onNext(String result, String method) {
        swipeRefreshLayout.setRefreshing(false);
        // Only responses for this fragment's own request method are handled. Others are ignored,
        // although the spinner is still stopped above.
        if (method.equals(api.getMethod())) {
            try {
                JSONObject js = new JSONObject(result);
                if ("0".equals(js.getString("statusCode"))) {
                    JSONObject statusData = js.getJSONObject("statusData");
                    if ("0".equals(statusData.getString("resultCode"))) {
                        // The array is read with org.json, then its text is parsed again by
                        // fastjson into MyBackpackGiftBean objects.
                        JSONArray giftList = statusData.getJSONObject("resultData").getJSONArray("myBackpackList");
                        // Every successful response replaces the list, so a refresh never
                        // duplicates gifts.
                        if (!list.isEmpty()) {
                            list.clear();
                        }
                        list.addAll(com.alibaba.fastjson.JSONArray.parseArray(giftList.toString(), MyBackpackGiftBean.class));
                        backpackGiftRvAdapter.notifyDataSetChanged();
                        // An empty array shows the empty state instead of a blank grid.
                        if (list.isEmpty()) {
                            stateLayout.switchState(StateLayout.State.EMPTY);
                        } else {
                            stateLayout.switchState(StateLayout.State.CONTENT);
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
        // Only the spinner is stopped; the list and the state layout keep their previous contents.
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_my_backpack_gift;
    }
}
