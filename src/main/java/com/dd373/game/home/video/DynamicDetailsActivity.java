/*
 * Shows one short-video post, chosen by the "id" extra, and plays it on a loop. It lets the user
 * like, follow, share, report, block or delete the post, and read or write comments in a bottom
 * sheet. Every request goes through one HttpManager, and each reply comes back to onNext or
 * onError, which branch on the API's method string. The parameter maps are fields, so values such
 * as "position" sent with a request are read back when its reply arrives. Comments live in datas
 * and are flattened by dataSort into finalData, the list the adapter draws; every change to datas
 * must be followed by dataSort and notifyDataSetChanged.
 */
package com.dd373.game.home.video;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.util.ArrayMap;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnItemLongClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.dd373.game.App;
import com.dd373.game.R;
import com.dd373.game.appupdate.utils.ScreenUtil;
import com.dd373.game.base.BaseBlackActivity;
import com.dd373.game.bean.CommentMoreBean;
import com.dd373.game.bean.DynamicVideoBean;
import com.dd373.game.bean.EventForwardMessage;
import com.dd373.game.bean.FirstLevelBean;
import com.dd373.game.bean.ReplyListBean;
import com.dd373.game.gerenzhuye.ZhuYeInfoActivity;
import com.dd373.game.home.FuWuJiNengInfoActivity;
import com.dd373.game.personcenter.yijianfankui.YiJianFanKuiActivity;
import com.dd373.game.statelayout.StateErrorInterface;
import com.dd373.game.statelayout.StateLayout;
import com.dd373.game.utils.ShareUtil;
import com.dd373.game.utils.SystemUtil;
import com.dd373.game.utils.TextUtil;
import com.dd373.game.weight.SelectBottomDialog;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.kk.taurus.playerbase.entity.DataSource;
import com.kk.taurus.playerbase.render.AspectRatio;
import com.kk.taurus.playerbase.widget.BaseVideoView;
import com.netease.nim.uikit.click.NoDoubleClickListener;
import com.netease.nim.uikit.httpapi.CommentLikeApi;
import com.netease.nim.uikit.httpapi.DeleteDynamicCommentApi;
import com.netease.nim.uikit.httpapi.DynamicDetailApi;
import com.netease.nim.uikit.httpapi.GetCommentReplyListApi;
import com.netease.nim.uikit.httpapi.GetDynamicCommentListApi;
import com.netease.nim.uikit.httpapi.JoinblackListApi;
import com.netease.nim.uikit.httpapi.PayattentionApi;
import com.netease.nim.uikit.httpapi.QueryDeleteDynamicApi;
import com.netease.nim.uikit.httpapi.QueryDynamicLikeApi;
import com.netease.nim.uikit.httpapi.ReplyCommentApi;
import com.netease.nim.uikit.httpapi.SendCommentApi;
import com.netease.nim.uikit.utils.GlideUtils;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.exception.ApiException;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.http.HttpManager;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.utils.AppUtil;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.utils.IToast;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.utils.SharedPreferencesHelper;

import de.hdodenhof.circleimageview.CircleImageView;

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
 * Acts as the click handler for the header buttons and as the listener for every HTTP reply. The
 * post is fetched in onResume, not in initView, so it is fetched again each time the screen comes
 * back to the foreground.
 */
public class DynamicDetailsActivity extends BaseBlackActivity implements View.OnClickListener, HttpOnNextListener {

    private RelativeLayout rootLayout;
    private BaseVideoView mVideoView;
    private RelativeLayout rlMore;
    private CircleImageView circleImageView;
    private CircleImageView civImg;
    /**
     * Post id taken from the launching intent. It is sent with the detail, like, delete and
     * comment-list requests.
     */
    private String id;
    DynamicDetailApi dynamicDetailApi = new DynamicDetailApi();
    HttpManager httpManager;
    private TextView tvLoveNum;
    private TextView tvShareNum;
    private ImageView ivLove;
    /**
     * Like state of the post: "0" means not liked and anything else means liked. It stays null
     * until the first detail reply, and the like controls do nothing while it is empty.
     */
    private String isLove;
    /**
     * Last parsed detail. The comment sheet can only be opened once this is set, because the sheet
     * reads its title count and product row from it.
     */
    private DynamicVideoBean dynamicDetailsBean;
    private ImageView ivPlay;
    /**
     * Full video URL from the last detail reply. Until it is set, onResume does not call resume on
     * the player.
     */
    private String path;
    private QueryDynamicLikeApi queryDynamicLikeApi = new QueryDynamicLikeApi();
    private TextView tvName;
    /**
     * User id of the post's author. It is empty until the detail arrives, and most actions return
     * early while it is empty.
     */
    private String videoUserId;
    private LinearLayout llDesc;
    private TextView tvDesc;
    private RelativeLayout rlProduct;
    private TextView tvProductName;
    private ImageView ivAttention;
    /**
     * Follow state from the detail: "0" means the current user does not follow the author.
     */
    private String isAttention;
    private PayattentionApi payattentionApi = new PayattentionApi();
    /**
     * Reused parameter map for the follow request. Each send overwrites the same keys.
     */
    Map<String, Object> attent_map = new HashMap<>();
    JoinblackListApi joinblackListApi = new JoinblackListApi();
    Map<String, Object> black_map = new HashMap<>();
    private TextView tvProductLevel;
    private TextView tvMoney;
    /**
     * Signed-in user's id from shared preferences, or "" if none is stored. It is compared with
     * videoUserId and with comment authors to decide who may delete what.
     */
    private String userId;
    private ImageView ivDynamicShare;
    private TextView tvCommentsNum;
    private LinearLayout llDynamicShare;
    private LinearLayout llDynamicComments;
    private ImageView ivDynamicComments;
    /**
     * Most recently built option sheet. The blacklist reply reads its second label to decide
     * whether to show a toast.
     */
    private SelectBottomDialog dialog;
    QueryDeleteDynamicApi queryDeleteDynamicApi = new QueryDeleteDynamicApi();
    private BottomSheetDialog bottomSheetDialog;
    private RecyclerView rvDialogLists;
    /**
     * Last offset reported by the sheet's onSlide. When the sheet settles, a value of -0.28 or
     * lower (dragged well below its collapsed position) dismisses it.
     */
    private float slideOffset = 0F;
    private TextView tvTitleComment;
    GetDynamicCommentListApi getDynamicCommentListApi = new GetDynamicCommentListApi();
    Map<String, Object> comment_map = new HashMap<>();
    /**
     * Top-level comments across every loaded page, each holding its own reply list. This is the
     * source that dataSort flattens.
     */
    private ArrayList<FirstLevelBean> datas = new ArrayList<>();
    private CommentDialogMultiAdapter bottomSheetAdapter;
    /**
     * Flat row list shared with the adapter as the same instance. dataSort clears and refills it
     * in place, so the adapter only needs notifyDataSetChanged.
     */
    private List<MultiItemEntity> finalData = new ArrayList<>();
    private StateLayout commentStateLayout;
    private InputTextMsgDialog inputTextMsgDialog;
    private SoftKeyBoardListener mKeyBoardListener;
    private RecyclerViewUtil mRecyclerViewUtil;
    /**
     * Top of the tapped row. The list is scrolled by this amount when the input dialog opens and
     * by its negative when the dialog goes away.
     */
    private int offsetY;
    /**
     * One-based index of the comment page most recently requested.
     */
    private int pageIndex = 1;
    private int pageSize = 20;
    /**
     * Number of comment pages, or -1 when the total is below one full page. It is recomputed from
     * every comment-list reply.
     */
    private int pageCount = -1;
    /**
     * False for a first-page load, which replaces datas, and true for a load-more, which appends
     * to it.
     */
    private boolean loadMore = false;
    SendCommentApi sendCommentApi = new SendCommentApi();
    Map<String, Object> sendCommentMap = new HashMap<>();
    ReplyCommentApi replyCommentApi = new ReplyCommentApi();
    /**
     * Shared map for reply requests. The reply handler reads its "position" entry to find the
     * parent comment.
     */
    Map<String, Object> replyCommentMap = new HashMap<>();
    GetCommentReplyListApi replyListApi = new GetCommentReplyListApi();
    Map<String, Object> replyListMap = new HashMap<>();
    /**
     * Adapter row of the comment being replied to. The list scrolls back to it after the reply is
     * added.
     */
    private int mPosition;
    /**
     * Expand row whose reply page is in flight. The reply-list handler takes the parent position
     * and page index from it.
     */
    private CommentMoreBean commentMoreBean;
    CommentLikeApi commentLikeApi = new CommentLikeApi();
    /**
     * Like parameters. The "position" entry is read back in onNext to find which comment to
     * update.
     */
    Map<String, Object> commentLikeMap = new ArrayMap<>();
    // True while a like request is in flight, so its shared map is not overwritten.
    private boolean likePending = false;
    DeleteDynamicCommentApi deleteDynamicCommentApi = new DeleteDynamicCommentApi();
    /**
     * Delete parameters. The "position" entry tells the handler which comment to remove.
     */
    Map<String, Object> deleteCommentMap = new ArrayMap<>();
    /**
     * Post number and author name from the detail. They are passed to the report screen.
     */
    private String dynamicNumber = "";
    private String userName = "";
    /**
     * Comment count shown in the header and the sheet title. It is set from each comment-list
     * reply and adjusted locally on send, reply and delete.
     */
    private long commentTotalNum;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dynamic_details;
    }

    @Override
    public void initView() {

        // A missing extra leaves id null, and it is sent as-is with later requests.
        id = getIntent().getStringExtra("id");
        // Both arguments are this activity, so every API's reply is delivered to onNext or onError
        // here.
        httpManager = new HttpManager(this, this);
        // Closing the progress dialog leaves a like request running, so its reply always clears
        // likePending.
        commentLikeApi.setCancel(false);
        // Registered for the share-count event. onDestroy unregisters it.
        EventBus.getDefault().register(this);
        mVideoView = findViewById(R.id.video_view);
        rootLayout = findViewById(R.id.rootLayout);
        ivPlay = findViewById(R.id.iv_play);
        tvName = findViewById(R.id.tv_name);
        tvDesc = findViewById(R.id.tv_desc);
        tvLoveNum = findViewById(R.id.tv_love_num);
        tvCommentsNum = findViewById(R.id.tv_comments_num);
        tvShareNum = findViewById(R.id.tv_share_num);
        circleImageView = findViewById(R.id.civ_head);
        ivLove = findViewById(R.id.iv_love);
        rlMore = findViewById(R.id.more);
        ivAttention = findViewById(R.id.iv_add_attention);
        ivDynamicShare = findViewById(R.id.iv_dynamic_share);
        llDynamicShare = findViewById(R.id.ll_dynamic_share);
        llDynamicComments = findViewById(R.id.ll_dynamic_comments);
        ivDynamicComments = findViewById(R.id.iv_dynamic_comments);
        llDesc = findViewById(R.id.ll_desc);
        rlProduct = findViewById(R.id.rl_product);
        civImg = findViewById(R.id.civ_img);
        tvProductName = findViewById(R.id.tv_product_name);
        tvProductLevel = findViewById(R.id.tv_product_level);
        tvMoney = findViewById(R.id.tv_money);
        // The stored value is read once here and is not refreshed while the screen is open.
        userId = SharedPreferencesHelper.getIntance(DynamicDetailsActivity.this).getSharedPreference("userId", "").toString();

        circleImageView.setOnClickListener(this::onClick);
        ivAttention.setOnClickListener(this::onClick);
        rlMore.setOnClickListener(this::onClick);
        llDynamicShare.setOnClickListener(this::onClick);
        llDynamicComments.setOnClickListener(this::onClick);
        mVideoView.setBackgroundResource(R.drawable.shape_bg_video);
        mVideoView.setRenderType(1);
        // The video loops, so playback only stops on a tap, pause or destroy.
        mVideoView.setLooping(true);
        // A single tap toggles play and pause, with the play icon visible only while paused. A
        // double tap likes the post if it is not liked yet, but never unlikes it, and always plays
        // the heart animation at the touch point.
        rootLayout.setOnTouchListener(new SingleDoubleClickListener(new SingleDoubleClickListener.MyClickCallBack() {
            @Override
            public void oneClick() {
                if (mVideoView.isPlaying()) {
                    mVideoView.pause();
                    ivPlay.setVisibility(View.VISIBLE);
                } else {
                    mVideoView.start();
                    ivPlay.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void doubleClick(MotionEvent event) {
                // The like request is sent only when the detail has loaded and the post is not
                // liked. An already liked post just gets the animation.
                if (!TextUtil.isEmpty(isLove)) {
                    if (isLove.equals("0")) {
                        queryDynamicLikeApi.setId(id);
                        queryDynamicLikeApi.setType("1");
                        httpManager.doHttpDeal(queryDynamicLikeApi);
                    }
                }
                UtilsLove.doubleClickLove(DynamicDetailsActivity.this, rootLayout, event);
            }
        }));

        // The like button toggles. Type "1" likes when isLove is "0" and type "0" unlikes
        // otherwise. The reply handler reads this type back to set the new state.
        ivLove.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (TextUtil.isEmpty(isLove)) {
                    return;
                }
                if (isLove.equals("0")) {
                    queryDynamicLikeApi.setId(id);
                    queryDynamicLikeApi.setType("1");
                    httpManager.doHttpDeal(queryDynamicLikeApi);
                } else {
                    queryDynamicLikeApi.setId(id);
                    queryDynamicLikeApi.setType("0");
                    httpManager.doHttpDeal(queryDynamicLikeApi);
                }

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // path is empty before the first detail reply, so there is nothing to resume yet.
        if (!TextUtil.isEmpty(path)) {
            mVideoView.resume();
        }

        // The detail is fetched again on every resume. Its handler resets the data source and
        // restarts playback, so counts and follow state also refresh after returning from other
        // screens.
        dynamicDetailApi.setId(id);
        httpManager.doHttpDeal(dynamicDetailApi);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Follow: the icon grows from 1.0 to 1.5, turns 270 degrees and fades out over 2000
            // ms, then is hidden. If the server refuses, the reply handler shows it again.
            case R.id.iv_add_attention: {
                if (TextUtil.isEmpty(videoUserId)) {
                    return;
                }
                AnimatorSet set = new AnimatorSet();
                set.play(UtilsLove.scale(ivAttention, "scaleX", 1.0f, 1.5f, 2000, 0))
                        .with(UtilsLove.scale(ivAttention, "scaleY", 1.0f, 1.5f, 2000, 0))
                        .with(UtilsLove.rotation(ivAttention, 2000, 0, 0, 270))
                        .with(UtilsLove.alpha(ivAttention, 1.0f, 0.0f, 2000, 0));
                set.start();
                set.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        ivAttention.setVisibility(View.INVISIBLE);
                    }
                });
                // The follow request is sent only when the user is not already following, and it
                // shows no progress dialog.
                if (isAttention.equals("0")) {
                    attent_map.put("otherUserId", videoUserId);
                    attent_map.put("targetStatus", "1");
                    payattentionApi.setMap(attent_map);
                    payattentionApi.setShowProgress(false);
                    httpManager.doHttpDeal(payattentionApi);
                }
            }
            break;
            case R.id.more: {
                if (TextUtil.isEmpty(videoUserId)) {
                    return;
                }
                // The author of the post gets a single delete option. Everyone else gets report
                // and blacklist. In both sheets the callback string "1" is the first option.
                if (userId.equals(videoUserId)) {
                    dialog = new SelectBottomDialog(this, R.style.dialog, "删除", "",
                            new SelectBottomDialog.OnListener() {
                                @Override
                                public void onClick(Dialog dialog, String string) {
                                    if ("1".equals(string)) {
                                        queryDeleteDynamicApi.setId(id);
                                        httpManager.doHttpDeal(queryDeleteDynamicApi);
                                    }
                                }
                            });
                } else {
                    dialog = new SelectBottomDialog(this, R.style.dialog, "举报违规", "加入黑名单",
                            new SelectBottomDialog.OnListener() {
                                @Override
                                public void onClick(Dialog dialog, String string) {
                                    if ("1".equals(string)) {
                                        Intent intent = new Intent(DynamicDetailsActivity.this, YiJianFanKuiActivity.class);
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
                    SystemUtil.showbottomdialog(dialog, DynamicDetailsActivity.this);
                }
            }
            break;

            case R.id.civ_head:
                if (TextUtil.isEmpty(videoUserId)) {
                    return;
                }
                ZhuYeInfoActivity.startZhuYeInfoActivity(DynamicDetailsActivity.this, videoUserId);
                break;
            // Comments open only after the detail has loaded, since the sheet needs the bean for
            // its title and product row.
            case R.id.ll_dynamic_comments:
                if (!TextUtil.isEmpty(dynamicDetailsBean))
                    show();
                break;
            case R.id.ll_dynamic_share:
                ShareUtil.showShareWindows(this);
                break;
        }
    }

    @Override
    public void onError(ApiException e, String method) {
        // Only two failures are handled. A failed like clears likePending so the like buttons work
        // again, and other failures are ignored.
        if (method.equals(commentLikeApi.getMethod())) {
            likePending = false;
        } else if (method.equals(getDynamicCommentListApi.getMethod()) && bottomSheetAdapter != null) {
            // A failed load-more undoes the pageIndex++ from onLoadMore, so the next attempt asks
            // for the same page. A failed first load shows the error state.
            if (loadMore) {
                pageIndex--;
                bottomSheetAdapter.getLoadMoreModule().loadMoreFail();
            } else {
                commentStateLayout.switchState(StateLayout.State.ERROR);
            }
        }
    }

    @Override
    public void onNext(String resulte, String method) {
        // Each branch checks the status code and then the result code, and changes state only when
        // both are "0". The detail reply uses capitalised keys, while every other API uses
        // lower-case ones. JSON errors are printed and otherwise ignored.
        if (method.equals(dynamicDetailApi.getMethod())) {
            try {
                JSONObject jsonobject = new JSONObject(resulte);
                if ("0".equals(jsonobject.getString("StatusCode"))) {
                    JSONObject StatusData = jsonobject.getJSONObject("StatusData");
                    if ("0".equals(StatusData.getString("ResultCode"))) {
                        dynamicDetailsBean = JSON.parseObject(StatusData.getJSONObject("ResultData").toString(), DynamicVideoBean.class);
                        // A post flagged as deleted shows a toast and closes the screen before
                        // anything is drawn.
                        if ("1".equals(dynamicDetailsBean.getIsDelete())) {
                            IToast.show("该动态已经删除");
                            finish();
                            return;
                        }

                        long videoHeight = Long.parseLong(dynamicDetailsBean.getPreviewHeight());
                        long videoWidth = Long.parseLong(dynamicDetailsBean.getPreviewWidth());
                        // Landscape or square videos fill the width. A portrait video compares its
                        // width-to-screen-width ratio with its height-to-screen-height ratio:
                        // 720x1280 on a 1080x2340 screen gives 0.667 against 0.547, so it fills
                        // the height, while 720x1600 on 1080x1920 gives 0.667 against 0.833 and
                        // fills the width.
                        if (videoWidth >= videoHeight) {
                            mVideoView.setAspectRatio(AspectRatio.AspectRatio_FILL_WIDTH);
                        } else {
                            int screenHeight = ScreenUtil.getHeight(this);
                            int screenWidth = ScreenUtil.getWith(this);
                            double videoPercent = videoWidth * 1.0 / screenWidth;
                            double heightPercent = videoHeight * 1.0 / screenHeight;

                            if (videoPercent < heightPercent) {
                                mVideoView.setAspectRatio(AspectRatio.AspectRatio_FILL_WIDTH);
                            } else {
                                mVideoView.setAspectRatio(AspectRatio.AspectRatio_FILL_HEIGHT);
                            }
                        }

                        // Playback starts right away, so the paused icon is hidden.
                        ivPlay.setVisibility(View.INVISIBLE);
                        // The full address is the URL prefix followed by the post's relative path.
                        // It also marks that a source exists for onResume.
                        path = dynamicDetailsBean.getUrlPrefix() + dynamicDetailsBean.getDynamicUrl();
                        mVideoView.setDataSource(new DataSource(path));
                        rootLayout.setBackground(null);
                        mVideoView.start();
                        tvName.setText("@" + dynamicDetailsBean.getUserName());
                        tvDesc.setText(dynamicDetailsBean.getContent());
                        tvLoveNum.setText(dynamicDetailsBean.getLikes());
                        GlideUtils.loadImageView(this, dynamicDetailsBean.getUrlPrefix() + dynamicDetailsBean.getHeadShot(), circleImageView);
                        isLove = dynamicDetailsBean.getIsLike();
                        // isLove is refreshed from the server on every detail load, and the heart
                        // icon follows it.
                        if (isLove.equals("0")) {
                            ivLove.setImageResource(R.mipmap.icon_no_love);
                        } else {
                            ivLove.setImageResource(R.mipmap.icon_is_love);
                        }

                        videoUserId = dynamicDetailsBean.getUserId();
                        dynamicNumber = dynamicDetailsBean.getDynamicNumber();
                        isAttention = dynamicDetailsBean.getIsAttention();
                        // The follow icon appears only when the user does not follow the author
                        // and the post is not their own.
                        if (isAttention.equals("0") && !videoUserId.equals(userId)) {
                            ivAttention.setVisibility(View.VISIBLE);
                        } else {
                            ivAttention.setVisibility(View.INVISIBLE);
                        }
                        userName = dynamicDetailsBean.getUserName();
                        tvCommentsNum.setText(dynamicDetailsBean.getCommentNum() + "");
                        tvShareNum.setText(dynamicDetailsBean.getForwardNumber() + "");
                        // The product card is shown only when the post has a product id and
                        // App.isSubmit() is false. The same rule hides the product row in the
                        // comment sheet.
                        if (!TextUtil.isEmpty(dynamicDetailsBean.getProductID()) && !App.isSubmit()) {
                            rlProduct.setVisibility(View.VISIBLE);
                            GlideUtils.loadImageView(this, dynamicDetailsBean.getUrlPrefix() + dynamicDetailsBean.getProductPicBg(), civImg);
                            tvProductName.setText(dynamicDetailsBean.getProductName());
                            tvProductLevel.setText(dynamicDetailsBean.getPropertyLevel());
                            tvMoney.setText(dynamicDetailsBean.getLowPrice());
                            rlProduct.setOnClickListener(new NoDoubleClickListener() {
                                @Override
                                protected void onNoDoubleClick(View v) {
                                    FuWuJiNengInfoActivity.startFuWuJiNengInfoActivity(DynamicDetailsActivity.this, dynamicDetailsBean.getProductID());
                                }
                            });
                        } else {
                            rlProduct.setVisibility(View.GONE);
                        }
                        // The share window is rebuilt from the fresh bean on every detail load.
                        ShareUtil.initDynamicShareWindows(this, dynamicDetailsBean, id);
                    } else if ("90132".equals(StatusData.getString("ResultCode"))) {
                        IToast.show(StatusData.getString("ResultMsg"));
                        finish();
                        return;
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (method.equals(queryDynamicLikeApi.getMethod())) {
            try {
                JSONObject jsonobject = new JSONObject(resulte);
                if ("0".equals(jsonobject.getString("statusCode"))) {
                    JSONObject StatusData = jsonobject.getJSONObject("statusData");
                    if ("0".equals(StatusData.getString("resultCode"))) {
                        JSONObject ResultData = StatusData.getJSONObject("resultData");
                        String likes = ResultData.getString("likes");
                        // The new like state comes from the type that was sent, not from the
                        // reply. Only the like count is read from resultData.
                        if (queryDynamicLikeApi.getType().equals("1")) {
                            isLove = "1";
                            ivLove.setImageResource(R.mipmap.icon_is_love);
                        } else {
                            isLove = "0";
                            ivLove.setImageResource(R.mipmap.icon_no_love);
                        }
                        tvLoveNum.setText(likes);

                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else if (method.equals(payattentionApi.getMethod())) {
            try {
                JSONObject jsonobject = new JSONObject(resulte);
                if ("0".equals(jsonobject.getString("statusCode"))) {
                    JSONObject StatusData = jsonobject.getJSONObject("statusData");
                    // A refused follow makes the icon visible again after the animation hid it. On
                    // success it stays hidden.
                    if (!"0".equals(StatusData.getString("resultCode"))) {
                        ivAttention.setVisibility(View.VISIBLE);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (method.equals(joinblackListApi.getMethod())) {
            try {
                JSONObject jsonobject = new JSONObject(resulte);
                if ("0".equals(jsonobject.getString("statusCode"))) {
                    JSONObject StatusData = jsonobject.getJSONObject("statusData");
                    if ("0".equals(StatusData.getString("resultCode"))) {
                        // The toast depends on the current dialog's second label, because a later
                        // comment-delete sheet, whose second label is "", may have replaced the
                        // blacklist sheet in the dialog field. The screen closes on success either
                        // way.
                        if (dialog != null){
                            if ("加入黑名单".equals(dialog.getS2())){
                                IToast.show("已加入黑名单！");
                            }
                        }
                        finish();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (method.equals(queryDeleteDynamicApi.getMethod())) {
            try {
                JSONObject jsonobject = new JSONObject(resulte);
                if ("0".equals(jsonobject.getString("statusCode"))) {
                    JSONObject StatusData = jsonobject.getJSONObject("statusData");
                    // A successful delete of the whole post closes the screen.
                    if ("0".equals(StatusData.getString("resultCode"))) {
                        finish();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (method.equals(getDynamicCommentListApi.getMethod())) {
            try {
                JSONObject jsonobject = new JSONObject(resulte);
                if ("0".equals(jsonobject.getString("statusCode"))) {
                    JSONObject StatusData = jsonobject.getJSONObject("statusData");
                    if ("0".equals(StatusData.getString("resultCode"))) {
                        JSONObject resultData = StatusData.getJSONObject("resultData");
                        JSONArray array = resultData.getJSONArray("pageResult");
                        JSONObject extendMap = resultData.getJSONObject("extendMap");
                        // The total comment count comes from extendMap. It updates both the header
                        // counter and the sheet title if the sheet exists.
                        commentTotalNum = extendMap.getLong("commentTotalNum");
                        tvCommentsNum.setText(commentTotalNum+"");
                        if (tvTitleComment != null){
                            tvTitleComment.setText("评论（"+commentTotalNum+"）");
                        }
                        int totalRecords = resultData.getInt("totalRecords");
                        // Pages are counted as a ceiling division, and totals under one page give
                        // -1. For example, 45 records with pageSize 20 gives 45 / 20 + 1 = 3
                        // pages, 40 gives 2, and 15 gives -1, which makes load-more end at once.
                        if (totalRecords >= pageSize) {
                            if (totalRecords % pageSize == 0) {
                                if (totalRecords >= totalRecords % pageSize) {
                                    pageCount = totalRecords / pageSize;
                                }
                            } else {
                                pageCount = (totalRecords / pageSize) + 1;
                            }
                        } else {
                            pageCount = -1;
                        }

                        List<FirstLevelBean> listData = JSON.parseArray(array.toString(), FirstLevelBean.class);
                        // A first-page load replaces all comments and a load-more appends the new
                        // page.
                        if (loadMore == false) {
                            if (!datas.isEmpty()) {
                                datas.clear();
                            }
                        }
                        datas.addAll(listData);
                        dataSort(0);
                        bottomSheetAdapter.notifyDataSetChanged();
                        bottomSheetAdapter.getLoadMoreModule().loadMoreComplete();
                        // Load-more is enabled again on each first-page load, so paging can
                        // continue after an earlier opening reached the end.
                        if (loadMore == false) {
                            bottomSheetAdapter.getLoadMoreModule().setEnableLoadMore(true);
                        }

                        if (datas.isEmpty()) {
                            commentStateLayout.switchState(StateLayout.State.EMPTY);
                        } else {
                            commentStateLayout.switchState(StateLayout.State.CONTENT);
                        }

                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else if (method.equals(replyListApi.getMethod())) {
            try {
                JSONObject jsonobject = new JSONObject(resulte);
                if ("0".equals(jsonobject.getString("statusCode"))) {
                    JSONObject StatusData = jsonobject.getJSONObject("statusData");
                    if ("0".equals(StatusData.getString("resultCode"))) {
                        JSONObject resultData = StatusData.getJSONObject("resultData");
                        JSONArray array = resultData.getJSONArray("pageResult");
                        int totalRecords = resultData.getInt("totalRecords");
                        List<ReplyListBean> listData = JSON.parseArray(array.toString(), ReplyListBean.class);
                        // The reply page fills the parent comment at commentMoreBean's position.
                        // Page 1 replaces the two preview replies, and later pages append.
                        if (commentMoreBean.getPageIndex() == 1) {
                            datas.get(commentMoreBean.getPosition()).getReplyList().clear();
                        }
                        datas.get(commentMoreBean.getPosition()).getReplyList().addAll(listData);

                        // Once every reply is loaded, isMany becomes "0". dataSort then stops
                        // capping the list and drops the expand row: for example, 5 total replies
                        // and 5 loaded.
                        if (totalRecords == datas.get(commentMoreBean.getPosition()).getReplyList().size()) {
                            datas.get(commentMoreBean.getPosition()).setIsMany("0");
                        }
                        dataSort(0);
                        bottomSheetAdapter.notifyDataSetChanged();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else if (method.equals(sendCommentApi.getMethod())) {
            try {
                JSONObject jsonobject = new JSONObject(resulte);
                if ("0".equals(jsonobject.getString("statusCode"))) {
                    JSONObject StatusData = jsonobject.getJSONObject("statusData");
                    if ("0".equals(StatusData.getString("resultCode"))) {
                        JSONObject resultData = StatusData.getJSONObject("resultData");
                        // The new comment goes first with isLike "0", and the list scrolls to the
                        // top to show it.
                        FirstLevelBean mBean = JSON.parseObject(resultData.toString(), FirstLevelBean.class);
                        mBean.setIsLike("0");
                        datas.add(0, mBean);

                        dataSort(0);
                        bottomSheetAdapter.notifyDataSetChanged();
                        rvDialogLists.scrollToPosition(0);

                        // A positive count is shown in the title as "评论（n）". Otherwise the title
                        // is the bare "评论" and the header counter reads "0".
                        commentTotalNum += 1;
                        if (commentTotalNum > 0) {
                            tvTitleComment.setText("评论（" + commentTotalNum + "）");
                            tvCommentsNum.setText(commentTotalNum + "");
                        } else {
                            tvTitleComment.setText("评论");
                            tvCommentsNum.setText("0");
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (method.equals(replyCommentApi.getMethod())) {
            try {
                JSONObject jsonobject = new JSONObject(resulte);
                if ("0".equals(jsonobject.getString("statusCode"))) {
                    JSONObject StatusData = jsonobject.getJSONObject("statusData");
                    if ("0".equals(StatusData.getString("resultCode"))) {
                        JSONObject resultData = StatusData.getJSONObject("resultData");
                        ReplyListBean rBean = JSON.parseObject(resultData.toString(), ReplyListBean.class);
                        // The parent comment is found through the "position" left in the shared
                        // reply map when the reply was sent.
                        int po = (int) replyCommentMap.get("position");
                        if (datas.get(po).getReplyList() != null) {
                            // A third reply sets isMany to "1", so dataSort shows two replies plus
                            // an expand row. The new reply goes first and the reply count goes up
                            // by one.
                            if (datas.get(po).getReplyList().size() == 2) {
                                datas.get(po).setIsMany("1");
                            }
                            datas.get(po).getReplyList().add(0, rBean);
                            long replayNum = datas.get(po).getReplayNum();
                            datas.get(po).setReplayNum(replayNum + 1);
                        }
                        dataSort(0);
                        bottomSheetAdapter.notifyDataSetChanged();
                        rvDialogLists.scrollToPosition(mPosition);

                        commentTotalNum += 1;
                        if (commentTotalNum > 0) {
                            tvTitleComment.setText("评论（" + commentTotalNum + "）");
                            tvCommentsNum.setText(commentTotalNum + "");
                        } else {
                            tvTitleComment.setText("评论");
                            tvCommentsNum.setText("0");
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (method.equals(commentLikeApi.getMethod())) {
            // likePending is cleared before parsing, so a bad reply still frees the like buttons.
            likePending = false;
            try {
                JSONObject jsonobject = new JSONObject(resulte);
                if ("0".equals(jsonobject.getString("statusCode"))) {
                    JSONObject StatusData = jsonobject.getJSONObject("statusData");
                    if ("0".equals(StatusData.getString("resultCode"))) {
                        int position = (int) commentLikeMap.get("position");
                        FirstLevelBean firstLevelBean = datas.get(position);

                        // The count is adjusted from the old flag before the flag is flipped. For
                        // example, likes "5" with isLike "0" becomes "6" with isLike "1", and the
                        // reverse gives "4" with isLike "0".
                        firstLevelBean.setCommentLikes((Integer.parseInt(firstLevelBean.getCommentLikes()) + (firstLevelBean.getIsLike().equals("0") ? 1 : -1)) + "");
                        firstLevelBean.setIsLike(firstLevelBean.getIsLike().equals("0") ? "1":"0");

                        // The bean is stored back at the index dataSort gave it, which is its own
                        // slot in datas.
                        datas.set(firstLevelBean.getPosition(), firstLevelBean);
                        dataSort(0);
                        bottomSheetAdapter.notifyDataSetChanged();

                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (method.equals(deleteDynamicCommentApi.getMethod())) {
            try {
                JSONObject jsonobject = new JSONObject(resulte);
                if ("0".equals(jsonobject.getString("statusCode"))) {
                    JSONObject StatusData = jsonobject.getJSONObject("statusData");
                    if ("0".equals(StatusData.getString("resultCode"))) {

                        int position = (int) deleteCommentMap.get("position");

                        // Deleting a comment also removes its replies from the total. For example,
                        // a total of 10 and a comment with 3 replies gives 10 - 1 - 3 = 6. The
                        // reply count must be read before the comment is removed from datas.
                        commentTotalNum -= 1;
                        if (datas.get(position).getReplayNum() > 0){
                            commentTotalNum = commentTotalNum - (datas.get(position).getReplayNum());
                        }
                        if (commentTotalNum > 0) {
                            tvTitleComment.setText("评论（" + commentTotalNum + "）");
                            tvCommentsNum.setText(commentTotalNum + "");
                        } else {
                            tvTitleComment.setText("评论");
                            tvCommentsNum.setText("0");
                        }
                        datas.remove(position);
                        dataSort(0);
                        bottomSheetAdapter.notifyDataSetChanged();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The saved slide offset is reset so that a drag from an earlier opening cannot dismiss the
     * sheet on its first settle.
     */
    public void show() {
        slideOffset = 0F;
        showSheetDialog(dynamicDetailsBean);
    }

    /**
     * Offline, this shows the error state with a retry that calls this method again. Online, it
     * requests the page in pageIndex for this post, reusing the shared map.
     */
    private void initCommentLoad() {
        if (!AppUtil.isNetworkAvailable(this)) {
            commentStateLayout.switchState(StateLayout.State.ERROR);
            commentStateLayout.setErrorStateRetryListener(new StateErrorInterface.OnRetryListener() {
                @Override
                public void onRetry() {
                    initCommentLoad();
                }
            });
        } else {
            // 获取一级评论
            comment_map.put("pageSize", pageSize);
            comment_map.put("pageIndex", pageIndex);
            comment_map.put("dynamicId", id);
            getDynamicCommentListApi.setMap(comment_map);
            httpManager.doHttpDeal(getDynamicCommentListApi);
        }
    }

    /**
     * The sheet is built only once. Later calls reset to page 1 as a fresh load, show the loading
     * state, reload and show the existing sheet.
     */
    private void showSheetDialog(DynamicVideoBean dynamicDetailsBean) {
        if (bottomSheetDialog != null) {
            pageIndex = 1;
            loadMore = false;
            commentStateLayout.switchState(StateLayout.State.ING);
            initCommentLoad();
            bottomSheetDialog.show();
            return;
        }
        final View dialogView = View.inflate(this, R.layout.dialog_dynamic_comment, null);
        ImageView ivClose = dialogView.findViewById(R.id.iv_close);
        rvDialogLists = dialogView.findViewById(R.id.recyclerView);
        commentStateLayout = dialogView.findViewById(R.id.comment_stateLayout);
        tvTitleComment = dialogView.findViewById(R.id.tv_title_comment);
        // The title shows the count from the detail until the comment list reply replaces it with
        // the total from the server.
        if (!TextUtil.isEmpty(dynamicDetailsBean.getCommentNum()) && dynamicDetailsBean.getCommentNum() > 0){
            tvTitleComment.setText("评论（"+dynamicDetailsBean.getCommentNum()+"）");
        }else {
            tvTitleComment.setText("评论");
        }

        RelativeLayout rlPro = dialogView.findViewById(R.id.rl_comment_product);
        RelativeLayout rlComment = dialogView.findViewById(R.id.rl_comment);
        CircleImageView civ_img = dialogView.findViewById(R.id.civ_img);
        TextView tv_product_name = dialogView.findViewById(R.id.tv_product_name);
        TextView tv_product_level = dialogView.findViewById(R.id.tv_product_level);
        TextView tv_money = dialogView.findViewById(R.id.tv_money);
        if (TextUtil.isEmpty(dynamicDetailsBean.getProductID()) || App.isSubmit()) {
            rlPro.setVisibility(View.GONE);
        } else {
            rlPro.setVisibility(View.VISIBLE);
            GlideUtils.loadImageView(this, dynamicDetailsBean.getUrlPrefix() + dynamicDetailsBean.getProductPicBg(), civ_img);
            tv_money.setText(dynamicDetailsBean.getLowPrice());
            tv_product_name.setText(dynamicDetailsBean.getProductName());
            tv_product_level.setText(dynamicDetailsBean.getPropertyLevel());
            rlPro.setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    FuWuJiNengInfoActivity.startFuWuJiNengInfoActivity(DynamicDetailsActivity.this, dynamicDetailsBean.getProductID());
                }
            });
        }

        ivClose.setOnClickListener(view1 -> bottomSheetDialog.dismiss());
        // The input bar at the bottom opens the input dialog as type 1, a new top-level comment.
        // There is no anchor row, so nothing scrolls.
        rlComment.setOnClickListener(view -> initInputTextMsgDialog(null, null, -1,1));
        bottomSheetAdapter = new CommentDialogMultiAdapter(finalData);
        //但确定每个item的内容不会改变RecyclerView的大小的时候，设置这个选项可以确保 RecyclerView 不会重复去计算它的大小。
        rvDialogLists.setHasFixedSize(true);
        rvDialogLists.setLayoutManager(new LinearLayoutManager(this));
        SystemUtil.closeDefaultAnimator(rvDialogLists);
        rvDialogLists.setAdapter(bottomSheetAdapter);
        mRecyclerViewUtil = new RecyclerViewUtil();
        initListener();
        bottomSheetDialog = new BottomSheetDialog(this, R.style.bottom_sheet_dialog);
        bottomSheetDialog.setContentView(dialogView);
        bottomSheetDialog.setCanceledOnTouchOutside(true);//点击外部可以关闭弹窗
        // The peek height is the full display height, so the sheet opens at its full height.
        BottomSheetBehavior mDialogBehavior = BottomSheetBehavior.from((View) dialogView.getParent());
        mDialogBehavior.setPeekHeight(getWindowHeight());
        // A swipe to hidden snaps back to collapsed. Only a drag that ends at an offset of -0.28
        // or lower dismisses the sheet, when it starts settling.
        mDialogBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    mDialogBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                } else if (newState == BottomSheetBehavior.STATE_SETTLING) {
                    if (slideOffset <= -0.28) {
                        bottomSheetDialog.dismiss();
                    }
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                DynamicDetailsActivity.this.slideOffset = slideOffset;
            }
        });
        // On the first build pageIndex is still 1 and loadMore is still false, so this loads page
        // 1 as a fresh load.
        commentStateLayout.switchState(StateLayout.State.ING);
        // 获取一级评论
        initCommentLoad();
        bottomSheetDialog.show();
    }

    private void initListener() {

        // Load-more ends when there is only one page or the last page is already loaded: pageCount
        // 3 with pageIndex 3 ends. Otherwise it marks an append and asks for the next page.
        bottomSheetAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (pageCount == -1 || (pageCount != -1 && pageCount == pageIndex)) {
                    bottomSheetAdapter.getLoadMoreModule().loadMoreEnd();
                } else {
                    loadMore = true;
                    pageIndex++;
                    initCommentLoad();
                }
            }
        });

        // When the keyboard hides, the input dialog is closed unless its isEmjio() returns true.
        mKeyBoardListener = new SoftKeyBoardListener(DynamicDetailsActivity.this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardHide(int h) {
                if (!inputTextMsgDialog.isEmjio()) {
                    dismissInputDialog();
                }
            }

            @Override
            public void keyBoardShow(int h) {

            }
        });
        // Tapping a top-level comment row (item type 1) opens the input dialog as type 2, a reply,
        // anchored to that row. Nothing happens before the detail has loaded.
        bottomSheetAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                MultiItemEntity multiItemEntity = bottomSheetAdapter.getData().get(position);
                if (TextUtil.isEmpty(videoUserId)) {
                    return;
                }
                if (multiItemEntity.getItemType() == 1) {
                    initInputTextMsgDialog(view, bottomSheetAdapter.getData().get(position), position, 2);
                }
            }
        });

        // A long press on a top-level comment offers delete to the post's author or the comment's
        // author. The request carries the position that dataSort gave the comment.
        bottomSheetAdapter.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                MultiItemEntity multiItemEntity = bottomSheetAdapter.getData().get(position);
                if (TextUtil.isEmpty(videoUserId)) {
                    return false;
                }
                if (multiItemEntity.getItemType() == 1) {
                    FirstLevelBean mBean = (FirstLevelBean) bottomSheetAdapter.getData().get(position);
                    if (videoUserId.equals(userId) || mBean.getMyUserId().equals(userId)) {
                        dialog = new SelectBottomDialog(DynamicDetailsActivity.this, R.style.dialog, "删除", "",
                                new SelectBottomDialog.OnListener() {
                                    @Override
                                    public void onClick(Dialog dialog, String string) {
                                        if ("1".equals(string)) {
                                            deleteCommentMap.put("commentId", mBean.getId());
                                            deleteCommentMap.put("dynamicId", mBean.getDynamicId());
                                            deleteCommentMap.put("position", mBean.getPosition());
                                            deleteDynamicCommentApi.setMap(deleteCommentMap);
                                            httpManager.doHttpDeal(deleteDynamicCommentApi);
                                        }
                                    }
                                });
                        if (dialog != null) {
                            dialog.show();
                            SystemUtil.showbottomdialog(dialog, DynamicDetailsActivity.this);
                        }
                    }
                }
                return false;
            }
        });

        // Each clickable view carries an int tag naming its row kind, and the switch uses it to
        // decide what the click means.
        bottomSheetAdapter.addChildClickViewIds(R.id.ll_reply, R.id.ll_love, R.id.ll_more);
        bottomSheetAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // 1: 一级评论, 2: 回复, 3: 展开更多
                switch ((int) view.getTag()) {
                    case 1:
                        if (view.getId() == R.id.ll_love) {
                            // Only one like request may be in flight. It is freed by the like
                            // reply or by its error.
                            if (likePending) {
                                break;
                            }
                            likePending = true;
                            FirstLevelBean firstLevelBean = (FirstLevelBean) bottomSheetAdapter.getData().get(position);
                            commentLikeMap.put("commentId", firstLevelBean.getId());
                            // The type flips the current state: "1" likes an unliked comment and
                            // "0" unlikes a liked one.
                            commentLikeMap.put("type", firstLevelBean.getIsLike().equals("0") ? "1" : "0");
                            commentLikeMap.put("position", firstLevelBean.getPosition());
                            commentLikeApi.setMap(commentLikeMap);
                            httpManager.doHttpDeal(commentLikeApi);

                        }

                        break;
                    case 2:
                        if (view.getId() == R.id.ll_reply) {
                            // The reply row's commentId is the parent's id, set in dataSort. The
                            // detail screen opens for that thread and the sheet closes.
                            ReplyListBean mBean = (ReplyListBean) bottomSheetAdapter.getData().get(position);
                            Intent intent = new Intent(DynamicDetailsActivity.this, CommentDetailActivity.class);
                            intent.putExtra("commentId", mBean.getCommentId());
                            intent.putExtra("type", "1");
                            startActivity(intent);
                            bottomSheetDialog.dismiss();
                        }
                        break;
                    case 3:
                        if (view.getId() == R.id.ll_more) {
                            // The expand row supplies the parent comment id and the page to fetch.
                            // Its object is kept so the reply handler knows where to put the
                            // replies.
                            commentMoreBean = (CommentMoreBean) bottomSheetAdapter.getData().get(position);
                            replyListMap.put("commentId", commentMoreBean.getCommentId());
                            replyListMap.put("pageSize", pageSize);
                            replyListMap.put("pageIndex", commentMoreBean.getPageIndex());
                            replyListApi.setMap(replyListMap);
                            httpManager.doHttpDeal(replyListApi);
                        }
                        break;
                }
            }
        });
        // A scroll listener is attached to the comment list. onDestroy releases it.
        if (mRecyclerViewUtil != null)
            mRecyclerViewUtil.initScrollListener(rvDialogLists);
    }

    private void initInputTextMsgDialog(View view, MultiItemEntity multiItemEntity, int pos,int type) {
        //软件弹出框
        dismissInputDialog();
        if (view != null) {
            // The list scrolls by the tapped row's top, and the dialog's dismiss callback scrolls
            // back by the same amount.
            offsetY = view.getTop();
            scrollLocation(offsetY);
        } else {
            offsetY = 0;
        }

        if (inputTextMsgDialog == null) {
            inputTextMsgDialog = new InputTextMsgDialog(this, R.style.dialog);
            inputTextMsgDialog.setmOnTextSendListener(new InputTextMsgDialog.OnTextSendListener() {
                @Override
                public void onTextSend(String msg) {
                    //点击发送按钮后，回调此方法，msg为输入框内的值
                    if (1 == type) {
                        sendCommentMap.put("dynamicId", id);
                        sendCommentMap.put("content", msg);
                        sendCommentApi.setMap(sendCommentMap);
                        httpManager.doHttpDeal(sendCommentApi);
                    } else if (2 == type) {
                        mPosition = pos;
                        FirstLevelBean firstLevelBean = (FirstLevelBean) multiItemEntity;
                        replyCommentMap.put("dynamicId", id);
                        replyCommentMap.put("content", msg);
                        replyCommentMap.put("commentId", firstLevelBean.getId());
                        replyCommentMap.put("otherId", firstLevelBean.getMyUserId());
                        replyCommentMap.put("position", firstLevelBean.getPosition());
                        replyCommentApi.setMap(replyCommentMap);
                        httpManager.doHttpDeal(replyCommentApi);
                    } else if (3 == type) {
                        mPosition = pos;
                        ReplyListBean secondLevelBean = (ReplyListBean) multiItemEntity;
                        replyCommentMap.put("dynamicId", id);
                        replyCommentMap.put("content", msg);
                        replyCommentMap.put("commentId", secondLevelBean.getCommentId());
                        replyCommentMap.put("otherId", secondLevelBean.getMyUserId());
                        replyCommentApi.setMap(replyCommentMap);
                        httpManager.doHttpDeal(replyCommentApi);
                    }
                }

                @Override
                public void dismiss() {
                    scrollLocation(-offsetY);
                }
            });
        }
        showInputTextMsgDialog();
    }

    /**
     * The dialog is dismissed if showing, cancelled, and the reference dropped, so the next open
     * always starts fresh.
     */
    private void dismissInputDialog() {
        if (inputTextMsgDialog != null) {
            if (inputTextMsgDialog.isShowing()) {
                inputTextMsgDialog.dismiss();
            }
            inputTextMsgDialog.cancel();
            inputTextMsgDialog = null;
        }
    }

    private void showInputTextMsgDialog() {
        inputTextMsgDialog.show();
    }

    /**
     * Returns the display height in pixels, used as the sheet's peek height.
     */
    private int getWindowHeight() {
        Resources res = getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        return dm.heightPixels;
    }

    /**
     * 按偏移量平滑滚动评论列表
     */
    public void scrollLocation(int location) {
        // Any exception from the scroll is printed and ignored.
        try {
            rvDialogLists.smoothScrollBy(0, location);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Rebuilds the adapter's rows from datas in order: each top-level comment, then its visible
     * replies, then an expand row when isMany is "1". Each comment's position is set to its index
     * in datas, and the like, reply and delete requests later send that index.
     */
    private void dataSort(int posi) {
        // A posi of zero or less clears the rows for a full rebuild, and comments before posi are
        // skipped. Every call in this class passes 0.
        if (posi <= 0) {
            finalData.clear();
        }
        FirstLevelBean mBean;
        int dsize = datas.size();

        // The sheet shows its empty state when no comments are loaded and its content state
        // otherwise.
        if (datas.isEmpty()) {
            commentStateLayout.switchState(StateLayout.State.EMPTY);
        } else {
            commentStateLayout.switchState(StateLayout.State.CONTENT);
        }

        for (int i = 0; i < dsize; i++) {
            if (i >= posi) {
                mBean = datas.get(i);
                mBean.setPosition(i);
                if (mBean != null) {
                    // Comments and replies by the post's author are flagged so the adapter can
                    // mark them.
                    if (mBean.getMyUserId().equals(videoUserId)) {
                        mBean.setAuthor(true);
                    } else {
                        mBean.setAuthor(false);
                    }
                    List<ReplyListBean> replyList = mBean.getReplyList();
                    if (replyList != null && !replyList.isEmpty()) {
                        int rsize = replyList.size();
                        // A comment flagged isMany "1" shows at most its first two replies plus an
                        // expand row until a full page of replies is loaded; otherwise every loaded
                        // reply is shown.
                        if (mBean.getIsMany().equals("1") && replyList.size() < pageSize) {
                            rsize = Math.min(replyList.size(), 2);
                        }
                        finalData.add(mBean);
                        for (int j = 0; j < rsize; j++) {
                            ReplyListBean mBean1 = replyList.get(j);
                            if (mBean1.getMyUserId().equals(videoUserId)) {
                                mBean1.setAuthor(true);
                            } else {
                                mBean1.setAuthor(false);
                            }
                            // Each reply is given its parent's id, which the reply row click and
                            // type-3 replies rely on.
                            mBean1.setCommentId(mBean.getId());
                            finalData.add(mBean1);
                        }
                        if (mBean.getIsMany().equals("1")) {
                            //添加展开更多
                            CommentMoreBean mCommentMoreBean = new CommentMoreBean();
                            // The expand row's page index is derived from the loaded reply count.
                            // With two previews shown, 2 / 20 + 1 = 1, so the first expand fetches
                            // page 1, and the reply handler then replaces the previews rather than
                            // duplicating them.
                            mCommentMoreBean.setPageIndex(replyList.size() / pageSize + 1);
                            // The expand row remembers its parent's index in datas and the
                            // parent's total reply count.
                            mCommentMoreBean.setPosition(i);
                            mCommentMoreBean.setCommentId(mBean.getId());
                            mCommentMoreBean.setTotalCount(mBean.getReplayNum());
                            finalData.add(mCommentMoreBean);
                        }
                    } else {
                        finalData.add(mBean);
                    }
                }

            }
        }
    }


    /**
     * Only pauses a playing video. onResume later calls resume on it once a source exists.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (mVideoView.isPlaying()) {
            mVideoView.pause();
        }
    }

    /**
     * Releases the keyboard listener and scroll helper, leaves EventBus to match the register in
     * initView, and stops playback.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mKeyBoardListener != null) {
            mKeyBoardListener.setOnSoftKeyBoardChangeListener(null);
            mKeyBoardListener = null;
        }
        if (mRecyclerViewUtil != null) {
            mRecyclerViewUtil.destroy();
            mRecyclerViewUtil = null;
        }
        EventBus.getDefault().unregister(this);
        mVideoView.stopPlayback();
    }

    /**
     * Any forward event adds one to the share counter on the main thread by parsing the current
     * text: "12" becomes "13". The counter is filled from the detail's forward number.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveEventBus(EventForwardMessage message) {
        int num = Integer.parseInt(tvShareNum.getText().toString()) + 1;
        tvShareNum.setText(num + "");
    }
}
