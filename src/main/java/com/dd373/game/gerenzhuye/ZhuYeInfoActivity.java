/*
 * Shows one user's profile page: a collapsing header with a picture banner, name, counts and
 * follow and like controls, then stacked sections for the ji_neng products, the profile details,
 * received gifts and paged posts, plus a bottom popup for sending gifts. initView finds the views,
 * wires every listener and ends with load(), which requests the homepage data. Server replies come
 * back through onNext, which picks a branch by comparing the method name with each API object's
 * getMethod(). The homepage branch stores the isBlankList and isBeBlackList flags and only then
 * starts the product, gift and post requests, so those branches can filter their lists through
 * isNoBeorIsBackList. Click handlers send requests, and shared fields such as isAttention,
 * isThumbsUp, fans, thumbs and the selected gift indexes change only when a reply reports
 * statusCode "0" and resultCode "0".
 */
package com.dd373.game.gerenzhuye;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.dd373.game.App;
import com.dd373.game.R;
import com.dd373.game.adapter.FuWuJiNengAdapter;
import com.dd373.game.adapter.HuoZengLiWuAdapter;
import com.dd373.game.adapter.UserDynamicRvAdapter;
import com.dd373.game.base.BaseWhiteActivity;
import com.dd373.game.bean.UserDynamicBean;
import com.dd373.game.click.NoDoubleClickListener;
import com.dd373.game.home.FuWuJiNengInfoActivity;
import com.dd373.game.home.video.DynamicDetailsActivity;
import com.dd373.game.personcenter.AlterPersonInfoActivity;
import com.dd373.game.personcenter.qianbao.ShuiJingActivity;
import com.dd373.game.personcenter.setting.BangDingPhoneActivity;
import com.dd373.game.personcenter.yijianfankui.YiJianFanKuiActivity;
import com.dd373.game.statelayout.DefaultEmptyBackView;
import com.dd373.game.statelayout.StateErrorInterface;
import com.dd373.game.statelayout.StateLayout;
import com.dd373.game.utils.AppCommonUtils;
import com.dd373.game.utils.GlobalRealNameAuthentication;
import com.dd373.game.utils.SystemUtil;
import com.dd373.game.weight.CommomDialog;
import com.dd373.game.weight.SelectBottomDialog;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.luck.picture.lib2.entity.LocalMedia;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.bean.Gift;
import com.netease.nim.uikit.bean.ProductListBean;
import com.netease.nim.uikit.common.ToastHelper;
import com.netease.nim.uikit.httpapi.CommonBackpackGiftApi;
import com.netease.nim.uikit.httpapi.GiveBackpackGiftApi;
import com.netease.nim.uikit.httpapi.GiveGiftApi;
import com.netease.nim.uikit.httpapi.JoinblackListApi;
import com.netease.nim.uikit.httpapi.PayattentionApi;
import com.netease.nim.uikit.httpapi.QueryAccountApi;
import com.netease.nim.uikit.httpapi.QueryDeleteDynamicApi;
import com.netease.nim.uikit.httpapi.QueryDynamicLikeApi;
import com.netease.nim.uikit.httpapi.QueryGiftListApi;
import com.netease.nim.uikit.httpapi.ThumbsupApi;
import com.netease.nim.uikit.httpapi.UserCenterInfoApi;
import com.netease.nim.uikit.httpapi.UserDynamicApi;
import com.netease.nim.uikit.httpapi.UserGiftApi;
import com.netease.nim.uikit.httpapi.UserHomepageApi;
import com.netease.nim.uikit.httpapi.UserSkillApi;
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
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.utils.IToast;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.utils.SharedPreferencesHelper;
import com.youth.banner.Banner;

import de.hdodenhof.circleimageview.CircleImageView;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ZhuYeInfoActivity extends BaseWhiteActivity implements HttpOnNextListener {

    /**
     * The toolbar's background is made fully transparent in initView; the app bar offset listener
     * then swaps icons and content over it instead of fading it.
     */
    private Toolbar toolbar;
    LinearLayout headLayout;
    LinearLayout llToolContent;
    CollapsingToolbarLayout collapsingToolbarLayout;
    private SVGAParser parser;
    View content_layout;

    RelativeLayout gift_animation_layout;
    SVGAImageView svgaImageView;

    StateLayout state_layout;
    HttpManager httpManager;
    Banner banner;
    TextView userName;
    TextView tvToolbarName;
    TextView tvToolbarAge;
    TextView tvToolbarLevel;
    PageIndicatorView pageIndicatorView;
    AppBarLayout appBarLayout;
    ImageView ivBack;
    ImageView ivMore;
    CircleImageView circleImg;
    TextView fansNumber;
    TextView crystalBalance;
    private TextView tvAll;
    private TextView tvBackpack;
    TextView age;
    TextView level;
    TextView location;
    TextView activeTime;
    TextView signature;
    TextView guan_zhu_click;
    View dian_zan_click;
    View bottom_layout;
    View gift_layout;
    View dynamic_layout;
    View info_layout;
    View ji_neng;

    TextView footer_userName;
    TextView idCode;
    TextView gender;
    TextView birthDay;
    TextView starSign;
    TextView hobby;
    TextView profession;

    View sex_layout;
    View birth_layout;
    View starSign_layout;
    View hobby_layout;
    View profession_layout;
    TextView tv_love_num;
    RecyclerView recyclerView;
    RecyclerView recyclerViewDynamic;
    RecyclerView recyclerView_huo_zeng;
    private NestedScrollView nsvPersonInfo;
    RadioButton rbOne;
    RadioButton rbTwo;
    RadioButton rbThree;
    RadioButton rbFour;
    RelativeLayout rlOne;
    RelativeLayout rlTwo;
    RelativeLayout rlThree;
    RelativeLayout rlFour;
    View vOne;
    View vTwo;
    View vThree;
    View vFour;
    LinearLayout radioGroup;
    PageMenuLayout pagemenu;
    View item_layout;
    TextView pop_userName;
    ImageView image;
    TextView tVGiftNum;
    ImageView iv_love;
    ImageView iv_gift_img;
    TextView tv_user_name;
    TextView tv_other_name;
    TextView tv_gift_name;
    private LinearLayout loading_view;
    private FrameLayout load_fail_view;
    private FrameLayout load_end_view;

    UserCenterInfoApi infoApi = new UserCenterInfoApi();
    Map<String, Object> map = new HashMap<>();
    UserHomepageApi userHomepageApi = new UserHomepageApi();
    Map<String, Object> userHomeMap = new HashMap<>();
    UserSkillApi userSkillApi = new UserSkillApi();
    Map<String, Object> userSkillMap = new HashMap<>();
    UserGiftApi userGiftApi = new UserGiftApi();
    Map<String, Object> userGiftMap = new HashMap<>();
    UserDynamicApi userDynamicApi = new UserDynamicApi();
    Map<String, Object> userDynamicMap = new HashMap<>();
    QueryDynamicLikeApi queryDynamicLikeApi = new QueryDynamicLikeApi();
    QueryDeleteDynamicApi queryDeleteDynamicApi = new QueryDeleteDynamicApi();
    /**
     * Paging state for the post list. pageIndex is the page asked for next, pageSize is fixed at
     * 20, pageCount stays -1 until a reply reports at least one full page, and loadMore tells the
     * post reply whether to append to userDynamicBeans or replace it.
     */
    private int pageIndex = 1;
    private int pageSize = 20;
    private int pageCount = -1;
    private boolean loadMore = false;
    PayattentionApi api = new PayattentionApi();
    Map<String, Object> attent_map = new HashMap<>();
    ThumbsupApi thumbsupApi = new ThumbsupApi();
    Map<String, Object> thum_map = new HashMap<>();
    QueryGiftListApi giftListApi = new QueryGiftListApi();
    CommonBackpackGiftApi commonBackpackGiftApi = new CommonBackpackGiftApi();
    GiveGiftApi giveGiftApi = new GiveGiftApi();
    Map<String, Object> give_map = new HashMap<>();
    GiveBackpackGiftApi giveBackpackGiftApi = new GiveBackpackGiftApi();
    Map<String, Object> backpackMap = new HashMap<>();
    JoinblackListApi joinblackListApi = new JoinblackListApi();
    Map<String, Object> black_map = new HashMap<>();
    /**
     * Filled and cleared together with localMediaList by the homepage reply; only localMediaList
     * is passed to the banner.
     */
    List<String> imageUrl = new ArrayList<>();

    /**
     * Follower and like counts parsed from the homepage reply; -1 means no number was parsed, and
     * the follow and like replies then leave the shown text unchanged instead of adding to or
     * subtracting from it.
     */
    int fans = -1;
    int thumbs = -1;
    SelectBottomDialog dialog;

    List<ProductListBean> datas = new ArrayList<>();
    FuWuJiNengAdapter adapter;
    private PopupWindow window;
    private PopupWindow windowmenu;
    HuoZengLiWuAdapter huoZengLiWuAdapter;
    private TextView tvDelete;
    ArrayList<UserDynamicBean> userDynamicBeans = new ArrayList<>();
    UserDynamicRvAdapter userDynamicRvAdapter;
    List<Gift> huoZeng_datas = new ArrayList<>();
    private List<LocalMedia> localMediaList = new ArrayList<>();
    /**
     * Index into dataList and id of the gift selected on the full gift tab; the gift-list reply
     * resets them to the first item and a tap on a gift cell moves them. The send reply reads
     * dataList.get(position) to draw the animation.
     */
    int position = 0;
    String giftId = "";
    private List<Gift> dataList = new ArrayList<>();
    private List<View> viewList;
    QueryAccountApi accountApi = new QueryAccountApi();
    private String imgHead = "";
    private String personName;
    private String idPersonCode;
    /**
     * Raw string sent by the server and handed to the product adapter after every product reply.
     */
    private String receiveOrderStatus = "1";
    /**
     * Both hold the server's "0"/"1" strings. Clicks choose the requested targetStatus from them,
     * and the success replies flip them, so the next tap sends the opposite request.
     */
    private String isAttention = "0";
    private String isThumbsUp = "0";
    private String userId = "";
    private boolean isMyself = false;
    /**
     * Each flag is set to false just before its request is sent and to true when its reply is
     * handled; showTitleHead does nothing until all three are true, so the tab row is sized from
     * complete results.
     */
    private boolean userSkillFlag = false;
    private boolean userGiftFlag = false;
    private boolean userDynamicFlag = false;

    String acTime;
    private List<Gift> backpackDataList = new ArrayList<>();
    /**
     * 1 while the full gift tab of the popup is selected, 2 for the backpack tab; the send button
     * uses it to choose between giveGiftApi with giftId and giveBackpackGiftApi with
     * giftBackPackId.
     */
    private int giftType = 1;
    String giftBackPackId = "";
    int backpackPosition = 0;
    /**
     * Server flags read from the homepage reply; they stay null until that reply arrives, so
     * isNoBeorIsBackList returns false and every action it guards does nothing before then.
     */
    String isBlankList;
    String isBeBlackList;
    /**
     * Sender and receiver names from the gift-list reply, shown on the overlay drawn after any
     * successful send, backpack sends included.
     */
    String myUserName;
    String otherUserName;

    /**
     * roomId comes from the third start overload and activityType from the second; the order click
     * sets isActivity and productId, and the account reply forwards all of them to
     * placeOrderRealNameAuth.
     */
    private String roomId = "";
    private boolean isActivity = false;
    private int activityType = 0;
    String productId;

    /**
     * Opens the profile of the given user id, with no room and an activityType of 0.
     */
    public static void startZhuYeInfoActivity(Context context, String userId) {
        Intent intent = new Intent(context, ZhuYeInfoActivity.class);
        intent.putExtra("personId", userId);
        context.startActivity(intent);
    }

    /**
     * Opens the profile and passes activityType; with 1 or 2 the order click can set isActivity
     * for products whose type string is 201 or 202.
     */
    public static void startZhuYeInfoActivity(Context context, String userId, int activityType) {
        Intent intent = new Intent(context, ZhuYeInfoActivity.class);
        intent.putExtra("personId", userId);
        intent.putExtra("activityType", activityType);
        context.startActivity(intent);
    }

    /**
     * Opens the profile with a room id, which is forwarded unchanged to the order flow.
     */
    public static void startZhuYeInfoActivity(Context context, String userId, String roomId) {
        Intent intent = new Intent(context, ZhuYeInfoActivity.class);
        intent.putExtra("personId", userId);
        intent.putExtra("roomId", roomId);
        context.startActivity(intent);
    }

    /**
     * Reads the extras, finds the views, builds both popups and the three lists, attaches every
     * click and scroll listener and finally calls load(). The order of steps matters: isMyself is
     * computed before the adapters are created because both adapters receive it, and
     * gift_animation_layout is found before rewardGifts, which changes its layout params.
     */
    @Override
    public void initView() {
        setToolBarTitle("");
        setToolSubBarTitle("");
        // getStringExtra returns null for a missing key, so roomId is null unless the room
        // overload was used, and activityType falls back to 0.
        userId = getIntent().getStringExtra("personId");
        roomId = getIntent().getStringExtra("roomId");
        activityType = getIntent().getIntExtra("activityType", 0);
        // The stored id of the signed-in user, read with an empty default; a match switches the
        // page into own-profile mode, which changes the top-right icon, the adapter behaviour and
        // hides the bottom action bar.
        String userIdMy = SharedPreferencesHelper.getIntance(this).getSharedPreference("userId", "").toString();
        if (userId.equals(userIdMy)) {
            isMyself = true;
        } else {
            isMyself = false;
        }

        content_layout = findViewById(R.id.content_layout);
        httpManager = new HttpManager(this, this);
        state_layout = findViewById(R.id.state_layout);

        gift_animation_layout = findViewById(R.id.gift_animation_layout);
        svgaImageView = findViewById(R.id.image);

        appBarLayout = findViewById(R.id.app_bar_layout);
        headLayout = findViewById(R.id.head_layout);
        llToolContent = findViewById(R.id.ll_tool_content);
        collapsingToolbarLayout = findViewById(R.id.collapsingToolbarLayout);
        ivBack = findViewById(R.id.iv_back);
        ivMore = findViewById(R.id.iv_more);
        circleImg = findViewById(R.id.circle_img);
        tvToolbarName = findViewById(R.id.tv_toolbar_name);
        tvToolbarAge = findViewById(R.id.tv_toolbar_age);
        tvToolbarLevel = findViewById(R.id.tv_toolbar_level);
        toolbar = findViewById(R.id.toolbar);
        // mutate() gives this toolbar its own drawable state, so the alpha change does not reach
        // other views that share the same background drawable.
        toolbar.getBackground().mutate().setAlpha(0);
        dian_zan_click = findViewById(R.id.dian_zan_click);
        guan_zhu_click = findViewById(R.id.guan_zhu_click);
        tv_love_num = findViewById(R.id.tv_love_num);
        bottom_layout = findViewById(R.id.bottom_layout);
        gift_layout = findViewById(R.id.gift_layout);
        tVGiftNum = findViewById(R.id.gift_num);
        dynamic_layout = findViewById(R.id.dynamic_layout);
        info_layout = findViewById(R.id.info_layout);

        banner = findViewById(R.id.banner);
        userName = findViewById(R.id.userName);
        fansNumber = findViewById(R.id.fansNumber);
        age = findViewById(R.id.age);
        level = findViewById(R.id.level);
        location = findViewById(R.id.location);
        activeTime = findViewById(R.id.activeTime);
        signature = findViewById(R.id.signature);
        ji_neng = findViewById(R.id.ji_neng);

        footer_userName = findViewById(R.id.footer_userName);
        idCode = findViewById(R.id.idCode);
        gender = findViewById(R.id.gender);
        birthDay = findViewById(R.id.birthDay);
        starSign = findViewById(R.id.starSign);
        hobby = findViewById(R.id.hobby);
        profession = findViewById(R.id.profession);

        sex_layout = findViewById(R.id.sex_layout);
        birth_layout = findViewById(R.id.birth_layout);
        starSign_layout = findViewById(R.id.starSign_layout);
        hobby_layout = findViewById(R.id.hobby_layout);
        profession_layout = findViewById(R.id.profession_layout);

        nsvPersonInfo = findViewById(R.id.nsv_person_info);
        rbOne = findViewById(R.id.rb_one);
        rbTwo = findViewById(R.id.rb_two);
        rbThree = findViewById(R.id.rb_three);
        rbFour = findViewById(R.id.rb_four);
        rlOne = findViewById(R.id.rl_one);
        rlTwo = findViewById(R.id.rl_two);
        rlThree = findViewById(R.id.rl_three);
        rlFour = findViewById(R.id.rl_four);
        vOne = findViewById(R.id.v_one);
        vTwo = findViewById(R.id.v_two);
        vThree = findViewById(R.id.v_three);
        vFour = findViewById(R.id.v_four);
        radioGroup = findViewById(R.id.radioGroup);
        iv_love = findViewById(R.id.iv_love);

        loading_view = findViewById(R.id.load_more_loading_view);
        load_fail_view = findViewById(R.id.load_more_load_fail_view);
        load_end_view = findViewById(R.id.load_more_load_end_view);

        // Must run after gift_animation_layout is found, because it sets that layout's bottom
        // margin from the measured popup height.
        rewardGifts();

        // Small popup anchored to a post's settings button; it holds the delete entry for the
        // user's own posts.
        View contentView = LayoutInflater.from(this).inflate(R.layout.popupwindow_video, null);
        windowmenu = new PopupWindow(contentView, FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, false);
        windowmenu.setOutsideTouchable(true);
        windowmenu.setFocusable(true);
        windowmenu.setAnimationStyle(R.style.popwin_anim_style);
        tvDelete = contentView.findViewById(R.id.tv_delete);

        recyclerViewDynamic = findViewById(R.id.recyclerView_dynamic);
        // Stable ids are turned on before the adapter is attached; the adapter gets isMyself so it
        // can tell the user's own page apart from others.
        userDynamicRvAdapter = new UserDynamicRvAdapter(R.layout.item_user_dynamic_layout, userDynamicBeans, isMyself);
        recyclerViewDynamic.setLayoutManager(new LinearLayoutManager(this));
        userDynamicRvAdapter.setHasStableIds(true);
        recyclerViewDynamic.setAdapter(userDynamicRvAdapter);
        // Only these three child views send events to the listener below; any other child tap in a
        // post row is ignored here.
        userDynamicRvAdapter.addChildClickViewIds(R.id.rl_setting, R.id.ll_love, R.id.rl_content);
        userDynamicRvAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // The post id is read before branching because all three actions use it.
                String id = userDynamicBeans.get(i).getDynamicId();
                if (view.getId() == R.id.rl_setting) {
                    // Opens the menu below the tapped settings button, shifted 90 pixels to the
                    // left. The delete listener is set again on each opening so it captures the
                    // current id and row index, and a later delete never targets an earlier row.
                    windowmenu.showAsDropDown(view, -90, 0);
                    tvDelete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (windowmenu != null && windowmenu.isShowing()) {
                                windowmenu.dismiss();
                            }
                            // The row index is stored on the API object and read back by the
                            // delete reply to remove that row from the adapter.
                            queryDeleteDynamicApi.setId(id);
                            queryDeleteDynamicApi.setPosition(i);
                            httpManager.doHttpDeal(queryDeleteDynamicApi);
                        }
                    });
                } else if (view.getId() == R.id.ll_love) {
                    // The requested type is the opposite of the current isLike: "0" asks for type
                    // "1" and anything else asks for "0". The reply branch reads the type back to
                    // set isLike, so a row with isLike "0" becomes "1" after a successful request.
                    String isLike = userDynamicBeans.get(i).getIsLike();
                    queryDynamicLikeApi.setId(id);
                    queryDynamicLikeApi.setPosition(i);
                    if (isLike.equals("0")) {
                        queryDynamicLikeApi.setType("1");
                    } else {
                        queryDynamicLikeApi.setType("0");
                    }
                    httpManager.doHttpDeal(queryDynamicLikeApi);
                } else if (view.getId() == R.id.rl_content) {
                    Intent intent = new Intent(ZhuYeInfoActivity.this, DynamicDetailsActivity.class);
                    intent.putExtra("id", id);
                    startActivity(intent);
                }
            }
        });

        recyclerView = findViewById(R.id.recyclerView);
        // Product list for the viewed user; a tap opens the product page only when
        // isNoBeorIsBackList passes and userId is not empty.
        adapter = new FuWuJiNengAdapter(R.layout.item_fu_wu_ji_neng_layout, datas, false, isMyself);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter.setHasStableIds(true);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int i) {
                if (isNoBeorIsBackList()) {
                    if (TextUtils.isEmpty(userId)) return;
                    FuWuJiNengInfoActivity.startFuWuJiNengInfoActivity(ZhuYeInfoActivity.this, datas.get(i).getProductId());
                }
            }
        });
        // The order button first requires a login and the list check, then records the product and
        // whether it counts as an activity order, and asks for account data; the actual order step
        // waits for that reply in the accountApi branch.
        adapter.setSubmitorder(new FuWuJiNengAdapter.Submitorder() {
            @Override
            public void Submitorder(ProductListBean bean, String type) {
                if (AppCommonUtils.goLogin(ZhuYeInfoActivity.this)) {
                    if (isNoBeorIsBackList()) {

                        // isActivity is true only for the pairs activityType 1 with type "201" and
                        // activityType 2 with type "202". For example activityType 1 with type
                        // "202" gives false.
                        if (activityType == 1 && type.equals("201")) {
                            isActivity = true;
                        } else if (activityType == 2 && type.equals("202")) {
                            isActivity = true;
                        } else {
                            isActivity = false;
                        }

                        // productId must be stored before the account request because the account
                        // reply reads it and returns early when it is empty.
                        productId = bean.getProductId();
                        httpManager.doHttpDeal(accountApi);
                    }
                }
            }
        });

        recyclerView_huo_zeng = findViewById(R.id.recyclerView_huo_zeng);
        huoZengLiWuAdapter = new HuoZengLiWuAdapter(R.layout.item_huo_zeng_li_wu_layout, huoZeng_datas);
        // Horizontal list of received gifts; nested scrolling is turned off further down so the
        // outer NestedScrollView handles the scrolling.
        recyclerView_huo_zeng.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        recyclerView_huo_zeng.setAdapter(huoZengLiWuAdapter);

        //点赞
        findViewById(R.id.dian_zan_click).setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (AppCommonUtils.goLogin(ZhuYeInfoActivity.this)) {
                    if (isNoBeorIsBackList()) {
                        // The targetStatus sent is the opposite of isThumbsUp: "1" when the user
                        // has not liked yet, "0" otherwise. The local flag changes only in the
                        // reply branch, so repeated taps before a reply send the same request.
                        thum_map.put("otherUserId", userId);
                        if (isThumbsUp.equals("0")) {
                            thum_map.put("targetStatus", "1");
                        } else {
                            thum_map.put("targetStatus", "0");
                        }
                        thumbsupApi.setMap(thum_map);
                        thumbsupApi.setShowProgress(false);
                        httpManager.doHttpDeal(thumbsupApi);
                    }
                }
            }
        });
        //关注
        findViewById(R.id.guan_zhu_click).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (AppCommonUtils.goLogin(ZhuYeInfoActivity.this)) {
                    if (isNoBeorIsBackList()) {
                        // Same toggle scheme as the like button: isAttention "0" sends
                        // targetStatus "1", any other value sends "0", and the reply branch flips
                        // isAttention and adjusts the fan count.
                        if (isAttention.equals("0")) {
                            attent_map.put("targetStatus", "1");
                        } else {
                            attent_map.put("targetStatus", "0");
                        }
                        attent_map.put("otherUserId", userId);
                        api.setMap(attent_map);
                        api.setShowProgress(false);
                        httpManager.doHttpDeal(api);
                    }
                }
            }
        });
        findViewById(R.id.more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppCommonUtils.goLogin(ZhuYeInfoActivity.this)) {
                    // On the user's own page the button opens profile editing; otherwise it shows
                    // the report and list dialog, which exists only after the homepage reply has
                    // built it, so taps before that do nothing.
                    if (isMyself) {
                        Intent intent = new Intent(ZhuYeInfoActivity.this, AlterPersonInfoActivity.class);
                        startActivity(intent);
                    } else {
                        if (dialog != null) {
                            dialog.show();
                            SystemUtil.showbottomdialog(dialog, ZhuYeInfoActivity.this);
                        }
                    }
                }
            }
        });

        //打赏
        findViewById(R.id.da_shang_click).setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                if (AppCommonUtils.goLogin(ZhuYeInfoActivity.this)) {
                    if (isNoBeorIsBackList()) {
                        // Every opening of the gift popup reloads the full gift list and resets
                        // the tab to full gifts; the reply also refreshes the balance, avatar and
                        // names shown in the popup.
                        giftListApi.setShowProgress(false);
                        giftListApi.setOtherUserId(userId);
                        httpManager.doHttpDeal(giftListApi);
                        tvAll.setTextColor(getResources().getColor(R.color.color_333333));
                        tvBackpack.setTextColor(getResources().getColor(R.color.color_999999));
                        giftType = 1;
                        // The popup is the one created in rewardGifts, shown at the bottom of the
                        // window anchored to the tapped view.
                        window.showAtLocation(view, Gravity.BOTTOM, 0, 0);
                    }
                }
            }
        });

        //私信
        findViewById(R.id.contact).setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (AppCommonUtils.goLogin(ZhuYeInfoActivity.this)) {
                    if (isNoBeorIsBackList()) {
                        // Opens a one-to-one chat with the viewed user, after the login, list and
                        // empty-id checks.
                        if (TextUtils.isEmpty(userId)) return;
                        NimUIKit.startP2PSession(ZhuYeInfoActivity.this, userId);
                    }
                }
            }
        });

        // Both inner lists sit inside nsvPersonInfo; with nested scrolling off, the outer view
        // does all the scrolling, which the section tracking and the bottom-of-page paging rely
        // on.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView_huo_zeng.setNestedScrollingEnabled(false);

        // The collapse listener and the section tabs are wired before load(), so they are ready
        // when the first data arrives.
        setTitleToCollapsingToolbarLayout();
        load();
    }

    /**
     * Builds the gift popup and its controls once. The popup content is measured with measure(0,
     * 0), an unspecified spec, before it is shown, and its height becomes the bottom margin of
     * gift_animation_layout, so gift overlays appear above the open popup instead of under it. The
     * tab buttons switch giftType and load the matching list; the send button checks the
     * selection, closes the popup and sends the matching request.
     */
    private void rewardGifts() {
        View view = LayoutInflater.from(this).inflate(R.layout.popupwindow_da_shang_layout, null, false);
        window = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, false);

        window.setOutsideTouchable(true);
        window.setFocusable(true);
        window.setAnimationStyle(R.style.popwin_anim_style);
        window.setBackgroundDrawable(new ColorDrawable(0x00000000));
        window.getContentView().measure(0, 0);
        // Assumes gift_animation_layout sits in a RelativeLayout, since its layout params are cast
        // to RelativeLayout.LayoutParams.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) gift_animation_layout.getLayoutParams();
        layoutParams.bottomMargin = window.getContentView().getMeasuredHeight();
        gift_animation_layout.setLayoutParams(layoutParams);

        item_layout = view.findViewById(R.id.item_layout);
        pagemenu = view.findViewById(R.id.pagemenu);
        pageIndicatorView = view.findViewById(R.id.indicator);
        image = view.findViewById(R.id.image);
        pop_userName = view.findViewById(R.id.userName);
        crystalBalance = view.findViewById(R.id.crystalBalance);
        tvAll = view.findViewById(R.id.tv_all);
        tvBackpack = view.findViewById(R.id.tv_backpack);

        // Switching tabs only restyles the two labels, sets giftType and sends the list request;
        // the pages are rebuilt when the reply arrives in onNext.
        tvAll.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                tvAll.setTextColor(getResources().getColor(R.color.color_333333));
                tvBackpack.setTextColor(getResources().getColor(R.color.color_999999));
                giftType = 1;
                giftListApi.setShowProgress(false);
                httpManager.doHttpDeal(giftListApi);
            }
        });
        tvBackpack.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                tvBackpack.setTextColor(getResources().getColor(R.color.color_333333));
                tvAll.setTextColor(getResources().getColor(R.color.color_999999));
                giftType = 2;
                commonBackpackGiftApi.setShowProgress(false);
                httpManager.doHttpDeal(commonBackpackGiftApi);


            }
        });
        // Closes the popup without sending anything; the current selection stays as it is until
        // the next list reply resets it.
        view.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (window != null && window.isShowing()) {
                    window.dismiss();
                }
            }
        });
        // Closes the popup before opening the balance page, so it is not still open when the user
        // returns.
        view.findViewById(R.id.chong_zhi).setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (window != null && window.isShowing()) {
                    window.dismiss();
                }
                Intent intent = new Intent(ZhuYeInfoActivity.this, ShuiJingActivity.class);
                startActivity(intent);
            }
        });
        view.findViewById(R.id.zeng_song).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // giftType picks which list, id and API are used. Each path sends only when the
                // SystemUtil check on its list passes; the popup is closed before the request, and
                // the animation is shown later by the reply branch.
                if (giftType == 1) {
                    if (SystemUtil.getAllGiftSelect(dataList)) {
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
                    if (SystemUtil.getBackpackGiftSelect(backpackDataList)) {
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
        });

    }

    /**
     * Decides whether the row of section tabs is shown. It waits until the product, gift and post
     * replies have all set their flags, then counts the row's children that are VISIBLE and shows
     * the row only for more than two. For example, if only two sections have content the row is
     * hidden, since two sections need no tab bar.
     */
    private void showTitleHead() {
        if (userDynamicFlag && userGiftFlag && userSkillFlag) {
            int count = 0;
            for (int i = 0; i < radioGroup.getChildCount(); i++) {
                if (radioGroup.getChildAt(i).getVisibility() == View.VISIBLE) {
                    count++;
                }
            }
            if (count > 2) {
                radioGroup.setVisibility(View.VISIBLE);
            } else {
                radioGroup.setVisibility(View.GONE);
            }
        }


    }

    /**
     * Wires the header and the section tabs. The app bar listener switches between a light,
     * expanded header and a dark, collapsed toolbar; the scroll listener highlights the tab for
     * the section under the current scroll position and loads the next page of posts at the
     * bottom; each tab click collapses the app bar and jumps to its section.
     */
    private void setTitleToCollapsingToolbarLayout() {
        if (isMyself) {
            ivMore.setImageResource(R.mipmap.icon_white_edit);
        } else {
            ivMore.setImageResource(R.mipmap.more);
        }
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Treats the bar as collapsed once the offset passes the banner height minus the
                // x28 dimension. With a 600 px banner and x28 at 56 px, an offset of -544 or lower
                // counts as collapsed: the status bar gets dark icons, back and more switch to
                // dark images and the compact title row replaces the large header.
                if (verticalOffset <= -(banner.getHeight() - getResources().getDimension(R.dimen.x28))) {
                    // 完全折叠
                    headLayout.setVisibility(View.INVISIBLE);
                    ImmersionBar.with(ZhuYeInfoActivity.this).statusBarDarkFont(true, 0.2f).init();
                    ivBack.setImageResource(R.mipmap.back);
                    if (isMyself) {
                        ivMore.setImageResource(R.mipmap.icon_black_edit);
                    } else {
                        ivMore.setImageResource(R.mipmap.back_more);
                    }

                    llToolContent.setVisibility(View.VISIBLE);
                } else {
                    // 没有折叠
                    collapsingToolbarLayout.setTitle("");
                    headLayout.setVisibility(View.VISIBLE);
                    llToolContent.setVisibility(View.INVISIBLE);
                    ImmersionBar.with(ZhuYeInfoActivity.this).statusBarDarkFont(false).init();
                    ivBack.setImageResource(R.mipmap.back_white);
                    if (isMyself) {
                        ivMore.setImageResource(R.mipmap.icon_white_edit);
                    } else {
                        ivMore.setImageResource(R.mipmap.more);
                    }
                }
            }
        });

        nsvPersonInfo.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

                // Sections are stacked in the order ji_neng, info_layout, gift_layout, then posts,
                // so each threshold adds the height of one more section. With heights 300, 500 and
                // 200, scrollY 250 selects tab one, 600 tab two, 900 tab three, and 1000 or more
                // tab four.
                if (scrollY < ji_neng.getHeight()) {
                    rbOne.setTextColor(getResources().getColor(R.color.color_333333));
                    rbOne.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    rbTwo.setTextColor(getResources().getColor(R.color.color_999999));
                    rbTwo.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    rbThree.setTextColor(getResources().getColor(R.color.color_999999));
                    rbThree.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    rbFour.setTextColor(getResources().getColor(R.color.color_999999));
                    rbFour.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

                    showTypeLine(1);

                } else if (scrollY < info_layout.getHeight() + ji_neng.getHeight()) {
                    rbOne.setTextColor(getResources().getColor(R.color.color_999999));
                    rbOne.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    rbTwo.setTextColor(getResources().getColor(R.color.color_333333));
                    rbTwo.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    rbThree.setTextColor(getResources().getColor(R.color.color_999999));
                    rbThree.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    rbFour.setTextColor(getResources().getColor(R.color.color_999999));
                    rbFour.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

                    showTypeLine(2);

                } else if (scrollY < info_layout.getHeight() + ji_neng.getHeight() + gift_layout.getHeight()) {
                    rbOne.setTextColor(getResources().getColor(R.color.color_999999));
                    rbOne.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    rbTwo.setTextColor(getResources().getColor(R.color.color_999999));
                    rbTwo.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    rbThree.setTextColor(getResources().getColor(R.color.color_333333));
                    rbThree.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    rbFour.setTextColor(getResources().getColor(R.color.color_999999));
                    rbFour.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

                    showTypeLine(3);

                } else {
                    rbOne.setTextColor(getResources().getColor(R.color.color_999999));
                    rbOne.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    rbTwo.setTextColor(getResources().getColor(R.color.color_999999));
                    rbTwo.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    rbThree.setTextColor(getResources().getColor(R.color.color_999999));
                    rbThree.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    rbFour.setTextColor(getResources().getColor(R.color.color_333333));
                    rbFour.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

                    showTypeLine(4);

                    // The bottom is reached when scrollY equals the content height minus the
                    // viewport height. For example, 3000 px of content in a 1200 px viewport
                    // reaches the bottom at scrollY 1800; the equality must be exact, so an offset
                    // of 1799 does not load.
                    View view = v.getChildAt(0);
                    int viewHeight = view.getMeasuredHeight();
                    int scrollHeight = v.getMeasuredHeight();
                    if (scrollY == viewHeight - scrollHeight) {
                        // 滑动到底部了
                        userDynamicApi.setShowProgress(false);
                        // Loads another page only when pageCount is known, not -1, and the current
                        // page is below it. For example, with pageCount 3 and pageIndex 2 it moves
                        // to page 3; with pageIndex 3 it shows the end footer instead.
                        if (pageCount != -1 && (pageCount == -1 || pageIndex < pageCount)) {
                            loadMore = true;
                            pageIndex += 1;
                            loading_view.setVisibility(View.VISIBLE);
                            load_end_view.setVisibility(View.GONE);
                            load_fail_view.setVisibility(View.GONE);
                            getDynamicData();
                        } else {
                            loading_view.setVisibility(View.GONE);
                            load_end_view.setVisibility(View.VISIBLE);
                            load_fail_view.setVisibility(View.GONE);
                        }
                    }
                }

            }
        });

        // The four tab clicks apply the same styling as the scroll listener, so a tapped tab and a
        // scrolled-to section look the same; setScrollY also triggers the scroll listener, which
        // selects the same tab again from the new position.
        rbOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Collapsing the app bar first gives the inner scroll view the full height, so the
                // jump lands at the top of the section.
                appBarLayout.setExpanded(false);
                // nestedScrollView 滚动到第一个
                nsvPersonInfo.setScrollY(10);
                rbOne.setTextColor(getResources().getColor(R.color.color_333333));
                rbOne.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                rbTwo.setTextColor(getResources().getColor(R.color.color_999999));
                rbTwo.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                rbThree.setTextColor(getResources().getColor(R.color.color_999999));
                rbThree.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                rbFour.setTextColor(getResources().getColor(R.color.color_999999));
                rbFour.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

                showTypeLine(1);
            }
        });

        rbTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                appBarLayout.setExpanded(false);
                // Targets the start of info_layout, which begins right after the ji_neng section.
                nsvPersonInfo.setScrollY(ji_neng.getHeight());
                rbOne.setTextColor(getResources().getColor(R.color.color_999999));
                rbOne.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                rbTwo.setTextColor(getResources().getColor(R.color.color_333333));
                rbTwo.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                rbThree.setTextColor(getResources().getColor(R.color.color_999999));
                rbThree.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                rbFour.setTextColor(getResources().getColor(R.color.color_999999));
                rbFour.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

                showTypeLine(2);
            }
        });
        rbThree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                appBarLayout.setExpanded(false);
                // Targets gift_layout, which starts after both ji_neng and info_layout.
                nsvPersonInfo.setScrollY(info_layout.getHeight() + ji_neng.getHeight());
                rbOne.setTextColor(getResources().getColor(R.color.color_999999));
                rbOne.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                rbTwo.setTextColor(getResources().getColor(R.color.color_999999));
                rbTwo.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                rbThree.setTextColor(getResources().getColor(R.color.color_333333));
                rbThree.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                rbFour.setTextColor(getResources().getColor(R.color.color_999999));
                rbFour.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

                showTypeLine(3);
            }
        });
        rbFour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                appBarLayout.setExpanded(false);
                // Targets the post section, after ji_neng, info_layout and gift_layout; at this
                // offset the scroll listener can also detect the bottom and load more posts.
                nsvPersonInfo.setScrollY(info_layout.getHeight() + ji_neng.getHeight() + gift_layout.getHeight());
                rbOne.setTextColor(getResources().getColor(R.color.color_999999));
                rbOne.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                rbTwo.setTextColor(getResources().getColor(R.color.color_999999));
                rbTwo.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                rbThree.setTextColor(getResources().getColor(R.color.color_999999));
                rbThree.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                rbFour.setTextColor(getResources().getColor(R.color.color_333333));
                rbFour.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

                showTypeLine(4);
            }
        });
    }

    /**
     * Shows the underline for the chosen tab (1 to 4) and hides the other three; any other value
     * leaves all four unchanged.
     */
    private void showTypeLine(int num) {
        switch (num) {
            case 1:
                vOne.setVisibility(View.VISIBLE);
                vTwo.setVisibility(View.GONE);
                vThree.setVisibility(View.GONE);
                vFour.setVisibility(View.GONE);
                break;
            case 2:
                vTwo.setVisibility(View.VISIBLE);
                vOne.setVisibility(View.GONE);
                vThree.setVisibility(View.GONE);
                vFour.setVisibility(View.GONE);
                break;
            case 3:
                vThree.setVisibility(View.VISIBLE);
                vOne.setVisibility(View.GONE);
                vTwo.setVisibility(View.GONE);
                vFour.setVisibility(View.GONE);
                break;
            case 4:
                vFour.setVisibility(View.VISIBLE);
                vOne.setVisibility(View.GONE);
                vTwo.setVisibility(View.GONE);
                vThree.setVisibility(View.GONE);
                break;
        }
    }


    /**
     * Plays the SVGA animation found at the given address in svgaImageView. The parser is created
     * on first use and reused afterwards; parsing runs asynchronously and the drawable is set and
     * started in the completion callback. A malformed address only prints its stack trace, and a
     * parse error does nothing, so in both cases no animation plays.
     */
    private void playGiftAnimation(String cartoonPath) {
        if (parser == null) {
            parser = new SVGAParser(this);
        }
        try {
            URL url = new URL(cartoonPath);

            parser.parse(url, new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(SVGAVideoEntity svgaVideoEntity) {
                    SVGADrawable drawable = new SVGADrawable(svgaVideoEntity);
                    svgaImageView.setImageDrawable(drawable);
                    svgaImageView.startAnimation();
                }

                @Override
                public void onError() {
                    //解析失败后的回调
                }
            });
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Receives every successful response and routes it by method name. Each branch parses the same
     * envelope: it acts only when statusCode is "0" and, with few exceptions, when
     * statusData.resultCode is "0". JSON errors are caught per branch and printed, leaving the
     * views as they were.
     */
    @Override
    public void onNext(String s, String method) {
        // The homepage reply fills the header, banner, details and dialog, then starts the
        // product, gift and post requests. Those requests are sent here, after isBlankList and
        // isBeBlackList are stored, because their branches filter their lists through
        // isNoBeorIsBackList.
        if (method.equals(userHomepageApi.getMethod())) {
            try {
                JSONObject jsonObject = new JSONObject(s);
                if ("0".equals(jsonObject.getString("statusCode"))) {
                    JSONObject statusDataObj = jsonObject.getJSONObject("statusData");
                    if ("0".equals(statusDataObj.getString("resultCode"))) {
                        JSONObject resultDataObj = statusDataObj.getJSONObject("resultData");
                        JSONObject personObj = resultDataObj.getJSONObject("person");
                        // The two list flags are read before anything else, since the bottom bar,
                        // the dialog and all three follow-up lists depend on them.
                        receiveOrderStatus = personObj.getString("receiveOrderStatus");
                        isBlankList = personObj.getString("isBlankList");
                        isBeBlackList = personObj.getString("isBeBlackList");
                        // imgHead is assigned inside the call; it is reused as the banner fallback
                        // picture and passed to the report page.
                        GlideUtils.loadImageView(this, imgHead = personObj.getString("urlPrefix") + personObj.getString("headshot"), circleImg);

                        // Both picture lists are cleared first, so a reload after a list change
                        // replaces the banner pictures instead of adding to them.
                        JSONArray jsonArray = resultDataObj.getJSONArray("picList");
                        if (!imageUrl.isEmpty()) {
                            imageUrl.clear();
                        }
                        if (!localMediaList.isEmpty()) {
                            localMediaList.clear();
                        }
                        // Each picture address is urlPrefix followed by picBg. With no pictures
                        // the banner shows the head picture alone, so it always gets at least one
                        // item.
                        if (jsonArray != null && jsonArray.length() > 0) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                imageUrl.add(jsonArray.getJSONObject(i).getString("urlPrefix") + jsonArray.getJSONObject(i).getString("picBg"));
                                LocalMedia localMedia = new LocalMedia();
                                localMedia.setPath(jsonArray.getJSONObject(i).getString("urlPrefix") + jsonArray.getJSONObject(i).getString("picBg"));
                                localMediaList.add(localMedia);
                            }
                        } else {
                            imageUrl.add(imgHead);
                            LocalMedia localMedia = new LocalMedia();
                            localMedia.setPath(imgHead);
                            localMediaList.add(localMedia);
                        }
                        SystemUtil.showLocalMediaBanner(this, banner, localMediaList);
                        userName.setText(personObj.getString("userName"));
                        tvToolbarName.setText(personObj.getString("userName"));
                        fansNumber.setText(personObj.getString("fansNumber"));
                        tv_love_num.setText(personObj.getString("thumbsUpTimes"));
                        // Counts are parsed only when the string is non-empty; otherwise fans or
                        // thumbs keep their value, -1 on first load, and the follow and like
                        // replies then leave the shown number as it is.
                        if (!SystemUtil.isEmpty(personObj.getString("fansNumber"))) {
                            fans = Integer.parseInt(personObj.getString("fansNumber"));
                        }
                        if (!SystemUtil.isEmpty(personObj.getString("thumbsUpTimes"))) {
                            thumbs = Integer.parseInt(personObj.getString("thumbsUpTimes"));
                        }
                        SystemUtil.setSexAge(age, personObj.getString("age"), personObj.getString("gender"));
                        SystemUtil.setSexAge(tvToolbarAge, personObj.getString("age"), personObj.getString("gender"));
                        SystemUtil.setLevel(level, personObj.getString("level"), personObj.getString("levelColor"));
                        SystemUtil.setLevel(tvToolbarLevel, personObj.getString("level"), personObj.getString("levelColor"));
                        location.setText(personObj.getString("location"));
                        acTime = personObj.getString("activeTime");
                        SystemUtil.setOnNewOffLine(activeTime, acTime);
                        signature.setText(personObj.getString("signature"));
                        isAttention = personObj.getString("isAttention");
                        isThumbsUp = personObj.getString("isThumbsUp");
                        // The follow and like bar is shown only for another user's page and only
                        // when neither list flag is set; its label and heart icon start from
                        // isAttention and isThumbsUp.
                        if (isNoBeorIsBackList() && !isMyself) {
                            if ("0".equals(isAttention)) {
                                guan_zhu_click.setText("关注");
                            } else {
                                guan_zhu_click.setText("已关注");
                            }
                            if ("0".equals(isThumbsUp)) {
                                iv_love.setImageResource(R.mipmap.icon_person_nolove);
                            } else {
                                iv_love.setImageResource(R.mipmap.icon_person_love);
                            }
                            bottom_layout.setVisibility(View.VISIBLE);
                        } else {
                            bottom_layout.setVisibility(View.GONE);
                        }

                        // The more-menu dialog is built from isBlankList: "0" offers adding to the
                        // list and "1" offers removal; any other value leaves the previous dialog
                        // in place. Tag "1" opens the report page, and any other tag sends
                        // joinblackListApi with operation "1" to add or "2" to remove. personName
                        // and idPersonCode are assigned just below, before any click can read
                        // them.
                        if ("0".equals(personObj.getString("isBlankList"))) {
                            dialog = new SelectBottomDialog(ZhuYeInfoActivity.this, R.style.dialog, "举报违规", "加入黑名单", new SelectBottomDialog.OnListener() {
                                @Override
                                public void onClick(Dialog dialog, String tag) {
                                    if ("1".equals(tag)) {
                                        Intent intent = new Intent(ZhuYeInfoActivity.this, YiJianFanKuiActivity.class);
                                        intent.putExtra("sourceType", "1");
                                        intent.putExtra("reportName", personName);
                                        intent.putExtra("reportIdcode", idPersonCode);
                                        intent.putExtra("imgHead", imgHead);
                                        startActivity(intent);
                                    } else {
                                        black_map.put("otherUserId", getIntent().getStringExtra("personId"));
                                        black_map.put("operation", "1");
                                        joinblackListApi.setMap(black_map);
                                        httpManager.doHttpDeal(joinblackListApi);
                                    }

                                }
                            });
                        } else if ("1".equals(personObj.getString("isBlankList"))) {
                            dialog = new SelectBottomDialog(ZhuYeInfoActivity.this, R.style.dialog, "举报违规", "移出黑名单", new SelectBottomDialog.OnListener() {
                                @Override
                                public void onClick(Dialog dialog, String tag) {
                                    if ("1".equals(tag)) {
                                        Intent intent = new Intent(ZhuYeInfoActivity.this, YiJianFanKuiActivity.class);
                                        intent.putExtra("sourceType", "1");
                                        intent.putExtra("reportName", personName);
                                        intent.putExtra("reportIdcode", idPersonCode);
                                        intent.putExtra("imgHead", imgHead);
                                        startActivity(intent);
                                    } else {
                                        black_map.put("otherUserId", getIntent().getStringExtra("personId"));
                                        black_map.put("operation", "2");
                                        joinblackListApi.setMap(black_map);
                                        httpManager.doHttpDeal(joinblackListApi);
                                    }

                                }
                            });
                        }
                        // These two values feed the report page extras as well as the detail rows.
                        personName = personObj.getString("userName");
                        footer_userName.setText(personName);
                        idPersonCode = personObj.getString("idCode");
                        idCode.setText(idPersonCode);
                        // Gender "1" and "2" get their labels; any other value hides the whole
                        // gender row. Birthday, star sign, hobby and profession rows are likewise
                        // hidden when their strings are empty.
                        if ("1".equals(personObj.getString("gender"))) {
                            gender.setText("女");
                        } else if ("2".equals(personObj.getString("gender"))) {
                            gender.setText("男");
                        } else {
                            sex_layout.setVisibility(View.GONE);
                        }
                        if (SystemUtil.isEmpty(personObj.getString("birthDay"))) {
                            birth_layout.setVisibility(View.GONE);
                        } else {
                            birthDay.setText(personObj.getString("birthDay"));
                        }

                        if (SystemUtil.isEmpty(personObj.getString("starSign"))) {
                            starSign_layout.setVisibility(View.GONE);
                        } else {
                            starSign.setText(personObj.getString("starSign"));
                        }

                        if (SystemUtil.isEmpty(personObj.getString("hobby"))) {
                            hobby_layout.setVisibility(View.GONE);
                        } else {
                            hobby.setText(personObj.getString("hobby"));
                        }

                        if (SystemUtil.isEmpty(personObj.getString("profession"))) {
                            profession_layout.setVisibility(View.GONE);
                        } else {
                            profession.setText(personObj.getString("profession"));
                        }

                        // Each flag is cleared before its request so showTitleHead waits for these
                        // new replies rather than using results from an earlier load.
                        userSkillMap.put("personId", getIntent().getStringExtra("personId"));
                        userSkillApi.setMap(userSkillMap);
                        userSkillFlag = false;
                        httpManager.doHttpDeal(userSkillApi);

                        userGiftMap.put("personId", getIntent().getStringExtra("personId"));
                        userGiftApi.setMap(userGiftMap);
                        userGiftFlag = false;
                        httpManager.doHttpDeal(userGiftApi);

                        // A new homepage load always restarts posts from page one in replace mode.
                        loadMore = false;
                        pageIndex = 1;
                        getDynamicData();

                    } else if ("10009".equals(statusDataObj.getString("resultCode"))) {
                        // resultCode "10009" swaps the whole page for an empty view with a back
                        // action; other non-zero codes change nothing.
                        state_layout.setEmptyStateView(new DefaultEmptyBackView(this));// 设置空界面
                        state_layout.switchState(StateLayout.State.EMPTY);
                    }

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else if (method.equals(userSkillApi.getMethod())) {
            try {
                JSONObject jsonObject = new JSONObject(s);
                if ("0".equals(jsonObject.getString("statusCode"))) {
                    JSONObject statusDataObj = jsonObject.getJSONObject("statusData");
                    if ("0".equals(statusDataObj.getString("resultCode"))) {
                        JSONObject resultDataObj = statusDataObj.getJSONObject("resultData");

                        JSONArray infos = resultDataObj.getJSONArray("productList");
                        // Items are parsed with fastjson into ProductListBean; the list is cleared
                        // on every reply and refilled only when isNoBeorIsBackList passes, so a
                        // listed user's page shows no products.
                        List<ProductListBean> productListBeans = com.alibaba.fastjson.JSONArray.parseArray(infos.toString(), ProductListBean.class);
                        if (!datas.isEmpty()) {
                            datas.clear();
                        }
                        if (isNoBeorIsBackList()) {
                            datas.addAll(productListBeans);
                        }
                        adapter.notifyDataSetChanged();

                        adapter.setReceiveOrderStatus(receiveOrderStatus);
                        // The section and its tab are hidden when there are no products or when
                        // App.isSubmit() is true.
                        if (datas.isEmpty() || App.isSubmit()) {
                            ji_neng.setVisibility(View.GONE);
                            rlOne.setVisibility(View.GONE);
                        } else {
                            ji_neng.setVisibility(View.VISIBLE);
                            rlOne.setVisibility(View.VISIBLE);
                        }
                        // Marks this reply done and lets showTitleHead decide on the tab row once
                        // all three sections have answered.
                        userSkillFlag = true;
                        showTitleHead();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (method.equals(userGiftApi.getMethod())) {
            try {
                JSONObject jsonObject = new JSONObject(s);
                if ("0".equals(jsonObject.getString("statusCode"))) {
                    JSONObject statusDataObj = jsonObject.getJSONObject("statusData");
                    if ("0".equals(statusDataObj.getString("resultCode"))) {
                        JSONObject resultDataObj = statusDataObj.getJSONObject("resultData");

                        // Same pattern as the product reply: clear, refill only when the list
                        // check passes, and hide the section and tab when nothing is left.
                        JSONArray infos = resultDataObj.getJSONArray("giftList");
                        List<Gift> infoList = com.alibaba.fastjson.JSONArray.parseArray(infos.toString(), Gift.class);
                        if (!huoZeng_datas.isEmpty()) {
                            huoZeng_datas.clear();
                        }
                        if (isNoBeorIsBackList()) {
                            huoZeng_datas.addAll(infoList);
                        }
                        huoZengLiWuAdapter.notifyDataSetChanged();
                        if (huoZeng_datas.isEmpty()) {
                            gift_layout.setVisibility(View.GONE);
                            rlThree.setVisibility(View.GONE);
                        } else {
                            gift_layout.setVisibility(View.VISIBLE);
                            rlThree.setVisibility(View.VISIBLE);
                            // Both the section title and the tab label include the total count
                            // reported by the adapter.
                            tVGiftNum.setText("礼物墙(" + huoZengLiWuAdapter.getGiftNumTotal() + ")");
                            rbThree.setText("礼物墙(" + huoZengLiWuAdapter.getGiftNumTotal() + ")");
                            Log.e("sss", "childCount: ---->" + radioGroup.getChildCount());
                        }

                        userGiftFlag = true;
                        showTitleHead();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (method.equals(userDynamicApi.getMethod())) {
            try {
                JSONObject jsonObject = new JSONObject(s);
                if ("0".equals(jsonObject.getString("statusCode"))) {
                    JSONObject statusDataObj = jsonObject.getJSONObject("statusData");
                    if ("0".equals(statusDataObj.getString("resultCode"))) {
                        JSONObject resultDataObj = statusDataObj.getJSONObject("resultData");
                        // Turns totalRecords into a page count. With pageSize 20: 45 records give
                        // 45 % 20 = 5, so pageCount is 45 / 20 + 1 = 3; 40 records give exactly 2;
                        // fewer than 20 records give -1, meaning there is no further page to load.
                        JSONArray pageResultArray = resultDataObj.getJSONArray("pageResult");


                        int totalRecords = resultDataObj.getInt("totalRecords");
                        if (totalRecords >= pageSize) {
                            //总页数
                            int num = totalRecords % pageSize;
                            if (num == 0) {
                                if (totalRecords >= num) {
                                    pageCount = totalRecords / pageSize;
                                } else {
                                    pageCount = -1;
                                }
                            } else {
                                pageCount = (totalRecords / pageSize) + 1;
                            }
                        } else {
                            pageCount = -1;
                        }

                        List<UserDynamicBean> userDynamicBeanList = com.alibaba.fastjson.JSONArray.parseArray(pageResultArray.toString(), UserDynamicBean.class);

                        // A first-page load replaces the list while a load-more reply appends to
                        // it; loadMore is set by the scroll listener and cleared by the homepage
                        // reply.
                        if (!loadMore && !userDynamicBeans.isEmpty()) {
                            userDynamicBeans.clear();
                        }

                        // Posts are added only when the list check passes, so the adapter is
                        // notified only then.
                        if (isNoBeorIsBackList()) {
                            userDynamicBeans.addAll(userDynamicBeanList);
                            userDynamicRvAdapter.notifyDataSetChanged();
                        }
                        // Shows the loading footer while more pages remain and the end footer
                        // otherwise, using the same rule as the scroll listener.
                        if (pageCount != -1 && (pageCount == -1 || pageIndex < pageCount)) {
                            loading_view.setVisibility(View.VISIBLE);
                            load_end_view.setVisibility(View.GONE);
                            load_fail_view.setVisibility(View.GONE);
                        } else {
                            loading_view.setVisibility(View.GONE);
                            load_end_view.setVisibility(View.VISIBLE);
                            load_fail_view.setVisibility(View.GONE);
                        }
                        // An empty post list hides the section, its tab and every footer,
                        // overriding the footer chosen just above.
                        if (userDynamicBeans.isEmpty()) {
                            dynamic_layout.setVisibility(View.GONE);
                            rlFour.setVisibility(View.GONE);
                            loading_view.setVisibility(View.GONE);
                            load_end_view.setVisibility(View.GONE);
                            load_fail_view.setVisibility(View.GONE);
                        } else {
                            dynamic_layout.setVisibility(View.VISIBLE);
                            rlFour.setVisibility(View.VISIBLE);
                        }
                        userDynamicFlag = true;
                        showTitleHead();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (method.equals(api.getMethod())) {
            try {
                JSONObject jsonObject = new JSONObject(s);
                if ("0".equals(jsonObject.getString("statusCode"))) {
                    JSONObject jsonObject1 = jsonObject.getJSONObject("statusData");
                    if ("0".equals(jsonObject1.getString("resultCode"))) {
                        // The change is applied from the state at reply time: if isAttention was
                        // "0" the request was a follow, so fans goes up by one and the label
                        // changes to the followed text; otherwise it goes down. For example, 5
                        // fans become 6 after a follow. The count text is updated only while fans
                        // is not -1 and stays at zero or above.
                        if (isAttention.equals("0")) {
                            if (fans != -1) {
                                fans += 1;
                                if (fans >= 0) {
                                    fansNumber.setText(fans + "");
                                }
                            }
                            isAttention = "1";
                            guan_zhu_click.setText("已关注");
                        } else {
                            if (fans != -1) {
                                fans -= 1;
                                if (fans >= 0) {
                                    fansNumber.setText(fans + "");
                                }
                            }
                            isAttention = "0";
                            guan_zhu_click.setText("关注");
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (method.equals(thumbsupApi.getMethod())) {
            try {
                JSONObject jsonObject = new JSONObject(s);
                if ("0".equals(jsonObject.getString("statusCode"))) {
                    JSONObject jsonObject1 = jsonObject.getJSONObject("statusData");
                    if ("0".equals(jsonObject1.getString("resultCode"))) {
                        // Same scheme as the follow reply: isThumbsUp "0" means the request added
                        // a like, so thumbs rises by one and the filled heart is shown; otherwise
                        // it falls and the empty heart returns.
                        if (isThumbsUp.equals("0")) {
                            if (thumbs != -1) {
                                thumbs += 1;
                                if (thumbs >= 0) {
                                    tv_love_num.setText(thumbs + "");
                                }
                            }
                            iv_love.setImageResource(R.mipmap.icon_person_love);
                            isThumbsUp = "1";
                        } else {
                            if (thumbs != -1) {
                                thumbs -= 1;
                                if (thumbs >= 0) {
                                    tv_love_num.setText(thumbs + "");
                                }
                            }
                            iv_love.setImageResource(R.mipmap.icon_person_nolove);
                            isThumbsUp = "0";
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (method.equals(giveGiftApi.getMethod())) {
            try {
                JSONObject jsonObject = new JSONObject(s);
                if ("0".equals(jsonObject.getString("statusCode"))) {
                    JSONObject statusDataObj = jsonObject.getJSONObject("statusData");
                    if ("0".equals(statusDataObj.getString("resultCode"))) {

                        // Each successful send inflates a new overlay row into
                        // gift_animation_layout; the entry animation's end callback removes it
                        // again, so rows from quick repeated sends do not pile up.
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
                        // The gift is read from dataList at the current position, the one selected
                        // when the reply arrives; the icon and the SVGA animation use urlPrefix
                        // joined with iconPath and cartoonPath.
                        GlideUtils.loadImageView(this, dataList.get(position).getUrlPrefix() + dataList.get(position).getIconPath(), iv_gift_img);
                        playGiftAnimation(dataList.get(position).getUrlPrefix() + dataList.get(position).getCartoonPath());
                        tv_other_name.setText(otherUserName);
                        tv_user_name.setText(myUserName);
                        tv_gift_name.setText(dataList.get(position).getGiftName());
                        view.startAnimation(animation);
                        view.setVisibility(View.VISIBLE);


                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (method.equals(giveBackpackGiftApi.getMethod())) {
            try {
                JSONObject jsonObject = new JSONObject(s);
                if ("0".equals(jsonObject.getString("statusCode"))) {
                    JSONObject statusDataObj = jsonObject.getJSONObject("statusData");
                    if ("0".equals(statusDataObj.getString("resultCode"))) {

                        //显示礼物动画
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
                        // Same overlay as the full gift reply, but the gift comes from
                        // backpackDataList at backpackPosition; the names are the ones saved by
                        // the last gift-list reply.
                        GlideUtils.loadImageView(this, backpackDataList.get(backpackPosition).getUrlPrefix() + backpackDataList.get(backpackPosition).getIconPath(), iv_gift_img);
                        playGiftAnimation(backpackDataList.get(backpackPosition).getUrlPrefix() + backpackDataList.get(backpackPosition).getCartoonPath());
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
        } else if (method.equals(joinblackListApi.getMethod())) {
            try {
                JSONObject jsonObject = new JSONObject(s);
                if ("0".equals(jsonObject.getString("statusCode"))) {
                    JSONObject statusDataObj = jsonObject.getJSONObject("statusData");
                    if ("0".equals(statusDataObj.getString("resultCode"))) {
                        if (dialog != null) {
                            // The confirmation toast shows only when the dialog offered adding to
                            // the list; after a removal nothing is shown.
                            if ("加入黑名单".equals(dialog.getS2())) {
                                IToast.show("已加入黑名单！");
                            }
                        }
                        // Reloading the whole page makes the homepage reply rebuild the dialog
                        // with the opposite choice and refilter every list with the new flags.
                        load();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (giftListApi.getMethod().equals(method)) {
            try {
                JSONObject jsonObject = new JSONObject(s);
                if ("0".equals(jsonObject.getString("statusCode"))) {
                    JSONObject statusDataObj = jsonObject.getJSONObject("statusData");
                    if ("0".equals(statusDataObj.getString("resultCode"))) {
                        JSONObject resultDataObj = statusDataObj.getJSONObject("resultData");

                        JSONArray infos = resultDataObj.getJSONArray("giftList");
                        List<Gift> infoList = com.alibaba.fastjson.JSONArray.parseArray(infos.toString(), Gift.class);
                        // The full gift list is replaced and the first gift is preselected, with
                        // giftId and position reset to match; on an empty list they keep their old
                        // values.
                        if (!dataList.isEmpty()) {
                            dataList.clear();
                        }
                        dataList.addAll(infoList);
                        if (!dataList.isEmpty()) {
                            dataList.get(0).setChecked(true);
                            giftId = dataList.get(0).getId();
                            position = 0;
                        }
                        // Pages of gift cells are built by pagemenu from dataList. A tap marks
                        // only the tapped gift as checked, saves its index and id, and refreshes
                        // every page in viewList, since the previously checked cell may sit on
                        // another page.
                        pagemenu.setPageDatas(dataList, new PageMenuViewHolderCreator() {
                            @Override
                            public AbstractHolder createHolder(View itemView) {
                                return new AbstractHolder<Gift>(itemView) {
                                    private TextView name;
                                    private TextView apply;
                                    private ImageView image;
                                    private View out_layout;
                                    private View in_layout;

                                    @Override
                                    protected void initView(View itemView) {
                                        name = itemView.findViewById(R.id.name);
                                        apply = itemView.findViewById(R.id.apply);
                                        image = itemView.findViewById(R.id.image);
                                        out_layout = itemView.findViewById(R.id.out_layout);
                                        in_layout = itemView.findViewById(R.id.in_layout);
                                    }

                                    @Override
                                    public void bindView(RecyclerView.ViewHolder holder, Gift gift, int position1) {
                                        name.setText(gift.getGiftName());
                                        apply.setText(StringUtils.jinen_double_no_yuan(gift.getPrice()) + "水晶");
                                        GlideUtils.loadImageView(ZhuYeInfoActivity.this, gift.getUrlPrefix() + gift.getIconPath(), image);
                                        if (gift.isChecked()) {
                                            out_layout.setBackgroundResource(R.drawable.shape_rect_stroke_e33c64_with_150_hei_225_cor_20);
                                            in_layout.setBackgroundResource(R.drawable.shape_rect_bg_e33c64_with_150_hei_225_cor_20);
                                            in_layout.getBackground().mutate().setAlpha(10);
                                        } else {
                                            out_layout.setBackgroundResource(R.drawable.shape_rect_bg_ffffff_cor_10);
                                            in_layout.setBackgroundResource(R.drawable.shape_rect_bg_ffffff_cor_10);
                                        }

                                        holder.itemView.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // Walks the whole list rather than only the old and
                                                // new cells, so exactly one gift stays checked
                                                // whatever the earlier state was.
                                                for (int i = 0; i < dataList.size(); i++) {
                                                    if (i == position1) {
                                                        ZhuYeInfoActivity.this.position = position1;
                                                        dataList.get(position1).setChecked(true);
                                                        giftId = dataList.get(position1).getId();
                                                    } else {
                                                        dataList.get(i).setChecked(false);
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

                        // The indicator is rebuilt for the new page count, and viewList is read
                        // after setPageDatas so tap handlers refresh the pages that now exist.
                        pageIndicatorView.initIndicator(pagemenu.getPageCount());
                        viewList = pagemenu.getViewList();
                        pagemenu.setOnPageListener(new ViewPager.SimpleOnPageChangeListener() {
                            @Override
                            public void onPageSelected(int position) {
                                pageIndicatorView.setSelectedPage(position);
                            }
                        });
                    }
                    // Balance, avatar and names are filled whenever statusCode is "0", outside the
                    // resultCode check above.
                    crystalBalance.setText(StringUtils.jinen_double_no_yuan(statusDataObj.getJSONObject("resultData").getString("crystalBalance")));

                    // The avatar address is kept as the item_layout tag; the picture is loaded
                    // only when the address differs from the tag, so reopening the popup for the
                    // same user does not reload it.
                    Object object = item_layout.getTag();
                    String url = statusDataObj.getJSONObject("resultData").getString("urlPrefix") + statusDataObj.getJSONObject("resultData").getString("otherHeadshot");
                    if (object == null || !object.equals(url)) {
                        GlideUtils.loadImageView(this, url, image);
                        item_layout.setTag(url);
                    }
                    // These names are kept in fields because the send replies, backpack included,
                    // show them on the overlay.
                    myUserName = statusDataObj.getJSONObject("resultData").getString("myUserName");
                    otherUserName = statusDataObj.getJSONObject("resultData").getString("otherUserName");
                    pop_userName.setText("送给\t" + otherUserName);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (commonBackpackGiftApi.getMethod().equals(method)) {
            try {
                JSONObject jsonObject = new JSONObject(s);
                if ("0".equals(jsonObject.getString("statusCode"))) {
                    JSONObject statusDataObj = jsonObject.getJSONObject("statusData");
                    if ("0".equals(statusDataObj.getString("resultCode"))) {
                        JSONObject resultDataObj = statusDataObj.getJSONObject("resultData");

                        JSONArray rewardPackGiftList = resultDataObj.getJSONArray("rewardPackGiftList");

                        // Same page building as the full gift list, using backpackDataList,
                        // giftBackPackId and backpackPosition; cells show the owned count instead
                        // of a price, and this reply leaves the balance and names unchanged.
                        List<Gift> infoList = com.alibaba.fastjson.JSONArray.parseArray(rewardPackGiftList.toString(), Gift.class);
                        if (!backpackDataList.isEmpty()) {
                            backpackDataList.clear();
                        }
                        backpackDataList.addAll(infoList);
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
                                    protected void initView(View itemView) {
                                        name = itemView.findViewById(R.id.name);
                                        apply = itemView.findViewById(R.id.apply);
                                        image = itemView.findViewById(R.id.image);
                                        out_layout = itemView.findViewById(R.id.out_layout);
                                        in_layout = itemView.findViewById(R.id.in_layout);
                                    }

                                    @Override
                                    public void bindView(RecyclerView.ViewHolder holder, Gift gift, int position1) {
                                        name.setText(gift.getGiftName());
                                        apply.setText("x" + gift.getGiftNumber());
                                        GlideUtils.loadImageView(ZhuYeInfoActivity.this, gift.getUrlPrefix() + gift.getIconPath(), image);
                                        if (gift.isChecked()) {
                                            out_layout.setBackgroundResource(R.drawable.shape_rect_stroke_e33c64_with_150_hei_225_cor_20);
                                            in_layout.setBackgroundResource(R.drawable.shape_rect_bg_e33c64_with_150_hei_225_cor_20);
                                            in_layout.getBackground().mutate().setAlpha(10);
                                        } else {
                                            out_layout.setBackgroundResource(R.drawable.shape_rect_stroke_e33c64_with_150_wu_225_cor_20);
                                            in_layout.setBackgroundResource(R.drawable.shape_rect_bg_ffffff_cor_10);
                                            in_layout.getBackground().mutate().setAlpha(10);
                                        }
                                        holder.itemView.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                for (int i = 0; i < backpackDataList.size(); i++) {
                                                    if (i == position1) {
                                                        backpackPosition = position1;
                                                        backpackDataList.get(backpackPosition).setChecked(true);
                                                        giftBackPackId = backpackDataList.get(backpackPosition).getId();
                                                    } else {
                                                        backpackDataList.get(i).setChecked(false);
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
        } else if (method.equals(accountApi.getMethod())) {
            try {
                JSONObject jsonObject = new JSONObject(s);
                if ("0".equals(jsonObject.getString("statusCode"))) {
                    JSONObject jsonObject2 = jsonObject.getJSONObject("statusData");
                    if ("0".equals(jsonObject2.getString("resultCode"))) {
                        // bindPhoneOrder "0" goes straight to the real-name order flow. With "1",
                        // a mobile that is empty or the literal text "null" opens a dialog
                        // offering to bind a phone, and any other mobile continues to the order
                        // flow. Other values do nothing. Each order path returns early when
                        // productId is empty.
                        if ("0".equals(jsonObject2.getJSONObject("resultData").getString("bindPhoneOrder"))) {
                            if (TextUtils.isEmpty(productId)) return;
                            // 实名流程
                            GlobalRealNameAuthentication.placeOrderRealNameAuth(ZhuYeInfoActivity.this, productId, "", roomId, isActivity);
                        } else if ("1".equals(jsonObject2.getJSONObject("resultData").getString("bindPhoneOrder"))) {
                            if (TextUtils.isEmpty(jsonObject2.getJSONObject("resultData").getString("mobile")) || "null".equals(jsonObject2.getJSONObject("resultData").getString("mobile"))) {
                                // 下单流程，提示绑定手机号
                                CommomDialog mCommomDialog = new CommomDialog(ZhuYeInfoActivity.this, R.style.dialog, "您的账户还没有绑定手机", "请绑定手机后重新下单",
                                        new CommomDialog.OnCloseListener() {
                                            @Override
                                            public void onClick(Dialog dialog, boolean confirm) {
                                                if (confirm) {
                                                    Intent intent = new Intent(ZhuYeInfoActivity.this, BangDingPhoneActivity.class);
                                                    startActivity(intent);
                                                }
                                            }
                                        });
                                mCommomDialog.setSubmit("立即绑定");
                                mCommomDialog.show();
                                SystemUtil.showdialog(mCommomDialog, ZhuYeInfoActivity.this);
                            } else {
                                if (TextUtils.isEmpty(productId)) return;
                                // 实名流程
                                GlobalRealNameAuthentication.placeOrderRealNameAuth(ZhuYeInfoActivity.this, productId, "", roomId, isActivity);
                            }
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (method.equals(queryDeleteDynamicApi.getMethod())) {
            try {
                JSONObject jsonObject = new JSONObject(s);
                if ("0".equals(jsonObject.getString("statusCode"))) {
                    JSONObject statusDataObj = jsonObject.getJSONObject("statusData");
                    if ("0".equals(statusDataObj.getString("resultCode"))) {
                        // Removes the row at the index saved when the delete was requested.
                        userDynamicRvAdapter.removeAt(queryDeleteDynamicApi.getPosition());
                        ToastHelper.showToast(ZhuYeInfoActivity.this, "删除成功");
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (method.equals(queryDynamicLikeApi.getMethod())) {
            try {
                JSONObject jsonObject = new JSONObject(s);
                if ("0".equals(jsonObject.getString("statusCode"))) {
                    JSONObject statusDataObj = jsonObject.getJSONObject("statusData");
                    if ("0".equals(statusDataObj.getString("resultCode"))) {
                        JSONObject resultData = statusDataObj.getJSONObject("resultData");
                        String likes = resultData.getString("likes");
                        // Uses the row index and type saved on the request: type "1" marks the
                        // post liked, any other type unliked, and the like count is taken from the
                        // server reply rather than counted locally.
                        int position = queryDynamicLikeApi.getPosition();
                        if (queryDynamicLikeApi.getType().equals("1")) {
                            userDynamicBeans.get(position).setIsLike("1");
                        } else {
                            userDynamicBeans.get(position).setIsLike("0");
                        }
                        userDynamicBeans.get(position).setLikes(likes);
                        userDynamicRvAdapter.notifyDataSetChanged();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Without a network it shows the error state with a retry that calls load() again; with a
     * network it shows the content and requests the homepage, whose reply starts all the other
     * loads.
     */
    private void load() {
        if (!AppUtil.isNetworkAvailable(this)) {//没网
            state_layout.switchState(StateLayout.State.ERROR);// 显示错误界面
            state_layout.setErrorStateRetryListener(new StateErrorInterface.OnRetryListener() {
                @Override
                public void onRetry() {
                    load();// 点击重试重新加载
                }
            });
        } else {//有网
            state_layout.switchState(StateLayout.State.CONTENT);
            userHomeMap.put("personId", getIntent().getStringExtra("personId"));
            userHomepageApi.setMap(userHomeMap);
            httpManager.doHttpDeal(userHomepageApi);
        }
    }

    /**
     * Requests one page of posts using the current pageIndex and pageSize. userDynamicFlag is
     * cleared first, so a load-more also keeps showTitleHead waiting until this reply arrives.
     */
    private void getDynamicData() {
        userDynamicMap.put("pageSize", pageSize);
        userDynamicMap.put("pageIndex", pageIndex);
        userDynamicMap.put("personId", getIntent().getStringExtra("personId"));
        userDynamicApi.setMap(userDynamicMap);
        userDynamicFlag = false;
        httpManager.doHttpDeal(userDynamicApi);
    }

    @Override
    public void onError(ApiException e, String method) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.state_activity_zhu_ye_info;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The adapter's player is stopped if still playing, then reset and released here.
        if (adapter != null) {
            MediaPlayer mPlayer = adapter.getmPlayer();
            if (mPlayer != null) {
                if (mPlayer.isPlaying()) {
                    mPlayer.stop();
                }
                mPlayer.reset();
                mPlayer.release();
            }
        }
    }

    /**
     * True only when both server strings are exactly "0". Both are null until the first homepage
     * reply, so every action guarded by this check does nothing before that reply.
     */
    private boolean isNoBeorIsBackList() {
        return "0".equals(isBlankList) && "0".equals(isBeBlackList);
    }
}
