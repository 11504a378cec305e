/*
 * Shows one comment with its replies, lets the user like, reply to or delete them, and links on to
 * the parent dynamic. initView reads commentId and type from the intent, builds the list with the
 * main comment as a header row, wires the listeners in initEvent and then calls load. Every
 * request goes through one HttpManager, and its responses arrive in onNext or onError, which tell
 * them apart by comparing the method name with each API object's getMethod. The like and delete
 * parameter maps are read again when their responses arrive, so they must still hold that
 * request's values at that moment.
 */
package com.dd373.game.home.video;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnItemLongClickListener;
import com.dd373.game.R;
import com.dd373.game.base.BaseActivity;
import com.dd373.game.bean.CommentDetailBean;
import com.dd373.game.bean.ReplyListBean;
import com.dd373.game.click.NoDoubleClickListener;
import com.dd373.game.statelayout.StateErrorInterface;
import com.dd373.game.statelayout.StateLayout;
import com.dd373.game.utils.SystemUtil;
import com.dd373.game.utils.TextUtil;
import com.dd373.game.weight.SelectBottomDialog;
import com.netease.nim.uikit.business.session.emoji.MoonUtil;
import com.netease.nim.uikit.httpapi.CommentLikeApi;
import com.netease.nim.uikit.httpapi.DeleteDynamicCommentApi;
import com.netease.nim.uikit.httpapi.GetCommentInfoApi;
import com.netease.nim.uikit.httpapi.ReplyCommentApi;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommentDetailActivity extends BaseActivity implements HttpOnNextListener {

    StateLayout stateLayout;
    RecyclerView recyclerView;
    private CommentDetailRvAdapter commentDetailRvAdapter;

    /*头部*/
    private CircleImageView ivHead;
    private TextView tvUserName;
    private TextView tvTime;
    private TextView tvContent;
    private TextView tvLikeNum;
    private ImageView ivLove;
    private LinearLayout llLove;
    private RelativeLayout rlGroup;
    private String commentId;
    HttpManager httpManager;
    /**
     * Detail request. Its map is refilled with commentId and type on every load, including retries
     * from the error state.
     */
    GetCommentInfoApi api = new GetCommentInfoApi();
    Map<String,Object> map = new HashMap<>();
    /**
     * Backing list handed to the adapter. It is cleared, added to and removed from in place, each
     * change followed by notifyDataSetChanged, so it must stay this same list object.
     */
    private List<ReplyListBean> replyListBeans = new ArrayList<>();
    CommentLikeApi commentLikeApi = new CommentLikeApi();
    /**
     * Shared by the main-comment like and the reply likes. onNext reads isTop and position back
     * from it when the response arrives, which stays consistent only because likeInFlight allows
     * one like request at a time.
     */
    Map<String,Object> commentLikeMap = new ArrayMap<>();
    /**
     * Set when a like is sent and cleared by its response or error. While it is set, both the
     * header like button and the reply like buttons ignore taps.
     */
    private boolean likeInFlight = false;
    private String userId;
    private SelectBottomDialog dialog;
    ReplyCommentApi replyCommentApi = new ReplyCommentApi();
    Map<String,Object> replyCommentMap = new HashMap<>();
    DeleteDynamicCommentApi deleteDynamicCommentApi = new DeleteDynamicCommentApi();
    /**
     * Delete parameters. On success onNext reads isTop to choose between closing the screen and
     * removing one reply, and reads position for replies.
     */
    Map<String,Object> deleteCommentMap = new ArrayMap<>();
    /**
     * The intent extra of the same name overwrites this in initView before it is sent with the
     * detail request.
     */
    private String type = "1";
    private RelativeLayout rl_comment;
    private SoftKeyBoardListener mKeyBoardListener;
    private InputTextMsgDialog inputTextMsgDialog;
    /**
     * Distance scrolled when the input dialog opens for a given view. On dismiss the list scrolls
     * back by the negative of it, so it is 0 when no view is given.
     */
    private int offsetY;
    private RecyclerViewUtil mRecyclerViewUtil;
    private CommentDetailBean commentDetailBean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_comment_detail;
    }
    @Override
    public void initView() {
        setToolBarTitle("评论详情");
        setToolSubBarTitle("查看动态");
        commentId = getIntent().getStringExtra("commentId");
        type = getIntent().getStringExtra("type");
        httpManager = new HttpManager(this, this);
        // Closing the progress dialog leaves a like request running, so its reply always clears
        // likeInFlight.
        commentLikeApi.setCancel(false);
        // Current user's id, or an empty string when none is stored. Long-press handlers compare
        // it with comment authors and the dynamic author to decide whether deletion is offered.
        userId = SharedPreferencesHelper.getIntance(this).getSharedPreference("userId", "").toString();

        stateLayout = findViewById(R.id.state_layout);
        recyclerView = findViewById(R.id.recyclerView);
        rl_comment = findViewById(R.id.rl_comment);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        commentDetailRvAdapter = new CommentDetailRvAdapter(R.layout.item_comment_frist, replyListBeans);
        recyclerView.setAdapter(commentDetailRvAdapter);
        // Inflated against the RecyclerView without attaching, so it gets list layout params while
        // the adapter adds it as the header row.
        View headerView = LayoutInflater.from(this).inflate(R.layout.head_comment_layout, recyclerView,false);

        ivHead = headerView.findViewById(R.id.iv_header);
        tvUserName = headerView.findViewById(R.id.tv_user_name);
        tvTime = headerView.findViewById(R.id.tv_time);
        tvContent = headerView.findViewById(R.id.tv_content);
        tvLikeNum = headerView.findViewById(R.id.tv_like_num);
        ivLove = headerView.findViewById(R.id.iv_love);
        llLove = headerView.findViewById(R.id.ll_love);
        rlGroup = headerView.findViewById(R.id.rl_group);
        commentDetailRvAdapter.addHeaderView(headerView);
        // The header views above must be bound before initEvent, because it puts listeners on
        // llLove and rlGroup. load then starts the detail request that fills them.
        initEvent();
        load();
    }

    private void initEvent() {
        mRecyclerViewUtil = new RecyclerViewUtil();

        getSubTitle().setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // commentDetailBean is assigned only by a successful detail response, so the
                // subtitle does nothing until the detail has loaded.
                if (!TextUtil.isEmpty(commentDetailBean)){
                    Intent dynamicIntent = new Intent(CommentDetailActivity.this, DynamicDetailsActivity.class);
                    dynamicIntent.putExtra("id", commentDetailBean.getDynamicId());
                    startActivity(dynamicIntent);
                    // This screen closes once the dynamic's own detail screen has been opened.
                    finish();
                }
            }
        });
        //点赞主评论
        llLove.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (!TextUtil.isEmpty(commentDetailBean) && !likeInFlight){
                    commentLikeMap.put("commentId",commentDetailBean.getId());
                    // The requested type is the opposite of the current state. For example, isLike
                    // "0" sends "1" (like), and isLike "1" sends "0" (unlike).
                    commentLikeMap.put("type",commentDetailBean.getIsLike().equals("0") ? "1" : "0");//1点赞,0,取消点赞
                    commentLikeMap.put("isTop",true);//是否是评论主题
                    commentLikeApi.setMap(commentLikeMap);
                    likeInFlight = true;
                    httpManager.doHttpDeal(commentLikeApi);

                }
            }
        });

        //点赞回复
        commentDetailRvAdapter.addChildClickViewIds(R.id.ll_love);
        commentDetailRvAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Reply likes share likeInFlight with the header like, so no second like of either
                // kind is sent until the first one resolves.
                if (view.getId() == R.id.ll_love && !likeInFlight){
                    ReplyListBean dynamicCommentListBean = replyListBeans.get(position);
                    commentLikeMap.put("commentId",dynamicCommentListBean.getId());
                    commentLikeMap.put("type",dynamicCommentListBean.getIsLike().equals("0") ? "1" : "0");
                    commentLikeMap.put("isTop",false);
                    // Stored so onNext can find the same reply when it updates the count.
                    commentLikeMap.put("position",position);
                    commentLikeApi.setMap(commentLikeMap);
                    likeInFlight = true;
                    httpManager.doHttpDeal(commentLikeApi);
                }
            }
        });

        //主评论长按事件
        rlGroup.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {

                // Deletion is offered only to the comment's author or the author of the dynamic it
                // belongs to. For anyone else, a long press shows nothing.
                if (commentDetailBean.getMyUserId().equals(userId) || commentDetailBean.getDynamicAuthorUid().equals(userId)){
                    dialog = new SelectBottomDialog(CommentDetailActivity.this, R.style.dialog, "删除",
                            "", new SelectBottomDialog.OnListener() {
                        @Override
                        public void onClick(Dialog dialog, String tag) {
                            if ("1".equals(tag)){//删除
                                deleteCommentMap.put("commentId",commentDetailBean.getId());
                                deleteCommentMap.put("dynamicId",commentDetailBean.getDynamicId());//动态Id
                                deleteCommentMap.put("isTop",true);//是否是评论主题
                                deleteDynamicCommentApi.setMap(deleteCommentMap);
                                httpManager.doHttpDeal(deleteDynamicCommentApi);
                            }
                        }
                    });
                    if (dialog != null){
                        dialog.show();
                        SystemUtil.showbottomdialog(dialog,CommentDetailActivity.this);
                    }
                }
                // Returning false leaves the long press unconsumed for any other handling of the
                // view.
                return false;
            }
        });

        //子评论长按事件
        commentDetailRvAdapter.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                ReplyListBean replyListBean = replyListBeans.get(position);
                // Same rule as the header: the reply's author or the dynamic's author may delete
                // it.
                if (replyListBean.getMyUserId().equals(userId) || commentDetailBean.getDynamicAuthorUid().equals(userId)){
                    dialog = new SelectBottomDialog(CommentDetailActivity.this, R.style.dialog, "删除",
                            "", new SelectBottomDialog.OnListener() {
                        @Override
                        public void onClick(Dialog dialog, String tag) {
                            if ("1".equals(tag)){//删除
                                deleteCommentMap.put("commentId",replyListBean.getId());
                                deleteCommentMap.put("dynamicId",replyListBean.getDynamicId());//动态Id
                                deleteCommentMap.put("isTop",false);//是否是评论主题
                                // Kept so onNext removes this row from replyListBeans once the
                                // server confirms the delete.
                                deleteCommentMap.put("position",position);
                                deleteDynamicCommentApi.setMap(deleteCommentMap);
                                httpManager.doHttpDeal(deleteDynamicCommentApi);
                            }
                        }
                    });
                    if (dialog != null){
                        dialog.show();
                        SystemUtil.showbottomdialog(dialog,CommentDetailActivity.this);
                    }
                }
                // Returning true consumes the long press on a reply row.
                return true;
            }
        });

        //评论
        rl_comment.setOnClickListener(v -> initInputTextMsgDialog(null,-1, 2));

        //回复评论
        commentDetailRvAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Type 3 replies to the tapped reply. The position is used again in onTextSend to
                // look up that reply's author.
                initInputTextMsgDialog(null,position, 3);
            }
        });

        //监听器，评论的时候监听键盘收起事件，关闭输入框
        mKeyBoardListener = new SoftKeyBoardListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {

            }

            @Override
            public void keyBoardHide(int height) {
                // The keyboard also hides when the input switches to the emoji panel, so the
                // dialog is closed only when that panel is not showing.
                if (!inputTextMsgDialog.isEmjio()){
                    dismissInputDialog();
                }
            }
        });
        if (mRecyclerViewUtil != null)mRecyclerViewUtil.initScrollListener(recyclerView);
    }

    /**
     * A failed detail request shows the error state with a retry. Other failures change nothing
     * on screen.
     */
    @Override
    public void onError(ApiException e, String method) {
        if (method.equals(commentLikeApi.getMethod())){
            likeInFlight = false;
        }else if (method.equals(api.getMethod())){
            stateLayout.switchState(StateLayout.State.ERROR);
            stateLayout.setErrorStateRetryListener(new StateErrorInterface.OnRetryListener() {
                @Override
                public void onRetry() {
                    load();
                }
            });
        }
    }

    /**
     * Shows the error state with a retry when there is no network. Otherwise it shows the loading
     * state and sends the detail request, whose result is handled in onNext or onError.
     */
    private void load() {
        if (!AppUtil.isNetworkAvailable(this)) {
            stateLayout.switchState(StateLayout.State.ERROR);
            stateLayout.setErrorStateRetryListener(new StateErrorInterface.OnRetryListener() {
                @Override
                public void onRetry() {
                    load();
                }
            });
        } else {
            stateLayout.switchState(StateLayout.State.ING);
            map.put("commentId",commentId);
            map.put("type",type);
            api.setMap(map);
            httpManager.doHttpDeal(api);
        }
    }

    /**
     * Any previous input dialog is discarded first, so a new dialog and send listener are built on
     * each call. The listener therefore captures this call's position and type, not those of an
     * earlier tap.
     */
    private void initInputTextMsgDialog(View v,int position,int type) {
        dismissInputDialog();
        if(v!=null){
            offsetY = v.getTop();
            scrollLocation(offsetY);
        }else{
            offsetY = 0;
        }
        // After dismissInputDialog this field is always null, so this branch runs on every call.
        if (inputTextMsgDialog == null){
            inputTextMsgDialog = new InputTextMsgDialog(this, R.style.dialog);
            inputTextMsgDialog.setmOnTextSendListener(new InputTextMsgDialog.OnTextSendListener() {
                @Override
                public void onTextSend(String msg) {
                    // Type 2 addresses the main comment: its id is sent as commentId and its
                    // author as otherId.
                    if (2 == type){//评论动态
                        replyCommentMap.put("dynamicId",commentDetailBean.getDynamicId());
                        replyCommentMap.put("content",msg);
                        replyCommentMap.put("commentId",commentDetailBean.getId());
                        replyCommentMap.put("otherId",commentDetailBean.getMyUserId());
                        replyCommentApi.setMap(replyCommentMap);
                        httpManager.doHttpDeal(replyCommentApi);
                    }else if(3 == type){//回复消息
                        ReplyListBean dynamicCommentListBean = replyListBeans.get(position);
                        // The map is cleared here so that no key left over from an earlier send
                        // reaches a reply to a reply.
                        replyCommentMap.clear();
                        replyCommentMap.put("dynamicId",dynamicCommentListBean.getDynamicId());
                        replyCommentMap.put("content",msg);
                        // The thread is identified by the main comment's replyCommentId, while
                        // otherId names the author of the tapped reply.
                        replyCommentMap.put("commentId",commentDetailBean.getReplyCommentId());
                        replyCommentMap.put("otherId",dynamicCommentListBean.getMyUserId());
                        replyCommentApi.setMap(replyCommentMap);
                        httpManager.doHttpDeal(replyCommentApi);
                    }
                }
                @Override
                public void dismiss() {
                    // Undoes the scroll made on opening. With offsetY 0 this scrolls by nothing.
                    scrollLocation(-offsetY);
                }
            });
        }
        showInputTextMsgDialog();
    }

    private void showInputTextMsgDialog() {
        inputTextMsgDialog.show();
    }

    /**
     * Dismisses the dialog if it is showing, cancels it and drops the reference. A null field is
     * how initInputTextMsgDialog knows to build a new one.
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

    // 滑动到某个位置
    public void scrollLocation(int of) {
        // Any exception from scrolling is printed and ignored, so a failed scroll never interrupts
        // opening or closing the input dialog.
        try {
            recyclerView.smoothScrollBy(0, of);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onNext(String result, String method) {
        // Every branch treats a response as successful only when statusCode is "0" and
        // statusData.resultCode is also "0". A JSONException is printed and leaves the screen as
        // it was.
        if (method.equals(api.getMethod())){
            try {
                JSONObject object = new JSONObject(result);
                if ("0".equals(object.getString("statusCode"))){
                    JSONObject statusDataObject = object.getJSONObject("statusData");
                    if ("0".equals(statusDataObject.getString("resultCode"))){
                        stateLayout.switchState(StateLayout.State.CONTENT);
                        JSONObject resultDataObject = statusDataObject.getJSONObject("resultData");
                        JSONObject dynamicCommentEntity = resultDataObject.getJSONObject("dynamicCommentEntity");
                        commentDetailBean = JSON.parseObject(dynamicCommentEntity.toString(), CommentDetailBean.class);
                        // When the parent dynamic has been deleted, the screen closes with a
                        // toast, and neither the list nor the header is filled.
                        if (commentDetailBean.getIsDeleteDynamic().equals("1")){
                            finish();
                            IToast.show("这条动态不存在了");
                            return;
                        }
                        JSONArray replyList = resultDataObject.getJSONArray("replyList");
                        replyListBeans.clear();
                        // The reply list is replaced as a whole, so a retry or reload never leaves
                        // duplicate rows.
                        List<ReplyListBean> replyListBean = JSON.parseArray(replyList.toString(), ReplyListBean.class);
                        replyListBeans.addAll(replyListBean);
                        commentDetailRvAdapter.notifyDataSetChanged();

                        //设置主评论数据
                        GlideUtils.loadImageView(this, commentDetailBean.getUrlPrefix() + commentDetailBean.getHeadPic(), ivHead);
                        String name;
                        if (TextUtils.isEmpty(commentDetailBean.getUserName())){
                            name = " ";
                        }else {
                            name = commentDetailBean.getUserName();
                        }
                        // Names over 10 characters are cut to the first 10 plus "...". A
                        // 12-character name therefore shows as 10 characters and the ellipsis, and
                        // an empty name shows as a single space.
                        if (name.length() > 10){
                            tvUserName.setText(name.substring(0,10) + "...");
                        }else{
                            tvUserName.setText(name);
                        }

                        // The comment time is passed through SystemUtil.getTimeFormatText and
                        // shown after a leading dot.
                        tvTime.setText("·" + SystemUtil.getTimeFormatText(commentDetailBean.getCommentTime()));
                        // The content goes through MoonUtil so that emoji codes in it are shown as
                        // images.
                        MoonUtil.identifyFaceExpressionMiddle(this, tvContent,commentDetailBean.getCommentContent(), 0);
                        if (commentDetailBean.getIsLike().equals("0")){
                            ivLove.setImageResource(R.mipmap.icon_comment_unlike);
                        }else {
                            ivLove.setImageResource(R.mipmap.icon_comment_like);
                        }
                        tvLikeNum.setText(commentDetailBean.getCommentLikes());

                    }else{
                        stateLayout.switchState(StateLayout.State.ERROR);
                    }
                }else {
                    stateLayout.switchState(StateLayout.State.ERROR);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }else if (method.equals(commentLikeApi.getMethod())){
            // Cleared before parsing, so a malformed or failed response still re-enables the like
            // buttons.
            likeInFlight = false;
            try {
                JSONObject object = new JSONObject(result);
                if ("0".equals(object.getString("statusCode"))){
                    JSONObject statusDataObject = object.getJSONObject("statusData");
                    if ("0".equals(statusDataObject.getString("resultCode"))){
                        // isTop still belongs to this response's request, because likeInFlight
                        // blocked any new like while it was pending.
                        if ((boolean) commentLikeMap.get("isTop")){
                            CommentDetailBean commentDetailBean = this.commentDetailBean;
                            // The count moves by one according to the state before the toggle. For
                            // example, count "5" with isLike "0" becomes "6" and isLike "1", while
                            // count "6" with isLike "1" becomes "5" and isLike "0".
                            commentDetailBean.setCommentLikes((Integer.parseInt(commentDetailBean.getCommentLikes()) + (commentDetailBean.getIsLike().equals("0") ? 1 : -1)) + "");
                            commentDetailBean.setIsLike(commentDetailBean.getIsLike().equals("0") ? "1" : "0");
                            if (commentDetailBean.getIsLike().equals("0")){
                                ivLove.setImageResource(R.mipmap.icon_comment_unlike);
                            }else {
                                ivLove.setImageResource(R.mipmap.icon_comment_like);
                            }
                            tvLikeNum.setText(commentDetailBean.getCommentLikes());
                        }else{
                            // The position stored when the like was sent finds the reply, whose
                            // count and like state change by the same rule as the header's.
                            ReplyListBean replyListBean = replyListBeans.get((int) commentLikeMap.get("position"));
                            replyListBean.setCommentLikes((Integer.parseInt(replyListBean.getCommentLikes()) + (replyListBean.getIsLike().equals("0") ? 1 : -1))+"");
                            replyListBean.setIsLike(replyListBean.getIsLike().equals("0") ? "1" : "0");
                            commentDetailRvAdapter.notifyDataSetChanged();
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }else if (method.equals(replyCommentApi.getMethod())){
            try {
                JSONObject object = new JSONObject(result);
                if ("0".equals(object.getString("statusCode"))){
                    JSONObject statusDataObject = object.getJSONObject("statusData");
                    if ("0".equals(statusDataObject.getString("resultCode"))){
                        JSONObject resultDataObject = statusDataObject.getJSONObject("resultData");
                        ReplyListBean replyListBean = JSON.parseObject(resultDataObject.toString(), ReplyListBean.class);
                        // A newly posted reply starts unliked and is inserted at index 0, so it
                        // appears first in the list.
                        replyListBean.setIsLike("0");
                        replyListBeans.add(0, replyListBean);
                        commentDetailRvAdapter.notifyDataSetChanged();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }else if (method.equals(deleteDynamicCommentApi.getMethod())){
            try {
                JSONObject object = new JSONObject(result);
                if ("0".equals(object.getString("statusCode"))){
                    JSONObject statusDataObject = object.getJSONObject("statusData");
                    if ("0".equals(statusDataObject.getString("resultCode"))){
                        // Deleting the main comment closes the screen, since nothing is left to
                        // show.
                        if ((boolean) deleteCommentMap.get("isTop")){
                            finish();
                        }else {
                            // The stored position indexes replyListBeans directly, and exactly
                            // that one reply is removed before the list is refreshed.
                            int position = (int) deleteCommentMap.get("position");
                            replyListBeans.remove(position);
                            commentDetailRvAdapter.notifyDataSetChanged();
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the keyboard listener and destroys the scroll helper so that neither keeps
        // calling back into a destroyed activity.
        if(mKeyBoardListener!=null){
            mKeyBoardListener.setOnSoftKeyBoardChangeListener(null);
            mKeyBoardListener = null;
        }
        if(mRecyclerViewUtil!=null){
            mRecyclerViewUtil.destroy();
            mRecyclerViewUtil = null;
        }
    }
}
