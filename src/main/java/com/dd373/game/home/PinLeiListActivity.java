/*
 * Shows a paged list of service listings for one category, with a banner and a sort-and-filter bar
 * above it. initView sets up the views and then sends three requests through one HttpManager: the
 * category banner, the category's attribute options for the filter popup, and page 1 of the list.
 * Every response comes back to onNext, which tells them apart by the API's method string. Sort
 * buttons, the popup's submit, pull-to-refresh and offline retry all reset paging (pageIndex 1,
 * loadMore false, load-more disabled) before calling load, while the load-more footer increments
 * pageIndex and appends. The filter bar exists twice, once in the list header and once pinned in
 * the activity layout; each click repaints both copies, and a scroll listener shows the pinned
 * copy once the header copy scrolls up to it.
 */
package com.dd373.game.home;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.dd373.game.R;
import com.dd373.game.adapter.SelectPopupWindowAdapter;
import com.dd373.game.adapter.TeHuiZhuanQuAdapter;
import com.dd373.game.base.BaseActivity;
import com.dd373.game.bean.BannerImage;
import com.dd373.game.bean.DanSelect;
import com.dd373.game.bean.DuanWei;
import com.dd373.game.bean.TehuiListBean;
import com.dd373.game.click.NoDoubleClickItemListener;
import com.dd373.game.statelayout.StateErrorInterface;
import com.dd373.game.statelayout.StateLayout;
import com.dd373.game.utils.SystemUtil;
import com.dd373.game.weight.GridSpacingItemDecoration;
import com.dd373.game.weight.SelectDanWeiPopuWindow;
import com.netease.nim.uikit.httpapi.GetcategoryattributeApi;
import com.netease.nim.uikit.httpapi.QueryServiceCategoryApi;
import com.netease.nim.uikit.httpapi.QuerycompanionbyconditionApi;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.exception.ApiException;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.http.HttpManager;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.utils.AppUtil;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import razerdp.basepopup.BasePopupWindow;

/**
 * Acts as its own HttpOnNextListener and click listener, so every request result arrives at onNext
 * or onError here, and every sort-button tap from either bar copy arrives at onClick.
 */
public class PinLeiListActivity extends BaseActivity implements HttpOnNextListener, View.OnClickListener {

    /**
     * Created in initView with this activity as the callback; the banner, attribute and list
     * requests all go through it.
     */
    HttpManager httpManager;
    StateLayout state_layout;

    /**
     * List query; load fills its parameters from map, and its method string routes list responses
     * in onNext and onError.
     */
    QuerycompanionbyconditionApi api = new QuerycompanionbyconditionApi();
    /**
     * Reused for every list request; load overwrites all seven keys on each call, so no value from
     * an earlier sort or filter is left behind.
     */
    Map<String, Object> map = new HashMap<>();
    /**
     * Carries only categoryId for the attribute request.
     */
    Map<String, String> dw_map = new HashMap<>();
    RecyclerView recyclerView;
    RecyclerView sex_recyclerView;
    RecyclerView fu_wu_recyclerView;
    /**
     * Fetches the category's attributes; the response fills the service-level grid of the popup
     * and sets the toolbar title.
     */
    GetcategoryattributeApi servicecertifyApi = new GetcategoryattributeApi();
    TeHuiZhuanQuAdapter adapter;
    /**
     * Fetches the banner items for the category.
     */
    QueryServiceCategoryApi queryServiceCategoryApi = new QueryServiceCategoryApi();
    /**
     * Backing list shared with adapter; onNext clears it for a page-1 load, appends to it for
     * load-more, then notifies the adapter.
     */
    List<TehuiListBean> datas = new ArrayList<>();
    /**
     * Header view inflated in initView; it holds the in-list copy of the filter bar and the
     * banner.
     */
    private View head;
    Banner banner;
    TextView all;
    TextView all2;
    /**
     * The pinned copy of the filter bar from the activity layout, shown or hidden by the scroll
     * listener.
     */
    RelativeLayout head_layout;
    RelativeLayout jia_ge_click;
    RelativeLayout dan_liang_click;
    RelativeLayout xin_ren_click;
    RelativeLayout gao_ji_click;

    /**
     * The same controls as the fields above, but looked up in the activity layout instead of the
     * header; each onClick case updates both sets so the two bars look alike.
     */
    RelativeLayout jia_ge_click2;
    RelativeLayout dan_liang_click2;
    RelativeLayout xin_ren_click2;
    RelativeLayout gao_ji_click2;
    TextView jia_ge;
    TextView dan_liang;
    TextView xin_ren;
    TextView gao_ji;
    TextView jia_ge2;
    TextView dan_liang2;
    TextView xin_ren2;
    TextView gao_ji2;
    /**
     * Popup holding the gender grid, the service-level grid and the cancel and submit buttons.
     */
    SelectDanWeiPopuWindow selectPopuWindow;
    SelectPopupWindowAdapter sex_adapter;
    SelectPopupWindowAdapter fu_wu_adapter;
    /**
     * Holds the three fixed gender entries added at the end of initView.
     */
    List<DanSelect> select_sex_datas = new ArrayList<>();
    /**
     * Filled from the attribute response; empty until that response arrives.
     */
    List<DanSelect> select_fu_wu_datas = new ArrayList<>();
    /**
     * Arrow icons for the price and order-count buttons and the icon of the filter button; the
     * fields ending in 2 are their pinned-bar twins.
     */
    ImageView up;
    ImageView dowm;
    ImageView ji;
    ImageView up2;
    ImageView dowm2;
    ImageView ji2;
    private TextView fu_wu;
    /**
     * Price sort state: 0 means price sort is inactive, 1 ascending ("up"), 2 descending ("down").
     * A tap from 0 or 2 goes to 1 and a tap from 1 goes to 2, so taps alternate up, down, up.
     */
    int price = 0;
    /**
     * Order-count sort state with the same three values, but it starts descending: 0 to 1 sends
     * "down", 1 to 2 sends "up", 2 to 1 sends "down".
     */
    int once = 0;

    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * One-based page sent with each list request.
     */
    private int pageIndex = 1;
    private int pageSize = 20;
    /**
     * Page total from the last list response; -1 when there are fewer records than pageSize, which
     * makes onLoadMore end at once.
     */
    private int pageCount = -1;
    /**
     * True only while a load-more page is in flight; onNext then appends instead of replacing, and
     * onError steps pageIndex back.
     */
    private boolean loadMore = false;
    /**
     * Sort key sent to the server: "auto", "price", "orderTimes" or "newComer"; parameterValue
     * carries "up", "down" or "" with it.
     */
    private String orderParameterName = "auto";
    private String parameterValue = "";
    /**
     * "0" matches the gender entry that starts checked; "1" and "2" are the other two entries.
     */
    private String gender = "0";
    /**
     * "" matches the id of the leading entry that onNext adds to the service-level grid.
     */
    private String level = "";
    /**
     * Read from the intent in initView and sent with every request.
     */
    private String categoryId;
    private String name;

    /**
     * Packs name and categoryId as extras; initView reads categoryId back from the intent.
     */
    public static void startPinLeiListActivity(Context context, String name, String categoryId) {
        Intent starter = new Intent(context, PinLeiListActivity.class);
        starter.putExtra("name", name);
        starter.putExtra("categoryId", categoryId);
        context.startActivity(starter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pin_lei_list;
    }

    /**
     * Sets up the list, header, pinned bar, popup and listeners first, and only at the end adds
     * the gender options and sends the first requests, so every view a response touches already
     * exists.
     */
    @Override
    public void initView() {
        categoryId = getIntent().getStringExtra("categoryId");
        // Left blank until the attribute response puts categoryName into the toolbar.
        setToolSubBarTitle("");
        httpManager = new HttpManager(this, this);
        state_layout = (StateLayout) findViewById(R.id.state_layout);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.color_E33C64));
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner already shows, so refresh requests skip the progress dialog.
                // Load-more is disabled so the footer cannot ask for another page while page 1
                // reloads. Banner and list are reloaded; the attribute options are not.
                api.setShowProgress(false);
                queryServiceCategoryApi.setShowProgress(false);
                adapter.getLoadMoreModule().setEnableLoadMore(false);
                pageIndex = 1;
                loadMore = false;
                loadHeadPic();
            }
        });
        head_layout = findViewById(R.id.head_layout);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        adapter = new TeHuiZhuanQuAdapter(R.layout.item_pin_lei_order_layout, datas);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        // Keeps the header on screen while the empty view shows, so the filter bar stays usable on
        // an empty result.
        adapter.setHeaderWithEmptyEnable(true);
        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                api.setShowProgress(false);
                // With pageCount 3, pageIndex goes 1 to 2 and 2 to 3; at 3 the counts match and
                // the footer ends. With pageCount -1 it ends on the first try.
                if (pageCount == -1 || pageCount == pageIndex) {
                    adapter.getLoadMoreModule().loadMoreEnd();
                } else {
                    loadMore = true;
                    pageIndex++;
                    load();
                }
            }
        });
        // Inflated with recyclerView as parent for its layout params but not attached;
        // addHeaderView attaches it later.
        head = LayoutInflater.from(this).inflate(R.layout.head_te_hui_zhuan_qu_layout, recyclerView, false);
        banner = head.findViewById(R.id.banner);
        all = head.findViewById(R.id.all);
        jia_ge_click = head.findViewById(R.id.jia_ge_click);
        dan_liang_click = head.findViewById(R.id.dan_liang_click);
        xin_ren_click = head.findViewById(R.id.xin_ren_click);
        gao_ji_click = head.findViewById(R.id.gao_ji_click);
        jia_ge = head.findViewById(R.id.jia_ge);
        dan_liang = head.findViewById(R.id.dan_liang);
        xin_ren = head.findViewById(R.id.xin_ren);
        gao_ji = head.findViewById(R.id.gao_ji);
        up = head.findViewById(R.id.up);
        dowm = head.findViewById(R.id.down);
        ji = head.findViewById(R.id.ji);
        all.setOnClickListener(this);
        jia_ge_click.setOnClickListener(this);
        dan_liang_click.setOnClickListener(this);
        xin_ren_click.setOnClickListener(this);
        gao_ji_click.setOnClickListener(this);

        // These lookups run before the header is added to the adapter, so they reach the activity
        // layout's copy and not the header's, which uses the same ids.
        all2 = findViewById(R.id.all);
        jia_ge_click2 = findViewById(R.id.jia_ge_click);
        dan_liang_click2 = findViewById(R.id.dan_liang_click);
        xin_ren_click2 = findViewById(R.id.xin_ren_click);
        gao_ji_click2 = findViewById(R.id.gao_ji_click);
        jia_ge2 = findViewById(R.id.jia_ge);
        dan_liang2 = findViewById(R.id.dan_liang);
        xin_ren2 = findViewById(R.id.xin_ren);
        gao_ji2 = findViewById(R.id.gao_ji);
        up2 = findViewById(R.id.up);
        dowm2 = findViewById(R.id.down);
        ji2 = findViewById(R.id.ji);
        all2.setOnClickListener(this);
        jia_ge_click2.setOnClickListener(this);
        dan_liang_click2.setOnClickListener(this);
        xin_ren_click2.setOnClickListener(this);
        gao_ji_click2.setOnClickListener(this);
        // Adding the header only here keeps the findViewById calls above pointed at the pinned
        // bar.
        adapter.addHeaderView(head);

        selectPopuWindow = new SelectDanWeiPopuWindow(PinLeiListActivity.this);
        selectPopuWindow.setAlignBackground(true);
        // Resets both filter icons however the popup closes, whether by cancel, submit or outside
        // touch.
        selectPopuWindow.setOnDismissListener(new BasePopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                ji.setImageResource(R.mipmap.gaoji);
                ji2.setImageResource(R.mipmap.gaoji);
            }
        });
        sex_recyclerView = selectPopuWindow.getContentView().findViewById(R.id.sex_recyclerView);
        fu_wu_recyclerView = selectPopuWindow.getContentView().findViewById(R.id.fu_wu_recyclerView);
        fu_wu = selectPopuWindow.getContentView().findViewById(R.id.fu_wu);
        selectPopuWindow.getContentView().findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectPopuWindow != null && selectPopuWindow.isShowing()) {
                    selectPopuWindow.dismiss();
                }
            }
        });
        // Gender and level are already stored by the grid taps; submit only restarts paging and
        // reloads with them. Cancel leaves the tapped values in place, so they still go out with
        // the next list load.
        selectPopuWindow.getContentView().findViewById(R.id.submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectPopuWindow != null && selectPopuWindow.isShowing()) {
                    selectPopuWindow.dismiss();
                }
                adapter.getLoadMoreModule().setEnableLoadMore(false);
                pageIndex = 1;
                loadMore = false;
                load();
            }
        });

        sex_adapter = new SelectPopupWindowAdapter(R.layout.item_popuwindow_select_sex_layout, select_sex_datas);
        fu_wu_adapter = new SelectPopupWindowAdapter(R.layout.item_popuwindow_select_fuwu_layout, select_fu_wu_datas);
        sex_recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        sex_recyclerView.setAdapter(sex_adapter);
        fu_wu_recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        fu_wu_recyclerView.setAdapter(fu_wu_adapter);
        fu_wu_recyclerView.addItemDecoration(new GridSpacingItemDecoration(4, getResources().getDimensionPixelSize(R.dimen.x30), true));
        // Single choice: marks the tapped entry, unchecks all others and stores the entry's id in
        // gender.
        sex_adapter.setOnItemClickListener((adapter, view, position) -> {
            for (int i = 0; i < select_sex_datas.size(); i++) {
                if (i == position) {
                    gender = select_sex_datas.get(i).getId();
                    select_sex_datas.get(i).setChecked(true);
                } else {
                    select_sex_datas.get(i).setChecked(false);
                }
            }
            sex_adapter.notifyDataSetChanged();
        });
        // Same single-choice rule for the service-level grid, storing the id in level.
        fu_wu_adapter.setOnItemClickListener((adapter, view, position) -> {
            for (int i = 0; i < select_fu_wu_datas.size(); i++) {
                if (i == position) {
                    level = select_fu_wu_datas.get(i).getId();
                    select_fu_wu_datas.get(i).setChecked(true);
                } else {
                    select_fu_wu_datas.get(i).setChecked(false);
                }
            }
            fu_wu_adapter.notifyDataSetChanged();
        });
        // Opens the detail screen for the product at the tapped position in datas.
        adapter.setOnItemClickListener(new NoDoubleClickItemListener() {
            @Override
            protected void onNoDoubleItemClick(BaseQuickAdapter adapter, View view, int i) {
                FuWuJiNengInfoActivity.startFuWuJiNengInfoActivity(PinLeiListActivity.this, datas.get(i).getProductId());
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                int[] it = new int[2];
                head_layout.getLocationOnScreen(it);
                imageY = it[1];
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (head == null)
                    return;
                // 列表头部的筛选栏滚出后显示页面顶部的悬浮筛选栏
                int distance = getDistanceY();
                // distance is the header bar's screen Y. Once it is at or above the pinned bar's
                // Y, the header copy has reached the top, so the pinned copy is shown; otherwise
                // the pinned copy is hidden and its Y reset to 0.
                if (distance <= imageY) {
                    head_layout.setVisibility(View.VISIBLE);
                } else {
                    head_layout.setY(0f);
                    head_layout.setVisibility(View.GONE);
                }
            }
        });
        // Tapping the toolbar title opens MorePinLeiActivity.
        findViewById(R.id.toolbar_title).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(PinLeiListActivity.this,MorePinLeiActivity.class));
            }
        });
        // Gender options "any", female and male with ids 0, 1 and 2; the first starts checked to
        // match gender's initial value.
        DanSelect danSelect = new DanSelect(true, "不限", "0");
        DanSelect danSelect2 = new DanSelect(false, "女", "1");
        DanSelect danSelect3 = new DanSelect(false, "男", "2");
        sex_adapter.addData(danSelect);
        sex_adapter.addData(danSelect2);
        sex_adapter.addData(danSelect3);
        // Banner and first page go out through loadHeadPic; the popup's attribute options go out
        // through loadDanWei.
        loadHeadPic();
        loadDanWei();
    }

    @Override
    public void onNext(String resulte, String method) {
        // Stops the refresh spinner on every response, whichever request it answers.
        swipeRefreshLayout.setRefreshing(false);
        // Each branch acts only when statusCode and statusData.resultCode are both "0"; any other
        // code leaves the screen as it is, and a JSONException is only printed.
        if (method.equals(api.getMethod())) {
            try {
                JSONObject json = new JSONObject(resulte);
                String statusCode = json.getString("statusCode");
                if ("0".equals(statusCode)) {
                    JSONObject statusData = json.getJSONObject("statusData");
                    String resultCode = statusData.getString("resultCode");
                    if ("0".equals(resultCode)) {
                        JSONArray pageResult = statusData.getJSONObject("resultData").getJSONArray("pageResult");
                        int totalRecords = statusData.getJSONObject("resultData").getInt("totalRecords");
                        // Rounds up to whole pages: 45 records with pageSize 20 leave a remainder
                        // of 5, so pageCount is 2 + 1 = 3; 40 records give exactly 2; 15 records,
                        // fewer than one page, give -1.
                        if (totalRecords >= pageSize) {
                            int i = totalRecords % pageSize;
                            if (i == 0) {
                                if (totalRecords >= i) {
                                    pageCount = totalRecords / pageSize;
                                }
                            } else {
                                pageCount = totalRecords / pageSize + 1;
                            }
                        } else {
                            pageCount = -1;
                        }
                        List<TehuiListBean> tehuiListBeans = com.alibaba.fastjson.JSONArray.parseArray(pageResult.toString(), TehuiListBean.class);
                        // Page 1 replaces the old rows; a load-more page is appended after them.
                        if (!loadMore && !datas.isEmpty()) {
                            datas.clear();
                        }
                        datas.addAll(tehuiListBeans);
                        adapter.notifyDataSetChanged();
                        // Ends the footer's loading state. Load-more is switched back on only
                        // after page 1, because every reset path turned it off.
                        adapter.getLoadMoreModule().loadMoreComplete();
                        if (!loadMore) {
                            adapter.getLoadMoreModule().setEnableLoadMore(true);
                        }
                        // setHeaderWithEmptyEnable keeps the header visible above this empty view.
                        if (datas.isEmpty()) {
                            adapter.setEmptyView(R.layout.view_default_empty_160);
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if(method.equals(queryServiceCategoryApi.getMethod())){
            try {
                JSONObject json = new JSONObject(resulte);
                String statusCode = json.getString("statusCode");
                if ("0".equals(statusCode)) {
                    JSONObject statusData = json.getJSONObject("statusData");
                    String resultCode = statusData.getString("resultCode");
                    if ("0".equals(resultCode)) {
                        JSONArray resultData = statusData.getJSONArray("resultData");
                        // Clears the previous banner data before refilling, so a refresh does not
                        // add to the old banners; showBannerWebView receives bannerList even when
                        // it is empty.
                        if (!imageUrl.isEmpty()) {
                            imageUrl.clear();
                        }
                        if (!bannerList.isEmpty()) {
                            bannerList.clear();
                        }
                        List<BannerImage> bannerImages = com.alibaba.fastjson.JSONArray.parseArray(resultData.toString(), BannerImage.class);
                        if (bannerImages != null && (!bannerImages.isEmpty())) {
                            bannerList.addAll(bannerImages);

                        }
                        SystemUtil.showBannerWebView(PinLeiListActivity.this, banner, bannerList);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }else if (servicecertifyApi.getMethod().equals(method)) {
            try {
                JSONObject json = new JSONObject(resulte);
                String statusCode = json.getString("statusCode");
                if ("0".equals(statusCode)) {
                    JSONObject statusData = json.getJSONObject("statusData");
                    String resultCode = statusData.getString("resultCode");
                    if ("0".equals(resultCode)) {
                        // propertyName titles the service-level section of the popup, and
                        // categoryName becomes the toolbar title.
                        fu_wu.setText(statusData.getJSONObject("resultData").getString("propertyName"));
                        setToolBarTitle(statusData.getJSONObject("resultData").getString("categoryName"));
                        List<DuanWei> duanWeis = com.alibaba.fastjson.JSONArray.parseArray(statusData.getJSONObject("resultData").getJSONArray("propertyList").toString(), DuanWei.class);
                        if (!select_fu_wu_datas.isEmpty()) {
                            select_fu_wu_datas.clear();
                        }
                        // Puts a leading "any" entry first, checked, with id "", then one
                        // unchecked entry per property with its propertyId; two properties give a
                        // grid of three entries.
                        if (duanWeis != null && (!duanWeis.isEmpty())) {
                            DanSelect danSelect = new DanSelect(true, "不限", "");
                            select_fu_wu_datas.add(danSelect);
                            for (int i = 0; i < duanWeis.size(); i++) {
                                boolean check = false;
                                DanSelect danSelect2 = new DanSelect(check, duanWeis.get(i).getName(), duanWeis.get(i).getPropertyId());
                                select_fu_wu_datas.add(danSelect2);
                            }
                        }
                        // With no properties the grid stays empty, and its section title is
                        // hidden.
                        if (select_fu_wu_datas.isEmpty()) {
                            fu_wu.setVisibility(View.GONE);
                        }
                        fu_wu_adapter.notifyDataSetChanged();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * On a failed request the refresh spinner is stopped. A failed load-more page puts pageIndex
     * back and marks the load-more footer as failed. The list and the state layout are left as
     * they were.
     */
    @Override
    public void onError(ApiException e, String method) {
        swipeRefreshLayout.setRefreshing(false);
        if (method.equals(api.getMethod()) && loadMore) {
            // The failed page was already counted by onLoadMore, so pageIndex 2 drops back to 1
            // and the next load-more asks for page 2 again.
            pageIndex--;
            adapter.getLoadMoreModule().loadMoreFail();
        }
    }

    /**
     * Cleared together with bannerList on each banner response.
     */
    List<String> imageUrl = new ArrayList<>();
    /**
     * Banner items from the last banner response, passed to SystemUtil.showBannerWebView.
     */
    List<BannerImage> bannerList = new ArrayList<>();

    /**
     * When offline, shows the error state, and a retry runs this method and loadDanWei again. When online,
     * requests the banner and then the list. It does not reset paging itself, so callers set
     * pageIndex and loadMore first.
     */
    private void loadHeadPic() {
        if (!AppUtil.isNetworkAvailable(this)) {
            state_layout.switchState(StateLayout.State.ERROR);
            state_layout.setErrorStateRetryListener(new StateErrorInterface.OnRetryListener() {
                @Override
                public void onRetry() {
                    loadHeadPic();
                    loadDanWei();
                }
            });
        } else {
            state_layout.switchState(StateLayout.State.CONTENT);
            queryServiceCategoryApi.setCategoryId(categoryId);
            // Banner and list requests go out back to back; each answer arrives separately in
            // onNext.
            httpManager.doHttpDeal(queryServiceCategoryApi);
            load();
        }
    }

    /**
     * Asks for the category's attribute options. It is called from initView and from the offline
     * retry in loadHeadPic, but not on pull-to-refresh.
     */
    private void loadDanWei() {
        dw_map.put("categoryId", categoryId);
        servicecertifyApi.setMap(dw_map);
        httpManager.doHttpDeal(servicecertifyApi);
    }

    private void load() {
        if (!AppUtil.isNetworkAvailable(this)) {
            // Stops the spinner, since no request will answer. The retry restarts from page 1 with
            // the current sort and filters.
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
        } else {
            state_layout.switchState(StateLayout.State.CONTENT);
            map.put("categoryId", categoryId);
            map.put("orderParameterName", orderParameterName);
            map.put("parameterValue", parameterValue);
            map.put("gender", gender);
            map.put("level", level);
            // pageSize and pageIndex go in as ints; the other values are strings.
            map.put("pageSize", pageSize);
            map.put("pageIndex", pageIndex);
            api.setMap(map);
            httpManager.doHttpDeal(api);
        }
    }

    /**
     * Screen Y of the pinned bar, updated by the scroll listener.
     */
    int imageY = 0;

    /**
     * Returns the screen Y of the filter bar inside the list header, looking it up by id in head
     * on each call; the scroll listener compares it with imageY.
     */
    public int getDistanceY() {
        int[] location = new int[2];//控件在屏幕中的位置
        head.findViewById(R.id.head_layout).getLocationOnScreen(location);
        return location[1];
    }

    @Override
    public void onClick(View v) {
        // Requests from a tap on either bar show the progress dialog, unlike refresh and
        // load-more, which turn it off.
        api.setShowProgress(true);
        // Both bar copies share ids, so one case handles a tap on either copy, and each case
        // repaints both.
        switch (v.getId()) {
            // Default order: resets both sort counters and arrows, highlights the all button,
            // sends "auto" with an empty value and reloads from page 1.
            case R.id.all:
                once = 0;
                price = 0;
                all.setTextColor(getResources().getColor(R.color.color_FFFFFF));
                all.setBackgroundResource(R.drawable.shape_rect_bg_e33c64_with_130_hei_60_cor_30);
                jia_ge_click.setBackgroundResource(R.drawable.shape_rect_bg_ededed_with_130_hei_60_cor_30);
                jia_ge.setTextColor(getResources().getColor(R.color.color_333333));
                dan_liang_click.setBackgroundResource(R.drawable.shape_rect_bg_ededed_with_130_hei_60_cor_30);
                dan_liang.setTextColor(getResources().getColor(R.color.color_333333));
                xin_ren_click.setBackgroundResource(R.drawable.shape_rect_bg_ededed_with_130_hei_60_cor_30);
                xin_ren.setTextColor(getResources().getColor(R.color.color_333333));
                gao_ji_click.setBackgroundResource(R.drawable.shape_rect_bg_ededed_with_130_hei_60_cor_30);
                gao_ji.setTextColor(getResources().getColor(R.color.color_333333));
                up.setImageResource(R.mipmap.up);
                dowm.setImageResource(R.mipmap.down);

                all2.setTextColor(getResources().getColor(R.color.color_FFFFFF));
                all2.setBackgroundResource(R.drawable.shape_rect_bg_e33c64_with_130_hei_60_cor_30);
                jia_ge_click2.setBackgroundResource(R.drawable.shape_rect_bg_ededed_with_130_hei_60_cor_30);
                jia_ge2.setTextColor(getResources().getColor(R.color.color_333333));
                dan_liang_click2.setBackgroundResource(R.drawable.shape_rect_bg_ededed_with_130_hei_60_cor_30);
                dan_liang2.setTextColor(getResources().getColor(R.color.color_333333));
                xin_ren_click2.setBackgroundResource(R.drawable.shape_rect_bg_ededed_with_130_hei_60_cor_30);
                xin_ren2.setTextColor(getResources().getColor(R.color.color_333333));
                gao_ji_click2.setBackgroundResource(R.drawable.shape_rect_bg_ededed_with_130_hei_60_cor_30);
                gao_ji2.setTextColor(getResources().getColor(R.color.color_333333));
                up2.setImageResource(R.mipmap.up);
                dowm2.setImageResource(R.mipmap.down);

                orderParameterName = "auto";
                parameterValue = "";
                adapter.getLoadMoreModule().setEnableLoadMore(false);
                pageIndex = 1;
                loadMore = false;
                load();
                break;
            case R.id.jia_ge_click:
                // Choosing price resets the order-count arrow and counter, so a later order-count
                // tap starts again at "down".
                once = 0;
                dowm.setImageResource(R.mipmap.down);
                dowm2.setImageResource(R.mipmap.down);
                orderParameterName = "price";
                if (price == 0) {
                    price = 1;
                    up.setImageResource(R.mipmap.up_white);
                    up2.setImageResource(R.mipmap.up_white);
                    parameterValue = "up";
                } else if (price == 1) {
                    up.setImageResource(R.mipmap.down_white);
                    up2.setImageResource(R.mipmap.down_white);
                    parameterValue = "down";
                    price = 2;
                } else {
                    price = 1;
                    up.setImageResource(R.mipmap.up_white);
                    up2.setImageResource(R.mipmap.up_white);
                    parameterValue = "up";
                }
                all.setTextColor(getResources().getColor(R.color.color_333333));
                all.setBackgroundResource(R.drawable.shape_rect_bg_ededed_with_130_hei_60_cor_30);
                jia_ge_click.setBackgroundResource(R.drawable.shape_rect_bg_e33c64_with_130_hei_60_cor_30);
                jia_ge.setTextColor(getResources().getColor(R.color.color_FFFFFF));
                dan_liang_click.setBackgroundResource(R.drawable.shape_rect_bg_ededed_with_130_hei_60_cor_30);
                dan_liang.setTextColor(getResources().getColor(R.color.color_333333));
                xin_ren_click.setBackgroundResource(R.drawable.shape_rect_bg_ededed_with_130_hei_60_cor_30);
                xin_ren.setTextColor(getResources().getColor(R.color.color_333333));
                gao_ji_click.setBackgroundResource(R.drawable.shape_rect_bg_ededed_with_130_hei_60_cor_30);
                gao_ji.setTextColor(getResources().getColor(R.color.color_333333));

                all2.setTextColor(getResources().getColor(R.color.color_333333));
                all2.setBackgroundResource(R.drawable.shape_rect_bg_ededed_with_130_hei_60_cor_30);
                jia_ge_click2.setBackgroundResource(R.drawable.shape_rect_bg_e33c64_with_130_hei_60_cor_30);
                jia_ge2.setTextColor(getResources().getColor(R.color.color_FFFFFF));
                dan_liang_click2.setBackgroundResource(R.drawable.shape_rect_bg_ededed_with_130_hei_60_cor_30);
                dan_liang2.setTextColor(getResources().getColor(R.color.color_333333));
                xin_ren_click2.setBackgroundResource(R.drawable.shape_rect_bg_ededed_with_130_hei_60_cor_30);
                xin_ren2.setTextColor(getResources().getColor(R.color.color_333333));
                gao_ji_click2.setBackgroundResource(R.drawable.shape_rect_bg_ededed_with_130_hei_60_cor_30);
                gao_ji2.setTextColor(getResources().getColor(R.color.color_333333));
                adapter.getLoadMoreModule().setEnableLoadMore(false);
                pageIndex = 1;
                loadMore = false;
                load();
                break;
            case R.id.dan_liang_click:
                // Choosing order count resets the price counter and arrow, so a later price tap
                // starts again at "up".
                price = 0;
                up.setImageResource(R.mipmap.up);
                up2.setImageResource(R.mipmap.up);
                orderParameterName = "orderTimes";
                if (once == 0) {
                    once = 1;
                    dowm.setImageResource(R.mipmap.down_white);
                    dowm2.setImageResource(R.mipmap.down_white);
                    parameterValue = "down";
                } else if (once == 1) {
                    dowm.setImageResource(R.mipmap.up_white);
                    dowm2.setImageResource(R.mipmap.up_white);
                    parameterValue = "up";
                    once = 2;
                } else {
                    once = 1;
                    dowm.setImageResource(R.mipmap.down_white);
                    dowm2.setImageResource(R.mipmap.down_white);
                    parameterValue = "down";
                }
                all.setTextColor(getResources().getColor(R.color.color_333333));
                all.setBackgroundResource(R.drawable.shape_rect_bg_ededed_with_130_hei_60_cor_30);
                jia_ge_click.setBackgroundResource(R.drawable.shape_rect_bg_ededed_with_130_hei_60_cor_30);
                jia_ge.setTextColor(getResources().getColor(R.color.color_333333));
                dan_liang_click.setBackgroundResource(R.drawable.shape_rect_bg_e33c64_with_130_hei_60_cor_30);
                dan_liang.setTextColor(getResources().getColor(R.color.color_FFFFFF));
                xin_ren_click.setBackgroundResource(R.drawable.shape_rect_bg_ededed_with_130_hei_60_cor_30);
                xin_ren.setTextColor(getResources().getColor(R.color.color_333333));
                gao_ji_click.setBackgroundResource(R.drawable.shape_rect_bg_ededed_with_130_hei_60_cor_30);
                gao_ji.setTextColor(getResources().getColor(R.color.color_333333));

                all2.setTextColor(getResources().getColor(R.color.color_333333));
                all2.setBackgroundResource(R.drawable.shape_rect_bg_ededed_with_130_hei_60_cor_30);
                jia_ge_click2.setBackgroundResource(R.drawable.shape_rect_bg_ededed_with_130_hei_60_cor_30);
                jia_ge2.setTextColor(getResources().getColor(R.color.color_333333));
                dan_liang_click2.setBackgroundResource(R.drawable.shape_rect_bg_e33c64_with_130_hei_60_cor_30);
                dan_liang2.setTextColor(getResources().getColor(R.color.color_FFFFFF));
                xin_ren_click2.setBackgroundResource(R.drawable.shape_rect_bg_ededed_with_130_hei_60_cor_30);
                xin_ren2.setTextColor(getResources().getColor(R.color.color_333333));
                gao_ji_click2.setBackgroundResource(R.drawable.shape_rect_bg_ededed_with_130_hei_60_cor_30);
                gao_ji2.setTextColor(getResources().getColor(R.color.color_333333));
                adapter.getLoadMoreModule().setEnableLoadMore(false);
                pageIndex = 1;
                loadMore = false;
                load();
                break;
            case R.id.xin_ren_click:
                // Newest-first order: resets both counters and arrows, sends "newComer" with an
                // empty value and reloads from page 1.
                once = 0;
                price = 0;
                up.setImageResource(R.mipmap.up);
                dowm.setImageResource(R.mipmap.down);
                all.setTextColor(getResources().getColor(R.color.color_333333));
                all.setBackgroundResource(R.drawable.shape_rect_bg_ededed_with_130_hei_60_cor_30);
                jia_ge_click.setBackgroundResource(R.drawable.shape_rect_bg_ededed_with_130_hei_60_cor_30);
                jia_ge.setTextColor(getResources().getColor(R.color.color_333333));
                dan_liang_click.setBackgroundResource(R.drawable.shape_rect_bg_ededed_with_130_hei_60_cor_30);
                dan_liang.setTextColor(getResources().getColor(R.color.color_333333));
                xin_ren_click.setBackgroundResource(R.drawable.shape_rect_bg_e33c64_with_130_hei_60_cor_30);
                xin_ren.setTextColor(getResources().getColor(R.color.color_FFFFFF));
                gao_ji_click.setBackgroundResource(R.drawable.shape_rect_bg_ededed_with_130_hei_60_cor_30);
                gao_ji.setTextColor(getResources().getColor(R.color.color_333333));
                up2.setImageResource(R.mipmap.up);
                dowm2.setImageResource(R.mipmap.down);

                all2.setTextColor(getResources().getColor(R.color.color_333333));
                all2.setBackgroundResource(R.drawable.shape_rect_bg_ededed_with_130_hei_60_cor_30);
                jia_ge_click2.setBackgroundResource(R.drawable.shape_rect_bg_ededed_with_130_hei_60_cor_30);
                jia_ge2.setTextColor(getResources().getColor(R.color.color_333333));
                dan_liang_click2.setBackgroundResource(R.drawable.shape_rect_bg_ededed_with_130_hei_60_cor_30);
                dan_liang2.setTextColor(getResources().getColor(R.color.color_333333));
                xin_ren_click2.setBackgroundResource(R.drawable.shape_rect_bg_e33c64_with_130_hei_60_cor_30);
                xin_ren2.setTextColor(getResources().getColor(R.color.color_FFFFFF));
                gao_ji_click2.setBackgroundResource(R.drawable.shape_rect_bg_ededed_with_130_hei_60_cor_30);
                gao_ji2.setTextColor(getResources().getColor(R.color.color_333333));
                orderParameterName = "newComer";
                parameterValue = "";
                adapter.getLoadMoreModule().setEnableLoadMore(false);
                pageIndex = 1;
                loadMore = false;
                load();
                break;
            case R.id.gao_ji_click:
                // Only opens the popup and flips the header copy's icon. Both counters are reset,
                // but the sort key and value, arrows and highlighting stay as they were, and the
                // list reloads only on submit.
                once = 0;
                price = 0;
                selectPopuWindow.showPopupWindow(v);
                ji.setImageResource(R.mipmap.gao_ji_up);
                break;

        }
    }
}
