/*
 * Shows one kind of message, picked by the intent's "type" extra, as a paged list with
 * pull-to-refresh and load-more. Type "6" uses the dispatch request and DispatchMsgAdapter. Every
 * other type uses GetEachOtherListApi and InteractMessageAdapter. Both adapters are built, but
 * only one is attached. load() sends the request for the current pageIndex, and each result or
 * failure comes back to onNext or onError, which tell the requests apart by method name. Both
 * lists share pageIndex, pageCount and loadMore, which decide whether a response replaces the rows
 * or extends them.
 */
package com.dd373.game.message;

import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.dd373.game.R;
import com.dd373.game.adapter.DispatchMsgAdapter;
import com.dd373.game.adapter.InteractMessageAdapter;
import com.dd373.game.base.BaseActivity;
import com.dd373.game.bean.DispatchMsgBean;
import com.dd373.game.bean.Interact;
import com.dd373.game.click.NoDoubleClickItemListener;
import com.dd373.game.gerenzhuye.ZhuYeInfoActivity;
import com.dd373.game.home.FuWuJiNengInfoActivity;
import com.dd373.game.home.video.CommentDetailActivity;
import com.dd373.game.home.video.DynamicDetailsActivity;
import com.dd373.game.personcenter.MyFenSiActivity;
import com.dd373.game.personcenter.qianbao.liwu.LiWuMingXiActivity;
import com.dd373.game.statelayout.StateErrorInterface;
import com.dd373.game.statelayout.StateLayout;
import com.dd373.game.utils.AppCommonUtils;
import com.dd373.game.utils.SystemUtil;
import com.dd373.game.utils.TextUtil;
import com.dd373.game.weight.ContentDialog;
import com.luck.picture.lib2.permissions.RxPermissions;
import com.netease.nim.uikit.httpapi.EmptyMessageApi;
import com.netease.nim.uikit.httpapi.GetDispatchByUserIdApi;
import com.netease.nim.uikit.httpapi.GetEachOtherListApi;
import com.netease.nim.uikit.httpapi.SkillsShelfApi;
import com.netease.nim.uikit.utils.CheckUtils;
import com.netease.nim.uikit.utils.RxPermissionConsumer;
import com.netease.nim.uikit.utils.RxPermissionManager;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.exception.ApiException;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.http.HttpManager;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.utils.AppUtil;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.utils.SharedPreferencesHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InteractMessageActivity extends BaseActivity implements HttpOnNextListener {

    RecyclerView recyclerView;
    HttpManager httpManager;
    /**
     * Query parameters for the non-dispatch list. load() rewrites the same keys on each call, so
     * the map only ever holds the latest page request.
     */
    Map<String, Object> map = new HashMap<>();
    /**
     * The getMethod() values of these request objects are how onNext and onError tell one response
     * from another.
     */
    GetEachOtherListApi api = new GetEachOtherListApi();
    GetDispatchByUserIdApi dispatchApi=new GetDispatchByUserIdApi();
    Map<String, Object> dispatchMap = new HashMap<>();
    /**
     * Rows behind each adapter. The adapters are built on these lists, so the lists are changed in
     * place and then notified, never replaced.
     */
    List<Interact> datas = new ArrayList<>();
    List<DispatchMsgBean> dispatchMsgBeans = new ArrayList<>();
    InteractMessageAdapter adapter;
    DispatchMsgAdapter disAdapter;
    /**
     * The intent must carry this extra: intiTitle switches on it and the listeners call equals on
     * it, and both throw on null.
     */
    private String type;
    /**
     * One-based index of the page last requested. It is raised before a load-more request and
     * lowered again if that request fails.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    /**
     * -1 when the server reported fewer records than pageSize, which load-more treats as having no
     * further page.
     */
    private int pageCount = -1;
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Set once a load-more request is made. It stays set until a refresh, retry, successful clear
     * or new intent clears it. While it is set, responses append rows and failures step pageIndex
     * back.
     */
    private boolean loadMore = false;
    StateLayout state_layout;
    TextView toolbar_subtitle;
    Map<String, Object> emptyMap = new HashMap<>();
    EmptyMessageApi emptyMessageApi = new EmptyMessageApi();
    SkillsShelfApi skillsShelfApi = new SkillsShelfApi();
    Map<String, Object> skillMap = new HashMap<>();
    /**
     * Product id of the order row tapped last, kept until the shelf check answers.
     */
    private String serviceId = "";


    @Override
    protected int getLayoutId() {
        return R.layout.activity_interact_message;
    }

    @Override
    public void initView() {
        // 获取消息类型
        type = getIntent().getStringExtra("type");
        setToolSubBarTitle("清空");
        intiTitle(type);

        toolbar_subtitle = findViewById(R.id.toolbar_subtitle);
        // The clear action stays hidden until the type check further down decides it. onNext also
        // toggles it by whether the list is empty.
        toolbar_subtitle.setVisibility(View.GONE);
        // The activity is both the context and the listener, so every request's result arrives in
        // onNext or onError.
        httpManager = new HttpManager(this, this);
        //初始化控件
        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.color_E33C64));
        // 设置下拉刷新监听器
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Load-more is switched off on whichever adapter is showing, so a scroll to the
                // end can't start a page request during the reload. onNext turns it back on when a
                // response that is not a load-more arrives.
                if (type.equals("6")){
                    disAdapter.getLoadMoreModule().setEnableLoadMore(false);
                }else {
                    adapter.getLoadMoreModule().setEnableLoadMore(false);
                }
                //重置页标
                pageIndex = 1;
                loadMore = false;
                //加载数据
                load();
            }
        });
        state_layout = findViewById(R.id.state_layout);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Built for every type even though it is attached only for type "6".
        disAdapter = new DispatchMsgAdapter(R.layout.item_dispatch_message_layout, dispatchMsgBeans, type);
        disAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Paging ends when the total fit in less than one page (pageCount -1) or the last
                // page has already been requested. With 25 records pageCount is 3, so pages 2 and
                // 3 are fetched and the next scroll to the end calls loadMoreEnd.
                if (pageCount == -1 || (pageCount != -1 && pageCount == pageIndex)) {
                    disAdapter.getLoadMoreModule().loadMoreEnd();
                } else {
                    // The index is raised before the request goes out, and onError lowers it again
                    // if this page fails.
                    loadMore = true;
                    pageIndex++;
                    load();
                }
            }
        });
        adapter = new InteractMessageAdapter(R.layout.item_interact_message_layout, datas, type);
        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Same paging rule as the dispatch list, applied to the shared pageIndex and
                // pageCount.
                if (pageCount == -1 || (pageCount != -1 && pageCount == pageIndex)) {
                    adapter.getLoadMoreModule().loadMoreEnd();
                } else {
                    loadMore = true;
                    pageIndex++;
                    load();
                }
            }
        });
        // Only the adapter that matches the type is attached. Dispatch messages get no clear
        // action.
        if (type.equals("6")) {
            findViewById(R.id.toolbar_subtitle).setVisibility(View.GONE);
            recyclerView.setAdapter(disAdapter);
        }else {
            findViewById(R.id.toolbar_subtitle).setVisibility(View.VISIBLE);
            recyclerView.setAdapter(adapter);
        }
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns the launching intent with RESULT_OK. onBackPressed does the same, so
                // both ways out report the same result.
                Intent intent = getIntent();
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        disAdapter.setItemClickListener(new DispatchMsgAdapter.ItemClickListener() {
            @Override
            public void click(DispatchMsgBean item) {
                //检查权限
                if (Build.VERSION.SDK_INT >= 24) {
                    RxPermissionManager.requestChatRoomPermissions(new RxPermissions(InteractMessageActivity.this), new RxPermissionConsumer() {
                        @Override
                        public void success() {
                            // Joins only when the row has a room code. A granted permission with
                            // an empty code does nothing.
                            if (!TextUtil.isEmpty(item.getRoomIdcode())){
                                AppCommonUtils.requestJoinChatRoom(InteractMessageActivity.this, item.getRoomIdcode());
                            }
                        }

                        @Override
                        public void failure() {
                            CheckUtils.checkPermissionTip(InteractMessageActivity.this);
                        }
                    });
                }

            }
        });
        adapter.setOnItemClickListener(new NoDoubleClickItemListener() {
            @Override
            protected void onNoDoubleItemClick(BaseQuickAdapter adapter, View view, int position) {
                switch (type) {
                    case "1":
                        startActivity(new Intent(InteractMessageActivity.this, LiWuMingXiActivity.class));
                        break;
                    case "2":
                        // Stored before the request because the shelf response in onNext carries
                        // no row, and the detail page is opened with this id.
                        serviceId=datas.get(position).getProductId();
                        getIsOnShelf(datas.get(position).getProductId());
                        break;
                    case "3":
                        startActivity(new Intent(InteractMessageActivity.this, MyFenSiActivity.class));
                        break;
                    case "4":
                        // The row's own type picks where to go. Any other value leaves the tap
                        // without effect.
                        if ("1".equals(datas.get(position).getType())) {
                            ZhuYeInfoActivity.startZhuYeInfoActivity(InteractMessageActivity.this, datas.get(position).getUserId());
                        } else if ("2".equals(datas.get(position).getType())) {//动态
                            Intent intent = new Intent(InteractMessageActivity.this, DynamicDetailsActivity.class);
                            intent.putExtra("id", datas.get(position).getLinkId());
                            startActivity(intent);
                        } else if ("3".equals(datas.get(position).getType())) {//二级评论
                            Intent intent = new Intent(InteractMessageActivity.this, CommentDetailActivity.class);
                            intent.putExtra("commentId", datas.get(position).getLinkId());
                            intent.putExtra("type", "2");
                            startActivity(intent);
                        }
                        break;
                    case "5":
                        // Comment rows open the comment detail by the row's id, while case "4"
                        // uses linkId.
                        Intent intent = new Intent(InteractMessageActivity.this, CommentDetailActivity.class);
                        intent.putExtra("commentId", datas.get(position).getId());
                        intent.putExtra("type", "2");
                        startActivity(intent);
                        break;
                    default:
                        break;
                }
            }
        });
        toolbar_subtitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final ContentDialog dialog = new ContentDialog(InteractMessageActivity.this, R.style.dialog, "您确定要清空所有记录吗？", new ContentDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        // The request is sent only on confirm, carrying the type so the server
                        // knows which messages to clear. A successful answer reloads page 1 in
                        // onNext.
                        if (confirm) {
                            emptyMap.put("type", type);
                            emptyMessageApi.setMap(emptyMap);
                            httpManager.doHttpDeal(emptyMessageApi);
                        }
                    }
                });
                dialog.show();
                SystemUtil.showdialog(dialog, InteractMessageActivity.this);
            }
        });
        // The loading state stays until the first response switches it to content, empty or error.
        state_layout.switchState(StateLayout.State.ING);
        load();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent re-runs the whole setup from page 1. It re-reads "type", rebuilds both
        // adapters and their listeners, and loads again.
        setIntent(intent);
        pageIndex = 1;
        loadMore = false;
        initView();
    }

    /**
     * 查询服务是否上架
     */

    private void getIsOnShelf(String productId) {
        // The map is reused, so each tap overwrites the productId of the last one.
        skillMap.put("productId", productId);
        skillsShelfApi.setMap(skillMap);
        httpManager.doHttpDeal(skillsShelfApi);
    }

    private void intiTitle(String type) {

        // An unknown type leaves the toolbar title unset.
        switch (type) {
            case "1":
                setToolBarTitle("打赏");
                break;
            case "2":
                setToolBarTitle("订单");
                break;
            case "3":
                setToolBarTitle("粉丝");
                break;
            case "4":
                setToolBarTitle("喜欢");
                break;
            case "5":
                setToolBarTitle("评论");
                break;
            case "6":
                setToolBarTitle("派单消息");
                break;
            default:
                break;
        }
    }

    @Override
    public void onNext(String resulte, String mothead) {
        // The spinner stops for every response, including the clear and shelf-check results.
        swipeRefreshLayout.setRefreshing(false);
        if (mothead.equals(api.getMethod())) {
            try {
                // 创建 JSONObject 对象
                JSONObject jsonObject = new JSONObject(resulte);
                // Both the outer statusCode and the inner resultCode must be "0". Otherwise the
                // response is dropped and the page keeps whatever state it had, such as loading on
                // the first request.
                if ("0".equals(jsonObject.getString("statusCode"))) {
                    // 获取 "statusData" 对应的 JSONObject
                    JSONObject statusDataObject = jsonObject.getJSONObject("statusData");
                    if ("0".equals(statusDataObject.getString("resultCode"))) {
                        // 获取 "resultData" 对应的 JSONObject
                        JSONObject resultDataObject = statusDataObject.getJSONObject("resultData");
                        // 获取 "pageResult" 对应的 JSONArray
                        JSONArray pageResultArray = resultDataObject.getJSONArray("pageResult");
                        //获取 totalRecords
                        int totalRecords = statusDataObject.getJSONObject("resultData").getInt("totalRecords");
                        // Page count is the ceiling of totalRecords / pageSize when there is at
                        // least one full page. With 25 records, iter is 5 and pageCount becomes 2
                        // + 1 = 3.
                        if (totalRecords >= pageSize) {
                            int iter = totalRecords % pageSize;
                            if (iter == 0) {
                                // iter is 0 on this path, so the check always passes and pageCount
                                // is the exact quotient. With 30 records pageCount is 3.
                                if (totalRecords >= iter) {
                                    pageCount = totalRecords / pageSize;
                                }
                            } else {
                                pageCount = totalRecords / pageSize + 1;
                            }
                        } else {
                            // With 7 records pageCount is -1, so the next load-more ends at once.
                            pageCount = -1;
                        }
                        // fastjson maps each pageResult entry onto an Interact bean.
                        List<Interact> addDatas = com.alibaba.fastjson.JSONArray.parseArray(pageResultArray.toString(), Interact.class);
                        // Rows are kept when a page is appended or when nothing is shown yet. Only
                        // a page-1 response onto an existing list replaces it, so a refresh or
                        // clear shows the server's current rows.
                        if (loadMore || datas.isEmpty()) {  //分页加载
                        } else {
                            datas.clear();
                        }
                        datas.addAll(addDatas);
                        adapter.notifyDataSetChanged();
                        // loadMoreComplete lets the adapter ask for the next page. Re-enabling
                        // load-more undoes the switch-off done by refresh and retry.
                        adapter.getLoadMoreModule().loadMoreComplete();
                        if (!loadMore) {
                            adapter.getLoadMoreModule().setEnableLoadMore(true);
                            swipeRefreshLayout.setRefreshing(false);
                        }
                        // With no rows there is nothing to clear, so the clear action hides and
                        // the empty state shows.
                        if (datas.isEmpty()) {
                            toolbar_subtitle.setVisibility(View.GONE);
                            state_layout.switchState(StateLayout.State.EMPTY);
                        } else {
                            if (type.equals("6")) {
                                toolbar_subtitle.setVisibility(View.GONE);
                            } else {
                                toolbar_subtitle.setVisibility(View.VISIBLE);
                            }
                            state_layout.switchState(StateLayout.State.CONTENT);
                        }

                    }
                }
            } catch (JSONException e) {
                // Malformed JSON or a missing key is only printed, and the list and state stay as
                // they were.
                e.printStackTrace();
            }
        } else if (mothead.equals(emptyMessageApi.getMethod())) {
            try {
                // 创建 JSONObject 对象
                JSONObject jsonObject = new JSONObject(resulte);
                if ("0".equals(jsonObject.getString("statusCode"))) {
                    // 获取 "statusData" 对应的 JSONObject
                    JSONObject statusDataObject = jsonObject.getJSONObject("statusData");
                    if ("0".equals(statusDataObject.getString("resultCode"))) {
                        // A successful clear reloads the list from page 1.
                        pageIndex = 1;
                        loadMore = false;
                        load();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (mothead.equals(skillsShelfApi.getMethod())) {
            try {
                // 创建 JSONObject 对象
                JSONObject jsonObject = new JSONObject(resulte);
                if ("0".equals(jsonObject.getString("statusCode"))) {
                    // 获取 "statusData" 对应的 JSONObject
                    JSONObject statusDataObject = jsonObject.getJSONObject("statusData");
                    if ("0".equals(statusDataObject.getString("resultCode"))) {
                        // Opens the service detail for the stored serviceId only when the server
                        // answers success. Any other result does nothing.
                        FuWuJiNengInfoActivity.startFuWuJiNengInfoActivity(this, serviceId);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (mothead.equals(dispatchApi.getMethod())) {
            try {
                // 创建 JSONObject 对象
                JSONObject jsonObject = new JSONObject(resulte);
                if ("0".equals(jsonObject.getString("statusCode"))) {
                    // 获取 "statusData" 对应的 JSONObject
                    JSONObject statusDataObject = jsonObject.getJSONObject("statusData");
                    if ("0".equals(statusDataObject.getString("resultCode"))) {
                        // 获取 "resultData" 对应的 JSONObject
                        JSONObject resultDataObject = statusDataObject.getJSONObject("resultData");
                        // 获取 "pageResult" 对应的 JSONArray
                        JSONArray pageResultArray = resultDataObject.getJSONArray("pageResult");
                        //获取 totalRecords
                        int totalRecords = statusDataObject.getJSONObject("resultData").getInt("totalRecords");
                        if (totalRecords >= pageSize) {
                            int iter = totalRecords % pageSize;
                            if (iter == 0) {
                                if (totalRecords >= iter) {
                                    pageCount = totalRecords / pageSize;
                                }
                            } else {
                                pageCount = totalRecords / pageSize + 1;
                            }
                        } else {
                            pageCount = -1;
                        }
                        // fastjson maps each pageResult entry onto a DispatchMsgBean.
                        List<DispatchMsgBean> addDatas = com.alibaba.fastjson.JSONArray.parseArray(pageResultArray.toString(), DispatchMsgBean.class);
                        // Same replace-or-append rule as the interaction list, applied to the
                        // dispatch rows.
                        if (loadMore || dispatchMsgBeans.isEmpty()) {  //分页加载
                        } else {
                            dispatchMsgBeans.clear();
                        }
                        dispatchMsgBeans.addAll(addDatas);
                        // Completes the footer so the next scroll to the end can request the
                        // following page.
                        disAdapter.notifyDataSetChanged();
                        disAdapter.getLoadMoreModule().loadMoreComplete();
                        if (!loadMore) {
                            disAdapter.getLoadMoreModule().setEnableLoadMore(true);
                            swipeRefreshLayout.setRefreshing(false);
                        }
                        // An empty dispatch list also hides the clear action and shows the empty
                        // state.
                        if (dispatchMsgBeans.isEmpty()) {
                            toolbar_subtitle.setVisibility(View.GONE);
                            state_layout.switchState(StateLayout.State.EMPTY);
                        } else {
                            if (type.equals("6")) {
                                toolbar_subtitle.setVisibility(View.GONE);
                            } else {
                                toolbar_subtitle.setVisibility(View.VISIBLE);
                            }
                            state_layout.switchState(StateLayout.State.CONTENT);
                        }
                    }
                }
            } catch (JSONException e) {
                // A parse failure leaves the dispatch list and state unchanged.
                e.printStackTrace();
            }
        }
    }
    /**
     * 返回键
     * 设置返回结果并结束页面
     */
    @Override
    public void onBackPressed() {
        // Gives the same result as the toolbar back arrow before closing.
        Intent intent = getIntent();
        setResult(RESULT_OK, intent);
        finish();
    }


    @Override
    public void onError(ApiException e, String flag) {
        // Any failed request stops the spinner. Failures of the clear and shelf requests do
        // nothing more.
        swipeRefreshLayout.setRefreshing(false);
        // A failed load-more undoes the pageIndex increment, so the next attempt asks for the same
        // page, and the footer is marked as failed.
        if (flag.equals(api.getMethod()) && loadMore) {
            pageIndex--;
            adapter.getLoadMoreModule().loadMoreFail();
        } else if (flag.equals(dispatchApi.getMethod()) && loadMore) {
            pageIndex--;
            disAdapter.getLoadMoreModule().loadMoreFail();
        } else if (flag.equals(api.getMethod()) || flag.equals(dispatchApi.getMethod())) {
            // A failed first page keeps the rows shown and pages on from them. With no rows, the
            // error state offers a retry from page 1.
            List<?> rows = type.equals("6") ? dispatchMsgBeans : datas;
            // The index points at the last page the shown rows cover, so paging resumes after
            // them. With 23 rows this gives (23 + 9) / 10 = 3. With none it gives 1.
            pageIndex = Math.max(1, (rows.size() + pageSize - 1) / pageSize);
            if (type.equals("6")) {
                disAdapter.getLoadMoreModule().setEnableLoadMore(true);
            } else {
                adapter.getLoadMoreModule().setEnableLoadMore(true);
            }
            // When rows exist they stay on screen without an error state, and only an empty list
            // offers a retry.
            if (rows.isEmpty()) {
                state_layout.switchState(StateLayout.State.ERROR);
                // The retry restarts from page 1 in replace mode.
                state_layout.setErrorStateRetryListener(new StateErrorInterface.OnRetryListener() {
                    @Override
                    public void onRetry() {
                        pageIndex = 1;
                        loadMore = false;
                        load();
                    }
                });
            }
        }
    }

    private void load() {
        // Without network no request is sent. The spinner stops and the error state offers a retry
        // that starts again from page 1.
        if (!AppUtil.isNetworkAvailable(this)) {
            swipeRefreshLayout.setRefreshing(false);
            state_layout.switchState(StateLayout.State.ERROR);
            state_layout.setErrorStateRetryListener(new StateErrorInterface.OnRetryListener() {
                @Override
                public void onRetry() {
                    if (type.equals("6")){
                        // Load-more is switched off before the retry, as a refresh does, and the
                        // response switches it back on.
                        disAdapter.getLoadMoreModule().setEnableLoadMore(false);
                    }else {
                        adapter.getLoadMoreModule().setEnableLoadMore(false);
                    }
                    //重置页标
                    pageIndex = 1;
                    loadMore = false;
                    //加载数据
                    load();
                }
            });
            return;
        }
        if (type.equals("6")) {
            // The dispatch list sends the stored "userId" preference as companionId (empty if
            // absent) instead of a type.
            dispatchMap.put("pageSize", pageSize);
            dispatchMap.put("pageIndex", pageIndex);
            dispatchMap.put("companionId", SharedPreferencesHelper.getIntance(this).getSharedPreference("userId",""));
            dispatchApi.setMap(dispatchMap);
            httpManager.doHttpDeal(dispatchApi);
        }else {
            // The other lists send the type, so one request shape serves types "1" to "5".
            map.put("pageSize", pageSize);
            map.put("pageIndex", pageIndex);
            map.put("type", type);
            api.setMap(map);
            httpManager.doHttpDeal(api);
        }
    }
}
