/*
 * Lists service skill categories in two four-column grids: those the user has already applied for
 * and those not yet applied for. The applied grid sits inside a header view added to the
 * not-applied adapter, so the whole screen scrolls as one list. initView builds both adapters over
 * the yi_datas and wei_datas lists and calls load, and pull-to-refresh calls load again. onNext,
 * matched by the request's method name, refills both lists in place from the hasApply and noApply
 * arrays and notifies the adapters. Tapping an applied category opens service management or the
 * audit status screen, depending on its audit status.
 */
package com.dd373.game.personcenter.jinengrenzheng;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSONArray;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dd373.game.R;
import com.dd373.game.adapter.WeiShenQingFuWuAdapter;
import com.dd373.game.adapter.YiShenQingFuWuAdapter;
import com.dd373.game.base.BaseActivity;
import com.dd373.game.bean.FuWuJINeng;
import com.dd373.game.click.NoDoubleClickItemListener;
import com.dd373.game.personcenter.fuwuguanli.FuWuGuanLiActivity;
import com.dd373.game.statelayout.StateErrorInterface;
import com.dd373.game.statelayout.StateLayout;
import com.netease.nim.uikit.httpapi.MyServiceApi;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.exception.ApiException;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.http.HttpManager;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.utils.AppUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class JiNengZhengShuActivity extends BaseActivity implements HttpOnNextListener {
    private WeiShenQingFuWuAdapter weiShenQingFuWuAdapter;
    private YiShenQingFuWuAdapter yiShenQingFuWuAdapter;
    private RecyclerView recyclerView;
    StateLayout state_layout;
    HttpManager httpManager;
    private RecyclerView head_recyclerView;
    SwipeRefreshLayout swipeRefreshLayout;
    private View head;
    TextView yi_apply;
    View back_ground;
    TextView wei_apply;
    List<FuWuJINeng> yi_datas = new ArrayList<>();
    MyServiceApi api = new MyServiceApi();
    List<FuWuJINeng> wei_datas = new ArrayList<>();
    @Override
    public void initView() {
        setToolBarTitle("选择技能资质品类");
        setToolSubBarTitle("");
        back_ground = findViewById(R.id.back_ground);
        back_ground.setBackgroundResource(R.color.color_FFFFFF);
        httpManager = new HttpManager(this,this);
        state_layout = findViewById(R.id.state_layout);
        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.color_E33C64));
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh already shows its own spinner, so the request's progress display
                // is turned off. The flag is never set back, so every later load, including
                // retries, also runs without it.
                api.setShowProgress(false);
                load();
            }
        });
        recyclerView = findViewById(R.id.recyclerView);
        weiShenQingFuWuAdapter = new WeiShenQingFuWuAdapter(R.layout.item_weishenqing_fuwu_jineng_layout,wei_datas);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4)); // 设置为 4 列
        recyclerView.setAdapter(weiShenQingFuWuAdapter);

        // The header is inflated against recyclerView without being attached, so it takes its
        // layout parameters from the list but is added only through addHeaderView.
        head = LayoutInflater.from(this).inflate(R.layout.head_wei_shenqing_jineng_fuwu_layout,recyclerView,false);
        weiShenQingFuWuAdapter.addHeaderView(head);
        head_recyclerView = head.findViewById(R.id.head_recyclerView);
        yi_apply = head.findViewById(R.id.yi_apply);
        wei_apply = head.findViewById(R.id.wei_apply);

        yiShenQingFuWuAdapter = new YiShenQingFuWuAdapter(R.layout.item_yishenqing_fuwu_jineng_layout,yi_datas);
        head_recyclerView.setLayoutManager(new GridLayoutManager(this, 4)); // 设置为 4 列
        head_recyclerView.setAdapter(yiShenQingFuWuAdapter);
        // Nested scrolling is turned off on the inner grid so vertical drags are handled by the
        // outer list that holds the header.
        head_recyclerView.setNestedScrollingEnabled(false);
        yiShenQingFuWuAdapter.setOnItemClickListener(new NoDoubleClickItemListener() {
            @Override
            protected void onNoDoubleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The applied-list adapter has no header of its own, so position indexes yi_datas
                // directly. Status "3" opens service management; any other status, such as "1" or
                // "4", goes to the status screen with the category name, status, id and audit
                // text.
                String stare = yi_datas.get(position).getAuditStatus();
                if ("3".equals(stare)){
                    Intent intent = new Intent(JiNengZhengShuActivity.this, FuWuGuanLiActivity.class);
                    startActivity(intent);
                }else{
                    RenZhengStateActivity.startRenZhengStateActivity(JiNengZhengShuActivity.this,yi_datas.get(position).getCategoryName(),stare,yi_datas.get(position).getCategoryId(),yi_datas.get(position).getAuditContent());
                }
            }
        });
        load();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.state_swifresh_recyclerview_activity_layout;
    }

    @Override
    public void onNext(String resulte, String mothead) {
        // The spinner is stopped for every response, whichever request it belongs to, before the
        // method name is checked.
        swipeRefreshLayout.setRefreshing(false);
        if (mothead.equals(api.getMethod())){
            try {
                // 解析最外层的JSON对象
                JSONObject jsonObj = new JSONObject(resulte);
                if ("0".equals(jsonObj.getString("statusCode"))) {
                    JSONObject statusData = jsonObj.getJSONObject("statusData");
                    if ("0".equals(statusData.getString("resultCode"))) {
                        JSONObject resultData = statusData.getJSONObject("resultData");
                        org.json.JSONArray hasApply = resultData.getJSONArray("hasApply");
                        // The org.json array is turned back into text and parsed by fastjson into
                        // FuWuJINeng beans, because the two libraries' array types are separate.
                        List<FuWuJINeng> list = JSONArray.parseArray(hasApply.toString(), FuWuJINeng.class);
                        // The list is cleared and refilled rather than replaced because the
                        // adapter was built over this same list object; notifyDataSetChanged then
                        // redraws from it.
                        if (!yi_datas.isEmpty()){
                            yi_datas.clear();
                        }
                        yi_datas.addAll(list);
                        yiShenQingFuWuAdapter.notifyDataSetChanged();
                        // The heading above the applied grid is hidden when the list is empty; for
                        // example, a response with hasApply [] shows no heading at all.
                        if (yi_datas.isEmpty()){
                            yi_apply.setVisibility(View.GONE);
                        }else{
                            yi_apply.setVisibility(View.VISIBLE);
                        }
                        org.json.JSONArray noApply = resultData.getJSONArray("noApply");
                        List<FuWuJINeng> list1 = JSONArray.parseArray(noApply.toString(), FuWuJINeng.class);
                        if (!wei_datas.isEmpty()){
                            wei_datas.clear();
                        }
                        wei_datas.addAll(list1);
                        weiShenQingFuWuAdapter.notifyDataSetChanged();
                        // The same rule applies to the not-applied heading, which sits in the same
                        // header view.
                        if (wei_datas.isEmpty()){
                            wei_apply.setVisibility(View.GONE);
                        }else{
                            wei_apply.setVisibility(View.VISIBLE);
                        }

                    }
                }

            } catch (JSONException e) {
                // A missing key stops parsing partway. If noApply is missing, the applied grid has
                // already been refreshed while the not-applied grid keeps its old items.
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onError(ApiException e, String mothead) {
        swipeRefreshLayout.setRefreshing(false);
    }
    private void load(){
        if (!AppUtil.isNetworkAvailable(this)){
            // With no network the refresh spinner is stopped here, because no response will arrive
            // to stop it.
            swipeRefreshLayout.setRefreshing(false);
            state_layout.switchState(StateLayout.State.ERROR);
            state_layout.setErrorStateRetryListener(new StateErrorInterface.OnRetryListener() {
                @Override
                public void onRetry() {
                    load();
                }
            });
        }else{
            state_layout.switchState(StateLayout.State.CONTENT);
            httpManager.doHttpDeal(api);
        }
    }
}
