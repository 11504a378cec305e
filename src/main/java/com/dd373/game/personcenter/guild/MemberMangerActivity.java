/*
 * Lists guild members in a paged, refreshable list with a keyword search, and opens a popup for a
 * tapped member. initLoad sends the page size, page index and current keyword through one shared
 * map. onNext parses the reply, computes the page count, replaces or extends the shared datas list
 * and sets the state layout. Submitting the search box or tapping cancel sets the keyword, turns
 * load-more off and reloads from page 1. The cancel text is shown only while a keyword is set.
 */
package com.dd373.game.personcenter.guild;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dd373.game.R;
import com.dd373.game.adapter.GuildMemberRvAdapter;
import com.dd373.game.base.BaseRefreshListActivity;
import com.dd373.game.bean.GuildMemberListBean;
import com.dd373.game.click.NoDoubleClickItemListener;
import com.dd373.game.click.NoDoubleClickListener;
import com.dd373.game.statelayout.StateLayout;
import com.dd373.game.utils.TextUtil;
import com.dd373.game.weight.popwindow.GuildMemberPopupWindow;
import com.netease.nim.uikit.httpapi.GetGuildMemberListApi;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.exception.ApiException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MemberMangerActivity extends BaseRefreshListActivity {
    EditText editKey;
    TextView tvCancel;
    HashMap<String, Object> map = new HashMap<>();
    /**
     * Created on the first item tap and reused for later taps.
     */
    GuildMemberPopupWindow guildMemberManagerDialog;
    GetGuildMemberListApi api = new GetGuildMemberListApi();
    GuildMemberRvAdapter guildMemberRvAdapter;
    /**
     * Keyword sent with every page request. It starts empty and becomes empty again after cancel.
     */
    String memberQueryParam = "";
    List<GuildMemberListBean.PageResultBean> datas = new ArrayList<>();

    @Override
    protected BaseQuickAdapter initBaseAdapter() {

        guildMemberRvAdapter = new GuildMemberRvAdapter(R.layout.item_guild_member, datas);
        guildMemberRvAdapter.setOnItemClickListener(new NoDoubleClickItemListener() {
            @Override
            protected void onNoDoubleItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (guildMemberManagerDialog==null){
                    guildMemberManagerDialog=new GuildMemberPopupWindow(MemberMangerActivity.this);
                }
                // Takes the member at the tapped position from the adapter's data and passes it,
                // along with the tapped view, to the popup.
                guildMemberManagerDialog.getBaseInfoData(view,(GuildMemberListBean.PageResultBean)guildMemberRvAdapter.getData().get(position));
            }
        });
        return guildMemberRvAdapter;
    }

    @Override
    protected void initLoad() {
        // The keys are overwritten on each call, so the map carries the current page and keyword.
        map.put("pageSize", pageSize);
        map.put("pageIndex", pageIndex);
        map.put("memberQueryParam", memberQueryParam);
        api.setMap(map);
        httpManager.doHttpDeal(api);
    }

    @Override
    public void initView() {
        setToolBarTitle("成员管理");
        editKey = (EditText) findViewById(R.id.edit_key);
        tvCancel = (TextView) findViewById(R.id.tv_cancel);
        editKey.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                // Done, next, send or search on the keyboard all submit the box's text as the new
                // keyword.
                if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_NEXT || actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_SEARCH) {
                    memberQueryParam = editKey.getText().toString();
                    // Load-more stays off until the fresh load's onNext turns it on again, so
                    // scrolling cannot request another page while the new query is loading.
                    adapter.getLoadMoreModule().setEnableLoadMore(false);
                    pageIndex = 1;
                    loadMore = false;
                    load();
                }
                // Returning false lets the editor's own handling of the action run as well.
                return false;
            }
        });
        tvCancel.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Clears both the keyword and the box, then reloads page 1 with an empty keyword.
                memberQueryParam = "";
                editKey.setText("");
                adapter.getLoadMoreModule().setEnableLoadMore(false);
                pageIndex = 1;
                loadMore = false;
                load();
            }
        });
    }

    @Override
    public void onNext(String resulte, String method) {
        swipeRefreshLayout.setRefreshing(false);
        if (method.equals(api.getMethod())) {
            try {
                JSONObject jsonObject = new JSONObject(resulte);
                String StatusCode = jsonObject.getString("StatusCode");
                if ("0".equals(StatusCode)) {
                    JSONObject StatusData = jsonObject.getJSONObject("StatusData");
                    if ("0".equals(StatusData.getString("ResultCode"))) {
                        JSONObject ResultData = StatusData.getJSONObject("ResultData");
                        // The cancel text is visible only while memberQueryParam is non-empty at
                        // the time a reply arrives.
                        if (TextUtil.isEmpty(memberQueryParam)) {
                            tvCancel.setVisibility(View.GONE);
                        } else {
                            tvCancel.setVisibility(View.VISIBLE);
                        }

                        GuildMemberListBean listBean = JSON.parseObject(ResultData.toString(), GuildMemberListBean.class);

                        // Same rounding as a ceiling division: with pageSize 20, 40 records give 2
                        // pages and 41 give 3. Fewer than 20 records set pageCount to -1.
                        int totalRecord = listBean.getTotalRecord();
                        if (totalRecord >= pageSize) {
                            if (totalRecord % pageSize == 0) {
                                if (totalRecord >= (totalRecord % pageSize)) {
                                    pageCount = totalRecord / pageSize;
                                }
                            } else {
                                pageCount = totalRecord / pageSize + 1;
                            }
                        } else {
                            pageCount = -1;
                        }

                        // A fresh search or cancel (loadMore false) replaces the list, and a
                        // load-more appends to it.
                        if (!loadMore && !datas.isEmpty()) {
                            datas.clear();
                        }
                        datas.addAll(listBean.getPageResult());
                        adapter.notifyDataSetChanged();

                        adapter.getLoadMoreModule().loadMoreComplete();
                        if (!loadMore) {
                            adapter.getLoadMoreModule().setEnableLoadMore(true);
                        }
                        if (datas.isEmpty()) {
                            state_layout.switchState(StateLayout.State.EMPTY);
                        } else
                            state_layout.switchState(StateLayout.State.CONTENT);

                    } else {
                        // A nonzero ResultCode and a nonzero StatusCode both show ERROR here.
                        state_layout.switchState(StateLayout.State.ERROR);
                    }
                } else {
                    state_layout.switchState(StateLayout.State.ERROR);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onError(ApiException e, String method) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_member_manger;
    }

    /**
     * Restarts at page 1 with the current keyword but leaves loadMore as it is, so onNext clears
     * or appends depending on loadMore's current value.
     */
    public void reLoadData() {
        pageIndex = 1;
        initLoad();
    }
}
