/*
 * Shows search results for a query passed in the launching intent under "search". The query is
 * sent when the screen opens, and again whenever the user submits non-empty text with the keyboard
 * search action or the search button. Each submitted query is first saved to the local search
 * history through the DAO session. Every request reuses one SearchApi and one parameter map, so
 * each send overwrites the "paramter" entry. onNext and onError handle a response only when its
 * method name matches that api; success replaces the whole result list, and failure shows the
 * error state with a retry.
 */
package com.dd373.game.home;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dd373.game.App;
import com.dd373.game.R;
import com.dd373.game.adapter.SearchResultAdapter;
import com.dd373.game.base.BaseActivity;
import com.dd373.game.bean.Search;
import com.dd373.game.click.NoDoubleClickItemListener;
import com.dd373.game.gerenzhuye.ZhuYeInfoActivity;
import com.dd373.game.statelayout.StateErrorInterface;
import com.dd373.game.statelayout.StateLayout;
import com.dd373.game.utils.SystemUtil;
import com.netease.nim.uikit.httpapi.SearchApi;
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

public class SearchResultActivity extends BaseActivity implements HttpOnNextListener {
    /**
     * Shared by every request; map only ever holds the "paramter" key, so a new query replaces the
     * old one instead of adding to it.
     */
    SearchApi api = new SearchApi();
    Map<String, String> map = new HashMap<>();
    Toolbar toolbar;
    EditText edit;
    ImageView clear;
    HttpManager httpManager;
    StateLayout state_layout;
    RecyclerView recyclerView;
    SearchResultAdapter adapter;
    /**
     * Backs the adapter and the item click handler, which looks up the clicked result's id here by
     * position.
     */
    List<Search> datas = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_result;
    }

    @Override
    public void initView() {
        toolbar = findViewById(R.id.toolbar2);
        SystemUtil.setOrChangeTranslucentColor(toolbar, this);
        httpManager = new HttpManager(this, this);
        state_layout = findViewById(R.id.state_layout);
        edit = findViewById(R.id.edit);
        clear = findViewById(R.id.clear);
        edit.setText(getIntent().getStringExtra("search"));
        // The activity needs the "search" extra: without it getStringExtra returns null and
        // length() throws. The cursor is placed after the prefilled text.
        edit.setSelection(getIntent().getStringExtra("search").length());
        // The watcher is added after the prefill, so it does not set the clear button's starting
        // visibility; it only reacts to later edits.
        edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s.toString())) {
                    clear.setVisibility(View.GONE);
                } else {
                    clear.setVisibility(View.VISIBLE);
                }
            }
        });
        clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                edit.setText("");
            }
        });
        edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                //判断是否是搜索键
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Empty text sends nothing, but the action is still consumed by the return
                    // below.
                    if (!TextUtils.isEmpty(edit.getText().toString())) {
                        com.wzgiceman.rxretrofitlibrary.retrofit_rx.table.Search search1 = new com.wzgiceman.rxretrofitlibrary.retrofit_rx.table.Search();
                        search1.setName(edit.getText().toString());
                        App.getDaoSession().getSearchDao().insert(search1);

                        // Leaves any earlier error view before the new request goes out.
                        state_layout.switchState(StateLayout.State.CONTENT);
                        map.put("paramter", edit.getText().toString());
                        api.setMap(map);
                        httpManager.doHttpDeal(api);
                    }
                    return true;
                }
                // Other editor actions are not handled here, so the default behaviour applies.
                return false;

            }
        });
        recyclerView = findViewById(R.id.recyclerView);
        adapter = new SearchResultAdapter(R.layout.item_search_result_layout, datas);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        View header = LayoutInflater.from(this).inflate(R.layout.head_search_layout, recyclerView, false);
        adapter.addHeaderView(header);
        // Keeps the search header visible while the empty view is shown.
        adapter.setHeaderWithEmptyEnable(true);
        adapter.setOnItemClickListener(new NoDoubleClickItemListener() {
            @Override
            protected void onNoDoubleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the profile screen for the clicked result's id.
                ZhuYeInfoActivity.startZhuYeInfoActivity(SearchResultActivity.this, datas.get(position).getId());
            }
        });
        // Repeats the keyboard search steps: save history, show content, send the current text.
        findViewById(R.id.search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(edit.getText().toString())) {
                    com.wzgiceman.rxretrofitlibrary.retrofit_rx.table.Search search1 = new com.wzgiceman.rxretrofitlibrary.retrofit_rx.table.Search();
                    search1.setName(edit.getText().toString());
                    App.getDaoSession().getSearchDao().insert(search1);

                    state_layout.switchState(StateLayout.State.CONTENT);
                    map.put("paramter", edit.getText().toString());
                    api.setMap(map);
                    httpManager.doHttpDeal(api);
                }
            }
        });
        findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        load();
    }

    @Override
    public void onNext(String resulte, String mothead) {
        // httpManager reports every request it runs to this listener, so only responses for the
        // search api are handled.
        if (mothead.equals(api.getMethod())) {
            try {
                JSONObject jsonObject = new JSONObject(resulte);
                // Results are used only when statusCode is "0" and statusData.resultCode is also
                // "0", for example
                // {"statusCode":"0","statusData":{"resultCode":"0","resultData":[...]}}. Any other
                // code leaves the list and state unchanged.
                if ("0".equals(jsonObject.getString("statusCode"))) {
                    JSONObject jsonObject1 = jsonObject.getJSONObject("statusData");
                    if ("0".equals(jsonObject1.getString("resultCode"))) {
                        org.json.JSONArray resultData = jsonObject1.getJSONArray("resultData");
                        // The org.json array is turned back into text so fastjson can map each
                        // element to a Search bean.
                        List<Search> search = JSONArray.parseArray(resultData.toString(), Search.class);

                        // Old results are dropped so the list holds only the latest query's
                        // matches.
                        if (!datas.isEmpty()) {
                            datas.clear();
                        }
                        datas.addAll(search);
                        adapter.notifyDataSetChanged();
                        // The empty placeholder is set only when the new result list has no items.
                        if (datas.isEmpty()) {
                            adapter.setEmptyView(R.layout.view_default_empty_160);
                        }
                    }
                }
            } catch (JSONException e) {
                // Malformed JSON is only logged; the screen keeps its previous list and state.
                e.printStackTrace();
            }
        }
    }

    /**
     * A failed search request shows the error state; retry sends the same query again.
     */
    @Override
    public void onError(ApiException e, String mothead) {
        if (mothead.equals(api.getMethod())) {
            state_layout.switchState(StateLayout.State.ERROR);
            // A new retry listener is set on each failure; it resends whatever query the map holds
            // then.
            state_layout.setErrorStateRetryListener(new StateErrorInterface.OnRetryListener() {
                @Override
                public void onRetry() {
                    state_layout.switchState(StateLayout.State.CONTENT);
                    httpManager.doHttpDeal(api);
                }
            });
        }
    }

    /**
     * Checks the network only for the first request, and sends the intent's query, not the current
     * field text.
     */
    private void load() {
        if (AppUtil.isNetworkAvailable(this)) {
            state_layout.switchState(StateLayout.State.CONTENT);
            map.put("paramter", getIntent().getStringExtra("search"));
            api.setMap(map);
            httpManager.doHttpDeal(api);
        } else {
            // With no network, nothing is sent and the error view is shown.
            state_layout.switchState(StateLayout.State.ERROR);
            state_layout.setErrorStateRetryListener(new StateErrorInterface.OnRetryListener() {
                @Override
                public void onRetry() {
                    // Retry runs load again, so the network is checked again before the intent
                    // query is resent.
                    load();
                }
            });
        }
    }
}
