/*
 * Shows a paged list of discounted service offers under a banner, with a sort and filter bar that
 * exists twice: once inside the list header, and once pinned above the list and shown only after
 * the header copy scrolls up to it. Sort buttons, the filter popup's submit button,
 * pull-to-refresh and the load-more callback all change shared query fields (sort name, sort
 * value, gender, category, page index) and then call load, which sends them through one
 * HttpManager. Every response, whether for the list, the banner or the category list, arrives in
 * onNext and is routed by its method name, while onError only rolls back a failed load-more page.
 * The current sort direction and the popup toggle are read back from which drawable each arrow or
 * icon shows, so onClick updates both bar copies together. The refresh, sort, filter and retry
 * paths disable load-more and reset to page 1 before sending, and onNext switches load-more back
 * on once a fresh first page arrives.
 */
package com.dd373.game.home;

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
import com.dd373.game.activity.LoginActivity;
import com.dd373.game.adapter.SelectPopupWindowAdapter;
import com.dd373.game.adapter.TeHuiZhuanQuAdapter;
import com.dd373.game.base.LazyLoadFragment;
import com.dd373.game.bean.BannerImage;
import com.dd373.game.bean.DanSelect;
import com.dd373.game.bean.TehuiListBean;
import com.dd373.game.click.NoDoubleClickItemListener;
import com.dd373.game.statelayout.StateErrorInterface;
import com.dd373.game.statelayout.StateLayout;
import com.dd373.game.utils.SystemUtil;
import com.dd373.game.weight.GridSpacingItemDecoration;
import com.dd373.game.weight.SelectPopuWindow;
import com.netease.nim.uikit.httpapi.DiscountquerycompanionApi;
import com.netease.nim.uikit.httpapi.HeadrPicListApi;
import com.netease.nim.uikit.httpapi.QueryserviceListApi;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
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
 * Serves as the click listener for both bar copies and as the HTTP listener for all three
 * requests, so onClick switches on view id and onNext switches on method name.
 */
public class TeHuiZhuanQuFragment extends LazyLoadFragment implements View.OnClickListener, HttpOnNextListener {

    /**
     * Request for the offer list. Its parameters come from map on every load, and its
     * show-progress flag stays on the object between requests: onClick sets it true, while refresh
     * and load-more set it false, so a submit from the popup uses whichever value was set last.
     */
    DiscountquerycompanionApi api = new DiscountquerycompanionApi();
    /**
     * The same map is reused for every list request. load overwrites the same six keys each time,
     * so no older filter values survive in it.
     */
    Map<String, Object> map = new HashMap<>();

    /**
     * Label views of the bar copy that lives inside the list header.
     */
    TextView all, jia_ge, dan_liang, xin_ren, gao_ji;
    /**
     * The same labels in the pinned copy. onClick applies every style change to both sets so the
     * two bars always look alike.
     */
    TextView all2, jia_ge2, dan_liang2, xin_ren2, gao_ji2;
    /**
     * up is the price arrow, dowm the order-count arrow and ji the filter icon. The drawable each
     * one shows is the only record of sort direction and popup state: for example, up_white means
     * price is the active sort with parameterValue "up".
     */
    ImageView up, dowm, ji, up2, dowm2, ji2;
    RelativeLayout jia_ge_click, dan_liang_click, xin_ren_click, gao_ji_click;
    RelativeLayout jia_ge_click2, dan_liang_click2, xin_ren_click2, gao_ji_click2;

    RecyclerView recyclerView;
    TeHuiZhuanQuAdapter adapter;
    SwipeRefreshLayout swipeRefreshLayout;
    private View head;
    Banner banner;
    /**
     * Pinned bar container from the fragment layout, not the copy in the header. The scroll
     * listener shows or hides it.
     */
    RelativeLayout head_layout;
    HttpManager httpManager;
    QueryserviceListApi queryserviceListApi = new QueryserviceListApi();
    HeadrPicListApi headrPicListApi = new HeadrPicListApi();
    StateLayout state_layout;

    /**
     * Backing list of the main adapter. It is cleared and refilled on a fresh load, and appended
     * to on load-more.
     */
    List<TehuiListBean> datas = new ArrayList<TehuiListBean>();
    /**
     * Gender options for the popup grid. The checked flag marks the one selected item, whose id is
     * copied into gender.
     */
    List<DanSelect> select_sex_datas = new ArrayList<DanSelect>();
    /**
     * Category options for the popup grid, filled from the category response. While it is empty,
     * the filter button does not open the popup.
     */
    List<DanSelect> select_fu_wu_datas = new ArrayList<DanSelect>();

    SelectPopuWindow selectPopuWindow;
    RecyclerView sex_recyclerView, fu_wu_recyclerView;
    SelectPopupWindowAdapter sex_adapter, fu_wu_adapter;

    /**
     * Screen Y of the pinned bar, recorded at each scroll state change. It is 0 until the first
     * change.
     */
    int imageY = 0;

    List<String> imageUrl = new ArrayList<>();
    List<BannerImage> bannerList = new ArrayList<BannerImage>();

    /**
     * pageCount is the number of list pages the server reported. -1 means everything fit into one
     * page, or that no list response has arrived yet. In both cases load-more ends at once.
     */
    private int pageIndex = 1, pageSize = 20, pageCount = -1;
    /**
     * True only while a follow-up page is being requested. It tells onNext to append rather than
     * replace, and tells onError to step the page index back.
     */
    private boolean loadMore = false;
    /**
     * Sort name sent to the server: "auto", "price", "orderTimes" or "newComer", set by the
     * matching button in onClick.
     */
    private String orderParameterName = "auto";
    /**
     * Sort direction, "up" or "down", for the price and order-count sorts. It is empty for "auto"
     * and "newComer".
     */
    private String parameterValue = "";
    /**
     * An empty value matches the "不限" category entry, which is checked by default.
     */
    private String categoryId = "";
    /**
     * "0" matches the id of the first gender option added in loadData, which starts out checked.
     */
    private String gender = "0";

    @Override
    public int getLayout() {
        // Layout that holds the state layout, the refresh layout, the recycler view and the pinned
        // bar copy.
        return R.layout.fragment_you_hui_zhuan_qu;
    }

    @Override
    public void initViews(View view) {
        // Passing this as the listener routes every request's result to onNext or onError, tagged
        // with its method name.
        httpManager = new HttpManager(this, (RxAppCompatActivity) getActivity());
        state_layout = view.findViewById(R.id.state_layout);
        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.color_E33C64));
        // Pull-to-refresh reloads the banner and the first page of the list with the current
        // filters, without progress dialogs. The category list is not fetched again.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                api.setShowProgress(false);
                headrPicListApi.setShowProgress(false);
                // Load-more is turned off so it cannot fire while page 1 is in flight. onNext
                // turns it back on once the fresh page has arrived.
                adapter.getLoadMoreModule().setEnableLoadMore(false);
                pageIndex = 1;
                loadMore = false;
                // loadHeadPic requests the banner and then calls load, so a single refresh covers
                // both.
                loadHeadPic();
            }
        });
        head_layout = view.findViewById(R.id.head_layout);
        recyclerView = view.findViewById(R.id.recyclerView);
        adapter = new TeHuiZhuanQuAdapter(R.layout.item_te_hui_zhuan_qu_layout, datas);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        // Keeps the header with the banner and bar visible while the empty view is shown.
        adapter.setHeaderWithEmptyEnable(true);
        //设置上拉加载
        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                api.setShowProgress(false);
                if (pageCount == -1) {
                    adapter.getLoadMoreModule().loadMoreEnd();
                } else {
                    if (pageCount == pageIndex) {
                        adapter.getLoadMoreModule().loadMoreEnd();
                    } else {
                        loadMore = true;
                        pageIndex = pageIndex + 1;
                        load();
                    }
                }
            }
        });
        // The header is inflated against the recycler view for its layout params but not attached,
        // so it joins the list only through addHeaderView below.
        head = LayoutInflater.from(getActivity()).inflate(R.layout.head_te_hui_zhuan_qu_layout,
                recyclerView, false);


        // Header copy of the bar. Its views are wired before the header is added to the adapter.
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



        // These use the same ids as the header copy, but the header is not attached yet, so
        // lookups on the fragment view reach the pinned copy. Because the ids match, a click on
        // either copy lands in the same onClick case.
        all2 = view.findViewById(R.id.all);
        jia_ge_click2 = view.findViewById(R.id.jia_ge_click);
        dan_liang_click2 = view.findViewById(R.id.dan_liang_click);
        xin_ren_click2 = view.findViewById(R.id.xin_ren_click);
        gao_ji_click2 = view.findViewById(R.id.gao_ji_click);
        jia_ge2 = view.findViewById(R.id.jia_ge);
        dan_liang2 = view.findViewById(R.id.dan_liang);
        xin_ren2 = view.findViewById(R.id.xin_ren);
        gao_ji2 = view.findViewById(R.id.gao_ji);
        up2 = view.findViewById(R.id.up);
        dowm2 = view.findViewById(R.id.down);
        ji2 = view.findViewById(R.id.ji);
        all2.setOnClickListener(this);
        jia_ge_click2.setOnClickListener(this);
        dan_liang_click2.setOnClickListener(this);
        xin_ren_click2.setOnClickListener(this);
        gao_ji_click2.setOnClickListener(this);

        // The header is added only after all of its views have been found and given listeners.
        adapter.addHeaderView(head);

        selectPopuWindow = new SelectPopuWindow(getActivity());
        selectPopuWindow.setAlignBackground(true);
        selectPopuWindow.setOnDismissListener(new BasePopupWindow.OnDismissListener() {
            // Closing the popup any way other than the filter button (cancel, submit, outside tap)
            // would leave a filter icon in its open drawable. Resetting it here keeps the next
            // filter click opening the popup instead of closing it.
            @Override
            public void onDismiss() {
                if (ji.getDrawable().getCurrent().getConstantState().equals(getResources().getDrawable(R.mipmap.gao_ji_up).getConstantState())) {
                    ji.setImageResource(R.mipmap.gaoji);
                }
                if (ji2.getDrawable().getCurrent().getConstantState().equals(getResources().getDrawable(R.mipmap.gao_ji_up).getConstantState())) {
                    ji2.setImageResource(R.mipmap.gaoji);
                }
            }
        });

        sex_recyclerView = selectPopuWindow.getContentView().findViewById(R.id.sex_recyclerView);
        fu_wu_recyclerView = selectPopuWindow.getContentView().findViewById(R.id.fu_wu_recyclerView);
        fu_wu_recyclerView.setNestedScrollingEnabled(false);
        sex_recyclerView.setNestedScrollingEnabled(false);
        TextView fu_wu = selectPopuWindow.getContentView().findViewById(R.id.fu_wu);
        fu_wu.setText("服务品类");

        // Cancel only closes the popup. A gender or category picked before cancelling stays in its
        // field and is still sent by the next load from any path.
        selectPopuWindow.getContentView().findViewById(R.id.cancel).setOnClickListener(v ->
        {
            if (selectPopuWindow != null) {
                if (selectPopuWindow.isShowing()) {
                    selectPopuWindow.dismiss();
                }
            }
        });
        // Submit closes the popup and starts a fresh page-1 load with the gender and category
        // currently picked.
        selectPopuWindow.getContentView().findViewById(R.id.submit).setOnClickListener(v ->
        {
            if (selectPopuWindow != null) {
                if (selectPopuWindow.isShowing()) {
                    selectPopuWindow.dismiss();
                }
            }
            adapter.getLoadMoreModule().setEnableLoadMore(false);
            pageIndex = 1;
            loadMore = false;
            load();
        });
        sex_adapter = new SelectPopupWindowAdapter(R.layout.item_popuwindow_select_sex_layout, select_sex_datas);
        fu_wu_adapter = new SelectPopupWindowAdapter(R.layout.item_popuwindow_select_fuwu_layout, select_fu_wu_datas);

        // Gender options are laid out in three columns and categories in four, with spacing added
        // only to the category grid.
        sex_recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        sex_recyclerView.setAdapter(sex_adapter);
        fu_wu_recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        fu_wu_recyclerView.setAdapter(fu_wu_adapter);
        fu_wu_recyclerView.addItemDecoration(new GridSpacingItemDecoration(4,
                getActivity().getResources().getDimensionPixelSize(R.dimen.x30), true));

        // Picking a gender checks only the tapped item and copies its id into gender. Nothing is
        // requested until submit.
        sex_adapter.setOnItemClickListener((adapter, view1, position) -> {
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
        // The same single-choice rule applies to categories: the tapped item's id goes into
        // categoryId, and the "不限" entry sets it to an empty string.
        fu_wu_adapter.setOnItemClickListener((adapter, view1, position) -> {

            for (int i = 0; i < select_fu_wu_datas.size(); i++) {
                if (i == position) {
                    categoryId = select_fu_wu_datas.get(i).getId();
                    select_fu_wu_datas.get(i).setChecked(true);
                } else {
                    select_fu_wu_datas.get(i).setChecked(false);
                }
            }
            fu_wu_adapter.notifyDataSetChanged();
        });

        adapter.setOnItemClickListener(new NoDoubleClickItemListener() {
            @Override
            public void onNoDoubleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the detail screen for the tapped offer, identified by the product id of
                // the item in datas.
                FuWuJiNengInfoActivity.startFuWuJiNengInfoActivity(getActivity(), datas.get(position).getProductId());
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                int[] imageLocation = new int[2];
                head_layout.getLocationOnScreen(imageLocation);
                imageY = imageLocation[1];
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (head == null) {
                    return;
                }
                if (getDistanceY() <= imageY) {
                    head_layout.setVisibility(View.VISIBLE);
                } else {
                    // Resets any offset of the pinned bar before hiding it, so it reappears at the
                    // top of its parent.
                    head_layout.setY(0);
                    head_layout.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void loadData() {
        // Starts the banner request and, through it, the first page of the list.
        loadHeadPic();
        // Gender options with ids "0", "1" and "2". The first one is checked to match the default
        // gender field.
        DanSelect select_bu_xian = new DanSelect(true, "不限", "0");
        DanSelect select_mei_nv = new DanSelect(false, "女", "1");
        DanSelect select_mei_nan = new DanSelect(false, "男", "2");
        sex_adapter.addData(select_bu_xian);
        sex_adapter.addData(select_mei_nv);
        sex_adapter.addData(select_mei_nan);

        // Fetches service categories for the filter popup. The response is handled in the
        // queryserviceListApi branch of onNext.
        httpManager.doHttpDeal(queryserviceListApi);
    }

    /**
     * Shared start for the banner and the list. When offline, it shows the error state and nothing
     * is sent, and retrying runs this whole method again.
     */
    private void loadHeadPic() {
        if (!AppUtil.isNetworkAvailable(getActivity())) {
            state_layout.switchState(StateLayout.State.ERROR);
            state_layout.setErrorStateRetryListener(new StateErrorInterface.OnRetryListener() {
                @Override
                public void onRetry() {
                    loadHeadPic();
                }
            });
        } else {
            state_layout.switchState(StateLayout.State.CONTENT);
            httpManager.doHttpDeal(headrPicListApi);
            // The list request is sent right after the banner request, without waiting for the
            // banner response.
            load();
        }
    }

    /**
     * Sends the list request with the current filters and page. When offline, it stops the refresh
     * spinner and shows the error state, and that state's retry always starts again from page 1.
     */
    private void load() {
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
        } else {
            state_layout.switchState(StateLayout.State.CONTENT);
            // Every query field is written on each call, so the request always reflects the latest
            // sort, filter and page values.
            map.put("categoryId", categoryId);
            map.put("orderParameterName", orderParameterName);
            map.put("parameterValue", parameterValue);
            map.put("gender", gender);
            map.put("pageSize", pageSize);
            map.put("pageIndex", pageIndex);
            api.setMap(map);
            httpManager.doHttpDeal(api);
        }
    }

    /**
     * 获得head在屏幕中的位置
     */
    public int getDistanceY() {
        int[] imageLocation = new int[2];
        View imageView = head.findViewById(R.id.head_layout);
        imageView.getLocationOnScreen(imageLocation);
        return imageLocation[1];
    }

    @Override
    public void onClick(View view) {
        // Every click on the bar turns the progress dialog on for the list request it triggers.
        api.setShowProgress(true);
        switch (view.getId()) {
            // Default sort: marks "all" active in both copies and greys the other buttons.
            case R.id.all:
                all.setTextColor(getActivity().getResources().getColor(R.color.color_FFFFFF));
                all.setBackgroundResource(R.drawable.shape_rect_bg_e33c64_with_130_hei_60_cor_30);
                jia_ge_click.setBackgroundResource(R.drawable.shape_rect_bg_ededed_with_130_hei_60_cor_30);
                jia_ge.setTextColor(getActivity().getResources().getColor(R.color.color_333333));
                dan_liang_click.setBackgroundResource(R.drawable.shape_rect_bg_ededed_with_130_hei_60_cor_30);
                dan_liang.setTextColor(getActivity().getResources().getColor(R.color.color_333333));
                xin_ren_click.setBackgroundResource(R.drawable.shape_rect_bg_ededed_with_130_hei_60_cor_30);
                xin_ren.setTextColor(getActivity().getResources().getColor(R.color.color_333333));
                gao_ji_click.setBackgroundResource(R.drawable.shape_rect_bg_ededed_with_130_hei_60_cor_30);
                gao_ji.setTextColor(getActivity().getResources().getColor(R.color.color_333333));

                all2.setTextColor(getActivity().getResources().getColor(R.color.color_FFFFFF));
                all2.setBackgroundResource(R.drawable.shape_rect_bg_e33c64_with_130_hei_60_cor_30);
                jia_ge_click2.setBackgroundResource(R.drawable.shape_rect_bg_ededed_with_130_hei_60_cor_30);
                jia_ge2.setTextColor(getActivity().getResources().getColor(R.color.color_333333));
                dan_liang_click2.setBackgroundResource(R.drawable.shape_rect_bg_ededed_with_130_hei_60_cor_30);
                dan_liang2.setTextColor(getActivity().getResources().getColor(R.color.color_333333));
                xin_ren_click2.setBackgroundResource(R.drawable.shape_rect_bg_ededed_with_130_hei_60_cor_30);
                xin_ren2.setTextColor(getActivity().getResources().getColor(R.color.color_333333));
                gao_ji_click2.setBackgroundResource(R.drawable.shape_rect_bg_ededed_with_130_hei_60_cor_30);
                gao_ji2.setTextColor(getActivity().getResources().getColor(R.color.color_333333));

                // Each arrow keeps its direction but loses the white active look: up_white or up
                // becomes up, and anything else becomes down. This applies to both arrows in both
                // copies.
                if (up.getDrawable().getCurrent().getConstantState().equals(getResources().getDrawable(R.mipmap.up_white).getConstantState()) ||
                        up.getDrawable().getCurrent().getConstantState().equals(getResources().getDrawable(R.mipmap.up).getConstantState())) {
                    up.setImageResource(R.mipmap.up);
                } else {
                    up.setImageResource(R.mipmap.down);
                }
                if (dowm.getDrawable().getCurrent().getConstantState().equals(getResources().getDrawable(R.mipmap.up_white).getConstantState()) ||
                        dowm.getDrawable().getCurrent().getConstantState().equals(getResources().getDrawable(R.mipmap.up).getConstantState())) {
                    dowm.setImageResource(R.mipmap.up);
                } else {
                    dowm.setImageResource(R.mipmap.down);
                }
                if (up2.getDrawable().getCurrent().getConstantState().equals(getResources().getDrawable(R.mipmap.up_white).getConstantState()) ||
                        up2.getDrawable().getCurrent().getConstantState().equals(getResources().getDrawable(R.mipmap.up).getConstantState())) {
                    up2.setImageResource(R.mipmap.up);
                } else {
                    up2.setImageResource(R.mipmap.down);
                }
                if (dowm2.getDrawable().getCurrent().getConstantState().equals(getResources().getDrawable(R.mipmap.up_white).getConstantState()) ||
                        dowm2.getDrawable().getCurrent().getConstantState().equals(getResources().getDrawable(R.mipmap.up).getConstantState())) {
                    dowm2.setImageResource(R.mipmap.up);
                } else {
                    dowm2.setImageResource(R.mipmap.down);
                }

                // Clears the sort direction, because the default sort sends none, and reloads from
                // page 1.
                orderParameterName = "auto";
                parameterValue = "";
                adapter.getLoadMoreModule().setEnableLoadMore(false);
                pageIndex = 1;
                loadMore = false;
                load();
                break;
            // Price sort. If the button was inactive (grey background), the arrow keeps its
            // direction and turns white. If price was already active, the direction flips. For
            // example, up_white becomes down_white and sends "down".
            case R.id.jia_ge_click:
                orderParameterName = "price";
                if (jia_ge_click.getBackground().getCurrent().getConstantState().equals(getResources().
                        getDrawable(R.drawable.shape_rect_bg_ededed_with_130_hei_60_cor_30).getConstantState())) {
                    if (up.getDrawable().getCurrent().getConstantState().equals(getResources().getDrawable(R.mipmap.up).getConstantState())) {
                        up.setImageResource(R.mipmap.up_white);
                        parameterValue = "up";
                    } else {
                        up.setImageResource(R.mipmap.down_white);
                        parameterValue = "down";
                    }
                } else {
                    if (up.getDrawable().getCurrent().getConstantState().equals(getResources().getDrawable(R.mipmap.up_white).getConstantState())) {
                        up.setImageResource(R.mipmap.down_white);
                        parameterValue = "down";
                    } else {
                        up.setImageResource(R.mipmap.up_white);
                        parameterValue = "up";
                    }
                }
                // The order-count arrow is dimmed, keeping its direction, because only one sort
                // can be active.
                if (dowm.getDrawable().getCurrent().getConstantState().equals(getResources().getDrawable(R.mipmap.up_white).getConstantState()) ||
                        dowm.getDrawable().getCurrent().getConstantState().equals(getResources().getDrawable(R.mipmap.up).getConstantState())) {
                    dowm.setImageResource(R.mipmap.up);
                } else {
                    dowm.setImageResource(R.mipmap.down);
                }
                all.setTextColor(getActivity().getResources().getColor(R.color.color_333333));
                all.setBackgroundResource(R.drawable.shape_rect_bg_ededed_with_130_hei_60_cor_30);
                jia_ge_click.setBackgroundResource(R.drawable.shape_rect_bg_e33c64_with_130_hei_60_cor_30);
                jia_ge.setTextColor(getActivity().getResources().getColor(R.color.color_FFFFFF));
                dan_liang_click.setBackgroundResource(R.drawable.shape_rect_bg_ededed_with_130_hei_60_cor_30);
                dan_liang.setTextColor(getActivity().getResources().getColor(R.color.color_333333));
                xin_ren_click.setBackgroundResource(R.drawable.shape_rect_bg_ededed_with_130_hei_60_cor_30);
                xin_ren.setTextColor(getActivity().getResources().getColor(R.color.color_333333));
                gao_ji_click.setBackgroundResource(R.drawable.shape_rect_bg_ededed_with_130_hei_60_cor_30);
                gao_ji.setTextColor(getActivity().getResources().getColor(R.color.color_333333));



                // The pinned copy goes through the same toggle against its own arrow, and the
                // parameterValue it sets is the one finally sent.
                if (jia_ge_click2.getBackground().getCurrent().getConstantState().equals(getResources().
                        getDrawable(R.drawable.shape_rect_bg_ededed_with_130_hei_60_cor_30).getConstantState())) {
                    if (up2.getDrawable().getCurrent().getConstantState().equals(getResources().getDrawable(R.mipmap.up).getConstantState())) {
                        up2.setImageResource(R.mipmap.up_white);
                        parameterValue = "up";
                    } else {
                        up2.setImageResource(R.mipmap.down_white);
                        parameterValue = "down";
                    }
                } else {
                    if (up2.getDrawable().getCurrent().getConstantState().equals(getResources().getDrawable(R.mipmap.up_white).getConstantState())) {
                        up2.setImageResource(R.mipmap.down_white);
                        parameterValue = "down";
                    } else {
                        up2.setImageResource(R.mipmap.up_white);
                        parameterValue = "up";
                    }
                }
                if (dowm2.getDrawable().getCurrent().getConstantState().equals(getResources().getDrawable(R.mipmap.up_white).getConstantState()) ||
                        dowm2.getDrawable().getCurrent().getConstantState().equals(getResources().getDrawable(R.mipmap.up).getConstantState())) {
                    dowm2.setImageResource(R.mipmap.up);
                } else {
                    dowm2.setImageResource(R.mipmap.down);
                }
                all2.setTextColor(getActivity().getResources().getColor(R.color.color_333333));
                all2.setBackgroundResource(R.drawable.shape_rect_bg_ededed_with_130_hei_60_cor_30);
                jia_ge_click2.setBackgroundResource(R.drawable.shape_rect_bg_e33c64_with_130_hei_60_cor_30);
                jia_ge2.setTextColor(getActivity().getResources().getColor(R.color.color_FFFFFF));
                dan_liang_click2.setBackgroundResource(R.drawable.shape_rect_bg_ededed_with_130_hei_60_cor_30);
                dan_liang2.setTextColor(getActivity().getResources().getColor(R.color.color_333333));
                xin_ren_click2.setBackgroundResource(R.drawable.shape_rect_bg_ededed_with_130_hei_60_cor_30);
                xin_ren2.setTextColor(getActivity().getResources().getColor(R.color.color_333333));
                gao_ji_click2.setBackgroundResource(R.drawable.shape_rect_bg_ededed_with_130_hei_60_cor_30);
                gao_ji2.setTextColor(getActivity().getResources().getColor(R.color.color_333333));
                // Reloads from page 1 with the new sort.
                adapter.getLoadMoreModule().setEnableLoadMore(false);
                pageIndex = 1;
                loadMore = false;
                load();
                break;
            // Order-count sort follows the same rules as price, using the dowm arrow: activating
            // keeps the direction, and clicking again while active flips it.
            case R.id.dan_liang_click:
                orderParameterName = "orderTimes";
                if (dan_liang_click.getBackground().getCurrent().getConstantState().equals(getResources().
                        getDrawable(R.drawable.shape_rect_bg_ededed_with_130_hei_60_cor_30).getConstantState())) {
                    if (dowm.getDrawable().getCurrent().getConstantState().equals(getResources().getDrawable(R.mipmap.up).getConstantState())) {
                        dowm.setImageResource(R.mipmap.up_white);
                        parameterValue = "up";
                    } else {
                        dowm.setImageResource(R.mipmap.down_white);
                        parameterValue = "down";
                    }
                } else {
                    if (dowm.getDrawable().getCurrent().getConstantState().equals(getResources().getDrawable(R.mipmap.up_white).getConstantState())) {
                        dowm.setImageResource(R.mipmap.down_white);
                        parameterValue = "down";
                    } else {
                        dowm.setImageResource(R.mipmap.up_white);
                        parameterValue = "up";
                    }
                }
                // The price arrow is dimmed, keeping its direction.
                if (up.getDrawable().getCurrent().getConstantState().equals(getResources().getDrawable(R.mipmap.up_white).getConstantState()) ||
                        up.getDrawable().getCurrent().getConstantState().equals(getResources().getDrawable(R.mipmap.up).getConstantState())) {
                    up.setImageResource(R.mipmap.up);
                } else {
                    up.setImageResource(R.mipmap.down);
                }
                all.setTextColor(getActivity().getResources().getColor(R.color.color_333333));
                all.setBackgroundResource(R.drawable.shape_rect_bg_ededed_with_130_hei_60_cor_30);
                jia_ge_click.setBackgroundResource(R.drawable.shape_rect_bg_ededed_with_130_hei_60_cor_30);
                jia_ge.setTextColor(getActivity().getResources().getColor(R.color.color_333333));
                dan_liang_click.setBackgroundResource(R.drawable.shape_rect_bg_e33c64_with_130_hei_60_cor_30);
                dan_liang.setTextColor(getActivity().getResources().getColor(R.color.color_FFFFFF));
                xin_ren_click.setBackgroundResource(R.drawable.shape_rect_bg_ededed_with_130_hei_60_cor_30);
                xin_ren.setTextColor(getActivity().getResources().getColor(R.color.color_333333));
                gao_ji_click.setBackgroundResource(R.drawable.shape_rect_bg_ededed_with_130_hei_60_cor_30);
                gao_ji.setTextColor(getActivity().getResources().getColor(R.color.color_333333));


                // Same toggle for the pinned copy. Its parameterValue is the one that is finally
                // sent.
                if (dan_liang_click2.getBackground().getCurrent().getConstantState().equals(getResources().
                        getDrawable(R.drawable.shape_rect_bg_ededed_with_130_hei_60_cor_30).getConstantState())) {
                    if (dowm2.getDrawable().getCurrent().getConstantState().equals(getResources().getDrawable(R.mipmap.up).getConstantState())) {
                        dowm2.setImageResource(R.mipmap.up_white);
                        parameterValue = "up";
                    } else {
                        dowm2.setImageResource(R.mipmap.down_white);
                        parameterValue = "down";
                    }
                } else {
                    if (dowm2.getDrawable().getCurrent().getConstantState().equals(getResources().getDrawable(R.mipmap.up_white).getConstantState())) {
                        dowm2.setImageResource(R.mipmap.down_white);
                        parameterValue = "down";
                    } else {
                        dowm2.setImageResource(R.mipmap.up_white);
                        parameterValue = "up";
                    }
                }
                if (up2.getDrawable().getCurrent().getConstantState().equals(getResources().getDrawable(R.mipmap.up_white).getConstantState()) ||
                        up2.getDrawable().getCurrent().getConstantState().equals(getResources().getDrawable(R.mipmap.up).getConstantState())) {
                    up2.setImageResource(R.mipmap.up);
                } else {
                    up2.setImageResource(R.mipmap.down);
                }
                all2.setTextColor(getActivity().getResources().getColor(R.color.color_333333));
                all2.setBackgroundResource(R.drawable.shape_rect_bg_ededed_with_130_hei_60_cor_30);
                jia_ge_click2.setBackgroundResource(R.drawable.shape_rect_bg_ededed_with_130_hei_60_cor_30);
                jia_ge2.setTextColor(getActivity().getResources().getColor(R.color.color_333333));
                dan_liang_click2.setBackgroundResource(R.drawable.shape_rect_bg_e33c64_with_130_hei_60_cor_30);
                dan_liang2.setTextColor(getActivity().getResources().getColor(R.color.color_FFFFFF));
                xin_ren_click2.setBackgroundResource(R.drawable.shape_rect_bg_ededed_with_130_hei_60_cor_30);
                xin_ren2.setTextColor(getActivity().getResources().getColor(R.color.color_333333));
                gao_ji_click2.setBackgroundResource(R.drawable.shape_rect_bg_ededed_with_130_hei_60_cor_30);
                gao_ji2.setTextColor(getActivity().getResources().getColor(R.color.color_333333));

                adapter.getLoadMoreModule().setEnableLoadMore(false);
                pageIndex = 1;
                loadMore = false;
                load();
                break;
            // Newcomer sort: marks this button active in both copies and dims both arrows without
            // changing their direction.
            case R.id.xin_ren_click:
                all.setTextColor(getActivity().getResources().getColor(R.color.color_333333));
                all.setBackgroundResource(R.drawable.shape_rect_bg_ededed_with_130_hei_60_cor_30);
                jia_ge_click.setBackgroundResource(R.drawable.shape_rect_bg_ededed_with_130_hei_60_cor_30);
                jia_ge.setTextColor(getActivity().getResources().getColor(R.color.color_333333));
                dan_liang_click.setBackgroundResource(R.drawable.shape_rect_bg_ededed_with_130_hei_60_cor_30);
                dan_liang.setTextColor(getActivity().getResources().getColor(R.color.color_333333));
                xin_ren_click.setBackgroundResource(R.drawable.shape_rect_bg_e33c64_with_130_hei_60_cor_30);
                xin_ren.setTextColor(getActivity().getResources().getColor(R.color.color_FFFFFF));
                gao_ji_click.setBackgroundResource(R.drawable.shape_rect_bg_ededed_with_130_hei_60_cor_30);
                gao_ji.setTextColor(getActivity().getResources().getColor(R.color.color_333333));



                all2.setTextColor(getActivity().getResources().getColor(R.color.color_333333));
                all2.setBackgroundResource(R.drawable.shape_rect_bg_ededed_with_130_hei_60_cor_30);
                jia_ge_click2.setBackgroundResource(R.drawable.shape_rect_bg_ededed_with_130_hei_60_cor_30);
                jia_ge2.setTextColor(getActivity().getResources().getColor(R.color.color_333333));
                dan_liang_click2.setBackgroundResource(R.drawable.shape_rect_bg_ededed_with_130_hei_60_cor_30);
                dan_liang2.setTextColor(getActivity().getResources().getColor(R.color.color_333333));
                xin_ren_click2.setBackgroundResource(R.drawable.shape_rect_bg_e33c64_with_130_hei_60_cor_30);
                xin_ren2.setTextColor(getActivity().getResources().getColor(R.color.color_FFFFFF));
                gao_ji_click2.setBackgroundResource(R.drawable.shape_rect_bg_ededed_with_130_hei_60_cor_30);
                gao_ji2.setTextColor(getActivity().getResources().getColor(R.color.color_333333));
                if (up.getDrawable().getCurrent().getConstantState().equals(getResources().getDrawable(R.mipmap.up_white).getConstantState()) ||
                        up.getDrawable().getCurrent().getConstantState().equals(getResources().getDrawable(R.mipmap.up).getConstantState())) {
                    up.setImageResource(R.mipmap.up);
                } else {
                    up.setImageResource(R.mipmap.down);
                }
                if (dowm.getDrawable().getCurrent().getConstantState().equals(getResources().getDrawable(R.mipmap.up_white).getConstantState()) ||
                        dowm.getDrawable().getCurrent().getConstantState().equals(getResources().getDrawable(R.mipmap.up).getConstantState())) {
                    dowm.setImageResource(R.mipmap.up);
                } else {
                    dowm.setImageResource(R.mipmap.down);
                }
                if (up2.getDrawable().getCurrent().getConstantState().equals(getResources().getDrawable(R.mipmap.up_white).getConstantState()) ||
                        up2.getDrawable().getCurrent().getConstantState().equals(getResources().getDrawable(R.mipmap.up).getConstantState())) {
                    up2.setImageResource(R.mipmap.up);
                } else {
                    up2.setImageResource(R.mipmap.down);
                }
                if (dowm2.getDrawable().getCurrent().getConstantState().equals(getResources().getDrawable(R.mipmap.up_white).getConstantState()) ||
                        dowm2.getDrawable().getCurrent().getConstantState().equals(getResources().getDrawable(R.mipmap.up).getConstantState())) {
                    dowm2.setImageResource(R.mipmap.up);
                } else {
                    dowm2.setImageResource(R.mipmap.down);
                }

                // This sort sends no direction.
                orderParameterName = "newComer";
                parameterValue = "";
                adapter.getLoadMoreModule().setEnableLoadMore(false);
                pageIndex = 1;
                loadMore = false;
                load();
                break;
            // The filter button toggles the popup based on the icon. The gaoji icon opens the
            // popup and switches to gao_ji_up, and gao_ji_up switches back and closes the popup.
            // When no categories have loaded, the icon still changes but no popup appears.
            case R.id.gao_ji_click:
                if (ji.getDrawable().getCurrent().getConstantState().equals
                        (getResources().getDrawable(R.mipmap.gaoji).getConstantState())) {
                    // The popup is anchored to whichever copy of the button was clicked.
                    if (!select_fu_wu_datas.isEmpty()) {
                        selectPopuWindow.showPopupWindow(view);
                    }
                    ji.setImageResource(R.mipmap.gao_ji_up);
                } else {
                    ji.setImageResource(R.mipmap.gaoji);
                    if (selectPopuWindow != null) {
                        if (selectPopuWindow.isShowing()) {
                            selectPopuWindow.dismiss();
                        }
                    }
                }
                // The pinned copy's icon is toggled the same way, so both icons stay in step.
                if (ji2.getDrawable().getCurrent().getConstantState().equals
                        (getResources().getDrawable(R.mipmap.gaoji).getConstantState())) {
                    if (!select_fu_wu_datas.isEmpty()) {
                        selectPopuWindow.showPopupWindow(view);
                    }
                    ji2.setImageResource(R.mipmap.gao_ji_up);
                } else {
                    ji2.setImageResource(R.mipmap.gaoji);
                    if (selectPopuWindow != null) {
                        if (selectPopuWindow.isShowing()) {
                            selectPopuWindow.dismiss();
                        }
                    }
                }
                break;
        }
    }

    @Override
    public void onNext(String result, String method) {
        // Every response stops the pull-to-refresh spinner, whichever request it answers.
        swipeRefreshLayout.setRefreshing(false);
        // List response. It is used only when statusCode and resultCode are both "0". The codes
        // "4002" and "10009" send the user to login and close the host activity, and any other
        // code is ignored.
        if (method.equals(api.getMethod())) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                if ("0".equals(jsonObject.getString("statusCode"))) {
                    JSONObject jsonStatusData = jsonObject.getJSONObject("statusData");
                    if ("0".equals(jsonStatusData.getString("resultCode"))) {
                        JSONArray jsonResultData = jsonStatusData.getJSONObject("resultData")
                                .getJSONArray("pageResult");
                        // The page count comes from totalRecords. For example, with pageSize 20:
                        // 45 records give 45 % 20 = 5, so pageCount is 45 / 20 + 1 = 3; 40 records
                        // give remainder 0, so pageCount is 2; 15 records are fewer than one page,
                        // so pageCount is -1.
                        int totalPage = jsonStatusData.getJSONObject("resultData")
                                .getInt("totalRecords");
                        if (totalPage >= pageSize) {
                            int aa = totalPage % pageSize;
                            if (aa == 0) {
                                if (totalPage >= aa) {
                                    pageCount = totalPage / pageSize;
                                }
                            } else {
                                pageCount = (totalPage / pageSize) + 1;
                            }
                        } else {
                            pageCount = -1;
                        }

                        // The page array is parsed into TehuiListBean objects in one step.
                        List<TehuiListBean> data = com.alibaba.fastjson.JSONArray.parseArray(jsonResultData.toString(),
                                TehuiListBean.class);
                        // A fresh load replaces the list, while a load-more page is appended to
                        // it.
                        if (!loadMore) {
                            if (!datas.isEmpty()) {
                                datas.clear();
                            }
                        }
                        datas.addAll(data);
                        adapter.notifyDataSetChanged();
                        // Ends the load-more footer's loading state for this page.
                        adapter.getLoadMoreModule().loadMoreComplete();

                        // After a fresh load, load-more is switched back on.
                        if (!loadMore) {
                            adapter.getLoadMoreModule().setEnableLoadMore(true);
                        }
                        // The empty view is set only when nothing at all is shown after this
                        // response.
                        if (datas.isEmpty()) {
                            adapter.setEmptyView(R.layout.view_default_empty_160);
                        }
                    } else if ("4002".equals(jsonStatusData.getString("resultCode")) || "10009".equals(jsonStatusData.getString("resultCode"))) {
                        startActivity(new Intent(getActivity(), LoginActivity.class));
                        getActivity().finish();
                    }
                }
            } catch (JSONException e) {
                // A malformed response leaves the list, the page index and the load-more state
                // unchanged.
                e.printStackTrace();
            }
        } else if (method.equals(headrPicListApi.getMethod())) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                if ("0".equals(jsonObject.getString("statusCode"))) {
                    JSONObject jsonStatusData = jsonObject.getJSONObject("statusData");
                    if ("0".equals(jsonStatusData.getString("resultCode"))) {
                        JSONArray jsonResultData = jsonStatusData.getJSONArray("resultData");
                        if (!bannerList.isEmpty()) {
                            bannerList.clear();
                        }
                        if (!imageUrl.isEmpty()) {
                            imageUrl.clear();
                        }
                        List<BannerImage> bannerImageList = com.alibaba.fastjson.JSONArray.parseArray(jsonResultData.toString(),
                                BannerImage.class);
                        if (bannerImageList != null && !bannerImageList.isEmpty()) {
                            bannerList.addAll(bannerImageList);
                        }
                        // The banner is handed to SystemUtil even when the list is empty.
                        SystemUtil.showBannerWebView(getActivity(), banner,bannerList);

                    } else if ("4002".equals(jsonStatusData.getString("resultCode")) || "10009".equals(jsonStatusData.getString("resultCode"))) {
                        startActivity(new Intent(getActivity(), LoginActivity.class));
                        getActivity().finish();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (queryserviceListApi.getMethod().equals(method)) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                if ("0".equals(jsonObject.getString("statusCode"))) {
                    JSONObject jsonStatusData = jsonObject.getJSONObject("statusData");
                    if ("0".equals(jsonStatusData.getString("resultCode"))) {
                        JSONArray jsonResultData = jsonStatusData.getJSONArray("resultData");
                        if (!select_fu_wu_datas.isEmpty()) {
                            select_fu_wu_datas.clear();
                        }
                        // If the server returns no categories, the list stays empty, and the
                        // filter button will not open the popup.
                        if (jsonResultData != null && jsonResultData.length() > 0) {
                            DanSelect select_bu_xian = new DanSelect(true, "不限", "");
                            select_fu_wu_datas.add(select_bu_xian);
                            for (int i = 0; i < jsonResultData.length(); i++) {
                                DanSelect selectData = new DanSelect(false,
                                        jsonResultData.getJSONObject(i).getString("categoryName"),
                                        jsonResultData.getJSONObject(i).getString("categoryId"));
                                select_fu_wu_datas.add(selectData);
                            }
                        }
                        // Refreshes the category grid whether or not any entries were added.
                        fu_wu_adapter.notifyDataSetChanged();
                    } else if ("4002".equals(jsonStatusData.getString("resultCode")) || "10009".equals(jsonStatusData.getString("resultCode"))) {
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
        // The refresh spinner is stopped. A failed load-more page is marked failed and its page
        // index is stepped back so it can be requested again. The list and the error state are
        // left as they were.
        swipeRefreshLayout.setRefreshing(false);
        if (method.equals(api.getMethod()) && loadMore) {
            pageIndex = pageIndex - 1;
            adapter.getLoadMoreModule().loadMoreFail();
        }

    }
}
