/*
 * Lists service categories in two four-column grids, one for the game list and one for the
 * entertainment list, both filled from a single category request. load checks connectivity. It
 * either shows the error state with a retry hook, or shows the content and sends the request
 * through HttpManager. HttpManager reports back through onNext and onError together with the
 * method name of the call. onNext refills both lists in place and refreshes their adapters, and
 * tapping a cell opens the category list for that entry's name and id.
 */
package com.dd373.game.home;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dd373.game.R;
import com.dd373.game.adapter.TuiJianPinLeiAdapter;
import com.dd373.game.base.BaseActivity;
import com.dd373.game.bean.TuiJianPeiLei;
import com.dd373.game.click.NoDoubleClickItemListener;
import com.dd373.game.statelayout.StateErrorInterface;
import com.dd373.game.statelayout.StateLayout;
import com.netease.nim.uikit.httpapi.QueryallcategoryApi;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.exception.ApiException;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.http.HttpManager;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.utils.AppUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MorePinLeiActivity extends BaseActivity implements HttpOnNextListener {

    HttpManager httpManager;
    /**
     * One request object is reused for every load; its method name is how both callbacks recognise
     * their own response.
     */
    QueryallcategoryApi api = new QueryallcategoryApi();
    StateLayout state_layout;
    RecyclerView recyclerView;
    RecyclerView recyclerView_yu_le;
    TuiJianPinLeiAdapter adapter;
    TuiJianPinLeiAdapter yuleadapter;

    /**
     * The same list is handed to the adapter and indexed on click, so this code clears and refills
     * it rather than assigning a new one.
     */
    List<TuiJianPeiLei> datas = new ArrayList<>();
    List<TuiJianPeiLei> datas_yu_le = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.state_activity_more_pin_lei;
    }

    @Override
    public void initView() {
        setToolBarTitle("服务品类");
        setToolSubBarTitle("");
        // This activity is passed as the listener, so results arrive in onNext and onError below.
        httpManager = new HttpManager(this, this);
        state_layout = findViewById(R.id.state_layout);
        recyclerView = findViewById(R.id.recyclerView);
        adapter = new TuiJianPinLeiAdapter(R.layout.item_xian_shang_xian_xia_layout, datas);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new NoDoubleClickItemListener() {
            @Override
            protected void onNoDoubleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes datas, the list the game adapter was built with.
                PinLeiListActivity.startPinLeiListActivity(MorePinLeiActivity.this, datas.get(position).getName(), datas.get(position).getId());
            }
        });
        recyclerView.setNestedScrollingEnabled(false);

        recyclerView_yu_le = findViewById(R.id.recyclerView_yu_le);
        yuleadapter = new TuiJianPinLeiAdapter(R.layout.item_xian_shang_xian_xia_layout, datas_yu_le);
        recyclerView_yu_le.setLayoutManager(new GridLayoutManager(this, 4));
        recyclerView_yu_le.setAdapter(yuleadapter);
        recyclerView_yu_le.setNestedScrollingEnabled(false);
        yuleadapter.setOnItemClickListener(new NoDoubleClickItemListener() {
            @Override
            protected void onNoDoubleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Same as the game grid, but indexes datas_yu_le for the entertainment grid.
                PinLeiListActivity.startPinLeiListActivity(MorePinLeiActivity.this, datas_yu_le.get(position).getName(), datas_yu_le.get(position).getId());
            }
        });
        load();
    }


    @Override
    public void onNext(String response, String method) {
        // Responses for any other method are ignored.
        if (method.equals(api.getMethod())) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                // Both the outer statusCode and the inner resultCode must be the string "0"; any
                // other value leaves both grids unchanged and shows no message.
                if ("0".equals(jsonObject.getString("statusCode"))) {
                    JSONObject statusData = jsonObject.getJSONObject("statusData");
                    if ("0".equals(statusData.getString("resultCode"))) {
                        JSONObject resultData = statusData.getJSONObject("resultData");
                        // gameList is converted to text and parsed with fastjson; a missing key
                        // throws JSONException before either list is touched.
                        List<TuiJianPeiLei> tuiJianBeans = JSONArray.parseArray(resultData.getJSONArray("gameList").toString(), TuiJianPeiLei.class);

                        if (!datas.isEmpty()) {
                            datas.clear();
                        }
                        datas.addAll(tuiJianBeans);
                        adapter.notifyDataSetChanged();

                        // funList is read only after the game grid has been refreshed, so a
                        // missing funList leaves the new game list in place and the entertainment
                        // list as it was.
                        List<TuiJianPeiLei> funListBeans = JSONArray.parseArray(resultData.getJSONArray("funList").toString(), TuiJianPeiLei.class);
                        if (!datas_yu_le.isEmpty()) {
                            datas_yu_le.clear();
                        }
                        datas_yu_le.addAll(funListBeans);
                        yuleadapter.notifyDataSetChanged();
                    }
                }
            } catch (JSONException e) {
                // Parse errors are only logged; the state layout keeps whatever state load set.
                e.printStackTrace();
            }
        }
    }

    /**
     * A failed category request shows the error state, and its retry hook reruns load.
     */
    @Override
    public void onError(ApiException e, String method) {
        if (method.equals(api.getMethod())) {
            state_layout.switchState(StateLayout.State.ERROR);
            state_layout.setErrorStateRetryListener(new StateErrorInterface.OnRetryListener() {
                @Override
                public void onRetry() {
                    load();
                }
            });
        }
    }

    private void load() {
        // When offline, no request is sent; the retry hook calls load again, which checks the
        // network anew.
        if (!AppUtil.isNetworkAvailable(this)) {
            state_layout.switchState(StateLayout.State.ERROR);
            state_layout.setErrorStateRetryListener(new StateErrorInterface.OnRetryListener() {
                @Override
                public void onRetry() {
                    load();
                }
            });
        } else {
            // Content is shown before the response arrives, so the grids show what they held until
            // onNext refreshes them.
            state_layout.switchState(StateLayout.State.CONTENT);
            httpManager.doHttpDeal(api);
        }
    }
}
