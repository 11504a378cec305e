/*
 * Shows one room ranking: type "1" loads the contribution list, and any other value loads the
 * charm list. The request goes out through an HttpManager, which is built in onCreateView with
 * this fragment as the listener. HttpManager hands the raw response to onNext with the request's
 * method name. onNext picks the matching API by that name, checks two status codes, and replaces
 * the list with the parsed rows. Each successful response installs a new adapter and layout
 * manager.
 */
package com.dd373.game.audioroom.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.dd373.game.R;
import com.dd373.game.audioroom.adpter.ContributionAdapter;
import com.dd373.game.audioroom.adpter.MeiliAdapter;
import com.dd373.game.base.LazyLoadFragment;
import com.netease.nim.uikit.bean.ContributionBean;
import com.netease.nim.uikit.bean.MeiliBean;
import com.netease.nim.uikit.httpapi.ContributionListApi;
import com.netease.nim.uikit.httpapi.MeiliListApi;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.exception.ApiException;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.http.HttpManager;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 贡献榜魅力榜
 */
public class ContributionNewChildFragment extends LazyLoadFragment implements HttpOnNextListener {

    private HttpManager httpManager;
    ContributionListApi contributionListApi = new ContributionListApi();
    RecyclerView recyclerView;
    ContributionAdapter adapter;
    /**
     * datas holds contribution rows and data holds charm rows; the type decides which one is ever
     * filled.
     */
    List<ContributionBean> datas = new ArrayList<>();
    List<MeiliBean> data = new ArrayList<>();
    MeiliListApi meiliListApi = new MeiliListApi();
    MeiliAdapter adapters;
    /**
     * Until type and roomIdcode are set from the constructor or the arguments, they stay empty,
     * and an empty type makes the requests take the charm branch.
     */
    private String roomIdcode = "";
    //type   1    贡献榜    2  魅力榜
    private String type = "";

    /**
     * Used when the system rebuilds the fragment; onCreateView then takes type and roomIdcode from
     * the arguments.
     */
    public ContributionNewChildFragment() {
    }

    /**
     * type "1" requests the contribution list and any other value requests the charm list.
     * roomIdcode is sent with either request. Both are kept in the arguments too.
     */
    @SuppressLint("ValidFragment")
    public ContributionNewChildFragment(String type, String roomIdcode) {
        this.roomIdcode = roomIdcode;
        this.type = type;
        Bundle args = new Bundle();
        args.putString("type", type);
        args.putString("roomIdcode", roomIdcode);
        setArguments(args);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Restores type and roomIdcode after the system rebuilds the fragment through the
        // no-argument constructor. Without this, both would stay empty.
        if (getArguments() != null) {
            type = getArguments().getString("type");
            roomIdcode = getArguments().getString("roomIdcode");
        }
        // The cast needs the host activity to be an RxAppCompatActivity; any other host would
        // throw a ClassCastException here.
        httpManager = new HttpManager(this,(RxAppCompatActivity)getActivity());
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_contribution;
    }

    @Override
    public void initViews(View view) {
        recyclerView = view.findViewById(R.id.recyclerView);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Both this method and loadData send the request, so the same list can arrive twice. Each
        // response replaces the data, so rows are not duplicated. Before onCreateView there is no
        // httpManager yet; loadData then sends the first request once the view is created.
        if (isVisibleToUser && httpManager != null){
            if (type.equals("1")) {
                contributionListApi.setRoomIdcode(roomIdcode);
                httpManager.doHttpDeal(contributionListApi);
            }else {
                //魅力榜
                meiliListApi.setRoomIdcode(roomIdcode);
                httpManager.doHttpDeal(meiliListApi);
            }
        }
    }

    /**
     * Same branch as setUserVisibleHint, but with no httpManager check, so it depends on
     * onCreateView having run first.
     */
    @Override
    public void loadData() {
        if (type.equals("1")) {
            //贡献榜
            contributionListApi.setRoomIdcode(roomIdcode);
            httpManager.doHttpDeal(contributionListApi);
        }else {
            //魅力榜
            meiliListApi.setRoomIdcode(roomIdcode);
            httpManager.doHttpDeal(meiliListApi);
        }
    }


    @Override
    public void onNext(String resulte, String method) {
        // The method string says which API this response is for; a response matching neither is
        // ignored.
        if (contributionListApi.getMethod().equals(method)) {
            try {
                JSONObject object = new JSONObject(resulte);
                // The list is updated only when statusCode and resultCode are both "0"; any other
                // response leaves the current rows as they are.
                if ("0".equals(object.getString("statusCode"))) {
                    JSONObject statusData = object.getJSONObject("statusData");
                    if ("0".equals(statusData.getString("resultCode"))) {
                        // resultData is parsed into beans. For example, an empty array gives an
                        // empty list, so the list is cleared and the empty view below is shown.
                        List<ContributionBean> beans = JSONArray.parseArray(statusData.getJSONArray("resultData").toString(), ContributionBean.class);
                        if (!datas.isEmpty()) {
                            datas.clear();
                        }
                        datas.addAll(beans);
                        // A new adapter and layout manager are set on every successful response
                        // rather than refreshing the old adapter.
                        adapter = new ContributionAdapter(R.layout.item_gx_ml_layout, datas);
                        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                        recyclerView.setAdapter(adapter);

                        if (datas.isEmpty()) {
                            adapter.setEmptyView(R.layout.view_default_empty_160);
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (meiliListApi.getMethod().equals(method)) {
            try {
                JSONObject object = new JSONObject(resulte);
                if ("0".equals(object.getString("statusCode"))) {
                    JSONObject statusData = object.getJSONObject("statusData");
                    if ("0".equals(statusData.getString("resultCode"))) {
                        List<MeiliBean> beans = JSONArray.parseArray(statusData.getJSONArray("resultData").toString(), MeiliBean.class);
                        if (!data.isEmpty()) {
                            data.clear();
                        }
                        data.addAll(beans);
                        adapters = new MeiliAdapter(R.layout.item_gx_ml_layout, data);
                        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                        recyclerView.setAdapter(adapters);
                        if (data.isEmpty()) {
                            adapters.setEmptyView(R.layout.view_default_empty_160);
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Left empty: a failed request shows no message and keeps the current rows.
     */
    @Override
    public void onError(ApiException e, String method) {

    }
}
