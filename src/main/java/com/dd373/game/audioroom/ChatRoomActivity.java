/*
 * Runs a live voice chat room screen: room messages, a host seat numbered 0, eight numbered seats
 * and a waiting line, with chat, gifts and seat management. Seat and line state lives in the chat
 * room queue as JSON MikePlaceBean values. A queue-change notification makes getRoomQueueInfo
 * rebuild every list in initQueue, after which updateRoomInfo reads the room extension, sets
 * isShowType and rebuilds the menus. Observers registered in onCreate and removed in onDestroy
 * feed in messages, invitations, kick-outs, profile changes, RTC and music events. Every HTTP
 * reply returns through onNext, routed by method name, and userInfo must be filled before
 * initQueue compares user ids.
 */
package com.dd373.game.audioroom;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.dd373.game.adapter.MaQueueAdapter;
import com.dd373.game.adapter.MemberListAdapter;
import com.dd373.game.audioroom.adpter.QueueListAdapter;
import com.dd373.game.audioroom.adpter.SelectPeopleOnlineAdapter;
import com.dd373.game.audioroom.bean.ChatRoomDTOBean;
import com.dd373.game.audioroom.bean.NoticeMessageDTO;
import com.dd373.game.audioroom.custom.ChatManagerUtils;
import com.dd373.game.audioroom.custom.ChatRoomManagerUtils;
import com.dd373.game.audioroom.custom.ChatRoomMsgObserver;
import com.dd373.game.audioroom.custom.RoomChatNERtcCallback;
import com.dd373.game.audioroom.custom.SoundCallback;
import com.dd373.game.audioroom.emoji.EmoticonRoomPickerView;
import com.dd373.game.audioroom.weight.NoticeMessageWindow;
import com.dd373.game.audioroom.weight.WaveView;
import com.dd373.game.base.MostBasicActivity;
import com.dd373.game.bean.EventMusicBackMessage;
import com.dd373.game.statelayout.StateLayout;
import com.dd373.game.utils.Util;
import com.dd373.game.weight.ChatRoomMusicLinearLayout;
import com.dd373.game.weight.ContentDialog;
import com.gyf.immersionbar.ImmersionBar;
import com.netease.lava.nertc.sdk.NERtcEx;
import com.netease.lava.nertc.sdk.stats.NERtcAudioVolumeInfo;
import com.netease.lava.nertc.sdk.video.NERtcVideoStreamType;
import com.netease.nim.uikit.adapter.ChatRoomMessageAdapter;
import com.netease.nim.uikit.adapter.GiftNumberAdapter;
import com.netease.nim.uikit.adapter.PeopleListAdapter;
import com.netease.nim.uikit.adapter.QueueMaiWeiListAdapter;
import com.netease.nim.uikit.bean.Gift;
import com.netease.nim.uikit.bean.MikePlaceBean;
import com.netease.nim.uikit.bean.SimpleMessage;
import com.netease.nim.uikit.common.ui.imageview.CircleImageView;
import com.netease.nim.uikit.common.util.sys.TimeUtil;
import com.netease.nim.uikit.custom.UserInfo;
import com.netease.nim.uikit.httpapi.ChatRoomBackpackGiftApi;
import com.netease.nim.uikit.httpapi.ChatRoomGetGiftApi;
import com.netease.nim.uikit.httpapi.GetMicDisconnectApi;
import com.netease.nim.uikit.httpapi.GetMicconnectApi;
import com.netease.nim.uikit.httpapi.GetsensitiveApi;
import com.netease.nim.uikit.httpapi.GiveRoomBackpackGiftApi;
import com.netease.nim.uikit.httpapi.GiveRoomGiftApi;
import com.netease.nim.uikit.httpapi.UpdateCompereIdApi;
import com.netease.nim.uikit.httpapi.UserChatRoomInfoApi;
import com.netease.nim.uikit.menupoppup.PopupMenuView;
import com.netease.nim.uikit.pagemenulayout.PageMenuLayout;
import com.netease.nim.uikit.weight.PageIndicatorView;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomKickOutEvent;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomNotificationAttachment;
import com.netease.nimlib.sdk.msg.constant.NotificationType;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.http.HttpManager;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.utils.IToast;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.WindowManager;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.dd373.game.R;
import com.dd373.game.click.NoDoubleClickListener;
import com.dd373.game.statelayout.DialogDp200EmptyView;
import com.dd373.game.utils.AndroidBug5497Workaround;
import com.dd373.game.utils.LoadingUtil;
import com.dd373.game.utils.SystemUtil;
import com.netease.nim.uikit.business.session.emoji.IEmoticonSelectedListener;
import com.netease.nim.uikit.business.session.emoji.MoonUtil;
import com.netease.nim.uikit.custom.CustomAttachParser;
import com.netease.nimlib.sdk.chatroom.ChatRoomServiceObserver;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.uinfo.UserServiceObserve;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.AppManager;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.utils.SharedPreferencesHelper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.dd373.game.audioroom.custom.MyChatRequestCallback;
import com.dd373.game.personcenter.qianbao.ShuiJingActivity;
import com.netease.nim.uikit.bean.NumberDes;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import android.app.Dialog;
import android.os.Build;
import android.view.MotionEvent;
import android.view.ViewGroup;
import com.alibaba.fastjson.JSON;
import com.dd373.game.audioroom.bean.NoticeMikePlaceBean;
import com.dd373.game.audioroom.bean.NoticeMsgInfoBean;
import com.dd373.game.audioroom.custom.P2PNotificationHelper;
import com.dd373.game.utils.TextUtil;
import com.netease.nim.uikit.business.recent.RecentContactsFragment;
import com.netease.nim.uikit.common.ToastHelper;
import com.netease.nim.uikit.custom.CustomAttachment;
import com.netease.nim.uikit.custom.GiftAttachment;
import com.netease.nim.uikit.custom.GreetAttachment;
import com.netease.nim.uikit.custom.TextAttachment;
import com.netease.nim.uikit.utils.CheckUtils;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.util.Entry;
import java.util.Objects;
import com.dd373.game.audioroom.custom.WheatManageUtils;
import java.util.Comparator;
import androidx.annotation.RequiresApi;
import com.dd373.game.App;
import com.netease.nim.uikit.menupoppup.OptionMenu;
import com.netease.nim.uikit.menupoppup.OptionMenuView;
import com.netease.nim.uikit.utils.GlideUtils;
import com.netease.nimlib.sdk.chatroom.constant.MemberQueryType;
import com.chad.library.adapter.base.listener.OnItemChildLongClickListener;
import com.dd373.game.click.NoDoubleClickItemChildListener;
import android.app.Activity;
import android.content.Context;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import com.dd373.game.audioroom.manage.GxMlDialog;
import com.netease.nim.uikit.bean.RoomBaseInfoBean;
import com.netease.nim.uikit.common.util.sys.NetworkUtil;
import com.netease.nim.uikit.weight.EnsureDialog;
import com.netease.nim.uikit.weight.PeopleDialog;
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomInfo;
import com.netease.nimlib.sdk.chatroom.model.MemberOption;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.subscribers.DialogProgressUtils;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import com.dd373.game.personcenter.yijianfankui.YiJianFanKuiActivity;
import com.dd373.game.utils.SensitiveWordsUtils;
import com.dd373.game.utils.ShareUtil;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAVideoEntity;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Timer;
import java.util.TimerTask;
import org.jetbrains.annotations.NotNull;
import android.graphics.Color;
import androidx.viewpager.widget.ViewPager;
import com.dd373.game.utils.CoodUtils;
import com.netease.nim.uikit.bean.ProductListBean;
import com.netease.nim.uikit.pagemenulayout.holder.AbstractHolder;
import com.netease.nim.uikit.pagemenulayout.holder.PageMenuViewHolderCreator;
import com.netease.nim.uikit.utils.StringUtils;
import com.dd373.game.bean.EventMusicMessage;
import com.dd373.game.bean.Song;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.exception.ApiException;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChatRoomActivity extends MostBasicActivity implements HttpOnNextListener {
    /**
     * Waiting-line entries, meaning queue entries whose micSeat is 9 or higher, sorted by seat
     * number on API 24 and up. Being static, the list is shared by every instance of this activity
     * and keeps its content after the activity is gone. initQueue clears and refills it on each
     * reload, and getOneMickSeat numbers a new line entry one past its last element.
     */
    private static final ArrayList<MikePlaceBean> lineInfoList = new ArrayList<>();
    /**
     * Id of the person whose profile was loaded last; onNext sets it from the profile reply and
     * passes it to the profile dialog.
     */
    String id;
    private Button btLine;
    private PopupWindow windowmenu;
    private TextView btZengSong;
    private Button btSend;
    private EditText inputMessageText;
    private View back;
    private RelativeLayout RlMore;
    private TextView name;
    private CircleImageView head_img;
    private ImageView more;
    private WaveView myCircleView;
    private TextView tvRoomId;
    private TextView tvCategory;
    /**
     * State of the gift-count dropdown in the gift window: 1 while the preset list is hidden, 2
     * while it is shown. The pup_number click flips it, and picking a preset sets it back to 1.
     */
    private int type = 1;
    private RecyclerView recyclerView;
    /**
     * Room data handed over in the intent extra roomInfo. initParams reads it at once without a
     * null check, so the launching intent must carry it. Its wxRoomId becomes roomId, and its
     * compere and owner ids seed compereId and ownerId until updateRoomInfo replaces them.
     */
    private ChatRoomDTOBean chatRoomDTOBean;

    private ChatRoomService chatRoomService;
    /**
     * Chat room id used for every chatRoomService call and for filtering incoming chat room
     * messages. It is a different value from roomIdcode, which the HTTP requests and the peer
     * notifications carry.
     */
    private String roomId = "";
    /**
     * Profile of the signed-in user, filled by getUserInfo and refreshed by
     * userInfoUpdateObserver. It is attached to outgoing messages and to any seat entry this user
     * writes, so its userId must be set before the first queue reload compares ids.
     */
    private UserInfo userInfo = new UserInfo();
    private Toolbar toolbar;
    private TextView toolbar_title;
    PageIndicatorView indicator;

    private RecyclerView giftRecyclerView;

    /**
     * Fan count from the last profile reply, passed on to the profile dialog.
     */
    private int fen = -1;
    private LinearLayout layoutBottom;
    /**
     * Gift currently chosen in the gift window. A gift-list reply with at least one item sets it
     * to the first item and a tile tap replaces it. The give button reads its id, so it must be
     * set before a give is attempted; after a successful give it is cloned once per receiver.
     */
    private Gift gift;

    /**
     * Gifts from the all-gifts list, cleared and refilled on each reply; the page menu's tiles and
     * their checked flags are backed by these objects.
     */
    private List<Gift> dataList = new ArrayList<>();
    String isAttention;
    String isBlankList;
    String isOnline;
    String isBeBlackList;

    /**
     * Backpack gifts, refilled on each backpack reply and backing the tiles while giftType is 2.
     */
    private List<Gift> backpackDataList = new ArrayList<>();
    /**
     * Number of selected receivers, recounted on every receiver tap and compared with the list
     * size to decide whether select-all turns on.
     */
    private int selectNum = 0;
    TextView crystalBalance;
    private GiftNumberAdapter giftNumberAdapter;
    private EditText etGiftNumber;
    private String urlPrefix;
    private TextView tvGiftNum;
    private ImageView ivGift;
    private ImageView ivSpeaker;
    private String roomTitle = "";
    /**
     * Backing list of chatRoomMessageAdapter. initParams seeds it from the messages cached in
     * ChatRoomManagerUtils, and each message this screen sends is added to that cache as well as
     * to this list.
     */
    List<SimpleMessage> simpleMessageList = new ArrayList<>();
    ChatRoomMessageAdapter chatRoomMessageAdapter;
    LinearLayoutManager linearLayoutManager;

    private MemberListAdapter memberListAdapter;
    private PeopleListAdapter peopleListAdapter;

    /**
     * The eight numbered seats, seats 1 to 8, read by the seat grid, the free-seat searches and
     * the bulk seat actions. It holds the parsed queue entries only when all nine seats 0 to 8 are
     * present; otherwise initQueue fills it with placeholder entries.
     */
    ArrayList<MikePlaceBean> queueInfoList = new ArrayList<>();
    /**
     * Queue entries for seats 0 to 8 from the latest reload, sorted by seat number on API 24 and
     * up; initQueue uses it to split seat 0 from the numbered seats.
     */
    ArrayList<MikePlaceBean> allMeetingList = new ArrayList<>();
    /**
     * The signed-in user's own queue entry, either a seat or a line position, or null when the
     * user has none. initQueue resets it to null at the start of every reload.
     */
    MikePlaceBean userSelfPlaceBean;

    private PersoninfoDialog personinfoDialog;
    private PopupWindow window;
    private QueueMaiWeiListAdapter queueMaiWeiListAdapter;
    private ChatRoomSettingDialog chatRoomSettingDialog;
    /**
     * Possible gift receivers: occupied seats 0 to 8 other than the signed-in user, with seat 0
     * put first. The receiver list in the gift window is built on this list, and the select flags
     * live on its entries.
     */
    ArrayList<MikePlaceBean> queueAllInfoList = new ArrayList<>();
    private ContentDialog contentDialog;
    private PopupWindow windowEmoji;
    private MaQueueAdapter maQueueAdapter;
    private EmoticonRoomPickerView emoticonPickerView;
    private LinearLayout llEmoji;
    private ImageView ivAudio;
    private LinearLayout llAnimation;
    private MikePlaceBean oneMickSeat;
    private PopupWindow windowLine;
    private String ownerId;
    private TextView tvShangmai;
    private TextView tvAll;
    private TextView tvAllMai;
    private TextView tvCancel;
    private LinearLayout number_layout;
    private RecyclerView number_recyclerView;
    private TextView tvPeople;

    private SelectPeopleOnlineAdapter selectPeopleOnlineAdapter;
    private SelectOnWheatDialog selectOnWheatDialog;
    /**
     * Entry for seat 0. initQueue replaces it on every reload with either the parsed entry or an
     * empty placeholder, so after the first reload it is never null.
     */
    private MikePlaceBean managerPlaceBean;
    private TextView tvLineNum;
    private RelativeLayout rlClose;
    private PageMenuLayout pagemenu;
    private List<View> viewList;
    private ImmersionBar immersionBar;
    private ImageView background_img;
    private HttpManager httpManager;
    ChatRoomGetGiftApi giftListApi = new ChatRoomGetGiftApi();
    ChatRoomBackpackGiftApi chatRoomBackpackGiftApi = new ChatRoomBackpackGiftApi();
    private String roomIdcode = "";
    private boolean isAlready;
    private TextView tvExit;
    private ImageView iv_sha_fa;
    private PopupMenuView menuView;
    private LinearLayout llMsg;
    UserChatRoomInfoApi infoApi = new UserChatRoomInfoApi();
    /**
     * Parameter map reused for every profile request; getPlayMasterSkills clears it before each
     * use.
     */
    Map<String, Object> map = new HashMap<>();
    private NoticeMessageWindow noticeMessageWindow;
    RecyclerView rcy_queue_list;
    private LinearLayout llMusic;
    private ChatRoomMusicLinearLayout llChatMusic;
    ImageView ivMusicPlay;
    /**
     * Selected gift tab: 1 for the all-gifts list, 2 for the backpack. The give button chooses
     * between the two give requests by this value.
     */
    private int giftType = 1;
    GiveRoomGiftApi giveRoomGiftApi = new GiveRoomGiftApi();
    GiveRoomBackpackGiftApi giveRoomBackpackGiftApi = new GiveRoomBackpackGiftApi();
    GetMicconnectApi getMicconnectApi = new GetMicconnectApi();
    GetMicDisconnectApi getMicDisconnectApi = new GetMicDisconnectApi();
    private TextView tvShare;
    private TextView tvCount;
    private TextView tvNotice;
    GetsensitiveApi getsensitiveApi = new GetsensitiveApi();
    /**
     * Sensitive words from the server. sendTextMessage only runs replacement when the set is
     * non-empty, so text sent before the reply arrives goes out unchanged.
     */
    Set<String> sensitiveList = new HashSet<>();
    private LinearLayout llMusicPlay;
    private RelativeLayout rlRoomCompere;
    private ImageView up_down;
    private String compereId;
    private TextView tvReport;
    private TextView tvRecharge;
    private SVGAImageView image;
    private SVGAParser parser;
    RecyclerView rcy_msg_list;
    UpdateCompereIdApi updateCompereIdApi = new UpdateCompereIdApi();
    Map<String, Object> compereIdMap = new HashMap<>();
    /**
     * Action of the line button: true makes it join the line, false makes it leave. initQueue sets
     * it to true whenever the line is empty, getChangeUILineInfo sets it to false when the user is
     * found in the line, and the take-seat button sets it from isUserLine.
     */
    private boolean isQueue = true;
    private boolean isKick = false;
    QueueListAdapter queueListAdapter;
    private ArrayList<Integer> isMusicFloats = new ArrayList<>();
    /**
     * Role of the signed-in user as computed by updateRoomInfo: 1 for the room owner, 2 for the
     * holder of seat 0, 3 otherwise. It selects the menu built by upDataView, gates the seat
     * long-press menus, and is stored as the role on this user's own outgoing message rows.
     */
    private int isShowType = 3;
    private StateLayout stateLayout;
    /**
     * Whether select-all is on in the gift window; getSetQuanMai recomputes it from the receivers'
     * select flags, and a successful give turns it off.
     */
    private boolean isAllMai = false;
    private TextView tvBackpack;
    /**
     * Request parameters for giving an all-list gift, cleared and refilled on each give.
     */
    private Map<String,Object> give_map = new HashMap<>();
    /**
     * Request parameters for giving a backpack gift. Its room key is spelled roomIdCode while
     * give_map uses roomIdcode; each map is sent exactly as written.
     */
    private Map<String,Object> givePackMap = new HashMap<>();

    /**
     * Room extension values kept from the last room-info reply. A key missing from a later reply
     * leaves the previous value in place, because only present keys are written.
     */
    private String backgroundPath = null;
    private String welcome = null;
    private String categoryName = null;
    private String welcomeColor = null;
    private String micSeat;
    private String isPublic = null;

    /**
     * Chat room message observer installed through ChatRoomManagerUtils in registerObserver. It
     * keeps only chat room messages whose session id equals roomId; notification attachments
     * trigger reloads, and every other message goes to messageInComing.
     */
    ChatRoomMsgObserver chatRoomMsgObserver = new ChatRoomMsgObserver() {

        @Override
        public void onEvent(List<ChatRoomMessage> messages) {
            if (messages != null && !messages.isEmpty()) {
                StringBuffer nick = new StringBuffer();
                for (ChatRoomMessage message : messages) {
                    if (message.getSessionType() == SessionTypeEnum.ChatRoom) {
                        if (TextUtils.equals(message.getSessionId(), roomId)) {
                            // Member exits and room-info updates reload the room extension through
                            // updateRoomInfo, and queue changes reload all seats and the line
                            // through getRoomQueueInfo. Other notification types are dropped.
                            if (message.getAttachment() instanceof ChatRoomNotificationAttachment) {
                                ChatRoomNotificationAttachment chatRoomNotificationAttachment = (ChatRoomNotificationAttachment) message.getAttachment();
                                NotificationType notificationType = chatRoomNotificationAttachment.getType();
                                switch (notificationType){
                                    case ChatRoomMemberExit:
                                        updateRoomInfo();
                                        break;
                                    case ChatRoomInfoUpdated:
                                        updateRoomInfo();
                                        break;
                                    case ChatRoomQueueChange:
                                        getRoomQueueInfo();
                                        break;
                                    default:
                                        break;
                                }
                            }else{
                                messageInComing(message);
                            }

                        }
                    }
                }
            }
        }
    };



    /**
     * Forwards every custom notification to receiveNotification, which handles system notices and
     * seat invitations and replies.
     */
    private Observer<CustomNotification> customNotification = (observer) -> {
        receiveNotification(observer);
    };

    /**
     * RTC event handler handed to ChatRoomManagerUtils. Only audio mixing state, mixing progress,
     * local and remote volume and channel join do work here; every other override is empty.
     */
    RoomChatNERtcCallback roomChatNERtcCallback = new RoomChatNERtcCallback() {
        @Override
        public void onUserJoined(long uid) {

        }

        @Override
        public void onAudioMixingStateChanged(int reason) {
            // A reason of 0 moves the music panel to the next song, refreshes its list, stops the
            // spinning play icon and posts the current song list on EventBus. Any other reason
            // only shows a toast.
            if (reason == 0) {
                llChatMusic.playNextMusic();
                llChatMusic.refreshMusicLsit();
                if (ivMusicPlay.getAnimation() != null) {
                    ivMusicPlay.clearAnimation();
                }
                EventMusicBackMessage backMessage = new EventMusicBackMessage();
                backMessage.setList(llChatMusic.getMusic());
                EventBus.getDefault().post(backMessage);
            } else {
                IToast.show("伴音出错了");
            }
        }

        @Override
        public void onUserAudioMute(long uid, boolean mute) {

        }

        @Override
        public void onUserAudioStart(long uid) {

        }

        @Override
        public void onUserLeave(long uid, int reason) {


        }

        @Override
        public void onAudioMixingTimestampUpdate(long timestampMs) {
            // Progress in percent: the timestamp divided by the mixing duration, with the 1.0
            // forcing floating-point division. Example: 45000 ms into a 180000 ms track gives
            // 0.25, times 100 is 25. A duration of 0 gives Infinity, which the int cast turns into
            // Integer.MAX_VALUE, or NaN at timestamp 0, which becomes 0.
            int progressOld = (int) (timestampMs / (NERtcEx.getInstance().getAudioMixingDuration() * 1.0) * 100);
            llChatMusic.setSeekBar(progressOld);


        }


        @Override
        public void onLocalAudioVolumeIndication(int volume) {
            // Animates the wave for the user's own voice once the volume exceeds 30: the host wave
            // when the user holds seat 0, otherwise the grid tile found by the user's id. Nothing
            // happens without an own entry carrying a user, and a line entry finds no tile.
            if (userSelfPlaceBean != null && userSelfPlaceBean.getUser() != null) {
                if (userSelfPlaceBean.getMicSeat().equals("0")) {
                    if (volume > 30) {
                        myCircleView.start();
                    }
                } else {
                    if (volume > 30) {
                        setWavePosition(userSelfPlaceBean.getUser().getUserId());
                    }
                }
            }
        }

        @Override
        public void onRemoteAudioVolumeIndication(NERtcAudioVolumeInfo[] speakers, int totalVolume) {
            // Remote volumes go through the same per-seat matching as the mixed-audio reports from
            // soundCallback.
            upDataAllWave(speakers, totalVolume);


        }


        @Override
        public void onLeaveChannel(int result) {

        }

        @Override
        public void onJoinChannel(int result, long channelId, long elapsedTime) {
            // On a result of 0 the channel id is reported to the server through getRequestUpWheat
            // and the line popup is closed if open. Any other result shows a toast and reports
            // nothing.
            if (result == 0) {
                getRequestUpWheat(channelId);
                if (windowLine != null && windowLine.isShowing()) {
                    windowLine.dismiss();
                }


            } else {
                IToast.show("进入音频房间失败");
            }
        }

        @Override
        public void onDisconnect(int reason) {


        }

        @Override
        public void onClientRoleChange(int oldRole, int newRole) {

        }

        @Override
        public void onReJoinChannel(int result, long channelId) {

        }

        @Override
        public void onMediaRelayStatesChange(int state, String channelName) {

        }

        @Override
        public void onMediaRelayReceiveEvent(int event, int code, String channelName) {

        }

        @Override
        public void onAudioEffectFinished(int effectId) {

        }

        @Override
        public void onAudioDeviceChanged(int selectedDevice) {

        }

        @Override
        public void onAudioDeviceStateChange(int deviceType, int deviceState) {

        }

        @Override
        public void onAudioRecording(int code, String filePath) {

        }

        @Override
        public void onRemoteSubscribeFallbackToAudioOnly(long uid, boolean isFallback,
                                                         NERtcVideoStreamType streamType) {

        }

        @Override
        public void onConnectionTypeChanged(int newConnectionType) {

        }

        @Override
        public void onLocalPublishFallbackToAudioOnly(boolean isFallback,
                                                      NERtcVideoStreamType streamType) {

        }


        @Override
        public void onReconnectingStart() {

        }
    };

    private long lastTime = 0;
    /**
     * Receives mixed-audio reports as JSON text and turns them into volume entries for
     * upDataAllWave. Only the first string of each batch is read, so the list must not be empty:
     * an empty list throws IndexOutOfBoundsException, which the JSONException handler does not
     * catch.
     */
    SoundCallback soundCallback = new SoundCallback() {
        @Override
        public void soundDataCall(List<String> strings) {
            try {
                // Handle at most one volume report every 800 ms
                if (System.currentTimeMillis() - lastTime > 800){
                    // lastTime is stamped before parsing, so a report that fails to parse still
                    // uses up its 800 ms window. Example: reports arriving 500 and 900 ms after
                    // the last handled one are skipped and handled respectively.
                    lastTime = System.currentTimeMillis();
                    String s = strings.get(0);
                    JSONObject jsonObject = new JSONObject(s);
                    String mixAudioInfo = jsonObject.getString("MixAudioInfo");
                    JSONObject jsonObject1 = new JSONObject(mixAudioInfo);
                    JSONArray jsonArray = jsonObject1.getJSONArray("NodesInfo");
                    // Each node's Energy becomes the volume and its Uid the user id; the node
                    // order follows the NodesInfo array, and the total volume is passed as 0.
                    NERtcAudioVolumeInfo[] nodesInfo = new NERtcAudioVolumeInfo[jsonArray.length()];
                    for (int i = 0; i < jsonArray.length(); i++) {
                        String s1 = jsonArray.get(i).toString();
                        JSONObject jsonObject2 = new JSONObject(s1);
                        NERtcAudioVolumeInfo node = new NERtcAudioVolumeInfo();
                        node.volume = jsonObject2.getInt("Energy");
                        node.uid = jsonObject2.getLong("Uid");
                        nodesInfo[i] = node;
                    }
                    upDataAllWave(nodesInfo, 0);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };


    /**
     * 房间踢出观察者
     */
    Observer<ChatRoomKickOutEvent> kickOutObserver = (event) -> {


        // A kick-out shows a toast, leaves the room through ChatRoomManagerUtils by its wxRoomId
        // when the room data is present, and closes the screen.
        IToast.show("您已经被管理员踢出房间");
        if (chatRoomDTOBean != null){

            ChatRoomManagerUtils.getChatRoomManagerUtils().exitOneRoom(chatRoomDTOBean.getWxRoomId());
        }


        finish();
    };


    /**
     * Observer for one-to-one messages. A non-empty batch rings and vibrates once and shows only
     * its first message in the top banner as type 1, with the sender's avatar when the user
     * service has the sender's info.
     */
    Observer<List<IMMessage>> incomingMessageObserver = new Observer<List<IMMessage>>() {
        @Override
        public void onEvent(List<IMMessage> imMessages) {
            if (imMessages != null && imMessages.size() > 0) {
                Util.playRingTone(ChatRoomActivity.this);
                Util.playVibrate(ChatRoomActivity.this);
                IMMessage imMessage = imMessages.get(0);
                // This local NimUserInfo hides the userInfo field for the rest of the method; the
                // field is not touched here.
                NimUserInfo userInfo = NIMClient.getService(UserService.class).getUserInfo(imMessage.getFromAccount());
                NoticeMessageDTO bean = new NoticeMessageDTO();
                bean.setContent(imMessage.getContent());
                bean.setUserName(imMessage.getFromNick());
                if (userInfo != null) {
                    bean.setHeadImg(userInfo.getAvatar());
                }
                bean.setMsgTypeEnum(imMessage.getMsgType());
                bean.setUserId(imMessage.getFromAccount());
                bean.setTime(TimeUtil.getTodayTimeBucket(new Date(imMessage.getTime())));

                showDownPopClick(1, bean);

            }
        }
    };

    /**
     * Copies level, bonusLevel, idCode and levelColor from the current user's extension map
     * into the userInfo field. Other users in the batch are ignored.
     */
    Observer<List<NimUserInfo>> userInfoUpdateObserver = new Observer<List<NimUserInfo>>() {
        @Override
        public void onEvent(List<NimUserInfo> nimUserInfos) {


            // Only the current user's entry in the update is read.
            NimUserInfo imUserInfo = ChatManagerUtils.currentUserInfo(nimUserInfos);
            // Updates that do not include the signed-in user are ignored.
            if (imUserInfo == null) {
                return;
            }
            Map<String, Object> extensionMap = imUserInfo.getExtensionMap();
            // Each of the four values starts as an empty string and is written back
            // unconditionally, so a key absent from the extension clears the stored value. Every
            // value is cast to String, so a value of another type throws ClassCastException.
            String level = "";
            String bonusLevel = "";
            String idCode = "";
            String levelColor = "";
            if (extensionMap != null && !extensionMap.isEmpty()) {
                for (Map.Entry<String, Object> entry : extensionMap.entrySet()) {
                    if (entry.getKey().equals("level")) {
                        level = (String) entry.getValue();
                    }
                    if (entry.getKey().equals("bonusLevel")) {
                        bonusLevel = (String) entry.getValue();
                    }
                    if (entry.getKey().equals("idCode")) {
                        idCode = (String) entry.getValue();
                    }
                    if (entry.getKey().equals("levelColor")) {
                        levelColor = (String) entry.getValue();
                    }
                }
            }

            userInfo.setLevel(level);
            userInfo.setBonusLevel(bonusLevel);
            userInfo.setIdCode(idCode);
            userInfo.setLevelColor(levelColor);


        }
    };


    /**
     * Keeps the screen on, pans the window for the soft keyboard and makes the status and
     * navigation bars transparent before the layout is set. initParams must follow setContentView
     * because it looks up views, and registerObserver runs last, once the views and lists that the
     * handlers use exist.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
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
        AndroidBug5497Workaround.assistActivity(this);
        initParams();
        registerObserver(true);
    }

    //    房间消息通知  小黄条
    public void showDownPopClick(int type, NoticeMessageDTO noticeMessageDTO) {
        // The banner window is created once, anchored to llMsg, and reused. New content replaces
        // the old; when the banner is already visible cancelHandleMsg is called instead of show.
        // Type 1 comes from one-to-one messages and type 2 from system notices.
        if (noticeMessageWindow == null) {
            noticeMessageWindow = new NoticeMessageWindow(ChatRoomActivity.this, llMsg);
        }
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
        // This method serves both registration from onCreate and removal from onDestroy. The
        // custom attachment parser and these three ChatRoomManagerUtils handlers are set on both
        // calls and always point to this activity's objects whatever register is; only the NIM
        // observers and EventBus follow the flag.
        ChatRoomManagerUtils.getChatRoomManagerUtils().setChatRoomMsgObserver(chatRoomMsgObserver);
        ChatRoomManagerUtils.getChatRoomManagerUtils().setRoomChatNERtcCallback(roomChatNERtcCallback);
        ChatRoomManagerUtils.getChatRoomManagerUtils().setSoundCallback(soundCallback);
// 监听消息通知
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(incomingMessageObserver, register);
        // EventBus registration lets receiveEventBus get music events on the main thread; the
        // unregister branch is reached from onDestroy.
        if (register) {
            EventBus.getDefault().register(this);
        } else {
            EventBus.getDefault().unregister(this);
        }
    }


    /**
     * Reads the intent, seeds the message list, loads the user's own profile and then binds the
     * views. getUserInfo starts the greeting and the first queue reload, whose callbacks use views
     * that initView assigns right afterwards.
     */
    private void initParams() {
        httpManager = new HttpManager(this, this);
        Intent intent = getIntent();
        chatRoomDTOBean = (ChatRoomDTOBean) intent.getSerializableExtra("roomInfo");
        roomId = chatRoomDTOBean.getWxRoomId();
        compereId = chatRoomDTOBean.getCompereId();
        ownerId = chatRoomDTOBean.getOwnerId();
        isAlready = intent.getBooleanExtra("isAlready", false);
        rcy_msg_list = (RecyclerView) findViewById(R.id.rcy_msg_list);
        simpleMessageList.clear();
        // Copies the history kept by ChatRoomManagerUtils into the adapter's list; rows received
        // or sent later are appended to this copy.
        simpleMessageList.addAll(ChatRoomManagerUtils.getChatRoomManagerUtils().getSimpleMessageList());
        chatRoomMessageAdapter = new ChatRoomMessageAdapter(R.layout.item_chatroom_msg_layout, simpleMessageList);
        linearLayoutManager = new LinearLayoutManager(this);
        rcy_msg_list.setLayoutManager(linearLayoutManager);
        rcy_msg_list.setAdapter(chatRoomMessageAdapter);
        // Waits 500 ms before jumping to the last message so the list has been laid out with the
        // seeded history first.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                rcy_msg_list.scrollToPosition(chatRoomMessageAdapter.getItemCount() - 1);
            }
        }, 500);
        // The user id comes from shared preferences under the key userId, with an empty default,
        // and that id's profile is then read from the user service.
        getUserInfo(SharedPreferencesHelper.getIntance(ChatRoomActivity.this).getSharedPreference("userId", "").toString(), roomId);
        initView();
    }

    /**
     * Binds every view, wires the music panel, message list, seat grid, emoji picker and popups,
     * builds the gift window, and finally starts the sensitive-words request.
     */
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

        llChatMusic = new ChatRoomMusicLinearLayout(this);
        llMusicPlay = (LinearLayout) findViewById(R.id.ll_music_play);
        ivMusicPlay = (ImageView) findViewById(R.id.iv_music_play);
        ivGift = (ImageView) findViewById(R.id.iv_gift_audio);
        layoutBottom = (LinearLayout) findViewById(R.id.bottom_layout);
        tvPeople = (TextView) findViewById(R.id.people);
        tvNotice = (TextView) findViewById(R.id.room_notice);
        myCircleView = (WaveView) findViewById(R.id.my_circle_view);
        RlMore = (RelativeLayout) findViewById(R.id.rl_more);
        // The floating play button opens the music panel with its slide-in animation and hides
        // itself; onCloseClick below reverses this.
        llMusicPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (llMusic.getVisibility() == View.GONE) {
                    llMusic.setVisibility(View.VISIBLE);
                    SystemUtil.animationIn(ChatRoomActivity.this, llMusic);
                }
                llMusicPlay.setVisibility(View.GONE);
            }
        });
        // Callbacks from the music panel: close slides the panel out and brings back the play
        // button, finish hides both, and start and stop turn the spinning play icon on and off.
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
        // Tapping a nickname, an avatar or a name in a message row all open that sender's profile
        // through getPlayMasterSkills.
        chatRoomMessageAdapter.setOnClickItemChild(new ChatRoomMessageAdapter.OnClickItemChild() {
            @Override
            public void onClickNickName(int position) {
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
        queueListAdapter = new QueueListAdapter(R.layout.item_queue_list_layout, queueInfoList);
        // Four columns lay seats 1 to 8 out in two rows. With the list in seat order, adapter
        // position equals seat number minus 1, which setWavePosition(int) relies on when it
        // animates a tile.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
        rcy_queue_list.setLayoutManager(gridLayoutManager);
        rcy_queue_list.setAdapter(queueListAdapter);
//        表情布局
        emoticonPickerView = (EmoticonRoomPickerView) findViewById(R.id.emoticon_picker_view);
        btSend = (Button) findViewById(R.id.bt_send);
        llEmoji = (LinearLayout) findViewById(R.id.ll_emoji);

        emoticonPickerView.setWithSticker(false);
        // Stickers are turned off, so only emoji arrive. The /DEL key is replayed as a delete key
        // press on the input; any other key is appended at the end of the text as a scaled emoji
        // span, whatever the cursor position.
        emoticonPickerView.show(new IEmoticonSelectedListener() {
            @Override
            public void onEmojiSelected(String key) {
                // 删除
                if (key.equals("/DEL")) {
                    inputMessageText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
                } else {
                    int start = inputMessageText.getSelectionStart();
                    int end = inputMessageText.getSelectionEnd();
                    SpannableString spannableString = MoonUtil.makeSpannableStringTags(ChatRoomActivity.this, key, 0.4f, 0);
                    inputMessageText.append(spannableString);
                }
            }

            @Override
            public void onStickerSelected(String categoryName, String stickerName) {
            }
        });
        // Sends the input text once it is not blank, after hiding the emoji panel. Unlike the
        // keyboard send action, this path sends the untrimmed text and does not check the network
        // first.
        btSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                llEmoji.setVisibility(View.GONE);
                if (TextUtils.isEmpty(inputMessageText.getText().toString().trim())) {
                    return;
                }
                sendTextMessage(inputMessageText.getText().toString());
            }
        });
//排麦列表弹窗
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_shangmai_layout, null);
        windowLine = new PopupWindow(view, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT, false);
        windowLine.setOutsideTouchable(true);  //设置可以点击
        windowLine.setFocusable(true);
        windowLine.setAnimationStyle(R.style.popwin_anim_style);  //进入退出的动画

        windowLine.setBackgroundDrawable(new ColorDrawable(0x00000000)); //要为popupWindow设置一个背景才有效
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
        btLine.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                getQueueOnlineMai();
            }
        });
        // Wires the take-seat button, which opens the line popup built above when no numbered seat
        // is free.
        initOnWheat();
//   个人信息弹窗
        personinfoDialog = new PersoninfoDialog(this, roomIdcode, R.style.dialog);
//        上麦弹窗
        selectOnWheatDialog = new SelectOnWheatDialog(this, R.style.dialog);

//       底部功能菜单
        more = (ImageView) findViewById(R.id.more);
//        菜单弹窗
        View viewmenu = LayoutInflater.from(this).inflate(R.layout.popupwindow_menu_layout, null);
        // Menu popup for role 3 with report, share, exit and cancel items; upDataView assigns the
        // item listeners each time it opens.
        windowmenu = new PopupWindow(viewmenu, RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT, false);
        windowmenu.setOutsideTouchable(true);  //设置可以点击
        windowmenu.setFocusable(true);
        windowmenu.setAnimationStyle(R.style.popwin_anim_style);  //进入退出的动画
        windowmenu.getContentView().measure(0, 0);

        tvReport = windowmenu.getContentView().findViewById(R.id.tv_report);
        tvShare = windowmenu.getContentView().findViewById(R.id.tv_share);
        tvExit = windowmenu.getContentView().findViewById(R.id.tv_exit_room);
        tvCancel = windowmenu.getContentView().findViewById(R.id.tv_cancel);
        // Horizontal long-press menu shared by the host seat and the seat grid; each long press
        // replaces its items and its click listener.
        menuView = new PopupMenuView(this, R.layout.layout_custom_menu);
        menuView.setOrientation(LinearLayout.HORIZONTAL);
        menuView.setSites(3, 1, 0, 2);
        // Settings dialog for roles 1 and 2; its bulk seat actions are wired in upDataView each
        // time it opens.
        chatRoomSettingDialog = new ChatRoomSettingDialog(this, R.style.Dialog_Fullscreen);
        initGiveGiftWindow();
        llAnimation = (LinearLayout) findViewById(R.id.ll_gift_animation);
        // The reply fills sensitiveList and initializes SensitiveWordsUtils in onNext; until it
        // arrives outgoing text is not filtered.
        httpManager.doHttpDeal(getsensitiveApi);
    }

    /**
     * Builds the gift window: gift tabs, a paged gift grid, the receiver list, the count chooser,
     * and the give, recharge and close buttons. The window is opened from the gift icon and from a
     * profile's reward button.
     */
    private void initGiveGiftWindow() {
        //打赏的PopupWindow
        View view = LayoutInflater.from(this).inflate(R.layout.popupwindow_da_shang_gift_layout, null);
        window = new PopupWindow(view,
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT,
                false);
        //当触摸窗口之外的时候则收起窗口
        window.setOutsideTouchable(true);
        //需要获取焦点
        window.setFocusable(true);
        //设置动画
        window.setAnimationStyle(R.style.popwin_anim_style);
        //设置一个透明的背景，不然无法实现点击弹窗外区域关闭弹窗的功能
        window.setBackgroundDrawable(new ColorDrawable(0x00000000));
        //计算出来的高度是内容的高度，并不包含顶部标题栏的高度
        window.getContentView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);

        pagemenu = view.findViewById(R.id.pagemenu);
        indicator = view.findViewById(R.id.indicator);
        giftRecyclerView = view.findViewById(R.id.recyclerView);
        crystalBalance = view.findViewById(R.id.crystalBalance);
        tvAllMai = view.findViewById(R.id.tv_all_mai);
        btZengSong = view.findViewById(R.id.zeng_song);
        tvRecharge = view.findViewById(R.id.chong_zhi);
        rlClose = view.findViewById(R.id.rl_close);
        tvAll = view.findViewById(R.id.tv_all);
        tvBackpack = view.findViewById(R.id.tv_backpack);
        // Switches to the all-gifts tab and requests the list again; the reply rebuilds the pages
        // and selects the first gift.
        tvAll.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                tvAll.setTextColor(getResources().getColor(R.color.color_FFFFFF));
                tvBackpack.setTextColor(getResources().getColor(R.color.color_999999));
                giftType = 1;
                giftListApi.setShowProgress(false);
                httpManager.doHttpDeal(giftListApi);
            }
        });
        // Switches to the backpack tab; the backpack reply rebuilds the pages from
        // backpackDataList and selects its first gift.
        tvBackpack.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                tvBackpack.setTextColor(getResources().getColor(R.color.color_FFFFFF));
                tvAll.setTextColor(getResources().getColor(R.color.color_999999));
                giftType = 2;
                chatRoomBackpackGiftApi.setShowProgress(false);
                httpManager.doHttpDeal(chatRoomBackpackGiftApi);
            }
        });
        // Receiver list, built on queueAllInfoList so that initQueue's refill and the select flags
        // stored on its entries show up here.
        queueMaiWeiListAdapter = new QueueMaiWeiListAdapter(R.layout.item_mai_wei_layout, queueAllInfoList);
        giftRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        giftRecyclerView.setAdapter(queueMaiWeiListAdapter);
        // A tap flips that receiver's select flag and recounts the selected ones. Example: with
        // three receivers and two selected, tapping the third makes selectNum 3, equal to the
        // size, so select-all turns on in the adapter too. getSetQuanMai then recomputes the flag
        // from the list.
        queueMaiWeiListAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                boolean isSelect = queueAllInfoList.get(position).isSelect();
                if (isSelect) {
                    queueAllInfoList.get(position).setSelect(false);
                } else {
                    queueAllInfoList.get(position).setSelect(true);
                }
                selectNum = 0;
                for (int i = 0; i < queueAllInfoList.size(); i++) {
                    if (queueAllInfoList.get(i).isSelect()) {
                        selectNum++;
                    }
                }
                if (selectNum == queueAllInfoList.size()) {
                    tvAllMai.setBackgroundResource(R.drawable.shape_oval_stroke_ffffff_bg_red_with_70_height_70);
                    isAllMai = true;
                    queueMaiWeiListAdapter.setAllData(true);
                }
                queueMaiWeiListAdapter.notifyItemChanged(position);
                getSetQuanMai(queueAllInfoList);
            }
        });

        number_layout = view.findViewById(R.id.number_layout);
        up_down = view.findViewById(R.id.up_down);
        etGiftNumber = view.findViewById(R.id.et_gift_number);
        tvGiftNum = view.findViewById(R.id.tv_num);
        number_recyclerView = view.findViewById(R.id.number_recyclerView);
        // Count presets from 1 to 1314, each with a label; picking one copies its number into
        // tvGiftNum.
        giftNumberAdapter = new GiftNumberAdapter(R.layout.item_gift_number_layout, null);
        number_recyclerView.setLayoutManager(new LinearLayoutManager(this));
        giftNumberAdapter.addData(new NumberDes(1, "一心一意"));
        giftNumberAdapter.addData(new NumberDes(10, "十全十美"));
        giftNumberAdapter.addData(new NumberDes(66, "一切顺利"));
        giftNumberAdapter.addData(new NumberDes(99, "长长久久"));
        giftNumberAdapter.addData(new NumberDes(188, "要抱抱"));
        giftNumberAdapter.addData(new NumberDes(520, "我爱你"));
        giftNumberAdapter.addData(new NumberDes(1314, "一生一世"));
        etGiftNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Clamps the typed count into tvGiftNum, which the give requests send: empty text
            // gives 1, values above 9999 give 9999 and values below 1 give 1. Example: 0 shows 1,
            // 12000 shows 9999, 25 shows 25. Long.valueOf throws NumberFormatException for text
            // that is not a whole number within long range.
            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().equals("")) {
                    tvGiftNum.setText("1");
                } else {
                    if (Long.valueOf(s.toString()) > 9999) {
                        tvGiftNum.setText("9999");
                    } else if (Long.valueOf(s.toString()) < 1) {
                        tvGiftNum.setText("1");
                    } else {
                        tvGiftNum.setText(s.toString());
                    }
                }
            }
        });
        number_recyclerView.setAdapter(giftNumberAdapter);
        giftNumberAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // Choosing a preset closes the dropdown and resets type to 1 so the next toggle
                // opens it again.
                up_down.setImageResource(R.mipmap.gift_number_up);
                number_layout.setVisibility(View.GONE);
                type = 1;
                tvGiftNum.setText(giftNumberAdapter.getData().get(position).getNumber() + "");
            }
        });
        view.findViewById(R.id.pup_number).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // type 1 means the preset list is hidden, so the toggle opens it and sets 2;
                // otherwise it closes the list and sets 1.
                if (type == 1) {
                    up_down.setImageResource(R.mipmap.gift_number_down);
                    number_layout.setVisibility(View.VISIBLE);
                    type = 2;
                } else {
                    up_down.setImageResource(R.mipmap.gift_number_up);
                    number_layout.setVisibility(View.GONE);
                    type = 1;
                }
            }
        });
        // Select-all flips every receiver's flag through setAllData and swaps the button
        // background between the on and off shapes.
        tvAllMai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isAllMai) {
                    tvAllMai.setBackgroundResource(R.drawable.shape_oval_stroke_ffffff_bg_red_with_70_height_70);
                    isAllMai = true;
                    queueMaiWeiListAdapter.setAllData(true);
                } else {
                    tvAllMai.setBackgroundResource(R.drawable.shape_oval_stroke_ffffff_bg_333333_with_70_height_70);
                    isAllMai = false;
                    queueMaiWeiListAdapter.setAllData(false);
                }
            }
        });
        btZengSong.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // A give needs at least one selected receiver. The user's own member record is
                // fetched first; a muted user gets a toast instead of a request, and a failed or
                // empty fetch does nothing.
                if (queueMaiWeiListAdapter.getDataIsSelect().size() > 0) {
                    List<String> uids = new ArrayList<>();
                    uids.add(userInfo.getUserId());
                    chatRoomService.fetchRoomMembersByIds(roomId, uids).setCallback(new RequestCallback<List<ChatRoomMember>>() {
                        @Override
                        public void onSuccess(List<ChatRoomMember> param) {
                            if (param != null && param.size() > 0) {
                                if (param.get(0).isMuted()) {
                                    IToast.show("您已被禁言不能赠送礼物");
                                } else {
                                    if (giftType == 1) {
                                        if (window != null && window.isShowing()) {
                                            window.dismiss();
                                        }
                                        // The map is rebuilt per give with the room code, the
                                        // selected receiver ids, the chosen gift's id and the
                                        // clamped count. The selected seat entries are also stored
                                        // on the request so onNext can send one gift message per
                                        // receiver once the server accepts it.
                                        give_map.clear();
                                        giveRoomGiftApi.setShowProgress(false);
                                        give_map.put("roomIdcode", roomIdcode);
                                        give_map.put("recipients", queueMaiWeiListAdapter.getDataSelectUserId());
                                        give_map.put("giftId", gift.getId());
                                        give_map.put("num", tvGiftNum.getText().toString());
                                        giveRoomGiftApi.setListMike(queueMaiWeiListAdapter.getDataIsSelect());
                                        giveRoomGiftApi.setMap(give_map);
                                        httpManager.doHttpDeal(giveRoomGiftApi);
                                    } else {
                                        if (window != null && window.isShowing()) {
                                            window.dismiss();
                                        }
                                        givePackMap.clear();
                                        giveRoomBackpackGiftApi.setShowProgress(false);
                                        givePackMap.put("roomIdCode", roomIdcode);
                                        givePackMap.put("recipients", queueMaiWeiListAdapter.getDataSelectUserId());
                                        givePackMap.put("giftId", gift.getId());
                                        givePackMap.put("num", tvGiftNum.getText().toString());
                                        giveRoomBackpackGiftApi.setListMike(queueMaiWeiListAdapter.getDataIsSelect());
                                        giveRoomBackpackGiftApi.setMap(givePackMap);
                                        httpManager.doHttpDeal(giveRoomBackpackGiftApi);
                                    }


                                }
                            }
                        }

                        @Override
                        public void onFailed(int code) {

                        }

                        @Override
                        public void onException(Throwable exception) {

                        }
                    });

                } else {
                    IToast.show("请选择打赏对象！");
                }
            }
        });
        ivGift.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Passes position 0 to the adapter when the managerPlaceBean seat has a user other
                // than the current user, and -1 otherwise.
                if (managerPlaceBean != null && managerPlaceBean.getUser() != null && !managerPlaceBean.getUser().getUserId().equals(userInfo.getUserId())) {
                    queueMaiWeiListAdapter.setPositionMaiData(0);
                } else {
                    queueMaiWeiListAdapter.setPositionMaiData(-1);
                }
                // The gift list is requested again on every open, the all-gifts tab is selected
                // and the window shown at once; the tiles from the previous load stay until the
                // reply replaces them. getSetQuanMai then syncs select-all with the preselected
                // receiver.
                giftListApi.setShowProgress(false);
                httpManager.doHttpDeal(giftListApi);
                tvAll.setTextColor(getResources().getColor(R.color.color_FFFFFF));
                tvBackpack.setTextColor(getResources().getColor(R.color.color_999999));
                giftType = 1;
                window.showAtLocation(v, Gravity.BOTTOM, 0, 0);
                getSetQuanMai(queueAllInfoList);
                hideKeyboard(ChatRoomActivity.this);
            }
        });
        tvRecharge.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Closes the gift window before opening the recharge screen.
                if (window != null && window.isShowing()) {
                    window.dismiss();
                }
                //水晶充值
                Intent intent = new Intent(ChatRoomActivity.this, ShuiJingActivity.class);
                startActivity(intent);
            }
        });
        rlClose.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (window != null && window.isShowing()) {
                    window.dismiss();
                }
            }
        });
    }

    /**
     * Joins or leaves the line depending on isQueue. Joining first re-reads the user's own member
     * record; a muted user only gets a toast, otherwise getOneMickSeat picks a free numbered seat
     * or a new line position.
     */
    private void getQueueOnlineMai() {
        if (isQueue) {  //可排麦时申请上麦，否则取消排麦
            List<String> uids = new ArrayList<>();
            uids.add(userInfo.getUserId());
            chatRoomService.fetchRoomMembersByIds(roomId, uids).setCallback(new MyChatRequestCallback<List<ChatRoomMember>>() {
                @Override
                public void onSuccess(List<ChatRoomMember> param) {
                    if (param != null && param.size() > 0) {
                        if (param.get(0).isMuted()) {
                            IToast.show("您已被禁言禁止参加排麦");
                        } else {
                            getUpWheat(getOneMickSeat());
                        }
                    }
                }
            });
        } else {
            cancelQueueLine();
        }
    }
    /**
     * Takes the given seat after the same mute check as the line button; nothing happens when the
     * member fetch returns nothing.
     */
    private void getOnlineMai(MikePlaceBean mikePlace) {
        List<String> uids = new ArrayList<>();
        uids.add(userInfo.getUserId());
        chatRoomService.fetchRoomMembersByIds(roomId, uids).setCallback(new MyChatRequestCallback<List<ChatRoomMember>>() {
            @Override
            public void onSuccess(List<ChatRoomMember> param) {
                if (param != null && param.size() > 0) {
                    if (param.get(0).isMuted()) {
                        IToast.show("您已被禁言禁止参加排麦");
                    } else {
                        getUpWheat(mikePlace);
                    }
                }
            }
        });
    }

    //一键排麦---start
    private void getSetQuanMai(ArrayList<MikePlaceBean> queueInfoList) {
        // Turns select-all off at the first unselected receiver and on only when every receiver is
        // selected. With no receivers the loop never runs, so the flag ends up on.
        for (int i = 0; i < queueInfoList.size(); i++) {
            if (!queueInfoList.get(i).isSelect()){
                isAllMai = false;
                tvAllMai.setBackgroundResource(R.drawable.shape_oval_stroke_ffffff_bg_333333_with_70_height_70);
                return;
            }
        }
        isAllMai = true;
        tvAllMai.setBackgroundResource(R.drawable.shape_oval_stroke_ffffff_bg_red_with_70_height_70);
    }

    //取消排队方法
    private void cancelQueueLine() {
        // Leaving the line removes the user's own line key from the queue; when the user has no
        // line entry nothing is sent. The UI switches back to the take-seat state only after the
        // removal succeeds.
        if (TextUtil.isEmpty(getConCelMike())){
            return;
        }
        chatRoomService.pollQueue(roomId, getConCelMike()).setCallback(new MyChatRequestCallback<Entry<String, String>>() {
            @Override
            public void onSuccess(Entry<String, String> param) {
                getDownLineUi();
                tvShangmai.setText("上麦");
                tvShangmai.setTextColor(getResources().getColor(R.color.white));
                btLine.setText("马上排队");
                isQueue = true;
            }
        });
    }

    /**
     * Returns the line key of the user's own entry, or an empty string when the user is not in the
     * line. getUser is not checked for null here, so every line entry is expected to carry a user.
     */
    private String getConCelMike() {
        for (int i = 0; i < lineInfoList.size(); i++) {
           if (lineInfoList.get(i).getUser().getUserId().equals(userInfo.getUserId())) {
               return lineInfoList.get(i).getMicSeat();
           }
        }
        return "";
    }

    private void upDataAllWave(NERtcAudioVolumeInfo[] volumes, int totalVolume) {
        // For each speaker, seat 0 gets its wave when its user id equals the uid and the volume is
        // over 30; then every numbered seat whose status is 2 and whose user matches gets its tile
        // animated. Example: a uid on seat 3 with volume 45 animates adapter position 2. Seats
        // with any other status stay still, and totalVolume is not used.
        for (int i = 0; i < volumes.length; i++) {
            NERtcAudioVolumeInfo microphone = volumes[i];
            if (managerPlaceBean!=null && managerPlaceBean.getUser()!=null && managerPlaceBean.getUser().getUserId().equals(String.valueOf(microphone.uid))&&microphone.volume>30) {
                myCircleView.setVisibility(View.VISIBLE);
                myCircleView.start();
            }

            for (int j = 0; j < queueInfoList.size(); j++) {
                MikePlaceBean data = queueInfoList.get(j);
                if (data.getUser() != null && data.getMicStatus()==2&&data.getUser().getUserId() != null && data.getUser().getUserId().equals(String.valueOf(microphone.uid))) {
                    if (microphone.volume>30){
                        setWavePosition(Integer.valueOf(data.getMicSeat())-1);
                    }
                }
            }
        }
    }

    private void setWavePosition(int position) {
        // The tile is animated only when the grid currently has a view at that position; otherwise
        // the call does nothing.
        if (rcy_queue_list.getLayoutManager()!=null&&rcy_queue_list.getLayoutManager().findViewByPosition(position)!=null){
            WaveView wave = rcy_queue_list.getLayoutManager().findViewByPosition(position).findViewById(R.id.my_circle_view);
            wave.start();
        }
    }

    private void setWavePosition(String accid) {
        // Finds the user's tile through the grid's data; -1 means the user holds no numbered seat
        // and nothing is animated.
        if (getItemPosition(accid)>-1) {
            View view = Objects.requireNonNull(rcy_queue_list.getLayoutManager()).findViewByPosition(getItemPosition(accid));
            if (rcy_queue_list.getLayoutManager() != null && view != null) {
                WaveView wave = view.findViewById(R.id.my_circle_view);
                wave.start();
            }
        }
    }

    private int getItemPosition(String accid) {
        // Linear search of the grid's data by user id; the first match wins and -1 means not
        // found.
        for (int i = 0; i < queueListAdapter.getData().size(); i++) {
            if (queueListAdapter.getData().get(i).getUser() != null && queueListAdapter.getData().get(i).getUser().getUserId().equals(accid)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * ****************************** emoji表情 **********************************
     */

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // A touch down while the emoji panel is open hides it when SystemUtil.isShouldHideEmoji
        // says so; the event is always passed on to normal dispatch.
        if (ev.getAction() == MotionEvent.ACTION_DOWN && llEmoji.getVisibility() == View.VISIBLE) {
            if (SystemUtil.isShouldHideEmoji(llEmoji, ev)) {
                llEmoji.setVisibility(View.GONE);
            }
        }
        return super.dispatchTouchEvent(ev);
    }




    /**
     * ************************** 上下麦相关操作 ****************************
     */
    private synchronized MikePlaceBean getOneMickSeat() {
        // Returns the first numbered seat with status 0 or 6. When none qualifies it builds a new
        // line entry with status 1 and a seat number one past the last line entry, or 9 when the
        // line is empty. Example: line seats 9, 10 and 12 give 13. Below API 24 the line is not
        // sorted, so the last element is simply the last one fetched.
        for (int i = 0; i < queueInfoList.size(); i++) {
            if (queueInfoList.get(i).getMicStatus() == 0 || queueInfoList.get(i).getMicStatus() == 6) {
                return queueInfoList.get(i);
            }
        }
        MikePlaceBean mikePlaceBean = new MikePlaceBean();
        if (lineInfoList.size() > 0) {
            int lastIndex = Integer.parseInt(lineInfoList.get(lineInfoList.size() - 1).getMicSeat()) + 1;
            mikePlaceBean.setMicSeat(String.valueOf(lastIndex));
        } else {
            mikePlaceBean.setMicSeat("9");
        }
        mikePlaceBean.setMicStatus(1);
        return mikePlaceBean;
    }

    //设置头部title

    public void setToolBar(int id, int titleId, int back) {
        // Binds the toolbar, clears its built-in title so only toolbar_title shows text, and
        // routes the back view to onBackPressed.
        toolbar = findViewById(id);
        toolbar_title = findViewById(titleId);
        this.back = findViewById(back);
        // 初始化ToolBar
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        setOrChangeTranslucentColor(toolbar, null);
        this.back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onNavigateUpClicked();
            }
        });
    }

    private void onNavigateUpClicked() {
        onBackPressed();
    }

    /**
     * Back does not leave the room: the room data goes to createUpdateFloatView before the screen
     * finishes. The exit items in the menus call closeFloatExitRoom instead.
     */
    @Override
    public void onBackPressed() {
        ChatRoomManagerUtils.getChatRoomManagerUtils().createUpdateFloatView(chatRoomDTOBean);
        super.onBackPressed();
    }

    /**
     * Sets both the activity title and the visible title view.
     */
    private void setToolbarTitle(CharSequence title) {
        super.setTitle(title);
        toolbar_title.setText(title);
    }

    public void setOrChangeTranslucentColor(Toolbar toolbar, View statusBarView) {
        // Grows the toolbar by the status bar height in both height and top padding, so its
        // content sits below the transparent status bar. Example: a 56 px toolbar with a 24 px
        // status bar becomes 80 px tall with 24 px more top padding. Each call adds the height
        // again; setToolBar calls it once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && toolbar != null) {
            ViewGroup.LayoutParams toolbar_layoutparams = toolbar.getLayoutParams();
            int statusBarHeight = RecentContactsFragment.getSystemComponentDimen(this, "status_bar_height");
            toolbar_layoutparams.height += statusBarHeight;
            toolbar.setLayoutParams(toolbar_layoutparams);
            toolbar.setPadding(toolbar.getPaddingLeft(), toolbar.getPaddingTop() + statusBarHeight,
                    toolbar.getPaddingRight(), toolbar.getPaddingBottom());
        }
    }

    /**
     * Turns custom chat room attachments into message rows. Gift and text rows get a role of 1
     * when the sender is ownerId, 2 when it is compereId and 3 otherwise, checked in that order,
     * so an owner who is also compere shows as 1. Other attachment types add nothing.
     */
    private void messageInComing(ChatRoomMessage inComingMessage) {
        // 处理收到的消息：2 欢迎，3 文本，4 礼物
        if (inComingMessage.getAttachment() instanceof CustomAttachment) {
            switch (((CustomAttachment) inComingMessage.getAttachment()).getType()) {
                case 4:
                    GiftAttachment giftAttachment = (GiftAttachment) inComingMessage.getAttachment();
                    SimpleMessage simpleGiftMessage;
                    if (giftAttachment.getMember().getUserId().equals(ownerId)) {
                        simpleGiftMessage = new SimpleMessage(giftAttachment.getMember().getUserId(),
                                giftAttachment.getMember().getLevel(),
                                giftAttachment.getMember().getLevelColor(),
                                giftAttachment.getMember().getBonusLevel(),
                                giftAttachment.getMember().getNickName(), 1, giftAttachment.getGift().getReceiverName(),
                                giftAttachment.getGift().getUrlPrefix() + giftAttachment.getGift().getIconPath(),
                                giftAttachment.getGift().getAmount(), 4);
                    } else if (giftAttachment.getMember().getUserId().equals(compereId)) {
                        simpleGiftMessage = new SimpleMessage(giftAttachment.getMember().getUserId(),
                                giftAttachment.getMember().getLevel(),
                                giftAttachment.getMember().getLevelColor(),
                                giftAttachment.getMember().getBonusLevel(),
                                giftAttachment.getMember().getNickName(), 2, giftAttachment.getGift().getReceiverName(),
                                giftAttachment.getGift().getUrlPrefix() + giftAttachment.getGift().getIconPath(),
                                giftAttachment.getGift().getAmount(), 4);
                    } else {
                        simpleGiftMessage = new SimpleMessage(giftAttachment.getMember().getUserId(),
                                giftAttachment.getMember().getLevel(),
                                giftAttachment.getMember().getLevelColor(),
                                giftAttachment.getMember().getBonusLevel(),
                                giftAttachment.getMember().getNickName(), 3, giftAttachment.getGift().getReceiverName(),
                                giftAttachment.getGift().getUrlPrefix() + giftAttachment.getGift().getIconPath(),
                                giftAttachment.getGift().getAmount(), 4);
                    }
                    // Gift rows are appended and scrolled into view, then shown as a sliding
                    // banner and played as an SVGA animation built from the gift's URL prefix and
                    // cartoon path.
                    simpleMessageList.add(simpleGiftMessage);
                    chatRoomMessageAdapter.notifyItemInserted(simpleMessageList.size() - 1);
                    scrollToBottom();
                    showGiftAnimation(simpleGiftMessage);
                    //礼物动画播放
                    playGiftAnimation(giftAttachment.getGift().getUrlPrefix() + giftAttachment.getGift().getCartoonPath());
                    break;
                // A greeting reloads room info and then adds a row built from the sender's avatar
                // and nickname in the message extension.
                case 2:
                    updateRoomInfo();
                    GreetAttachment greetAttachment = (GreetAttachment) inComingMessage.getAttachment();
                    SimpleMessage simpleGreetMessage = new SimpleMessage(greetAttachment.getMember().getUserId(),
                            inComingMessage.getChatRoomMessageExtension().getSenderAvatar(),
                            inComingMessage.getChatRoomMessageExtension().getSenderNick(), 2);
                    simpleMessageList.add(simpleGreetMessage);
                    chatRoomMessageAdapter.notifyItemInserted(simpleMessageList.size() - 1);
                    scrollToBottom();
                    break;
                case 3:
                    TextAttachment textAttachment = (TextAttachment) inComingMessage.getAttachment();
                    // Text attachments without a member are skipped.
                    if (textAttachment.getMember() == null) {
                        break;
                    }
                    SimpleMessage simpleMessage;
                    if (textAttachment.getMember().getUserId().equals(ownerId)) {
                        simpleMessage = new SimpleMessage(textAttachment.getMember().getUserId(),
                                textAttachment.getMember().getLevel(),
                                textAttachment.getMember().getLevelColor(),
                                textAttachment.getMember().getBonusLevel(), 1,
                                textAttachment.getMember().getNickName(),
                                textAttachment.getContent(), 3);
                    } else if (textAttachment.getMember().getUserId().equals(compereId)) {
                        simpleMessage = new SimpleMessage(textAttachment.getMember().getUserId(),
                                textAttachment.getMember().getLevel(),
                                textAttachment.getMember().getLevelColor(),
                                textAttachment.getMember().getBonusLevel(), 2,
                                textAttachment.getMember().getNickName(),
                                textAttachment.getContent(), 3);
                    } else {
                        simpleMessage = new SimpleMessage(textAttachment.getMember().getUserId(),
                                textAttachment.getMember().getLevel(),
                                textAttachment.getMember().getLevelColor(),
                                textAttachment.getMember().getBonusLevel(), 3,
                                textAttachment.getMember().getNickName(),
                                textAttachment.getContent(), 3);
                    }
                    simpleMessageList.add(simpleMessage);
                    chatRoomMessageAdapter.notifyItemInserted(simpleMessageList.size() - 1);
                    scrollToBottom();
                    break;
            }
        }
    }

    //邀请通知的操作
    private void receiveNotification(CustomNotification message) {
        // Accepts only non-empty content that SystemUtil.getJSONType accepts. Type 101 is a system
        // notice shown in the banner as type 2 with ring and vibration; every other type goes to
        // receiveWheatInfo. A missing type key throws JSONException, which is logged and drops the
        // notification.
        String data = message.getContent();
        if(TextUtils.isEmpty(data)){
            return;
        }
        if(!SystemUtil.getJSONType(data)){
            return;
        }
        try {
            JSONObject object = new JSONObject(data);
            String type=object.getString("type");
            //系统通知
            if (type.equals("101")) {
                Util.playRingTone(ChatRoomActivity.this);
                Util.playVibrate(ChatRoomActivity.this);
                NoticeMsgInfoBean gameMessageInfoBean = JSON.parseObject(data, NoticeMsgInfoBean.class);
                NoticeMessageDTO noticeMessageDTO=new NoticeMessageDTO();
                noticeMessageDTO.setContent(gameMessageInfoBean.getContent().getHint());
                noticeMessageDTO.setUserName(gameMessageInfoBean.getContent().getUserName());
                noticeMessageDTO.setHeadImg(gameMessageInfoBean.getContent().getUrlPrefix()+gameMessageInfoBean.getContent().getHeadShot());
                noticeMessageDTO.setUserId(gameMessageInfoBean.getContent().getUserId());
                noticeMessageDTO.setTime(TimeUtil.getTodayTimeBucket(new Date(message.getTime())));
                noticeMessageDTO.setEvent(gameMessageInfoBean.getContent().getEvent());
                showDownPopClick(2,noticeMessageDTO);
            }else {
                //抱麦广播
                receiveWheatInfo(message, data);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //抱麦广播
    private void receiveWheatInfo(CustomNotification message, String data) {
                // Seat invitations and replies. Types 0 and 1 close any open invitation dialog and
                // show a new one; type 6 toasts the sender's nickname. Other types are ignored.
                NoticeMikePlaceBean noticeMikePlaceBean = JSON.parseObject(data, NoticeMikePlaceBean.class);
                if (noticeMikePlaceBean.getType() == 0) {//房主邀请 房主直接上麦
                    if (contentDialog != null && contentDialog.isShowing()) {
                        contentDialog.dismiss();
                    }
                    contentDialog = new ContentDialog(ChatRoomActivity.this, R.style.dialog, "房主邀请您主持", new ContentDialog.OnCloseListener() {
                        @Override
                        public void onClick(Dialog dialog, boolean confirm) {
                            // Accepting a seat-0 invitation: when seat 0 already has a user, the
                            // invitation only counts if that user's id equals the user id in the
                            // notice, otherwise a toast is shown; an empty seat 0 is taken
                            // directly. managerPlaceBean must already exist, which the first queue
                            // reload ensures.
                            if (confirm) {
                                if (managerPlaceBean.getUser() != null && managerPlaceBean.getUser().getUserId() != null) {
                                    String userId = noticeMikePlaceBean.getContent()!=null&&noticeMikePlaceBean.getContent().getUser()!=null && noticeMikePlaceBean.getContent().getUser().getUserId() != null ? noticeMikePlaceBean.getContent().getUser().getUserId() : "";
                                    if (managerPlaceBean.getUser().getUserId().equals(userId)) {
                                        getManagerWheatOne(noticeMikePlaceBean);
                                    } else {
                                        IToast.show("邀请已失效");
                                    }
                                } else {
                                    getManagerWheatOne(noticeMikePlaceBean);
                                }

                            } else {
                                // Declining sends refuseVisit back to the sender with the notice
                                // content and roomIdcode.
                                P2PNotificationHelper.refuseVisit(noticeMikePlaceBean.getContent(), userInfo,message.getFromAccount(),roomIdcode, new MyChatRequestCallback<Void>() {
                                    @Override
                                    public void onSuccess(Void param) {

                                    }

                                });
                            }
                        }
                    });
                    contentDialog.show();
                    CheckUtils.showdialog(contentDialog, ChatRoomActivity.this);
                } else if (noticeMikePlaceBean.getType() == 1) {//主持人邀请 其它人上麦
                    if (contentDialog != null && contentDialog.isShowing()) {
                        contentDialog.dismiss();
                    }
                    contentDialog = new ContentDialog(ChatRoomActivity.this, R.style.dialog, "主持人邀请您上" + noticeMikePlaceBean.getContent().getMicSeat() + "号麦位", new ContentDialog.OnCloseListener() {
                        @Override
                        public void onClick(Dialog dialog, boolean confirm) {
                            if (confirm) {
                                // Accepting a numbered-seat invitation shows a toast if that seat
                                // already has a user. Otherwise a new entry carries the invited
                                // seat number, the notice's mute flag and the user's profile; any
                                // line entry of the user is removed from the queue and from
                                // lineInfoList before the seat is taken.
                                if (getIsOnlineMaiWei(noticeMikePlaceBean.getContent().getMicSeat())) {
                                    IToast.show("邀请已失效");
                                    return;
                                }
                                MikePlaceBean mMikePlaceBean = new MikePlaceBean();
                                mMikePlaceBean.setMute(noticeMikePlaceBean.getContent().isMute());
                                mMikePlaceBean.setMicSeat(noticeMikePlaceBean.getContent().getMicSeat());
                                mMikePlaceBean.setUser(userInfo);

                                MikePlaceBean bean = getQueueIsContainUser(userInfo.getUserId());//判断自己是否已经处于排麦状态
                                if (bean != null) {
                                    chatRoomService.pollQueue(roomId, bean.getMicSeat());
                                    lineInfoList.remove(bean);
                                }
                                getUpWheat(mMikePlaceBean);
                            } else {
                                //IM拒绝访问
                                P2PNotificationHelper.refuseVisit(noticeMikePlaceBean.getContent(), userInfo,message.getFromAccount(),roomIdcode, new MyChatRequestCallback<Void>() {
                                    @Override
                                    public void onSuccess(Void param) {

                                    }

                                });
                            }
                        }
                    });
                    contentDialog.show();
                    CheckUtils.showdialog(contentDialog, ChatRoomActivity.this);
                }else if (noticeMikePlaceBean.getType()==6){//对方拒绝了邀请
                    // A refusal looks up the refusing member by the sender account and toasts
                    // their nickname; nothing is shown when the member is not found.
                    String messageFromAccid = message.getFromAccount();
                    List<String> accountList = new ArrayList<>();
                    accountList.add(messageFromAccid);
                    chatRoomService.fetchRoomMembersByIds(roomId, accountList).setCallback(new RequestCallbackWrapper<List<ChatRoomMember>>() {
                        @Override
                        public void onResult(int code, List<ChatRoomMember> result, Throwable exception) {
                            if (result != null && result.size() > 0) {
                                ToastHelper.showToast(ChatRoomActivity.this, result.get(0).getNick() + "拒绝了您的邀请");
                            }
                        }
                    });
                }
    }

    /**
     * Tells the server the user left the audio channel, keyed by the room's server id rather than
     * the chat room id.
     */
    private void getRequestDownWheat() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("roomId", chatRoomDTOBean.getId());
        getMicDisconnectApi.setMap(map);
        httpManager.doHttpDeal(getMicDisconnectApi);
    }

    /**
     * Tells the server the user joined, with the RTC channel id sent as a string.
     */
    private void getRequestUpWheat(long microphoneId) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("roomId", chatRoomDTOBean.getId());
        map.put("channelId", String.valueOf(microphoneId));
        getMicconnectApi.setMap(map);
        httpManager.doHttpDeal(getMicconnectApi);
    }

    /**
     * True when the seat with that number exists in the grid's data and has a user; false when it
     * is empty or not found.
     */
    private boolean getIsOnlineMaiWei(String micSeat) {
        for (int i = 0; i < queueListAdapter.getData().size(); i++) {
            if (queueListAdapter.getData().get(i).getMicSeat().equals(micSeat)) {
                return queueListAdapter.getData().get(i).getUser() != null;
            }
        }
        return false;
    }

    //接收到可以上麦 先判断是否冲突 （是否在 排队列表或者在麦上，若在麦上点击 提示） 多次判断
    private void getManagerWheatOne(NoticeMikePlaceBean pulllineIn) {
        // Puts the user on seat 0 by reusing the notice's content as the entry: seat 0, status 2,
        // the user's profile. The compere id is updated on the server only after the queue write
        // succeeds, while the user's numbered seat and line entry are released right away without
        // waiting for it.
        MikePlaceBean mikePlaceBean = pulllineIn.getContent();
        mikePlaceBean.setMicSeat("0");
        mikePlaceBean.setMicStatus(2);
        mikePlaceBean.setUser(userInfo);
        chatRoomService.updateQueue(roomId, mikePlaceBean.getMicSeat(), JSON.toJSON(mikePlaceBean).toString()).setCallback(new MyChatRequestCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                setRoomManager(userInfo.getUserId());
            }
        });

        MikePlaceBean userPlaceBean = getIsContainUserPlace(userInfo.getUserId());
        if (userPlaceBean != null) {
            requestDownMai(userPlaceBean);
        }
        MikePlaceBean queueIsContainUser = getQueueIsContainUser(userInfo.getUserId());
        if (queueIsContainUser != null) {
            chatRoomService.pollQueue(roomId, queueIsContainUser.getMicSeat());
            lineInfoList.remove(queueIsContainUser);
        }
    }

    /**
     * Posts the new compere id with the room code; an empty id clears the compere. The map is a
     * field reused between calls.
     */
    private void setRoomManager(String userId) {
        compereIdMap.put("compereId", userId);
        compereIdMap.put("roomIdcode", roomIdcode);
        updateCompereIdApi.setMap(compereIdMap);
        httpManager.doHttpDeal(updateCompereIdApi);
    }


    private void getUpWheat(MikePlaceBean userPlaceBean) {
        // Stamps the signed-in user's profile onto the entry before WheatManageUtils writes it, so
        // callers can pass an empty seat or a freshly built line entry.
        userPlaceBean.setUser(userInfo);
        WheatManageUtils.userGoWheat(userPlaceBean, roomId);
    }

    //主播上线UI
    private void getOnlineUi(MikePlaceBean mikePlaceBean) {

        // Bottom bar for a numbered seat: the take-seat button is replaced by the mic icon. Status
        // 5 forces the mic off with recording volume 0 and no click handler; otherwise the mute
        // flag sets the icon and a recording volume of 400 or 0.
        ivAudio.setVisibility(View.VISIBLE);
        ivSpeaker.setVisibility(View.GONE);
        tvShangmai.setVisibility(View.GONE);
        if (mikePlaceBean.getMicStatus() == 5) {
            ivAudio.setImageResource(R.mipmap.no_microphone);
            NERtcEx.getInstance().adjustRecordingSignalVolume(0);
            ivAudio.setOnClickListener(null);
        } else {
            if (!mikePlaceBean.isMute()) {
                ivAudio.setImageResource(R.mipmap.microphone);
                NERtcEx.getInstance().adjustRecordingSignalVolume(400);
            } else {
                ivAudio.setImageResource(R.mipmap.no_microphone);
                NERtcEx.getInstance().adjustRecordingSignalVolume(0);
            }

            // Tapping flips the entry's mute flag and writes it to the queue; the icon and
            // recording volume are set again only when getOnlineUi runs on a later reload.
            ivAudio.setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    if (!mikePlaceBean.isMute()) {
                        mikePlaceBean.setMute(true);
                        chatRoomService.updateQueue(roomId, mikePlaceBean.getMicSeat(), JSON.toJSON(mikePlaceBean).toString());
                    } else {
                        mikePlaceBean.setMute(false);
                        chatRoomService.updateQueue(roomId, mikePlaceBean.getMicSeat(), JSON.toJSON(mikePlaceBean).toString());
                    }
                }
            });
        }
    }

    //管理员上线UI
    private void getOnlineManagerUi(MikePlaceBean mikePlaceBean) {
        // Bottom bar for seat 0: mic plus a speaker toggle. The speaker state is kept in
        // ChatRoomManagerUtils, so it carries over between reloads, and decides whether all remote
        // audio streams are subscribed.
        tvShangmai.setVisibility(View.GONE);
        ivAudio.setVisibility(View.VISIBLE);
        ivSpeaker.setVisibility(View.VISIBLE);
        if (ChatRoomManagerUtils.getChatRoomManagerUtils().isSpeaker()) {
            ivSpeaker.setImageResource(R.mipmap.speaker);
            NERtcEx.getInstance().subscribeAllRemoteAudioStreams(true);
        } else {
            ivSpeaker.setImageResource(R.mipmap.no_speaker);
            NERtcEx.getInstance().subscribeAllRemoteAudioStreams(false);
        }
        ivSpeaker.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (ChatRoomManagerUtils.getChatRoomManagerUtils().isSpeaker()) {
                    ChatRoomManagerUtils.getChatRoomManagerUtils().setSpeaker(false);
                    ivSpeaker.setImageResource(R.mipmap.no_speaker);
                    NERtcEx.getInstance().subscribeAllRemoteAudioStreams(false);

                } else {
                    ChatRoomManagerUtils.getChatRoomManagerUtils().setSpeaker(true);
                    ivSpeaker.setImageResource(R.mipmap.speaker);
                    NERtcEx.getInstance().subscribeAllRemoteAudioStreams(true);
                }
            }
        });
        // Seat 0 has no status-5 branch: only the mute flag sets the icon and recording volume,
        // and tapping writes the flipped flag to the queue.
        if (!mikePlaceBean.isMute()) {
            ivAudio.setImageResource(R.mipmap.microphone);
            NERtcEx.getInstance().adjustRecordingSignalVolume(400);
        } else {
            ivAudio.setImageResource(R.mipmap.no_microphone);
            NERtcEx.getInstance().adjustRecordingSignalVolume(0);
        }
        ivAudio.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (!mikePlaceBean.isMute()) {
                    mikePlaceBean.setMute(true);
                    chatRoomService.updateQueue(roomId, mikePlaceBean.getMicSeat(), JSON.toJSON(mikePlaceBean).toString());
                } else {
                    mikePlaceBean.setMute(false);
                    chatRoomService.updateQueue(roomId, mikePlaceBean.getMicSeat(), JSON.toJSON(mikePlaceBean).toString());
                }
            }
        });

    }

    /**
     * Shows the take-seat button and hides the mic and speaker icons; callers set the button text
     * afterwards where needed.
     */
    private void getDownLineUi() {
        tvShangmai.setVisibility(View.VISIBLE);
        ivAudio.setVisibility(View.GONE);
        ivSpeaker.setVisibility(View.GONE);
    }

    /*
    获取用户信息
     */
    protected void getUserInfo(String uuid, String mychatUuid) {
        // Fills userInfo from the user service's profile, reading level, bonus level, id code and
        // level color from the extension map. A greeting is sent unless the intent said isAlready,
        // and the first queue reload starts last, after userInfo has its id.
        NimUserInfo nimUserInfo = NIMClient.getService(UserService.class).getUserInfo(uuid);
        String nickname = nimUserInfo.getName();
        String avatar = nimUserInfo.getAvatar();
        Map<String, Object> ext = nimUserInfo.getExtensionMap();
        String level = "";
        String idcode = "";
        String bonusLevel = "";
        String levelColor = "";
        if (ext != null && !ext.isEmpty()) {
            for (Map.Entry<String, Object> entry : ext.entrySet()) {
                if (entry.getKey().equals("level")) {
                    level = (String) entry.getValue();
                }
                if (entry.getKey().equals("bonusLevel")) {
                    bonusLevel = (String) entry.getValue();
                }
                if (entry.getKey().equals("idCode")) {
                    idcode = (String) entry.getValue();
                }
                if (entry.getKey().equals("levelColor")) {
                    levelColor = (String) entry.getValue();
                }
            }
        }
        userInfo.setAvatar(avatar);
        userInfo.setLevel(level);
        userInfo.setNickName(nickname);
        userInfo.setUserId(uuid);
        userInfo.setBonusLevel(bonusLevel);
        userInfo.setIdCode(idcode);
        userInfo.setLevelColor(levelColor);
        if (!isAlready) {
            sendGreetMessage(mychatUuid);
        }

        getRoomQueueInfo();
    }

    /**
     * initQueue must run before updateRoomInfo because the role computed there reads
     * userSelfPlaceBean, which initQueue sets.
     */
    private void getRoomQueueInfo() {
        chatRoomService.fetchQueue(roomId).setCallback(new MyChatRequestCallback<List<Entry<String, String>>>() {
            @Override
            public void onSuccess(List<Entry<String, String>> entries) {
                initQueue(entries);
                updateRoomInfo();
            }
        });
    }

    //麦位初始化
    protected void initQueue(List<Entry<String, String>> queue) {
        // Each reload rebuilds every list from the whole queue, so all of them and the own-entry
        // reference start empty.
        userSelfPlaceBean = null;
        lineInfoList.clear();
        allMeetingList.clear();
        queueInfoList.clear();
        queueAllInfoList.clear();
        for (int i = 0; i < queue.size(); i++) {
            Entry<String, String> entryQueue = queue.get(i);
            //筛选出data中为空的数据,
            if (TextUtils.isEmpty(entryQueue.key) || TextUtils.isEmpty(entryQueue.value)) {
                continue;
            }
            // The seat number comes from micSeat in the JSON value, not from the queue key, and
            // must parse as an int or parseInt throws.
            MikePlaceBean mikePlaceBean = JSON.parseObject(entryQueue.value, MikePlaceBean.class);
            //判断是否在麦位上
            if (mikePlaceBean.getUser() != null && mikePlaceBean.getUser().getUserId().equals(userInfo.getUserId())) {
                userSelfPlaceBean = mikePlaceBean;
            }
            // Seats 0 to 8 are room seats and 9 upward are line positions. Example: micSeat 0 goes
            // to allMeetingList and to the front of the receivers if someone else holds it;
            // micSeat 12 goes to lineInfoList.
            if (Integer.parseInt(mikePlaceBean.getMicSeat()) < 9) {
                allMeetingList.add(mikePlaceBean);
                if (mikePlaceBean.getUser() != null && !mikePlaceBean.getUser().getUserId().equals(userInfo.getUserId())) {
                    if (mikePlaceBean.getMicSeat().equals("0")) {
                        queueAllInfoList.add(0, mikePlaceBean);
                    } else {
                        queueAllInfoList.add(mikePlaceBean);
                    }
                }
            } else {
                lineInfoList.add(mikePlaceBean);
            }
        }
        // List.sort needs API 24, so on older devices both lists keep the fetch order.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            allMeetingList.sort(new Comparator<MikePlaceBean>() {
                @Override
                public int compare(MikePlaceBean s1, MikePlaceBean s2) {
                    return Integer.parseInt(s1.getMicSeat()) - Integer.parseInt(s2.getMicSeat());
                }
            });
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            lineInfoList.sort(new Comparator<MikePlaceBean>() {
                @Override
                public int compare(MikePlaceBean s1, MikePlaceBean s2) {
                    return Integer.parseInt(s1.getMicSeat()) - Integer.parseInt(s2.getMicSeat());
                }
            });
        }
        // Only a full set of nine seat entries is used. With fewer, for example five, seats 1 to 8
        // become placeholders with status 3 and seat 0 an empty entry with status 0, whatever the
        // five contained.
        if (allMeetingList.size() == 9) {
            managerPlaceBean = allMeetingList.get(0);
            queueInfoList.addAll(allMeetingList.subList(1, allMeetingList.size()));
        } else {
            for (int k = 1; k < 9; k++) {

                MikePlaceBean mikePlaceBean = new MikePlaceBean();
                mikePlaceBean.setMicSeat(String.valueOf(k));
                mikePlaceBean.setMicStatus(3);
                queueInfoList.add(mikePlaceBean);
            }
            managerPlaceBean = new MikePlaceBean();
            managerPlaceBean.setMicSeat("0");
            managerPlaceBean.setMicStatus(0);
        }
        // The user counts as seated only with an own entry below seat 9; a line entry does not
        // count.
        boolean isOnActor = userSelfPlaceBean != null && Integer.parseInt(userSelfPlaceBean.getMicSeat()) < 9;
        //判断麦上状态是否已经切换  防止重复加入拉流
        if (ChatRoomManagerUtils.getChatRoomManagerUtils().isOnActor() != isOnActor) {
            // On a change the RTC state follows: taking a seat joins the audio room and pauses the
            // room stream; losing one reports the disconnect, leaves the audio room, plays the
            // room stream from getRtmpPullUrl, pauses mixing, stops the music and closes the music
            // panel.
            ChatRoomManagerUtils.getChatRoomManagerUtils().setOnActor(isOnActor);
            if (isOnActor) {
                ChatRoomManagerUtils.getChatRoomManagerUtils().joinAudioRoom(this, chatRoomDTOBean);
                ChatRoomManagerUtils.getChatRoomManagerUtils().playRoomPause();
            } else {
                getRequestDownWheat();
                ChatRoomManagerUtils.getChatRoomManagerUtils().exitAudioRoom();
                ChatRoomManagerUtils.getChatRoomManagerUtils().playRoomSound(chatRoomDTOBean.getRtmpPullUrl());
                NERtcEx.getInstance().pauseAudioMixing();
                ChatRoomManagerUtils.getChatRoomManagerUtils().setPlayMusic(false);


                if (llChatMusic != null) {
                    if (llMusic.getVisibility() == View.VISIBLE) {
                        llChatMusic.closeList();
                        SystemUtil.animationOut(ChatRoomActivity.this, llMusic);
                    }
                    llChatMusic.stopMusic();
                }

            }
        }
        // The bottom bar follows the user's own entry: seat 0 gets the host controls, a numbered
        // seat the mic controls, and a line entry fills the line popup and shows the user's
        // position. Without an own entry the take-seat button returns.
        if (userSelfPlaceBean != null) {

            if (isOnActor) {
                if (userSelfPlaceBean.getMicSeat().equals("0")) {
                    //房主麦上
                    getOnlineManagerUi(userSelfPlaceBean);
                } else {
                    //普通成员麦上
                    getOnlineUi(userSelfPlaceBean);
                }
            } else {
                if (lineInfoList.size() > 0) {
                    tvLineNum.setText("排队人数:  " + lineInfoList.size());
                    stateLayout.switchState(StateLayout.State.CONTENT);
                    if (maQueueAdapter != null) {
                        maQueueAdapter.notifyDataSetChanged();
                    } else {
                        maQueueAdapter = new MaQueueAdapter(R.layout.item_ma_queue, lineInfoList);
                        recyclerView.setAdapter(maQueueAdapter);
                    }
                    getChangeUILineInfo(lineInfoList);

                } else {
                    tvLineNum.setText("排队人数:  " + 0);
                    stateLayout.switchState(StateLayout.State.EMPTY, "目前无人排队");
                    isQueue = true;
                }
            }
        } else {
            //不在麦上

            getDownLineUi();
            tvShangmai.setText("上麦");
            tvShangmai.setTextColor(getResources().getColor(R.color.white));

        }
        //房间内信息UI变化
        changeRoomCompereData(managerPlaceBean);
        changeQueueData(queueInfoList);
        changeGiftQueueData(queueAllInfoList);

        // Line popup refresh: count, content or empty state, and the user's line position. An
        // empty line resets isQueue to true; a non-empty line only changes it if
        // getChangeUILineInfo finds the user.
        if (lineInfoList.size() > 0) {
            tvLineNum.setText("排队人数:  " + lineInfoList.size());
            stateLayout.switchState(StateLayout.State.CONTENT);
            if (maQueueAdapter != null) {
                maQueueAdapter.notifyDataSetChanged();
            } else {
                maQueueAdapter = new MaQueueAdapter(R.layout.item_ma_queue, lineInfoList);
                recyclerView.setAdapter(maQueueAdapter);
            }
            getChangeUILineInfo(lineInfoList);

        } else {
            tvLineNum.setText("排队人数:  " + 0);
            stateLayout.switchState(StateLayout.State.EMPTY, "目前无人排队");
            isQueue = true;
        }

    }

    private void getChangeUILineInfo(ArrayList<MikePlaceBean> lineInfoList) {
        // When the user is found at index i, the take-seat button shows the line position i + 1 in
        // the accent color and the line button switches to leaving. Example: third in line shows
        // 3.
        for (int i = 0; i < lineInfoList.size(); i++) {
            if (lineInfoList.get(i).getUser() != null) {
                if (lineInfoList.get(i).getUser().getUserId().equals(userInfo.getUserId())) {
                    getDownLineUi();
                    tvShangmai.setText(i + 1 + "");
                    tvShangmai.setTextColor(getResources().getColor(R.color.color_E33C64));
                    btLine.setText("取消排队");
                    isQueue = false;
                }
            }
        }
    }
    private void changeRoomCompereData(MikePlaceBean mikePlaceBean) {

        // Shows the seat-0 holder's name and avatar, or a placeholder background with iv_sha_fa
        // visible when the seat is empty. Tapping opens the holder's profile.
        if (mikePlaceBean.getUser() == null) {
            name.setText("主持人:");
            head_img.setImageResource(R.drawable.shape_oval_bg_4d000000_with_100_hei_100);
            iv_sha_fa.setVisibility(View.VISIBLE);
        } else {
            name.setText("主持人: "+mikePlaceBean.getUser().getNickName());
            head_img.setVisibility(View.VISIBLE);
            iv_sha_fa.setVisibility(View.GONE);
            GlideUtils.loadRoundImageView(App.getInstance(), mikePlaceBean.getUser().getAvatar(), head_img);
        }

        rlRoomCompere.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if(mikePlaceBean.getUser()!=null){
                    getPlayMasterSkills(mikePlaceBean.getUser().getUserId());
                }
            }
        });

        // The long press is set again on each reload and captures that reload's seat-0 entry. Role
        // 1 gets take and transfer on an empty seat, leave and transfer on its own seat, and leave
        // and take on someone else's; role 2 gets leave and transfer when the seat has a user;
        // role 3 gets nothing.
        rlRoomCompere.setOnLongClickListener(new View.OnLongClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public boolean onLongClick(View v) {
                if (isShowType == 1) {
                    if (mikePlaceBean.getUser() == null) {
                        List<OptionMenu> list = new ArrayList<>();
                        OptionMenu optionMenu = new OptionMenu();
                        optionMenu.setId(1);
                        optionMenu.setTitle("上麦");
                        optionMenu.setDrawableLeft(getDrawable(R.mipmap.shang_mai));
                        list.add(optionMenu);

                        OptionMenu or = new OptionMenu();
                        or.setId(8);
                        or.setTitle("转让");
                        or.setDrawableLeft(getDrawable(R.mipmap.zhuan_rang));
                        list.add(or);
                        menuView.setMenuItems(list);
                        menuView.show(v);
                    } else {
                        if (mikePlaceBean.getUser().getUserId().equals(userInfo.getUserId())) {
                            List<OptionMenu> list = new ArrayList<>();
                            OptionMenu optionMenu = new OptionMenu();
                            optionMenu.setId(2);
                            optionMenu.setTitle("下麦");
                            optionMenu.setDrawableLeft(getDrawable(R.mipmap.xia_mai));
                            list.add(optionMenu);

                            OptionMenu or = new OptionMenu();
                            or.setId(8);
                            or.setTitle("转让");
                            or.setDrawableLeft(getDrawable(R.mipmap.zhuan_rang));
                            list.add(or);

                            menuView.setMenuItems(list);
                            menuView.show(v);
                        } else {
                            List<OptionMenu> list = new ArrayList<>();
                            OptionMenu optionMenu = new OptionMenu();
                            optionMenu.setId(2);
                            optionMenu.setTitle("下麦");
                            optionMenu.setDrawableLeft(getDrawable(R.mipmap.xia_mai));
                            list.add(optionMenu);

                            OptionMenu optionMenu1 = new OptionMenu();
                            optionMenu1.setId(1);
                            optionMenu1.setTitle("上麦");
                            optionMenu1.setDrawableLeft(getDrawable(R.mipmap.shang_mai));
                            list.add(optionMenu1);
                            menuView.setMenuItems(list);
                            menuView.show(v);
                        }
                    }
                } else if (isShowType == 2) {
                    if (mikePlaceBean.getUser() == null) {

                    } else {
                        List<OptionMenu> list = new ArrayList<>();
                        OptionMenu optionMenu = new OptionMenu();
                        optionMenu.setId(2);
                        optionMenu.setTitle("下麦");
                        optionMenu.setDrawableLeft(getDrawable(R.mipmap.xia_mai));
                        list.add(optionMenu);

                        OptionMenu or = new OptionMenu();
                        or.setId(8);
                        or.setTitle("转让");
                        or.setDrawableLeft(getDrawable(R.mipmap.zhuan_rang));
                        list.add(or);

                        menuView.setMenuItems(list);
                        menuView.show(v);
                    }
                }

                // The click listener is set on every long press, even when no menu was shown, and
                // handles ids 1, 2 and 8.
                menuView.setOnMenuClickListener(new OptionMenuView.OnOptionMenuClickListener() {
                    @Override
                    public boolean onOptionMenuClick(int position, OptionMenu menu) {

                        int id = menu.getId();
                        switch (id) {

                            // Take seat 0: the current holder is taken off first, the user's
                            // numbered seat is released with the next waiting member moved in, and
                            // any line entry is removed. Then seat 0 is written with the user's
                            // profile, and the compere id is updated once that write succeeds.
                            case 1:
                                if (managerPlaceBean.getUser() != null) {
                                    requestDownMai(managerPlaceBean);
                                }

                                mikePlaceBean.setUser(userInfo);
                                if (getIsContainUserPlace(userInfo.getUserId()) != null) {
                                    MikePlaceBean mikePlace = getIsContainUserPlace(userInfo.getUserId());
                                    requestDownMai(mikePlace);
                                    requestLineOnlineMai(mikePlace);
                                }
                                if (getQueueIsContainUser(userInfo.getUserId()) != null) {
                                    MikePlaceBean mikePlace = getQueueIsContainUser(userInfo.getUserId());
                                    chatRoomService.pollQueue(roomId, mikePlace.getMicSeat());
                                    lineInfoList.remove(mikePlace);
                                }

                                chatRoomService.updateQueue(roomId, mikePlaceBean.getMicSeat(), JSON.toJSON(mikePlaceBean).toString()).setCallback(new MyChatRequestCallback<Void>() {
                                    @Override
                                    public void onSuccess(Void aVoid) {
                                        setRoomManager(userInfo.getUserId());
                                    }
                                });
                                menuView.dismiss();
                                break;
                            // Leave seat 0: managerPlaceBean is cleared to an empty seat with
                            // status 0 and written, and the compere id is cleared on the server
                            // after the write succeeds.
                            case 2:

                                if (mikePlaceBean.getUser() != null) {
                                    String ownerId = null;
                                    if (mikePlaceBean.getUser().getUserId() != null) {
                                        ownerId = mikePlaceBean.getUser().getUserId();
                                    } else {
                                        ownerId = userInfo.getUserId();
                                    }
                                    managerPlaceBean.setUser(null);
                                    managerPlaceBean.setMicStatus(0);
                                    chatRoomService.updateQueue(roomId, managerPlaceBean.getMicSeat(), JSON.toJSON(managerPlaceBean).toString()).setCallback(new MyChatRequestCallback<Void>() {
                                        @Override
                                        public void onSuccess(Void aVoid) {
                                            setRoomManager("");
                                        }
                                    });

                                }
                                menuView.dismiss();
                                break;
                            // Transfer seat 0: up to 200 regular online members and then up to 200
                            // guests are fetched and merged, the current compere is removed, and
                            // the user picks one in the dialog. If the first fetch returns null
                            // the merged list stays null and the dialog opens empty.
                            case 8:
                                UserInfo userBean1 = new UserInfo();

                                NIMClient.getService(ChatRoomService.class).fetchRoomMembers(roomId,
                                        MemberQueryType.ONLINE_NORMAL, 0, 200)
                                        .setCallback(new RequestCallbackWrapper<List<ChatRoomMember>>() {
                                            @Override
                                            public void onResult(int i, List<ChatRoomMember> result, Throwable throwable) {

                                                NIMClient.getService(ChatRoomService.class).fetchRoomMembers(roomId,
                                                        MemberQueryType.GUEST, 0, 200)
                                                        .setCallback(new RequestCallbackWrapper<List<ChatRoomMember>>() {
                                                            @Override
                                                            public void onResult(int i, List<ChatRoomMember> list, Throwable throwable) {
                                                                if (result != null && list != null) {
                                                                    result.addAll(list);
                                                                }

                                                                List<ChatRoomMember> mikePlaceBeans = getRemoveCompere(result);
                                                                selectPeopleOnlineAdapter = new SelectPeopleOnlineAdapter(R.layout.item_select_online, mikePlaceBeans);
                                                                selectOnWheatDialog.show();
                                                                CheckUtils.showdialog(selectOnWheatDialog, ChatRoomActivity.this);
                                                                selectOnWheatDialog.setDialogTitle("主持人转让给");
                                                                selectOnWheatDialog.getRecyclerView().setLayoutManager(new LinearLayoutManager(ChatRoomActivity.this));
                                                                selectOnWheatDialog.getRecyclerView().setAdapter(selectPeopleOnlineAdapter);

                                                                // Each pick overwrites userBean1, so the last
                                                                // selected member is the one used; the extension
                                                                // values are cast to String.
                                                                selectPeopleOnlineAdapter.setOnItemClickListener(new OnItemClickListener() {
                                                                    @Override
                                                                    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, final int position) {
                                                                        selectPeopleOnlineAdapter.setSelectPos(position);
                                                                        userBean1.setLevel((String) mikePlaceBeans.get(position).getExtension().get("level"));
                                                                        userBean1.setAvatar(mikePlaceBeans.get(position).getAvatar());
                                                                        userBean1.setNickName(mikePlaceBeans.get(position).getNick());
                                                                        userBean1.setUserId(mikePlaceBeans.get(position).getAccount());
                                                                        userBean1.setBonusLevel((String) mikePlaceBeans.get(position).getExtension().get("bonusLevel"));
                                                                        userBean1.setLevelColor((String) mikePlaceBeans.get(position).getExtension().get("levelColor"));
                                                                    }
                                                                });

                                                                selectOnWheatDialog.btConfirm.setText("转让");
                                                                selectOnWheatDialog.btConfirm.setOnClickListener(new View.OnClickListener() {
                                                                    @Override
                                                                    public void onClick(View v) {

                                                                        // Confirm needs a picked member; the transfer
                                                                        // request goes out with the seat-0 entry and the
                                                                        // dialog closes without waiting for its result.
                                                                        if (userBean1.getUserId() == null || userBean1.getUserId().equals("")) {
                                                                            IToast.show("请选择您要转让的观众。");
                                                                        } else {
                                                                            P2PNotificationHelper.requestMakeOver(mikePlaceBean, userInfo, userBean1.getUserId(), roomIdcode, new MyChatRequestCallback<Void>() {
                                                                                @Override
                                                                                public void onSuccess(Void aVoid) {

                                                                                }
                                                                            });
                                                                            selectOnWheatDialog.dismiss();
                                                                        }
                                                                    }
                                                                });
                                                                selectOnWheatDialog.btCancel.setOnClickListener(new View.OnClickListener() {
                                                                    @Override
                                                                    public void onClick(View v) {
                                                                        selectOnWheatDialog.dismiss();
                                                                    }
                                                                });
                                                            }
                                                        });
                                            }
                                        });

                                menuView.dismiss();
                                break;
                        }
                        return false;
                    }
                });



                return false;
            }
        });

    }

    private void changeGiftQueueData(List<MikePlaceBean> data) {

        // Replaces the receiver adapter's data with the rebuilt receiver list.
        queueMaiWeiListAdapter.replaceData(data);
    }


    private void initOnWheat() {

        // Take-seat button: after the mute check the first free numbered seat is taken. With none
        // free the line popup opens instead, its button text and isQueue following isUserLine.
        tvShangmai.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {

                List<String> list = new ArrayList<>();
                list.add(userInfo.getUserId());
                chatRoomService.fetchRoomMembersByIds(roomId, list).setCallback(new MyChatRequestCallback<List<ChatRoomMember>>() {
                    @Override
                    public void onSuccess(List<ChatRoomMember> crm) {
                        if (crm != null && crm.size() > 0) {
                            if (crm.get(0).isMuted()) {
                                IToast.show("您已被禁言禁止参加排麦");
                            } else {
                                //去抢麦位
                                MikePlaceBean mikePlaceBean = getOneEmptyWheat();
                                if (mikePlaceBean != null) {
                                    getUpWheat(mikePlaceBean);
                                } else {
                                     //有没有在排麦队列中
                                    if(isUserLine()) {
                                        isQueue = true;
                                        btLine.setText("马上排队");
                                    }else {
                                        isQueue = false;
                                        btLine.setText("取消排队");
                                    }
                                    windowLine.showAtLocation(v, Gravity.BOTTOM, 0, 0);
                                    SystemUtil.backgroundAlpha(ChatRoomActivity.this, 0.6f);
                                    hideKeyboard(ChatRoomActivity.this);

                                }
                            }
                        }
                    }
                });
            }
        });

    }

    public MikePlaceBean getOneEmptyWheat() {
        // First numbered seat with status 0 or 6, or null when none has either status; unlike
        // getOneMickSeat it never creates a line entry.
        for (int i = 0; i < queueInfoList.size(); i++) {
            if (queueInfoList.get(i).getMicStatus() == 0 || queueInfoList.get(i).getMicStatus() == 6) {
                return queueInfoList.get(i);
            }
        }
        return null;
    }


    // Returns true when the current user is not yet in the waiting line
    private boolean isUserLine(){
        for (int i = 0; i <lineInfoList.size() ; i++) {
            if (lineInfoList.get(i).getUser().getUserId().equals(userInfo.getUserId())){
                return false;
            }
        }
        return true;
    }


    private void changeQueueData(List<MikePlaceBean> mikePlaceBeans) {
        // Listeners are set again on each reload and capture the list passed in, which is
        // queueInfoList, so positions match the grid.
        queueListAdapter.replaceData(mikePlaceBeans);
        queueListAdapter.addChildClickViewIds(R.id.layout);
        queueListAdapter.setOnItemChildClickListener(new NoDoubleClickItemChildListener() {
            @Override
            protected void onNoDoubleItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.layout) {
                    getQueueLineClick(position, mikePlaceBeans);
                }
            }
        });
        queueListAdapter.addChildLongClickViewIds(R.id.layout);
        queueListAdapter.setOnItemChildLongClickListener(new OnItemChildLongClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
                // Only roles 1 and 2 get a menu. Status 3 offers ids 6 and 7; an occupied seat
                // offers 2, 4, and then 5 when its status is 5 or 3 otherwise; an empty seat
                // offers 6, 4, and then 5 when its status is 6 or 3 otherwise.
                if (view.getId() == R.id.layout) {
                    if (isShowType == 1 || isShowType == 2) {
                        if (mikePlaceBeans.get(position).getMicStatus() == 3) {
                            List<OptionMenu> optionMenus = new ArrayList<>();
                            OptionMenu item = new OptionMenu();
                            item.setId(6);
                            item.setTitle("抱麦");
                            item.setDrawableLeft(getDrawable(R.mipmap.bao_mai));

                            optionMenus.add(item);
                            OptionMenu openMic = new OptionMenu();
                            openMic.setId(7);
                            openMic.setTitle("解封");
                            openMic.setDrawableLeft(getDrawable(R.mipmap.jie_feng));
                            optionMenus.add(openMic);

                            menuView.setMenuItems(optionMenus);
                            menuView.show(view);
                        } else {
                            if (mikePlaceBeans.get(position).getUser() != null) {
                                List<OptionMenu> optionMenus = new ArrayList<>();
                                OptionMenu item = new OptionMenu();
                                item.setId(2);
                                item.setTitle("下麦");
                                item.setDrawableLeft(getDrawable(R.mipmap.xia_mai));
                                OptionMenu itemOne = new OptionMenu();
                                itemOne.setId(4);
                                itemOne.setTitle("封麦");
                                itemOne.setDrawableLeft(getDrawable(R.mipmap.feng_mai));
                                OptionMenu openMic = new OptionMenu();
                                if (mikePlaceBeans.get(position).getMicStatus() == 5) {
                                    openMic.setId(5);
                                    openMic.setTitle("解禁");
                                    openMic.setDrawableLeft(getDrawable(R.mipmap.jie_jin));
                                } else {
                                    openMic.setId(3);
                                    openMic.setTitle("禁麦");
                                    openMic.setDrawableLeft(getDrawable(R.mipmap.jin_mai));
                                }
                                optionMenus.add(item);
                                optionMenus.add(itemOne);
                                optionMenus.add(openMic);

                                menuView.setMenuItems(optionMenus);
                                menuView.show(view);
                            } else {
                                List<OptionMenu> optionMenus = new ArrayList<>();
                                OptionMenu item = new OptionMenu();
                                item.setId(6);
                                item.setTitle("抱麦");
                                item.setDrawableLeft(getDrawable(R.mipmap.bao_mai));
                                optionMenus.add(item);
                                OptionMenu itemOne = new OptionMenu();
                                itemOne.setId(4);
                                itemOne.setTitle("封麦");
                                itemOne.setDrawableLeft(getDrawable(R.mipmap.feng_mai));
                                optionMenus.add(itemOne);
                                if (mikePlaceBeans.get(position).getMicStatus() == 6) {
                                    OptionMenu openMic = new OptionMenu();
                                    openMic.setId(5);
                                    openMic.setTitle("解禁");
                                    openMic.setDrawableLeft(getDrawable(R.mipmap.jie_jin));
                                    optionMenus.add(openMic);
                                } else {
                                    OptionMenu openMic = new OptionMenu();
                                    openMic.setId(3);
                                    openMic.setTitle("禁麦");
                                    openMic.setDrawableLeft(getDrawable(R.mipmap.jin_mai));
                                    optionMenus.add(openMic);
                                }
                                menuView.setMenuItems(optionMenus);
                                menuView.show(view);
                            }

                        }
                        // Menu ids map to seat requests: 2 takes the user off and moves the next
                        // waiting member in, 3 calls requestJinMai, 4 requestFengMai, 5
                        // requestJieMai, 6 opens the invite dialog and 7 calls requestSolveMai.
                        // Each one closes the menu.
                        menuView.setOnMenuClickListener(new OptionMenuView.OnOptionMenuClickListener() {
                            @Override
                            public boolean onOptionMenuClick(int index, OptionMenu menu) {
                                switch (menu.getId()) {
                                    case 2:  //下麦
                                        if (mikePlaceBeans.get(position).getUser() != null) {
                                            MikePlaceBean mikePlaceBean = mikePlaceBeans.get(position);
                                            requestDownMai(mikePlaceBean);
                                            requestLineOnlineMai(mikePlaceBean);
                                        }
                                        menuView.dismiss();
                                        break;
                                    case 3:  //禁麦
                                        requestJinMai(mikePlaceBeans.get(position));
                                        menuView.dismiss();
                                        break;
                                    case 4:  //封麦
                                        requestFengMai(mikePlaceBeans.get(position));
                                        menuView.dismiss();
                                        break;
                                    case 5: //解禁
                                        requestJieMai(mikePlaceBeans.get(position));
                                        menuView.dismiss();
                                        break;
                                    case 6: //抱麦
                                        //选择在线观众并邀请上麦
                                        MikePlaceBean permMik = mikePlaceBeans.get(position);
                                        UserInfo userBean = new UserInfo();
                                        // Invite: up to 200 regular online members and up to 200
                                        // guests are fetched, merged and filtered to drop the
                                        // compere and anyone on a numbered seat.
                                        NIMClient.getService(ChatRoomService.class).fetchRoomMembers(roomId, MemberQueryType.ONLINE_NORMAL,
                                                0,
                                                200).setCallback(new RequestCallbackWrapper<List<ChatRoomMember>>() {
                                            @Override
                                            public void onResult(int code, List<ChatRoomMember> result, Throwable exception) {
                                                NIMClient.getService(ChatRoomService.class).fetchRoomMembers(roomId, MemberQueryType.GUEST,
                                                        0,
                                                        200).setCallback(new RequestCallbackWrapper<List<ChatRoomMember>>() {

                                                    @Override
                                                    public void onResult(int code, List<ChatRoomMember> guests, Throwable exception) {
                                                        if (result != null && guests != null) {
                                                            result.addAll(guests);
                                                        }
                                                        // When the first fetch returned null the guests
                                                        // alone are used; when both are null the filter
                                                        // returns an empty list.
                                                        List<ChatRoomMember> removeMickWheat = getRemoveMickWheat(result != null ? result : guests);
                                                        selectPeopleOnlineAdapter = new SelectPeopleOnlineAdapter(R.layout.item_select_online, removeMickWheat);
                                                        selectOnWheatDialog.show();
                                                        CheckUtils.showdialog(selectOnWheatDialog, ChatRoomActivity.this);
                                                        selectOnWheatDialog.setDialogTitle("请选择您要邀请的观众");
                                                        selectOnWheatDialog.getRecyclerView().setLayoutManager(new LinearLayoutManager(ChatRoomActivity.this));
                                                        selectOnWheatDialog.getRecyclerView().setAdapter(selectPeopleOnlineAdapter);
                                                        selectPeopleOnlineAdapter.setOnItemClickListener(new OnItemClickListener() {
                                                            @Override
                                                            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                                                // This position is the dialog row, hiding the tile
                                                                // position of the outer handler; each pick
                                                                // overwrites userBean, so the last one counts.
                                                                selectPeopleOnlineAdapter.setSelectPos(position);
                                                                userBean.setLevel((String) removeMickWheat.get(position).getExtension().get("level"));
                                                                userBean.setAvatar(removeMickWheat.get(position).getAvatar());
                                                                userBean.setNickName(removeMickWheat.get(position).getNick());
                                                                userBean.setUserId(removeMickWheat.get(position).getAccount());
                                                                userBean.setBonusLevel((String) removeMickWheat.get(position).getExtension().get("bonusLevel"));
                                                                userBean.setLevelColor((String) removeMickWheat.get(position).getExtension().get("levelColor"));
                                                            }
                                                        });
                                                        selectOnWheatDialog.btConfirm.setText("邀请");
                                                        selectOnWheatDialog.btConfirm.setOnClickListener(new View.OnClickListener() {
                                                            @Override
                                                            public void onClick(View view) {
                                                                // Confirm sends requestVisit for the chosen seat to
                                                                // the picked member and closes the dialog; without a
                                                                // pick it shows a toast.
                                                                if (userBean.getUserId() != null && !userBean.getUserId().equals("")) {
                                                                    P2PNotificationHelper.requestVisit(permMik, userInfo, userBean.getUserId(), roomIdcode, new MyChatRequestCallback<Void>() {
                                                                        @Override
                                                                        public void onSuccess(Void param) {

                                                                        }
                                                                    });
                                                                    selectOnWheatDialog.dismiss();
                                                                } else {
                                                                    IToast.show("请选择您要邀请的观众。");
                                                                }
                                                            }
                                                        });
                                                        selectOnWheatDialog.btCancel.setOnClickListener(new View.OnClickListener() {
                                                            @Override
                                                            public void onClick(View view) {
                                                                selectOnWheatDialog.dismiss();
                                                            }
                                                        });
                                                    }
                                                });
                                            }
                                        });
                                        menuView.dismiss();
                                        break;
                                    case 7: //解封
                                        MikePlaceBean norMik = mikePlaceBeans.get(position);
                                        requestSolveMai(norMik);
                                        menuView.dismiss();
                                        break;
                                }
                                return false;
                            }
                        });

                    }
                }
                return false;
            }
        });
    }


    private synchronized void getQueueLineClick(int position, List<MikePlaceBean> mikePlaceBeans) {
        // An occupied tile opens its user's profile. An empty tile with status 0 or 6 is taken
        // only when the user has no line entry, numbered seat or seat 0; other empty tiles do
        // nothing.
        if (mikePlaceBeans.get(position).getUser() != null) {
            getPlayMasterSkills(mikePlaceBeans.get(position).getUser().getUserId());
        } else {
            if (queueInfoList.get(position).getMicStatus() == 0 || queueInfoList.get(position).getMicStatus() == 6) {
                //判断自己是否已经在排麦或者麦位上
                if (!getUserIsAudience(userInfo.getUserId())) {
                    getOnlineMai(mikePlaceBeans.get(position));
                }
            }
        }
    }


    private List<ChatRoomMember> getRemoveMickWheat(List<ChatRoomMember> result) {
        // Keeps members who are neither the compere nor on a numbered seat; line members stay in.
        // A null input gives an empty list.
        List<ChatRoomMember> removeMickWheat = new ArrayList<>();
        if (result == null) return removeMickWheat;
        for (int i = 0; i < result.size(); i++) {
            if (!result.get(i).getAccount().equals(compereId)) {
                if (!getIsContainUser(result.get(i).getAccount())) {
                    removeMickWheat.add(result.get(i));
                }
            }
        }
        return removeMickWheat;
    }

    private boolean getIsContainUser(String userId) {
        // True when the user holds one of the numbered seats; seat 0 is not checked.
        for (int i = 0, size = queueInfoList.size(); i < size; i++) {
            if (queueInfoList.get(i).getUser() != null) {
                if (userId.equals(queueInfoList.get(i).getUser().getUserId())) {
                    return true;
                }
            }
        }
        return false;
    }


    private boolean getIsContainUserQueue(String userId) {
        // True when the user has a line entry; entries without a user are skipped.
        for (int i = 0, size = lineInfoList.size(); i < size; i++) {
            if (lineInfoList.get(i).getUser() != null) {
                if (userId.equals(lineInfoList.get(i).getUser().getUserId())) {
                    return true;
                }
            }
        }
        return false;
    }


    private synchronized boolean getUserIsAudience(String userId) {
        // True when the user already has a place: a line entry, a numbered seat or seat 0.
        if (getIsContainUserQueue(userId)) {
            return true;
        } else if (getIsContainUser(userId)) {
            return true;
        } else if (managerPlaceBean.getUser() != null) {
            if (managerPlaceBean.getUser().getUserId().equals(userId)) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * 获取排队列表某个人的队列信息
     */
    private MikePlaceBean getQueueIsContainUser(String userId) {
        // Entries without a user are skipped; null when the user is not in the line.
        for (int i = 0, size = lineInfoList.size(); i < size; i++) {
            if (lineInfoList.get(i).getUser() != null) {
                if (userId.equals(lineInfoList.get(i).getUser().getUserId())) {
                    return lineInfoList.get(i);
                }
            }
        }
        return null;
    }


    private MikePlaceBean getIsContainUserPlace(String userId) {
        // The user's numbered seat entry, or null; seat 0 is not searched.
        for (int i = 0, size = queueInfoList.size(); i < size; i++) {
            if (queueInfoList.get(i).getUser() != null) {
                if (userId.equals(queueInfoList.get(i).getUser().getUserId())) {
                    return queueInfoList.get(i);
                }
            }
        }
        return null;
    }


    private List<ChatRoomMember> getRemoveCompere(List<ChatRoomMember> result) {
        // Every member except the current compere; a null input gives an empty list.
        ArrayList<ChatRoomMember> removeCompere = new ArrayList<>();
        if (result == null) return removeCompere;
        for (int i = 0; i < result.size(); i++) {
            if (!result.get(i).getAccount().equals(compereId)) {
                removeCompere.add(result.get(i));
            }
        }
        return removeCompere;
    }


    private synchronized void requestJieMai(MikePlaceBean mikePlaceBean) {
        // Counterpart of requestJinMai: an occupied seat goes back to status 2 and an empty one to
        // 0. The change is written to the queue and makeMaiLink notifies the seat's user, or the
        // signed-in user when the seat is empty.
        String temUserId;
        if (mikePlaceBean.getUser() != null) {
            temUserId = mikePlaceBean.getUser().getUserId();
            mikePlaceBean.setMicStatus(2);
        } else {
            temUserId = userInfo.getUserId();
            mikePlaceBean.setMicStatus(0);
        }
        chatRoomService.updateQueue(roomId, mikePlaceBean.getMicSeat(), JSON.toJSON(mikePlaceBean).toString());
        P2PNotificationHelper.makeMaiLink(mikePlaceBean, userInfo, temUserId, roomIdcode, new MyChatRequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {

            }
        });
    }


    private synchronized void requestJinMai(MikePlaceBean mikePlaceBean) {
        // An occupied seat becomes status 5 and an empty one status 6; both are written, and
        // banMaiLink notifies the seat's user or, for an empty seat, the signed-in user. Status 6
        // still counts as free in both seat searches, so such a seat can be taken.
        String tetUserId;
        if (mikePlaceBean.getUser() != null) {
            mikePlaceBean.setMicStatus(5);
            tetUserId = mikePlaceBean.getUser().getUserId();
        } else {
            mikePlaceBean.setMicStatus(6);
            tetUserId = userInfo.getUserId();
        }
        chatRoomService.updateQueue(roomId, mikePlaceBean.getMicSeat(), JSON.toJSON(mikePlaceBean).toString());
        P2PNotificationHelper.banMaiLink(mikePlaceBean, userInfo, tetUserId, roomIdcode, new MyChatRequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {

            }
        });
    }


    private synchronized void requestFengMai(MikePlaceBean MikePlaceBean) {
        // The parameter is named MikePlaceBean, so inside this method that name refers to the
        // argument. The seat's user is dropped and status 3 written, with no notification sent.
        if (MikePlaceBean.getUser() != null) {
            MikePlaceBean.setUser(null);
        }
        MikePlaceBean.setMicStatus(3);
        chatRoomService.updateQueue(roomId, MikePlaceBean.getMicSeat(), JSON.toJSON(MikePlaceBean).toString());

    }


    private synchronized void requestSolveMai(MikePlaceBean MikePlaceBean) {
        //判断排队的人数
        if (lineInfoList.size() > 0) {
            // In this declaration MikePlaceBean is read as the type, while the calls on
            // MikePlaceBean after it go to the parameter.
            MikePlaceBean mikePlaceBean = lineInfoList.get(0);
            MikePlaceBean.setMicStatus(2);
            MikePlaceBean.setUser(mikePlaceBean.getUser());
            chatRoomService.pollQueue(roomId, lineInfoList.get(0).getMicSeat());
            lineInfoList.remove(0);
            chatRoomService.updateQueue(roomId, MikePlaceBean.getMicSeat(), JSON.toJSON(MikePlaceBean).toString()).setCallback(new MyChatRequestCallback<Void>() {

                @Override
                public void onSuccess(Void param) {
                    P2PNotificationHelper.requestLink(MikePlaceBean, userInfo, mikePlaceBean.getUser().getUserId(), roomIdcode, new MyChatRequestCallback<Void>() {
                        @Override
                        public void onSuccess(Void param) {

                        }
                    });
                }
            });

        } else {
            MikePlaceBean.setMicStatus(0);
            MikePlaceBean.setUser(null);
            chatRoomService.updateQueue(roomId, MikePlaceBean.getMicSeat(), JSON.toJSON(MikePlaceBean).toString());
        }

    }

    /**
     * 判断队列是否存在，存在则移动麦位
     */
    private synchronized void requestLineOnlineMai(MikePlaceBean mikePlaceBean) {
        // Moves the first line member into the given entry through userGoWheat, then removes that
        // member's line key from the queue and from the local list. Callers run requestDownMai on
        // the same entry first, while it still holds the leaving user, since this overwrites the
        // user on that object.
        if (lineInfoList.size() > 0) {
            //排队第一人上麦  设置UserBean
            mikePlaceBean.setUser(lineInfoList.get(0).getUser());
            WheatManageUtils.userGoWheat(mikePlaceBean, roomId);
            chatRoomService.pollQueue(roomId, lineInfoList.get(0).getMicSeat());
            lineInfoList.remove(0);
        }
    }

    /**
     * 请求下麦
     */
    private void requestDownMai(MikePlaceBean mikePlaceBean) {
        // Hands the entry to WheatManageUtils to take its user off.
        WheatManageUtils.userDownWheat(mikePlaceBean, roomId);
    }

    private void getPlayMasterSkills(String personId) {
        // Requests the profile of personId; the reply opens personinfoDialog in onNext.
        map.clear();
        map.put("personId", personId);
        infoApi.setMap(map);
        httpManager.doHttpDeal(infoApi);
    }

    private void sendGreetMessage(String support) {
        // Announces entry with a type 2 custom message with empty content, sent to the chat room
        // id passed as support. The local row and the cached copy are added only after the send
        // succeeds.
        GreetAttachment giftAttachment = new GreetAttachment();
        giftAttachment.setMember(userInfo);
        giftAttachment.setType(2);
        giftAttachment.setContent("");
        ChatRoomMessage message = ChatRoomMessageBuilder.createChatRoomCustomMessage(support, giftAttachment);
        chatRoomService.sendMessage(message, false).setCallback(new MyChatRequestCallback<Void>() {

            @Override
            public void onSuccess(Void param) {
                SimpleMessage simpleMessage = new SimpleMessage(userInfo.getUserId(), userInfo.getAvatar(), userInfo.getNickName(), 2);
                ChatRoomManagerUtils.getChatRoomManagerUtils().addMsgInfo(simpleMessage);
                simpleMessageList.add(simpleMessage);
                chatRoomMessageAdapter.notifyItemInserted(simpleMessageList.size() - 1);
                scrollToBottom();
            }
        });
    }

    protected void scrollToBottom() {
        // Does nothing on an empty list; otherwise jumps to the last row.
        if (chatRoomMessageAdapter.getItemCount() > 0)
            linearLayoutManager.scrollToPosition(chatRoomMessageAdapter.getItemCount() - 1);
    }

    private void updateRoomInfo() {
        // Reads the room extension into fields, rebuilds the header texts, background, role,
        // welcome row and title, then re-runs upDataView and initRoomEvent so menus and handlers
        // match the new role. A reply without an extension changes nothing.
        chatRoomService.fetchRoomInfo(roomId).setCallback(new MyChatRequestCallback<ChatRoomInfo>() {
            @Override
            public void onSuccess(ChatRoomInfo chatRoomInfo) {
                chatRoomInfo.getCreator();
                chatRoomInfo.isMute();
                if (chatRoomInfo.getExtension() == null)
                    return;
                // heatValue is local, so a reply without it shows an empty heat text, unlike the
                // field values that keep their last value.
                String heatValue = "";
                for (Map.Entry<String, Object> entry : chatRoomInfo.getExtension().entrySet()) {
                    //获取key
                    if (entry.getKey().equals("backgroundPath")) {
                        backgroundPath = (String) entry.getValue();
                    } else if (entry.getKey().equals("urlPrefix")) {
                        urlPrefix = (String) entry.getValue();
                    } else if (entry.getKey().equals("welcome")) {
                        welcome = (String) entry.getValue();
                    } else if (entry.getKey().equals("categoryName")) {
                        categoryName = (String) entry.getValue();
                    } else if (entry.getKey().equals("roomIdcode")) {
                        roomIdcode = (String) entry.getValue();
                    } else if (entry.getKey().equals("compereId")) {
                        compereId = (String) entry.getValue();
                    } else if (entry.getKey().equals("ownerId")) {
                        ownerId = (String) entry.getValue();
                    } else if (entry.getKey().equals("isPublic")) {
                        isPublic = (String) entry.getValue();
                    } else if (entry.getKey().equals("welcomeColor")) {
                        welcomeColor = (String) entry.getValue();
                    } else if (entry.getKey().equals("heatValue")) {
                        heatValue = (String) entry.getValue();
                    }
                }
                tvCount.setText("热度：" + heatValue);
                tvCategory.setText(categoryName);
                chatRoomDTOBean.setRoomType(categoryName);
                tvRoomId.setText("ID: " + roomIdcode);
                if (!TextUtils.isEmpty(backgroundPath))
                    GlideUtils.loadImageView(App.getInstance(), urlPrefix + backgroundPath, background_img);
                // The owner is role 1 whatever seat they hold; others are role 2 only while
                // holding seat 0. userInfo must have its id, which getUserInfo set before the
                // first reload.
                if (userInfo.getUserId().equals(ownerId)) {
                    isShowType = 1;//房主
                } else {
                    if (userSelfPlaceBean == null || userSelfPlaceBean.getUser() == null || !userSelfPlaceBean.getMicSeat().equals("0"))
                        isShowType = 3;
                    else
                        isShowType = 2;//麦上用户
                }
                // The welcome text sits at index 0: when the first row's type is 1 it is taken as
                // the earlier welcome row and replaced, otherwise a new row is inserted. An empty
                // welcome changes nothing.
                if (chatRoomMessageAdapter.getData().size() > 0) {
                    if (!TextUtil.isEmpty(welcome)) {
                        if (chatRoomMessageAdapter.getData().get(0).getType() != 1)
                            chatRoomMessageAdapter.addData(0, new SimpleMessage(welcome, welcomeColor));
                        else
                            chatRoomMessageAdapter.setData(0, new SimpleMessage(welcome, welcomeColor));
                    }
                } else {
                    if (!TextUtil.isEmpty(welcome))
                        chatRoomMessageAdapter.addData(0, new SimpleMessage(welcome, welcomeColor));
                }
                roomTitle = chatRoomInfo.getName();
                setToolbarTitle(chatRoomInfo.getName());
                chatRoomDTOBean.setRoomName(roomTitle);
                RoomBaseInfoBean roomBaseInfoBean = new RoomBaseInfoBean();
                roomBaseInfoBean.setBackgroundPath(backgroundPath);
                roomBaseInfoBean.setWelcome(welcome);
                roomBaseInfoBean.setRoomName(chatRoomInfo.getName());
                roomBaseInfoBean.setIsPublic(isPublic);
                roomBaseInfoBean.setNotice(chatRoomInfo.getAnnouncement());
                roomBaseInfoBean.setRoomIdcode(roomIdcode);
                roomBaseInfoBean.setWelcomeColor(welcomeColor);
                upDataView(isShowType, roomBaseInfoBean);
                initRoomEvent(chatRoomInfo.getAnnouncement());
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Removes the activity from AppManager, clears the shared progress dialog reference,
        // releases the immersion bar and removes the observers and the EventBus subscription
        // before the base teardown.
        AppManager.getAppManager().finishActivity(this);
        DialogProgressUtils.pd = null;
        if (immersionBar != null)
            ImmersionBar.destroy(this, null);
        registerObserver(false);
        super.onDestroy();
    }

    private void initRoomEvent(String notice) {
        // Rebuilt on each room-info reply, so the notice handler below always shows that reply's
        // announcement.
        tvPeople.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Member list: up to 200 regular online members and up to 200 guests, each split
                // into unmuted and muted. Tapping the ban view flips a member's mute and redraws
                // that row on success; tapping kick first frees the member's numbered seat, if
                // any, then kicks.
                NIMClient.getService(ChatRoomService.class).fetchRoomMembers(roomId, MemberQueryType.ONLINE_NORMAL, 0L, 200).setCallback(new RequestCallbackWrapper<List<ChatRoomMember>>() {
                    @Override
                    public void onResult(int code, List<ChatRoomMember> result, Throwable exception) {
                        List<ChatRoomMember> members = new ArrayList<>();
                        List<ChatRoomMember> members3 = new ArrayList<>();
                        for (int i = 0; result != null && i < result.size(); i++) {
                            if (result.get(i).isMuted())
                                members3.add(result.get(i));
                            else
                                members.add(result.get(i));
                        }
                        NIMClient.getService(ChatRoomService.class).fetchRoomMembers(roomId, MemberQueryType.GUEST, 0L, 200).setCallback(new RequestCallbackWrapper<List<ChatRoomMember>>() {
                            @Override
                            public void onResult(int code, List<ChatRoomMember> result, Throwable exception) {
                                for (int i = 0; result != null && i < result.size(); i++) {
                                    if (result.get(i).isMuted())
                                        members3.add(result.get(i));
                                    else
                                        members.add(result.get(i));
                                }
                                // muted members are listed after the others
                                members.addAll(members3);
                                peopleListAdapter = new PeopleListAdapter(R.layout.item_room_list_layout, members, compereId, ownerId, "");

                                PeopleDialog dialog = new PeopleDialog(ChatRoomActivity.this, R.style.Dialog_Fullscreen);
                                dialog.show();
                                SystemUtil.showdialogRight(dialog, ChatRoomActivity.this);
                                dialog.getRecyclerView().setLayoutManager(new LinearLayoutManager(ChatRoomActivity.this));
                                dialog.getRecyclerView().setAdapter(peopleListAdapter);
                                peopleListAdapter.addChildClickViewIds(R.id.tv_ban_mai, R.id.tv_kicked);
                                peopleListAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
                                    @Override
                                    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                                        int viewId = view.getId();
                                        if (viewId == R.id.tv_ban_mai) {
                                            if (members.get(position).isMuted()) {
                                                chatRoomService.markChatRoomMutedList(false, new MemberOption(roomId, members.get(position).getAccount())).setCallback(new MyChatRequestCallback<ChatRoomMember>() {
                                                    @Override
                                                    public void onSuccess(ChatRoomMember result) {
                                                        members.get(position).setMuted(false);
                                                        peopleListAdapter.notifyItemChanged(position);
                                                    }
                                                });
                                            } else {
                                                chatRoomService.markChatRoomMutedList(true, new MemberOption(roomId, members.get(position).getAccount())).setCallback(new MyChatRequestCallback<ChatRoomMember>() {
                                                    @Override
                                                    public void onSuccess(ChatRoomMember result) {
                                                        members.get(position).setMuted(true);
                                                        peopleListAdapter.notifyItemChanged(position);
                                                    }
                                                });
                                            }
                                        } else if (viewId == R.id.tv_kicked) {
                                            MikePlaceBean mikePlaceBean = getIsContainUserPlace(members.get(position).getAccount());
                                            if (mikePlaceBean != null) {
                                                // Status 5 maps to 6 and any other status to 0, the
                                                // same pairing requestJinMai uses for occupied and
                                                // empty seats. The kick follows whether the queue
                                                // write succeeds, fails or throws.
                                                if (mikePlaceBean.getMicStatus() == 5)
                                                    mikePlaceBean.setMicStatus(6);
                                                else
                                                    mikePlaceBean.setMicStatus(0);
                                                mikePlaceBean.setUser(null);
                                                chatRoomService.updateQueue(roomId, mikePlaceBean.getMicSeat(), JSON.toJSON(mikePlaceBean).toString()).setCallback(new RequestCallback<Void>() {
                                                    @Override
                                                    public void onSuccess(Void param) {
                                                        requestKickMember(position, members);
                                                    }

                                                    @Override
                                                    public void onFailed(int code) {
                                                        requestKickMember(position, members);
                                                    }

                                                    @Override
                                                    public void onException(Throwable exception) {
                                                        requestKickMember(position, members);
                                                    }
                                                });
                                            } else
                                                requestKickMember(position, members);
                                        }
                                    }
                                });
                            }
                        });
                    }
                });
            }
        });
        // Without an announcement the notice view is hidden but keeps its layout space.
        if (TextUtil.isEmpty(notice))
            tvNotice.setVisibility(View.INVISIBLE);
        else
            tvNotice.setVisibility(View.VISIBLE);
        tvNotice.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                EnsureDialog ensureDialog = new EnsureDialog(ChatRoomActivity.this, R.style.dialog, "房间公告", notice);
                ensureDialog.setPositiveButton("我知道了");
                ensureDialog.show();
                CheckUtils.showdialog(ensureDialog, ChatRoomActivity.this);
            }
        });
        // Opens the room list dialog with the room code known at this reply.
        findViewById(R.id.room_list).setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                GxMlDialog.showDialog(getSupportFragmentManager(), roomIdcode);
            }
        });
        // Hides the keyboard and toggles the emoji panel.
        findViewById(R.id.look_audio).setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                hideKeyboard(ChatRoomActivity.this);
                if (llEmoji.getVisibility() == View.VISIBLE) {
                    llEmoji.setVisibility(View.GONE);
                } else {
                    llEmoji.setVisibility(View.VISIBLE);
                }
            }
        });
        // 监听回车
        inputMessageText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the send action sends, with trimmed text and only when the network is
                // available; returning true for every action keeps the keyboard from applying its
                // own handling.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    String msg = inputMessageText.getText().toString().trim();
                    if (!TextUtils.isEmpty(msg)) {
                        if (NetworkUtil.isNetAvailable(App.getInstance())) {
                            sendTextMessage(msg);
                        } else {
                            IToast.show("当前网络不可用");
                        }
                    }
                }
                return true;
            }
        });
    }

    private void requestKickMember(int position, List<ChatRoomMember> members) {
        // Kicks with the reason kick in the notification extension. On success the row at the
        // captured position is removed and the list redrawn; failures are silent.
        Map<String, Object> map = new HashMap<>();
        map.put("reason", "kick");
        chatRoomService.kickMember(roomId, members.get(position).getAccount(), map).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {
                members.remove(position);
                peopleListAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailed(int code) {

            }

            @Override
            public void onException(Throwable exception) {

            }
        });
    }

    private void hideKeyboard(Context context) {
        // Hides the soft keyboard only when the input method is active and a view has focus; the
        // context must be an Activity for the cast.
        Activity activity = (Activity) context;
        if (activity != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm.isActive() && activity.getCurrentFocus() != null) {
                imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
            }
        }
    }


    private void sendTextMessage(String content) {
        //替换敏感词
        TextAttachment textAttachment = new TextAttachment();
        // Replacement runs only after the sensitive-word reply has filled the set; the filtered
        // text is what goes out and what the local row shows.
        if (!sensitiveList.isEmpty()) {
            content = SensitiveWordsUtils.replaceSensitiveWord(content, '*', 2);
        }
        textAttachment.setContent(content);
        textAttachment.setMember(userInfo);
        textAttachment.setType(3);
        ChatRoomMessage message = ChatRoomMessageBuilder.createChatRoomCustomMessage(this.roomId, textAttachment);

        // A copy is needed because content is reassigned above, and the callback may only capture
        // effectively final variables.
        String finalContent = content;

        chatRoomService.sendMessage(message, false).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {
                // On success the row uses the current role from isShowType and goes into the cache
                // and the list, the input is cleared, and the scroll waits 500 ms like the initial
                // one.
                SimpleMessage simpleMessage = new SimpleMessage(userInfo.getUserId(), userInfo.getLevel(), userInfo.getLevelColor(), userInfo.getBonusLevel(), isShowType, userInfo.getNickName(), finalContent, 3);
                ChatRoomManagerUtils.getChatRoomManagerUtils().addMsgInfo(simpleMessage);
                simpleMessageList.add(simpleMessage);
                chatRoomMessageAdapter.notifyItemInserted(simpleMessageList.size() - 1);
                //发送完消息清空输入框
                inputMessageText.setText("");

                hideKeyboard(ChatRoomActivity.this);
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        rcy_msg_list.scrollToPosition(chatRoomMessageAdapter.getItemCount() - 1);
                    }
                }, 500);
            }

            @Override
            public void onFailed(int code) {
                // Only this failure code gets a toast; other failures and exceptions show nothing.
                if (code == 13004) {//用户被禁言
                    IToast.show("您已被禁言，禁止发送消息！");
                }
            }

            @Override
            public void onException(Throwable exception) {
            }
        });
    }

    private void sendGiftMessage(Gift gift) {
        // Sends one gift message; onNext calls this once per receiver. On success the row, the
        // sliding banner and the SVGA animation show the gift, and the input box is cleared.
        GiftAttachment giftAttachment = new GiftAttachment();
        giftAttachment.setGift(gift);
        giftAttachment.setMember(userInfo);
        giftAttachment.setType(4);
        ChatRoomMessage message = ChatRoomMessageBuilder.createChatRoomCustomMessage(this.roomId, giftAttachment);
        chatRoomService.sendMessage(message, false).setCallback(new MyChatRequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {

                SimpleMessage simpleMessage = new SimpleMessage(userInfo.getUserId(), userInfo.getLevel(), userInfo.getLevelColor(), userInfo.getBonusLevel(), userInfo.getNickName(), isShowType, gift.getReceiverName(), gift.getUrlPrefix() + gift.getIconPath(), gift.getAmount(), 4);
                ChatRoomManagerUtils.getChatRoomManagerUtils().addMsgInfo(simpleMessage);
                simpleMessageList.add(simpleMessage);

                chatRoomMessageAdapter.notifyItemInserted(simpleMessageList.size() - 1);
                scrollToBottom();
                showGiftAnimation(simpleMessage);
                inputMessageText.setText("");
                playGiftAnimation(gift.getUrlPrefix() + gift.getCartoonPath());


            }
        });
    }

    private void playGiftAnimation(String path) {
        // The parser is created on first use and reused. Parsing completes through a callback; a
        // finished parse replaces whatever the animation view was playing, and a parse error or a
        // malformed URL shows nothing.
        if (parser == null) {
            parser = new SVGAParser(this);
        }

        try {
            parser.parse(new URL(path), new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(@NotNull SVGAVideoEntity videoItem) {
                    SVGADrawable drawable = new SVGADrawable(videoItem);
                    image.setImageDrawable(drawable);
                    image.startAnimation();
                }

                @Override
                public void onError() {

                }
            });
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
    }

    private void showGiftAnimation(SimpleMessage simpleMessage) {
        // Slides a gift banner into llAnimation, holds it 2000 ms after the enter animation ends,
        // then plays the exit animation and removes the view. Each banner schedules its own Timer,
        // whose thread posts the exit back to the UI thread.
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        View view = layoutInflater.inflate(R.layout.gift_animation_item3, llAnimation, false);
        TextView tv_user_name = view.findViewById(R.id.tv_user_name);
        TextView tv_other_name = view.findViewById(R.id.tv_other_name);
        ImageView iv_gift_img = view.findViewById(R.id.iv_gift_img);
        TextView tv_gift_num = view.findViewById(R.id.tv_gift_num);


        llAnimation.addView(view);


        tv_user_name.setText(simpleMessage.getNickName());
        tv_other_name.setText(simpleMessage.getAnchorName());
        tv_gift_num.setText("x" + simpleMessage.getGift_number());


        GlideUtils.loadImageView(this, simpleMessage.getGift_img(), iv_gift_img);
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.gift_in3);
        final Animation animation1 = AnimationUtils.loadAnimation(this, R.anim.gift_out3);
        view.setAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.clearAnimation();
                Timer timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                view.startAnimation(animation1);
                            }
                        });
                    }
                }, 2000);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        animation1.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.setVisibility(View.GONE);
                llAnimation.removeView(view);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }


    /**
     * 根据房麦位状态 刷新不同的view
     *
     * @param queueCount         当前房麦位状态
     * @param roomBaseInfoBean
     */
    private void upDataView(int queueCount, RoomBaseInfoBean roomBaseInfoBean) {
        // queueCount receives isShowType. Roles 1 and 2 get the settings icon, the member list and
        // the settings dialog; role 3 gets the menu popup and no music control. The music button
        // shows only for a user on a numbered seat or on seat 0, resuming its spin and current
        // index while music plays.
        switch (queueCount) {
            case 1:
            case 2:
                tvPeople.setVisibility(View.VISIBLE);
                more.setImageResource(R.mipmap.setting);
                if (getIsContainUser(userInfo.getUserId())) {

                    llMusicPlay.setVisibility(View.VISIBLE);
                    if (ChatRoomManagerUtils.getChatRoomManagerUtils().isPlayMusic()) {
                        LoadingUtil.rotateAnim(ivMusicPlay);
                        int currentPlayIndex = ChatRoomManagerUtils.getChatRoomManagerUtils().getCurrentPlayIndex();
                        llChatMusic.setCurrentPlayIndex(currentPlayIndex);
                    } else {
                        if (ivMusicPlay.getAnimation() != null) {
                            ivMusicPlay.clearAnimation();
                        }
                    }
                } else {//下麦状态
                    if (managerPlaceBean != null && managerPlaceBean.getUser() != null) {
                        if (userInfo.getUserId().equals(managerPlaceBean.getUser().getUserId())) {
                            llMusicPlay.setVisibility(View.VISIBLE);
                            if (ChatRoomManagerUtils.getChatRoomManagerUtils().isPlayMusic()) {
                                LoadingUtil.rotateAnim(ivMusicPlay);
                                int currentPlayIndex = ChatRoomManagerUtils.getChatRoomManagerUtils().getCurrentPlayIndex();
                                llChatMusic.setCurrentPlayIndex(currentPlayIndex);
                            } else {
                                if (ivMusicPlay.getAnimation() != null) {
                                    ivMusicPlay.clearAnimation();
                                }
                            }
                        } else {
                            llMusicPlay.setVisibility(View.GONE);
                        }

                    } else {
                        llMusicPlay.setVisibility(View.GONE);
                    }
                }

                RlMore.setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    protected void onNoDoubleClick(View view) {
                        // The dialog is filled from the latest room-info reply, and the bulk
                        // actions below are wired again on every opening.
                        chatRoomSettingDialog.show();
                        chatRoomSettingDialog.setRoomData(roomBaseInfoBean);
                        chatRoomSettingDialog.setRoomName(roomBaseInfoBean.getRoomName());
                        chatRoomSettingDialog.setRoomPermission(roomBaseInfoBean.getIsPublic());
                        SystemUtil.showdialogRight(chatRoomSettingDialog, ChatRoomActivity.this);
                        //封麦操作
                        chatRoomSettingDialog.llSuomai.setOnClickListener(new NoDoubleClickListener() {
                            @Override
                            protected void onNoDoubleClick(View view) {
                                // Applies requestFengMai to each numbered seat not already at
                                // status 3, changing the entries in queueInfoList in place.
                                for (int i = 0; i < queueInfoList.size(); i++) {
                                    if (queueInfoList.get(i).getMicStatus() != 3) {
                                        requestFengMai(queueInfoList.get(i));
                                    }
                                }

                                chatRoomSettingDialog.dismiss();
                            }
                        });

                        //解锁
                        chatRoomSettingDialog.llJieSuo.setOnClickListener(new NoDoubleClickListener() {
                            @Override
                            protected void onNoDoubleClick(View view) {
                                // Each seat at status 3 goes through requestSolveMai, so waiting
                                // members fill them in line order. Example: two such seats and
                                // three people waiting seat the first two.
                                for (int i = 0; i < queueInfoList.size(); i++) {
                                    if (queueInfoList.get(i).getMicStatus() == 3) {
                                        requestSolveMai(queueInfoList.get(i));
                                    }
                                }

                                chatRoomSettingDialog.dismiss();
                            }
                        });
                        //禁麦操作
                        chatRoomSettingDialog.llBanMai.setOnClickListener(new NoDoubleClickListener() {
                            @Override
                            protected void onNoDoubleClick(View view) {
                                // Applies requestJinMai to every numbered seat not already at
                                // status 5 or 6.
                                for (int i = 0; i < queueInfoList.size(); i++) {
                                    if (queueInfoList.get(i).getMicStatus() != 5 && queueInfoList.get(i).getMicStatus() != 6) {
                                        requestJinMai(queueInfoList.get(i));
                                    }
                                }

                                chatRoomSettingDialog.dismiss();
                            }
                        });
                        //解禁
                        chatRoomSettingDialog.llSolutionMai.setOnClickListener(new NoDoubleClickListener() {
                            @Override
                            protected void onNoDoubleClick(View view) {

                                // Applies requestJieMai to every seat at status 5 or 6.
                                for (int i = 0; i < queueInfoList.size(); i++) {
                                    if (queueInfoList.get(i).getMicStatus() == 5 || queueInfoList.get(i).getMicStatus() == 6) {
                                        requestJieMai(queueInfoList.get(i));
                                    }
                                }
                                chatRoomSettingDialog.dismiss();
                            }

                        });
                        //下麦操作
                        chatRoomSettingDialog.llXiaMai.setOnClickListener(new NoDoubleClickListener() {
                            @Override
                            protected void onNoDoubleClick(View view) {
                                // Takes off every seated user at status 2 or 5 and moves waiting
                                // members into those seats in line order while any remain.
                                for (int i = 0; i < queueInfoList.size(); i++) {
                                    if (queueInfoList.get(i).getMicStatus() == 5 || queueInfoList.get(i).getMicStatus() == 2) {
                                        MikePlaceBean mMic = queueInfoList.get(i);
                                        requestDownMai(mMic);
                                        requestLineOnlineMai(mMic);
                                    }
                                }


                                chatRoomSettingDialog.dismiss();
                            }
                        });

                        //退出房间
                        chatRoomSettingDialog.BtOut.setOnClickListener(new NoDoubleClickListener() {
                            @Override
                            protected void onNoDoubleClick(View view) {
                                // Leaving through the dialog closes the floating view and exits
                                // the room through ChatRoomManagerUtils before finishing, unlike
                                // the back key.
                                chatRoomSettingDialog.dismiss();
                                ChatRoomManagerUtils.getChatRoomManagerUtils().closeFloatExitRoom(chatRoomDTOBean);
                                finish();
                            }
                        });
                
                        //分享
                        chatRoomSettingDialog.ivShare.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                chatRoomSettingDialog.dismiss();
                                ShareUtil.showShareWindows(layoutBottom);
                            }
                        });

                    }
                });
                break;
            case 3:
                // Role 3: no music button, the more icon and no member list. The popup's item
                // listeners are set each time it opens.
                llMusicPlay.setVisibility(View.GONE);
                more.setImageResource(R.mipmap.more);
                tvPeople.setVisibility(View.GONE);
                windowmenu.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        SystemUtil.backgroundAlpha(ChatRoomActivity.this, 1f);
                    }
                });
                RlMore.setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    protected void onNoDoubleClick(View view) {
                        windowmenu.showAtLocation(view, Gravity.BOTTOM, 0, 0);
                        SystemUtil.backgroundAlpha(ChatRoomActivity.this, 0.6f);
                        //举报
                        tvReport.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                windowmenu.dismiss();
                                Intent intent = new Intent(ChatRoomActivity.this, YiJianFanKuiActivity.class);
                                // The report screen gets source type 3 plus the room name, code
                                // and picture from the room data.
                                intent.putExtra("sourceType", "3");
                                intent.putExtra("reportChatroomName", chatRoomDTOBean.getRoomName());
                                intent.putExtra("reportChatroomIdcode", chatRoomDTOBean.getRoomIdcode());
                                intent.putExtra("imgHead", chatRoomDTOBean.getRoomPic());
                                startActivity(intent);

                            }
                        });
                        //取消
                        tvCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                windowmenu.dismiss();
                            }
                        });
                        //退出房间
                        tvExit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                windowmenu.dismiss();
                                ChatRoomManagerUtils.getChatRoomManagerUtils().closeFloatExitRoom(chatRoomDTOBean);
                                finish();
                            }
                        });
                        //分享
                        tvShare.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                windowmenu.dismiss();
                                ShareUtil.showShareWindows(layoutBottom);
                            }
                        });
                    }
                });
                break;
        }
    }

    /**
     * Single reply handler for all HTTP requests, routed by comparing method with each request's
     * method name. Every branch parses statusCode and then statusData.resultCode as strings and
     * treats 0 in both as success; a missing key ends the branch through the logged JSONException.
     */
    @Override
    public void onNext(String resultData, String method) {
        if (method.equals(infoApi.getMethod())) {
            // The profile dialog opens before parsing, so it shows even when the reply cannot be
            // parsed.
            personinfoDialog.show();
            CheckUtils.showdialog(personinfoDialog, this);
            try {
                JSONObject object = new JSONObject(resultData);
                if ("0".equals(object.getString("statusCode"))) {

                    JSONObject statusData = object.getJSONObject("statusData");
                    String resultCode = statusData.getString("resultCode");
                    if ("0".equals(resultCode)) {
                        JSONObject person = statusData.getJSONObject("resultData").getJSONObject("person");
                        // The local id and this.id hold the same value; the local one is what the
                        // reward handler captures.
                        String id = person.getString("id");
                        personinfoDialog.nick_name.setText(person.getString("userName"));
                        isBlankList = person.getString("isBlankList");
                        isBeBlackList = person.getString("isBeBlackList");
                        isOnline = person.getString("isOnline");
                        this.id = person.getString("id");
                        isAttention = person.getString("isAttention");
                        personinfoDialog.tv_fs_number.setText(person.getString("fansNumber") + "粉丝");
                        personinfoDialog.id.setText("ID " + person.getString("idCode"));
                        fen = person.getInt("fansNumber");
                        SystemUtil.setSexAge(personinfoDialog.tvAge, person.getString("age"),
                                person.getString("gender"));
                        SystemUtil.setLevel(personinfoDialog.tvLevel, person.getString("level"),
                                person.getString("levelColor"));
                        GlideUtils.loadImageView(this, person.getString("urlPrefix") +
                                person.getString("headshot"), personinfoDialog.user_img);
                        List<ProductListBean> productListBeans = com.alibaba.fastjson.JSONArray.parseArray(
                                statusData.getJSONObject("resultData").getJSONArray("productList").toString(),
                                ProductListBean.class);
                        // Own profile: with an own entry that has a user, the dialog offers
                        // leaving, which clears seat 0 and the compere for seat 0 or releases the
                        // seat and moves in the next waiting member otherwise. Someone else's
                        // profile offers the reward button, which preselects that person as
                        // receiver and opens the gift window.
                        if (id.equals(userInfo.getUserId())) {
                            if (userSelfPlaceBean != null && userSelfPlaceBean.getUser() != null) {
                                personinfoDialog.setDownWheat();
                                personinfoDialog.tv_down_wheat.setOnClickListener(new NoDoubleClickListener() {
                                    @Override
                                    protected void onNoDoubleClick(View view) {
                                        if (userSelfPlaceBean != null && userSelfPlaceBean.getUser() != null) {
                                            if (userSelfPlaceBean.getMicSeat().equals("0")) { //房主
                                                managerPlaceBean.setUser(null);
                                                managerPlaceBean.setMicStatus(0);

                                                chatRoomService.updateQueue(roomId,
                                                        managerPlaceBean.getMicSeat(),
                                                        JSON.toJSON(managerPlaceBean).toString()).
                                                        setCallback(new MyChatRequestCallback<Void>() {
                                                            @Override
                                                            public void onSuccess(Void aVoid) {
                                                                setRoomManager("");
                                                            }
                                                        });
                                            } else {
                                                requestDownMai(userSelfPlaceBean);
                                                requestLineOnlineMai(userSelfPlaceBean);
                                            }
                                        }
                                        personinfoDialog.dismiss();
                                    }
                                });
                            } else {
                                personinfoDialog.setNoDownWheatIsMain(productListBeans, isBlankList, isBeBlackList,
                                        isOnline, this.id, isAttention, fen);
                            }
                        } else {
                            personinfoDialog.setNoDownWheat(productListBeans, isBlankList, isBeBlackList,
                                    isOnline, this.id, isAttention, fen, false);
                            personinfoDialog.ll_ds.setOnClickListener(new NoDoubleClickListener() {
                                @Override
                                protected void onNoDoubleClick(View view) {
                                    personinfoDialog.dismiss();
                                    queueMaiWeiListAdapter.setPositionMaiData(id);
                                    giftListApi.setShowProgress(false);
                                    httpManager.doHttpDeal(giftListApi);
                                    tvAll.setTextColor(getResources().getColor(R.color.color_FFFFFF));
                                    tvBackpack.setTextColor(getResources().getColor(R.color.color_999999));
                                    giftType = 1;
                                    window.showAtLocation(ivGift, Gravity.BOTTOM, 0, 0);
                                    getSetQuanMai(queueAllInfoList);
                                    hideKeyboard(ChatRoomActivity.this);
                                }
                            });
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (giftListApi.getMethod().equals(method)) {
            try {
                JSONObject object = new JSONObject(resultData);
                if ("0".equals(object.getString("statusCode"))) {
                    JSONObject statusData = object.getJSONObject("statusData");
                    String resultCode = statusData.getString("resultCode");
                    if ("0".equals(resultCode)) {
                        List<Gift> giftList = com.alibaba.fastjson.JSONArray.parseArray(
                                statusData.getJSONObject("resultData").getJSONArray("giftList").toString(),
                                Gift.class);
                        // The list is replaced, its first gift checked and made the selected gift
                        // with the current count, and the pages rebuilt around it.
                        if (!dataList.isEmpty()) {
                            dataList.clear();
                        }
                        dataList.addAll(giftList);
                        if (!dataList.isEmpty()) {
                            dataList.get(0).setChecked(true);
                            gift = dataList.get(0); //默认第一个是选中的，全部
                            gift.setAmount(Integer.valueOf(tvGiftNum.getText().toString()));
                        }
                        pagemenu.setPageDatas(dataList, new PageMenuViewHolderCreator() {
                            @Override
                            public int getLayoutId() {
                                return R.layout.item_da_shang_liwu_layout;
                            }

                            @Override
                            public AbstractHolder createHolder(View itemView) {
                                return new AbstractHolder<Gift>(itemView) {
                                    private TextView name;
                                    private TextView apply;
                                    private ImageView image;
                                    private View out_layout;
                                    private View in_layout;

                                    @Override
                                    protected void initView(View view) {
                                        name = (TextView) view.findViewById(R.id.name);
                                        apply = (TextView) view.findViewById(R.id.apply);
                                        image = (ImageView) view.findViewById(R.id.image);
                                        out_layout = (View) view.findViewById(R.id.out_layout);
                                        in_layout = (View) view.findViewById(R.id.in_layout);
                                    }

                                    @Override
                                    public void bindView(RecyclerView.ViewHolder holder, Gift data, final int pos) {
                                        name.setText(data.getGiftName());
                                        name.setTextColor(Color.parseColor("#ffffff"));
                                        apply.setText(StringUtils.jinen_double_no_yuan(data.getPrice()) + "水晶");
                                        GlideUtils.loadImageView(ChatRoomActivity.this, data.getUrlPrefix() +
                                                data.getIconPath(), image);
                                        if (data.isChecked()) {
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
                                            public void onClick(View view) {
                                                // A tile tap checks only that tile, makes it the
                                                // selected gift with the current count, and redraws
                                                // every page, since the previously checked tile may
                                                // sit on another page.
                                                for (int i = 0; i < dataList.size(); i++) {
                                                    if (i == pos) {
                                                        dataList.get(pos).setChecked(true);
                                                        gift = dataList.get(pos);
                                                        gift.setAmount(Integer.valueOf(tvGiftNum.getText().toString()));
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
                        });
                        indicator.initIndicator(pagemenu.getPageCount());
                        viewList = pagemenu.getViewList();
                        pagemenu.setOnPageListener(new ViewPager.SimpleOnPageChangeListener() {
                            @Override
                            public void onPageSelected(int i) {
                                indicator.setSelectedPage(i);
                            }
                        });
                        // The crystal balance is updated only from the all-gifts reply.
                        crystalBalance.setText(StringUtils.jinen_double_no_yuan(statusData.getJSONObject("resultData").getString("crystalBalance")));

                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (chatRoomBackpackGiftApi.getMethod().equals(method)) {
            try {
                JSONObject object = new JSONObject(resultData);
                if ("0".equals(object.getString("statusCode"))) {
                    JSONObject statusData = object.getJSONObject("statusData");
                    String resultCode = statusData.getString("resultCode");
                    if ("0".equals(resultCode)) {
                        List<Gift> giftList = com.alibaba.fastjson.JSONArray.parseArray(
                                statusData.getJSONObject("resultData").getJSONArray("rewardPackGiftList").toString(),
                                Gift.class);
                        if (!backpackDataList.isEmpty()) {
                            backpackDataList.clear();
                        }
                        backpackDataList.addAll(giftList);
                        if (!backpackDataList.isEmpty()) {
                            backpackDataList.get(0).setChecked(true);
                            gift = backpackDataList.get(0); //默认第一个是选中的
                            gift.setAmount(Integer.valueOf(tvGiftNum.getText().toString()));
                        }
                        // Same page setup as the all-gifts list, but tiles show the owned count
                        // and the balance is left as it was.
                        pagemenu.setPageDatas(backpackDataList, new PageMenuViewHolderCreator() {
                            @Override
                            public int getLayoutId() {
                                return R.layout.item_da_shang_liwu_layout;
                            }

                            @Override
                            public AbstractHolder createHolder(View itemView) {
                                return new AbstractHolder<Gift>(itemView) {
                                    private TextView name;
                                    private TextView apply;
                                    private ImageView image;
                                    private View out_layout;
                                    private View in_layout;

                                    @Override
                                    protected void initView(View view) {
                                        name = (TextView) view.findViewById(R.id.name);
                                        apply = (TextView) view.findViewById(R.id.apply);
                                        image = (ImageView) view.findViewById(R.id.image);
                                        out_layout = (View) view.findViewById(R.id.out_layout);
                                        in_layout = (View) view.findViewById(R.id.in_layout);
                                    }

                                    @Override
                                    public void bindView(RecyclerView.ViewHolder holder, Gift data, final int pos) {
                                        name.setText(data.getGiftName());
                                        name.setTextColor(Color.parseColor("#ffffff"));
                                        apply.setText("x" + data.getGiftNumber());
                                        GlideUtils.loadImageView(ChatRoomActivity.this, data.getUrlPrefix() +
                                                data.getIconPath(), image);
                                        if (data.isChecked()) {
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
                                            public void onClick(View view) {
                                                for (int i = 0; i < backpackDataList.size(); i++) {
                                                    if (i == pos) {
                                                        backpackDataList.get(pos).setChecked(true);
                                                        gift = backpackDataList.get(pos);
                                                        gift.setAmount(Integer.valueOf(tvGiftNum.getText().toString()));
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
                        });
                        indicator.initIndicator(pagemenu.getPageCount());
                        viewList = pagemenu.getViewList();
                        pagemenu.setOnPageListener(new ViewPager.SimpleOnPageChangeListener() {
                            @Override
                            public void onPageSelected(int i) {
                                indicator.setSelectedPage(i);
                            }
                        });
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }else if (giveRoomGiftApi.getMethod().equals(method)) {
            try {
                JSONObject object = new JSONObject(resultData);
                if ("0".equals(object.getString("statusCode"))) {
                    JSONObject statusData = object.getJSONObject("statusData");
                    String resultCode = statusData.getString("resultCode");
                    if ("0".equals(resultCode)) {
                        // The loop count and each receiver come from the API's selected list,
                        // stored at send time, so they stay in step while the request is in
                        // flight.
                        for (int i = 0; i < giveRoomGiftApi.getDataIsSelect().size(); i++) {
                            try {
                                Gift giftNew = gift.clone();
                                giftNew.setAmount(Integer.valueOf(tvGiftNum.getText().toString()));
                                giftNew.setReceiverName(giveRoomGiftApi.getDataIsSelect().get(i).getUser().getNickName());
                                giftNew.setRecipients(giveRoomGiftApi.getDataIsSelect().get(i).getUser().getUserId());
                                sendGiftMessage(giftNew);
                            } catch (CloneNotSupportedException e) {
                                e.printStackTrace();
                            }
                        }
                        // After the messages go out select-all is switched off; the receivers' own
                        // select flags are left as they are.
                        isAllMai = false;
                        tvAllMai.setBackgroundResource(R.drawable.shape_oval_stroke_ffffff_bg_333333_with_70_height_70);
                    } else {
                        // A non-zero resultCode is shown as the text CoodUtils gives for it.
                        ToastHelper.showToast(this, CoodUtils.show(statusData.getString("resultCode")));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }else if (giveRoomBackpackGiftApi.getMethod().equals(method)) { //背包
            try {
                JSONObject object = new JSONObject(resultData);
                if ("0".equals(object.getString("statusCode"))) {
                    JSONObject statusData = object.getJSONObject("statusData");
                    String resultCode = statusData.getString("resultCode");
                    if ("0".equals(resultCode)) {
                        // Same as the room-gift branch: the API's selected list sets the count
                        // and supplies the receivers.
                        for(int i = 0; i< giveRoomBackpackGiftApi.getDataIsSelect().size(); i++){
                            try {
                                Gift giftNew = gift.clone();
                                giftNew.setAmount(Integer.valueOf(tvGiftNum.getText().toString()));
                                giftNew.setReceiverName(giveRoomBackpackGiftApi.getDataIsSelect().get(i).getUser().getNickName());
                                giftNew.setRecipients(giveRoomBackpackGiftApi.getDataIsSelect().get(i).getUser().getUserId());
                                sendGiftMessage(giftNew);
                            } catch (CloneNotSupportedException e) {
                                e.printStackTrace();
                            }
                        }
                        isAllMai = false;
                        tvAllMai.setBackgroundResource(R.drawable.shape_oval_stroke_ffffff_bg_333333_with_70_height_70);
                    } else {
                        ToastHelper.showToast(this, CoodUtils.show(statusData.getString("resultCode")));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }else if (updateCompereIdApi.getMethod().equals(method)) {
            try {
                JSONObject object = new JSONObject(resultData);
                if ("0".equals(object.getString("statusCode"))) {
                    JSONObject statusData = object.getJSONObject("statusData");
                    String resultCode = statusData.getString("resultCode");
                    // A failed compere update shows the raw statusData text.
                    if (!"0".equals(resultCode)) {
                        ToastHelper.showToast(this,statusData.toString());
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (method.equals(getsensitiveApi.getMethod())) {
            try {
                JSONObject object = new JSONObject(resultData);
                if ("0".equals(object.getString("statusCode"))) {

                    JSONObject statusData = object.getJSONObject("statusData");
                    String resultCode = statusData.getString("resultCode");
                    if ("0".equals(resultCode)) {
                        JSONArray sens = statusData.getJSONArray("resultData");
                        // The set is replaced with the words from resultData and handed to
                        // SensitiveWordsUtils.init, which sendTextMessage then relies on.
                        if (!sensitiveList.isEmpty()) {
                            sensitiveList.clear();
                        }
                        if (sens != null && sens.length() > 0) {
                            for (int i = 0; i < sens.length(); i++) {
                                sensitiveList.add(sens.getString(i));
                            }
                        }
                        SensitiveWordsUtils.init(sensitiveList);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }


    public List<Song> getMusicList() {
        // Current song list held by the music panel.
        return llChatMusic.getMusic();
    }


    /**
     * Position codes: -1 stops playback, -2 refreshes the list,
     * -3 replaces the list and hides the play bar, anything else plays that position.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveEventBus(EventMusicMessage message) {
        if (message.getPos() == -1) {
            llChatMusic.stopMusic();
        } else if (message.getPos() == -2) {
            List<Song> list = message.getList();
            llChatMusic.setData(list);
            llChatMusic.refreshMusicLsit();
        } else if (message.getPos() == -3) {
            List<Song> list = message.getList();
            llChatMusic.setData(list);
            llChatMusic.stopMusic();
            llChatMusic.refreshMusicLsit();
            llMusicPlay.setVisibility(View.GONE);
            if (ivMusicPlay.getAnimation() != null) {
                ivMusicPlay.clearAnimation();
            }
        } else {
            // Any other value is an index: the list is replaced, that song played, the play button
            // shown and its icon set spinning.
            int pos = message.getPos();
            List<Song> list = message.getList();
            llChatMusic.setData(list);
            llChatMusic.playMusicBackWithPos(pos);
            llMusicPlay.setVisibility(View.VISIBLE);
            LoadingUtil.rotateAnim(ivMusicPlay);
        }
    }

    /**
     * HTTP errors are ignored; no toast or retry happens here.
     */
    @Override
    public void onError(ApiException e, String message) {

    }
}
