/*
 * Loads the selectable room background images into a three-column grid and preselects the one
 * whose path matches the backgroundPath intent extra. It then submits the chosen image id for the
 * room given by the roomCodeId extra. initView sends the list request, and onNext routes each
 * response by method name. A successful change sets RESULT_OK and finishes.
 */
package com.dd373.game.audioroom.manage;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.dd373.game.R;
import com.dd373.game.audioroom.adpter.RoomBgRvAdapter;
import com.dd373.game.audioroom.bean.RoomBgImgBean;
import com.dd373.game.base.IBaseActivity;
import com.dd373.game.click.NoDoubleClickListener;
import com.dd373.game.statelayout.StateLayout;
import com.netease.nim.uikit.httpapi.AlterRoomBgImgApi;
import com.netease.nim.uikit.httpapi.GetRoomBgImgApi;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.exception.ApiException;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.http.HttpManager;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.utils.IToast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 房间背景设置
 */
public class RoomBeijingSettingActivity extends IBaseActivity implements HttpOnNextListener {

    private RelativeLayout rlBack;
    private StateLayout stateLayout;
    private RecyclerView recyclerView;
    private TextView tvSubmit;

    private RoomBgRvAdapter roomBgRvAdapter;
    private HttpManager httpManager;
    private GetRoomBgImgApi api = new GetRoomBgImgApi();
    private String roomCodeId;
    /**
     * Path of the current background, used only to find the preselected row.
     */
    private String backgroundPath;
    /**
     * Parameters of the list request, while map below holds the parameters of the change request.
     */
    private Map<String, Object> BgMap = new HashMap<>();
    private AlterRoomBgImgApi alterRoomBgImgApi = new AlterRoomBgImgApi();
    private Map<String, Object> map = new HashMap<>();
    /**
     * Selected image id, null until getRoomBgPoint finds a match or the user taps a row. Submit
     * refuses to send while it is null.
     */
    private String id;

    @Override
    public void initView() {
        roomCodeId = getIntent().getStringExtra("roomCodeId");
        backgroundPath = getIntent().getStringExtra("backgroundPath");
        httpManager = new HttpManager(this, this);
        rlBack = findViewById(R.id.back);
        stateLayout = findViewById(R.id.state_layout);
        recyclerView = findViewById(R.id.recyclerView);
        tvSubmit = findViewById(R.id.submit);
        recyclerView.setLayoutManager(new GridLayoutManager(this,3));
        // The empty state shows until the list response replaces it.
        stateLayout.switchState(StateLayout.State.EMPTY);
        // clientType "1" is the only parameter of the list request.
        BgMap.put("clientType","1");
        api.setMap(BgMap);
        httpManager.doHttpDeal(api);

        /**
         * 返回键
         */
        rlBack.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                finish();
            }
        });

        /**
         * 提交按钮
         */
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a selection, the user only sees a toast.
                if (id == null) {
                    IToast.show("请选择背景图");
                    return;
                }
                // The server receives the image id as picId and the room as roomIdcode.
                map.put("picId",id);
                map.put("roomIdcode",roomCodeId);
                alterRoomBgImgApi.setMap(map);
                httpManager.doHttpDeal(alterRoomBgImgApi);
            }
        });
    }

    @Override
    public void onNext(String result, String mothead) {
        if (mothead.equals(api.getMethod())){
            try {
                JSONObject json = new JSONObject(result);
                // getString throws when a key is missing, and the catch below only prints, so the
                // view stays in its current state.
                String statusCode = json.getString("statusCode");
                // A nonzero statusCode leaves the empty state shown.
                if ("0".equals(statusCode)){
                    JSONObject statusData = json.getJSONObject("statusData");
                    String resultCode = statusData.getString("resultCode");
                    if ("0".equals(resultCode)){
                        JSONArray resultData = statusData.getJSONArray("resultData");
                        List<RoomBgImgBean> roomBgImgBeans = com.alibaba.fastjson.JSONObject.parseArray(resultData.toString(), RoomBgImgBean.class);
                        stateLayout.switchState(StateLayout.State.CONTENT);
                        roomBgRvAdapter = new RoomBgRvAdapter(R.layout.item_room_bgimg,roomBgImgBeans);
                        recyclerView.setAdapter(roomBgRvAdapter);
                        // getRoomBgPoint also stores the matched id. When nothing matches, -1 is
                        // passed to setPos and id stays as it was.
                        int routRoobBgPoint = getRoomBgPoint(roomBgImgBeans);
                        roomBgRvAdapter.setPos(routRoobBgPoint);
                        roomBgRvAdapter.setOnItemClickListener(new OnItemClickListener() {
                            @Override
                            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                // A tap records that row's id and moves the highlight, so the next
                                // submit sends it.
                                id = roomBgImgBeans.get(position).getId();
                               roomBgRvAdapter.setPos(position);
                            }
                        });
                    }else {
                        stateLayout.switchState(StateLayout.State.EMPTY,"暂无数据");
                    }
                }
            }catch (JSONException e){
                e.printStackTrace();
            }
        }else if (mothead.equals(alterRoomBgImgApi.getMethod())){
            try {
                JSONObject jsonObject = new JSONObject(result);
                String statusCode = jsonObject.getString("statusCode");
                // Only when statusCode and resultCode are both "0" does the screen report
                // RESULT_OK and close, and otherwise it stays open with no message.
                if ("0".equals(statusCode)){
                    JSONObject statusData = jsonObject.getJSONObject("statusData");
                    String resultCode = statusData.getString("resultCode");
                    if ("0".equals(resultCode)){
                        setResult(Activity.RESULT_OK);
                        finish();
                    }
                }
            }catch (JSONException e){
                e.printStackTrace();
            }
        }
    }

    /**
     * Errors from either request leave the screen unchanged.
     */
    @Override
    public void onError(ApiException e, String mothead) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_room_beijing_setting;
    }

    /**
     * 查找当前背景图在列表中的位置，并记下其 id
     */
    private int getRoomBgPoint(List<RoomBgImgBean> roomBgImgBeans) {
        // The first element whose path equals backgroundPath wins. For example, with paths a, b, c
        // and backgroundPath b, id becomes b's id and 1 is returned.
        for (int i = 0 ; i < roomBgImgBeans.size();i++){
            if (roomBgImgBeans.get(i).getPicPath().equals(backgroundPath)){
                id = roomBgImgBeans.get(i).getId();
                return i;
            }
        }
        return -1;
    }
}
