/*
 * Shows one ranking list for a room: the contribution list or the charm list, chosen by a type
 * argument. newInstance packs the type and the room id into the arguments, and onCreate reads them
 * back. onCreateView then fires the matching HTTP request through an HttpManager that reports back
 * to this fragment. Becoming visible again repeats the request once the view exists. onNext parses
 * the JSON reply, replaces the backing list and binds a fresh adapter, showing an empty view when
 * there are no rows.
 */
package com.dd373.game.audioroom.manage;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.dd373.game.R;
import com.dd373.game.audioroom.adpter.ContributionAdapter;
import com.dd373.game.audioroom.adpter.MeiliAdapter;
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
 * 贡献榜，魅力榜
 */
public class ContributionChildFragment extends Fragment implements HttpOnNextListener {

    RecyclerView recyclerView;
    ContributionAdapter adapter;
    MeiliAdapter adapters;
    /**
     * The request objects are created once and reused; each send first sets the room id again.
     */
    ContributionListApi contributionListApi = new ContributionListApi();
    MeiliListApi meiliListApi = new MeiliListApi();
    /**
     * Backing rows for the contribution list; onNext clears and refills this same instance.
     */
    List<ContributionBean> datas = new ArrayList<>();
    /**
     * Backing rows for the charm list, refilled the same way.
     */
    List<MeiliBean> data = new ArrayList<>();
    private HttpManager httpManager;
    private String roomIdcode = "";
    private String type = "";
    /**
     * Becomes true only once onCreateView has built httpManager.
     */
    private boolean isLoadData = false;

    /**
     * 构造方法
     */
    public ContributionChildFragment() {
    }


    /**
     * 创建实例
     *
     * @return Fragment
     */
    public static ContributionChildFragment newInstance(String type, String roomIdcode) {
        ContributionChildFragment fragment = new ContributionChildFragment();
        Bundle args = new Bundle();
        args.putString("type", type);//1:贡献榜 其他：魅力榜
        args.putString("roomIdcode", roomIdcode);//房间id
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, type stays empty, and the charm branch is taken later.
        if (getArguments() != null) {
            type = getArguments().getString("type");
            roomIdcode = getArguments().getString("roomIdcode");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_contribution_child, container, false);
        // The host activity must be an RxAppCompatActivity, or this cast throws; responses come
        // back to onNext and onError.
        httpManager = new HttpManager(this, (RxAppCompatActivity) getActivity());
        // Only "1" selects the contribution list; any other type, including an empty one, loads
        // the charm list.
        if (type.equals("1")) {
            contributionListApi.setRoomIdcode(roomIdcode);
            httpManager.doHttpDeal(contributionListApi);
        } else {
            meiliListApi.setRoomIdcode(roomIdcode);
            httpManager.doHttpDeal(meiliListApi);
        }
        isLoadData = true;
        recyclerView = view.findViewById(R.id.recyclerView);
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each time the page becomes visible, the list is fetched again. Calls made before the
        // first onCreateView are skipped, because httpManager is still null then.
        if (isVisibleToUser) {
            //这里加载数据
            if (isLoadData) {
                if (type.equals("1")) {
                    contributionListApi.setRoomIdcode(roomIdcode);
                    httpManager.doHttpDeal(contributionListApi);
                } else {
                    meiliListApi.setRoomIdcode(roomIdcode);
                    httpManager.doHttpDeal(meiliListApi);
                }
            }
        }
    }

    /**
     * 请求失败
     */
    @Override
    public void onError(ApiException e, String method) {

    }

    /**
     * 请求成功
     */
    @Override
    public void onNext(String resulet, String method) {
        // The method name tells which request answered, and each branch parses its own bean type;
        // a reply matching neither is ignored.
        if (contributionListApi.getMethod().equals(method)) {
            try {
                JSONObject jsonObject0 = new JSONObject(resulet);
                // Rows are applied only when both statusCode and statusData.resultCode are "0", as
                // in {"statusCode":"0","statusData":{"resultCode":"0","resultData":[...]}}; any
                // other code leaves the current list on screen.
                if ("0".equals(jsonObject0.getString("statusCode"))) {
                    jsonObject0 = jsonObject0.getJSONObject("statusData");
                    //接口请求成功
                    if ("0".equals(jsonObject0.getString("resultCode"))) {
                        // fastjson turns the resultData array into beans; a missing key or a value
                        // that is not an array throws JSONException, which is caught below.
                        List<ContributionBean> _data = JSONArray.parseArray(jsonObject0.getJSONArray("resultData").toString(), ContributionBean.class);
                        // Clearing before addAll makes a repeated request replace the rows rather
                        // than append to them.
                        if (datas.isEmpty()) {

                        } else {
                            datas.clear();
                        }
                        datas.addAll(_data);
                        // A new adapter and a new layout manager are bound on every successful
                        // reply.
                        adapter = new ContributionAdapter(R.layout.item_gx_ml_layout, datas);
                        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                        recyclerView.setAdapter(adapter);


                        // With zero rows, the adapter shows the shared empty layout instead.
                        if (datas.isEmpty()) {
                            adapter.setEmptyView(R.layout.view_default_empty_160);
                        }
                    }
                }
            } catch (JSONException e) {
                // Malformed JSON is only logged, and the list keeps its previous contents.
                e.printStackTrace();
            }
        } else if (meiliListApi.getMethod().equals(method)) {
            try {
                JSONObject jsonObject0 = new JSONObject(resulet);
                if ("0".equals(jsonObject0.getString("statusCode"))) {
                    jsonObject0 = jsonObject0.getJSONObject("statusData");
                    //接口请求成功
                    if ("0".equals(jsonObject0.getString("resultCode"))) {
                        // Same flow as the contribution branch, producing MeiliBean rows into data
                        // and adapters.
                        List<MeiliBean> _data = JSONArray.parseArray(jsonObject0.getJSONArray("resultData").toString(), MeiliBean.class);
                        if (data.isEmpty()) {

                        } else {
                            data.clear();
                        }
                        data.addAll(_data);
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
}
