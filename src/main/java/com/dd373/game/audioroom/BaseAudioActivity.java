/*
 * Base screen for a voice chat room built on the NIM chat room and audio call services: subclasses
 * supply the layout and extra views, and this class drives entry, messaging, seats and the gift
 * popup. onCreate registers the SDK observers, finds the shared views, runs the subclass's
 * initViews and, when an intent "room" is present, calls getUserInfo. That starts a chain:
 * enterChatRoom, then on success updateRoomInfo(true), joinAudioRoom (creating the audio room on a
 * 404 and retrying, then sending a greeting) and enterRoomSuccess, which fetches the seat queue
 * and the host member in parallel. The room, userInfo and simpleMessageList fields are shared
 * across these callbacks, and onDestroy unregisters the observers and calls exitRoom.
 */
package com.dd373.game.audioroom;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dd373.game.R;
import com.dd373.game.audioroom.adpter.QueueListAdapter;
import com.dd373.game.audioroom.custom.P2PNotificationHelper;
import com.dd373.game.audioroom.manage.GxMlDialog;
import com.dd373.game.audioroom.model.QueueInfo;
import com.dd373.game.utils.TextUtil;
import com.gyf.barlibrary.ImmersionBar;
import com.netease.nim.uikit.adapter.ChatRoomMessageAdapter;
import com.netease.nim.uikit.adapter.GiftNumberAdapter;
import com.netease.nim.uikit.adapter.PeopleListAdapter;
import com.netease.nim.uikit.adapter.QueueMaiWeiListAdapter;
import com.netease.nim.uikit.bean.Gift;
import com.netease.nim.uikit.bean.MikePlaceBean;
import com.netease.nim.uikit.bean.NumberDes;
import com.netease.nim.uikit.bean.RoomBaseInfoBean;
import com.netease.nim.uikit.bean.SimpleMessage;
import com.netease.nim.uikit.business.recent.RecentContactsFragment;
import com.netease.nim.uikit.click.NoDoubleClickListener;
import com.netease.nim.uikit.common.CommonUtil;
import com.netease.nim.uikit.common.ToastHelper;
import com.netease.nim.uikit.common.ui.imageview.CircleImageView;
import com.netease.nim.uikit.custom.CustomAttachParser;
import com.netease.nim.uikit.custom.CustomAttachment;
import com.netease.nim.uikit.custom.GreetAttachment;
import com.netease.nim.uikit.custom.TextAttachment;
import com.netease.nim.uikit.custom.UserInfo;
import com.netease.nim.uikit.httpapi.QueryGiftListApi;
import com.netease.nim.uikit.menupoppup.PopupMenuView;
import com.netease.nim.uikit.pagemenulayout.PageMenuLayout;
import com.netease.nim.uikit.pagemenulayout.holder.AbstractHolder;
import com.netease.nim.uikit.pagemenulayout.holder.PageMenuViewHolderCreator;
import com.netease.nim.uikit.utils.GlideUtils;
import com.netease.nim.uikit.utils.StringUtils;
import com.netease.nim.uikit.weight.EnsureDialog;
import com.netease.nim.uikit.weight.PageIndicatorView;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.avchat.AVChatCallback;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatChannelInfo;
import com.netease.nimlib.sdk.avchat.model.AVChatData;
import com.netease.nimlib.sdk.avchat.model.AVChatParameters;
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.ChatRoomServiceObserver;
import com.netease.nimlib.sdk.chatroom.constant.MemberQueryType;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomInfo;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomNotificationAttachment;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.NotificationType;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.netease.nimlib.sdk.util.Entry;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.exception.ApiException;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.http.HttpManager;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.utils.IToast;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.utils.SharedPreferencesHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Abstract, so only subclasses are launched; implementing HttpOnNextListener makes this activity
 * the receiver of every HttpManager result through onNext and onError.
 */
public abstract class BaseAudioActivity extends RxAppCompatActivity implements HttpOnNextListener {
    public CircleImageView head_img;
    TextView categoryName;
    TextView roomIdcode;
    TextView name;
    public ImageView background_img;
    private Toolbar toolbar;
    private View back;
    private TextView toolbar_title;
    EditText input_message_text;
    private TextView tvCount;
    public ChatRoomMessageAdapter chatRoomMessageAdapter;
    private LinearLayoutManager linearLayoutManager;

    /**
     * Passed straight to setContentView before any lookup, so the returned layout must contain
     * every id that onCreate, setToolBar and findBaseView look up, such as toolbar, toolbar_title,
     * back, gift, people and rcy_msg_list.
     */
    protected abstract int getContentViewID();
    /**
     * Called after findBaseView and before the room header is filled or getUserInfo starts entry.
     * Views and adapters the base class uses later, such as queueListAdapter, must be ready by the
     * time the entry callbacks run.
     */
    protected abstract void initViews();

    /**
     * Read from the "room" intent extra; when absent, onCreate skips the header and entry, and
     * onDestroy skips exitRoom. The click handlers and SDK calls below read it without a null
     * check, so they assume an extra was supplied.
     */
    protected RoomBaseInfoBean room;

    public BaseAudioActivity() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ADJUST_RESIZE shrinks the window when the soft keyboard opens, so the message input at
        // the bottom stays visible while typing.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.
                SOFT_INPUT_ADJUST_RESIZE);
        room = (RoomBaseInfoBean) getIntent().getSerializableExtra("room");

        // Assigned before anything that sends, enters or fetches, because every chat room call in
        // this class goes through this field.
        chatRoomService = NIMClient.getService(ChatRoomService.class);
        // Each observer registered here with true is unregistered in onDestroy with false using
        // the same field instance, so the pairs must stay matched to stop callbacks into a
        // destroyed activity.
        NIMClient.getService(MsgServiceObserve.class).observeCustomNotification(customNotification, true);
        // Registering the custom parser before messages arrive lets incoming custom attachments be
        // decoded into the CustomAttachment types that messageInComing checks for.
        NIMClient.getService(MsgService.class).registerCustomAttachmentParser(new CustomAttachParser());
        NIMClient.getService(ChatRoomServiceObserver.class).observeReceiveMessage(messageObserver, true);
        //沉浸式配置
        immersionBar = ImmersionBar.with(this)
                .statusBarColor(R.color.color_00000000)
                .statusBarDarkFont(false)
                .navigationBarColor(R.color.color_00000000)
                .navigationBarDarkIcon(true);
        immersionBar.init();
        // Must run before every findViewById below, including the ones inside setToolBar and
        // findBaseView.
        setContentView(getContentViewID());
        // The status bar is made transparent above, so setToolBar also pads the toolbar down by
        // the status bar height.
        setToolBar(R.id.toolbar, R.id.toolbar_title, R.id.back);
        categoryName = findViewById(R.id.categoryName);
        roomIdcode = findViewById(R.id.roomIdcode);
        name = findViewById(R.id.name);
        head_img = findViewById(R.id.head_img);
        iv_sha_fa = findViewById(R.id.iv_sha_fa);
        background_img = findViewById(R.id.background_img);
        // Looked up before findBaseView because that method attaches the editor action listener to
        // this field.
        input_message_text = findViewById(R.id.input_message_text);
        findBaseView();
        initViews();
        // Only with a room are the title, category and "ID: " code shown; the stored userId
        // (default "" if none saved) then goes to getUserInfo, which begins entering the room.
        if (room != null) {
            setToolbarTitle(room.getRoomName());
            categoryName.setText(room.getCategoryName());
            roomIdcode.setText("ID: "+room.getRoomIdcode());
            String userId = SharedPreferencesHelper.getIntance(this).getSharedPreference("userId","").toString();
            getUserInfo(userId);
        }
    }

    /**
     * Kept in a field rather than passed inline so the exact same instance can be handed to the
     * unregister call in onDestroy.
     */
    private Observer<CustomNotification> customNotification = (Observer<CustomNotification>) customNotification -> receiveNotification(customNotification);

    /**
     * 收到通知
     * @param customNotification
     */
    private void receiveNotification(CustomNotification customNotification) {
        // Logs the raw content, returns early for null or empty content, and otherwise logs it
        // once more; nothing else acts on custom notifications here.
        Log.e("sss","收到的通知--》"+customNotification.getContent());
        String content = customNotification.getContent();
        if (TextUtils.isEmpty(content))return;
        Log.e("sss","收到的通知--》"+content);
    }

    /**
     * Held so onDestroy can release the immersion bar configuration set up in onCreate.
     */
    private ImmersionBar immersionBar;

    RecyclerView rcy_msg_list;
    PopupWindow window;
    /**
     * Paged grid of gifts inside the gift popup; its pages are built in onNext once the gift list
     * arrives.
     */
    PageMenuLayout<Gift> pagemenu;
    PageIndicatorView indicator;
    View number_layout;
    ImageView iv_sha_fa;
    ImageView up_down;
    RecyclerView recyclerView;
    RecyclerView number_recyclerView;
    GiftNumberAdapter giftNumberAdapter;
    HttpManager httpManager;
    // 队列信息
    RecyclerView rcy_queue_list;
    PopupMenuView menuView;
    List<String> peopleDatas = new ArrayList<>();
    private ImageView more;
    TextView crystalBalance;
    PeopleListAdapter peopleListAdapter;
    List<SimpleMessage> simpleMessageList = new ArrayList<>();
    QueueListAdapter queueListAdapter;
    QueueMaiWeiListAdapter queueMaiWeiListAdapter;
    List<String> queueDatas = new ArrayList<>();
    List<String> maiweiDatas = new ArrayList<>();
    int pos;
    /**
     * The per-page RecyclerViews of pagemenu, captured in onNext so a gift tap can refresh every
     * page, not just the visible one.
     */
    List<View> viewList;
    String giftId = "";
    /**
     * Gift list shared between onNext, which replaces its contents, and the item click handler,
     * which stores the single selection in each Gift's checked flag.
     */
    private List<Gift> dataList = new ArrayList<>();
    /**
     * Becomes true once a non-empty gift list has loaded; while false, each tap on the gift button
     * repeats the request.
     */
    boolean flag = false;
    /**
     * Backs giftNumberAdapter; findBaseView fills it with seven fixed quantity presets.
     */
    List<NumberDes> numberDesList = new ArrayList<>();
    /**
     * A single request object is reused, so its getMethod value is what onNext matches to
     * recognise the gift list response.
     */
    QueryGiftListApi giftListApi = new QueryGiftListApi();

    /**
     * Builds the message list, the gift popup and the click handlers for the shared buttons. It
     * depends on input_message_text already being found, and is called once from onCreate before
     * the subclass's initViews.
     */
    protected void findBaseView() {

        // Passing this as the listener routes every response from this manager to onNext and
        // onError below.
        httpManager = new HttpManager(this, this);
        tvCount = findViewById(R.id.tv_count);
        rcy_msg_list = findViewById(R.id.rcy_msg_list);
        // The adapter wraps simpleMessageList directly, so code that adds to the list and calls
        // notifyItemInserted keeps the list and the screen in step.
        chatRoomMessageAdapter = new ChatRoomMessageAdapter(R.layout.item_chatroom_msg_layout, simpleMessageList);
        linearLayoutManager = new LinearLayoutManager(this);
        rcy_msg_list.setLayoutManager(linearLayoutManager);
        rcy_msg_list.setAdapter(chatRoomMessageAdapter);

        // Inflated with no parent because the view becomes the PopupWindow's content, not part of
        // the activity layout.
        View view = LayoutInflater.from(this).inflate(R.layout.popupwindow_da_shang_gift_layout, null);
        // Full width and content height; it is created non-focusable and made focusable on the
        // next lines so it can take focus and close on outside taps.
        window = new PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, false);
        window.setOutsideTouchable(true);//设置非PopupWindow区域是否可触摸
        window.setFocusable(true);//设置是否获取焦点
        window.setAnimationStyle(R.style.popwin_anim_style);//设置加载动画
        // A non-null background drawable is what lets outside touches dismiss a PopupWindow on
        // older Android versions; a transparent one keeps the look unchanged.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Measuring with unspecified specs gives the content view a measured size before it is
        // ever shown.
        window.getContentView().measure(0, 0);
        pagemenu = view.findViewById(R.id.pagemenu);
        indicator = view.findViewById(R.id.indicator);
        recyclerView = view.findViewById(R.id.recyclerView);

        number_layout = view.findViewById(R.id.number_layout);
        up_down = view.findViewById(R.id.up_down);
        number_recyclerView = view.findViewById(R.id.number_recyclerView);
        giftNumberAdapter = new GiftNumberAdapter(R.layout.item_gift_number_layout, numberDesList);
        number_recyclerView.setLayoutManager(new LinearLayoutManager(this));
        number_recyclerView.setAdapter(giftNumberAdapter);
        // Seven presets are appended in ascending order, 1 through 1314, each pairing a quantity
        // with its label; this list is the whole choice offered in the number picker.
        giftNumberAdapter.addData(new NumberDes(1, "一心一意"));
        giftNumberAdapter.addData(new NumberDes(10, "十全十美"));
        giftNumberAdapter.addData(new NumberDes(66, "一切顺利"));
        giftNumberAdapter.addData(new NumberDes(99, "长长久久"));
        giftNumberAdapter.addData(new NumberDes(188, "要抱抱"));
        giftNumberAdapter.addData(new NumberDes(520, "我爱你"));
        giftNumberAdapter.addData(new NumberDes(1314, "一生一世"));
        view.findViewById(R.id.pup_number).setOnClickListener(view1 -> {
            // Decides which state is showing by comparing the current icon's ConstantState with
            // the gift_number_up resource: if the up icon is showing, switch to the down icon and
            // show the number list, otherwise switch back and hide it. This relies on drawables
            // loaded from one resource sharing a ConstantState.
            if (up_down.getDrawable().getCurrent().getConstantState().equals(getResources().getDrawable(R.mipmap.gift_number_up).getConstantState())) {
                up_down.setImageResource(R.mipmap.gift_number_down);
                number_layout.setVisibility(View.VISIBLE);

            } else {
                up_down.setImageResource(R.mipmap.gift_number_up);
                number_layout.setVisibility(View.GONE);
            }

        });


        // NoDoubleClickListener filters rapid repeat taps, so one burst of taps sends at most one
        // gift request.
        findViewById(R.id.gift).setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // The request is only sent until a non-empty list has loaded; the popup opens
                // right away either way, and its pages fill in when onNext handles the response.
                if (!flag) {
                    giftListApi.setShowProgress(false);
                    giftListApi.setOtherUserId("10061");
                    httpManager.doHttpDeal(giftListApi);
                }
                // Anchored to the bottom of the window through the tapped view, with no offset.
                window.showAtLocation(v, Gravity.BOTTOM, 0, 0);
            }
        });
        findViewById(R.id.people).setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                //查询直播间游客，每次返回100个
                NIMClient.getService(ChatRoomService.class)
                        .fetchRoomMembers(room.getWyRoomId(), MemberQueryType.GUEST, 0, 100)
                        .setCallback(new RequestCallbackWrapper<List<ChatRoomMember>>() {
                            @Override
                            public void onResult(int code, List<ChatRoomMember> result, Throwable exception) {
                            }
                        });

            }
        });
        findViewById(R.id.room_notice).setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {

                // Shows the room notice with one confirm button; showdialog is applied after show,
                // resizing the dialog window to 80% of the screen width.
                EnsureDialog dialog = new EnsureDialog(BaseAudioActivity.this, R.style.dialog, "房间公告", room.getNotice());
                dialog.setPositiveButton("知道了");
                dialog.show();
                showdialog(dialog, BaseAudioActivity.this);
            }
        });
        findViewById(R.id.room_list).setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {

                GxMlDialog.showDialog(getSupportFragmentManager(), room.getRoomIdcode());
            }
        });
        findViewById(R.id.head_img).setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {

                // Same sizing as the notice dialog: shown first, then widened to 80% of the screen
                // width.
                PersoninfoDialog dialog = new PersoninfoDialog(BaseAudioActivity.this, R.style.dialog);
                dialog.show();
                showdialog(dialog, BaseAudioActivity.this);
            }
        });

        input_message_text.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Action code 4 is the IME send action; only a non-blank trimmed text is sent, so
                // pressing send on whitespace does nothing.
                if (actionId == 4) {
                    String content = input_message_text.getText().toString().trim();
                    if (!TextUtils.isEmpty(content)) {
                        sendTextMessage(content);
                    }
                }

                // Returns true for every action, so all editor actions are consumed here,
                // including ones other than send.
                return true;
            }
        });
    }

    /**
     * 发送文本消息
     * @param content
     */
    private void sendTextMessage(String content) {

        // Sends the text as a custom attachment of type 3 carrying the current userInfo. The local
        // list gets the message, and the input is cleared, only after the server accepts it, so on
        // failure the typed text stays in the box.
        TextAttachment textAttachment = new TextAttachment();
        textAttachment.setContent(content);
        textAttachment.setMember(userInfo);
        textAttachment.setType(3);
        //room.getWyRoomId() 是聊天室id
        //textAttachment 附件，此处是自定义的消息体
        ChatRoomMessage chatRoomMessage = ChatRoomMessageBuilder.createChatRoomCustomMessage(room.getWyRoomId(), textAttachment);
        chatRoomService.sendMessage(chatRoomMessage, false)
                .setCallback(new RequestCallback<Void>() {
                    @Override
                    public void onSuccess(Void param) {
                       // The local echo is built from the sender's level and nickname plus the
                       // text, with the same type 3 used for the attachment.
                       SimpleMessage message = new SimpleMessage(userInfo.getLevel(),userInfo.getNickName(),content,3);
                        simpleMessageList.add(message);
                        chatRoomMessageAdapter.notifyItemInserted(simpleMessageList.size()-1);
                        input_message_text.setText("");
                        scrollToBottom();
                    }

                    @Override
                    public void onFailed(int code) {

                    }

                    @Override
                    public void onException(Throwable exception) {

                    }
                });
    }

    /**
     * Set once in onCreate; every chat room enter, send, fetch and exit call in this class goes
     * through it.
     */
    protected ChatRoomService chatRoomService;
    /**
     * Starts empty and is filled by getUserInfo before enterChatRoom, so messages, greetings and
     * seat requests sent later carry the current user's id, nickname, avatar and level.
     */
    UserInfo userInfo = new UserInfo();

    /**
     * Releases the immersion bar, unregisters both observers, dismisses the gift popup if it is
     * open and leaves the rooms. exitRoom gets false because the activity is already being
     * destroyed and must not be finished again on success.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (immersionBar != null) {
            immersionBar.destroy();
        }

        NIMClient.getService(ChatRoomServiceObserver.class).observeReceiveMessage(messageObserver, false);
        NIMClient.getService(MsgServiceObserve.class).observeCustomNotification(customNotification,false);
        if (window != null && window.isShowing()) {
            window.dismiss();
        }
        if (room != null) {
            exitRoom(false);
        }
    }


    /**
     * Takes the view ids of the toolbar, its title TextView and the back button. The built-in
     * title is blanked because the separate title view shows the text, and back goes through
     * onNavigateUpClicked so subclasses can override it.
     */
    public void setToolBar(int t, int toolbarTitle, int back) {
        toolbar = findViewById(t);
        toolbar_title = findViewById(toolbarTitle);
        this.back = findViewById(back);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        setOrChangeTranslucentColor(toolbar, null);
        this.back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onNavigateUpClicked();
            }
        });
    }

    /**
     * On API 19 and up, grows the toolbar's height and top padding by the status bar height so its
     * content sits below the transparent status bar. For example, a toolbar 168 px tall with a 72
     * px status bar becomes 240 px tall with its top padding raised by 72.
     */
    public void setOrChangeTranslucentColor(Toolbar toolbar, View bottomView) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && toolbar != null) {
            ViewGroup.LayoutParams layoutParams = toolbar.getLayoutParams();
            int statusBarHeight = RecentContactsFragment.getSystemComponentDimen(this, "status_bar_height");
            layoutParams.height += statusBarHeight;
            toolbar.setLayoutParams(layoutParams);
            int left = toolbar.getPaddingLeft();
            int top = toolbar.getPaddingTop();
            int right = toolbar.getPaddingRight();
            int bottom = toolbar.getPaddingBottom();
            toolbar.setPadding(left, top + statusBarHeight, right, bottom);
        }
    }

    public Toolbar getToolBar() {
        return toolbar;
    }

    /**
     * getHeight is 0 until the toolbar has been laid out, so early callers get 0 as they would
     * with no toolbar.
     */
    public int getToolBarHeight() {
        if (toolbar != null) {
            int toolbarHeight = toolbar.getHeight();
            return toolbarHeight;
        }

        return 0;
    }

    public void onNavigateUpClicked() {
        onBackPressed();
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        if (toolbar != null) {
            toolbar.setTitle(title);
        }
    }

    /**
     * Writes to the custom title view, so setToolBar must have run first; onCreate calls it only
     * after setToolBar.
     */
    public void setToolbarTitle(CharSequence title) {
        super.setTitle(title);

        toolbar_title.setText(title);
    }

    public void setSubTitle(String subtitle) {
        if (toolbar != null) {
            toolbar.setSubtitle(subtitle);
        }
    }

    /**
     * Only the width changes: 80% of the screen width in pixels, truncated by the int cast. A 1080
     * px wide screen gives 864; the height and gravity are left as the dialog set them.
     */
    public static void showdialog(Dialog mDialog, Activity activity) {
        Window dialogWindow = mDialog.getWindow();
        DisplayMetrics d = new DisplayMetrics();
        //获取屏幕宽、高用
        activity.getWindowManager().getDefaultDisplay().getMetrics(d);
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        //设置宽度
        p.width = (int) (d.widthPixels * 0.8);
        dialogWindow.setAttributes(p);
    }

    /**
     * Same 80% width rule as showdialog, but the dialog window is pinned to the right edge.
     */
    public static void showdialogRight(Dialog mDialog, Activity activity) {
        Window dialogWindow = mDialog.getWindow();
        dialogWindow.setGravity(Gravity.RIGHT);
        DisplayMetrics d = new DisplayMetrics();
        //获取屏幕宽、高用
        activity.getWindowManager().getDefaultDisplay().getMetrics(d);
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        //设置宽度
        p.width = (int) (d.widthPixels * 0.8);
        dialogWindow.setAttributes(p);
    }
    /**
     * 进入聊天室
     */
    private void enterChatRoom(String roomId,String avatar,String nick,String level) {
        // 进入聊天室的参数
        EnterChatRoomData data = new EnterChatRoomData(roomId);
        // The nickname and avatar are sent with the entry request, and the level travels as a
        // string in the extension map under "level".
        data.setAvatar(avatar);
        data.setNick(nick);
        HashMap<String, Object> map = new HashMap<>();
        map.put("level",level);
        data.setExtension(map);
        // 请求进入
        chatRoomService.enterChatRoomEx(data, 1)
                .setCallback(new RequestCallback<EnterChatRoomResultData>() {
                    // Success runs three steps in order: a first-time room info refresh, joining
                    // the audio room, then fetching the seat queue and the host. A failure shows
                    // the code and calls exitRoom(false), which finishes only if leaving the audio
                    // room fails; an exception finishes the activity directly.
                    @Override
                    public void onSuccess(EnterChatRoomResultData result) {
                        updateRoomInfo(true);
                        //加入， 语音通话房间
                        joinAudioRoom();

                        enterRoomSuccess(result);
                    }

                    @Override
                    public void onFailed(int code) {
                        IToast.show("进入聊天室失败"+code);
                        exitRoom(false);
                    }

                    @Override
                    public void onException(Throwable exception) {
                        IToast.show("进入聊天室异常");
                        finish();
                    }
                });
    }

    /**
     * Both fetches are asynchronous and independent, and both write name, head_img and iv_sha_fa,
     * so whichever callback finishes last decides the host header.
     */
    private void enterRoomSuccess(EnterChatRoomResultData data) {
        //获取队列信息
        getRoomQueueInfo(data);
        //获取主播信息
        getRoomInfoMaster(data);
    }

    /**
     * 获取主播信息
     * @param data
     */
    private void getRoomInfoMaster(EnterChatRoomResultData data) {
        // The host is looked up by the room creator's account id, fetched as a one-element list of
        // member ids.
        ChatRoomInfo roomInfo = data.getRoomInfo();
        String creator = roomInfo.getCreator();
        List<String> ids = new ArrayList<>();
        ids.add(creator);
        chatRoomService.fetchRoomMembersByIds(data.getRoomId(),ids)
                .setCallback(new RequestCallback<List<ChatRoomMember>>() {
                    @Override
                    public void onSuccess(List<ChatRoomMember> param) {
                        // An empty result leaves the header untouched and only shows a toast.
                        if (CommonUtil.isEmpty(param)) {
                            IToast.show("获取主播信息失败 ， 结果为空");
                            return;
                        }
                        ChatRoomMember chatRoomMember = param.get(0);
                        // Which header appears depends on the room's category and compere name,
                        // not on the fetched member. The member only supplies the avatar, and only
                        // when a compere name is set.
                        if (TextUtil.isEmpty(room.getCategoryName())) {
                            name.setText("主持人");
                            head_img.setImageResource(R.drawable.shape_oval_bg_4d000000_with_100_hei_100);
                            iv_sha_fa.setVisibility(View.VISIBLE);
                        }else {
                            if (room.getCompereName().equals("")) {
                                name.setText("主持人");
                                head_img.setImageResource(R.drawable.shape_oval_bg_4d000000_with_100_hei_100);
                                iv_sha_fa.setVisibility(View.VISIBLE);
                            }else{
                                name.setText(("主持人: "+room.getCompereName()));
                                head_img.setVisibility(View.VISIBLE);
                                iv_sha_fa.setVisibility(View.GONE);
                                Glide.with(BaseAudioActivity.this)
                                        .load(chatRoomMember.getAvatar())
                                        .into(head_img);
                            }
                        }

                    }

                    @Override
                    public void onFailed(int code) {
                        IToast.show("获取主播信息失败 ， code = "+code);
                    }

                    @Override
                    public void onException(Throwable exception) {
                        IToast.show("获取主播信息异常 ， e = "+exception);
                    }
                });
    }

    private void getRoomQueueInfo(EnterChatRoomResultData data) {
        // Queue entries are key and value strings handed to initQueue; on failure only a toast
        // appears and the seats are not built.
        chatRoomService.fetchQueue(data.getRoomId())
                .setCallback(new RequestCallback<List<Entry<String, String>>>() {
                    @Override
                    public void onSuccess(List<Entry<String, String>> entries) {
                        initQueue(entries);
                    }

                    @Override
                    public void onFailed(int code) {
                        IToast.show("获取队列失败 ，  code = "+code);
                    }

                    @Override
                    public void onException(Throwable exception) {
                        IToast.show("获取队列异常，  e = "+exception);
                    }
                });
    }

    /**
     * 发送招呼
     * @param roomId
     */
    private void sendGreetMessage(String roomId) {
        // Greeting of type 2 with empty content, sent once the audio room has been joined; after
        // the server accepts it, a local echo with the user's id, avatar and nickname is appended
        // and the list scrolls down.
        GreetAttachment greetAttachment = new GreetAttachment();
        greetAttachment.setMember(userInfo);
        greetAttachment.setType(2);
        greetAttachment.setContent("");
        //roomId 是聊天室id
        //greetAttachment 附件，此处是自定义的消息体
        ChatRoomMessage chatRoomMessage = ChatRoomMessageBuilder.createChatRoomCustomMessage(roomId, greetAttachment);
        chatRoomService.sendMessage(chatRoomMessage, false)
                .setCallback(new RequestCallback<Void>() {
                    @Override
                    public void onSuccess(Void param) {
                        SimpleMessage message = new SimpleMessage(userInfo.getUserId(), userInfo.getAvatar(), userInfo.getNickName(), 2);
                        simpleMessageList.add(message);
                        chatRoomMessageAdapter.notifyItemInserted(simpleMessageList.size() - 1);
                        scrollToBottom();
                    }

                    @Override
                    public void onFailed(int code) {
                        // Failures only log the error code; no local echo is added.
                        Log.e("sss","失败"+code);
                    }

                    @Override
                    public void onException(Throwable exception) {
                        Log.e("sss","错误"+exception.getMessage());

                    }

                });
    }


    protected QueueInfo selfQueue;
    /**
     * Seat beans for the eight guest seats; queue key "1" maps to index 0 and key "8" to index 7.
     */
    private ArrayList<MikePlaceBean> queueInfoList = new ArrayList<>();

    /**
     * Builds eight empty seats, then fills them from the queue. Key "0" is the host, and each
     * numeric key below 9 goes to index key minus 1, so key "3" fills index 2. Entries with an
     * empty key or value are skipped, and a non-numeric key other than "0" makes Integer.valueOf
     * throw.
     */
    protected void initQueue(List<Entry<String, String>> entries) {
        for (int i =0;i<8;i++){
            MikePlaceBean mikePlaceBean = new MikePlaceBean();
            queueInfoList.add(mikePlaceBean);
        }
        // A null queue still publishes the eight empty seats, so the seat grid is drawn either
        // way.
        if (entries == null){
            changeQueueData(queueInfoList);
            return;
        }
        for (Entry<String, String> entry : entries) {
            if (TextUtils.isEmpty(entry.key) || TextUtils.isEmpty(entry.value)) {
                continue;
            }
            if (entry.key.equals("0")){
                //主持人
                MikePlaceBean mikePlaceBean = JSON.parseObject(entry.value, MikePlaceBean.class);
                if (mikePlaceBean.getUser() == null) {
                    name.setText("主持人");
                    head_img.setImageResource(R.drawable.shape_oval_bg_4d000000_with_100_hei_100);
                    iv_sha_fa.setVisibility(View.VISIBLE);
                }else{
                    name.setText(("主持人: "+mikePlaceBean.getUser().getNickName()));
                    head_img.setVisibility(View.VISIBLE);
                    iv_sha_fa.setVisibility(View.GONE);
                    Glide.with(this)
                            .load(mikePlaceBean.getUser().getAvatar())
                            .into(head_img);
                }
            }else{
                // Keys 9 and above are ignored because only eight guest seats exist.
                if (Integer.valueOf(entry.key) >= 9) {
                    continue;
                }
                MikePlaceBean mikePlaceBean = JSON.parseObject(entry.value, MikePlaceBean.class);
                queueInfoList.set(Integer.valueOf(entry.key)-1,mikePlaceBean);
            }
        }

        changeQueueData(queueInfoList);
    }

    /**
     * Replaces the adapter data and the click listener on every call. Only seats without a user
     * react to taps. The tapped seat's bean is filled with the current user before the link
     * request is sent, and it is cleared again if the request fails.
     */
    private void changeQueueData(List<MikePlaceBean> queueInfoList) {
        // Expects queueListAdapter to be set before a queue fetch completes; this class does not
        // create it.
        queueListAdapter.replaceData(queueInfoList);
        queueListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (queueInfoList.get(position).getUser() == null) {
                    MikePlaceBean mikePlaceBean = queueInfoList.get(position);
                    // The seat's user is a fresh UserBean copied from the four fields of userInfo:
                    // avatar, nickname, level and id.
                    MikePlaceBean.UserBean userBean = new MikePlaceBean.UserBean();
                    userBean.setAvatar(userInfo.getAvatar());
                    userBean.setNickName(userInfo.getNickName());
                    userBean.setLevel(userInfo.getLevel());
                    userBean.setUserId(userInfo.getUserId());
                    mikePlaceBean.setUser(userBean);
                    P2PNotificationHelper.requestLink(queueInfoList.get(position), userInfo, room.getWyRoomId(), new RequestCallback<Void>() {
                        @Override
                        public void onSuccess(Void param) {
                            Log.e("sss", "发送成功");
                        }

                        @Override
                        public void onFailed(int code) {
                            mikePlaceBean.setUser(null);
                            ToastHelper.showToast(BaseAudioActivity.this, "请求连麦失败 ， code = " + code);
                        }

                        @Override
                        public void onException(Throwable exception) {
                            mikePlaceBean.setUser(null);
                            ToastHelper.showToast(BaseAudioActivity.this, "请求连麦异常 ， e = " + exception);
                        }
                    });
                }
            }
        });
    }

    /**
     * 加入音频房间
     */
    protected void joinAudioRoom() {
        // RTC must be enabled before parameters are set and the room is joined. Role 0 is the
        // multi-user session role, and speaker reporting is switched on. A successful join turns
        // the loudspeaker on and sends the greeting, so each successful join produces one
        // greeting.
        AVChatManager.getInstance().enableRtc();
        AVChatParameters parameters = new AVChatParameters();
        parameters.setInteger(AVChatParameters.KEY_SESSION_MULTI_MODE_USER_ROLE, 0);
        AVChatManager.getInstance().setParameters(parameters);
        AVChatManager.getInstance().setParameter(AVChatParameters.KEY_AUDIO_REPORT_SPEAKER, true);
        //加入音视频房间
        AVChatManager.getInstance().joinRoom2(room.getWyRoomId(), AVChatType.AUDIO, new AVChatCallback<AVChatData>() {
            @Override
            public void onSuccess(AVChatData avChatData) {
                AVChatManager.getInstance().setSpeaker(true);
                IToast.show("加入音频房间成功");
                sendGreetMessage(room.getWyRoomId());
            }

            @Override
            public void onFailed(int i) {
                //加入房间失败，房间不存在
                if (i == 404) {
                    // Code 404 means the room does not exist, so it is created and joinAudioRoom
                    // runs again from createAudioRoom's success; any other failure is not handled.
                    createAudioRoom();
                }
            }

            @Override
            public void onException(Throwable throwable) {

            }
        });
    }
    /**
     * 创建音视频房间
     */
    private void createAudioRoom() {
        // The audio room is created under the chat room's id with an empty extra string, so both
        // rooms share one id.
        AVChatManager.getInstance().createRoom(room.getWyRoomId(), "", new AVChatCallback<AVChatChannelInfo>() {
            @Override
            public void onSuccess(AVChatChannelInfo avChatChannelInfo) {
                //加入音视频房间
                joinAudioRoom();

            }

            @Override
            public void onFailed(int i) {
                ToastHelper.showToast(BaseAudioActivity.this,"创建音频房间失败， code = " + i);
            }

            @Override
            public void onException(Throwable throwable) {
                ToastHelper.showToast(BaseAudioActivity.this,"创建音频房间失败 , e = " + throwable.getMessage());
            }
        });
    }
    /**
     * 退出聊天室
     */
    protected void exitRoom(boolean isFinish) {
        // RTC is disabled and the chat room left immediately, before the audio room leave is even
        // confirmed; success repeats both steps. The activity finishes on success only when
        // isFinish is true, but always on a failed or thrown leave.
        AVChatManager.getInstance().disableRtc();
        chatRoomService.exitChatRoom(room.getWyRoomId());
        AVChatManager.getInstance().leaveRoom2(room.getWyRoomId(), new AVChatCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                AVChatManager.getInstance().disableRtc();
                chatRoomService.exitChatRoom(room.getWyRoomId());
                IToast.show("退出房间成功");
                if (isFinish){
                    finish();
                }
            }

            @Override
            public void onFailed(int i) {
                IToast.show("退出房间失败code：" + i);
                finish();
            }

            @Override
            public void onException(Throwable throwable) {
                IToast.show("退出房间失败code：" + throwable.getMessage());
                finish();
            }
        });
    }

    @Override
    public void onNext(String resulte, String method) {
        // Only the gift list response is handled. It needs "statusCode" "0" and a nested
        // "resultCode" "0", and reads statusData.resultData.giftList; any missing key throws a
        // JSONException, which is only printed, so the popup stays as it was.
        if (giftListApi.getMethod().equals(method)) {
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(resulte);
                if ("0".equals(jsonObject.getString("statusCode"))) {
                    JSONObject statusData = jsonObject.getJSONObject("statusData");
                    if ("0".equals(statusData.getString("resultCode"))) {
                        JSONObject resultData = statusData.getJSONObject("resultData");
                        String aList = resultData.getJSONArray("giftList").toString();
                        List<Gift> giftList = JSONArray.parseArray(aList, Gift.class);
                        // The list is replaced, not appended, and flag turns true only for a
                        // non-empty result, so an empty list lets the next gift tap request again.
                        if (!dataList.isEmpty()) {
                            dataList.clear();
                        }
                        dataList.addAll(giftList);
                        if (!dataList.isEmpty()) {
                            flag = true;
                        }
                        // Each gift is bound by the holder below using the
                        // item_da_shang_liwu_layout page layout; the indicator is then sized to
                        // the page count.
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
                                        name = (TextView) itemView.findViewById(R.id.name);
                                        apply = (TextView) itemView.findViewById(R.id.apply);
                                        image = (ImageView) itemView.findViewById(R.id.image);
                                        out_layout = itemView.findViewById(R.id.out_layout);
                                        in_layout = itemView.findViewById(R.id.in_layout);
                                        name.setTextColor(BaseAudioActivity.this.getResources().getColor(R.color.color_FFFFFF));
                                    }

                                    @Override
                                    public void bindView(RecyclerView.ViewHolder holder, Gift data, int pos) {

                                        name.setText(data.getGiftName());

                                        apply.setText(StringUtils.jinen_double_no_yuan(data.getPrice()) + "水晶");
                                        GlideUtils.loadImageView(BaseAudioActivity.this, data.getUrlPrefix() + data.getIconPath(), image);
                                        // The selected gift gets the highlight border and fill,
                                        // with the inner fill at alpha 10 of 255. mutate gives
                                        // this view its own drawable state, so the alpha change
                                        // does not spread to other views using the same resource.
                                        if (data.isChecked()) {
                                            out_layout.setBackgroundResource(R.drawable.shape_rect_stroke_e33c64_with_150_hei_225_cor_20);
                                            in_layout.setBackgroundResource(R.drawable.shape_rect_bg_e33c64_with_150_hei_225_cor_20);
                                            in_layout.getBackground().mutate().setAlpha(10); // 设置透明度
                                        } else {
                                            out_layout.setBackgroundResource(R.drawable.shape_rect_bg_00000000_cor_10);
                                            in_layout.setBackgroundResource(R.drawable.shape_rect_bg_00000000_cor_10);
                                        }
                                        holder.itemView.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {


                                                // Enforces a single selection: the tapped gift is
                                                // checked and every other gift is cleared.
                                                for (int i = 0; i < dataList.size(); i++) {
                                                    if (i == pos) {
                                                        dataList.get(pos).setChecked(true);
                                                    } else {
                                                        dataList.get(i).setChecked(false);
                                                    }
                                                }
                                                // Every page's RecyclerView is refreshed, not just
                                                // the current one, so a highlight left on another
                                                // page is cleared too; each page view is cast to
                                                // RecyclerView.
                                                if (viewList != null && !viewList.isEmpty()) {
                                                    for (int i = 0; i < viewList.size(); i++) {
                                                        RecyclerView recyclerView1 = (RecyclerView) viewList.get(i);
                                                        if (recyclerView1 != null)
                                                            recyclerView1.getAdapter().notifyDataSetChanged();
                                                    }
                                                }
                                            }
                                        });
                                    }
                                };
                            }

                            @Override
                            public int getLayoutId() {
                                // 该页内容界面的id
                                return R.layout.item_da_shang_liwu_layout;
                            }
                        });
                        // 获取创建了多少页，可用来处理指示器。
                        indicator.initIndicator(pagemenu.getPageCount());
                        // 礼物翻页监听-翻页时改变指示器
                        viewList = pagemenu.getViewList();
                        // Keeps the indicator's selected dot in step with the page being shown.
                        pagemenu.setOnPageListener(new ViewPager.SimpleOnPageChangeListener() {
                            @Override
                            public void onPageSelected(int position) {
                                indicator.setSelectedPage(position);
                            }
                        });
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Request errors are ignored, so a failed gift fetch leaves flag false and the next tap on the
     * gift button tries again.
     */
    @Override
    public void onError(ApiException e, String method) {

    }

    // 聊天室消息监听
    private Observer<List<ChatRoomMessage>> messageObserver =
            new Observer<List<ChatRoomMessage>>() {
                @Override
                public void onEvent(List<ChatRoomMessage> messages) {
                    // Empty batches, and any batch while room is null, are dropped before the
                    // per-message filter.
                    if (messages == null || messages.isEmpty()) {
                        return;
                    }
                    if (room == null) {
                        return;
                    }
                    StringBuffer msg = new StringBuffer();
                    for (ChatRoomMessage message : messages) {
                        //只处理当前聊天室的消息
                        if (!(message.getSessionType() == SessionTypeEnum.ChatRoom)
                                || !TextUtils.equals(message.getSessionId(), room.getWyRoomId())) {
                            continue;
                        }
                        //判断通知消息 还是普通消息
                        if (message.getAttachment() instanceof ChatRoomNotificationAttachment) {
                            // Of the notification types, only a member leaving is acted on, by
                            // refreshing the online count; all other notifications are ignored.
                            ChatRoomNotificationAttachment chatRoomNotificationAttachment = (ChatRoomNotificationAttachment) message.getAttachment();
                            NotificationType type = chatRoomNotificationAttachment.getType();
                            switch (type) {

                                case ChatRoomMemberExit:
                                    updateRoomInfo(false);
                                    break;

                            }
                        } else {
                            // Any message that is not a notification is passed to messageInComing,
                            // which subclasses can override.
                            messageInComing(message);
                        }
                    }
                    if (msg.length() > 0) {
                        Log.d("聊天室", msg.toString());

                    }
                }
            };

    /**
     * 更新房间信息
     * isFrist 是否需要进行一些初次更新
     */
    private void updateRoomInfo(boolean isFrist) {
        // With isFrist true, shows the online count, then reads the backgroundPath, urlPrefix,
        // welcome, compereId and ownerId keys from the room extension. The background loads from
        // urlPrefix plus backgroundPath, and the welcome text is appended as a type 1 message.
        // With false, only the online count is updated.
        chatRoomService.fetchRoomInfo(room.getWyRoomId())
                .setCallback(new RequestCallback<ChatRoomInfo>() {
                    @Override
                    public void onSuccess(ChatRoomInfo param) {
                        if (isFrist) {
                            int onlineUserCount = param.getOnlineUserCount();
                            tvCount.setText("在线："+onlineUserCount);
                            String creator = param.getCreator();
                            boolean mute = param.isMute();
                            // A null extension stops here, after the count is shown, leaving the
                            // background, welcome, compereId and ownerId unset.
                            if (param.getExtension() == null)return;
                            String backgroundPath = null;
                            String urlPrefix = null;
                            String welcome = null;
                            for (Map.Entry<String, Object> next :
                                    param.getExtension().entrySet()) {
                                if (next.getKey().equals("backgroundPath")) {
                                    // Each extension value is cast to String, so a non-string
                                    // value under one of these keys throws a ClassCastException
                                    // inside the callback.
                                    backgroundPath = (String) next.getValue();
                                } else if (next.getKey().equals("urlPrefix")) {
                                    urlPrefix = (String) next.getValue();
                                }else if (next.getKey().equals("welcome")) {
                                    welcome = (String) next.getValue();
                                }else if (next.getKey().equals("compereId")){
                                    compereId = (String) next.getValue();
                                }else if (next.getKey().equals("ownerId")){
                                    ownerId = (String) next.getValue();
                                }
                            }
                            if (!TextUtils.isEmpty(backgroundPath)) {
                                GlideUtils.loadImageView(BaseAudioActivity.this, urlPrefix+backgroundPath, background_img);
                            }
                            if (!TextUtils.isEmpty(welcome)) {
                                chatRoomMessageAdapter.addData(new SimpleMessage(welcome,1));
                            }
                        } else {
                            int onlineUserCount = param.getOnlineUserCount();
                            tvCount.setText("在线："+onlineUserCount);
                        }

                    }

                    @Override
                    public void onFailed(int code) {

                    }

                    @Override
                    public void onException(Throwable exception) {

                    }
                });
    }

    /**
     * Both are filled only by the first-time branch of updateRoomInfo and stay null until that
     * fetch succeeds.
     */
    String compereId = null;  //主持人id
    String ownerId = null;  //房主id
    protected void getUserInfo(String userId) {
        // A null profile means entry never starts: a toast appears and neither userInfo nor the
        // chat room is touched.
        NimUserInfo temp = NIMClient.getService(UserService.class).getUserInfo(userId);
        if (temp == null) {
            IToast.show("进入聊天室失败");
            return;
        }
        //当前用户名称
        String name = temp.getName();
        //当前用户头像url
        String avatar = temp.getAvatar();
        Map<String, Object> extensionMap = temp.getExtensionMap();
        //等级
        String leve = "";
        // The level is the string under "level" in the profile extension; it stays "" when the map
        // is null, empty or has no such key.
        if (extensionMap != null && !extensionMap.isEmpty()) {
            for (Map.Entry<String, Object> entry : extensionMap.entrySet()) {
                if (entry.getKey().equals("level")){
                    leve = (String) entry.getValue();
                }
            }
        }

        // userInfo is filled before enterChatRoom so that every message and seat request sent from
        // later callbacks carries this user.
        userInfo.setAvatar(avatar);
        userInfo.setLevel(leve);
        userInfo.setNickName(name);
        userInfo.setUserId(userId);
        enterChatRoom(room.getWyRoomId(),avatar,name,leve);
    }

    protected void scrollToBottom() {
        // Scrolls to the last adapter position, count minus 1, so the newest message is visible
        // after each append.
        linearLayoutManager.scrollToPosition(chatRoomMessageAdapter.getItemCount() - 1);
    }
    /**
     * 收到一条聊天室新消息
     *
     * @param message
     */
    protected void messageInComing(ChatRoomMessage message) {
        // Subclasses can override this hook to handle incoming non-notification messages; the base
        // version only casts a CustomAttachment and reads its type.
        if (message.getAttachment() instanceof CustomAttachment) {
            CustomAttachment attachment = (CustomAttachment)message.getAttachment();
            attachment.getType();
        }
    }
}
