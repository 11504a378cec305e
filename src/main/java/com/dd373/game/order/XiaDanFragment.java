/*
 * Shows a paged list of orders filtered by a Status string, with pull-to-refresh, load-more,
 * confirming that an order is finished, and opening the comment screen. load() is the one place
 * that sends the page request. pageIndex, loadMore and pageCount then decide whether onNext
 * replaces or appends to datas, and whether load-more asks for another page. Rows are updated in
 * place from three sources: the confirm reply, the RESULT_OK from PingJiaActivity (request 100),
 * and EventBus messages. Each source finds its row by an index into datas. The EventBus
 * registration made in initViews is undone in onDestroy.
 */
package com.dd373.game.order;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.dd373.game.R;
import com.dd373.game.activity.LoginActivity;
import com.dd373.game.adapter.XiaDanAdapter;
import com.dd373.game.base.LazyLoadFragment;
import com.dd373.game.bean.EventMessage;
import com.dd373.game.bean.Order;
import com.dd373.game.click.NoDoubleClickItemListener;
import com.dd373.game.statelayout.StateErrorInterface;
import com.dd373.game.statelayout.StateLayout;
import com.dd373.game.utils.AppCommonUtils;
import com.dd373.game.utils.SystemUtil;
import com.dd373.game.weight.ContentDialog;
import com.dd373.game.weight.SpaceItemDecoration;
import com.netease.nim.uikit.httpapi.ConfirmorderApi;
import com.netease.nim.uikit.httpapi.PlaceorderlistApi;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.exception.ApiException;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.http.HttpManager;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.utils.AppUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class XiaDanFragment extends LazyLoadFragment implements HttpOnNextListener, XiaDanAdapter.OrderFinish {

    SwipeRefreshLayout swipeRefreshLayout;
    RecyclerView recyclerView;
    PlaceorderlistApi api = new PlaceorderlistApi();
    Map<String, Object> map = new HashMap<>();
    HttpManager httpManager;
    XiaDanAdapter adapter;
    /**
     * Index into datas of the row last acted on; orderfinish and lookComment set it, and the
     * confirm reply and onActivityResult read it. Only one pending row is tracked at a time.
     */
    int pos;
    /**
     * Assigned only when the user confirms the dialog; the confirm reply opens the detail screen
     * only if it is non-empty.
     */
    String orderNumber;
    ConfirmorderApi confirmorderApi = new ConfirmorderApi();
    Map<String, Object> confirm_map = new HashMap<>();
    List<Order> datas = new ArrayList<>();
    StateLayout state_layout;
    /**
     * Sent as the "Status" filter on every page request; setStatus must run before load for a new
     * filter to take effect.
     */
    String Status = "";
    /**
     * 1-based; page 1 replaces the list and higher pages append.
     */
    public int pageIndex = 1;
    private int pageSize = 10;
    /**
     * -1 means fewer than one full page of records (or none counted yet), which makes load-more
     * end at once.
     */
    private int pageCount = -1;
    /**
     * True while a request is appending a page; it decides between append and replace in onNext,
     * and which rollback path onError takes.
     */
    public boolean loadMore = false;

    @Override
    public int getLayout() {
        return R.layout.state_swifresh_recyclerview_fragment_layout;
    }

    @Override
    public void initViews(View view) {
        EventBus.getDefault().register(this);
        state_layout = view.findViewById(R.id.state_layout);
        httpManager = new HttpManager(this, (RxAppCompatActivity)getActivity());
        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        //设置下拉刷新的按钮的颜色
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.color_E33C64));
        // Load-more is disabled during a pull-to-refresh so a scroll can't send a second request
        // while page 1 reloads; onNext turns it back on.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                api.setShowProgress(false);
                adapter.getLoadMoreModule().setEnableLoadMore(false);
                pageIndex = 1;
                loadMore = false;
                load();
            }
        });

        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new XiaDanAdapter(R.layout.item_xia_dan_guan_li_layout, datas);
        adapter.setOrderFinish(this);
        recyclerView.setAdapter(adapter);
        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                api.setShowProgress(false);
                // The test reduces to pageCount != -1 && pageIndex < pageCount. For example, with
                // pageCount 3 and pageIndex 2, page 3 is requested; at pageIndex 3 the list shows
                // its end.
                if (pageCount != -1 && (pageCount == -1 || pageIndex < pageCount)){
                    loadMore = true;
                    pageIndex++;
                    load();
                }else{
                    adapter.getLoadMoreModule().loadMoreEnd();
                }
            }
        });
        int space = getResources().getDimensionPixelSize(R.dimen.x20);
        recyclerView.addItemDecoration(new SpaceItemDecoration(0,space));
        adapter.setOnItemClickListener(new NoDoubleClickItemListener() {
            @Override
            protected void onNoDoubleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The row position is passed with the order number so the detail screen has the
                // index it came from.
                XiaDanOrderInfoActivity.startXiaDanOrderInfoActivity(getActivity(), datas.get(position).getOrderNumber(), position);
            }
        });
    }

    @Override
    public void loadData() {
        load();
    }

    @Override
    public void onNext(String resulte, String method) {
        // Any reply, of either request, stops the refresh spinner.
        swipeRefreshLayout.setRefreshing(false);
        if (method.equals(api.getMethod())) {
            try {
                JSONObject jsonObject = new JSONObject(resulte);
                if ("0".equals(jsonObject.getString("statusCode"))) {
                    JSONObject statusData = jsonObject.getJSONObject("statusData");
                    if ("0".equals(statusData.getString("resultCode"))) {
                        JSONObject resultData = statusData.getJSONObject("resultData");
                        JSONArray pageResult = resultData.getJSONArray("pageResult");
                        // pageCount is the ceiling of totalRecords / pageSize when there is at
                        // least one full page. For example, 25 records give 25 % 10 = 5, so 2 + 1
                        // = 3 pages, and 30 give exactly 3. Fewer than 10 records, such as 7, give
                        // -1.
                        int totalRecords = statusData.getJSONObject("resultData").getInt("totalRecords");
                        if(totalRecords >= pageSize){
                            int remainder = totalRecords%pageSize;
                            if(remainder == 0){
                                if(totalRecords >= remainder) {
                                    pageCount = totalRecords / pageSize;
                                }
                            }else{
                                pageCount = totalRecords / pageSize + 1;
                            }
                        }else{
                            pageCount = -1;
                        }
                        // fastjson maps each element of pageResult onto an Order.
                        List<Order> orders = com.alibaba.fastjson.JSONArray.parseArray(pageResult.toString(), Order.class);
                        // Page 1 (a refresh, reload or first load) replaces the list; a load-more
                        // page is appended after the existing rows.
                        if (!loadMore){
                            if (!datas.isEmpty()){
                                datas.clear();
                            }
                        }
                        datas.addAll(orders);
                        adapter.notifyDataSetChanged();
                        // Ends the current load-more spinner; load-more is switched back on only
                        // after a first-page load, the case that disabled it.
                        adapter.getLoadMoreModule().loadMoreComplete();
                        if (!loadMore) {
                            adapter.getLoadMoreModule().setEnableLoadMore(true);
                        }
                        if (datas.isEmpty()) {
                            state_layout.switchState(StateLayout.State.EMPTY);
                        }else{
                            state_layout.switchState(StateLayout.State.CONTENT);
                        }
                    } else if ("4002".equals(statusData.getString("resultCode")) || "10009".equals(statusData.getString("resultCode"))) {
                        startActivity(new Intent(getActivity(), LoginActivity.class));
                        getActivity().finish();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (method.equals(confirmorderApi.getMethod())) {
            try {
                JSONObject jsonObject = new JSONObject(resulte);
                if ("0".equals(jsonObject.getString("statusCode"))) {
                    JSONObject statusData = jsonObject.getJSONObject("statusData");
                    if ("0".equals(statusData.getString("resultCode"))) {
                        if (!TextUtils.isEmpty(orderNumber)) {
                            // On success the detail screen opens, and the row at pos gets status
                            // "5" and IsAppraise "0" locally, with no refetch.
                            XiaDanOrderInfoActivity.startXiaDanOrderInfoActivity(getActivity(), orderNumber, pos);
                            datas.get(pos).setStatus("5");
                            datas.get(pos).setIsAppraise("0");
                            adapter.notifyItemChanged(pos);
                        }
                    } else if ("4002".equals(statusData.getString("resultCode")) || "10009".equals(statusData.getString("resultCode"))) {
                        startActivity(new Intent(getActivity(), LoginActivity.class));
                        getActivity().finish();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    public void onError(ApiException e, String method) {
        swipeRefreshLayout.setRefreshing(false);
        if (method.equals(api.getMethod())) {
            // A failed append undoes the page increment so the next attempt asks for the same
            // page, and puts load-more into its failed state.
            if (loadMore) {
                pageIndex--;
                adapter.getLoadMoreModule().loadMoreFail();
            } else {
                // A failed first page switches to the error state; its retry repeats the same full
                // reset to page 1.
                state_layout.switchState(StateLayout.State.ERROR);
                state_layout.setErrorStateRetryListener(new StateErrorInterface.OnRetryListener() {
                    @Override
                    public void onRetry() {
                        adapter.getLoadMoreModule().setEnableLoadMore(false);
                        pageIndex = 1;
                        loadMore = false;
                        load();
                    }
                });
            }
        }
    }

    public void load(){
        // With no network no request is sent; the error state's retry resets to page 1 and calls
        // load again.
        if (!AppUtil.isNetworkAvailable(getActivity())) {
            swipeRefreshLayout.setRefreshing(false);
            state_layout.switchState(StateLayout.State.ERROR);
            state_layout.setErrorStateRetryListener(new StateErrorInterface.OnRetryListener() {
                @Override
                public void onRetry() {
                    adapter.getLoadMoreModule().setEnableLoadMore(false);
                    pageIndex = 1;
                    loadMore = false;
                    load();
                }
            });

        }else if (!AppCommonUtils.isVisitor(getContext())){
            state_layout.switchState(StateLayout.State.CONTENT);
            // pageIndex is read at send time, so callers change it before calling load.
            map.put("Status", Status);
            map.put("pageSize", pageSize);
            map.put("pageIndex", pageIndex);
            api.setMap(map);
            httpManager.doHttpDeal(api);
        } else {
            swipeRefreshLayout.setRefreshing(false);
            if (loadMore) {
                pageIndex--;
                adapter.getLoadMoreModule().loadMoreEnd();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (adapter != null) {
            // Lets the adapter stop its timers when the fragment is destroyed; adapter is
            // null-checked in case the views were never built.
            adapter.cancelAllTimers();
        }
    }

    @Override
    public void orderfinish(Order order, int position) {
        // pos is recorded before the dialog so the confirm reply knows which row to update.
        pos = position;
        final ContentDialog dialog = new ContentDialog(getActivity(), R.style.dialog, "您确定订单已经完成了吗？", new ContentDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                if (confirm) {
                    // Nothing is sent if the dialog is declined; orderNumber and the request map
                    // are set only on confirm.
                    orderNumber = order.getOrderNumber();
                    confirm_map.put("orderNumber", order.getOrderNumber());
                    confirmorderApi.setMap(confirm_map);
                    httpManager.doHttpDeal(confirmorderApi);
                }
            }
        });
        dialog.show();
        SystemUtil.showdialog(dialog, getActivity());
    }

    @Override
    public void lookComment(String orderNumber, int pos) {
        // Opens PingJiaActivity for this order with request code 100; pos is saved so
        // onActivityResult can update the same row.
        this.pos = pos;
        Intent intent = new Intent(getActivity(), PingJiaActivity.class);
        intent.putExtra("orderNumber", orderNumber);
        startActivityForResult(intent, 100);
    }


    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    /**
     * Same reset as pull-to-refresh but with the progress indicator shown; it can be called from
     * outside, for example after setStatus.
     */
    public void reload() {
        api.setShowProgress(true);
        adapter.getLoadMoreModule().setEnableLoadMore(false);
        pageIndex = 1;
        loadMore = false;
        load();
    }

    /**
     * 监听返回改变数据
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == 100){
            if(resultCode == Activity.RESULT_OK) {
                // A successful comment submit sets the row's status to "5" and IsAppraise to "1".
                datas.get(pos).setStatus("5");
                datas.get(pos).setIsAppraise("1");
                adapter.notifyItemChanged(pos);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveEventBus(EventMessage message) {
        // A message is used only if it has a position other than -1. Flag "0" sets the status and
        // resets IsAppraise to "0", flag "2" sets only the status, and any other flag is ignored.
        // The position indexes datas directly, so it must be in range for the current list.
        if (message != null && message.getPos() != -1 && "0".equals(message.getFlag())) {
            datas.get(message.getPos()).setStatus(message.getStatus());
            datas.get(message.getPos()).setIsAppraise("0");
            adapter.notifyItemChanged(message.getPos());
        } else if (message != null && message.getPos() != -1 && "2".equals(message.getFlag())) {
            datas.get(message.getPos()).setStatus( message.getStatus());
            adapter.notifyItemChanged(message.getPos());
        }
    }
}
