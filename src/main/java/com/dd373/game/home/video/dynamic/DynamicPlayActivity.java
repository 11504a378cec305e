/*
 * Shows a vertically paged list of video posts that the launching screen passes in, starting at
 * the passed position, and autoplays the first attached item's player as pages settle. Every item
 * tap, the more menu and every network reply act on the item at mCurrentPosition, which only the
 * pager listener moves. Requests go through one HttpManager, and their replies come back to
 * onNext, which picks a branch by comparing the method name with each shared API object.
 * Pull-to-refresh and load-more both go through getDynamicData. The loadMore and pageIndex fields
 * tell onNext whether to replace or append the list, and tell onDynamicListFailed how to roll
 * back. The EventBus registration in initView is undone in onDestroy.
 */
package com.dd373.game.home.video.dynamic;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.alibaba.fastjson.JSONArray;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.dd373.game.R;
import com.dd373.game.base.BaseBlackActivity;
import com.dd373.game.bean.DynamicVideoBean;
import com.dd373.game.bean.EventForwardMessage;
import com.dd373.game.click.NoDoubleClickListener;
import com.dd373.game.gerenzhuye.ZhuYeInfoActivity;
import com.dd373.game.home.FuWuJiNengInfoActivity;
import com.dd373.game.home.video.UtilsLove;
import com.dd373.game.personcenter.yijianfankui.YiJianFanKuiActivity;
import com.dd373.game.utils.AppCommonUtils;
import com.dd373.game.utils.ShareUtil;
import com.dd373.game.utils.SystemUtil;
import com.dd373.game.utils.TextUtil;
import com.dd373.game.weight.CustomDynLoadMoreView;
import com.dd373.game.weight.SelectBottomDialog;
import com.netease.nim.uikit.httpapi.DynamicListApi;
import com.netease.nim.uikit.httpapi.JoinblackListApi;
import com.netease.nim.uikit.httpapi.PayattentionApi;
import com.netease.nim.uikit.httpapi.QueryDeleteDynamicApi;
import com.netease.nim.uikit.httpapi.QueryDynamicLikeApi;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.exception.ApiException;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.http.HttpManager;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.utils.ICustomHeadToast;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.utils.IToast;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.utils.SharedPreferencesHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements HttpOnNextListener because the HttpManager is built with this activity as its
 * listener. Each request's raw JSON string and method name therefore arrive in onNext or onError.
 */
public class DynamicPlayActivity extends BaseBlackActivity implements HttpOnNextListener {
    /**
     * Holds the last bottom menu built by the more button. onNext reads its second label after a
     * blacklist reply to decide whether to show the toast.
     */
    private SelectBottomDialog dialog;
    private HttpManager httpManager;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Replaced in initView by the intent's list and given to the adapter with setNewData. onNext
     * later clears and appends to this field and only calls notifyDataSetChanged, so new pages
     * show only while the adapter still reads this same list instance.
     */
    private List<DynamicVideoBean> dynamicVideoBeans = new ArrayList<>();
    private PlayDynamicRvAdapter playDynamicRvAdapter;
    private RecyclerView recyclerView;
    private JzvdStdTikTok player;
    private String userId;
    /**
     * Index of the item treated as on screen. It starts at the intent's "position" extra (0 when
     * absent) and changes only in onPageSelected. Click handlers, the love callback and onNext all
     * index getData() with it.
     */
    private int mCurrentPosition = -1;
    JoinblackListApi joinblackListApi = new JoinblackListApi();
    Map<String, Object> black_map = new HashMap<>();
    /**
     * One like request object is reused. onNext reads back the type last set on it to decide
     * whether the reply was a like or an unlike.
     */
    private QueryDynamicLikeApi queryDynamicLikeApi = new QueryDynamicLikeApi();
    private PayattentionApi payattentionApi = new PayattentionApi();
    QueryDeleteDynamicApi queryDeleteDynamicApi = new QueryDeleteDynamicApi();
    /**
     * Reused for each follow request, so every call overwrites the same two keys before the map is
     * set on the API object.
     */
    Map<String, Object> attent_map = new HashMap<>();
    DynamicListApi dynamicListApi = new DynamicListApi();
    HashMap<String, Object> dynamicMap = new HashMap<>();
    /**
     * True while the pending list request appends a page, false while it is a refresh that
     * replaces the list. onNext and onDynamicListFailed both branch on it.
     */
    private boolean loadMore = true;
    /**
     * Number of the last page requested, or of the last page the list holds.
     */
    private int pageIndex = 1;
    /**
     * Set in onNext from whether the last page came back full. It starts true, so the first
     * load-more always sends a request.
     */
    private boolean isMore = true;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dynamic_play;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        httpManager = new HttpManager(this, this);
        mCurrentPosition = getIntent().getIntExtra("position", 0);

        dynamicVideoBeans = getIntent().<DynamicVideoBean>getParcelableArrayListExtra("data");
        recyclerView = findViewById(R.id.rv_play);
        // Paired with the unregister in onDestroy. receiveEventBus is the subscriber.
        EventBus.getDefault().register(this);
        RecyViewLayoutManager linearLayoutManager = new RecyViewLayoutManager(this, LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // Empty when nothing is stored. It is compared with a post owner's id in the more menu,
        // and an empty id never matches because empty owner ids return before that comparison.
        userId = SharedPreferencesHelper.getIntance(this).getSharedPreference("userId", "").toString();
        playDynamicRvAdapter = new PlayDynamicRvAdapter(R.layout.play_dynamic_item, userId);
        playDynamicRvAdapter.getLoadMoreModule().setLoadMoreView(new CustomDynLoadMoreView());
        recyclerView.setAdapter(playDynamicRvAdapter);
        playDynamicRvAdapter.setNewData(dynamicVideoBeans);
        // The list is paged 10 items at a time, so this gives the last page the received list
        // holds, counting a partial page. For example, 23 items give (23 + 9) / 10 = 3. Load more
        // increments first, so its first request is page 4.
        pageIndex = (playDynamicRvAdapter.getData().size() + 9) / 10;
        // Only taps on these six child views reach onItemChildClick below.
        playDynamicRvAdapter.addChildClickViewIds(R.id.ll_dynamic_comments, R.id.ll_dynamic_share, R.id.rl_product, R.id.civ_head, R.id.iv_love, R.id.iv_add_attention);
        // The position argument is not used: every branch acts on mCurrentPosition, the page last
        // selected by the pager listener.
        playDynamicRvAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                if (view.getId() == R.id.ll_dynamic_comments) {
                    //评论
                    if (AppCommonUtils.goLogin(DynamicPlayActivity.this)) {
                        // Also passes the current item's comment count TextView, so the dialog can
                        // work with the same view that shows the count.
                        new DynamicCommentDialog(DynamicPlayActivity.this, R.style.bottom_sheet_dialog).setData(playDynamicRvAdapter.getData().get(mCurrentPosition), (TextView) playDynamicRvAdapter.getViewByPosition(mCurrentPosition, R.id.tv_comments_num));
                    }
                } else if (view.getId() == R.id.ll_dynamic_share) {
                    //分享
                    if (AppCommonUtils.goLogin(DynamicPlayActivity.this)) {
                        ShareUtil.initDynamicShareWindows(DynamicPlayActivity.this, playDynamicRvAdapter.getData().get(mCurrentPosition));
                        ShareUtil.showShareWindows(DynamicPlayActivity.this);
                    }
                } else if (view.getId() == R.id.rl_product) {
                    String productID = playDynamicRvAdapter.getData().get(mCurrentPosition).getProductID();
                    FuWuJiNengInfoActivity.startFuWuJiNengInfoActivity(DynamicPlayActivity.this, productID);
                } else if (view.getId() == R.id.civ_head) {
                    String userId = playDynamicRvAdapter.getData().get(mCurrentPosition).getUserId();
                    // An avatar tap with no owner id does nothing.
                    if (TextUtil.isEmpty(userId)) {

                        return;
                    }
                    ZhuYeInfoActivity.startZhuYeInfoActivity(DynamicPlayActivity.this, userId);
                    //进入主页
                } else if (view.getId() == R.id.iv_love) {
                    if (AppCommonUtils.goLogin(DynamicPlayActivity.this)) {
                        String isLike = playDynamicRvAdapter.getData().get(mCurrentPosition).getIsLike();
                        String dynamicId = playDynamicRvAdapter.getData().get(mCurrentPosition).getDynamicId();
                        // Both the like flag and the post id must be present. A flag of "0" sends
                        // type "1" to like, and any other value sends type "0" to unlike.
                        if (TextUtil.isEmpty(isLike)) {
                            return;
                        }
                        if (TextUtil.isEmpty(dynamicId)) {
                            return;
                        }
                        if (isLike.equals("0")) {
                            queryDynamicLikeApi.setId(dynamicId);
                            queryDynamicLikeApi.setType("1");
                            httpManager.doHttpDeal(queryDynamicLikeApi);

                        } else {
                            queryDynamicLikeApi.setId(dynamicId);
                            queryDynamicLikeApi.setType("0");
                            httpManager.doHttpDeal(queryDynamicLikeApi);
                        }
                    }
                } else if (view.getId() == R.id.iv_add_attention) {
                    if (AppCommonUtils.goLogin(DynamicPlayActivity.this)) {
                        String userId = playDynamicRvAdapter.getData().get(mCurrentPosition).getUserId();
                        String isAttention = playDynamicRvAdapter.getData().get(mCurrentPosition).getIsAttention();
                        if (TextUtil.isEmpty(userId)) {
                            return;
                        }
                        // Over 2000 ms the follow button grows to 1.5 times its size, turns from 0
                        // to 270 degrees and fades to alpha 0. When the animation ends, the button
                        // is hidden.
                        AnimatorSet set = new AnimatorSet();
                        set.play(UtilsLove.scale(view, "scaleX", 1, 1.5f, 2000, 0))
                                .with(UtilsLove.scale(view, "scaleY", 1, 1.5f, 2000, 0))
                                .with(UtilsLove.rotation(view, 2000, 0, 0, 270))
                                .with(UtilsLove.alpha(view, 1, 0, 2000, 0));
                        set.start();
                        // Adding the listener after start still works, because the end callback
                        // comes 2000 ms later on the main thread.
                        set.addListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                                view.setVisibility(View.INVISIBLE);

                            }
                        });
                        // A request is sent only when the flag is exactly "0". Otherwise, null
                        // included, the button still animates away but nothing is sent. onNext
                        // shows the button again if the server rejects the request.
                        if ("0".equals(isAttention)) {
                            attent_map.put("otherUserId", userId);
                            attent_map.put("targetStatus", "1");
                            payattentionApi.setMap(attent_map);
                            payattentionApi.setShowProgress(false);
                            httpManager.doHttpDeal(payattentionApi);
                        }


                    }

                }
            }
        });
        // Scrolls to the starting item before the pager listener is attached, so the first page
        // reported is the one the user tapped.
        recyclerView.scrollToPosition(mCurrentPosition);
        linearLayoutManager.setOnViewPagerListener(new OnRecyViewListener() {
            @Override
            public void onInitComplete() {
                // Starts the first attached child's player and asks the adapter to update the item
                // at the starting position.
                autoPlayVideo();
                if (playDynamicRvAdapter != null) {
                    playDynamicRvAdapter.getUpdateItem(mCurrentPosition);
                }
            }

            @Override
            public void onPageRelease(Boolean isNext, int position) {
                // A video is released only when the page being left is the current one. Releasing
                // some other page leaves playback running.
                if (mCurrentPosition == position) {
                    Jzvd.releaseAllVideos();
                }
            }

            @Override
            public void onPageSelected(int position, Boolean isBottom) {
                // Repeat reports for the page already current are ignored, so its player is not
                // restarted.
                if (mCurrentPosition == position) {
                    return;
                }
                if (isBottom) {

                } else {

                }
                // Runs before mCurrentPosition is updated. The love callback it installs reads
                // mCurrentPosition only when tapped, so it sees the new position.
                autoPlayVideo();
                mCurrentPosition = position;
                if (playDynamicRvAdapter != null) {
                    playDynamicRvAdapter.getUpdateItem(mCurrentPosition);
                }


            }
        });
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {

            @Override
            public void onChildViewAttachedToWindow(@NonNull View view) {

            }

            @Override
            public void onChildViewDetachedFromWindow(@NonNull View view) {
                // When the detached item's player holds the URL now playing, all videos are
                // released, so playback stops once its view scrolls away. A full-screen player is
                // left running.
                Jzvd jzvd = view.findViewById(R.id.video_view);
                if (jzvd != null && Jzvd.CURRENT_JZVD != null &&
                        jzvd.jzDataSource.containsTheUrl(Jzvd.CURRENT_JZVD.jzDataSource.getCurrentUrl())) {
                    if (Jzvd.CURRENT_JZVD != null && Jzvd.CURRENT_JZVD.screen != Jzvd.SCREEN_FULLSCREEN) {
                        Jzvd.releaseAllVideos();
                    }
                }
            }
        });
        initData();
    }

    private void autoPlayVideo() {
        // Uses the RecyclerView's first attached child, so it starts whichever item view comes
        // first in layout order at the time of the call.
        if (recyclerView != null && recyclerView.getChildAt(0) != null) {
            player = recyclerView.getChildAt(0).findViewById(R.id.video_view);
            if (player != null) {
                player.startVideoAfterPreloading();
                // This path can only like. A flag of "0" sends type "1", and a post that is
                // already liked is left as it is.
                player.setOnClickLove(new JzvdStdTikTok.OnClickLove() {
                    @Override
                    public void clickLove() {
                        String isLike = playDynamicRvAdapter.getData().get(mCurrentPosition).getIsLike();
                        String dynamicId = playDynamicRvAdapter.getData().get(mCurrentPosition).getDynamicId();
                        if (TextUtil.isEmpty(isLike)) {
                            return;
                        }
                        if (TextUtil.isEmpty(dynamicId)) {
                            return;
                        }
                        if (isLike.equals("0")) {
                            queryDynamicLikeApi.setId(dynamicId);
                            queryDynamicLikeApi.setType("1");
                            httpManager.doHttpDeal(queryDynamicLikeApi);

                        }
                    }
                });
            }
        }

    }

    /**
     * Despite the name, this makes no request. It wires the refresh, load-more and more-menu
     * listeners.
     */
    private void initData() {
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.color_E33C64));
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Load more stays off while a refresh runs, so its page cannot be appended to a
                // list that is about to be cleared. It is switched back on when the refresh ends,
                // whether or not it succeeds.
                playDynamicRvAdapter.getLoadMoreModule().setEnableLoadMore(false);
                // A refresh asks for page 1, and loadMore false tells onNext to replace the list
                // instead of appending to it.
                pageIndex = 1;
                loadMore = false;
                getDynamicData();
            }
        });
        playDynamicRvAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // isMore false means the last page came back short, so the footer is set to its
                // end state without a request.
                if (isMore) {
                    loadMore = true;
                    // Increments before the request, and onDynamicListFailed undoes it on failure.
                    // For example, 23 items give pageIndex 3, so this load-more asks for page 4.
                    // If page 4 fails, pageIndex drops back to 3 and the next retry asks for page
                    // 4 again.
                    pageIndex++;
                    getDynamicData();
                } else {
                    playDynamicRvAdapter.getLoadMoreModule().loadMoreEnd();
                }
            }
        });
        findViewById(R.id.more).setOnClickListener(new NoDoubleClickListener() {

            @Override
            protected void onNoDoubleClick(View v) {
                if (AppCommonUtils.goLogin(DynamicPlayActivity.this)) {
                    // Both ids are read when the menu opens, so the delete or blacklist request
                    // targets the post shown at that moment.
                    String videoUserId = playDynamicRvAdapter.getData().get(mCurrentPosition).getUserId();
                    String id = playDynamicRvAdapter.getData().get(mCurrentPosition).getDynamicId();
                    if (TextUtil.isEmpty(videoUserId)) {

                        return;
                    }
                    if (TextUtil.isEmpty(id)) {
                        return;
                    }
                    // A post owned by the logged-in user gets a menu with only a delete option.
                    // Any other post gets report and blacklist options.
                    if (userId.equals(videoUserId)) {
                        dialog = new SelectBottomDialog(DynamicPlayActivity.this, R.style.dialog,
                                "删除", "",
                                new SelectBottomDialog.OnListener() {
                                    @Override
                                    public void onClick(Dialog dialog, String choice) {
                                        // Choice "1" is the first option. Any other choice in this
                                        // menu does nothing.
                                        if ("1".equals(choice)) {
                                            queryDeleteDynamicApi.setId(id);
                                            httpManager.doHttpDeal(queryDeleteDynamicApi);
                                        }

                                    }
                                });
                    } else {
                        dialog = new SelectBottomDialog(DynamicPlayActivity.this, R.style.dialog,
                                "举报违规", "加入黑名单",
                                new SelectBottomDialog.OnListener() {
                                    @Override
                                    public void onClick(Dialog dialog, String choice) {
                                        // Choice "1" opens feedback with source type "4", the post
                                        // number and the owner's name, and both must be present.
                                        // Any other choice sends the blacklist request with
                                        // operation "1".
                                        if ("1".equals(choice)) {
                                            String dynamicNumber = playDynamicRvAdapter.getData().get(mCurrentPosition).getDynamicNumber();
                                            String userName = playDynamicRvAdapter.getData().get(mCurrentPosition).getUserName();
                                            if (TextUtil.isEmpty(dynamicNumber)) {
                                                return;
                                            }
                                            if (TextUtil.isEmpty(userName)) {
                                                return;
                                            }
                                            Intent intent = new Intent(DynamicPlayActivity.this, YiJianFanKuiActivity.class);
                                            intent.putExtra("sourceType", "4");
                                            intent.putExtra("dynamicNumber", dynamicNumber);
                                            intent.putExtra("reportName", userName);
                                            startActivity(intent);
                                        } else {
                                            black_map.put("otherUserId", videoUserId);
                                            black_map.put("operation", "1");
                                            joinblackListApi.setMap(black_map);
                                            httpManager.doHttpDeal(joinblackListApi);
                                        }

                                    }
                                });

                    }
                    if (dialog != null) {
                        dialog.show();
                        SystemUtil.showbottomdialog(dialog, DynamicPlayActivity.this);
                    }

                }

            }
        });
    }

    private void getDynamicData() {
        // Stops the spinner as the request is sent, not when it returns. Callers must set loadMore
        // and pageIndex first, because the reply handlers read them.
        swipeRefreshLayout.setRefreshing(false);
        // The page size of 10 matches the full-page test in onNext and the page arithmetic
        // elsewhere in this class.
        dynamicMap.put("pageSize", 10);
        dynamicMap.put("pageIndex", pageIndex);
        dynamicListApi.setMap(dynamicMap);
        httpManager.doHttpDeal(dynamicListApi);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Releases players after the default back handling has run.
        Jzvd.releaseAllVideos();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases every player and removes this activity from EventBus, undoing the registration
        // in initView.
        Jzvd.releaseAllVideos();
        EventBus.getDefault().unregister(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resumes the player that onPause paused.
        JzvdStd.goOnPlayOnResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        JzvdStd.goOnPlayOnPause();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveEventBus(EventForwardMessage eventDynamicMessage) {
        TextView tv_forward_num = (TextView) playDynamicRvAdapter.getViewByPosition(mCurrentPosition, R.id.tv_share_num);
        if (tv_forward_num != null) {
            int forwardNum = Integer.parseInt(tv_forward_num.getText().toString());
            forwardNum++;
            tv_forward_num.setText(String.valueOf(forwardNum));
        }
    }

    @Override
    public void onNext(String resulte, String method) {
        if (method.equals(queryDynamicLikeApi.getMethod())) {
            try {
                JSONObject json = new JSONObject(resulte);
                if ("0".equals(json.getString("statusCode"))) {
                    JSONObject statusData = json.getJSONObject("statusData");
                    if ("0".equals(statusData.getString("resultCode"))) {
                        JSONObject resultData = statusData.getJSONObject("resultData");
                        // The server's like count is shown as returned, not worked out on this
                        // side.
                        String likes = resultData.getString("likes");
                        ImageView imageView = (ImageView) playDynamicRvAdapter.getViewByPosition(mCurrentPosition, R.id.iv_love);
                        TextView textView = (TextView) playDynamicRvAdapter.getViewByPosition(mCurrentPosition, R.id.tv_love_num);
                        // The type set before the request tells whether this reply confirms a like
                        // or an unlike. Both the bean's flag and the icon follow it.
                        if (queryDynamicLikeApi.getType().equals("1")) {
                            playDynamicRvAdapter.getData().get(mCurrentPosition).setIsLike("1");
                            if (imageView != null) {
                                imageView.setImageResource(R.mipmap.icon_is_love);
                            }

                        } else {
                            playDynamicRvAdapter.getData().get(mCurrentPosition).setIsLike("0");
                            if (imageView != null) {
                                imageView.setImageResource(R.mipmap.icon_no_love);
                            }
                        }
                        if (textView != null) {
                            textView.setText(likes);
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (method.equals(payattentionApi.getMethod())) {
            try {
                JSONObject json = new JSONObject(resulte);
                if ("0".equals(json.getString("statusCode"))) {
                    JSONObject statusData = json.getJSONObject("statusData");
                    // A rejected follow makes the hidden button visible again. A successful follow
                    // leaves it hidden.
                    if (!"0".equals(statusData.getString("resultCode"))) {
                        ImageView imageView = (ImageView) playDynamicRvAdapter.getViewByPosition(mCurrentPosition, R.id.iv_add_attention);
                        if (imageView != null) {
                            imageView.setVisibility(View.VISIBLE);
                        }
                    }

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (method.equals(queryDeleteDynamicApi.getMethod())) {
            try {
                JSONObject json = new JSONObject(resulte);
                if ("0".equals(json.getString("statusCode"))) {
                    JSONObject statusData = json.getJSONObject("statusData");
                    if ("0".equals(statusData.getString("resultCode"))) {
                        // A successful delete closes the screen, since the post being shown no
                        // longer exists.
                        finish();
                    }

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (method.equals(joinblackListApi.getMethod())) {
            try {
                JSONObject json = new JSONObject(resulte);
                if ("0".equals(json.getString("statusCode"))) {
                    JSONObject statusData = json.getJSONObject("statusData");
                    if ("0".equals(statusData.getString("resultCode"))) {
                        // The toast appears only when the last menu's second label is the
                        // blacklist option. The screen closes after any successful blacklist
                        // reply.
                        if (dialog != null && "加入黑名单".equals(dialog.getS2())) {
                            IToast.show("已加入黑名单！");
                        }
                        finish();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (method.equals(dynamicListApi.getMethod())) {
            // Stops the spinner for both refresh and load-more replies.
            swipeRefreshLayout.setRefreshing(false);
            try {
                JSONObject json = new JSONObject(resulte);
                if ("0".equals(json.getString("StatusCode"))) {
                    JSONObject statusData = json.getJSONObject("StatusData");
                    if ("0".equals(statusData.getString("ResultCode"))) {
                        JSONObject resultData = statusData.getJSONObject("ResultData");
                        org.json.JSONArray jsonArray = resultData.getJSONArray("PageResult");
                        List<DynamicVideoBean> dynamicVideoBeans = JSONArray.parseArray(jsonArray.toString(), DynamicVideoBean.class);
                        // A full page of 10 means more pages may exist. For example, a page of 7
                        // sets isMore false, so the next load-more only shows the end footer.
                        if (dynamicVideoBeans.size() == 10) {
                            isMore = true;
                        } else {
                            isMore = false;
                        }
                        // A refresh clears the list before adding page 1 and shows the
                        // newest-posts toast each time it succeeds.
                        if (!loadMore) {
                            if (!this.dynamicVideoBeans.isEmpty()) {
                                this.dynamicVideoBeans.clear();
                            }
                            ICustomHeadToast.show("已经是最新的动态");
                        }
                        this.dynamicVideoBeans.addAll(dynamicVideoBeans);
                        playDynamicRvAdapter.notifyDataSetChanged();
                        // Called for refreshes too, so the footer leaves its loading state either
                        // way.
                        playDynamicRvAdapter.getLoadMoreModule().loadMoreComplete();
                        if (!loadMore) {
                            // Turns load more back on after a successful refresh. onRefresh had
                            // turned it off.
                            playDynamicRvAdapter.getLoadMoreModule().setEnableLoadMore(true);
                        }


                    } else {
                        // A resultCode other than "0" is handled as a failed request, so the page
                        // state rolls back.
                        onDynamicListFailed();
                    }

                } else {
                    // A StatusCode other than "0" also rolls back through the same path.
                    onDynamicListFailed();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onError(ApiException e, String method) {
        // The spinner is reset on failure, and a failed list request also releases load more.
        swipeRefreshLayout.setRefreshing(false);
        // Only list requests roll back page state. Failures of the other requests just stop the
        // spinner.
        if (method.equals(dynamicListApi.getMethod())) {
            onDynamicListFailed();
        }
    }

    private void onDynamicListFailed() {
        // A failed load-more moves back to the page before it, and the footer shows its fail state
        // so the user can retry. A failed refresh had set pageIndex to 1 without clearing the
        // list, so pageIndex is worked out again from what the list still holds. For example, 23
        // items give 3. Load more is then turned back on.
        if (loadMore) {
            pageIndex--;
            playDynamicRvAdapter.getLoadMoreModule().loadMoreFail();
        } else {
            pageIndex = (playDynamicRvAdapter.getData().size() + 9) / 10;
            playDynamicRvAdapter.getLoadMoreModule().setEnableLoadMore(true);
        }
    }
}
