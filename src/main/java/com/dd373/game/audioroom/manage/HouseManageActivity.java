/*
 * Shows the managers of the room held by ChatManagerUtils, lets the user add one through a popup,
 * and lets the user delete one per row. initView runs initByView, then load, then initEvent. That
 * order matters because load uses the HTTP manager, views and room info that initByView sets up.
 * load sends the list request, and onNext tells responses apart by method name. A list response
 * rebuilds the adapter, and a successful delete response calls load again. Pull-to-refresh, the
 * offline retry and the add popup's callback also all go back through load.
 */
package com.dd373.game.audioroom.manage;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.dd373.game.R;
import com.dd373.game.audioroom.adpter.HouseManageRvAdapter;
import com.dd373.game.audioroom.custom.ChatManagerUtils;
import com.dd373.game.audioroom.weight.pop.ChatRoomAddHouseManagePop;
import com.dd373.game.base.IBaseActivity;
import com.dd373.game.bean.HouseManageBean;
import com.dd373.game.click.NoDoubleClickListener;
import com.dd373.game.statelayout.StateErrorInterface;
import com.dd373.game.statelayout.StateLayout;
import com.netease.nim.uikit.bean.RoomBaseInfoBean;
import com.netease.nim.uikit.httpapi.DeleteRoomManagerApi;
import com.netease.nim.uikit.httpapi.GetRoomManagerApi;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.exception.ApiException;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.http.HttpManager;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.utils.AppUtil;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 房管管理
 */
public class HouseManageActivity extends IBaseActivity implements HttpOnNextListener {

    private TextView toolbar_title;
    private RelativeLayout back;
    private RelativeLayout rlAdd;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefreshLayout;
    private StateLayout state_layout;

    private HttpManager httpManager;
    /**
     * Both request objects are reused for every call, and their getMethod values are the keys
     * onNext uses to route responses.
     */
    private GetRoomManagerApi getRoomManagerApi = new GetRoomManagerApi();
    private DeleteRoomManagerApi deleteRoomManagerApi = new DeleteRoomManagerApi();
    /**
     * Read once in initByView, while load reads its id on every request.
     */
    private RoomBaseInfoBean baseInfoBean;
    /**
     * Replaced by the parsed list on each list response.
     */
    private List<HouseManageBean> houseManageBeans;
    private HouseManageRvAdapter houseManageRvAdapter;
    private ChatRoomAddHouseManagePop chatRoomAddHouseManagePop;

    /**
     * The order below matters because load needs the fields that initByView assigns.
     */
    @Override
    public void initView() {
        initByView();
        load();
        initEvent();
    }

    private void initByView(){
        // Passing this activity as the listener sends every result to onNext and every failure to
        // onError.
        httpManager = new HttpManager(this, this);
        baseInfoBean = ChatManagerUtils.getChatManagerUtils().getBaseInfoBean();
        toolbar_title = findViewById(R.id.toolbar_title);
        back = findViewById(R.id.back);
        rlAdd = findViewById(R.id.rl_add);
        state_layout = findViewById(R.id.state_layout);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        toolbar_title.setText("房管管理");
        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.color_E33C64));
        // A pull reruns load, and the spinner is stopped again in onNext for the list response, in
        // onError, or in load itself when offline.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                load();
            }
        });
    }

    private void load() {
        // Offline, no request is sent: the error view is shown, the spinner stops, and retry calls
        // load again.
        if (!AppUtil.isNetworkAvailable(HouseManageActivity.this)){
            state_layout.switchState(StateLayout.State.ERROR);
            swipeRefreshLayout.setRefreshing(false);
            state_layout.setErrorStateRetryListener(new StateErrorInterface.OnRetryListener() {
                @Override
                public void onRetry() {
                    load();
                }
            });
        }else {
            // Content is shown before the response arrives, which hides an error view left by an
            // earlier failure.
            state_layout.switchState(StateLayout.State.CONTENT);
            // The room id is set on the shared request object before each send.
            getRoomManagerApi.setRoomId(baseInfoBean.getId());
            httpManager.doHttpDeal(getRoomManagerApi);
        }
    }


    private void initEvent(){
        back.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                finish();
            }
        });
        rlAdd.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // A fresh popup is built on each tap, and its callback reloads the list after a
                // manager is added.
                chatRoomAddHouseManagePop = new ChatRoomAddHouseManagePop(HouseManageActivity.this);
                chatRoomAddHouseManagePop.setAddManageHouse(new ChatRoomAddHouseManagePop.AddManageHouse() {
                    @Override
                    public void addManageHouse() {
                        load();
                    }
                });
                chatRoomAddHouseManagePop.initData(true);
            }
        });

    }

    @Override
    public void onNext(String result, String mothead) {
        // Each response is routed by comparing its method name with each request object's method.
        if (getRoomManagerApi.getMethod().equals(mothead)){
            swipeRefreshLayout.setRefreshing(false);
            try {
                JSONObject json = new JSONObject(result);
                String StatusCode = json.optString("StatusCode");
                JSONObject StatusData = json.optJSONObject("StatusData");
                // optString gives "" for a missing key, so a missing or nonzero StatusCode both
                // lead to the error view.
                if (StatusCode.equals("0")){
                    String ResultCode = StatusData.optString("ResultCode");
                    JSONArray ResultData = StatusData.optJSONArray("ResultData");
                    houseManageBeans = JSON.parseArray(ResultData.toString(), HouseManageBean.class);
                    // If ResultCode is not "0", nothing changes and the content state set by load
                    // stays.
                    if (ResultCode.equals("0") && houseManageBeans != null){
                        state_layout.switchState(StateLayout.State.CONTENT);
                        // The adapter is rebuilt on every successful load rather than updated, and
                        // its empty view appears when the list has no rows.
                        houseManageRvAdapter = new HouseManageRvAdapter(R.layout.item_house_manage,houseManageBeans);
                        recyclerView.setAdapter(houseManageRvAdapter);
                        houseManageRvAdapter.setEmptyView(R.layout.house_manage_empty);
                        houseManageRvAdapter.addChildClickViewIds(R.id.tv_delete);
                        houseManageRvAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
                            @Override
                            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                                // The id comes from the adapter's current data at the tapped row,
                                // and a successful delete reloads the whole list.
                                String id = houseManageRvAdapter.getData().get(position).getId();
                                deleteRoomManagerApi.setId(id);
                                httpManager.doHttpDeal(deleteRoomManagerApi);
                            }
                        });


                    }

                }else {
                    state_layout.switchState(StateLayout.State.ERROR);
                }
            }catch (JSONException e){
                e.printStackTrace();
                state_layout.switchState(StateLayout.State.ERROR);
            }
        }else if (deleteRoomManagerApi.getMethod().equals(mothead)){
            try {
                JSONObject jsonObject = new JSONObject(result);
                String StatusCode = jsonObject.optString("StatusCode");
                if (StatusCode.equals("0")){
                    load();
                }
            }catch (JSONException e){
                e.printStackTrace();
                state_layout.switchState(StateLayout.State.ERROR);
            }
        }
    }

    @Override
    public void onError(ApiException e, String mothead) {
        // Used for failures of either request, so the spinner stops and the error view replaces
        // the list.
        swipeRefreshLayout.setRefreshing(false);
        state_layout.switchState(StateLayout.State.ERROR);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_house_manage;
    }

}
