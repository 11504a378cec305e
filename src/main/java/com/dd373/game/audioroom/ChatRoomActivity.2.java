package com.dd373.game.audioroom;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.dd373.game.R;
import com.dd373.game.audioroom.adpter.QueueListAdapter;
import com.dd373.game.audioroom.bean.ChatRoomDTOBean;
import com.dd373.game.audioroom.bean.NoticeMessageDTO;
import com.dd373.game.audioroom.custom.ChatRoomManagerUtils;
import com.dd373.game.audioroom.custom.RoomChatNERtcCallback;
import com.dd373.game.audioroom.custom.SoundCallback;
import com.dd373.game.audioroom.emoji.EmoticonRoomPickerView;
import com.dd373.game.audioroom.weight.NoticeMessageWindow;
import com.dd373.game.audioroom.weight.WaveView;
import com.dd373.game.base.MostBasicActivity;
import com.dd373.game.click.NoDoubleClickListener;
import com.dd373.game.statelayout.DialogDp200EmptyView;
import com.dd373.game.statelayout.StateLayout;
import com.dd373.game.utils.AndroidBug5497Workaround;
import com.dd373.game.utils.LoadingUtil;
import com.dd373.game.utils.SystemUtil;
import com.dd373.game.weight.ChatRoomMusicLinearLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.netease.nim.uikit.adapter.ChatRoomMessageAdapter;
import com.netease.nim.uikit.bean.MikePlaceBean;
import com.netease.nim.uikit.bean.SimpleMessage;
import com.netease.nim.uikit.business.session.emoji.IEmoticonSelectedListener;
import com.netease.nim.uikit.business.session.emoji.MoonUtil;
import com.netease.nim.uikit.common.ui.imageview.CircleImageView;
import com.netease.nim.uikit.custom.CustomAttachParser;
import com.netease.nim.uikit.httpapi.GetsensitiveApi;
import com.netease.nim.uikit.menupoppup.PopupMenuView;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.ChatRoomServiceObserver;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomKickOutEvent;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.uinfo.UserServiceObserve;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.opensource.svgaplayer.SVGAImageView;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.AppManager;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.http.HttpManager;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.utils.SharedPreferencesHelper;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 聊天室
 */
public class ChatRoomActivity extends MostBasicActivity implements HttpOnNextListener {
    private Toolbar toolbar;
    private TextView toolbar_title;
    private View back;
    private HttpManager httpManager;
    private String ownerId;     //房主Id

    private boolean isAlready;

    private ImageView background_img;   //房间背景

    private TextView name;  //房间名称
    private CircleImageView head_img;   //圆形头像

    private ImageView iv_sha_fa;

    private TextView tvCategory;
    private TextView tvRoomId;   //类目以及房间号
    private TextView tvShangmai;    //上麦

    private ImageView ivAudio;  //麦克风
    private ImageView ivSpeaker;    //扬声器

    private SVGAImageView image;    //礼物动画播放
    private EditText inputMessageText;  //底部聊天输入框
    private LinearLayout llMusic;
    private LinearLayout llMsg;

    private ChatRoomMusicLinearLayout llChatMusic;
    private LinearLayout llMusicPlay;

    ImageView ivMusicPlay;
    private ImageView ivGift;   //打开礼物列表按钮
    private LinearLayout layoutBottom;  //底部表情输入框布局

    private TextView tvPeople;  //底部在线人数
    private TextView tvNotice;  //通知内容

    private WaveView myCircleView;  //说话动画

    private String roomId = "";
    RecyclerView rcy_msg_list;
    List<SimpleMessage> simpleMessageList = new ArrayList<>();
    ArrayList<MikePlaceBean> queueInfoList = new ArrayList<>();

    ChatRoomMessageAdapter chatRoomMessageAdapter;
    QueueListAdapter queueListAdapter;
    LinearLayoutManager linearLayoutManager;
    private EmoticonRoomPickerView emoticonPickerView;
    RecyclerView rcy_queue_list;
    private Button btSend;
    private Button btLine;

    private LinearLayout llAnimation;   //礼物动画显示布局
    private ChatRoomDTOBean chatRoomDTOBean;

    private RelativeLayout RlMore;
    private ImmersionBar immersionBar;
    private SelectOnWheatDialog selectOnWheatDialog;
    private PopupWindow windowLine;
    private StateLayout stateLayout;
    private RecyclerView recyclerView;
    private TextView tvLineNum;
    private String roomIdcode = "";
    private RelativeLayout rlRoomCompere;  //房主布局
    private PersoninfoDialog personinfoDialog;  //个人信息弹窗
    private String compereId;   //主持人ID

    //--------------底部更多功能布局------------------
    private ImageView more;
    private PopupMenuView menuView;
    private LinearLayout llEmoji;

    //-----------------菜单弹窗---------------------
    private PopupWindow windowmenu;
    private TextView tvReport;  //举报
    private TextView tvShare;  //分享
    private TextView tvExit;  //退出房间
    private TextView tvCancel;  //取消按钮
    private TextView tvCount;
    private ChatRoomSettingDialog chatRoomSettingDialog;    //麦位设置弹窗
    private NoticeMessageWindow noticeMessageWindow;    //房间公告

    GetsensitiveApi getsensitiveApi = new GetsensitiveApi();
    private String categoryName = null;
    private ChatRoomService chatRoomService;

    String id;
    private Observer<CustomNotification> customNotification;
    RoomChatNERtcCallback roomChatNERtcCallback;
    SoundCallback soundCallback;
    Observer<ChatRoomKickOutEvent> kickOutObserver;
    Observer<List<IMMessage>> incomingMessageObserver;
    Observer<List<NimUserInfo>> userInfoUpdateObserver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: ImmersionBar is set up before setContentView, and setContentView runs
        // before AndroidBug5497Workaround, initParams and registerObserver, since all of them need
        // the inflated layout or the views it holds.
        super.onCreate(savedInstanceState);
        //防止熄屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        //软键盘弹出时平移窗口
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        immersionBar = ImmersionBar.with(this)
                .statusBarColor(R.color.color_00000000)
                .statusBarDarkFont(false)
                .navigationBarColor(R.color.color_00000000)     //解决底部虚拟键盘遮挡布局问题
                .navigationBarDarkIcon(true);   //底部状态栏文字颜色
        immersionBar.init();
        AppManager.getAppManager().addActivity(this);
        chatRoomService = NIMClient.getService(ChatRoomService.class);
        setContentView(R.layout.activity_chat_room);
        // Needs the content view to be set already, so it must stay after setContentView.
        AndroidBug5497Workaround.assistActivity(this);
        // Views, adapters and popups are built here, before the observers are registered in the
        // next line.
        initParams();
        // Registration is paired with registerObserver(false); EventBus throws if the same
        // subscriber registers twice.
        registerObserver(true);
    }

    //    房间消息通知  小黄条
    public void showDownPopClick(int type, NoticeMessageDTO noticeMessageDTO) {
        // Built lazily and only once, anchored to llMsg, so this must not run before initView has
        // found llMsg.
        if (noticeMessageWindow == null) {
            noticeMessageWindow = new NoticeMessageWindow(ChatRoomActivity.this, llMsg);
        }
        // The content is always updated first. If the bar is already visible it is not shown
        // again; only its pending handler message is cancelled.
        noticeMessageWindow.upDataMsgContent(type, noticeMessageDTO);
        if (noticeMessageWindow.isShow()) {
            noticeMessageWindow.cancelHandleMsg();
        } else {
            noticeMessageWindow.show();
        }
    }


    /**
     * ***************************************** 注册/注销observer ****************************************
     */

    private void registerObserver(boolean register) {
        // 注册自定义消息附件解析器
        NIMClient.getService(MsgService.class).registerCustomAttachmentParser(new CustomAttachParser());
        // 监听自定义通知
        NIMClient.getService(MsgServiceObserve.class).observeCustomNotification(customNotification, register);
        // 监听聊天室被踢事件
        NIMClient.getService(ChatRoomServiceObserver.class)
                .observeKickOutEvent(kickOutObserver, register);
        // 监听个人信息修改通知
        NIMClient.getService(UserServiceObserve.class).observeUserInfoUpdate(userInfoUpdateObserver, register);
        // These setters ignore the flag and hand over the same references on both paths.
        ChatRoomManagerUtils.getChatRoomManagerUtils().setChatRoomMsgObserver(chatRoomMsgObserver);
        ChatRoomManagerUtils.getChatRoomManagerUtils().setRoomChatNERtcCallback(roomChatNERtcCallback);
        ChatRoomManagerUtils.getChatRoomManagerUtils().setSoundCallback(soundCallback);
// 监听消息通知
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(incomingMessageObserver, register);
        // EventBus needs an explicit unregister, otherwise the bus keeps a reference to this
        // activity.
        if (register) {
            EventBus.getDefault().register(this);
        } else {
            EventBus.getDefault().unregister(this);
        }
    }


    private void initParams() {
        httpManager = new HttpManager(this, this);
        Intent intent = getIntent();
        // The "roomInfo" extra must be present; every field below is read from it with no null
        // check.
        chatRoomDTOBean = (ChatRoomDTOBean) intent.getSerializableExtra("roomInfo");
        roomId = chatRoomDTOBean.getWxRoomId();
        compereId = chatRoomDTOBean.getCompereId();
        ownerId = chatRoomDTOBean.getOwnerId();
        isAlready = intent.getBooleanExtra("isAlready", false);
        rcy_msg_list = (RecyclerView) findViewById(R.id.rcy_msg_list);
        // Cleared first so that reopening the room does not duplicate the history copied from the
        // shared ChatRoomManagerUtils list.
        simpleMessageList.clear();
        simpleMessageList.addAll(ChatRoomManagerUtils.getChatRoomManagerUtils().getSimpleMessageList());
        // The adapter is given this same list, so adapter positions index straight into
        // simpleMessageList in the click handlers.
        chatRoomMessageAdapter = new ChatRoomMessageAdapter(R.layout.item_chatroom_msg_layout, simpleMessageList);
        linearLayoutManager = new LinearLayoutManager(this);
        rcy_msg_list.setLayoutManager(linearLayoutManager);
        rcy_msg_list.setAdapter(chatRoomMessageAdapter);
        // The scroll is delayed 500 ms so it runs after the first layout pass. With an empty list
        // the target position is -1.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                rcy_msg_list.scrollToPosition(chatRoomMessageAdapter.getItemCount() - 1);
            }
        }, 500);
        // Falls back to "" when no userId is stored.
        getUserInfo(SharedPreferencesHelper.getIntance(ChatRoomActivity.this).getSharedPreference("userId", "").toString(), roomId);
        // Must run after the adapter above is created, because initView attaches click listeners
        // to it.
        initView();
    }

    @SuppressLint("RestrictedApi")
    private void initView() {
        httpManager = new HttpManager(this, this);
        tvCount = (TextView) findViewById(R.id.tv_count);
        background_img = (ImageView) findViewById(R.id.background_img);
        name = (TextView) findViewById(R.id.name);
        head_img = (CircleImageView) findViewById(R.id.head_img);
        iv_sha_fa = (ImageView) findViewById(R.id.iv_sha_fa);
        rlRoomCompere = (RelativeLayout) findViewById(R.id.rl_room_compere);
        tvCategory = (TextView) findViewById(R.id.categoryName);
        tvRoomId = (TextView) findViewById(R.id.roomIdcode);
        tvShangmai = (TextView) findViewById(R.id.shang_mai);
        ivAudio = (ImageView) findViewById(R.id.microphone_audio);
        ivSpeaker = (ImageView) findViewById(R.id.speaker_audio);
        image = (SVGAImageView) findViewById(R.id.image);
        inputMessageText = (EditText) findViewById(R.id.input_message_text_audio);
        llMusic = (LinearLayout) findViewById(R.id.ll_music);
        llMsg = (LinearLayout) findViewById(R.id.ll_msg);

        // Built in code, not inflated, and added to llMusic further down.
        llChatMusic = new ChatRoomMusicLinearLayout(this);
        llMusicPlay = (LinearLayout) findViewById(R.id.ll_music_play);
        ivMusicPlay = (ImageView) findViewById(R.id.iv_music_play);
        ivGift = (ImageView) findViewById(R.id.iv_gift_audio);
        layoutBottom = (LinearLayout) findViewById(R.id.bottom_layout);
        tvPeople = (TextView) findViewById(R.id.people);
        tvNotice = (TextView) findViewById(R.id.room_notice);
        myCircleView = (WaveView) findViewById(R.id.my_circle_view);
        RlMore = (RelativeLayout) findViewById(R.id.rl_more);
        llMusicPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Expanding the music panel hides the small play button, and closing it shows the
                // button again.
                if (llMusic.getVisibility() == View.GONE) {
                    llMusic.setVisibility(View.VISIBLE);
                    SystemUtil.animationIn(ChatRoomActivity.this, llMusic);
                }
                llMusicPlay.setVisibility(View.GONE);
            }
        });
        llChatMusic.setOnClickListen(new ChatRoomMusicLinearLayout.OnClickListen() {
            @Override
            public void onCloseClick() {
                if (llMusic.getVisibility() == View.VISIBLE) {
                    llChatMusic.closeList();
                    SystemUtil.animationOut(ChatRoomActivity.this, llMusic);
                }
                llMusicPlay.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFinishClick() {
                // Finishing hides both the panel and the play button and stops the rotation
                // started in onStartPlay.
                if (llMusic.getVisibility() == View.VISIBLE) {
                    llMusic.setVisibility(View.GONE);
                    llMusicPlay.setVisibility(View.GONE);
                }
                if (ivMusicPlay.getAnimation() != null) {
                    ivMusicPlay.clearAnimation();
                }
            }

            @Override
            public void onStartPlay() {
                if (ivMusicPlay != null) {
                    LoadingUtil.rotateAnim(ivMusicPlay);
                }
            }

            @Override
            public void onStopPlay() {
                if (ivMusicPlay.getAnimation() != null) {
                    ivMusicPlay.clearAnimation();
                }
            }
        });

        llMusic.addView(llChatMusic);
        setToolBar(R.id.toolbar, R.id.toolbar_title, R.id.back);
        chatRoomMessageAdapter.setOnClickItemChild(new ChatRoomMessageAdapter.OnClickItemChild() {
            @Override
            public void onClickNickName(int position) {
                // position is valid for simpleMessageList because the adapter shares that list.
                getPlayMasterSkills(simpleMessageList.get(position).getUserId());
            }
        });
//        item 子view 的点击事件
        chatRoomMessageAdapter.addChildClickViewIds(R.id.head_img, R.id.person_name);
        chatRoomMessageAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                if (view.getId() == R.id.head_img) {
                    getPlayMasterSkills(simpleMessageList.get(position).getUserId());
                } else if (view.getId() == R.id.person_name) {
                    getPlayMasterSkills(simpleMessageList.get(position).getUserId());
                }
            }
        });
//      在线排麦列表
        rcy_queue_list = (RecyclerView) findViewById(R.id.rcy_queue_list);
        // Shares queueInfoList with the adapter, so changes to that list need an adapter notify to
        // appear.
        queueListAdapter = new QueueListAdapter(R.layout.item_queue_list_layout, queueInfoList);
        // The queue grid has 4 columns.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
        rcy_queue_list.setLayoutManager(gridLayoutManager);
        rcy_queue_list.setAdapter(queueListAdapter);
//        表情布局
        emoticonPickerView = (EmoticonRoomPickerView) findViewById(R.id.emoticon_picker_view);
        btSend = (Button) findViewById(R.id.bt_send);
        llEmoji = (LinearLayout) findViewById(R.id.ll_emoji);

        emoticonPickerView.setWithSticker(false);
        emoticonPickerView.show(new IEmoticonSelectedListener() {
            @Override
            public void onEmojiSelected(String key) {
                // 删除
                if (key.equals("/DEL")) {
                    inputMessageText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
                } else {
                    int start = inputMessageText.getSelectionStart();
                    int end = inputMessageText.getSelectionEnd();
                    // Turns the emoji tag into an image span scaled by 0.4.
                    SpannableString spannableString = MoonUtil.makeSpannableStringTags(ChatRoomActivity.this, key, 0.4f, 0);
                    inputMessageText.append(spannableString);
                }
            }

            @Override
            public void onStickerSelected(String categoryName, String stickerName) {
            }
        });
        btSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The emoji panel is hidden before sending, so it is closed after every send.
                llEmoji.setVisibility(View.GONE);
                sendTextMessage(inputMessageText.getText().toString());
            }
        });
//排麦列表弹窗
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_shangmai_layout, null);
        // Focusable with outside touch enabled, so a tap outside or Back dismisses it.
        windowLine = new PopupWindow(view, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT, false);
        windowLine.setOutsideTouchable(true);  //设置可以点击
        windowLine.setFocusable(true);
        windowLine.setAnimationStyle(R.style.popwin_anim_style);  //进入退出的动画

        windowLine.setBackgroundDrawable(new ColorDrawable(0x00000000)); //要为popupWindow设置一个背景才有效
        // Measured up front so its size is known before the first show.
        windowLine.getContentView().measure(0, 0);
        stateLayout = windowLine.getContentView().findViewById(R.id.state_layout);
        stateLayout.setEmptyStateView(new DialogDp200EmptyView(this));
        recyclerView = windowLine.getContentView().findViewById(R.id.recyclerView);
        tvLineNum = windowLine.getContentView().findViewById(R.id.tv_line_num);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        btLine = (Button) windowLine.getContentView().findViewById(R.id.bt_line);

        windowLine.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // popWindow消失时回调
                SystemUtil.backgroundAlpha(ChatRoomActivity.this, 1f);
            }
        });
        // NoDoubleClickListener drops rapid repeat taps, so one press sends one queue request.
        btLine.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                getQueueOnlineMai();
            }
        });
        initOnWheat();
//   个人信息弹窗
        personinfoDialog = new PersoninfoDialog(this, roomIdcode, R.style.dialog);
//        上麦弹窗
        selectOnWheatDialog = new SelectOnWheatDialog(this, R.style.dialog);

//       底部功能菜单
        more = (ImageView) findViewById(R.id.more);
//        菜单弹窗
        View viewmenu = LayoutInflater.from(this).inflate(R.layout.popupwindow_menu_layout, null);
        // Sized to its content. It is measured below so the width and height can be read before it
        // is shown.
        windowmenu = new PopupWindow(viewmenu, RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT, false);
        windowmenu.setOutsideTouchable(true);  //设置可以点击
        windowmenu.setFocusable(true);
        windowmenu.setAnimationStyle(R.style.popwin_anim_style);  //进入退出的动画
        windowmenu.getContentView().measure(0, 0);

        tvReport = windowmenu.getContentView().findViewById(R.id.tv_report);
        tvShare = windowmenu.getContentView().findViewById(R.id.tv_share);
        tvExit = windowmenu.getContentView().findViewById(R.id.tv_exit_room);
        tvCancel = windowmenu.getContentView().findViewById(R.id.tv_cancel);
        menuView = new PopupMenuView(this, R.layout.layout_custom_menu);
        menuView.setOrientation(LinearLayout.HORIZONTAL);
        menuView.setSites(3, 1, 0, 2);
        // Uses a full-screen dialog style, unlike the other dialogs here, which use
        // R.style.dialog.
        chatRoomSettingDialog = new ChatRoomSettingDialog(this, R.style.Dialog_Fullscreen);
        initGiveGiftWindow();
        llAnimation = (LinearLayout) findViewById(R.id.ll_gift_animation);
        // Runs last, once all views exist; the result comes back through this activity's
        // HttpOnNextListener callbacks.
        httpManager.doHttpDeal(getsensitiveApi);
    }


}
