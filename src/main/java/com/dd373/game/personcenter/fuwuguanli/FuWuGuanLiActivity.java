/*
 * Shows the user's service products in a list with a hidden header for switching order-taking on
 * or off and for opening the order-time and promotion screens. One HttpManager, with this activity
 * as its listener, sends every request, and each response reaches onNext or onError with a method
 * name that is compared against each API object's getMethod() to pick the handler. Adapter
 * callbacks start delete, list and delist requests, and each success reloads the whole list
 * through load(). The list also reloads on every onResume. The flag field links a successful
 * delete to the next reload, so an empty result then closes the screen.
 */
package com.dd373.game.personcenter.fuwuguanli;

import android.app.Dialog;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.dd373.game.R;
import com.dd373.game.adapter.FuWuGuanLiAdapter;
import com.dd373.game.base.BaseActivity;
import com.dd373.game.bean.FuWu;
import com.dd373.game.click.NoDoubleClickListener;
import com.dd373.game.personcenter.jinengrenzheng.JiNengZhengShuActivity;
import com.dd373.game.statelayout.StateErrorInterface;
import com.dd373.game.statelayout.StateLayout;
import com.dd373.game.utils.SystemUtil;
import com.dd373.game.weight.CommomDialog;
import com.netease.nim.uikit.httpapi.DeleteserviceApi;
import com.netease.nim.uikit.httpapi.ProductsaleApi;
import com.netease.nim.uikit.httpapi.ProductstopsaleApi;
import com.netease.nim.uikit.httpapi.ServicemanageApi;
import com.netease.nim.uikit.httpapi.StartserviceorderApi;
import com.netease.nim.uikit.weight.EnsureDialog;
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

/**
 * Acts as the adapter's dialog and list/delist callback and as the response listener for every
 * request it sends.
 */
public class FuWuGuanLiActivity extends BaseActivity implements FuWuGuanLiAdapter.Showdialog, FuWuGuanLiAdapter.ShangJiaOrXiaJia, HttpOnNextListener {


    private RecyclerView recyclerView;
    private FuWuGuanLiAdapter adapter;
    StateLayout state_layout;
    /**
     * Each API object is paired with its own parameter map, and both are reused across calls, so a
     * later put simply overwrites the earlier value for the same key.
     */
    ServicemanageApi api = new ServicemanageApi();
    StartserviceorderApi startserviceorderApi = new StartserviceorderApi();
    /**
     * Keeps the targetStatus of the last toggle request; the failure paths in onNext and onError
     * read it back to undo the checkbox change.
     */
    Map<String, String> start_map = new HashMap<>();
    DeleteserviceApi deleteserviceApi = new DeleteserviceApi();
    Map<String, String> delete_map = new HashMap<>();
    ProductsaleApi productsaleApi = new ProductsaleApi();
    Map<String, String> sale_map = new HashMap<>();
    ProductstopsaleApi productstopsaleApi = new ProductstopsaleApi();
    Map<String, String> salestop_map = new HashMap<>();

    List<FuWu> datas = new ArrayList<>();
    /**
     * Built in initView with this activity as listener; load() depends on it being set first.
     */
    HttpManager httpManager;
    private View view;
    CheckBox check;
    TextView jie_dan;
    View jie_dan_status;
    /**
     * Only set to true after a delete succeeds, and nothing here resets it.
     */
    boolean flag = false;//是否删除了数据

    @Override
    protected int getLayoutId() {
        return R.layout.state_recyclerview_activity_layout;
    }

    @Override
    public void initView() {
        setToolBarTitle("服务管理");
        setToolSubBarTitle("添加服务");
        state_layout = (StateLayout) findViewById(R.id.state_layout);
        httpManager = new HttpManager(this,this);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        adapter = new FuWuGuanLiAdapter(R.layout.item_fuwu_guanli_layout, datas);
        adapter.setShowdialog(this);
        adapter.setShangJiaOrXiaJia(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        //没有分页，上拉时直接结束加载更多
        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                api.setShowProgress(false);//不显示progress
                adapter.getLoadMoreModule().loadMoreEnd();
            }
        });
        // Inflated against the RecyclerView without attaching so it gets proper layout params,
        // then added as an adapter header; it stays GONE until a non-empty list arrives.
        view = LayoutInflater.from(this).inflate(R.layout.head_fuwu_guanli_layout, recyclerView, false);
        view.setVisibility(View.GONE);
        adapter.addHeaderView(view);
        check = view.findViewById(R.id.check);
        jie_dan_status = view.findViewById(R.id.jie_dan_status);
        jie_dan = view.findViewById(R.id.jie_dan);
        // A click has already toggled the box, so isChecked() is the new state: checked sends
        // targetStatus "1", unchecked sends "0". Only this click listener sends a request; the
        // programmatic setChecked calls in onNext and onError do not.
        check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (check.isChecked()) {
                    start_map.put("targetStatus", "1");
                } else {
                    start_map.put("targetStatus", "0");
                }
                startserviceorderApi.setMap(start_map);
                httpManager.doHttpDeal(startserviceorderApi);
            }
        });
        // Runs on both user and programmatic changes, so the label and status dot always follow
        // the checkbox, including after a revert.
        check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    jie_dan.setText("开始接单");
                    jie_dan_status.setBackgroundResource(R.drawable.shape_oval_bg_4cd964_with_1_hei_1);
                } else {
                    jie_dan.setText("停止接单");
                    jie_dan_status.setBackgroundResource(R.drawable.shape_oval_bg_999999_with_1_hei_1);
                }
            }
        });
        view.findViewById(R.id.jie_dan_shi_jian).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                startActivity(new Intent(FuWuGuanLiActivity.this, JieDanShiJianActivity.class));
            }
        });

        view.findViewById(R.id.cu_xiao_she_zhi).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                startActivity(new Intent(FuWuGuanLiActivity.this, CuXiaoSheZhiActivity.class));
            }
        });
        // The toolbar subtitle set above as "添加服务" opens the skill certificate screen.
        findViewById(R.id.toolbar_subtitle).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                startActivity(new Intent(FuWuGuanLiActivity.this, JiNengZhengShuActivity.class));
            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
        // Reloading here makes changes made on the screens opened from this one show on return.
        load();
    }

    @Override
    public void showdialog(String productId, String errorMessage, int type) {
        if (type == 0) {
            CommomDialog dialog = new CommomDialog(FuWuGuanLiActivity.this, R.style.dialog, "您确定要删除此服务技能吗？", "删除后需要重新认证服务技能", new CommomDialog.OnCloseListener() {
                @Override
                public void onClick(Dialog dialog, boolean confirm) {
                    if (confirm) {
                        // 调用删除商品接口
                        delete_map.put("productId", productId);
                        deleteserviceApi.setMap(delete_map);
                        httpManager.doHttpDeal(deleteserviceApi);
                    }
                }
            });
            dialog.show();
            SystemUtil.showdialog(dialog,this);
        } else {
            EnsureDialog dialog = new EnsureDialog(this, R.style.dialog, "失败原因", errorMessage);
            dialog.show();
            SystemUtil.showdialog(dialog,this);
        }
    }

    @Override
    public void onNext(String resulte, String method) {
        if (method.equals(api.getMethod())) {
            try {
                JSONObject jsonObject = new JSONObject(resulte);
                if ("0".equals(jsonObject.getString("statusCode"))) {
                    JSONObject statusData = jsonObject.getJSONObject("statusData");
                    if ("0".equals(statusData.getString("resultCode"))) {
                        JSONObject resultData = statusData.getJSONObject("resultData");
                        // The list is replaced rather than appended: if 3 items were shown and the
                        // reload returns 2, the old 3 are cleared and only the 2 remain.
                        List<FuWu> list = JSONArray.parseArray(resultData.getJSONArray("productList").toString(), FuWu.class);
                        if (!datas.isEmpty()) {
                            datas.clear();
                        }
                        datas.addAll(list);
                        adapter.notifyDataSetChanged();
                        adapter.getLoadMoreModule().loadMoreComplete();
                        if (datas.isEmpty()) {
                            // An empty list after a delete closes the screen; finish() does not
                            // return early, so the header is still hidden and the empty state
                            // still set.
                            if (flag) {
                                finish();
                            }
                            view.setVisibility(View.GONE);
                            state_layout.switchState(StateLayout.State.EMPTY);
                        } else {
                            view.setVisibility(View.VISIBLE);
                            state_layout.switchState(StateLayout.State.CONTENT);
                        }
                        // "0" unchecks the box and any other value checks it; this fires the label
                        // listener but not the click listener, so it sends no toggle request.
                        if ("0".equals(resultData.getString("receiveOrderStatus"))) {
                            check.setChecked(false);
                        } else {
                            check.setChecked(true);
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else if (startserviceorderApi.getMethod().equals(method)) {
            // Starts false so that a parse failure, a non-zero statusCode or a non-zero resultCode
            // all lead to the revert below.
            boolean ok = false;
            try {
                JSONObject jsonObject = new JSONObject(resulte);
                if ("0".equals(jsonObject.getString("statusCode"))) {
                    JSONObject statusData = jsonObject.getJSONObject("statusData");
                    if ("0".equals(statusData.getString("resultCode"))) {
                        ok = true;


                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (!ok) {
                // 接单状态未改变，恢复到请求前的状态
                check.setChecked("0".equals(start_map.get("targetStatus")));
            }
        } else if (deleteserviceApi.getMethod().equals(method)) {
            try {
                JSONObject jsonObject = new JSONObject(resulte);
                if ("0".equals(jsonObject.getString("statusCode"))) {
                    JSONObject statusData = jsonObject.getJSONObject("statusData");
                    if ("0".equals(statusData.getString("resultCode"))) {
                        // Set before the reload so that, if the delete removed the last service,
                        // the reload's empty result closes the screen.
                        flag = true;
                        load();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (productsaleApi.getMethod().equals(method)) {//上架
            try {
                JSONObject jsonObject = new JSONObject(resulte);
                if ("0".equals(jsonObject.getString("statusCode"))) {
                    JSONObject statusData = jsonObject.getJSONObject("statusData");
                    if ("0".equals(statusData.getString("resultCode"))) {
                        // Reloads so the item shows its new sale status; the delist branch below
                        // does the same.
                        load();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }


        } else if (productstopsaleApi.getMethod().equals(method)) {//下架
            try {
                JSONObject jsonObject = new JSONObject(resulte);
                if ("0".equals(jsonObject.getString("statusCode"))) {
                    JSONObject statusData = jsonObject.getJSONObject("statusData");
                    if ("0".equals(statusData.getString("resultCode"))) {
                        load();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

    }

    /**
     * Offline: shows the error state with a retry that calls load() again. Online: switches to
     * content right away and requests the list; the response handler later switches to EMPTY if
     * the list is empty.
     */
    private void load() {
        if (!AppUtil.isNetworkAvailable(this)) {
            state_layout.switchState(StateLayout.State.ERROR);
            state_layout.setErrorStateRetryListener(new StateErrorInterface.OnRetryListener() {
                @Override
                public void onRetry() {
                    load();
                }
            });
        } else {
            state_layout.switchState(StateLayout.State.CONTENT);
            httpManager.doHttpDeal(api);
        }
    }

    @Override
    public void onError(ApiException e, String method) {
        // A failed toggle is undone the same way as in onNext, and a failed list request shows the
        // error state with retry. Failures of the delete, list and delist requests have no
        // handling here.
        if (startserviceorderApi.getMethod().equals(method)) {
            check.setChecked("0".equals(start_map.get("targetStatus")));
        } else if (api.getMethod().equals(method)) {
            state_layout.switchState(StateLayout.State.ERROR);
            state_layout.setErrorStateRetryListener(new StateErrorInterface.OnRetryListener() {
                @Override
                public void onRetry() {
                    load();
                }
            });
        }
    }

    @Override
    public void shangJiaOrXiaJia(FuWu wu, int type) {
        if (type == 0) {//下架
            salestop_map.put("productId", wu.getProductId());
            salestop_map.put("targetStatus", "6");
            productstopsaleApi.setMap(salestop_map);
            httpManager.doHttpDeal(productstopsaleApi);
        } else if (type == 1) {//上架
            sale_map.put("productId", wu.getProductId());
            sale_map.put("targetStatus", "5");
            productsaleApi.setMap(sale_map);
            httpManager.doHttpDeal(productsaleApi);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 100 with RESULT_OK triggers a reload here.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            load();
        }
    }
}
