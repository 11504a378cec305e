/*
 * Shows a service-skill listing identified by the "productId" intent extra and lets the viewer act
 * on it. initView builds the views, rewardGifts builds the gift popup, and load requests the
 * listing detail. Every response arrives in onNext and is routed by comparing its method name with
 * each API object's getMethod(). A successful detail response calls getKnowMyself to wire the
 * user-specific buttons, fills the profile, price and photo banner, and then chains loadComment
 * for the first page of comments. Paging state (pageIndex, pageCount, loadMore), the gift
 * selections (dataList/pos/giftId for all gifts, backpackDataList/backpackPosition/giftBackPackId
 * for the backpack) and giftType are shared fields that the click handlers write and later
 * responses read. Posting, following, tipping, chatting and ordering all go through the same
 * httpManager.
 */
package com.dd373.game.home;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.dd373.game.R;
import com.dd373.game.adapter.FuWuJiNengPingLunAdapter;
import com.dd373.game.base.BaseActivity;
import com.dd373.game.bean.Comment;
import com.dd373.game.click.NoDoubleClickListener;
import com.dd373.game.gerenzhuye.ZhuYeInfoActivity;
import com.dd373.game.personcenter.qianbao.ShuiJingActivity;
import com.dd373.game.personcenter.setting.BangDingPhoneActivity;
import com.dd373.game.statelayout.StateErrorInterface;
import com.dd373.game.statelayout.StateLayout;
import com.dd373.game.utils.AppCommonUtils;
import com.dd373.game.utils.GlobalRealNameAuthentication;
import com.dd373.game.utils.SystemUtil;
import com.dd373.game.weight.CommomDialog;
import com.dd373.game.weight.VoiceButton;
import com.luck.picture.lib2.entity.LocalMedia;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.bean.ActivityListBean;
import com.netease.nim.uikit.bean.Gift;
import com.netease.nim.uikit.httpapi.CommonBackpackGiftApi;
import com.netease.nim.uikit.httpapi.DeletereplyApi;
import com.netease.nim.uikit.httpapi.GiveBackpackGiftApi;
import com.netease.nim.uikit.httpapi.GiveGiftApi;
import com.netease.nim.uikit.httpapi.OrderreplyApi;
import com.netease.nim.uikit.httpapi.PayattentionApi;
import com.netease.nim.uikit.httpapi.QueryAccountApi;
import com.netease.nim.uikit.httpapi.QueryCommentApi;
import com.netease.nim.uikit.httpapi.QueryCompaniondetailApi;
import com.netease.nim.uikit.httpapi.QueryGiftListApi;
import com.netease.nim.uikit.pagemenulayout.PageMenuLayout;
import com.netease.nim.uikit.pagemenulayout.holder.AbstractHolder;
import com.netease.nim.uikit.pagemenulayout.holder.PageMenuViewHolderCreator;
import com.netease.nim.uikit.utils.GlideUtils;
import com.netease.nim.uikit.utils.StringUtils;
import com.netease.nim.uikit.weight.PageIndicatorView;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.exception.ApiException;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.http.HttpManager;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.utils.AppUtil;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.utils.SharedPreferencesHelper;
import com.youth.banner.Banner;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements HttpOnNextListener, so one httpManager reports every API here through onNext/onError.
 * It also implements the adapter's ReplayComment callback, which calls back for replying to a
 * comment or deleting a reply.
 */
public class FuWuJiNengInfoActivity extends BaseActivity implements HttpOnNextListener, FuWuJiNengPingLunAdapter.ReplayComment {

    StateLayout state_layout;
    RecyclerView recyclerView;
    FuWuJiNengPingLunAdapter adapter;
    HttpManager httpManager;
    /**
     * Detail request for the listing; its map carries only productId and is filled in load().
     */
    QueryCompaniondetailApi api = new QueryCompaniondetailApi();
    Map<String, String> map = new HashMap<>();
    QueryCommentApi queryCommentApi = new QueryCommentApi();
    /**
     * Reused for every comment page; loadComment overwrites the same three keys each time, so old
     * values never linger.
     */
    Map<String, Object> comment_map = new HashMap<>();
    PayattentionApi payattentionApi = new PayattentionApi();
    /**
     * Shared by both follow buttons; each click overwrites otherUserId and targetStatus before
     * sending.
     */
    Map<String, Object> attent_map = new HashMap<>();
    /**
     * The adapter is bound to this same list in getKnowMyself, so comment loads change it in place
     * and then call notifyDataSetChanged instead of handing over a new list.
     */
    List<Comment> datas = new ArrayList<>();

    ImageView image, voiceImage, send;
    TextView name, age, level, location, time, fen_si, you_xi_name, you_xi_level, jie_shao,
            jie_dan_time, jie_dan_des, amount, te_hui, discountAmount, unit, receiptTimes, comment_count,
            totalCommentLevel;
    View guan_zhu_click, yi_guan_zhu_click, bottom_layout;
    private RelativeLayout rlXaiDan;
    EditText edit;

    /**
     * Lowest price found while scanning productPriceList; postion holds its index, or -1 until a
     * non-empty price list arrives.
     */
    private double mix = 0;
    private int postion = -1;
    String isBlankList;//是否拉黑对方 0.否  1.是
    String isBeBlackList;//是否被对方拉黑 0.否  1.是

    /**
     * Fan count parsed from the detail response; -1 means it was empty, and the follow buttons
     * then skip updating the displayed count.
     */
    int fens = -1;
    /**
     * Index into dataList of the currently selected shop gift; the give-gift success branch reads
     * it to show the gift that was sent.
     */
    int pos;
    @Override
    public void initView() {
        setToolBarTitle("服务技能详情");
        // Read from the intent and passed on to the real-name/order helper when the order flow
        // starts.
        isFirst = getIntent().getBooleanExtra("isFirst", false);
        setToolSubBarTitle("");
        content_layout = findViewById(R.id.content_layout);
        bottom_layout = findViewById(R.id.bottom_layout);
        gift_animation_layout = findViewById(R.id.gift_animation_layout);
        // One player is created per activity; each tap resets and reuses it, and onDestroy
        // releases it.
        mPlayer = new MediaPlayer();
        mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        httpManager = new HttpManager(this, this);
        state_layout = findViewById(R.id.state_layout);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setFocusableInTouchMode(false);
        recyclerView.setFocusable(false);
        recyclerView.setHasFixedSize(true);
        image = findViewById(R.id.image);
        name = findViewById(R.id.name);
        age = findViewById(R.id.age);
        level = findViewById(R.id.level);
        location = findViewById(R.id.location);
        time = findViewById(R.id.time);
        fen_si = findViewById(R.id.fen_si);
        rlXaiDan = findViewById(R.id.xia_dan_click);
        guan_zhu_click = findViewById(R.id.guan_zhu_click);
        yi_guan_zhu_click = findViewById(R.id.yi_guan_zhu_click);
        // The adapter starts with no data and flag false; getKnowMyself later binds datas and sets
        // the flag according to whether the listing belongs to the current user.
        adapter = new FuWuJiNengPingLunAdapter(R.layout.item_fuwu_pinglun_layout, null, false);
        adapter.setReplayComment(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        // The header is inflated against recyclerView with attachToRoot false, so it gets
        // RecyclerView layout params but is only added through adapter.addHeaderView below.
        View view = LayoutInflater.from(this).inflate(R.layout.head_fuwu_jinneg_info_layout, recyclerView, false);
        voiceButton = view.findViewById(R.id.voicebutton);
        llTwo = view.findViewById(R.id.ll_two_give_one);
        tv_first_order = view.findViewById(R.id.tv_first_order);
        banner = view.findViewById(R.id.banner);
        you_xi_name = view.findViewById(R.id.you_xi_name);
        you_xi_level = view.findViewById(R.id.you_xi_level);
        jie_shao = view.findViewById(R.id.jie_shao);
        jie_dan_time = view.findViewById(R.id.jie_dan_time);
        jie_dan_des = view.findViewById(R.id.jie_dan_des);
        amount = view.findViewById(R.id.amount);
        te_hui = view.findViewById(R.id.te_hui);
        discountAmount = view.findViewById(R.id.discountAmount);
        unit = view.findViewById(R.id.unit);
        receiptTimes = view.findViewById(R.id.receiptTimes);
        comment_count = view.findViewById(R.id.comment_count);
        totalCommentLevel = view.findViewById(R.id.totalCommentLevel);
        voiceImage = voiceButton.getVoiceImage();
        voiceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // path stays null until a detail response builds it from urlPrefix + voicePath, so
                // taps before that do nothing.
                if (TextUtils.isEmpty(path)) {
                    return;
                }

                try {
                    // reset returns the player to idle so setDataSource is allowed again even when
                    // a previous clip is playing or has finished.
                    mPlayer.reset();
                    // 设置要播放的文件
                    mPlayer.setDataSource(path);
                    // Preparation is asynchronous, so the listeners set just below are in place
                    // before the prepared callback arrives, and the UI thread is not blocked while
                    // the remote clip loads.
                    mPlayer.prepareAsync();
                    mPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mp) {
                            // 播放
                            mPlayer.start();
                            // The playing animation-list drawable replaces the icon, and it must
                            // be fetched back from the ImageView to start it.
                            voiceImage.setImageResource(R.drawable.voicebutton_animlist);
                            animationDrawable = (AnimationDrawable) voiceImage.getDrawable();
                            animationDrawable.start();
                        }
                    });
                    mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            // 播放结束
                            mPlayer.stop();
                            // After stop the player must be reset before the next tap can call
                            // setDataSource; the icon then switches to the idle animation list.
                            mPlayer.reset();

                            voiceImage.setImageResource(R.drawable.voicebutton_animlist_idle);
                            animationDrawable = (AnimationDrawable) voiceImage.getDrawable();
                            animationDrawable.start();
                        }
                    });
                } catch (IOException e) {
                    e.printStackTrace();
                    Log.e("test", "media 出现异常:" + e.toString());
                }
            }
        });
        bar = view.findViewById(R.id.ratingBar_big);
        // SystemUtil sizes the rating bar to match the given star image.
        SystemUtil.setRatingBarHeight(this, bar, R.mipmap.mid_xing_xing);
        adapter.addHeaderView(view);

        // Keeps the header (profile, price, banner) visible even when the comment list is empty
        // and the empty view is showing.
        adapter.setHeaderWithEmptyEnable(true);

        // Load-more paging: with pageCount 3 and pageIndex 1, two scrolls request pages 2 and 3,
        // and the third ends loading. pageCount -1 means everything fit on one page, so loading
        // ends at once. loadMore true makes the comment branch append rather than replace.
        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                queryCommentApi.setShowProgress(false);
                if (pageCount != -1) {
                    if (pageCount == -1 || pageIndex < pageCount) {
                        loadMore = true;
                        ++pageIndex;
                        loadComment();
                    } else {
                        adapter.getLoadMoreModule().loadMoreEnd();
                    }
                } else {
                    adapter.getLoadMoreModule().loadMoreEnd();
                }
            }
        });
        // rewardGifts must run before load, because getKnowMyself (called from the detail
        // response) looks up the zeng_song button inside the popup's contentView and the gift
        // responses fill popup views. gift_animation_layout is looked up earlier in initView
        // because rewardGifts resizes its margin.
        rewardGifts();
        load();
    }

    View item_layout;
    private View contentView;
    private PopupWindow window;
    PageMenuLayout pagemenu;
    PageIndicatorView pageIndicatorView;
    ImageView bottom_image;
    TextView pop_userName, crystalBalance;
    private TextView tvAll, tvBackpack;

    /**
     * Builds the gift popup once and keeps it in window. Opening it, switching tabs, sending and
     * recharging all reuse these views.
     */
    private void rewardGifts() {
        contentView = LayoutInflater.from(this).inflate(R.layout.popupwindow_da_shang_layout, null, false);
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height; the popup is not focusable at
        // construction but is made focusable just below.
        window = new PopupWindow(contentView, -1, -2, false);
        window.setOutsideTouchable(true);
        window.setFocusable(true);
        window.setAnimationStyle(R.style.popwin_anim_style);
        // A transparent background drawable is set so that outside touches can dismiss the popup.
        window.setBackgroundDrawable(new ColorDrawable(0));
        // Measuring with unspecified specs (0, 0) gives the popup's natural height before it is
        // shown. That height becomes gift_animation_layout's bottom margin, so the send animation
        // plays above the popup area.
        window.getContentView().measure(0, 0);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) gift_animation_layout.getLayoutParams();
        lp.bottomMargin = window.getContentView().getMeasuredHeight();
        gift_animation_layout.setLayoutParams(lp);

        item_layout = contentView.findViewById(R.id.item_layout);
        pagemenu = contentView.findViewById(R.id.pagemenu);
        pageIndicatorView = contentView.findViewById(R.id.indicator);
        bottom_image = contentView.findViewById(R.id.image);
        pop_userName = contentView.findViewById(R.id.userName);
        // svg_image is looked up in the activity layout, not in the popup, so gift SVGA animations
        // play on the page itself.
        svg_image = findViewById(R.id.svg_image);
        crystalBalance = contentView.findViewById(R.id.crystalBalance);
        tvAll = contentView.findViewById(R.id.tv_all);
        tvBackpack = contentView.findViewById(R.id.tv_backpack);

        // The "all" tab sets giftType 1, which decides that zeng_song sends giftId from dataList.
        // It reloads the gift list with whatever otherUserId da_shang_click last set.
        tvAll.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                tvAll.setTextColor(getResources().getColor(R.color.color_333333));
                tvBackpack.setTextColor(getResources().getColor(R.color.color_999999));
                giftType = 1;
                giftListApi.setShowProgress(false);
                httpManager.doHttpDeal(giftListApi);
            }
        });

        // The backpack tab sets giftType 2, so zeng_song sends giftBackPackId. The backpack
        // response replaces the pagemenu pages with backpack items.
        tvBackpack.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                tvBackpack.setTextColor(getResources().getColor(R.color.color_333333));
                tvAll.setTextColor(getResources().getColor(R.color.color_999999));
                giftType = 2;
                commonBackpackGiftApi.setShowProgress(false);
                httpManager.doHttpDeal(commonBackpackGiftApi);
            }
        });

        contentView.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (window != null && window.isShowing()) {
                    window.dismiss();
                }
            }
        });

        // The popup is dismissed before the recharge screen opens, so it is not left showing when
        // the user comes back.
        contentView.findViewById(R.id.chong_zhi).setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (window != null && window.isShowing()) {
                    window.dismiss();
                }
                Intent intent = new Intent(FuWuJiNengInfoActivity.this, ShuiJingActivity.class);
                startActivity(intent);
            }
        });

    }

    /**
     * Wires every control that needs the listing owner's id. It is called from each successful
     * detail response, so listeners are re-set on every call. The reply popup is also built here,
     * but only when the listing belongs to the logged-in user.
     */
    private void getKnowMyself(final String userId) {

        findViewById(R.id.person_click).setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                ZhuYeInfoActivity.startZhuYeInfoActivity(FuWuJiNengInfoActivity.this, userId);
            }
        });

        // Compares the owner's id with the "userId" stored in SharedPreferences (empty string if
        // absent). On your own listing the bottom action bar and both follow buttons are hidden.
        // Otherwise the bar is shown, while follow-button visibility is set later in onNext.
        if (userId.equals(SharedPreferencesHelper.getIntance(this).getSharedPreference("userId", "").toString())) {
            bottom_layout.setVisibility(View.GONE);
            guan_zhu_click.setVisibility(View.GONE);
            yi_guan_zhu_click.setVisibility(View.GONE);
        } else {
            bottom_layout.setVisibility(View.VISIBLE);
        }

        yi_guan_zhu_click.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Unfollow updates the UI before the request is sent: the followed button fades
                // out and the follow button fades in over 500 ms. The fan count drops by one (10
                // becomes 9), and the display is only changed while the result stays non-negative.
                if (AppCommonUtils.goLogin(FuWuJiNengInfoActivity.this)) {
                    SystemUtil.fadeOut(yi_guan_zhu_click);
                    SystemUtil.fadeIn(guan_zhu_click, 0.0f, 1.0f, 500);
                    if (fens != -1) {
                        fens -= 1;
                        if (fens >= 0) {
                            fen_si.setText(fens + "");
                        }
                    }

                    attent_map.put("otherUserId", userId);
                    // targetStatus "0" is sent for unfollow and "1" for follow. The response is
                    // not handled in onNext, so the optimistic UI stays as it is.
                    attent_map.put("targetStatus", "0");
                    payattentionApi.setMap(attent_map);
                    payattentionApi.setShowProgress(false);
                    httpManager.doHttpDeal(payattentionApi);
                }
            }
        });

        guan_zhu_click.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (AppCommonUtils.goLogin(FuWuJiNengInfoActivity.this)) {
                    SystemUtil.fadeOut(guan_zhu_click);
                    SystemUtil.fadeIn(yi_guan_zhu_click, 0.0f, 1.0f, 500);
                    if (fens != -1) {
                        fens += 1;
                        if (fens >= 0) {
                            fen_si.setText(fens + "");
                        }
                    }

                    attent_map.put("otherUserId", userId);
                    attent_map.put("targetStatus", "1");
                    payattentionApi.setMap(attent_map);
                    payattentionApi.setShowProgress(false);
                    httpManager.doHttpDeal(payattentionApi);
                }
            }
        });

        contentView.findViewById(R.id.zeng_song).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the selected gift after the login check. giftType picks both the selection
                // helper and the id sent: giftId from the all-gifts list or giftBackPackId from
                // the backpack. Nothing is sent and the popup stays open when the helper reports
                // no selection.
                if (AppCommonUtils.goLogin(FuWuJiNengInfoActivity.this)) {
                    if (giftType == 1) {
                        boolean isAllSelect = SystemUtil.getAllGiftSelect(dataList);
                        if (isAllSelect) {
                            if (window != null && window.isShowing()) {
                                window.dismiss();
                            }
                            giveGiftApi.setShowProgress(false);
                            give_map.put("otherUserId", userId);
                            give_map.put("giftId", giftId);
                            giveGiftApi.setMap(give_map);
                            httpManager.doHttpDeal(giveGiftApi);
                        }
                    } else {
                        boolean backpackGiftSelect = SystemUtil.getBackpackGiftSelect(backpackDataList);
                        if (backpackGiftSelect) {
                            if (window != null && window.isShowing()) {
                                window.dismiss();
                            }
                            giveBackpackGiftApi.setShowProgress(false);
                            backpackMap.put("otherUserId", userId);
                            backpackMap.put("giftId", giftBackPackId);
                            giveBackpackGiftApi.setMap(backpackMap);
                            httpManager.doHttpDeal(giveBackpackGiftApi);
                        }
                    }
                }
            }
        });

        // Opening the gift popup always starts on the "all" tab: the list is requested for this
        // owner, the tab colours and giftType are reset to 1, and the popup is shown at the bottom
        // of the screen.
        findViewById(R.id.da_shang_click).setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (AppCommonUtils.goLogin(FuWuJiNengInfoActivity.this)) {
                    giftListApi.setOtherUserId(userId);
                    httpManager.doHttpDeal(giftListApi);
                    tvAll.setTextColor(getResources().getColor(R.color.color_333333));
                    tvBackpack.setTextColor(getResources().getColor(R.color.color_999999));
                    giftType = 1;
                    window.showAtLocation(v, Gravity.BOTTOM, 0, 0);
                }
            }
        });

        findViewById(R.id.contact).setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (AppCommonUtils.goLogin(FuWuJiNengInfoActivity.this)) {
                    // Opens a one-to-one chat with the listing owner through the messaging UI kit,
                    // after the login check passes.
                    NimUIKit.startP2PSession(FuWuJiNengInfoActivity.this, userId);
                }
            }
        });
        // Binds the shared datas list, so later comment loads can fill it and call
        // notifyDataSetChanged.
        adapter.setNewData(datas);

        // Owner branch: the adapter flag is set true and the reply popup is built. repalyComment
        // shows popupWindow_edit, which exists only when this branch has run.
        if (userId.equals(SharedPreferencesHelper.getIntance(this).getSharedPreference("userId", "").toString())) {
            adapter.setFlag(true);
            View view = LayoutInflater.from(this).inflate(R.layout.popupwindow_edittext_layout, null, false);
            TextView text = view.findViewById(R.id.alter);
            text.setText("回复评论");
            edit = view.findViewById(R.id.edit);
            // Reply text is capped at 300 characters by the input filter.
            edit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(300)});
            send = view.findViewById(R.id.send);
            send.setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {

                    // A reply is only sent when there is text and repalyComment has stored an
                    // orderNumber. The popup closes before the request, and a successful response
                    // reloads comments from page 1.
                    if (TextUtils.isEmpty(edit.getText().toString())) {
                        return;
                    }

                    if (TextUtils.isEmpty(orderNumber)) {
                        return;
                    }

                    if (popupWindow_edit != null && popupWindow_edit.isShowing()) {
                        popupWindow_edit.dismiss();
                    }

                    reply_map.put("orderNumber", orderNumber);
                    reply_map.put("companionReply", edit.getText().toString());
                    orderreplyApi.setMap(reply_map);
                    httpManager.doHttpDeal(orderreplyApi);

                }
            });
            popupWindow_edit = new PopupWindow(view, -1, -2, false);
            // ADJUST_RESIZE lets the window resize when the soft keyboard appears.
            popupWindow_edit.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            popupWindow_edit.setOutsideTouchable(true);
            popupWindow_edit.setFocusable(true);
            popupWindow_edit.setAnimationStyle(R.style.popwin_anim_style);
            popupWindow_edit.setBackgroundDrawable(new ColorDrawable(0));
        } else {
            adapter.setFlag(false);
        }

    }

    /**
     * Counts the checked gifts and returns true when at least one is checked. For example, three
     * gifts with only the second checked give num 1, so the result is true; an empty list gives
     * false.
     */
    private boolean getSelect(List<Gift> dataList) {
        int num = 0;
        for (int i = 0; i < dataList.size(); i++) {
            if (dataList.get(i).isChecked()) {
                num++;
            }
        }
        if (num <= 0) {
            return false;
        }
        return true;
    }

    @Override
    public void onNext(String resulte, String method) {
        // Each branch parses the raw JSON and acts only when statusCode is "0" and
        // statusData.resultCode is "0". Any other code is ignored silently, and a JSONException is
        // only printed, leaving the screen as it was.
        if (method.equals(api.getMethod())) {

            try {

                JSONObject object = new JSONObject(resulte);
                if ("0".equals(object.getString("statusCode"))) {
                    JSONObject statusData = object.getJSONObject("statusData");
                    if ("0".equals(statusData.getString("resultCode"))) {

                        // The content layout is made visible only after a successful detail
                        // response.
                        content_layout.setVisibility(View.VISIBLE);

                        JSONObject companion = statusData.getJSONObject("resultData").getJSONObject("companion");
                        String userId = companion.getString("id");
                        getKnowMyself(userId);
                        GlideUtils.loadImageView(this, companion.getString("urlPrefix") + companion.getString("headshot"), image);
                        name.setText(companion.getString("userName"));
                        isBlankList = companion.getString("isBlankList");
                        isBeBlackList = companion.getString("isBeBlackList");
                        receiveOrderStatus = companion.getString("receiveOrderStatus");
                        // The voice clip URL is urlPrefix + voicePath; the voice button plays this
                        // path when tapped.
                        path = companion.getString("urlPrefix") + companion.getString("voicePath");
                        SystemUtil.setSexAge(age, companion.getString("age"), companion.getString("gender"));
                        SystemUtil.setLevel(level, companion.getString("level"), companion.getString("levelColor"));
                        location.setText(companion.getString("location"));
                        voiceButton.getTextTime().setText(companion.getString("voiceLength") + "\"");
                        // Only receiveOrderStatus "1" gives the order button its active background
                        // and a handler. That handler checks login, then requires that neither
                        // side has blacklisted the other, then queries the account, whose response
                        // decides how ordering continues. Any other status installs an empty
                        // handler, which replaces any earlier active one.
                        if (receiveOrderStatus.equals("1")) {
                            rlXaiDan.setBackground(getResources().getDrawable(R.drawable.shape_rect_bg_e33c64_with_250_hei_80_cor_40));
                            rlXaiDan.setOnClickListener(new NoDoubleClickListener() {
                                @Override
                                protected void onNoDoubleClick(View v) {
                                    if (AppCommonUtils.goLogin(FuWuJiNengInfoActivity.this)){
                                        if (isNoBeorIsBackList()) {
                                            httpManager.doHttpDeal(accountApi);
                                        }
                                    }
                                }
                            });
                        } else {
                            rlXaiDan.setBackground(getResources().getDrawable(R.drawable.shape_rect_bg_33e33c64_with_250_hei_80_cor_40));
                            rlXaiDan.setOnClickListener(new NoDoubleClickListener() {
                                @Override
                                protected void onNoDoubleClick(View v) {

                                }
                            });
                        }
                        // Follow buttons are only changed when neither side has blacklisted the
                        // other. On your own listing both are hidden; otherwise isAttention "0"
                        // shows follow and "1" shows followed. Any other value leaves them as they
                        // were.
                        if (isNoBeorIsBackList()){
                            if (userId.equals(SharedPreferencesHelper.getIntance(this).getSharedPreference("userId", "").toString())) {
                                guan_zhu_click.setVisibility(View.GONE);
                                yi_guan_zhu_click.setVisibility(View.GONE);
                            } else {
                                if ("0".equals(companion.getString("isAttention"))) {
                                    guan_zhu_click.setVisibility(View.VISIBLE);
                                    yi_guan_zhu_click.setVisibility(View.GONE);
                                } else if ("1".equals(companion.getString("isAttention"))) {
                                    guan_zhu_click.setVisibility(View.GONE);
                                    yi_guan_zhu_click.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                        SystemUtil.setOnNewOffLine(time, companion.getString("activeTime"));
                        fen_si.setText(companion.getString("fansNumber"));
                        // fens is only updated when fansNumber is not empty, so the follow buttons
                        // adjust the displayed count only when a count arrived.
                        if (!SystemUtil.isEmpty(companion.getString("fansNumber"))){
                            fens = Integer.parseInt(companion.getString("fansNumber"));
                        }
                        jie_shao.setText(companion.getString("skillDes"));
                        String propertyLevel = companion.getString("propertyLevel");
                        // An empty propertyLevel hides the level label instead of showing blank
                        // text.
                        if (!SystemUtil.isEmpty(propertyLevel)) {
                            you_xi_level.setVisibility(View.VISIBLE);
                            you_xi_level.setText(propertyLevel);
                        } else {
                            you_xi_level.setVisibility(View.GONE);
                        }
                        you_xi_name.setText(companion.getString("productName"));
                        SystemUtil.setJieDanTime(jie_dan_time, companion.getString("receiptStartDay"), companion.getString("receiptEndDay"));
                        String dayReceiptStart = companion.getString("dayReceiptStart");
                        String dayReceiptEnd = companion.getString("dayReceiptEnd");
                        // The daily-hours text is only set when both ends are present. Equal ends,
                        // such as "9:00" and "9:00", show the single time. "0:00"–"24:00" or
                        // "24:00"–"0:00" show the all-day text. Any other pair shows "start至end".
                        // With either end missing, the previous text stays.
                        if (!SystemUtil.isEmpty(dayReceiptStart) && !SystemUtil.isEmpty(dayReceiptEnd)) {
                            if (dayReceiptStart.equals(dayReceiptEnd)) {
                                jie_dan_des.setText(dayReceiptEnd + "可接单");
                            } else if (dayReceiptStart.equals("0:00") && dayReceiptEnd.equals("24:00")) {
                                jie_dan_des.setText("全天可接单");
                            } else if (dayReceiptStart.equals("24:00") && dayReceiptEnd.equals("0:00")) {
                                jie_dan_des.setText("全天可接单");
                            } else {
                                jie_dan_des.setText(dayReceiptStart + "至" + dayReceiptEnd + "可接单");
                            }
                        }

                        // 记录所有价格项的活动
                        mActivityList.clear();
                        // The activity list is cleared just above, so activities from an earlier
                        // response do not carry over into this one.
                        JSONArray productPriceList = companion.getJSONArray("productPriceList");

                        if (productPriceList != null && productPriceList.length() != 0) {
                            // Finds the cheapest price entry. Amounts [30, 20, 25] give mix 20 and
                            // postion 1. Ties keep the earlier index because the comparison is
                            // strict.
                            mix = productPriceList.getJSONObject(0).optDouble("amount");
                            postion = 0;

                            String isFirst = "0";
                            for (int i = 0; i < productPriceList.length(); i++) {
                                if (productPriceList.optJSONObject(i).optDouble("amount") < mix) {
                                    mix = productPriceList.optJSONObject(i).optDouble("amount");
                                    postion = i;
                                }

                                // This local list shadows the field; each entry's activities are
                                // added to the field, so after the loop mActivityList holds the
                                // activities of every price entry in order.
                                List<ActivityListBean> mActivityList = JSON.parseArray(productPriceList.optJSONObject(i).getJSONArray("activityList").toString(), ActivityListBean.class);
                                if (mActivityList != null && mActivityList.size() > 0) {
                                    this.mActivityList.addAll(mActivityList);
                                }

                                // The local isFirst becomes "1" if any price entry has isFree "1",
                                // and that shows tv_first_order below; it is unrelated to the
                                // isFirst field.
                                String isFree = productPriceList.optJSONObject(i).optString("isFree");
                                if (isFree.equals("1")) {
                                    isFirst = isFree;
                                }
                            }
                            // Only entry 0's isDiscount picks the layout. When it is "0", the
                            // first collected activity's type chooses: "201" shows 1.00 with entry
                            // 0's amount struck through. "202" shows the cheapest amount and
                            // reveals llTwo. Anything else shows the cheapest amount alone. When
                            // isDiscount is "1", entry 0's discountAmount is shown with its
                            // original amount struck through and the rate in te_hui. Any other
                            // value leaves these views as they were.
                            if ("0".equals(productPriceList.getJSONObject(0).optString("isDiscount"))) {
                                te_hui.setVisibility(View.GONE);
                                if (mActivityList != null && mActivityList.size() > 0 && mActivityList.get(0).getType().equals("201")) {
                                    discountAmount.setText("1.00");
                                    amount.setText(String.format("%.2f", productPriceList.getJSONObject(0).optDouble("amount")) + "元起");
                                    amount.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                                    amount.setVisibility(View.VISIBLE);
                                    llTwo.setVisibility(View.GONE);
                                } else if (mActivityList != null && mActivityList.size() > 0 && mActivityList.get(0).getType().equals("202")) {
                                    discountAmount.setText(String.format("%.2f", productPriceList.getJSONObject(postion).optDouble("amount")));
                                    amount.setVisibility(View.GONE);
                                    llTwo.setVisibility(View.VISIBLE);
                                } else {
                                    discountAmount.setText(String.format("%.2f", productPriceList.getJSONObject(postion).optDouble("amount")));
                                    amount.setVisibility(View.GONE);
                                    llTwo.setVisibility(View.GONE);
                                }
                            } else if ("1".equals(productPriceList.getJSONObject(0).optString("isDiscount"))) {
                                llTwo.setVisibility(View.GONE);
                                te_hui.setVisibility(View.VISIBLE);
                                te_hui.setText(StringUtils.discount(productPriceList.getJSONObject(0).optDouble("discountRate")));
                                discountAmount.setText(String.format("%.2f", productPriceList.getJSONObject(0).optDouble("discountAmount")));
                                amount.setVisibility(View.VISIBLE);
                                amount.setText(String.format("%.2f", productPriceList.getJSONObject(0).optDouble("amount")) + "元起");
                                amount.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                            }
                            unit.setText("元起");
                            if (isFirst.equals("1")) {
                                tv_first_order.setVisibility(View.VISIBLE);
                            } else {
                                tv_first_order.setVisibility(View.GONE);
                            }
                        }
                        // receiptTimes is inserted into the "接单…次" text as returned.
                        receiptTimes.setText("接单" + companion.getString("receiptTimes") + "次");
                        JSONArray picList = statusData.getJSONObject("resultData").getJSONArray("picList");
                        // Both lists are emptied first, so a repeat detail response does not
                        // duplicate banner images. The banner is only refreshed when picList is
                        // non-empty.
                        if (!imageUrl.isEmpty()) {
                            imageUrl.clear();
                        }
                        if (!localMediaList.isEmpty()) {
                            localMediaList.clear();
                        }
                        if (picList != null && picList.length() > 0) {
                            for (int i = 0; i < picList.length(); i++) {
                                imageUrl.add(picList.getJSONObject(i).getString("urlPrefix") + picList.getJSONObject(i).getString("picBg"));
                                LocalMedia localMedia = new LocalMedia();
                                localMedia.setPath(picList.getJSONObject(i).getString("urlPrefix") + picList.getJSONObject(i).getString("picBg"));
                                localMediaList.add(localMedia);
                            }
                            SystemUtil.showBanner(this, banner, localMediaList);
                        }
                        // Comments are only requested after a successful detail response, using
                        // the current pageIndex.
                        loadComment();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else if (method.equals(queryCommentApi.getMethod())) {
            try {
                JSONObject object = new JSONObject(resulte);
                if ("0".equals(object.getString("statusCode"))) {
                    JSONObject statusData = object.getJSONObject("statusData");
                    if ("0".equals(statusData.getString("resultCode"))) {
                        JSONArray pageResult = statusData.getJSONObject("resultData").getJSONObject("comment").getJSONArray("pageResult");
                        int totalRecords = statusData.getJSONObject("resultData").getJSONObject("comment").getInt("totalRecords");
                        // Converts totalRecords into pageCount with pageSize 20: 45 records leave
                        // remainder 5, so 45/20 + 1 = 3 pages; 40 records give 40/20 = 2. Fewer
                        // than 20 records (for example 12) set -1, which makes the next load-more
                        // end at once.
                        if (totalRecords >= pageSize) {
                            int remainder = totalRecords % pageSize;
                            if (remainder == 0) {
                                if (totalRecords >= remainder) {
                                    pageCount = totalRecords / pageSize;
                                }
                            } else {
                                pageCount = (totalRecords / pageSize) + 1;
                            }
                        } else {
                            pageCount = -1;
                        }
                        List<Comment> comments = com.alibaba.fastjson.JSONArray.parseArray(pageResult.toString(), Comment.class);
                        // A first-page load (loadMore false) replaces the list; load-more appends.
                        // datas is the adapter's own list, so notifyDataSetChanged is enough.
                        if (!loadMore) {
                            if (!datas.isEmpty()) {
                                datas.clear();
                            }
                        }
                        datas.addAll(comments);
                        adapter.notifyDataSetChanged();
                        adapter.getLoadMoreModule().loadMoreComplete();
                        comment_count.setText("评论\t" + totalRecords);
                        // Empty or zero totalCommentLevel hides the rating bar. A positive value,
                        // such as "4.5", shows it with that rating and text. A negative value
                        // leaves the bar unchanged.
                        String totalCommentLevel = statusData.getJSONObject("resultData").getString("totalCommentLevel");

                        if (TextUtils.isEmpty(totalCommentLevel)){
                            bar.setVisibility(View.GONE);
                        }else {
                            if (Float.parseFloat(totalCommentLevel) == 0){
                                bar.setVisibility(View.GONE);
                            }else if (Float.parseFloat(totalCommentLevel) > 0){

                                bar.setVisibility(View.VISIBLE);
                                bar.setRating(Float.parseFloat(totalCommentLevel));
                                this.totalCommentLevel.setText(totalCommentLevel);
                            }
                        }
                        // The empty-comment view is set only when no comments exist after this
                        // page is merged.
                        if (datas.isEmpty()) {
                            adapter.setEmptyView(R.layout.view_default_empty_comment);
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (giftListApi.getMethod().equals(method)) {
            try {
                JSONObject object = new JSONObject(resulte);
                if ("0".equals(object.getString("statusCode"))) {
                    JSONObject statusData = object.getJSONObject("statusData");
                    if ("0".equals(statusData.getString("resultCode"))) {
                        // The shop gift list replaces dataList, and the first gift is preselected
                        // with pos 0 and giftId set. A user who sends without touching the grid
                        // therefore sends the first gift. An empty list leaves giftId and pos from
                        // the last load.
                        JSONArray giftList = statusData.getJSONObject("resultData").getJSONArray("giftList");
                        List<Gift> dataList = com.alibaba.fastjson.JSONArray.parseArray(giftList.toString(), Gift.class);
                        if (!this.dataList.isEmpty()) {
                            this.dataList.clear();
                        }
                        this.dataList.addAll(dataList);
                        if (!this.dataList.isEmpty()) {
                            this.dataList.get(0).setChecked(true);
                            giftId = this.dataList.get(0).getId();
                            pos = 0;
                        }
                        // pagemenu splits dataList into swipeable pages, each with its own
                        // RecyclerView. Each item shows its name, its price in crystals and its
                        // icon, with the highlighted style when checked.
                        pagemenu.setPageDatas(this.dataList, new PageMenuViewHolderCreator() {
                            @Override
                            public AbstractHolder createHolder(View itemView) {
                                return new AbstractHolder<Gift>(itemView) {

                                    private TextView name;
                                    private TextView apply;
                                    private ImageView image;
                                    private View out_layout;
                                    private View in_layout;

                                    @Override
                                    protected void initView(View rootView) {
                                        name = rootView.findViewById(R.id.name);
                                        apply = rootView.findViewById(R.id.apply);
                                        image = rootView.findViewById(R.id.image);
                                        out_layout = rootView.findViewById(R.id.out_layout);
                                        in_layout = rootView.findViewById(R.id.in_layout);
                                    }

                                    @Override
                                    public void bindView(RecyclerView.ViewHolder holder, final Gift item, final int pos) {
                                        name.setText(item.getGiftName());
                                        apply.setText(StringUtils.jinen_double_no_yuan(item.getPrice()) + "水晶");
                                        GlideUtils.loadImageView(FuWuJiNengInfoActivity.this,
                                                item.getUrlPrefix() + item.getIconPath(), image);
                                        if (item.isChecked()) {
                                            out_layout.setBackgroundResource(R.drawable.shape_rect_stroke_e33c64_with_150_hei_225_cor_20);
                                            in_layout.setBackgroundResource(R.drawable.shape_rect_bg_e33c64_with_150_hei_225_cor_20);
                                            // mutate() gives this view its own copy of the
                                            // background, so setting alpha 10 does not change
                                            // other views that share the same drawable resource.
                                            in_layout.getBackground().mutate().setAlpha(10);
                                        } else {
                                            out_layout.setBackgroundResource(R.drawable.shape_rect_bg_ffffff_cor_10);
                                            in_layout.setBackgroundResource(R.drawable.shape_rect_bg_ffffff_cor_10);
                                        }
                                        holder.itemView.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // A tap makes selection exclusive: the tapped index
                                                // becomes pos and giftId, and every other gift is
                                                // unchecked.
                                                for (int i = 0; i < FuWuJiNengInfoActivity.this.dataList.size(); i++) {
                                                    if (i == pos) {
                                                        FuWuJiNengInfoActivity.this.pos = pos;
                                                        FuWuJiNengInfoActivity.this.dataList.get(pos).setChecked(true);
                                                        FuWuJiNengInfoActivity.this.giftId = FuWuJiNengInfoActivity.this.dataList.get(pos).getId();
                                                    } else {
                                                        FuWuJiNengInfoActivity.this.dataList.get(i).setChecked(false);
                                                    }
                                                }

                                                // Each page is a separate RecyclerView, so every
                                                // page's adapter is refreshed to clear the highlight
                                                // on a gift that may be on a different page.
                                                if (viewList != null && !viewList.isEmpty()) {
                                                    for (int i = 0; i < viewList.size(); i++) {
                                                        RecyclerView recyclerView = (RecyclerView) viewList.get(i);
                                                        if (recyclerView != null) {
                                                            recyclerView.getAdapter().notifyDataSetChanged();
                                                        }
                                                    }
                                                }
                                            }
                                        });
                                    }
                                };
                            }

                            @Override
                            public int getLayoutId() {
                                return R.layout.item_da_shang_liwu_layout;
                            }
                        });
                        // The indicator is rebuilt from the new page count, and viewList is
                        // re-read because setPageDatas builds new page views that the tap handlers
                        // must refresh.
                        pageIndicatorView.initIndicator(pagemenu.getPageCount());
                        viewList = pagemenu.getViewList();
                        pagemenu.setOnPageListener(new ViewPager.SimpleOnPageChangeListener() {
                            @Override
                            public void onPageSelected(int position) {
                                pageIndicatorView.setSelectedPage(position);
                            }
                        });
                        // The crystal balance is formatted by StringUtils.jinen_double_no_yuan.
                        crystalBalance.setText(StringUtils.jinen_double_no_yuan(statusData.getJSONObject("resultData").getString("crystalBalance")));
                        // The recipient's headshot URL is kept as item_layout's tag, so reopening
                        // the popup for the same person does not reload the same image.
                        Object tag = item_layout.getTag();
                        String url = statusData.getJSONObject("resultData").getString("urlPrefix") + statusData.getJSONObject("resultData").getString("otherHeadshot");
                        if (tag == null || !tag.equals(url)) {
                            GlideUtils.loadImageView(this,
                                    url, bottom_image);
                            item_layout.setTag(url);
                        }
                        // Both names are kept for the send animation, which shows the sender and
                        // the recipient.
                        myUserName = statusData.getJSONObject("resultData").getString("myUserName");
                        otherUserName = statusData.getJSONObject("resultData").getString("otherUserName");
                        pop_userName.setText("送给\t" + otherUserName);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (commonBackpackGiftApi.getMethod().equals(method)) {
            try {
                JSONObject object = new JSONObject(resulte);
                if ("0".equals(object.getString("statusCode"))) {
                    JSONObject statusData = object.getJSONObject("statusData");
                    if ("0".equals(statusData.getString("resultCode"))) {
                        // The backpack list replaces the page data the same way as the shop list,
                        // but items show a count ("x3") instead of a price.
                        JSONArray rewardPackGiftList = statusData.getJSONObject("resultData").getJSONArray("rewardPackGiftList");

                        List<Gift> dataList = com.alibaba.fastjson.JSONArray.parseArray(rewardPackGiftList.toString(), Gift.class);
                        if (!backpackDataList.isEmpty()) {
                            backpackDataList.clear();
                        }
                        backpackDataList.addAll(dataList);
                        // Preselects the first backpack gift's id and sets backpackPosition to
                        // match it.
                        if (!backpackDataList.isEmpty()) {
                            backpackDataList.get(0).setChecked(true);
                            giftBackPackId = backpackDataList.get(0).getId();
                            backpackPosition = 0;
                        }
                        pagemenu.setPageDatas(backpackDataList, new PageMenuViewHolderCreator() {
                            @Override
                            public AbstractHolder createHolder(View itemView) {
                                return new AbstractHolder<Gift>(itemView) {

                                    private TextView name;
                                    private TextView apply;
                                    private ImageView image;
                                    private View out_layout;
                                    private View in_layout;

                                    @Override
                                    protected void initView(View rootView) {
                                        name = rootView.findViewById(R.id.name);
                                        apply = rootView.findViewById(R.id.apply);
                                        image = rootView.findViewById(R.id.image);
                                        out_layout = rootView.findViewById(R.id.out_layout);
                                        in_layout = rootView.findViewById(R.id.in_layout);
                                    }

                                    @Override
                                    public void bindView(RecyclerView.ViewHolder holder, final Gift item, final int pos) {
                                        name.setText(item.getGiftName());
                                        apply.setText("x" + item.getGiftNumber());
                                        GlideUtils.loadImageView(FuWuJiNengInfoActivity.this,
                                                item.getUrlPrefix() + item.getIconPath(), image);
                                        if (item.isChecked()) {
                                            out_layout.setBackgroundResource(R.drawable.shape_rect_stroke_e33c64_with_150_hei_225_cor_20);
                                            in_layout.setBackgroundResource(R.drawable.shape_rect_bg_e33c64_with_150_hei_225_cor_20);
                                            in_layout.getBackground().mutate().setAlpha(10);
                                        } else {
                                            // Unchecked backpack items keep a stroked outline,
                                            // unlike unchecked shop gifts, which use a plain white
                                            // background.
                                            out_layout.setBackgroundResource(R.drawable.shape_rect_stroke_e33c64_with_150_wu_225_cor_20);
                                            in_layout.setBackgroundResource(R.drawable.shape_rect_bg_ffffff_cor_10);
                                            in_layout.getBackground().mutate().setAlpha(10);

                                        }
                                        holder.itemView.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // Same exclusive selection as the shop grid, but
                                                // writing backpackPosition and giftBackPackId, which
                                                // the backpack send and its success branch read.
                                                for (int i = 0; i < FuWuJiNengInfoActivity.this.backpackDataList.size(); i++) {
                                                    if (i == pos) {
                                                        FuWuJiNengInfoActivity.this.backpackPosition = pos;
                                                        FuWuJiNengInfoActivity.this.backpackDataList.get(backpackPosition).setChecked(true);
                                                        FuWuJiNengInfoActivity.this.giftBackPackId = FuWuJiNengInfoActivity.this.backpackDataList.get(backpackPosition).getId();
                                                    } else {
                                                        FuWuJiNengInfoActivity.this.backpackDataList.get(i).setChecked(false);
                                                    }
                                                }

                                                if (viewList != null && !viewList.isEmpty()) {
                                                    for (int i = 0; i < viewList.size(); i++) {
                                                        RecyclerView recyclerView = (RecyclerView) viewList.get(i);
                                                        if (recyclerView != null) {
                                                            recyclerView.getAdapter().notifyDataSetChanged();
                                                        }
                                                    }
                                                }
                                            }
                                        });
                                    }
                                };
                            }

                            @Override
                            public int getLayoutId() {
                                return R.layout.item_da_shang_liwu_layout;
                            }
                        });
                        pageIndicatorView.initIndicator(pagemenu.getPageCount());
                        viewList = pagemenu.getViewList();
                        pagemenu.setOnPageListener(new ViewPager.SimpleOnPageChangeListener() {
                            @Override
                            public void onPageSelected(int position) {
                                pageIndicatorView.setSelectedPage(position);
                            }
                        });
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (method.equals(giveGiftApi.getMethod())) {
            try {
                JSONObject object = new JSONObject(resulte);
                if ("0".equals(object.getString("statusCode"))) {
                    JSONObject statusData = object.getJSONObject("statusData");
                    if ("0".equals(statusData.getString("resultCode"))) {
                        // After a successful send, a banner view is inflated and added to
                        // gift_animation_layout. The view removes itself when its entrance
                        // animation ends, so several sends can overlap without leaving views
                        // behind.
                        final View view = LayoutInflater.from(this).inflate(R.layout.gift_animation_item2, null);
                        iv_gift_img = view.findViewById(R.id.iv_gift_img);
                        tv_user_name = view.findViewById(R.id.tv_user_name);
                        tv_other_name = view.findViewById(R.id.tv_other_name);
                        tv_gift_name = view.findViewById(R.id.tv_gift_name);
                        gift_animation_layout.addView(view);

                        Animation animation = AnimationUtils.loadAnimation(this, R.anim.gift_in2);
                        animation.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                view.clearAnimation();
                                view.setVisibility(View.GONE);
                                gift_animation_layout.removeView(view);
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }
                        });

                        // The gift shown is read from dataList at pos, so it reflects the
                        // selection at the time the response arrives. The SVGA cartoon plays on
                        // svg_image alongside the banner.
                        GlideUtils.loadImageView(this, this.dataList.get(pos).getUrlPrefix() + this.dataList.get(pos).getIconPath(), iv_gift_img);
                        playGiftAnimation(this.dataList.get(pos).getUrlPrefix() + this.dataList.get(pos).getCartoonPath());
                        tv_other_name.setText(otherUserName);
                        tv_user_name.setText(myUserName);
                        tv_gift_name.setText(dataList.get(pos).getGiftName());
                        view.setVisibility(View.VISIBLE);
                        // setAnimation only attaches the animation; it runs when the view is next
                        // drawn, and the backpack branch starts its own with startAnimation.
                        view.setAnimation(animation);

                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (method.equals(giveBackpackGiftApi.getMethod())) {
            try {
                JSONObject object = new JSONObject(resulte);

                if ("0".equals(object.getString("statusCode"))) {
                    JSONObject statusData = object.getJSONObject("statusData");
                    if ("0".equals(statusData.getString("resultCode"))) {
                        // Inflating with the parent and attachToRoot false gives the view
                        // gift_animation_layout's layout params before it is added.
                        final View view = LayoutInflater.from(this).inflate(R.layout.gift_animation_item2, gift_animation_layout, false);
                        iv_gift_img = view.findViewById(R.id.iv_gift_img);
                        tv_user_name = view.findViewById(R.id.tv_user_name);
                        tv_other_name = view.findViewById(R.id.tv_other_name);
                        tv_gift_name = view.findViewById(R.id.tv_gift_name);

                        gift_animation_layout.addView(view);

                        Animation animation = AnimationUtils.loadAnimation(this, R.anim.gift_in2);
                        animation.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                view.clearAnimation();
                                view.setVisibility(View.GONE);
                                gift_animation_layout.removeView(view);
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }
                        });

                        // The backpack gift shown is read from backpackDataList at
                        // backpackPosition, which the grid tap or the preselect set.
                        GlideUtils.loadImageView(this, this.backpackDataList.get(backpackPosition).getUrlPrefix() + this.backpackDataList.get(backpackPosition).getIconPath(), iv_gift_img);
                        playGiftAnimation(this.backpackDataList.get(backpackPosition).getUrlPrefix() + this.backpackDataList.get(backpackPosition).getCartoonPath());

                        tv_other_name.setText(otherUserName);
                        tv_user_name.setText(myUserName);
                        tv_gift_name.setText(backpackDataList.get(backpackPosition).getGiftName());

                        view.startAnimation(animation);
                        view.setVisibility(View.VISIBLE);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (method.equals(orderreplyApi.getMethod())) {
            try {
                JSONObject jsonObject = new JSONObject(resulte);
                if ("0".equals(jsonObject.getString("statusCode"))) {
                    JSONObject statusData = jsonObject.getJSONObject("statusData");
                    if ("0".equals(statusData.getString("resultCode"))) {
                        // A successful reply reloads comments from the first page.
                        loadMore = false;
                        pageIndex = 1;
                        loadComment();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (method.equals(deletereplyApi.getMethod())) {
            try {
                JSONObject jsonObject = new JSONObject(resulte);
                if ("0".equals(jsonObject.getString("statusCode"))) {
                    JSONObject statusData = jsonObject.getJSONObject("statusData");
                    // After a reply is deleted, comments reload from page 1 and replace the list,
                    // as they do after a successful reply.
                    if ("0".equals(statusData.getString("resultCode"))) {
                        loadMore = false;
                        pageIndex = 1;
                        loadComment();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }else if (method.equals(accountApi.getMethod())){
            try {
                JSONObject jsonObject=new JSONObject(resulte);
                if ("0".equals(jsonObject.getString("statusCode"))){
                    JSONObject resultData = jsonObject.getJSONObject("statusData");
                    if ("0".equals(resultData.getString("resultCode"))){
                        // bindPhoneOrder "0" goes straight to the real-name/order helper with
                        // productId and isFirst. With "1" a bound mobile is required: an empty
                        // value or the literal text "null" opens a dialog whose submit button
                        // opens phone binding. Any other value lets the order go ahead.
                        if ("0".equals(resultData.getJSONObject("resultData").getString("bindPhoneOrder"))){
                            GlobalRealNameAuthentication.placeOrderRealNameAuth(this,getIntent().getStringExtra("productId"),isFirst, false);
                        }else if ("1".equals(resultData.getJSONObject("resultData").getString("bindPhoneOrder"))){
                            if (TextUtils.isEmpty(resultData.getJSONObject("resultData").getString("mobile")) || "null".equals(resultData.getJSONObject("resultData").getString("mobile"))){
                                CommomDialog dialog=new CommomDialog(this, R.style.dialog,
                                        "您的账户还没有绑定手机","请绑定手机后重新下单",
                                        new CommomDialog.OnCloseListener() {
                                            @Override
                                            public void onClick(Dialog dialog, boolean isSubmit) {
                                                if (isSubmit){
                                                    startActivity(new Intent(FuWuJiNengInfoActivity.this, BangDingPhoneActivity.class));
                                                }
                                            }
                                        });
                                dialog.setSubmit("立即绑定");
                                dialog.show();
                                SystemUtil.showdialog(dialog,this);
                            }else {
                                GlobalRealNameAuthentication.placeOrderRealNameAuth(this,getIntent().getStringExtra("productId"),isFirst, false);
                            }
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * When the network check fails, the error state is shown and its retry button calls load
     * again. Otherwise the content state is shown and the detail is requested.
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
            map.put("productId", getIntent().getStringExtra("productId"));
            api.setMap(map);
            httpManager.doHttpDeal(api);
        }
    }

    /**
     * Requests one page of comments using the current pageIndex and pageSize. Callers set
     * pageIndex and loadMore first to choose between replacing and appending.
     */
    private void loadComment() {
        comment_map.put("productId", getIntent().getStringExtra("productId"));
        comment_map.put("pageSize", pageSize);
        comment_map.put("pageIndex", pageIndex);
        queryCommentApi.setMap(comment_map);
        httpManager.doHttpDeal(queryCommentApi);
    }

    @Override
    public void onError(ApiException e, String method) {
        // A failed load-more steps pageIndex back, so the next scroll asks for the same page
        // again; failures of other requests are ignored.
        if (method.equals(queryCommentApi.getMethod()) && loadMore) {
            --pageIndex;
            adapter.getLoadMoreModule().loadMoreFail();
        }
    }

    PopupWindow popupWindow_edit;
    ImageView iv_gift_img;
    TextView tv_gift_name, tv_other_name, tv_user_name;
    List<String> imageUrl = new ArrayList<>();
    List<LocalMedia> localMediaList = new ArrayList<>();
    Banner banner;

    /**
     * Comment paging starts at page 1 with 20 per page. pageCount -1 stands for a single page, or
     * for a total not yet received.
     */
    private int pageIndex = 1;
    private int pageSize = 20;
    private int pageCount = -1;
    private boolean loadMore = false;

    /**
     * Empty until the first gift list arrives; a tap or the preselect of the first gift sets it.
     */
    String giftId = "";
    String otherUserName;

    private List<Gift> dataList = new ArrayList<>();
    QueryGiftListApi giftListApi = new QueryGiftListApi();
    private List<View> viewList;
    CommonBackpackGiftApi commonBackpackGiftApi = new CommonBackpackGiftApi();
    GiveBackpackGiftApi giveBackpackGiftApi = new GiveBackpackGiftApi();
    Map<String, Object> backpackMap = new HashMap<>();
    String myUserName;
    GiveGiftApi giveGiftApi = new GiveGiftApi();
    Map<String, Object> give_map = new HashMap<>();
    AnimationDrawable animationDrawable;
    VoiceButton voiceButton;
    MediaPlayer mPlayer;
    String path;
    SVGAImageView svg_image;
    private SVGAParser parser;
    RelativeLayout gift_animation_layout;
    View content_layout;
    QueryAccountApi accountApi = new QueryAccountApi();
    /**
     * Starts as "1" and is overwritten by every detail response.
     */
    private String receiveOrderStatus = "1";
    private AppCompatRatingBar bar;

    /**
     * Starts the screen for one listing; isFirst is then absent and reads as false.
     */
    public static void startFuWuJiNengInfoActivity(Context context, String productId) {
        Intent starter = new Intent(context, FuWuJiNengInfoActivity.class);
        starter.putExtra("productId", productId);
        context.startActivity(starter);
    }

    /**
     * Same as above, and also passes isFirst on to the order flow.
     */
    public static void startFuWuJiNengInfoActivity(Context context, String productId, boolean isFirst) {
        Intent starter = new Intent(context, FuWuJiNengInfoActivity.class);
        starter.putExtra("productId", productId);
        starter.putExtra("isFirst", isFirst);
        context.startActivity(starter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.state_activity_fu_wu_ji_neng_info;
    }

    /**
     * Called by the adapter; it stores the order number that send will use and opens the reply
     * popup at the bottom. popupWindow_edit is only built on the owner branch of getKnowMyself.
     */
    @Override
    public void repalyComment(View view, String orderNumber) {
        this.orderNumber = orderNumber;
        popupWindow_edit.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Called by the adapter with the comment's order number; success reloads comments from page 1.
     */
    @Override
    public void deleteComment(String orderNumber) {
        deletereplyApi.setOrderNumber(orderNumber);
        httpManager.doHttpDeal(deletereplyApi);
    }

    private List<Gift> backpackDataList = new ArrayList<>();
    /**
     * 1 selects the shop gift list and 2 the backpack; it decides what zeng_song sends.
     */
    private int giftType = 1;
    String giftBackPackId = "";
    int backpackPosition = 0;
    private List<ActivityListBean> mActivityList = new ArrayList<>();
    private LinearLayout llTwo;
    TextView tv_first_order;
    private boolean isFirst = false;

    //判断是否拉黑
    private boolean isNoBeorIsBackList() {
        if ("0".equals(isBlankList)){
            if ("0".equals(isBeBlackList)){
                return true;
            }
        }
        return false;
    }

    OrderreplyApi orderreplyApi = new OrderreplyApi();
    Map<String, Object> reply_map = new HashMap<>();
    String orderNumber;
    DeletereplyApi deletereplyApi = new DeletereplyApi();

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The player is stopped if it is still playing, then reset and released when the
        // activity is destroyed.
        if (mPlayer != null) {
            if (mPlayer.isPlaying()) {
                mPlayer.stop();
            }
            mPlayer.reset();
            mPlayer.release();
        }
    }

    /**
     * The SVGA parser is created once on first use. The URL is parsed asynchronously, and
     * onComplete wraps the result in an SVGADrawable, sets it on svg_image and starts playback.
     * Parse errors are ignored, so the banner still shows without the cartoon. A malformed URL
     * only prints a stack trace.
     */
    private void playGiftAnimation(String giftUrl) {
        if (parser == null) {
            parser = new SVGAParser(this);
        }
        try {
            parser.parse(new URL(giftUrl), new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(SVGAVideoEntity videoItem) {
                    SVGADrawable drawable = new SVGADrawable(videoItem);
                    svg_image.setImageDrawable(drawable);
                    svg_image.startAnimation();


                }

                @Override
                public void onError() {

                }
            });
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
    }
}
