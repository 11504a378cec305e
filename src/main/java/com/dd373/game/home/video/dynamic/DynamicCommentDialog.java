/*
 * Shows the comments of one dynamic post in a bottom sheet and keeps that list, its counters and
 * the server in step. setData binds the post, builds the sheet and fires the first page request.
 * All replies come back to onNext or onError, which pick a branch by comparing the method string
 * with each API object's method. Each branch edits the nested list datas and then calls dataSort,
 * which flattens datas into finalData, the list the adapter renders. Each API object is paired
 * with a reusable map, and some reply handlers read a position back out of that map, so the map
 * must still hold the request's values when the answer arrives.
 */
package com.dd373.game.home.video.dynamic;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.util.ArrayMap;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import com.dd373.game.bean.CommentMoreBean;
import com.dd373.game.bean.DynamicVideoBean;
import com.dd373.game.bean.FirstLevelBean;
import com.dd373.game.bean.ReplyListBean;
import com.dd373.game.home.FuWuJiNengInfoActivity;
import com.dd373.game.home.video.CommentDetailActivity;
import com.dd373.game.home.video.CommentDialogMultiAdapter;
import com.dd373.game.home.video.InputTextMsgDialog;
import com.dd373.game.home.video.RecyclerViewUtil;
import com.dd373.game.home.video.SoftKeyBoardListener;
import com.dd373.game.statelayout.StateErrorInterface;
import com.dd373.game.statelayout.StateLayout;
import com.dd373.game.utils.SystemUtil;
import com.dd373.game.utils.TextUtil;
import com.dd373.game.weight.SelectBottomDialog;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.netease.nim.uikit.click.NoDoubleClickListener;
import com.netease.nim.uikit.httpapi.CommentLikeApi;
import com.netease.nim.uikit.httpapi.DeleteDynamicCommentApi;
import com.netease.nim.uikit.httpapi.GetCommentReplyListApi;
import com.netease.nim.uikit.httpapi.GetDynamicCommentListApi;
import com.netease.nim.uikit.httpapi.ReplyCommentApi;
import com.netease.nim.uikit.httpapi.SendCommentApi;
import com.netease.nim.uikit.utils.GlideUtils;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.exception.ApiException;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.http.HttpManager;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.utils.AppUtil;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.utils.SharedPreferencesHelper;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Bottom sheet dialog that also acts as the HTTP listener for every request it starts, so one
 * onNext and one onError serve list loading, paging, reply expansion, posting, replying, deleting
 * and liking.
 */
public class DynamicCommentDialog extends BottomSheetDialog implements HttpOnNextListener {


    private RecyclerView rvDialogLists;
    private RecyclerViewUtil mRecyclerViewUtil;
    /**
     * Last offset reported by onSlide; a downward drag gives a negative value, and the settling
     * callback compares it with -0.28 to decide whether to close.
     */
    private float mSlideOffset = 0;
    /**
     * Set when a "more replies" row is tapped and read again by the reply list handler, so it must
     * point at the row whose request is in flight.
     */
    private CommentMoreBean commentMoreBean;// 当前展开的更多回复
    //输入框弹出时列表滚动的距离
    private int offsetY = 0;

    // 回复列表
    GetCommentReplyListApi replyListApi = new GetCommentReplyListApi();
    /**
     * Request parameters for expanding replies; put overwrites the same keys on every tap, so only
     * the latest request's values survive.
     */
    Map<String, Object> replyListMap = new HashMap<>();


    /**
     * Like request and its parameter map; the like handler reads "position" from this map when the
     * answer arrives, which is why likePending blocks a second like until then.
     */
    CommentLikeApi commentLikeApi = new CommentLikeApi();
    Map<String, Object> commentLikeMap = new ArrayMap<>();
    GetDynamicCommentListApi getDynamicCommentListApi = new GetDynamicCommentListApi();
    Map<String, Object> comment_map = new HashMap<>();
    SendCommentApi sendCommentApi = new SendCommentApi();
    Map<String, Object> sendCommentMap = new HashMap<>();
    ReplyCommentApi replyCommentApi = new ReplyCommentApi();
    Map<String, Object> replyCommentMap = new HashMap<>();
    DeleteDynamicCommentApi deleteDynamicCommentApi = new DeleteDynamicCommentApi();
    Map<String, Object> deleteCommentMap = new ArrayMap<>();


    private Context mContext;
    private InputTextMsgDialog inputTextMsgDialog;
    private CommentDialogMultiAdapter bottomSheetAdapter;
    // 软键盘监听
    private SoftKeyBoardListener mKeyBoardListener;
    /**
     * Source of truth: one FirstLevelBean per top-level comment, in server order, each with its
     * own reply list; every change is made here and then flattened by dataSort.
     */
    private ArrayList<FirstLevelBean> datas = new ArrayList<>();
    /**
     * Flattened rows handed to the adapter in setData; dataSort clears and refills this same
     * instance, so the adapter must keep this reference rather than a copy.
     */
    private List<MultiItemEntity> finalData = new ArrayList<>();// 处理好的数据列表
    /**
     * Paging state: pageIndex is the page to request next, and pageCount is the total page count,
     * or -1 when everything fits on one page.
     */
    private int pageIndex = 1;
    private int pageSize = 20;
    private int pageCount = -1;
    /**
     * False for the first load, so the list handler replaces datas; set to true by load-more, so
     * later pages are appended instead.
     */
    private boolean loadMore = false;
    private HttpManager httpManager;
    private String id;
    private String videoUserId;
    private String isOnShelf;
    private String userId;
    private SelectBottomDialog dialog;
    private StateLayout commentStateLayout;
    private TextView tvTitleComment;
    /**
     * Running comment total, taken from the server's extendMap and then adjusted locally by post,
     * reply and delete.
     */
    private long commentTotalNum;
    private TextView tvCommentsNum;
    /**
     * List position of the row answered most recently; after a reply is posted the list scrolls
     * back to it.
     */
    private int mPosition;
    // True while a like request is in flight, so its shared map is not overwritten.
    private boolean likePending = false;

    /**
     * Each constructor only stores the context and calls init; setData must be called afterwards
     * to build the view and show the sheet.
     */
    public DynamicCommentDialog(@NonNull Context context) {
        super(context);
        mContext = context;
        init();
    }

    public DynamicCommentDialog(@NonNull Context context, int theme) {
        super(context, theme);
        mContext = context;
        init();
    }

    protected DynamicCommentDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        mContext = context;
        init();
    }

    /**
     * Registers this dialog as the listener, so every doHttpContextDeal call made through
     * httpManager reports back to onNext or onError.
     */
    private void init() {
        httpManager = new HttpManager(this, mContext);
        // Closing the progress dialog leaves a like request running, so its reply always clears
        // likePending.
        commentLikeApi.setCancel(false);

    }

    /**
     * Entry point that must run once per dialog: it stores the post's id, owner and shelf flag,
     * reads the signed-in user id from preferences (empty when absent), inflates and wires the
     * layout, shows the sheet and starts loading page 1. tv is an outside counter view that is
     * kept equal to the comment total.
     */
    public void setData(DynamicVideoBean dynamicDetailsBean, TextView tv) {
        tvCommentsNum = tv;
        id = dynamicDetailsBean.getDynamicId();
        isOnShelf = dynamicDetailsBean.getIsOnShelf();
        videoUserId = dynamicDetailsBean.getUserId();
        userId = SharedPreferencesHelper.getIntance(mContext).getSharedPreference("userId", "").toString();
        View dialogView = View.inflate(mContext, R.layout.dialog_dynamic_comment, null);
        ImageView ivClose = dialogView.findViewById(R.id.iv_close);
        rvDialogLists = dialogView.findViewById(R.id.recyclerView);
        commentStateLayout = dialogView.findViewById(R.id.comment_stateLayout);
        tvTitleComment = dialogView.findViewById(R.id.tv_title_comment);
        // The title shows a count only when it is positive; for example 12 gives the title with
        // "（12）" appended, while 0 or an empty value gives the bare title.
        if (!TextUtil.isEmpty(dynamicDetailsBean.getCommentNum()) && dynamicDetailsBean.getCommentNum().intValue() > 0) {
            tvTitleComment.setText("评论（" + dynamicDetailsBean.getCommentNum() + "）");
        } else {
            tvTitleComment.setText("评论");
        }

        RelativeLayout rlCommentProduct = dialogView.findViewById(R.id.rl_comment_product);
        RelativeLayout rlComment = dialogView.findViewById(R.id.rl_comment);
        CircleImageView civImg = dialogView.findViewById(R.id.civ_img);
        TextView tvProductName = dialogView.findViewById(R.id.tv_product_name);
        TextView tvProductLevel = dialogView.findViewById(R.id.tv_product_level);
        TextView tvMoney = dialogView.findViewById(R.id.tv_money);

        // The product card appears only when the post has a product ID and App.isSubmit() is
        // false; a tap opens that product's detail screen.
        if (TextUtil.isEmpty(dynamicDetailsBean.getProductID()) || App.isSubmit()) {
            rlCommentProduct.setVisibility(View.GONE);
        } else {
            rlCommentProduct.setVisibility(View.VISIBLE);
            GlideUtils.loadImageView(mContext, dynamicDetailsBean.getUrlPrefix() + dynamicDetailsBean.getProductPicBg(), civImg);
            tvMoney.setText(dynamicDetailsBean.getLowPrice());
            tvProductName.setText(dynamicDetailsBean.getProductName());
            tvProductLevel.setText(dynamicDetailsBean.getPropertyLevel());
            rlCommentProduct.setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    FuWuJiNengInfoActivity.startFuWuJiNengInfoActivity(mContext, dynamicDetailsBean.getProductID());

                }
            });
        }


        ivClose.setOnClickListener(view -> {
            dismiss();
        });
        // Tapping the bottom input bar opens the text dialog in mode 1, a new top-level comment,
        // with no anchor row and position -1.
        rlComment.setOnClickListener(view -> {
            initInputTextMsgDialog(null, null, -1, 1);
        });

        // The adapter is built on finalData itself, so each dataSort followed by
        // notifyDataSetChanged is enough to redraw the list.
        bottomSheetAdapter = new CommentDialogMultiAdapter(finalData);
        rvDialogLists.setHasFixedSize(true);
        rvDialogLists.setLayoutManager(new LinearLayoutManager(mContext));
        SystemUtil.closeDefaultAnimator(rvDialogLists);
        rvDialogLists.setAdapter(bottomSheetAdapter);
        mRecyclerViewUtil = new RecyclerViewUtil();
        initListener();
        setContentView(dialogView);
        setCanceledOnTouchOutside(true);

        //设置BottomSheetBehavior弹窗的peekheight
        BottomSheetBehavior mDialogBehavior = BottomSheetBehavior.from((View) dialogView.getParent());
        //peekheight可以决定初始状态时Layout的高度
        mDialogBehavior.setPeekHeight(getWindowHeight());
        // Peek height is the full screen height, so the sheet opens fully. Dragging it to hidden
        // snaps it back to collapsed, and a drag that settles after the offset has fallen to -0.28
        // or less closes the dialog instead.
        mDialogBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    mDialogBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                } else if ((newState == BottomSheetBehavior.STATE_SETTLING)) {
                    if (mSlideOffset <= -0.28) {
                        dismiss();
                    }
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                mSlideOffset = slideOffset;
            }
        });
        // The loading state is shown before the first request; the list reply later switches it to
        // content or empty.
        commentStateLayout.switchState(StateLayout.State.ING);
        initCommentLoad();

        show();

    }

    /**
     * 评论列表
     */
    private void initCommentLoad() {
        // With no network no request is sent; the error view's retry calls this method again, and
        // it does not switch back to the loading state first.
        if (!AppUtil.isNetworkAvailable(mContext)) {
            commentStateLayout.switchState(StateLayout.State.ERROR);
            commentStateLayout.setErrorStateRetryListener(new StateErrorInterface.OnRetryListener() {
                @Override
                public void onRetry() {
                    initCommentLoad();
                }
            });
        } else {
            // The same map is refilled on every call, so pageIndex must already be raised by
            // load-more before this runs.
            comment_map.put("pageSize", pageSize);
            comment_map.put("pageIndex", pageIndex);
            comment_map.put("dynamicId", id);
            getDynamicCommentListApi.setMap(comment_map);
            httpManager.doHttpContextDeal(getDynamicCommentListApi);
        }

    }


    /**
     * 初始化控件及点击事件
     */
    private void initListener() {
        // Load-more ends the list when everything fit on one page (pageCount -1) or the last page
        // is already loaded. For example, with pageCount 3 and pageIndex 1 it raises pageIndex to
        // 2 and fetches; at pageIndex 3 it ends.
        bottomSheetAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (pageCount == -1 || pageCount == pageIndex) {
                    bottomSheetAdapter.getLoadMoreModule().loadMoreEnd();
                } else {
                    loadMore = true;
                    pageIndex++;
                    initCommentLoad();
                }
            }
        });

        // 软键盘收起时关闭输入框
        mKeyBoardListener = new SoftKeyBoardListener((Activity) mContext, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {

            }

            @Override
            public void keyBoardHide(int height) {
                // Closes the input dialog when the soft keyboard hides, unless the dialog reports
                // isEmjio, so the text dialog stays open while that panel is in use.
                if (inputTextMsgDialog != null && !inputTextMsgDialog.isEmjio()) {
                    dismissInputDialog();
                }
            }
        });


        // Only rows of item type 1 open the reply box, in mode 2; nothing happens when the post
        // has no owner id.
        bottomSheetAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                MultiItemEntity entity = (MultiItemEntity) bottomSheetAdapter.getData().get(position);
                if (TextUtil.isEmpty(videoUserId)) {//视频不存在
                    return;
                }
                if (entity.getItemType() == 1) {
                    initInputTextMsgDialog(view, (MultiItemEntity) bottomSheetAdapter.getData().get(position), position, 2);
                }
            }
        });

        // Long press offers deletion only on type 1 rows, and only when the signed-in user owns
        // the post or wrote that comment; the confirmation dialog passes "1" when delete is
        // chosen.
        bottomSheetAdapter.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                MultiItemEntity entity = (MultiItemEntity) bottomSheetAdapter.getData().get(position);
                if (TextUtil.isEmpty(videoUserId)) {//视频不存在
                    return false;
                }
                if (entity.getItemType() == 1) {
                    FirstLevelBean levelBean = (FirstLevelBean) entity;
                    // 视频作者可以删除所有评论，评论者可以删除自己的评论
                    if (videoUserId.equals(userId) || levelBean.getMyUserId().equals(userId)) {
                        dialog = new SelectBottomDialog(mContext, R.style.dialog, "删除", "", new SelectBottomDialog.OnListener() {
                            @Override
                            public void onClick(Dialog dialog, String str) {

                                if (("1").equals(str)) {
                                    deleteCommentMap.put("commentId", levelBean.getId());
                                    deleteCommentMap.put("dynamicId", levelBean.getDynamicId());
                                    // The position saved here is read back in the delete handler
                                    // to remove the matching entry from datas.
                                    deleteCommentMap.put("position", levelBean.getPosition());
                                    deleteDynamicCommentApi.setMap(deleteCommentMap);
                                    httpManager.doHttpContextDeal(deleteDynamicCommentApi);
                                }
                            }
                        });
                        if (dialog != null) {
                            dialog.show();
                            SystemUtil.showbottomdialog(dialog, (Activity) mContext);

                        }


                    }
                }
                // The long press always returns false, whether or not a dialog was shown.
                return false;
            }
        });
        // 子控件点击事件
        bottomSheetAdapter.addChildClickViewIds(R.id.ll_reply, R.id.ll_love, R.id.ll_more);
        // Child clicks branch on the clicked view's tag, read as an int, and then on the view id,
        // so each row type reacts only to its own child view.
        bottomSheetAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                int viewType = (int) view.getTag();
                switch (viewType) {
                    case 1://一级评论
                        if (view.getId() == R.id.ll_love) {
                            // A second tap while a like is in flight is ignored, because it would
                            // overwrite commentLikeMap before the first answer reads its position.
                            if (likePending) {
                                break;
                            }
                            likePending = true;
                            FirstLevelBean firstLevelBean = (FirstLevelBean) bottomSheetAdapter.getData().get(position);
                            //初始化Map集合内容
                            commentLikeMap.put("commentId", firstLevelBean.getId());
                            // The requested type is the opposite of the current state: isLike "0"
                            // sends "1" (like), and anything else sends "0" (unlike).
                            commentLikeMap.put("type", (firstLevelBean.getIsLike().equals("0")) ? "1" : "0");
                            commentLikeMap.put("position", firstLevelBean.getPosition());
                            commentLikeApi.setMap(commentLikeMap);
                            httpManager.doHttpContextDeal(commentLikeApi);

                        }
                        break;
                    case 2://二级回复
                        // Tapping a reply row's reply view opens the comment detail screen for
                        // that reply's parent comment with type "1", then closes this sheet.
                        if (view.getId() == R.id.ll_reply) {
                            ReplyListBean replyListBean = (ReplyListBean) bottomSheetAdapter.getData().get(position);
                            Intent intent = new Intent(mContext, CommentDetailActivity.class);
                            intent.putExtra("commentId", replyListBean.getCommentId());
                            intent.putExtra("type", "1");
                            mContext.startActivity(intent);
                            dismiss();
                        }
                        break;
                    case 3://更多回复
                        if (view.getId() == R.id.ll_more) {
                            // The page index comes from the "more" row, which dataSort derives
                            // from how many replies are already loaded.
                            commentMoreBean = (CommentMoreBean) bottomSheetAdapter.getData().get(position);
                            replyListMap.put("commentId", commentMoreBean.getCommentId());
                            replyListMap.put("pageSize", pageSize);
                            replyListMap.put("pageIndex", commentMoreBean.getPageIndex());
                            replyListApi.setMap(replyListMap);
                            httpManager.doHttpContextDeal(replyListApi);
                        }
                        break;
                    default:
                        break;
                }
            }
        });

        // Hooks the scroll helper to the list; dismiss later destroys the helper and sets it to
        // null.
        if (null != mRecyclerViewUtil) {
            mRecyclerViewUtil.initScrollListener(rvDialogLists);
        }
    }

    /**
     * @param view       item 视图
     * @param item       二级评论回复时为FirstLevelBean，三级评论回复时为ReplyListBean
     * @param position   item 在列表中的位置
     * @param type       1.评论视频 2.二级评论回复 3.三级评论回复
     */
    private void initInputTextMsgDialog(View view, final MultiItemEntity item, final int position, final int type) {
        // Any earlier input dialog is torn down first, so the null check below always builds a new
        // one whose send listener captures this call's item, position and type.
        dismissInputDialog();
        // With an anchor row, the list scrolls by that row's top so the row moves up above the
        // input box; dismissing the box scrolls back by the same amount.
        if (null != view) {
            offsetY = view.getTop();
            scrollLocation(offsetY);
        } else {
            offsetY = 0;
        }

        if (null == inputTextMsgDialog) {
            inputTextMsgDialog = new InputTextMsgDialog((Activity) mContext, R.style.bottom_sheet_dialog);
            inputTextMsgDialog.setmOnTextSendListener(new InputTextMsgDialog.OnTextSendListener() {
                @Override
                public void onTextSend(String msg) {
                    //提交文本
                    if (1 == type) {
                        //评论视频 调接口
                        sendCommentMap.put("dynamicId", id);
                        sendCommentMap.put("content", msg);
                        sendCommentApi.setMap(sendCommentMap);
                        httpManager.doHttpContextDeal(sendCommentApi);
                    } else if (2 == type) {
                        // The row position is kept so the list can scroll back to it once the
                        // reply handler has rebuilt the rows.
                        mPosition = position;
                        //回复一级评论 调接口
                        FirstLevelBean rebackBean = (FirstLevelBean) item;
                        replyCommentMap.put("dynamicId", id);
                        replyCommentMap.put("content", msg);
                        replyCommentMap.put("commentId", rebackBean.getId());
                        replyCommentMap.put("otherId", rebackBean.getMyUserId());
                        // The reply handler reads this position back from replyCommentMap to find
                        // which comment in datas gets the new reply.
                        replyCommentMap.put("position", rebackBean.getPosition());
                        replyCommentApi.setMap(replyCommentMap);
                        httpManager.doHttpContextDeal(replyCommentApi);

                    } else if (3 == type) {
                        mPosition = position;
                        //回复二级回复 调接口
                        ReplyListBean rebackBean = (ReplyListBean) item;
                        replyCommentMap.put("dynamicId", id);
                        replyCommentMap.put("content", msg);
                        // Mode 3 sends the parent comment's id and the reply author as otherId,
                        // but puts no position, so the reply handler uses whatever position the
                        // map already holds.
                        replyCommentMap.put("commentId", rebackBean.getCommentId());
                        replyCommentMap.put("otherId", rebackBean.getMyUserId());
                        replyCommentApi.setMap(replyCommentMap);
                        httpManager.doHttpContextDeal(replyCommentApi);
                    }
                }

                @Override
                public void dismiss() {
                    // Undoes the scroll made when the box opened; offsetY is 0 when it was opened
                    // without an anchor row.
                    scrollLocation(-offsetY);
                }
            });
        }
        showInputTextMsgDialog();

    }

    /**
     * Dismisses the dialog if it is showing, cancels it and drops the reference, so the next open
     * builds a new one.
     */
    private void dismissInputDialog() {
        if (null != inputTextMsgDialog) {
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
     * Screen height in pixels from the display metrics, used as the sheet's peek height.
     */
    private int getWindowHeight() {
        Resources res = mContext.getResources();
        DisplayMetrics dm = res.getDisplayMetrics();

        return dm.heightPixels;
    }

    /**
     * Smooth scroll by y pixels; exceptions are printed rather than thrown, so a scroll failure
     * cannot stop the send or dismiss callbacks.
     */
    public void scrollLocation(int y) {
        try {
            rvDialogLists.smoothScrollBy(0, y);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onNext(String str, String method) {
        // Every branch reads the same envelope: statusCode "0", then statusData.resultCode "0",
        // then resultData. Any other code is dropped without a UI change, and a JSONException is
        // only printed.
        if (method.equals(getDynamicCommentListApi.getMethod())) {//评论列表
            try {
                JSONObject jsonObject = new JSONObject(str);
                if ("0".equals(jsonObject.getString("statusCode"))) {//状态码判断
                    JSONObject statusData = jsonObject.getJSONObject("statusData");//获取状态集合
                    if ("0".equals(statusData.getString("resultCode"))) {//结果状态码
                        JSONObject resultData = statusData.getJSONObject("resultData");//获取结果集合
                        //获取当前页数据
                        JSONArray pageResult = resultData.getJSONArray("pageResult");
                        //获取总评论数
                        JSONObject extendMap = resultData.getJSONObject("extendMap");
                        // The server total updates both the outside counter and the sheet title on
                        // every page load.
                        commentTotalNum = extendMap.getLong("commentTotalNum");
                        tvCommentsNum.setText(String.valueOf(commentTotalNum));
                        if (tvTitleComment!=null){
                            tvTitleComment.setText("评论（"+commentTotalNum+"）");
                        }
                        //获取总数
                        int totalRecords = resultData.getInt("totalRecords");
                        // Page count example with pageSize 20: 15 records give -1, 40 give 40/20 =
                        // 2, and 45 give 45/20 + 1 = 3.
                        if (totalRecords < pageSize) {//总数小于每页展示数，总页数为-1
                            pageCount = -1;
                        } else {//大于等于
                            int i = totalRecords % pageSize;
                            if (i == 0) {//如果等于0，就能整除
                                if (totalRecords >= i) {
                                    pageCount = totalRecords / pageSize;
                                }
                            } else {//不能整除，直接最终结果+1
                                pageCount = (totalRecords / pageSize) + 1;
                            }
                        }
                        // Each list item in pageResult is parsed into a FirstLevelBean with
                        // fastjson.
                        List<FirstLevelBean> commentsBeans = JSON.parseArray(pageResult.toString(), FirstLevelBean.class);
                        // A first load or a retry replaces the old comments; a load-more page is
                        // appended after them.
                        if (!loadMore) {
                            if (!datas.isEmpty()) {
                                datas.clear();
                            }
                        }
                        datas.addAll(commentsBeans);
                        dataSort(0);
                        bottomSheetAdapter.notifyDataSetChanged();
                        bottomSheetAdapter.getLoadMoreModule().loadMoreComplete();

                        // Load-more is re-enabled after each first-page load, so a list ended
                        // earlier can page again.
                        if (!loadMore) {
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

        } else if (method.equals(replyListApi.getMethod())) {//回复列表

            try {
                JSONObject jsonObject = new JSONObject(str);
                if ("0".equals(jsonObject.getString("statusCode"))) {//状态码判断
                    JSONObject statusData = jsonObject.getJSONObject("statusData");//获取状态集合
                    if ("0".equals(statusData.getString("resultCode"))) {//结果状态码
                        JSONObject resultData = statusData.getJSONObject("resultData");//获取结果集合
                        //获取当前页数据
                        JSONArray pageResult = resultData.getJSONArray("pageResult");
                        //获取总数
                        int totalRecords = resultData.getInt("totalRecords");
                        List<ReplyListBean> replyLists = JSON.parseArray(pageResult.toString(), ReplyListBean.class);
                        // Page 1 of an expansion replaces the preview replies already held for
                        // that comment; later pages are appended.
                        if (commentMoreBean.getPageIndex() == 1) {//第一次加载
                            datas.get(commentMoreBean.getPosition()).getReplyList().clear();
                        }
                        datas.get(commentMoreBean.getPosition()).getReplyList().addAll(replyLists);

                        // Once every reply is loaded, isMany becomes "0", so dataSort shows the
                        // full list and no more "more" row. For example, a total of 23 with 23
                        // held ends the expansion.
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
        } else if (method.equals(sendCommentApi.getMethod())) {// 发表评论
            try {
                JSONObject jsonObject = new JSONObject(str);
                if ("0".equals(jsonObject.getString("statusCode"))) {//状态码判断
                    JSONObject statusData = jsonObject.getJSONObject("statusData");//获取状态集合
                    if ("0".equals(statusData.getString("resultCode"))) {//结果状态码
                        JSONObject resultData = statusData.getJSONObject("resultData");//获取结果集合
                        // A new comment goes to the top of datas with isLike "0", and the list
                        // scrolls to the first row.
                        FirstLevelBean firstLevelBean = JSON.parseObject(resultData.toString(), FirstLevelBean.class);
                        firstLevelBean.setIsLike("0");
                        datas.add(0, firstLevelBean);
                        dataSort(0);
                        bottomSheetAdapter.notifyDataSetChanged();
                        rvDialogLists.scrollToPosition(0);
                        // The total rises by one, and the title and outside counter are refreshed.
                        commentTotalNum += 1;
                        if (commentTotalNum > 0) {
                            tvTitleComment.setText("评论（"+commentTotalNum+"）");
                            tvCommentsNum.setText(String.valueOf(commentTotalNum));
                        } else {
                            tvTitleComment.setText("评论");
                            tvCommentsNum.setText("0");
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (method.equals(replyCommentApi.getMethod())) {//发表回复
            try {
                JSONObject jsonObject = new JSONObject(str);
                if ("0".equals(jsonObject.getString("statusCode"))) {//状态码判断
                    JSONObject statusData = jsonObject.getJSONObject("statusData");//获取状态集合
                    if ("0".equals(statusData.getString("resultCode"))) {//结果状态码
                        JSONObject resultData = statusData.getJSONObject("resultData");//获取结果集合
                        ReplyListBean replyListBean = JSON.parseObject(resultData.toString(), ReplyListBean.class);
                        //添加到position 这级评论下回复集合, 并且告诉回复UI框架多少条回复
                        int position = (int) replyCommentMap.get("position");
                        // A comment with a null reply list is left unchanged, but the total below
                        // still rises.
                        if (datas.get(position).getReplyList() != null) {
                            // With exactly two replies held before the insert, isMany becomes "1",
                            // so dataSort shows two replies and a "more" row for the third.
                            if (datas.get(position).getReplyList().size() == 2) {//已有两条回复时显示更多回复
                                datas.get(position).setIsMany("1");
                            }
                            // The new reply is inserted first and the comment's reply count goes
                            // up by one.
                            datas.get(position).getReplyList().add(0, replyListBean);
                            long l = datas.get(position).getReplayNum() + 1;
                            datas.get(position).setReplayNum(l);
                        }
                        dataSort(0);
                        bottomSheetAdapter.notifyDataSetChanged();
                        // Scrolls back to the row recorded when the reply box was used.
                        rvDialogLists.scrollToPosition(mPosition);
                        commentTotalNum += 1;
                        if (commentTotalNum > 0) {
                            tvTitleComment.setText("评论（"+commentTotalNum+"）");
                            tvCommentsNum.setText(String.valueOf(commentTotalNum));
                        } else {
                            tvTitleComment.setText("评论");
                            tvCommentsNum.setText("0");
                        }

                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (method.equals(deleteDynamicCommentApi.getMethod())) {// 删除评论
            try {
                JSONObject jsonObject = new JSONObject(str);
                if ("0".equals(jsonObject.getString("statusCode"))) {//状态码判断
                    JSONObject statusData = jsonObject.getJSONObject("statusData");//获取状态集合
                    if ("0".equals(statusData.getString("resultCode"))) {//结果状态码
                        // The position saved in deleteCommentMap is an index into datas, which
                        // dataSort keeps equal to the bean's position.
                        int position = (int) deleteCommentMap.get("position");
                        FirstLevelBean removedBean = datas.remove(position);
                        // The removed comment and its replies leave the total: 10 minus (1 + 3)
                        // gives 6.
                        commentTotalNum -= 1 + removedBean.getReplayNum();
                        if (commentTotalNum > 0) {
                            tvTitleComment.setText("评论（"+commentTotalNum+"）");
                            tvCommentsNum.setText(String.valueOf(commentTotalNum));
                        } else {
                            // A total at or below zero is reset to 0, and the title drops its
                            // count.
                            commentTotalNum = 0;
                            tvTitleComment.setText("评论");
                            tvCommentsNum.setText("0");
                        }
                        dataSort(0);
                        bottomSheetAdapter.notifyDataSetChanged();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (method.equals(commentLikeApi.getMethod())) {// 评论点赞
            // The pending flag is cleared on any like reply, even a failed status code, so the
            // next tap is allowed.
            likePending = false;
            try {
                JSONObject jsonObject = new JSONObject(str);
                if ("0".equals(jsonObject.getString("statusCode"))) {//状态码判断
                    JSONObject statusData = jsonObject.getJSONObject("statusData");//获取状态集合
                    if ("0".equals(statusData.getString("resultCode"))) {//结果状态码
                        // Example: likes "5" with isLike "0" become "6" and "1"; an unlike turns
                        // "6" and "1" into "5" and "0".
                        int position = (int) commentLikeMap.get("position");
                        FirstLevelBean firstLevelBean = datas.get(position);
                        // 数量 先取回来 判断设置后 再存回
                        firstLevelBean.setCommentLikes(Integer.parseInt(firstLevelBean.getCommentLikes()) + (firstLevelBean.getIsLike().equals("0") ? 1 : -1) + "");
                        //设置isLike状态
                        firstLevelBean.setIsLike(firstLevelBean.getIsLike().equals("0") ? "1" : "0");
                        //更新数据源
                        datas.set(firstLevelBean.getPosition(), firstLevelBean);
                        // After the bean is updated in place, the rows are rebuilt and the whole
                        // list is redrawn.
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
     * 数据重组  按照加载的顺序进行，  如果无回复则添加该评论添加到最终处理后的集合，向后添加回复  更多回复
     *
     * @param startIndex 开始处理位置
     */
    private void dataSort(int startIndex) {

        // Rows are rebuilt from index 0, clearing finalData; every call in this class passes 0.
        if (startIndex <= 0) {
            finalData.clear();
        }
        int size = datas.size();
        // The empty or content state follows datas; this also runs after a delete empties the
        // list.
        if (datas.isEmpty()) {
            commentStateLayout.switchState(StateLayout.State.EMPTY);
        } else {
            commentStateLayout.switchState(StateLayout.State.CONTENT);
        }
        for (int i = 0; i < size; i++) {
            if (i >= startIndex) {

                FirstLevelBean firstLevelBean = datas.get(i);
                // Stores each comment's current index in datas; click, like, reply and delete
                // requests copy this position and later use it as an index into datas.
                firstLevelBean.setPosition(i);
                if (null != firstLevelBean) {
                    // Comments and replies written by the post owner are flagged as author.
                    if (firstLevelBean.getMyUserId().equals(videoUserId)) {
                        firstLevelBean.setAuthor(true);
                    } else {
                        firstLevelBean.setAuthor(false);
                    }
                    List<ReplyListBean> replyList = firstLevelBean.getReplyList();
                    // Comments with no replies add a single row; otherwise the comment row is
                    // followed by its replies and, when isMany is "1", by a "more" row.
                    if (replyList == null || replyList.isEmpty()) {
                        finalData.add(firstLevelBean);
                    } else {

                        int commentChildSize = replyList.size();
                        // With isMany "1" and fewer than pageSize replies held, only the first two
                        // are shown; once a full page is held, all are shown.
                        if (firstLevelBean.getIsMany().equals("1") && replyList.size() < pageSize) {//只显示前两条回复
                            commentChildSize = Math.min(replyList.size(), 2);
                        }
                        finalData.add(firstLevelBean);//先添加一级评论。
                        for (int j = 0; j < commentChildSize; j++) {
                            ReplyListBean bean = replyList.get(j);

                            if (bean.getMyUserId().equals(videoUserId)) {
                                bean.setAuthor(true);
                            } else {
                                bean.setAuthor(false);
                            }
                            bean.setCommentId(firstLevelBean.getId());
                            finalData.add(bean);
                        }
                        // The "more" row records the comment's index, id and reply total so its
                        // tap can request the next page.
                        if (firstLevelBean.getIsMany().equals("1")) {//添加更多回复
                            CommentMoreBean bean = new CommentMoreBean();
                            // The next page follows the replies already loaded, so with pageSize
                            // 20 two preview replies give page 1 and 20 loaded replies give page 2.
                            bean.setPageIndex(replyList.size() / pageSize + 1);
                            bean.setPosition(i);
                            bean.setCommentId(firstLevelBean.getId());
                            bean.setTotalCount(firstLevelBean.getReplayNum());
                            finalData.add(bean);
                        }
                    }
                }
            }

        }
    }

    @Override
    public void onError(ApiException e, String error) {
        // A failed like only clears the pending flag. A failed first list load shows the error
        // view with a retry that returns to loading and requests again.
        if (error.equals(commentLikeApi.getMethod())) {
            likePending = false;
        } else if (error.equals(getDynamicCommentListApi.getMethod())) {
            // A failed load-more undoes the pageIndex increase so the same page is requested next
            // time, and shows the adapter's load-more failure.
            if (loadMore) {
                pageIndex--;
                bottomSheetAdapter.getLoadMoreModule().loadMoreFail();
            } else {
                commentStateLayout.switchState(StateLayout.State.ERROR);
                commentStateLayout.setErrorStateRetryListener(new StateErrorInterface.OnRetryListener() {
                    @Override
                    public void onRetry() {
                        commentStateLayout.switchState(StateLayout.State.ING);
                        initCommentLoad();
                    }
                });
            }
        }
    }

    @Override
    public void dismiss() {
        // After closing, the keyboard listener's callback and the scroll helper are released and
        // set to null.
        super.dismiss();
        // Each release is guarded by a null check, so calling dismiss again does nothing extra.
        if (null != mKeyBoardListener) {
            mKeyBoardListener.setOnSoftKeyBoardChangeListener(null);
            mKeyBoardListener = null;
        }
        if (null != mRecyclerViewUtil) {
            mRecyclerViewUtil.destroy();
            mRecyclerViewUtil = null;
        }

    }
}
