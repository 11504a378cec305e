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

/**
 * Screen for one voice chat room. It holds the chat room's message, notification, kick-out and
 * user-info observers, plus the NERtc callbacks that drive seat volume waves and background music.
 * It also receives HTTP results as an HttpOnNextListener.
 */
public class ChatRoomActivity extends MostBasicActivity implements HttpOnNextListener {
    /**
     * Static, so this list is shared by every instance of the activity and keeps its contents
     * after an instance is finished.
     */
    private static final ArrayList<MikePlaceBean> lineInfoList = new ArrayList<>();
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
    private int type = 1;
    private RecyclerView recyclerView;
    private ChatRoomDTOBean chatRoomDTOBean;

    private ChatRoomService chatRoomService;
    private String roomId = "";
    private UserInfo userInfo = new UserInfo();
    private Toolbar toolbar;
    private TextView toolbar_title;
    PageIndicatorView indicator;

    private RecyclerView giftRecyclerView;

    private int fen = -1;
    private LinearLayout layoutBottom;
    private Gift gift;

    private List<Gift> dataList = new ArrayList<>();
    String isAttention;
    String isBlankList;
    String isOnline;
    String isBeBlackList;

    private List<Gift> backpackDataList = new ArrayList<>();
    private int selectNum = 0;
    TextView crystalBalance;
    private GiftNumberAdapter giftNumberAdapter;
    private EditText etGiftNumber;
    private String urlPrefix;
    private TextView tvGiftNum;
    private ImageView ivGift;
    private ImageView ivSpeaker;
    private String roomTitle = "";
    List<SimpleMessage> simpleMessageList = new ArrayList<>();
    ChatRoomMessageAdapter chatRoomMessageAdapter;
    LinearLayoutManager linearLayoutManager;

    private MemberListAdapter memberListAdapter;
    private PeopleListAdapter peopleListAdapter;

    ArrayList<MikePlaceBean> queueInfoList = new ArrayList<>();
    ArrayList<MikePlaceBean> allMeetingList = new ArrayList<>();
    MikePlaceBean userSelfPlaceBean;

    private PersoninfoDialog personinfoDialog;
    private PopupWindow window;
    private QueueMaiWeiListAdapter queueMaiWeiListAdapter;
    private ChatRoomSettingDialog chatRoomSettingDialog;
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
    Map<String, Object> map = new HashMap<>();
    private NoticeMessageWindow noticeMessageWindow;
    RecyclerView rcy_queue_list;
    private LinearLayout llMusic;
    private ChatRoomMusicLinearLayout llChatMusic;
    ImageView ivMusicPlay;
    private int giftType = 1;
    GiveRoomGiftApi giveRoomGiftApi = new GiveRoomGiftApi();
    GiveRoomBackpackGiftApi giveRoomBackpackGiftApi = new GiveRoomBackpackGiftApi();
    GetMicconnectApi getMicconnectApi = new GetMicconnectApi();
    GetMicDisconnectApi getMicDisconnectApi = new GetMicDisconnectApi();
    private TextView tvShare;
    private TextView tvCount;
    private TextView tvNotice;
    GetsensitiveApi getsensitiveApi = new GetsensitiveApi();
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
    private boolean isQueue = true;
    private boolean isKick = false;
    QueueListAdapter queueListAdapter;
    private ArrayList<Integer> isMusicFloats = new ArrayList<>();
    private int isShowType = 3;
    private StateLayout stateLayout;
    private boolean isAllMai = false;
    private TextView tvBackpack;
    private Map<String,Object> give_map = new HashMap<>();
    private Map<String,Object> givePackMap = new HashMap<>();

    private String backgroundPath = null;
    private String welcome = null;
    private String categoryName = null;
    private String welcomeColor = null;
    private String micSeat;
    private String isPublic = null;

    /**
     * Only chat room messages whose session id equals roomId are handled; messages for any other
     * room are dropped silently.
     */
    ChatRoomMsgObserver chatRoomMsgObserver = new ChatRoomMsgObserver() {

        @Override
        public void onEvent(List<ChatRoomMessage> messages) {
            if (messages != null && !messages.isEmpty()) {
                StringBuffer nick = new StringBuffer();
                for (ChatRoomMessage message : messages) {
                    if (message.getSessionType() == SessionTypeEnum.ChatRoom) {
                        if (TextUtils.equals(message.getSessionId(), roomId)) {
                            // Notification attachments never reach messageInComing, so they are
                            // not shown as chat lines; they only trigger refreshes.
                            if (message.getAttachment() instanceof ChatRoomNotificationAttachment) {
                                ChatRoomNotificationAttachment chatRoomNotificationAttachment = (ChatRoomNotificationAttachment) message.getAttachment();
                                NotificationType notificationType = chatRoomNotificationAttachment.getType();
                                // Member exit and room info updates both reload room info, and
                                // queue changes reload the seat queue. All other notification
                                // types, such as member entry, are ignored.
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
     * Custom notifications are forwarded unchanged to receiveNotification.
     */
    private Observer<CustomNotification> customNotification = (observer) -> {
        receiveNotification(observer);
    };

    RoomChatNERtcCallback roomChatNERtcCallback = new RoomChatNERtcCallback() {
        @Override
        public void onUserJoined(long uid) {

        }

        @Override
        public void onAudioMixingStateChanged(int reason) {
            // Only reason 0 advances to the next track, refreshes the list, stops the play icon
            // animation and broadcasts the music list over EventBus. Any other reason only shows
            // an error toast.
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
            // Playback position as a whole percentage; multiplying by 1.0 forces floating-point
            // division. Example: 45000 ms into a 180000 ms track gives 45000 / 180000.0 * 100 =
            // 25. With a zero duration the quotient is NaN or Infinity, which the int cast turns
            // into 0 or Integer.MAX_VALUE.
            int progressOld = (int) (timestampMs / (NERtcEx.getInstance().getAudioMixingDuration() * 1.0) * 100);
            llChatMusic.setSeekBar(progressOld);


        }


        @Override
        public void onLocalAudioVolumeIndication(int volume) {
            // Nothing happens until the user's own seat and user are known. Seat "0" animates
            // myCircleView; every other seat finds its wave by user id.
            if (userSelfPlaceBean != null && userSelfPlaceBean.getUser() != null) {
                if (userSelfPlaceBean.getMicSeat().equals("0")) {
                    // Volumes of 30 or less start no animation, and this callback never stops a
                    // running wave.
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
            // Remote volumes are passed on as reported; soundCallback feeds the same method with
            // totalVolume 0.
            upDataAllWave(speakers, totalVolume);


        }


        @Override
        public void onLeaveChannel(int result) {

        }

        @Override
        public void onJoinChannel(int result, long channelId, long elapsedTime) {
            // Result 0 means the channel join succeeded. Only then is the seat request sent with
            // the new channel id and the queue popup closed.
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

    /**
     * Starts at 0 so the first volume report always passes the 800 ms check.
     */
    private long lastTime = 0;
    SoundCallback soundCallback = new SoundCallback() {
        @Override
        public void soundDataCall(List<String> strings) {
            try {
                // Handle at most one volume report every 800 ms
                if (System.currentTimeMillis() - lastTime > 800){
                    // The timestamp is updated before parsing, so a report that fails to parse
                    // still blocks the next 800 ms of reports.
                    lastTime = System.currentTimeMillis();
                    // Only the first string is read. Expected shape: an object whose
                    // "MixAudioInfo" holds a "NodesInfo" array of {"Energy": int, "Uid": long}. An
                    // empty list throws IndexOutOfBoundsException, which the JSONException catch
                    // does not handle.
                    String s = strings.get(0);
                    JSONObject jsonObject = new JSONObject(s);
                    // Read as text and parsed again, so MixAudioInfo works whether it arrives as
                    // nested JSON text or as an object.
                    String mixAudioInfo = jsonObject.getString("MixAudioInfo");
                    JSONObject jsonObject1 = new JSONObject(mixAudioInfo);
                    JSONArray jsonArray = jsonObject1.getJSONArray("NodesInfo");
                    // One entry per node, in array order; a missing "Energy" or "Uid" aborts the
                    // whole report through JSONException.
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


        // The WX room is left only if room data was loaded, but the activity always finishes.
        IToast.show("您已经被管理员踢出房间");
        if (chatRoomDTOBean != null){

            ChatRoomManagerUtils.getChatRoomManagerUtils().exitOneRoom(chatRoomDTOBean.getWxRoomId());
        }


        finish();
    };


    /**
     * Plays the ring tone and vibration once per batch, and shows only the first message of the
     * batch in the popup.
     */
    Observer<List<IMMessage>> incomingMessageObserver = new Observer<List<IMMessage>>() {
        @Override
        public void onEvent(List<IMMessage> imMessages) {
            if (imMessages != null && imMessages.size() > 0) {
                Util.playRingTone(ChatRoomActivity.this);
                Util.playVibrate(ChatRoomActivity.this);
                IMMessage imMessage = imMessages.get(0);
                // This local NimUserInfo shadows the userInfo field. A null result leaves the
                // popup's head image unset.
                NimUserInfo userInfo = NIMClient.getService(UserService.class).getUserInfo(imMessage.getFromAccount());
                NoticeMessageDTO bean = new NoticeMessageDTO();
                bean.setContent(imMessage.getContent());
                bean.setUserName(imMessage.getFromNick());
                if (userInfo != null) {
                    bean.setHeadImg(userInfo.getAvatar());
                }
                bean.setMsgTypeEnum(imMessage.getMsgType());
                bean.setUserId(imMessage.getFromAccount());
                // The message time is shown in the today-relative format from TimeUtil.
                bean.setTime(TimeUtil.getTodayTimeBucket(new Date(imMessage.getTime())));

                showDownPopClick(1, bean);

            }
        }
    };

    /**
     * Copies level, bonusLevel, idCode and levelColor from the first updated user's extension map
     * into the userInfo field. Other users in the batch are ignored.
     */
    Observer<List<NimUserInfo>> userInfoUpdateObserver = new Observer<List<NimUserInfo>>() {
        @Override
        public void onEvent(List<NimUserInfo> nimUserInfos) {


            // An empty list throws IndexOutOfBoundsException here.
            NimUserInfo imUserInfo = nimUserInfos.get(0);
            Map<String, Object> extensionMap = imUserInfo.getExtensionMap();
            // Keys missing from the extension map reset the matching field to an empty string
            // instead of keeping the previous value.
            String level = "";
            String bonusLevel = "";
            String idCode = "";
            String levelColor = "";
            if (extensionMap != null && !extensionMap.isEmpty()) {
                for (Map.Entry<String, Object> entry : extensionMap.entrySet()) {
                    if (entry.getKey().equals("level")) {
                        // Values are cast to String, so a non-string extension value throws
                        // ClassCastException.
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

}
