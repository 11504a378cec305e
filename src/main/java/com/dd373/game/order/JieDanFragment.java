/*
 * A list fragment showing orders for one Status filter, paged ten at a time through
 * OrderreceiptedApi, whose first fetch runs from loadData. It offers pull-to-refresh, load-more,
 * tap-to-open order details, and refuse or accept actions that the adapter raises and a dialog
 * confirms. All three request types go through one HttpManager and come back to onNext or onError,
 * which pick a branch by method name. refusereceipt stores the row position and order number that
 * the refuse and accept replies later use to open the details screen and rewrite that row's
 * status. Status changes made elsewhere arrive as EventBus messages, so registration in initViews
 * is paired with unregistration in onDestroy.
 */
package com.dd373.game.order;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.dd373.game.R;
import com.dd373.game.activity.LoginActivity;
import com.dd373.game.adapter.JieDanAdapter;
import com.dd373.game.base.LazyLoadFragment;
import com.dd373.game.bean.EventMessage;
import com.dd373.game.bean.Order;
import com.dd373.game.click.NoDoubleClickItemListener;
import com.dd373.game.statelayout.StateErrorInterface;
import com.dd373.game.statelayout.StateLayout;
import com.dd373.game.utils.AppCommonUtils;
import com.dd373.game.utils.SystemUtil;
import com.dd373.game.weight.CommomDialog;
import com.dd373.game.weight.ContentDialog;
import com.dd373.game.weight.SpaceItemDecoration;
import com.netease.nim.uikit.httpapi.OrderreceiptedApi;
import com.netease.nim.uikit.httpapi.ReceiptorderApi;
import com.netease.nim.uikit.httpapi.RefuseorderApi;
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

/**
 * Implements JieDanAdapter.RefuseReceiptOrder so the adapter's per-row buttons can reach
 * refusereceipt.
 */
public class JieDanFragment extends LazyLoadFragment implements HttpOnNextListener, JieDanAdapter.RefuseReceiptOrder {
    RecyclerView recyclerView;
    SwipeRefreshLayout swipeRefreshLayout;
    StateLayout state_layout;
    OrderreceiptedApi api = new OrderreceiptedApi();
    Map<String, Object> map = new HashMap<>();
    HttpManager httpManager;
    RefuseorderApi refuseorderApi = new RefuseorderApi();
    ReceiptorderApi receiptorderApi = new ReceiptorderApi();
    List<Order> datas = new ArrayList<>();
    JieDanAdapter adapter;
    /**
     * Status filter sent with every list request; setStatus changes it, but only the next load
     * uses it.
     */
    String Status = "";
    /**
     * Page to request next; onLoadMore advances it, refresh, retry and reload reset it to 1, and
     * onError moves it back.
     */
    public int pageIndex = 1;
    private int pageSize = 10;
    /**
     * Page total derived from totalRecords in onNext; -1 means fewer than ten records, or no reply
     * yet, so load-more ends at once.
     */
    private int pageCount = -1;
    /**
     * True while the pending list request fetches a next page; onNext then appends rather than
     * replaces.
     */
    public boolean loadMore = false;
    /**
     * Order number and list position of the row last acted on in refusereceipt; the refuse and
     * accept branches of onNext read both to update that row.
     */
    String orderNumber;
    int pos;

    @Override
    public int getLayout() {
        return R.layout.state_swifresh_recyclerview_fragment_layout;
    }

    @Override
    public void initViews(View view) {
        // Events are delivered on the main thread, so none reach receiveEventBus before initViews
        // has finished building the adapter and list.
        EventBus.getDefault().register(this);
        state_layout = view.findViewById(R.id.state_layout);
        // The host must be an RxAppCompatActivity; any other activity makes this cast throw
        // ClassCastException.
        httpManager = new HttpManager(this, (RxAppCompatActivity) getActivity());
        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.color_E33C64));
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                api.setShowProgress(false);
                // Load-more stays off while page 1 is refetched and comes back on in onNext or
                // onError.
                adapter.getLoadMoreModule().setEnableLoadMore(false);
                pageIndex = 1;
                loadMore = false;
                load();
            }
        });
        recyclerView = view.findViewById(R.id.recyclerView);
        adapter = new JieDanAdapter(R.layout.item_jie_dan_guan_li_layout, datas);
        // Routes the adapter's per-row refuse and accept actions to refusereceipt.
        adapter.setRefuseReceiptOrder(this::refusereceipt);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                api.setShowProgress(false);
                // Same as pageCount != -1 && pageIndex < pageCount. With 3 pages, pages 2 and 3
                // load, then load-more ends.
                if (pageCount != -1 && (pageCount == -1 || pageIndex < pageCount)) {
                    loadMore = true;
                    pageIndex = pageIndex + 1;
                    load();
                } else {
                    adapter.getLoadMoreModule().loadMoreEnd();
                }
            }
        });

        int itemSpace20 = getResources().getDimensionPixelSize(R.dimen.x20);
        recyclerView.addItemDecoration(new SpaceItemDecoration(0, itemSpace20));
        adapter.setOnItemClickListener(new NoDoubleClickItemListener() {
            @Override
            protected void onNoDoubleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Passes the order number and row index; receiveEventBus later indexes datas with
                // a position taken from an EventMessage.
                JieDanOrderInfoActivity.startJieDanOrderInfoActivity(getActivity(), datas.get(position).getOrderNumber(), position);
            }
        });
    }

    @Override
    public void loadData() {
        // Base-class hook; runs one list request with the current Status and paging fields.
        load();
    }

    @Override
    public void onNext(String resulte, String method) {
        // Any of the three replies stops the spinner first.
        swipeRefreshLayout.setRefreshing(false);
        if (method.equals(api.getMethod())) {
            try {
                JSONObject jsonObject = new JSONObject(resulte);
                String statusCode = jsonObject.getString("statusCode");
                if ("0".equals(statusCode)) {
                    JSONObject statusDataObject = jsonObject.getJSONObject("statusData");
                    String resultCode = statusDataObject.getString("resultCode");
                    if ("0".equals(resultCode)) {
                        JSONArray resultData = statusDataObject.getJSONObject("resultData").getJSONArray("pageResult");
                        int totalRecords = statusDataObject.getJSONObject("resultData").getInt("totalRecords");
                        // pageCount rounds up: 25 records make 25 / 10 + 1 = 3 pages, 30 make 3,
                        // and 8, under one page, make -1.
                        if (totalRecords >= pageSize) {
                            int y = totalRecords % pageSize;
                            if (y == 0) {
                                if (totalRecords >= y) {
                                    int x = totalRecords / pageSize;
                                    pageCount = x;
                                }
                            } else {
                                int x = totalRecords / pageSize;
                                pageCount = x + 1;
                            }
                        } else {
                            pageCount = -1;
                        }
                        List<Order> dataList = JSON.parseArray(resultData.toString(), Order.class);
                        // A refresh or first load replaces the rows; a load-more appends the new
                        // page to them.
                        if (!loadMore) {
                            if (!datas.isEmpty()) {
                                datas.clear();
                            }
                        }
                        datas.addAll(dataList);
                        adapter.notifyDataSetChanged();
                        adapter.getLoadMoreModule().loadMoreComplete();
                        if (!loadMore) {
                            adapter.getLoadMoreModule().setEnableLoadMore(true);
                        }
                        if (datas.isEmpty()) {
                            state_layout.switchState(StateLayout.State.EMPTY);
                        } else {
                            state_layout.switchState(StateLayout.State.CONTENT);
                        }
                    } else if ("4002".equals(statusDataObject.getString("resultCode"))) {
                        // Result code 4002 or 10009 opens LoginActivity and finishes the host
                        // activity, here and in the refuse and accept branches; other codes are
                        // ignored.
                        Intent intent = new Intent(getActivity(), LoginActivity.class);
                        startActivity(intent);
                        getActivity().finish();
                    } else if ("10009".equals(statusDataObject.getString("resultCode"))) {
                        Intent intent = new Intent(getActivity(), LoginActivity.class);
                        startActivity(intent);
                        getActivity().finish();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (method.equals(refuseorderApi.getMethod())) {
            try {
                JSONObject jsonObject = new JSONObject(resulte);
                String statusCode = jsonObject.getString("statusCode");
                if ("0".equals(statusCode)) {
                    JSONObject statusDataObject = jsonObject.getJSONObject("statusData");
                    String resultCode = statusDataObject.getString("resultCode");
                    if ("0".equals(resultCode)) {
                        // Only once an order has been confirmed: opens its details, then marks the
                        // row at pos with status "4" and redraws just that row.
                        if (!TextUtils.isEmpty(orderNumber)) {
                            JieDanOrderInfoActivity.startJieDanOrderInfoActivity(getActivity(), orderNumber, pos);
                            datas.get(pos).setStatus("4");
                            adapter.notifyItemChanged(pos);
                        }
                    } else if ("4002".equals(statusDataObject.getString("resultCode"))) {
                        Intent intent = new Intent(getActivity(), LoginActivity.class);
                        startActivity(intent);
                        getActivity().finish();
                    } else if ("10009".equals(statusDataObject.getString("resultCode"))) {
                        Intent intent = new Intent(getActivity(), LoginActivity.class);
                        startActivity(intent);
                        getActivity().finish();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (method.equals(receiptorderApi.getMethod())) {
            try {
                JSONObject jsonObject = new JSONObject(resulte);
                String statusCode = jsonObject.getString("statusCode");
                if ("0".equals(statusCode)) {
                    JSONObject statusDataObject = jsonObject.getJSONObject("statusData");
                    String resultCode = statusDataObject.getString("resultCode");
                    if ("0".equals(resultCode)) {
                        if (!TextUtils.isEmpty(orderNumber)) {
                            JieDanOrderInfoActivity.startJieDanOrderInfoActivity(getActivity(), orderNumber, pos);
                            // Accepting marks the row "3", where refusing marks it "4".
                            datas.get(pos).setStatus("3");
                            adapter.notifyItemChanged(pos);
                        }
                    } else if ("4002".equals(statusDataObject.getString("resultCode"))) {
                        Intent intent = new Intent(getActivity(), LoginActivity.class);
                        startActivity(intent);
                        getActivity().finish();
                    } else if ("10009".equals(statusDataObject.getString("resultCode"))) {
                        Intent intent = new Intent(getActivity(), LoginActivity.class);
                        startActivity(intent);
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
        // Errors stop the spinner; the list and state layout stay unchanged. A failed load-more
        // page is stepped back and its footer shows the failure, so a tap asks for it again. A
        // failed refresh pages on from the rows still shown, with load-more back on.
        swipeRefreshLayout.setRefreshing(false);
        if (method.equals(api.getMethod()) && loadMore) {
            pageIndex--;
            adapter.getLoadMoreModule().loadMoreFail();
        } else if (method.equals(api.getMethod())) {
            // With 20 rows shown this gives (20 + 9) / 10 = 2, so the next load-more asks for page
            // 3; with no rows it gives 1.
            pageIndex = Math.max(1, (datas.size() + pageSize - 1) / pageSize);
            adapter.getLoadMoreModule().setEnableLoadMore(true);
        }
    }

    public void load() {
        // Offline: no request is sent, and the error state offers a retry that restarts from page
        // 1.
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
            return;
        }

        // Visitors get no request; the method returns before switching the state layout or sending
        // anything.
        if (AppCommonUtils.isVisitor(getContext())) {
            return;
        }
        state_layout.switchState(StateLayout.State.CONTENT);
        // The shared map carries the filter and paging; each put overwrites the previous request's
        // value.
        map.put("Status", Status);
        map.put("pageSize", pageSize);
        map.put("pageIndex", pageIndex);
        api.setMap(map);
        api.setMap(map);
        httpManager.doHttpDeal(api);
    }

    @Override
    public void refusereceipt(Order order, int pos, int receiptStr) {
        this.pos = pos;
        // receiptStr 0 refuses and 1 accepts; any other value opens nothing. pos is stored before
        // the dialog, while orderNumber is set only on confirm.
        if (receiptStr == 0) {
            CommomDialog dialog = new CommomDialog(getActivity(), R.style.dialog, "您确定要拒接此订单吗？", "多次拒接将会撤销您的技能资质", new CommomDialog.OnCloseListener() {
                @Override
                public void onClick(Dialog dialog, boolean confirm) {
                    if (confirm) {
                        orderNumber = order.getOrderNumber();
                        refuseorderApi.setOrderNumber(orderNumber);
                        httpManager.doHttpDeal(refuseorderApi);
                    }
                }
            });
            dialog.show();
            SystemUtil.showdialog(dialog,getActivity());
        } else if (receiptStr == 1) {
            ContentDialog dialog = new ContentDialog(getActivity(), R.style.dialog, "您确定要接取此订单吗？", new ContentDialog.OnCloseListener() {
                @Override
                public void onClick(Dialog dialog, boolean confirm) {
                    if (confirm) {
                        orderNumber = order.getOrderNumber();
                        receiptorderApi.setOrderNumber(orderNumber);
                        httpManager.doHttpDeal(receiptorderApi);
                    }
                }
            });
            dialog.show();
            SystemUtil.showdialog(dialog,getActivity());
        }
    }

    public String getStatus() {
        return Status;
    }

    /**
     * Only stores the filter; a later reload or load fetches with it.
     */
    public void setStatus(String type) {
        this.Status = type;
    }

    /**
     * Restarts from page 1 with the request's progress indicator on, unlike pull-to-refresh, which
     * turns it off.
     */
    public void reload() {
        api.setShowProgress(true);
        adapter.getLoadMoreModule().setEnableLoadMore(false);
        pageIndex = 1;
        loadMore = false;
        load();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveEventBus(EventMessage msg) {
        // Only flag "1" messages change a row; the position must lie inside datas, or get throws
        // IndexOutOfBoundsException.
        if (msg != null && "1".equals(msg.getFlag())) {
            datas.get(msg.getPos()).setStatus(msg.getStatus());
            adapter.notifyItemChanged(msg.getPos());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initViews so no further events reach this fragment after
        // it is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
