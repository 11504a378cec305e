/*
 * Shows one of two room ranking lists in a RecyclerView, fetched over HTTP for a room code.
 * onCreateView restores the type and room code from the arguments and starts the matching request
 * through an HttpManager bound to the hosting ChatRoomActivity. It also looks up the RecyclerView.
 * The response comes back through onNext, which tells the two requests apart by method name,
 * parses the JSON and builds a fresh adapter over the matching list.
 */
package com.dd373.game.audioroom.manage;

import android.annotation.SuppressLint;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONArray;
import com.dd373.game.R;
import com.dd373.game.audioroom.ChatRoomActivity;
import com.netease.nim.uikit.adapter.ContributionAdapter;
import com.netease.nim.uikit.adapter.MeiliAdapter;
import com.netease.nim.uikit.bean.ContributionBean;
import com.netease.nim.uikit.bean.MeiliBean;
import com.netease.nim.uikit.httpapi.ContributionListApi;
import com.netease.nim.uikit.httpapi.MeiliListApi;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.exception.ApiException;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.http.HttpManager;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * type "1" loads the contribution list, and any other value loads the Meili list. The two-argument
 * constructor also keeps them in the arguments, from which a rebuilt fragment takes them.
 */
@SuppressLint("ValidFragment")
public class ContributionFragment extends Fragment implements HttpOnNextListener {
    RecyclerView recyclerView;
    ContributionAdapter adapter;
    MeiliAdapter adapters;
    ContributionListApi contributionListApi = new ContributionListApi();
    private HttpManager httpManager;

    MeiliListApi meiliListApi=new MeiliListApi();

    /**
     * Backing lists for the two adapters; each successful response clears its list and refills it
     * rather than replacing the list object.
     */
    List<ContributionBean> datas = new ArrayList<>();
    List<MeiliBean> data=new ArrayList<>();

    /**
     * Both start as empty strings, which a fragment created without arguments keeps; an empty type
     * selects the Meili request.
     */
    private String type = "";
    private String roomIdcode="";

    public ContributionFragment(String type, String roomIdcode) {
        this.roomIdcode = roomIdcode;
        this.type = type;
        Bundle args = new Bundle();
        args.putString("type", type);
        args.putString("roomIdcode", roomIdcode);
        setArguments(args);
    }

    public ContributionFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_contribution, container, false);
        // The arguments are read before the request is chosen, because the type check below
        // depends on them.
        if (getArguments() != null) {
            type = getArguments().getString("type");
            roomIdcode = getArguments().getString("roomIdcode");
        }
        Log.e("roomIdcode","onCreateView: "+roomIdcode);
        // The cast requires the host activity to be a ChatRoomActivity; any other host makes it
        // throw ClassCastException.
        httpManager = new HttpManager(this, (ChatRoomActivity) getActivity());
        // Exactly one of the two requests is sent each time the view is created.
        if(type.equals("1")) {
            contributionListApi.setRoomIdcode(roomIdcode);
            httpManager.doHttpDeal(contributionListApi);
        }else{
            meiliListApi.setRoomIdcode(roomIdcode);
            httpManager.doHttpDeal(meiliListApi);
        }

        // onNext uses this field, so it must be assigned before a response is handled.
        recyclerView = (RecyclerView) v.findViewById(R.id.recyclerView);


        return v;

    }

    @Override
    public void onNext(String resulte, String method) {
        // The method string returned with the response selects which list to fill; a method
        // matching neither API falls through and nothing happens.
        if (contributionListApi.getMethod().equals(method)) {
            try {
                JSONObject jsonObject = new JSONObject(resulte);
                // Data is used only when the outer statusCode and the inner statusData.resultCode
                // are both "0"; any other value leaves the list and the view as they were.
                if ("0".equals(jsonObject.getString("statusCode"))) {
                    jsonObject = jsonObject.getJSONObject("statusData");
                    if ("0".equals(jsonObject.getString("resultCode"))) {
                        String resultData = jsonObject.getJSONArray("resultData").toString();
                        // fastjson maps each element of the resultData array to a
                        // ContributionBean.
                        List<ContributionBean> list = JSONArray.parseArray(resultData, ContributionBean.class);
                        if (!datas.isEmpty()) {
                            datas.clear();
                        }
                        datas.addAll(list);
                        // A new adapter and a new layout manager are set on every successful
                        // response, both over the same datas list.
                        adapter = new ContributionAdapter(R.layout.item_gx_ml_layout, datas);
                        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                        recyclerView.setAdapter(adapter);
                        // After an empty resultData array, the adapter shows
                        // view_default_empty_160, attached under the RecyclerView's parent.
                        if (datas.isEmpty()) {
                            adapter.setEmptyView(R.layout.view_default_empty_160, (ViewGroup) recyclerView.getParent());
                        }
                    }
                }
            } catch (JSONException e) {
                // A malformed body or a missing key lands here; the stack trace is printed and the
                // list stays as it was.
                e.printStackTrace();
            }
        }else  if (meiliListApi.getMethod().equals(method)) {
            try {
                JSONObject jsonObject = new JSONObject(resulte);
                if ("0".equals(jsonObject.getString("statusCode"))) {
                    jsonObject = jsonObject.getJSONObject("statusData");
                    if ("0".equals(jsonObject.getString("resultCode"))) {
                        String resultData = jsonObject.getJSONArray("resultData").toString();
                        // Follows the same flow as the contribution branch, but fills the data
                        // list with MeiliBean items and shows them through MeiliAdapter.
                        List<MeiliBean> list = JSONArray.parseArray(resultData, MeiliBean.class);
                        if (!data.isEmpty()) {
                            data.clear();
                        }
                        data.addAll(list);
                        adapters = new MeiliAdapter(R.layout.item_gx_ml_layout, data);
                        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                        recyclerView.setAdapter(adapters);
                        if (data.isEmpty()) {
                            adapters.setEmptyView(R.layout.view_default_empty_160, (ViewGroup) recyclerView.getParent());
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

    }
}
