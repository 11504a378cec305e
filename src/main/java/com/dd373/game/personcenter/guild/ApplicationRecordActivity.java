/*
 * Shows a paged list of guild join applications, with a horizontal filter row for all, pending and
 * joined records. pageIndex, pageSize, pageCount, loadMore, adapter, httpManager,
 * swipeRefreshLayout and state_layout are inherited fields. initLoad sends the list request built
 * from them plus the current filter, and onNext either replaces or appends the returned page
 * depending on loadMore. Tapping the state label of a pending row sends an agree request, and on
 * success the first page is reloaded. Changing the filter also resets to page 1 and reloads.
 */
package com.dd373.game.personcenter.guild;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.dd373.game.R;
import com.dd373.game.adapter.ApplyGuildRvAdapter;
import com.dd373.game.adapter.GuildApplicationCategoryAdapter;
import com.dd373.game.base.BaseRefreshListActivity;
import com.dd373.game.bean.ApplyGuildHeadBean;
import com.dd373.game.bean.ApplyGuildListBean;
import com.dd373.game.bean.CommonDataBean;
import com.dd373.game.click.NoDoubleClickItemChildListener;
import com.dd373.game.statelayout.StateLayout;
import com.netease.nim.uikit.httpapi.AgreeJoinGuildApi;
import com.netease.nim.uikit.httpapi.GetGuildApplyListApi;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.exception.ApiException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 申请记录
 */
public class ApplicationRecordActivity extends BaseRefreshListActivity {

    /**
     * Backing list shared with applyGuildRvAdapter. onNext changes it and then notifies the
     * adapter.
     */
    private List<ApplyGuildListBean.PageResultBean> datas = new ArrayList<>();
    private ApplyGuildRvAdapter applyGuildRvAdapter;
    private GetGuildApplyListApi api = new GetGuildApplyListApi();
    HashMap<String, Object> map = new HashMap<>();
    /**
     * The current filter key, sent as the GuildApplyStae request field. "-1" matches the 全部 tab,
     * which is the starting filter.
     */
    private String GuildApplyStae = "-1";

    private AgreeJoinGuildApi agreeJoinGuildApi = new AgreeJoinGuildApi();
    HashMap<String, Object> agreeMap = new HashMap<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_application_record;
    }

    @Override
    public void initView() {
        setToolBarTitle("申请记录");

        initHeadTitle();

    }

    private GuildApplicationCategoryAdapter guildApplicationCategoryAdapter;

    RecyclerView category_recyclerView;

    private void initHeadTitle() {
        List<ApplyGuildHeadBean> titleList = new ArrayList<>();
        // Each tab pairs a label with the key sent to the server: -1 for all, 1 for pending review
        // and 2 for joined.
        titleList.add(new ApplyGuildHeadBean("全部", "-1"));
        titleList.add(new ApplyGuildHeadBean("待审核", "1"));
        titleList.add(new ApplyGuildHeadBean("已入会", "2"));

        category_recyclerView = findViewById(R.id.category_recyclerView);
        guildApplicationCategoryAdapter = new GuildApplicationCategoryAdapter(R.layout.item_appguild_category_layout, titleList);
        category_recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        category_recyclerView.setAdapter(guildApplicationCategoryAdapter);
        guildApplicationCategoryAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Switching the filter highlights the tab, stores its key and restarts from page 1
                // with loadMore false, so the reply replaces the list instead of appending to it.
                guildApplicationCategoryAdapter.setmPosition(position);
                GuildApplyStae = guildApplicationCategoryAdapter.getData().get(position).getKey();
                pageIndex = 1;
                loadMore = false;
                initLoad();
            }
        });

    }


    @Override
    protected BaseQuickAdapter initBaseAdapter() {
        applyGuildRvAdapter = new ApplyGuildRvAdapter(R.layout.item_apply_guild_record, datas);
        // Only the tv_state child reports clicks. Only rows whose GuildApplyState is "1" send an
        // agree request; taps on other states do nothing.
        applyGuildRvAdapter.addChildClickViewIds(R.id.tv_state);
        applyGuildRvAdapter.setOnItemChildClickListener(new NoDoubleClickItemChildListener() {
            @Override
            protected void onNoDoubleItemClick(BaseQuickAdapter adapter, View v, int position) {
                if (applyGuildRvAdapter.getData().get(position).getGuildApplyState().equals("1")) {//审核状态
                    // The row's ID is the only parameter. agreeMap is reused, so each tap
                    // overwrites it.
                    agreeMap.put("id", applyGuildRvAdapter.getData().get(position).getID());
                    agreeJoinGuildApi.setMap(agreeMap);
                    httpManager.doHttpDeal(agreeJoinGuildApi);
                }
            }
        });
        return applyGuildRvAdapter;
    }


    @Override
    protected void initLoad() {
        // pageSize and pageIndex come from the inherited paging fields, and GuildApplyStae carries
        // the selected filter.
        map.put("pageSize", pageSize);
        map.put("pageIndex", pageIndex);
        map.put("GuildApplyStae", GuildApplyStae);
        api.setMap(map);
        httpManager.doHttpDeal(api);
    }


    @Override
    public void onNext(String resulte, String mothead) {
        // The refresh spinner is stopped for every reply, before the method check, including agree
        // replies.
        swipeRefreshLayout.setRefreshing(false);
        if (mothead.equals(api.getMethod())) {
            try {
                JSONObject reuObject = new JSONObject(resulte);
                String code = reuObject.getString("StatusCode");
                if ("0".equals(code)) {
                    JSONObject reuObject2 = reuObject.getJSONObject("StatusData");
                    if ("0".equals(reuObject2.getString("ResultCode"))) {
                        ApplyGuildListBean accountDynamicBean = JSON.parseObject(reuObject2.getJSONObject("ResultData").toString(), ApplyGuildListBean.class);
                        // 根据总条数计算页数
                        int totalRecord = accountDynamicBean.getTotalRecord();
                        // Example with pageSize 10: 25 records give remainder 5 and pageCount 3.
                        // 20 records give remainder 0 and pageCount 2. 7 records, fewer than one
                        // page, set pageCount to -1.
                        if (totalRecord >= pageSize) {
                            int remainder = totalRecord % pageSize;
                            if (remainder == 0) {
                                if (totalRecord >= remainder) {
                                    pageCount = totalRecord / pageSize;
                                }
                            } else {
                                pageCount = totalRecord / pageSize + 1;
                            }
                        } else {
                            pageCount = -1;
                        }
                        // When loadMore is false, as after a filter change or a successful agree,
                        // the list is cleared first. A load-more reply keeps it and appends.
                        if (!loadMore) {
                            if (!datas.isEmpty()) {
                                datas.clear();
                            }
                        }
                        datas.addAll(accountDynamicBean.getPageResult());
                        //刷新
                        adapter.notifyDataSetChanged();
                        adapter.getLoadMoreModule().loadMoreComplete();
                        // After a replacing load, load-more is switched back on so the next page
                        // can be requested.
                        if (!loadMore) {
                            adapter.getLoadMoreModule().setEnableLoadMore(true);
                        }
                        // The state layout shows the empty view when no records remain after the
                        // merge, otherwise the list.
                        if (datas.isEmpty()) {
                            state_layout.switchState(StateLayout.State.EMPTY);
                        } else {
                            state_layout.switchState(StateLayout.State.CONTENT);
                        }
                    }
                }
            } catch (JSONException e) {
                // A malformed reply is only logged. The list and state layout keep their previous
                // contents, though the spinner has already stopped.
                e.printStackTrace();
            }
        } else if (mothead.equals(agreeJoinGuildApi.getMethod())) {
            // The agree reply is parsed into CommonDataBean rather than walked with JSONObject.
            // Both the status code and the result code must be "0".
            CommonDataBean bean = JSON.parseObject(resulte, CommonDataBean.class);
            if (bean.getStatusCode().equals("0")) {
                if (bean.getStatusData().getResultCode().equals("0")) {
                    //刷新列表
                    pageIndex = 1;
                    loadMore = false;
                    initLoad();
                }
            }
        }
    }

    @Override
    public void onError(ApiException e, String mothead) {

    }


}
