/*
 * Builds a home recommendation tab with two parts: a header and a feed of dynamic videos. The
 * header holds a banner, a five-column grid of menu entries, and activity tabs with a horizontal
 * row of people. The feed is a two-column staggered list that pages in ten items at a time.
 * initViews wires the views and listeners, then calls load, which sends the banner, menu,
 * activity-config and first feed requests through one HttpManager. Every reply comes back to
 * onNext, which picks a handler by comparing the method string with each api's getMethod; failures
 * come back to onError. The activity-config reply chains a request for the selected activity's
 * users, and the feed's paging state is shared by load, the load-more listener, onNext and
 * onError.
 */
package com.dd373.game.home;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.dd373.game.App;
import com.dd373.game.R;
import com.dd373.game.activity.LoginActivity;
import com.dd373.game.activity.WebActivity;
import com.dd373.game.adapter.ActivityTitleRvAdapter;
import com.dd373.game.adapter.DynamicVideoRvAdapter;
import com.dd373.game.adapter.KingKongDistrictAdapter;
import com.dd373.game.adapter.ReMenPeiWanAdapter;
import com.dd373.game.base.LazyLoadFragment;
import com.dd373.game.bean.ActivityTitleBean;
import com.dd373.game.bean.ActivityUserBean;
import com.dd373.game.bean.BannerImage;
import com.dd373.game.bean.DynamicVideoBean;
import com.dd373.game.bean.KingKongDistrictBean;
import com.dd373.game.click.NoDoubleClickItemChildListener;
import com.dd373.game.click.NoDoubleClickItemListener;
import com.dd373.game.click.NoDoubleClickListener;
import com.dd373.game.gerenzhuye.ZhuYeInfoActivity;
import com.dd373.game.home.video.PublishVideoActivity;
import com.dd373.game.home.video.dynamic.DynamicPlayActivity;
import com.dd373.game.personcenter.fuwuguanli.ActivityWebViewActivity;
import com.dd373.game.statelayout.StateErrorInterface;
import com.dd373.game.statelayout.StateLayout;
import com.dd373.game.utils.SystemUtil;
import com.dd373.game.weight.RecyclerViewNoScroll;
import com.luck.picture.lib2.permissions.RxPermissions;
import com.netease.nim.uikit.httpapi.DynamicListApi;
import com.netease.nim.uikit.httpapi.GetActivityConfig;
import com.netease.nim.uikit.httpapi.GetActivityUserApi;
import com.netease.nim.uikit.httpapi.QueryHomeTuiJianApi;
import com.netease.nim.uikit.httpapi.QueryMenuFunctionApi;
import com.netease.nim.uikit.utils.CheckUtils;
import com.netease.nim.uikit.utils.RxPermissionConsumer;
import com.netease.nim.uikit.utils.RxPermissionManager;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.exception.ApiException;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.http.HttpManager;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.utils.AppUtil;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.utils.SharedPreferencesHelper;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the HttpOnNextListener for its own HttpManager, so every request it sends reports back
 * to onNext or onError below.
 */
public class TuiJianFragment extends LazyLoadFragment implements HttpOnNextListener {
    RecyclerViewNoScroll recyclerView;
    Banner banner;
    TextView pei_wan;
    StateLayout state_layout;
    SwipeRefreshLayout swipeRefreshLayout;
    RecyclerView recyclerView_re_men;
    DynamicVideoRvAdapter dynamicVideoRvAdapter;
    RecyclerView rvDynamic;
    /**
     * The reply to this request carries headerPicList, which refills bannerList.
     */
    QueryHomeTuiJianApi api = new QueryHomeTuiJianApi();
    GetActivityUserApi getActivityUserApi = new GetActivityUserApi();
    /**
     * Reused for every activity-user request; activityId and count are overwritten before each
     * setMap call.
     */
    HashMap<String, Object> getUserMap = new HashMap<>();
    DynamicListApi dynamicListApi = new DynamicListApi();
    /**
     * Reused for every feed request; getDynamicData overwrites pageSize and pageIndex each time.
     */
    HashMap<String, Object> dynamicMap = new HashMap<>();
    QueryMenuFunctionApi queryMenuFunctionApi = new QueryMenuFunctionApi();
    GetActivityConfig getActivityConfig = new GetActivityConfig();
    /**
     * Created in initViews, so no request can be sent before initViews has run.
     */
    HttpManager httpManager;
    KingKongDistrictAdapter adapter;
    /**
     * Backs the menu grid adapter and is refilled in place with clear and addAll, so the adapter
     * keeps the same list reference.
     */
    List<KingKongDistrictBean> datas = new ArrayList<>();
    List<ActivityUserBean> peiwan = new ArrayList<>();
    /**
     * Shared by the feed adapter and handed whole to DynamicPlayActivity when an item is clicked.
     */
    List<DynamicVideoBean> dynamicVideoBeans = new ArrayList<>();

    List<BannerImage> bannerList = new ArrayList<>();
    List<String> imageUrl = new ArrayList<>();

    /**
     * Id of the activity tab whose users are shown; it starts as the first listed activity and
     * changes on each tab click.
     */
    private String activityId;
    ReMenPeiWanAdapter reMenPeiWanAdapter;
    RecyclerView rv_activity_title;
    private LinearLayout llActivityHead;//活动布局，当没有活动时候隐藏

    /**
     * One-based number of the feed page last requested.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    /**
     * Total number of feed pages; it is -1 before any feed reply and whenever the total record
     * count is below pageSize.
     */
    private int pageCount = -1;
    /**
     * True while the pending feed request should append to the list rather than replace it.
     */
    private boolean loadMore = false;
    /**
     * Type string of the selected activity, used to choose the mode passed to ZhuYeInfoActivity;
     * it is null until the first activity-config reply.
     */
    private String type;
    /**
     * Number of users asked for per activity.
     */
    private int count = 6;


    /**
     * Left empty: the first load starts at the end of initViews instead of through this hook.
     */
    @Override
    public void loadData() {
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_tui_jian;
    }

    @Override
    public void initViews(View view) {
        // HttpManager needs an RxAppCompatActivity, so this cast throws ClassCastException if the
        // host activity is of another type.
        httpManager = new HttpManager(this, (RxAppCompatActivity) getActivity());
        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        state_layout = view.findViewById(R.id.state_layout);
        swipeRefreshLayout.setColorSchemeColors(getActivity().getResources().getColor(R.color.color_E33C64));//设置刷新进度条颜色
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Turns off the feed request's own progress display because the swipe spinner
                // already shows progress; nothing in this class turns it back on.
                dynamicListApi.setShowProgress(false);
                load();
            }
        });

        rvDynamic = (RecyclerView) view.findViewById(R.id.recyclerView_dynamic);
        dynamicVideoRvAdapter = new DynamicVideoRvAdapter(R.layout.item_dynamic_video_layout, dynamicVideoBeans);
        // Two columns, with items of differing heights laid out vertically.
        rvDynamic.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        rvDynamic.setAdapter(dynamicVideoRvAdapter);
        dynamicVideoRvAdapter.setOnItemClickListener(new NoDoubleClickItemListener() {
            @Override
            protected void onNoDoubleItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getActivity(), DynamicPlayActivity.class);
                intent.putExtra("position", position);
                intent.putParcelableArrayListExtra("data", (ArrayList<? extends Parcelable>) dynamicVideoBeans);
                startActivity(intent);
            }
        });
        //点击商品跳转到服务详情
        dynamicVideoRvAdapter.addChildClickViewIds(R.id.ll_product);
        dynamicVideoRvAdapter.setOnItemChildClickListener(new NoDoubleClickItemChildListener() {
            @Override
            protected void onNoDoubleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only taps on the ll_product child reach this listener; they open the service
                // detail for that item's product id.
                FuWuJiNengInfoActivity.startFuWuJiNengInfoActivity(getActivity(), dynamicVideoBeans.get(position).getProductID());
            }
        });
        // The header is inflated against rvDynamic without being attached, so it gets RecyclerView
        // layout params.
        View view1 = LayoutInflater.from(getActivity()).inflate(R.layout.home_tui_jian_head_layout, rvDynamic, false);
        // When App.isSubmit() is true the header is never added, but its views are still looked up
        // below and still filled by the header replies.
        if (!App.isSubmit()) {
            dynamicVideoRvAdapter.addHeaderView(view1);
        }
        banner = view1.findViewById(R.id.banner);
        pei_wan = view1.findViewById(R.id.pei_wan);
        recyclerView = view1.findViewById(R.id.recyclerView);
        llActivityHead = view1.findViewById(R.id.ll_activity_head);
        adapter = new KingKongDistrictAdapter(R.layout.item_tui_jian_pin_lei_layout, datas);
        // Menu entries are laid out five per row.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 5));
        recyclerView.setAdapter(adapter);
        pei_wan.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                startActivity(new Intent(getActivity(), ActivityWebViewActivity.class));

            }
        });

        //上拉加载更多
        dynamicVideoRvAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                dynamicListApi.setShowProgress(false);
                // Load-more is ended at once when the total is less than one page. Example: 23
                // records give pageCount 3, so pages 2 and 3 are fetched, and the next trigger
                // with pageIndex 3 ends loading.
                if (pageCount == -1) {//没有服务器数据
                    dynamicVideoRvAdapter.getLoadMoreModule().loadMoreEnd();

                } else if (pageCount != -1 && ((pageCount == -1) || (pageIndex < pageCount))) {
                    // loadMore is set before the request so that onNext appends the page and
                    // onError knows to roll pageIndex back.
                    loadMore = true;
                    pageIndex = pageIndex + 1;
                    getDynamicData();
                } else {
                    dynamicVideoRvAdapter.getLoadMoreModule().loadMoreEnd();

                }
            }
        });


        adapter.setOnItemClickListener(new NoDoubleClickItemListener() {
            @Override
            protected void onNoDoubleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Addresses starting with "http" open in WebActivity with the entry name as the
                // title; any other address is parsed as a URI and sent as an ACTION_VIEW intent.
                if (datas.get(position).getEnterAddress().startsWith("http")) {
                    WebActivity.startWebActivity(getActivity(), datas.get(position).getName(), datas.get(position).getEnterAddress(), "1");
                } else {
                    Intent intent = new Intent();
                    intent.setData(Uri.parse(datas.get(position).getEnterAddress()));
                    intent.setAction(Intent.ACTION_VIEW);
                    startActivity(intent);
                }
            }
        });

        recyclerView_re_men = view1.findViewById(R.id.recyclerView_re_men);
        rv_activity_title = view1.findViewById(R.id.rv_activity_title);
        rv_activity_title.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        reMenPeiWanAdapter = new ReMenPeiWanAdapter(R.layout.item_activity_pei_wan_layout, peiwan);
        recyclerView_re_men.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        recyclerView_re_men.setAdapter(reMenPeiWanAdapter);
        reMenPeiWanAdapter.setOnItemClickListener(new NoDoubleClickItemListener() {
            @Override
            public void onNoDoubleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Type "201" opens the profile with mode 1, "202" with mode 2, and any other value
                // with mode 0; the profile shown is the clicked person's id.
                if (type.equals("201")) {
                    ZhuYeInfoActivity.startZhuYeInfoActivity(getActivity(), peiwan.get(position).getPersonId(), 1);
                } else if (type.equals("202")) {
                    ZhuYeInfoActivity.startZhuYeInfoActivity(getActivity(), peiwan.get(position).getPersonId(), 2);
                } else {
                    ZhuYeInfoActivity.startZhuYeInfoActivity(getActivity(), peiwan.get(position).getPersonId(), 0);
                }
            }
        });

        //未提交过时进入发布视频页面
        boolean isSend = (boolean) SharedPreferencesHelper.getIntance(getActivity()).getSharedPreference("isSend", true);
        // The preference defaults to true when it is missing, so the publish page opens only when
        // "isSend" has been stored as false.
        if(!isSend){
            // Android 7.0及以上先获取存储权限
            if (Build.VERSION.SDK_INT >= 24) {
                // On API 24 and above, storage permission is requested first; the publish page
                // opens only if it is granted, otherwise a permission tip is shown.
                RxPermissionManager.requestStorageGePermissions(new RxPermissions(getActivity()), new RxPermissionConsumer() {
                    @Override
                    public void success() {
                        startActivity(new Intent(getActivity(),
                                PublishVideoActivity.class));
                    }

                    @Override
                    public void failure() {
                        CheckUtils.checkPermissionTip(getActivity());
                    }
                });
            } else {
                // Below API 24 the publish page opens without a runtime permission request.
                startActivity(new Intent(getActivity(),
                        PublishVideoActivity.class));
            }
        }

        rvDynamic.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Pull-to-refresh stays enabled only while the list is empty or its first laid-out
                // child has not scrolled above the top. This keeps the refresh gesture from taking
                // over while the list scrolls back up.
                boolean enable = recyclerView.getChildCount() == 0 || recyclerView.getChildAt(0).getTop() >= 0;
                swipeRefreshLayout.setEnabled(enable);
            }
        });

        // Starts the first load; the same path runs on pull-to-refresh and on the error-state
        // retry.
        load();
    }

    /**
     * Without a network connection, the spinner stops and the error state is shown, with a retry
     * that calls load again. Otherwise all four requests are sent, and the feed restarts from page
     * 1.
     */
    private void load() {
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
            httpManager.doHttpDeal(api);
            httpManager.doHttpDeal(queryMenuFunctionApi);
            httpManager.doHttpDeal(getActivityConfig);
            // Both are reset before getDynamicData so the feed reply replaces the list instead of
            // appending a stale page number.
            loadMore = false;
            pageIndex = 1;
            getDynamicData();
        }
    }

    /**
     * Copies the current pageSize and pageIndex into the shared map just before sending, so
     * callers must set pageIndex first.
     */
    private void getDynamicData() {
        dynamicMap.put("pageSize", pageSize);
        dynamicMap.put("pageIndex", pageIndex);
        dynamicListApi.setMap(dynamicMap);
        httpManager.doHttpDeal(dynamicListApi);
    }


    @Override
    public void onNext(String resulte, String method) {
        swipeRefreshLayout.setRefreshing(false);
        if (method.equals(api.getMethod())) {
            try {
                JSONObject object = new JSONObject(resulte);
                // Banner, activity, user and menu replies use lowercase keys, unlike the feed
                // reply below.
                String statusCode = object.getString("statusCode");
                if ("0".equals(statusCode)) {
                    JSONObject jsonObject = object.getJSONObject("statusData");
                    String resultCode = jsonObject.getString("resultCode");
                    if ("0".equals(resultCode)) {
                        JSONObject resultData = jsonObject.getJSONObject("resultData");
                        JSONArray jsonArray = resultData.getJSONArray("headerPicList");
                        // Both lists are emptied before parsing so that repeated refreshes do not
                        // stack banner images.
                        if (!imageUrl.isEmpty()) {
                            imageUrl.clear();
                        }
                        if (!bannerList.isEmpty()) {
                            bannerList.clear();
                        }
                        // fastjson parses the array into beans; the null and empty check leaves
                        // bannerList empty when there are no pictures, and the banner is still
                        // redrawn.
                        List<BannerImage> bannerLists = com.alibaba.fastjson.JSONArray.parseArray(jsonArray.toString(), BannerImage.class);
                        if (bannerLists != null && !bannerLists.isEmpty()) {
                            bannerList.addAll(bannerLists);
                        }
                        SystemUtil.showBannerChat(getActivity(), banner, bannerList);

                    } else if ("4002".equals(jsonObject.getString("resultCode")) || "10009".equals(jsonObject.getString("resultCode"))) {
                        Intent intent = new Intent(getActivity(), LoginActivity.class);
                        startActivity(intent);
                        getActivity().finish();
                    }

                }
            } catch (JSONException e) {
                // A malformed reply is only logged; the views keep whatever they showed before.
                e.printStackTrace();
            }

        } else if (method.equals(getActivityConfig.getMethod())) {
            try {
                JSONObject object = new JSONObject(resulte);
                String statusCode = object.getString("statusCode");
                if ("0".equals(statusCode)) {
                    JSONObject jsonObject = object.getJSONObject("statusData");
                    String resultCode = jsonObject.getString("resultCode");
                    if ("0".equals(resultCode)) {
                        JSONObject resultData = jsonObject.getJSONObject("resultData");
                        JSONArray jsonArray = resultData.getJSONArray("activityList");
                        // Only activities whose getHasUser is true become tabs.
                        List<ActivityTitleBean> activityList = com.alibaba.fastjson.JSONArray.parseArray(jsonArray.toString(), ActivityTitleBean.class);
                        //只保留有用户的活动
                        List<ActivityTitleBean> newList = new ArrayList<>();
                        for (int i = 0; i < activityList.size(); i++) {
                            if (activityList.get(i).getHasUser()) {
                                newList.add(activityList.get(i));
                            }
                        }
                        //（没有数据时候隐藏活动布局）
                        if(newList.size()>0){
                            // The first remaining activity is selected automatically and its users
                            // are requested at once; tab clicks below repeat the same steps for
                            // the clicked position.
                            llActivityHead.setVisibility(View.VISIBLE);
                            activityId = newList.get(0).getActivityId();
                            type = newList.get(0).getType();//用来判断从网红活动到陪玩或护航的跳转
                            getUserMap.put("activityId", activityId);
                            getUserMap.put("count", count);
                            getActivityUserApi.setMap(getUserMap);
                            httpManager.doHttpDeal(getActivityUserApi);


                            //设置活动标题
                            ActivityTitleRvAdapter activityAdapter = new ActivityTitleRvAdapter(R.layout.item_activity_title, newList);
                            // A new title adapter is built on each reply, replacing the previous
                            // tabs.
                            rv_activity_title.setAdapter(activityAdapter);
                            activityAdapter.setOnItemClickListener(new OnItemClickListener() {
                                @Override
                                public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                                    // The adapter is told which tab was clicked before that tab's
                                    // users are requested.
                                    activityAdapter.setPosition(position);
                                    activityId = newList.get(position).getActivityId();
                                    type = newList.get(position).getType();//用来判断从网红活动到陪玩或护航的跳转
                                    getUserMap.put("activityId", activityId);
                                    getUserMap.put("count", count);
                                    getActivityUserApi.setMap(getUserMap);
                                    httpManager.doHttpDeal(getActivityUserApi);

                                }
                            });

                        }else {
                            // Hidden when no activity has users; the person list keeps its earlier
                            // contents but is not visible.
                            llActivityHead.setVisibility(View.GONE);
                        }

                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else if (method.equals(dynamicListApi.getMethod())) {
            // 获取动态列表
            try {
                JSONObject object = new JSONObject(resulte);
                // The feed reply uses capitalized keys throughout.
                String statusCode = object.getString("StatusCode");
                if ("0".equals(statusCode)) {
                    JSONObject jsonObject = object.getJSONObject("StatusData");
                    String resultCode = jsonObject.getString("ResultCode");
                    if ("0".equals(resultCode)) {
                        JSONObject resultData = jsonObject.getJSONObject("ResultData");
                        JSONArray jsonArray = resultData.getJSONArray("PageResult");
                        // pageCount is rounded up from the total. Example with pageSize 10: 25
                        // records leave remainder 5, giving 2 + 1 = 3 pages; 30 records give 3; 7
                        // records give -1, so load-more ends at once.
                        int totalRecord = jsonObject.getJSONObject("ResultData").getInt("TotalRecord");
                        if (totalRecord >= pageSize) {
                            int i = totalRecord % pageSize;
                            if (i == 0) {
                                if (totalRecord >= i) {
                                    int j = totalRecord / pageSize;
                                    pageCount = j;
                                }
                            } else {
                                int j = totalRecord / pageSize;
                                pageCount = j + 1;
                            }
                        } else {
                            pageCount = -1;
                        }
                        List<DynamicVideoBean> dynamicVideoBeanList = com.alibaba.fastjson.JSONArray.parseArray(jsonArray.toString(), DynamicVideoBean.class);

                        // A first-page reply replaces the list, and a load-more reply is appended
                        // to it.
                        if (!loadMore && !dynamicVideoBeans.isEmpty()) {
                            dynamicVideoBeans.clear();
                        }
                        dynamicVideoBeans.addAll(dynamicVideoBeanList);
                        // Nothing here ends loading after the last page; the next load-more
                        // trigger finds pageIndex equal to pageCount and calls loadMoreEnd.
                        dynamicVideoRvAdapter.notifyDataSetChanged();
                        //当数据没有铺满当前RV时是不会上滑加载更多的。
                        dynamicVideoRvAdapter.getLoadMoreModule().loadMoreComplete();
                        // loadMore is not cleared after an append; it stays true until load resets
                        // it or onError rolls it back.
                        if (!loadMore) {
                            //可能出现第一次没铺满加载更多失败，再次请求却能获取所有数据的情况也要设置此时是可以加载更多
                            dynamicVideoRvAdapter.getLoadMoreModule().setEnableLoadMore(true);
                        }

                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }else if(method.equals(getActivityUserApi.getMethod())){
            //获取活动用户数据
            try {
                JSONObject object = new JSONObject(resulte);
                String statusCode = object.getString("statusCode");
                if ("0".equals(statusCode)) {
                    JSONObject jsonObject = object.getJSONObject("statusData");
                    String resultCode = jsonObject.getString("resultCode");
                    if ("0".equals(resultCode)) {
                        JSONObject resultData = jsonObject.getJSONObject("resultData");
                        JSONArray jsonArray = resultData.getJSONArray("personList");
                        List<ActivityUserBean> peiWanLists = com.alibaba.fastjson.JSONArray.parseArray(jsonArray.toString(), ActivityUserBean.class);
                        // The person row is replaced wholesale on each reply, and the adapter is
                        // given the type of the currently selected activity.
                        peiwan.clear();
                        peiwan.addAll(peiWanLists);
                        reMenPeiWanAdapter.setType(type);
                        reMenPeiWanAdapter.notifyDataSetChanged();


                    } else if ("4002".equals(jsonObject.getString("resultCode")) || "10009".equals(jsonObject.getString("resultCode"))) {
                        Intent intent = new Intent(getActivity(), LoginActivity.class);
                        startActivity(intent);
                        getActivity().finish();
                    }

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (method.equals(queryMenuFunctionApi.getMethod())) {
            //获取金刚区的内容
            try {
                JSONObject object = new JSONObject(resulte);
                String statusCode = object.getString("statusCode");
                if ("0".equals(statusCode)) {
                    JSONObject jsonObject = object.getJSONObject("statusData");
                    String resultCode = jsonObject.getString("resultCode");
                    if ("0".equals(resultCode)) {
                        // resultData is read directly as an array here, unlike the other replies,
                        // where it is an object.
                        JSONArray jsonArray = jsonObject.getJSONArray("resultData");
                        List<KingKongDistrictBean> kingKongDistrictBeans = com.alibaba.fastjson.JSONArray.parseArray(jsonArray.toString(), KingKongDistrictBean.class);
                        if (!datas.isEmpty()) {
                            datas.clear();
                        }
                        // Refilling the same list keeps the grid adapter bound to datas.
                        datas.addAll(kingKongDistrictBeans);
                        adapter.notifyDataSetChanged();
                    } else if ("4002".equals(jsonObject.getString("resultCode")) || "10009".equals(jsonObject.getString("resultCode"))) {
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
        // Errors stop the spinner, and a failed load-more rolls back its page. The lists keep their previous content.
        swipeRefreshLayout.setRefreshing(false);
        // Only a failed feed page during load-more is undone. Example: if page 3 fails, pageIndex
        // returns to 2, so the retry offered by loadMoreFail asks for page 3 again.
        if (dynamicListApi.getMethod().equals(method) && loadMore) {
            loadMore = false;
            pageIndex = pageIndex - 1;
            dynamicVideoRvAdapter.getLoadMoreModule().loadMoreFail();
        }
    }
}
