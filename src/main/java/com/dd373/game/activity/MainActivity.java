/*
 * Hosts the app's five-tab main screen (home, orders, chat room, messages, mine) in a pager and
 * routes deep-link URIs and notification taps to other screens. initView builds the pages in a
 * fixed order and registers two IM SDK observers, one for online status and one for custom
 * notifications; onDestroy unregisters both. Each onResume requests the global configuration, and
 * onNext uses the reply to show one-time dialogs kept off by persisted flags, then starts the
 * update download once per instance. The select methods recolor all five tab labels and icons and
 * switch the page by hard-coded index; orderIndex and categoryName are set before a switch and
 * exposed through getters.
 */
package com.dd373.game.activity;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSONArray;
import com.dd373.game.App;
import com.dd373.game.R;
import com.dd373.game.adapter.ViewPagerAdapter;
import com.dd373.game.appupdate.config.UpdateConfiguration;
import com.dd373.game.appupdate.listener.OnDownloadListener;
import com.dd373.game.appupdate.manager.DownloadManager;
import com.dd373.game.audioroom.custom.ChatManagerUtils;
import com.dd373.game.base.BaseActivity;
import com.dd373.game.bean.Favourable;
import com.dd373.game.bean.SignUpPackageBean;
import com.dd373.game.fragment.ChatFragment;
import com.dd373.game.fragment.HomeFragment;
import com.dd373.game.fragment.MessageFragment;
import com.dd373.game.fragment.MyFragment;
import com.dd373.game.fragment.OrderFragment;
import com.dd373.game.gerenzhuye.ZhuYeInfoActivity;
import com.dd373.game.home.FuWuJiNengInfoActivity;
import com.dd373.game.home.MorePinLeiActivity;
import com.dd373.game.home.OneClickDispatchActivity;
import com.dd373.game.home.PinLeiListActivity;
import com.dd373.game.home.teenagerspattern.TeenagerPatternAppealActivity;
import com.dd373.game.home.video.DynamicDetailsActivity;
import com.dd373.game.message.InteractMessageActivity;
import com.dd373.game.order.JieDanOrderInfoActivity;
import com.dd373.game.order.XiaDanOrderInfoActivity;
import com.dd373.game.personcenter.FirstOrderActivity;
import com.dd373.game.personcenter.MyFenSiActivity;
import com.dd373.game.personcenter.MyGuanZhuActivity;
import com.dd373.game.personcenter.MyHuoZanActivity;
import com.dd373.game.personcenter.MyVisitorsActivity;
import com.dd373.game.personcenter.MyZuJiActivity;
import com.dd373.game.personcenter.ShareGoodFriendsActivity;
import com.dd373.game.personcenter.WelfareCenterActivity;
import com.dd373.game.personcenter.YouHuiJuanActivity;
import com.dd373.game.personcenter.fuwuguanli.FuWuGuanLiActivity;
import com.dd373.game.personcenter.jinengrenzheng.JiNengZhengShuActivity;
import com.dd373.game.personcenter.qianbao.MyQianBaoActivity;
import com.dd373.game.personcenter.setting.CertificationActivity;
import com.dd373.game.personcenter.yijianfankui.YiJianFanKuiActivity;
import com.dd373.game.session.push.CustomMixPushMessageHandler;
import com.dd373.game.utils.AppCommonUtils;
import com.dd373.game.utils.GlobalRealNameAuthentication;
import com.dd373.game.utils.SharedPreferUtils;
import com.dd373.game.utils.SystemUtil;
import com.dd373.game.utils.TextUtil;
import com.dd373.game.weight.CouponDialog;
import com.dd373.game.weight.GiftPackDialog;
import com.dd373.game.weight.ViewPagerFixed;
import com.luck.picture.lib2.permissions.RxPermissions;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.bean.BadgerMessageCount;
import com.netease.nim.uikit.bean.RoomBaseInfoBean;
import com.netease.nim.uikit.common.ui.drop.DropFake;
import com.netease.nim.uikit.common.util.log.LogUtil;
import com.netease.nim.uikit.httpapi.GetGlobalConfigurationInfoApi;
import com.netease.nim.uikit.httpapi.IsupdataApi;
import com.netease.nim.uikit.utils.CheckUtils;
import com.netease.nim.uikit.utils.RxPermissionConsumer;
import com.netease.nim.uikit.utils.RxPermissionManager;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.umeng.analytics.MobclickAgent;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.AppManager;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.exception.ApiException;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.http.HttpManager;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.utils.IToast;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.utils.SharedPreferencesHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends BaseActivity implements View.OnClickListener, ChatFragment.OnFragmentInteractionListener, HttpOnNextListener {

    /**
     * Swiping is turned off in initView, so pages change only through the select methods.
     */
    ViewPagerFixed viewPagerFixed;
    ViewPagerAdapter adapter;
    /**
     * Hidden when App.isSubmit() is true; the order page still sits at index 1, so the other tab
     * indexes do not shift.
     */
    private LinearLayout llorder;
    TextView home, order, chat, message, my;
    ImageView shou_ye, ding_dan, liao_tian_shi, xiao_xi, my_icon;
    /**
     * Page order is fixed: 0 home, 1 order, 2 chat room, 3 message, 4 mine. The select methods
     * hard-code these indexes, so reordering this list means changing every setCurrentItem call.
     */
    List<Fragment> fragments = new ArrayList<>();
    private MyFragment myFragment;
    /**
     * Unread-count badge view, assigned in initView. It is public static, so it can be reached
     * without a reference to this activity.
     */
    public static DropFake fake;
    private Button btLogin;
    private LinearLayout llLogin;
    /**
     * Forced-upgrade flag passed to UpdateConfiguration. onNext sets it to false for
     * AndroidIfForce "0" and to true for "1"; any other value keeps the previous value, which
     * starts as false.
     */
    private boolean isUpdata = false;
    /**
     * Update description from AndroidUpdateMessage. It must be set before update() runs, because
     * update() reads it as the apk description.
     */
    private String MessageContent = "";
    IsupdataApi isUpdataApi = new IsupdataApi();
    HttpManager httpManager;
    /**
     * Chat room code from a deep link's roomCode parameter. It is empty until a chatroom link
     * arrives.
     */
    private String roomId = "";
    /**
     * Reused between calls: showCouponDialog empties it first, then refills it with the usable
     * coupons only.
     */
    List<Favourable> datas = new ArrayList<>();
    /**
     * All three default to false and are loaded from preferences, with true when a key is absent,
     * only when the launch intent is not ACTION_VIEW. A launch from a deep link therefore leaves
     * them false and shows none of the gift, coupon or teenager dialogs for that instance.
     */
    private boolean isShow = false, isNew = false, installFirst = false;
    /**
     * 0 selects the placed-orders list and 1 the received-orders list. Set by the deep-link
     * handler just before selectOrder(), and read through getOrderIndex().
     */
    private int orderIndex = 0;
    /**
     * Set from a liveCategory deep link before switching to the chat room page, and read through
     * getCategoryName().
     */
    private String categoryName = "";
    /**
     * Kept as a field so onDestroy can unregister the same instance that initView registered.
     */
    private Observer<CustomNotification> receiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Adds nothing to the base class's creation handling.
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A notification tap carries a list of IM messages under this extra. Exactly one message
        // in a P2P session opens that chat and returns without storing the new intent.
        if (intent.hasExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT")) {
            LogUtil.i(CustomMixPushMessageHandler.class.getSimpleName(), "rlinkContent111");
            final ArrayList<IMMessage> messages =
                    (ArrayList<IMMessage>) intent.getSerializableExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT");
            // A null list or more than one message stops here, so no chat is opened and no deep
            // link is handled.
            if (messages == null || messages.size() > 1) {
                return;
            }
            IMMessage message = messages.get(0);
            // A single message from a non-P2P session falls through to the ACTION_VIEW handling
            // below.
            if (message.getSessionType() == SessionTypeEnum.P2P) {
                NimUIKit.startP2PSession(this, message.getSessionId());
                return;
            }
        }
        // Stores the new intent so later getIntent() calls see it rather than the launch intent.
        setIntent(intent);
        String action = intent.getAction();
        if (Intent.ACTION_VIEW.equals(action)) {
            Uri uri = intent.getData();
            if (uri != null) {
                getJustAcitity(uri);
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }


    @Override
    public void initView() {
        // Registered with true here and with false in onDestroy. Both calls must pass this same
        // observer instance.
        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(userStatusObserver, true);
        // This activity is passed as the listener, so replies for requests sent through
        // httpManager arrive in onNext and onError.
        httpManager = new HttpManager(this, this);
        Intent intent = getIntent();
        String action = intent.getAction();
        // A deep-link launch is routed at once. The preference flags are loaded only in the else
        // branch.
        if (Intent.ACTION_VIEW.equals(action)) {
            Uri uri = intent.getData();
            if (uri != null) {
                getJustAcitity(uri);
            }
        } else {
            // true is the default, so on a fresh install all three dialogs are still due.
            installFirst = SharedPreferUtils.getInstance().getBoolean(this, "installFirst", true);
            isShow = SharedPreferUtils.getInstance().getBoolean(this, "isShow", true);
            isNew = SharedPreferUtils.getInstance().getBoolean(this, "isNew", true);
        }

        viewPagerFixed = findViewById(R.id.viewPager);
        fake = findViewById(R.id.unread_number_message);


        home = findViewById(R.id.home);
        order = findViewById(R.id.order);
        chat = findViewById(R.id.chat);
        message = findViewById(R.id.message);
        my = findViewById(R.id.my);

        shou_ye = findViewById(R.id.shou_ye);
        ding_dan = findViewById(R.id.ding_dan);
        liao_tian_shi = findViewById(R.id.liao_tian_shi);
        xiao_xi = findViewById(R.id.xiao_xi);
        my_icon = findViewById(R.id.my_icon);

        llLogin = findViewById(R.id.ll_login);
        btLogin = findViewById(R.id.bt_login);

        llorder = findViewById(R.id.order_click);

        findViewById(R.id.home_click).setOnClickListener(this);
        llorder.setOnClickListener(this);
        findViewById(R.id.chat_click).setOnClickListener(this);
        findViewById(R.id.message_click).setOnClickListener(this);
        findViewById(R.id.my_click).setOnClickListener(this);
        btLogin.setOnClickListener(this);
        // The order of these adds defines the page indexes used by every select method.
        fragments.add(new HomeFragment());
        fragments.add(new OrderFragment());
        fragments.add(new ChatFragment());
        fragments.add(new MessageFragment());

        myFragment = new MyFragment();
        fragments.add(myFragment);

        // Only the tab is hidden; its page stays in the adapter.
        if (App.isSubmit()) {
            llorder.setVisibility(View.GONE);
        } else {
            llorder.setVisibility(View.VISIBLE);
        }

        adapter = new ViewPagerAdapter(getSupportFragmentManager(), fragments);
        viewPagerFixed.setNotTouchScoll(true);
        viewPagerFixed.setAdapter(adapter);

// 设置缓存的页面数量
        viewPagerFixed.setOffscreenPageLimit(fragments.size());

        // Every incoming custom notification posts a BadgerMessageCount(1) on EventBus, the same
        // event selectMessage posts.
        receiver = new Observer<CustomNotification>() {
            @Override
            public void onEvent(CustomNotification message) {
                BadgerMessageCount bagdeMessageCount = new BadgerMessageCount(1);
                EventBus.getDefault().post(bagdeMessageCount);
            }
        };

        // 注册自定义通知的观察者
        NIMClient.getService(MsgServiceObserve.class).observeCustomNotification(receiver, true);

    }

    /**
     * 用户登录其他设备，被踢下线回调
     */
    Observer<StatusCode> userStatusObserver = new Observer<StatusCode>() {

        // Acts only on status codes that do not log in again automatically. It leaves the floating
        // chat room, logs out, clears stored preferences, closes every activity and opens login.
        @Override
        public void onEvent(StatusCode code) {
            if (code.wontAutoLogin()) {
                // The room is left only while a floating window exists and holds room info. The
                // window is then removed.
                if (ChatManagerUtils.getChatManagerUtils().getFloatingImp() != null) {
                    RoomBaseInfoBean roomBaseInfoDTOBean =
                            ChatManagerUtils.getChatManagerUtils().getFloatingImp().getChatRoomDTOBean();
                    if (roomBaseInfoDTOBean != null) {
                        ChatManagerUtils.getChatManagerUtils().exitOneRoom(roomBaseInfoDTOBean.getWyRoomId());
                    }

                    // Checked again after exitOneRoom instead of reusing the earlier result.
                    if (ChatManagerUtils.getChatManagerUtils().getFloatingImp() != null) {
                        ChatManagerUtils.getChatManagerUtils().getFloatingImp().remove();
                    }
                }
                NIMClient.getService(AuthService.class).logout();
                SharedPreferencesHelper.getIntance(MainActivity.this).clear();
                AppManager.getAppManager().finishAllActivity();
                MainActivity.this.finish();
                // The status code value is passed to the login screen. This call comes after all
                // activities, this one included, have been finished.
                LoginActivity.startLoginActivity(MainActivity.this, code.getValue());
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // Visitors see the login bar; signed-in users do not.
        if (AppCommonUtils.isVisitor(this)) {
            llLogin.setVisibility(View.VISIBLE);
        } else {
            llLogin.setVisibility(View.GONE);
        }
        // Requests the global configuration on every resume. The dialog flags in onNext stop
        // repeated replies from showing the one-time dialogs again.
        httpManager.doHttpDeal(getGlobalApi);
        MobclickAgent.onResume(this);
    }

    /**
     * Dispatches on the link's "action" query parameter. A missing or empty action does nothing,
     * and an unknown one shows a toast. For example, ?action=service&serviceId=12 opens
     * PinLeiListActivity with categoryId "12".
     */
    public void getJustAcitity(Uri url) {
        String action = url.getQueryParameter("action");
        if (!TextUtils.isEmpty(action)) {
            if (action.equals("chatroom")) {//加入聊天室
                // On Android N and above, the chat room permissions are requested first and the
                // room is joined only in success(). Below N, the room is joined directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    RxPermissionManager.requestChatRoomPermissions(new RxPermissions(this), new RxPermissionConsumer() {
                        @Override
                        public void success() {
                            // roomCode is read inside the callback, so roomId changes only after
                            // permission is granted. An empty code joins nothing.
                            roomId = url.getQueryParameter("roomCode");
                            if (!TextUtil.isEmpty(roomId)) {
                                AppCommonUtils.requestJoinChatRoom(MainActivity.this, roomId);
                            }
                        }

                        @Override
                        public void failure() {
                            CheckUtils.checkPermissionTip(MainActivity.this);
                        }
                    });
                } else {
                    roomId = url.getQueryParameter("roomCode");
                    if (!TextUtil.isEmpty(roomId)) {
                        AppCommonUtils.requestJoinChatRoom(MainActivity.this, roomId);
                    }
                }

            } else if (action.equals("personIdCertify")) {//实名认证
                // Branches wrapped in goLogin open their screen only when that call returns true.
                // Branches without it open for anyone.
                if (AppCommonUtils.goLogin(this)) {
                    Intent intent = new Intent(this, CertificationActivity.class);
                    startActivity(intent);
                }
            } else if (action.equals("servicePartition")) {//更多分类列表
                Intent intent = new Intent(this, MorePinLeiActivity.class);
                startActivity(intent);
            } else if (action.equals("service")) {//分类下玩家列表
                String serviceId = url.getQueryParameter("serviceId");
                Intent intent = new Intent(this, PinLeiListActivity.class);
                intent.putExtra("categoryId", serviceId);
                startActivity(intent);
            } else if (action.equals("autoAllocate")) {//一键派单
                Intent intent = new Intent(this, OneClickDispatchActivity.class);
                startActivity(intent);
            } else if (action.equals("appShare")) {//分享好友
                if (AppCommonUtils.goLogin(this)) {
                    Intent intent = new Intent(this, ShareGoodFriendsActivity.class);
                    startActivity(intent);
                }
            } else if (action.equals("userIntroduce")) {//玩家主页
                String userId = url.getQueryParameter("userId");
                ZhuYeInfoActivity.startZhuYeInfoActivity(this, userId);
            } else if (action.equals("serviceIntroduce")) {//技能详情
                String serviceId = url.getQueryParameter("serviceId");
                FuWuJiNengInfoActivity.startFuWuJiNengInfoActivity(this, serviceId);
            } else if (action.equals("indentOrders")) {//下单的订单列表
                if (AppCommonUtils.goLogin(this)) {
                    // orderIndex is set before selectOrder() so the order page's list choice is
                    // ready when getOrderIndex() is read.
                    orderIndex = 0;
                    selectOrder();
                }
            } else if (action.equals("receptionOrders")) {//接单的订单列表
                if (AppCommonUtils.goLogin(this)) {
                    orderIndex = 1;
                    selectOrder();
                }
            } else if (action.equals("indentOrderInfo")) {//下单的订单详情
                String orderNumber = url.getQueryParameter("orderNum");
                // Opens the placed-order detail with the link's orderNum. The same call shape is
                // used for received orders below.
                XiaDanOrderInfoActivity.startXiaDanOrderInfoActivity(this, orderNumber, -1);
            } else if (action.equals("receptionOrderInfo")) {//接单的订单详情
                String orderNumber = url.getQueryParameter("orderNum");
                JieDanOrderInfoActivity.startJieDanOrderInfoActivity(this, orderNumber, -1);
            } else if (action.equals("liveCategory")) {//直播间分类
                // The category is stored first; the chat room page can read it through
                // getCategoryName() after the switch.
                categoryName = url.getQueryParameter("categoryName");
                selectChatRoom();
            } else if (action.equals("chat")) {//进入聊天
                if (AppCommonUtils.goLogin(this)) {
                    String userId = url.getQueryParameter("userId");
                    NimUIKit.startP2PSession(this, userId);
                }
            } else if (action.equals("userConcern")) {//我的关注列表
                if (AppCommonUtils.goLogin(this)) {
                    Intent intent = new Intent(this, MyGuanZhuActivity.class);
                    startActivity(intent);
                }
            } else if (action.equals("userFans")) {//我的粉丝列表
                if (AppCommonUtils.goLogin(this)) {
                    Intent intent = new Intent(this, MyFenSiActivity.class);
                    startActivity(intent);
                }
            } else if (action.equals("userPraised")) {//我的获赞列表
                if (AppCommonUtils.goLogin(this)) {
                    Intent intent = new Intent(this, MyHuoZanActivity.class);
                    startActivity(intent);
                }
            } else if (action.equals("userVisitors")) {//我的来访列表
                if (AppCommonUtils.goLogin(this)) {
                    Intent intent = new Intent(this, MyVisitorsActivity.class);
                    startActivity(intent);
                }
            } else if (action.equals("userFootprint")) {//我的足迹列表
                if (AppCommonUtils.goLogin(this)) {
                    Intent intent = new Intent(this, MyZuJiActivity.class);
                    startActivity(intent);
                }
            } else if (action.equals("serviceManager")) {//服务管理列表
                Intent intent = new Intent(this, FuWuGuanLiActivity.class);
                startActivity(intent);
            } else if (action.equals("userWallet")) {//我的钱包
                if (AppCommonUtils.goLogin(this)) {
                    Intent intent = new Intent(this, MyQianBaoActivity.class);
                    startActivity(intent);
                }
            } else if (action.equals("userCoupons")) {//我的优惠券
                if (AppCommonUtils.goLogin(this)) {
                    Intent intent = new Intent(this, YouHuiJuanActivity.class);
                    startActivity(intent);
                }
            } else if (action.equals("opinionSubmit")) {//意见反馈
                if (AppCommonUtils.goLogin(this)) {
                    Intent intent = new Intent(this, YiJianFanKuiActivity.class);
                    intent.putExtra("sourceType", "2");
                    startActivity(intent);
                }
            } else if (action.equals("onlineService")) {//在线客服
                AppCommonUtils.getOnlineCustomerService(this);
            } else if (action.equals("serviceAuthencation")) {//技能证书
                Intent intent = new Intent(this, JiNengZhengShuActivity.class);
                startActivity(intent);
            } else if (action.equals("welfareCenter")) {//福利专区
                if (AppCommonUtils.goLogin(this)) {
                    Intent intent = new Intent(this, WelfareCenterActivity.class);
                    startActivity(intent);
                }
            } else if (action.equals("firstOrder")) {//首单奖列表
                if (AppCommonUtils.goLogin(this)) {
                    Intent intent = new Intent(this, FirstOrderActivity.class);
                    startActivity(intent);
                }
            } else if (action.equals("dynamicDetails")) {//动态详情
                String id = url.getQueryParameter("id");
                Intent intent = new Intent(this, DynamicDetailsActivity.class);
                intent.putExtra("id", id);
                startActivity(intent);
            } else if (action.equals("goToDispatchOrderList")) {//打开派单的详情的列表
                if (AppCommonUtils.goLogin(this)) {
                    Intent intent = new Intent(this, InteractMessageActivity.class);
                    intent.putExtra("type", "6");
                    startActivity(intent);
                }
            } else if (action.equals("webView")) {//打开推送详情
                String contentUrl = url.getQueryParameter("url");
                WebActivity.startWebActivity(this, "推送详情", contentUrl, "1");
            } else if (action.equals("zhimaCertifyResult")) {//返回认证结果
                if (AppCommonUtils.goLogin(this)) {
                    String certifyID = url.getQueryParameter("certifyID");
                    Intent intent = new Intent(this, TeenagerPatternAppealActivity.class);
                    intent.putExtra("certifyID", certifyID);
                    startActivity(intent);
                    // This activity closes after the appeal screen is opened, unlike every other
                    // branch.
                    finish();
                }
            } else {
                // Any action not matched above ends here.
                IToast.show("暂不支持该链接");
            }
        }
    }

    /**
     * Each select method highlights one tab in the accent color with its selected icon and greys
     * the other four, then jumps to its page. This one shows page 2, the chat room.
     */
    public void selectChatRoom() {
        home.setTextColor(getResources().getColor(R.color.color_999999));
        shou_ye.setImageResource(R.mipmap.shou_ye);

        order.setTextColor(getResources().getColor(R.color.color_999999));
        ding_dan.setImageResource(R.mipmap.ding_dan);

        chat.setTextColor(getResources().getColor(R.color.color_E33C64));
        liao_tian_shi.setImageResource(R.mipmap.liao_tian_shi_s);

        message.setTextColor(getResources().getColor(R.color.color_999999));
        xiao_xi.setImageResource(R.mipmap.xiao_xi);

        my.setTextColor(getResources().getColor(R.color.color_999999));
        my_icon.setImageResource(R.mipmap.my);

        viewPagerFixed.setCurrentItem(2, false);//false表示不显示动画效果
    }

    /**
     * Highlights the order tab and shows page 1. The list shown depends on orderIndex, which
     * callers may set beforehand.
     */
    public void selectOrder() {
        home.setTextColor(getResources().getColor(R.color.color_999999));
        shou_ye.setImageResource(R.mipmap.shou_ye);

        order.setTextColor(getResources().getColor(R.color.color_E33C64));
        ding_dan.setImageResource(R.mipmap.ding_dan_s);

        chat.setTextColor(getResources().getColor(R.color.color_999999));
        liao_tian_shi.setImageResource(R.mipmap.liao_tian_shi);

        message.setTextColor(getResources().getColor(R.color.color_999999));
        xiao_xi.setImageResource(R.mipmap.xiao_xi);

        my.setTextColor(getResources().getColor(R.color.color_999999));
        my_icon.setImageResource(R.mipmap.my);
        viewPagerFixed.setCurrentItem(1, false);//false表示不显示动画效果


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Home and chat room switch without a login check. Order, message and mine switch only
            // when goLogin returns true.
            case R.id.home_click://首页
                setSelectMain();
                break;

            case R.id.order_click:
                if (AppCommonUtils.goLogin(this)) {
                    selectOrder();
                }
                break;

            case R.id.chat_click://聊天室
                selectChatRoom();
                break;

            case R.id.message_click://消息
                if (AppCommonUtils.goLogin(this)) {
                    selectMessage();
                }
                break;

            case R.id.my_click://我的
                if (AppCommonUtils.goLogin(this)) {
                    // Records the current page before switching. selectMine records it again,
                    // still before the page changes, so both calls store the same index.
                    myFragment.setLastPosition(viewPagerFixed.getCurrentItem());
                    selectMine();
                }
                break;
            // Opens the login screen from the visitor login bar shown in onResume.
            case R.id.bt_login:
                startActivity(LoginActivity.class);
                break;
            default:
                break;
        }
    }

    /**
     * Highlights the home tab and shows page 0.
     */
    public void setSelectMain() {
        home.setTextColor(getResources().getColor(R.color.color_E33C64));
        shou_ye.setImageResource(R.mipmap.shou_ye_s);

        order.setTextColor(getResources().getColor(R.color.color_999999));
        ding_dan.setImageResource(R.mipmap.ding_dan);

        chat.setTextColor(getResources().getColor(R.color.color_999999));
        liao_tian_shi.setImageResource(R.mipmap.liao_tian_shi);

        message.setTextColor(getResources().getColor(R.color.color_999999));
        xiao_xi.setImageResource(R.mipmap.xiao_xi);

        my.setTextColor(getResources().getColor(R.color.color_999999));
        my_icon.setImageResource(R.mipmap.my);

        viewPagerFixed.setCurrentItem(0, false);//false表示不显示动画效果
    }

    /**
     * Highlights the message tab and shows page 3.
     */
    public void selectMessage() {
        home.setTextColor(getResources().getColor(R.color.color_999999));
        shou_ye.setImageResource(R.mipmap.shou_ye);

        order.setTextColor(getResources().getColor(R.color.color_999999));
        ding_dan.setImageResource(R.mipmap.ding_dan);

        chat.setTextColor(getResources().getColor(R.color.color_999999));
        liao_tian_shi.setImageResource(R.mipmap.liao_tian_shi);

        message.setTextColor(getResources().getColor(R.color.color_E33C64));
        xiao_xi.setImageResource(R.mipmap.xiao_xi_s);

        my.setTextColor(getResources().getColor(R.color.color_999999));
        my_icon.setImageResource(R.mipmap.my);

        viewPagerFixed.setCurrentItem(3, false);//false表示不显示动画效果
        // Also posts BadgerMessageCount(1), as the custom-notification observer does, each time
        // the message tab is chosen.
        BadgerMessageCount bagdeMessageCount = new BadgerMessageCount(1);
        EventBus.getDefault().post(bagdeMessageCount);


    }

    /**
     * Highlights the mine tab and shows page 4.
     */
    public void selectMine() {
        // Called before setCurrentItem, so it stores the page being left. Coming from the chat
        // room, for example, stores 2.
        myFragment.setLastPosition(viewPagerFixed.getCurrentItem());

        home.setTextColor(getResources().getColor(R.color.color_999999));
        shou_ye.setImageResource(R.mipmap.shou_ye);

        order.setTextColor(getResources().getColor(R.color.color_999999));
        ding_dan.setImageResource(R.mipmap.ding_dan);

        chat.setTextColor(getResources().getColor(R.color.color_999999));
        liao_tian_shi.setImageResource(R.mipmap.liao_tian_shi);

        message.setTextColor(getResources().getColor(R.color.color_999999));
        xiao_xi.setImageResource(R.mipmap.xiao_xi);

        my.setTextColor(getResources().getColor(R.color.color_E33C64));
        my_icon.setImageResource(R.mipmap.my_s);

        viewPagerFixed.setCurrentItem(4, false);//false表示不显示动画效果
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back opens the launcher home screen instead of finishing, and returning true consumes
        // the key. This activity stays in the back stack.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);//注意本行的FLAG设置
            intent.addCategory(Intent.CATEGORY_HOME);
            startActivity(intent);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Left empty; it exists to satisfy ChatFragment's listener interface.
     */
    @Override
    public void onFragmentInteraction(Uri uri) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the status observer registered in initView. The receiver is checked for null
        // because initView creates it.
        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(userStatusObserver, false);
        if (receiver != null) {
            NIMClient.getService(MsgServiceObserve.class).observeCustomNotification(receiver, false);
        }
    }


    /**
     * Builds the update configuration and starts the download through the singleton
     * DownloadManager. isUpdata and MessageContent must already be set, as onNext does just before
     * calling this. All download listener callbacks are empty.
     */
    private void update(String downLoadUrl, int code) {
        UpdateConfiguration configuration = new UpdateConfiguration()
                //输出错误日志
                .setEnableLog(true)
                .setJumpInstallPage(true)
                .setDialogButtonTextColor(Color.WHITE)
                .setBreakpointDownload(true)
                .setShowNotification(true)
                .setShowBgdToast(true)
                .setForcedUpgrade(isUpdata)
                .setOnDownloadListener(new OnDownloadListener() {
                    @Override
                    public void start() {

                    }

                    @Override
                    public void downloading(int max, int progress) {

                    }

                    @Override
                    public void done(File apk) {
                    }

                    @Override
                    public void cancel() {
                    }

                    @Override
                    public void error(Exception e) {
                    }
                });

        // The apk is saved as peiwan.apk under the AppUpdate folder of external storage. The
        // version code from the server is passed along with it.
        DownloadManager manager = DownloadManager.getInstance(this);
        manager.setApkName("peiwan.apk")
                .setApkUrl(downLoadUrl)
                .setSmallIcon(R.mipmap.app)
                .setShowNewerToast(false)
                .setConfiguration(configuration)
                .setDownloadPath(Environment.getExternalStorageDirectory() + "/AppUpdate")
                .setApkVersionCode(code)
                .setAuthorities(getPackageName())
                .setApkDescription(MessageContent)
                .download();
    }

    /**
     * Its getMethod() value identifies global configuration replies in onNext.
     */
    GetGlobalConfigurationInfoApi getGlobalApi = new GetGlobalConfigurationInfoApi();

    @Override
    public void onNext(String resulte, String method) {

        // Only the global configuration reply is handled; replies for any other method are
        // ignored.
        if (method.equals(getGlobalApi.getMethod())) {
            try {
                JSONObject jsonObject = new JSONObject(resulte);
                // Goes on only when the outer StatusCode and the inner ResultCode are both the
                // string "0". Otherwise the reply is dropped.
                if ("0".equals(jsonObject.getString("StatusCode"))) {
                    JSONObject statusData = jsonObject.getJSONObject("StatusData");
                    if ("0".equals(statusData.getString("ResultCode"))) {
                        JSONObject resultData = statusData.getJSONObject("ResultData");
                        // Visitors skip all four account dialogs. The update check below still
                        // runs for them.
                        if (!AppCommonUtils.isVisitor(this)) {
                            // The flag is cleared and stored only after the dialog call returns.
                            // If SignUpPackList is missing, getJSONArray throws first, so isNew
                            // stays true and the dialog is tried again on the next resume.
                            if (isNew) {
                                showSignUpPackageDialog(resultData);
                                isNew = false;
                                SharedPreferUtils.getInstance().putBoolean(this, "isNew", isNew);
                            }
                            // Once shown, the flag is stored as false, so later resumes and
                            // launches skip the coupon dialog.
                            if (isShow) {
                                showCouponDialog(resultData);
                                isShow = false;
                                SharedPreferUtils.getInstance().putBoolean(this, "isShow", isShow);
                            }
                            // Needs TeenagersPatternOpen equal to "1" and a first-install flag
                            // still true, and then stores the flag as false. getString throws if
                            // the key is missing.
                            if (resultData.getString("TeenagersPatternOpen").equals("1") && installFirst) {
                                GlobalRealNameAuthentication.showTeenagersDialog(this);
                                installFirst = false;
                                SharedPreferUtils.getInstance().putBoolean(this, "installFirst", installFirst);
                            }
                            // No flag guards this popup, so it appears on every resume whose reply
                            // has the value true.
                            if (resultData.getBoolean("IsEjectRealNameAuthenticationPopup")) {
                                GlobalRealNameAuthentication.showRealNameDialog(this);
                            }
                        }
                        // isShowDialog starts true and is cleared after the first update() call,
                        // so the update check runs once per activity instance.
                        if (isShowDialog) {
                            JSONObject models = resultData.getJSONObject("ConfigMobileModel");
                            int androidVersionCode = models.getInt("AndroidVersionCode");
                            String link = models.getString("AndroidLink");
                            String ifForce = models.getString("AndroidIfForce");
                            MessageContent = models.getString("AndroidUpdateMessage");
                            // "0" means optional and "1" means forced. Any other value keeps the
                            // previous isUpdata.
                            if (ifForce.equals("0")) {
                                isUpdata = false;
                            } else if (ifForce.equals("1")) {
                                isUpdata = true;
                            }
                            update(link, androidVersionCode);
                            isShowDialog = false;
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Failures do nothing; the next onResume sends the request again.
     */
    @Override
    public void onError(ApiException e, String method) {

    }

    /**
     * Parses SignUpPackList into beans and shows the gift dialog only if the list is not empty.
     * The close callback does nothing.
     */
    private void showSignUpPackageDialog(JSONObject jsonObject) throws JSONException {
        List<SignUpPackageBean> dataL = (List<SignUpPackageBean>) JSONArray.parseArray(jsonObject.getJSONArray("SignUpPackList").toString(), SignUpPackageBean.class);
        if (!dataL.isEmpty()) {
            GiftPackDialog dialog = new GiftPackDialog(this, R.style.dialog, dataL, new GiftPackDialog.OnCloseListener() {
                @Override
                public void onClick(GiftPackDialog dialog) {
                }
            });
            dialog.show();
            SystemUtil.showdialog(dialog, this);
        }
    }

    private void showCouponDialog(JSONObject resultData) throws JSONException {
        // The whole UserCouponModels array is parsed first and then filtered into datas.
        List<Favourable> dataL = (List<Favourable>) JSONArray.parseArray(resultData.getJSONArray("UserCouponModels").toString(), Favourable.class);
        // Clears coupons from an earlier call so they are not shown twice.
        if (!datas.isEmpty()) {
            datas.clear();
        }
        for (int i = 0; i < dataL.size(); i++) {
            // Keeps only coupons with IsUsed "0" and IsEnable "1". From three coupons with (0,1),
            // (1,1) and (0,0), only the first is kept.
            if (dataL.get(i).getIsUsed().equals("0") && dataL.get(i).getIsEnable().equals("1")) {
                datas.add(dataL.get(i));
            }
        }
        // No dialog appears when no coupon passes the filter.
        if (datas.size() > 0) {
            CouponDialog dialog = new CouponDialog(this, R.style.dialoganima, datas, new CouponDialog.OnCloseListener() {
                @Override
                public void onClick(CouponDialog dialog) {
                }
            });
            dialog.show();
            SystemUtil.showdialogAnima(dialog, this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with MobclickAgent.onResume in onResume.
        MobclickAgent.onPause(this);
    }

    /**
     * Returns null when either userId or wytoken is empty in the stored preferences. Otherwise it
     * reads both again to build the login info.
     */
    private LoginInfo loginInfo() {
        if (TextUtils.isEmpty(SharedPreferencesHelper.getIntance(App.getInstance()).getSharedPreference("userId", "").toString())
                || TextUtils.isEmpty(SharedPreferencesHelper.getIntance(App.getInstance()).getSharedPreference("wytoken", "").toString())) {
            return null;
        }
        return new LoginInfo(
                SharedPreferencesHelper.getIntance(App.getInstance()).getSharedPreference("userId", "").toString(),
                SharedPreferencesHelper.getIntance(App.getInstance()).getSharedPreference("wytoken", "").toString());
    }

    /**
     * True until the first successful update check in onNext.
     */
    private boolean isShowDialog = true;

    /**
     * 0 or 1 as set by the indentOrders or receptionOrders deep links. It defaults to 0.
     */
    public int getOrderIndex() {
        return orderIndex;
    }

    /**
     * Empty until a liveCategory deep link sets it. A link without categoryName sets it to
     * whatever getQueryParameter returns.
     */
    public String getCategoryName() {
        return categoryName;
    }
}
