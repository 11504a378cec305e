/*
 * Shows a pull-to-refresh list of users fetched from a server and lets the user open a one-to-one
 * chat with one of them after the server permits it. initView binds views and listeners; onResume
 * and the swipe gesture both call load, which checks connectivity and sends the list request
 * through httpManager. Every response comes back to onNext or onError and is routed by comparing
 * its method name with each API's. A tap on a row's chat button stores that row's idcode and sends
 * the permission request; when that response says canChat, a chat session opens with the stored
 * idcode.
 */
package com.dd373.game.message;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dd373.game.R;
import com.dd373.game.adapter.FindBossRvAdapter;
import com.dd373.game.base.BaseWhiteActivity;
import com.dd373.game.bean.BossListBean;
import com.dd373.game.click.NoDoubleClickItemChildListener;
import com.dd373.game.statelayout.StateErrorInterface;
import com.dd373.game.statelayout.StateLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.httpapi.QueryCanChatApi;
import com.netease.nim.uikit.httpapi.QueryGetBossApi;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.exception.ApiException;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.http.HttpManager;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.utils.AppUtil;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.utils.ICommonToast;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class FindBossChatActivity extends BaseWhiteActivity implements HttpOnNextListener {

    private AppBarLayout appBarLayout;
    private ImageView ivTopImage;
    private ImageView ivBack;
    private TextView tvTitle;
    private Toolbar toolbar;
    /**
     * Created in initView with this activity as listener, so both requests report to onNext and
     * onError here.
     */
    private HttpManager httpManager;
    QueryGetBossApi queryGetBossApi = new QueryGetBossApi();
    private StateLayout stateLayout;
    private RecyclerView rvBoss;
    private FindBossRvAdapter findBossRvAdapter;
    private TextView tvNumBoss;
    private SwipeRefreshLayout srlChat;
    /**
     * Written by the chat-button handler and read later when the permission response arrives;
     * after two quick taps, the session opens with the second tapped id.
     */
    private String idcode;
    /**
     * Reused across taps; each tap only overwrites the targetUserId entry before handing the map
     * to queryCanChatApi.
     */
    HashMap<String, Object> queryCanChatMap = new HashMap<>();
    QueryCanChatApi queryCanChatApi = new QueryCanChatApi();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        // load dereferences httpManager and the views, so this setup has to run before the first
        // onResume.
        httpManager = new HttpManager(this, this);
        appBarLayout = findViewById(R.id.app_bar);
        ivTopImage = findViewById(R.id.iv_top_image);
        ivBack = findViewById(R.id.iv_back);
        tvTitle = findViewById(R.id.tv_toolbar_name);
        tvNumBoss = findViewById(R.id.tv_num_boss);
        toolbar = findViewById(R.id.toolbar);
        stateLayout = findViewById(R.id.state_layout);
        rvBoss = findViewById(R.id.recyclerView);
        srlChat = findViewById(R.id.srl_chat);
        rvBoss.setLayoutManager(new LinearLayoutManager(this));
        rvBoss.setNestedScrollingEnabled(false);
        srlChat.setColorSchemeColors(getResources().getColor(R.color.color_E33C64));
        // mutate() keeps the alpha change on this toolbar's own background instead of on other
        // drawables loaded from the same resource; the bar starts fully transparent over the
        // header image.
        toolbar.getBackground().mutate().setAlpha(0);
        srlChat.setProgressViewOffset(true, -20, 100);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                // Switch to the dark toolbar style once the header image is scrolled under the toolbar
                if (i <= -(ivTopImage.getHeight() - toolbar.getHeight() - getResources().getDimension(R.dimen.x28))) {
                    ImmersionBar.with(FindBossChatActivity.this).statusBarDarkFont(true, 0.2f).init();
                    ivBack.setImageResource(R.mipmap.back);
                    tvTitle.setText("发现老板");
                } else {
                    ImmersionBar.with(FindBossChatActivity.this).statusBarDarkFont(false).init();
                    ivBack.setImageResource(R.mipmap.back_white);
                    tvTitle.setText("");
                }
                // Refresh is allowed only when the bar is fully expanded, so a downward drag while
                // it is partly collapsed scrolls instead of triggering a reload.
                if (i >= 0) {
                    srlChat.setEnabled(true);
                } else {
                    srlChat.setEnabled(false);
                }
            }
        });
        srlChat.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                load();

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume refreshes the list and remaining count after returning from a
        // chat.
        load();
    }

    private void load() {
        if (!AppUtil.isNetworkAvailable(this)) {
            stateLayout.switchState(StateLayout.State.ERROR);
            stateLayout.setErrorStateRetryListener(new StateErrorInterface.OnRetryListener() {
                @Override
                public void onRetry() {
                    load();
                }
            });
            return;
        }
        // The content state is shown before the response arrives; onNext or onError may later
        // replace it.
        stateLayout.switchState(StateLayout.State.CONTENT);
        httpManager.doHttpDeal(queryGetBossApi);
    }

    @Override
    public void onError(ApiException e, String method) {
        // Any failed request stops the spinner, but only a failed list request replaces the screen
        // with the retry state; a failed permission check leaves the list in place.
        srlChat.setRefreshing(false);
        if (method.equals(queryGetBossApi.getMethod())) {
            stateLayout.switchState(StateLayout.State.ERROR);
            stateLayout.setErrorStateRetryListener(new StateErrorInterface.OnRetryListener() {
                @Override
                public void onRetry() {
                    load();
                }
            });
        }
    }

    @Override
    public void onNext(String result, String mothod) {
        srlChat.setRefreshing(false);
        if (mothod.equals(queryGetBossApi.getMethod())) {
            try {
                JSONObject object = new JSONObject(result);
                // Both responses use the same envelope: statusCode "0", then statusData.resultCode
                // "0"; any other code leaves the screen unchanged, and missing keys throw
                // JSONException, which is caught below.
                if ("0".equals(object.getString("statusCode"))) {

                    JSONObject statusData = object.getJSONObject("statusData");

                    if ("0".equals(statusData.getString("resultCode"))) {
                        // resultData arrives as a JSON string and is parsed with fastjson into the
                        // bean; a null bean or empty list falls to the empty state.
                        BossListBean bossListBean = JSON.parseObject(statusData.getString("resultData"), BossListBean.class);
                        if (bossListBean != null && bossListBean.getBoss() != null && bossListBean.getBoss().size() > 0) {
                            stateLayout.switchState(StateLayout.State.CONTENT);
                            // Each successful load builds a new adapter and listener, replacing
                            // the previous ones, so positions always index into this load's list.
                            findBossRvAdapter = new FindBossRvAdapter(R.layout.item_find_boss_layout, bossListBean.getBoss());
                            rvBoss.setAdapter(findBossRvAdapter);
                            tvNumBoss.setText(bossListBean.getRemains() + "");
                            findBossRvAdapter.addChildClickViewIds(R.id.tv_chat);
                            findBossRvAdapter.setOnItemChildClickListener(new NoDoubleClickItemChildListener() {
                                @Override
                                protected void onNoDoubleItemClick(BaseQuickAdapter adapter, View view, int position) {
                                    // position comes from the adapter built over this same list,
                                    // so it selects the tapped row's idcode.
                                    idcode = bossListBean.getBoss().get(position).getIdcode();
                                    queryCanChatMap.put("targetUserId", idcode);
                                    queryCanChatApi.setMap(queryCanChatMap);
                                    httpManager.doHttpDeal(queryCanChatApi);
                                }
                            });
                        } else {
                            stateLayout.switchState(StateLayout.State.EMPTY, "当前没有老板，等会再来看看吧~");
                            // When the list is empty but the bean exists, the remaining count is
                            // still shown.
                            if (bossListBean != null) {
                                tvNumBoss.setText(bossListBean.getRemains() + "");
                            }
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (mothod.equals(queryCanChatApi.getMethod())) {
            try {
                JSONObject object = new JSONObject(result);
                if ("0".equals(object.getString("statusCode"))) {

                    JSONObject statusData = object.getJSONObject("statusData");

                    if ("0".equals(statusData.getString("resultCode"))) {
                        JSONObject resultData = statusData.getJSONObject("resultData");
                        // getBoolean throws JSONException when canChat is absent, which ends up in
                        // the catch below without opening a chat.
                        boolean canChat = resultData.getBoolean("canChat");
                        if (canChat) {
                            // idcode holds the most recently tapped row at the time this response
                            // is handled.
                            NimUIKit.startP2PSession(this, idcode);
                        } else {
                            ICommonToast.show("今日不能再聊了，明天再来试试吧~");
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    protected int getLayoutId() {
        // Supplies every view id looked up in initView.
        return R.layout.activity_find_boss_chat;
    }
}
