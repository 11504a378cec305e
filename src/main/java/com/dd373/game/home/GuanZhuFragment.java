/*
 * Shows the user's followed companions in a vertical list, with a horizontal footer row of
 * suggested companions. load() checks the network and then fires two requests through one
 * HttpManager: the followed list and the suggestions. Every response returns to onNext, which
 * routes it by method name. Suggestions whose id is stored in the local HomeGuanZhu table are left
 * out; delete() adds to that table and re-requests the suggestions. attent() sends a follow
 * request and, on success, reloads both lists.
 */
package com.dd373.game.home;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSONArray;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dd373.game.App;
import com.dd373.game.R;
import com.dd373.game.activity.LoginActivity;
import com.dd373.game.adapter.GuanZhuAdapter;
import com.dd373.game.adapter.XingQuAdapter;
import com.dd373.game.base.LazyLoadFragment;
import com.dd373.game.click.NoDoubleClickItemListener;
import com.dd373.game.gerenzhuye.ZhuYeInfoActivity;
import com.dd373.game.statelayout.StateErrorInterface;
import com.dd373.game.statelayout.StateLayout;
import com.dd373.game.weight.SpaceItemDecoration;
import com.netease.nim.uikit.httpapi.MorecompanionApi;
import com.netease.nim.uikit.httpapi.PayattentionApi;
import com.netease.nim.uikit.httpapi.QuerycompanionApi;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.exception.ApiException;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.http.HttpManager;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.table.HomeGuanZhu;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.utils.AppUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GuanZhuFragment extends LazyLoadFragment implements HttpOnNextListener, XingQuAdapter.Attent {

    HttpManager httpManager;
    QuerycompanionApi api = new QuerycompanionApi();
    PayattentionApi attentApi = new PayattentionApi();
    StateLayout state_layout;
    SwipeRefreshLayout swipeRefreshLayout;
    RecyclerView recyclerView;
    GuanZhuAdapter adapter;
    /**
     * This map is reused by every follow request; each call overwrites the same two keys.
     */
    Map<String, Object> attent_map = new HashMap<>();
    List<HomeGuanZhu> datas = new ArrayList<>();
    RecyclerView xingqu_recyclerView;
    XingQuAdapter xingQuAdapter;
    View xingqu_layout;
    MorecompanionApi morecompanionApi = new MorecompanionApi();

    List<HomeGuanZhu> xingqu_datas = new ArrayList<>();


    @Override
    public void loadData() {
        load();
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_guan_zhu;
    }

    @Override
    public void initViews(View parentView) {
        swipeRefreshLayout = parentView.findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.color_E33C64));//圆圈颜色
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Progress is turned off on the shared request objects and never turned back on,
                // so every later load also runs without it.
                api.setShowProgress(false);
                morecompanionApi.setShowProgress(false);
                load();
            }
        });
        // The cast requires the host activity to be an RxAppCompatActivity.
        httpManager = new HttpManager(this, (RxAppCompatActivity) getActivity());
        state_layout = parentView.findViewById(R.id.state_layout);
        recyclerView = parentView.findViewById(R.id.recyclerView);
        adapter = new GuanZhuAdapter(R.layout.item_guan_zhu_layout, datas);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        // Inflating against the RecyclerView without attaching gives the footer proper layout
        // params. The footer is then added to the main adapter.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.footer_guan_zhu_layout, recyclerView, false);
        xingqu_layout = view.findViewById(R.id.xingqu_layout);
        adapter.addFooterView(view);
        adapter.setHeaderWithEmptyEnable(false);
        // The footer stays visible while the empty view shows, so suggestions still appear when
        // nothing is followed.
        adapter.setFooterWithEmptyEnable(true);

        xingqu_recyclerView = view.findViewById(R.id.xingqu_recyclerView);
        xingQuAdapter = new XingQuAdapter(R.layout.item_xing_qu_layout, xingqu_datas);
        xingqu_recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        xingqu_recyclerView.setAdapter(xingQuAdapter);
        xingQuAdapter.setOnItemClickListener(new NoDoubleClickItemListener() {
            @Override
            protected void onNoDoubleItemClick(BaseQuickAdapter adapter, View view, int position) {
                ZhuYeInfoActivity.startZhuYeInfoActivity(getActivity(), xingqu_datas.get(position).getId());
            }
        });
        xingQuAdapter.setAttent(this);
        // The dimension resource is converted to pixels and used as the gap between suggestion
        // cards.
        int space = getResources().getDimensionPixelSize(R.dimen.x30);//尺寸资源转换成px
        xingqu_recyclerView.addItemDecoration(new SpaceItemDecoration(space,0));
        adapter.setOnItemClickListener(new NoDoubleClickItemListener() {

            @Override
            protected void onNoDoubleItemClick(BaseQuickAdapter adapter, View view, int position) {
                ZhuYeInfoActivity.startZhuYeInfoActivity(getActivity(), datas.get(position).getId());
            }
        });
    }

    @Override
    public void onNext(String resulte, String method) {
        // The spinner stops on any response, before routing.
        swipeRefreshLayout.setRefreshing(false);
        if (method.equals(api.getMethod())) {
            try {
                JSONObject jsonObject = new JSONObject(resulte);
                // Data is used only when both statusCode and resultCode are "0". This branch has
                // no login redirect for other codes.
                if ("0".equals(jsonObject.getString("statusCode"))) {
                    JSONObject object = jsonObject.getJSONObject("statusData");
                    if ("0".equals(object.getString("resultCode"))) {
                        List<HomeGuanZhu> list = JSONArray.parseArray(object.getJSONArray("resultData").toString(), HomeGuanZhu.class);

                        // The list is replaced rather than appended to, so refreshing never
                        // duplicates rows.
                        if (!datas.isEmpty()) {
                            datas.clear();
                        }
                        datas.addAll(list);
                        adapter.notifyDataSetChanged();
                        // The empty view is set only when the reply holds no rows.
                        if (datas.isEmpty()) {
                            adapter.setEmptyView(R.layout.view_default_empty_160);
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (method.equals(morecompanionApi.getMethod())) {
            try {
                JSONObject jsonObject = new JSONObject(resulte);
                if ("0".equals(jsonObject.getString("statusCode"))) {
                    JSONObject object = jsonObject.getJSONObject("statusData");
                    if ("0".equals(object.getString("resultCode"))) {
                        List<HomeGuanZhu> list = JSONArray.parseArray(object.getJSONArray("resultData").toString(), HomeGuanZhu.class);
                        // Entries in this table are the ones stored by delete().
                        List<HomeGuanZhu> lists = App.getDaoSession().getHomeGuanZhuDao().loadAll();
                        if (!xingqu_datas.isEmpty()) {
                            xingqu_datas.clear();
                        }
                        xingqu_datas.addAll(list);
                        // Removes each suggestion whose id matches a stored entry.
                        if (lists != null && !lists.isEmpty() && !xingqu_datas.isEmpty()) {
                            for (int i = 0; i < lists.size(); i++) {
                                for (int j = 0; j < xingqu_datas.size(); j++) {
                                    if (lists.get(i).getId().equals(xingqu_datas.get(j).getId())) {
                                        xingqu_datas.remove(j);
                                    }
                                }
                            }
                        }
                        // The whole suggestion section is hidden when no suggestions remain after
                        // filtering.
                        if (xingqu_datas.isEmpty()) {
                            xingqu_layout.setVisibility(View.GONE);
                        } else {
                            xingqu_layout.setVisibility(View.VISIBLE);
                        }
                        xingQuAdapter.notifyDataSetChanged();
                    } else {
                        // resultCode 4002 or 10009 sends the user to login and finishes the host
                        // activity.
                        if ("4002".equals(object.getString("resultCode")) || "10009".equals(object.getString("resultCode"))) {
                            startActivity(new Intent(getActivity(), LoginActivity.class));
                            getActivity().finish();
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (method.equals(attentApi.getMethod())) {
            try {
                JSONObject jsonObject = new JSONObject(resulte);
                if ("0".equals(jsonObject.getString("statusCode"))) {
                    JSONObject object = jsonObject.getJSONObject("statusData");
                    if ("0".equals(object.getString("resultCode"))) {
                        // A successful follow re-requests both lists.
                        load();
                    } else {
                        if ("4002".equals(object.getString("resultCode")) || "10009".equals(object.getString("resultCode"))) {
                            startActivity(new Intent(getActivity(), LoginActivity.class));
                            getActivity().finish();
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
        // A failed request only stops the spinner; the list and the layout state are left
        // unchanged.
        swipeRefreshLayout.setRefreshing(false);

    }

    private void load() {
        // When offline, the error state is shown, with a retry that runs load() again.
        if (!AppUtil.isNetworkAvailable(getActivity())) {
            swipeRefreshLayout.setRefreshing(false);
            state_layout.switchState(StateLayout.State.ERROR);
            state_layout.setErrorStateRetryListener(new StateErrorInterface.OnRetryListener() {
                @Override
                public void onRetry() {
                    load();
                }
            });
        } else {
            state_layout.switchState(StateLayout.State.CONTENT);
            // Both requests go out back to back and their replies may arrive in either order.
            // onNext handles each reply on its own.
            httpManager.doHttpDeal(api);
            httpManager.doHttpDeal(morecompanionApi);
        }
    }

    @Override
    public void attent(int item) {
        // item is a position in the suggestion list; the request sends that user's id with
        // targetStatus "1".
        attent_map.put("otherUserId", xingqu_datas.get(item).getId());
        attent_map.put("targetStatus", "1");
        attentApi.setMap(attent_map);
        httpManager.doHttpDeal(attentApi);
    }

    @Override
    public void delete(HomeGuanZhu homeGuanZhu) {
        // A null entry is ignored. Otherwise the entry is stored locally before the suggestions
        // are re-requested, so the filter in onNext excludes it.
        if (homeGuanZhu != null) {
            App.getDaoSession().getHomeGuanZhuDao().insertOrReplace(homeGuanZhu);
            httpManager.doHttpDeal(morecompanionApi);

        }
    }
}
