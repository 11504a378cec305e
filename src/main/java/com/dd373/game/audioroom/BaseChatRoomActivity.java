/*
 * Chat room screen: reads a RoomBaseInfoBean from the intent, asks RoomDataObservable to refresh
 * it, and builds a three-page pager (audience, the subclass's chat fragment, contribution) that
 * opens on the middle page. While resumed it observes RoomDataObservable, and each update replaces
 * roomInfo and redraws the header. changeManageUI runs at setup, on queue changes and after each
 * header redraw. It reads the user's manage role and from it picks the more icon, the popup menu
 * and the swipe directions the pager allows. Incoming NIM messages, while registered, ring,
 * vibrate and show a notice window built from the first message of the batch.
 */
package com.dd373.game.audioroom;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.dd373.game.R;
import com.dd373.game.audioroom.adpter.ChatRoomVpAdapter;
import com.dd373.game.audioroom.bean.NoticeMessageDTO;
import com.dd373.game.audioroom.custom.ChatManagerUtils;
import com.dd373.game.audioroom.floatframe.SystemUtils;
import com.dd373.game.audioroom.fragment.AudienceFragment;
import com.dd373.game.audioroom.fragment.BaseChatRoomFragment;
import com.dd373.game.audioroom.fragment.ContributionFragment;
import com.dd373.game.audioroom.interfaces.IQueueDataActivityChangeCallback;
import com.dd373.game.audioroom.model.ChatRoomQueueProvider;
import com.dd373.game.audioroom.model.RoomDataObservable;
import com.dd373.game.audioroom.weight.ControlViewpager;
import com.dd373.game.audioroom.weight.NoticeMessageWindow;
import com.dd373.game.audioroom.weight.SwipeDirection;
import com.dd373.game.audioroom.weight.pop.ChatRoomManageOperatePop;
import com.dd373.game.audioroom.weight.pop.CommonBottomMenuPop;
import com.dd373.game.base.IBaseChatRoomActivity;
import com.dd373.game.click.NoDoubleClickListener;
import com.dd373.game.utils.AppCommonUtils;
import com.dd373.game.utils.ShareUtil;
import com.dd373.game.utils.SystemUtil;
import com.dd373.game.utils.Util;
import com.netease.nim.uikit.bean.RoomBaseInfoBean;
import com.netease.nim.uikit.common.util.sys.TimeUtil;
import com.netease.nim.uikit.utils.GlideUtils;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.netease.nimlib.sdk.util.Entry;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.utils.ScrollowTextView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * function：聊天室主界面
 */

public abstract class BaseChatRoomActivity extends IBaseChatRoomActivity implements Observer, IQueueDataActivityChangeCallback {

    /**
     * Current room data, first taken from the "roomInfo" intent extra and then replaced by each
     * RoomDataObservable update.
     */
    private RoomBaseInfoBean roomInfo;
    private ControlViewpager vpChatroom;
    private CircleImageView civHead;
    private TextView tvRoomIdCode;
    private TextView tvHeat;
    private ImageView backgroundImg;
    private ScrollowTextView chatRoomName;
    private TextView categoryName;
    private RelativeLayout back;
    private ImageView more;
    private RelativeLayout rlMore;
    /**
     * Pager pages in fixed order: audience (0), chat (1), contribution (2). The swipe rules in
     * changeManageUI and changeFragmentItem depend on this order.
     */
    private ArrayList<Fragment> fragments;
    private AudienceFragment audienceFragment;
    private BaseChatRoomFragment chatRoomFragment;
    private String roomIdcode;
    /**
     * Background path last loaded; initRoomInfo compares against it so the background image
     * reloads only when the path changes.
     */
    private String path = "";
    private LinearLayout llMsg;
    private NoticeMessageWindow noticeMessageWindow;
    private LinearLayout llTitle;
    private ChatRoomVpAdapter chatRoomVpAdapter;
    private ContributionFragment contributionFragment;
    private CommonBottomMenuPop commonBottomMenuPop;
    private ChatRoomManageOperatePop chatRoomManageOperatePop;
    /**
     * Kept so changeManageUI can remove the previous listener before adding a new one; otherwise
     * each role refresh would stack one more listener.
     */
    private ViewPager.OnPageChangeListener pageChangeListener;

    @Override
    protected void initView() {
        roomInfo = (RoomBaseInfoBean) getIntent().getSerializableExtra("roomInfo");
        // Registers this activity so queue changes arrive in getRoomQueueData.
        ChatRoomQueueProvider.getInstance().setIQueueDataActivityChange(this);//监听房间情况
        // Views must be bound before initBaseFragmentView, whose changeManageUI uses vpChatroom,
        // more and rlMore.
        initById();
        // update() only receives notifications between onResume and onPause, when this activity is
        // added as an observer.
        RoomDataObservable.getInstance().updateRoomInfo(roomInfo.getWyRoomId());
        initBaseFragmentView();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ChatManagerUtils.getChatManagerUtils().setCustomNotification(null);
    }

    private void initById() {
        vpChatroom = findViewById(R.id.vp_chatroom);
        backgroundImg = findViewById(R.id.background_img);
        civHead = findViewById(R.id.civ_head);
        chatRoomName = findViewById(R.id.chat_room_name);
        categoryName = findViewById(R.id.categoryName);
        tvRoomIdCode = findViewById(R.id.roomIdcode);
        tvHeat = findViewById(R.id.tv_heat);
        back = findViewById(R.id.back);
        rlMore = findViewById(R.id.rl_more);
        more = findViewById(R.id.more);
        llMsg = findViewById(R.id.ll_msg);
        llTitle = findViewById(R.id.ll_title);
        // Pads the title row by the status bar height so it sits below the status bar.
        llTitle.setPadding(0, SystemUtils.getStatusBarHeight(this) , 0, 0);
    }

    @Override
    public void getRoomQueueData(List<Entry<String, String>> entries) {
        // The entries are ignored; only the role-dependent UI is rebuilt.
        changeManageUI();

    }

    private void initRoomInfo() {
        // Null-safe comparison of the stored and new path. For example, "a.jpg" against "a.jpg"
        // skips the reload, while null against "b.jpg" loads it.
        if (path == null ? roomInfo.getBackgroundPath() != null : !path.equals(roomInfo.getBackgroundPath())) {
            path = roomInfo.getBackgroundPath();
            GlideUtils.loadImageView(this, roomInfo.getUrlPrefix() + roomInfo.getBackgroundPath(), backgroundImg);
        }
        // The header fields are refreshed on every update, unlike the background image.
        roomIdcode = roomInfo.getRoomIdcode();
        GlideUtils.loadImageView(this, roomInfo.getUrlPrefix() + roomInfo.getRoomIcon(), civHead);
        chatRoomName.setText(roomInfo.getRoomName());
        categoryName.setText(roomInfo.getCategoryName());
        tvRoomIdCode.setText("ID:" + roomIdcode);
        tvHeat.setText("热度:"+ SystemUtil.getRoomHeatValue(roomInfo.getHeatValue()));
        changeManageUI();
    }

    private void initBaseFragmentView() {
        fragments = new ArrayList<>();
        audienceFragment = new AudienceFragment();
        chatRoomFragment = getChatRoomFragment();
        contributionFragment = new ContributionFragment();
        fragments.add(audienceFragment);
        fragments.add(chatRoomFragment);
        fragments.add(contributionFragment);
        chatRoomVpAdapter = new ChatRoomVpAdapter(getSupportFragmentManager(), fragments);
        vpChatroom.setAdapter(chatRoomVpAdapter);
        // Opens on index 1, the chat fragment, without animation.
        vpChatroom.setCurrentItem(1, false);
        changeManageUI();
    }

    private void changeManageUI() {
        boolean isManage = ChatManagerUtils.getChatManagerUtils().getUserRoleIsManage();
        // Managers may swipe in every direction; other users are limited to SwipeDirection.right
        // while on the chat page.
        if (isManage) {
            vpChatroom.setAllowedSwipeDirection(SwipeDirection.all);
            more.setImageResource(R.mipmap.setting);
        } else {
            more.setImageResource(R.mipmap.more);
            vpChatroom.setAllowedSwipeDirection(SwipeDirection.right);
        }
        // Swaps the more button's click handler to match the role and dismisses the other role's
        // popup if it is open.
        upDataView(isManage, roomInfo);
        if (pageChangeListener != null) {
            vpChatroom.removeOnPageChangeListener(pageChangeListener);
        }
        // The listener captures isManage, so it is rebuilt on each role refresh rather than
        // reused.
        pageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                // A scroll that involves page 0 while the pager doesn't allow all directions snaps
                // back to page 1, keeping page 0 out of reach for non-managers.
                if (position == 0) {

                    if (vpChatroom.getDirection() != SwipeDirection.all) {
                        vpChatroom.setCurrentItem(1);
                    }
                }
            }

            @Override
            public void onPageSelected(int position) {
                if (isManage) {
                    vpChatroom.setAllowedSwipeDirection(SwipeDirection.all);
                } else {
                    // For non-managers, page 1 allows right only and any other page allows left
                    // only.
                    if (position == 1) {
                        vpChatroom.setAllowedSwipeDirection(SwipeDirection.right);
                    } else {
                        vpChatroom.setAllowedSwipeDirection(SwipeDirection.left);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        };
        vpChatroom.addOnPageChangeListener(pageChangeListener);
    }

    public abstract BaseChatRoomFragment getChatRoomFragment();

    /**
     * Ignores indexes past the last page; with three pages, num 3 does nothing.
     */
    public void changeFragmentItem(int num) {
        if (fragments.size() > num) {
            vpChatroom.setCurrentItem(num, false);
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.base_chatroom_activity;
    }

    @Override
    protected void initEvent() {

        back.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                onNavigateUpClicked();
            }
        });
    }


    @Override
    protected void registerObserver(boolean b) {
        // Passing true subscribes the incoming-message observer and false unsubscribes it.
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(incomingMessageObserver, b);
    }

    /**
     * Only the first message of a non-empty batch is shown, and ring and vibrate play once per
     * batch.
     */
    com.netease.nimlib.sdk.Observer<List<IMMessage>> incomingMessageObserver = (List<IMMessage> messages) -> {
        if (messages != null && messages.size() > 0) {
            Util.playRingTone(this);
            Util.playVibrate(this);
            IMMessage imMessage = messages.get(0);
            // The local user lookup can return null, in which case the notice has no head image.
            NimUserInfo userInfo = NIMClient.getService(UserService.class).getUserInfo(imMessage.getFromAccount());
            NoticeMessageDTO noticeMessageDTO = new NoticeMessageDTO();
            noticeMessageDTO.setContent(imMessage.getContent());
            noticeMessageDTO.setUserName(imMessage.getFromNick());
            if (userInfo != null) {
                noticeMessageDTO.setHeadImg(userInfo.getAvatar());
            }
            noticeMessageDTO.setMsgTypeEnum(imMessage.getMsgType());
            noticeMessageDTO.setUserId(imMessage.getFromAccount());
            // The message time in milliseconds is formatted by TimeUtil.getTodayTimeBucket.
            noticeMessageDTO.setTime(TimeUtil.getTodayTimeBucket(new Date(imMessage.getTime())));
            showDownPopClick(1, noticeMessageDTO);
        }
    };


    public void upDataView(boolean isManage, RoomBaseInfoBean roomBaseInfoBean) {
        // The share window is set up again on every role refresh with the current room data.
        ShareUtil.initChatRoomShareWindows(this, roomBaseInfoBean);
        if (isManage) {
            rlMore.setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    chatRoomManageOperatePop = new ChatRoomManageOperatePop(BaseChatRoomActivity.this);
                    chatRoomManageOperatePop.showPopupWindow();
                }
            });
            // Closes the non-manager menu if it is showing, so a role change doesn't leave the
            // wrong menu open.
            if (commonBottomMenuPop != null) {
                if (commonBottomMenuPop.isShowing()) {
                    commonBottomMenuPop.dismiss();
                }
            }

        } else {
            rlMore.setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    // The menu opens only when goLogin returns true.
                    if (AppCommonUtils.goLogin(BaseChatRoomActivity.this)) {
                        commonBottomMenuPop = new CommonBottomMenuPop(BaseChatRoomActivity.this);
                        // The popup is placed using the height of the first child of the content
                        // view, which is the activity's layout root.
                        ViewGroup vp = (ViewGroup) ((ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content)).getChildAt(0);
                        commonBottomMenuPop.showPopupWindow(0, vp.getHeight());
                    }
                }
            });
            // Closes the manager popup if it is showing, for the same reason as the manager
            // branch.
            if (chatRoomManageOperatePop != null) {
                if (chatRoomManageOperatePop.isShowing()) {
                    chatRoomManageOperatePop.dismiss();
                }
            }

        }
    }

    private void onNavigateUpClicked() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Every back exit, including the header back button through onNavigateUpClicked, creates
        // the float view before the activity closes.
        ChatManagerUtils.getChatManagerUtils().createFloatView();
        super.onBackPressed();
    }

    @Override
    public void update(Observable o, Object arg) {
        // arg is cast without a check, so the observable must pass a RoomBaseInfoBean.
        roomInfo = (RoomBaseInfoBean) arg;
        initRoomInfo();
    }

    public void showDownPopClick(int num, NoticeMessageDTO content) {
        // The window is created once and reused. New content always replaces the old; if the
        // window is already showing, cancelHandleMsg is called instead of show.
        if (noticeMessageWindow == null) {
            noticeMessageWindow = new NoticeMessageWindow(this, llMsg);
        }
        noticeMessageWindow.upDataMsgContent(num, content);
        if (noticeMessageWindow.isShow()) {
            noticeMessageWindow.cancelHandleMsg();
        } else {
            noticeMessageWindow.show();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with deleteObserver in onPause, so update() runs only while the activity is
        // resumed.
        RoomDataObservable.getInstance().addObserver(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        RoomDataObservable.getInstance().deleteObserver(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any returning activity with RESULT_OK triggers a room refresh, whatever the requestCode.
        if (resultCode == RESULT_OK) {
            // refresh room info
            RoomDataObservable.getInstance().updateRoomInfo(roomInfo.getWyRoomId());
        }
    }

}
