package com.dd373.game.audioroom;

import android.app.Dialog;
import android.os.Build;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.dd373.game.R;
import com.dd373.game.audioroom.adpter.QueueListAdapter;
import com.dd373.game.audioroom.bean.ChatRoomDTOBean;
import com.dd373.game.audioroom.bean.NoticeMessageDTO;
import com.dd373.game.audioroom.bean.NoticeMikePlaceBean;
import com.dd373.game.audioroom.bean.NoticeMsgInfoBean;
import com.dd373.game.audioroom.custom.ChatRoomManagerUtils;
import com.dd373.game.audioroom.custom.MyChatRequestCallback;
import com.dd373.game.audioroom.custom.P2PNotificationHelper;
import com.dd373.game.audioroom.weight.WaveView;
import com.dd373.game.base.MostBasicActivity;
import com.dd373.game.utils.SystemUtil;
import com.dd373.game.utils.TextUtil;
import com.dd373.game.utils.Util;
import com.dd373.game.weight.ContentDialog;
import com.netease.lava.nertc.sdk.stats.NERtcAudioVolumeInfo;
import com.netease.nim.uikit.adapter.ChatRoomMessageAdapter;
import com.netease.nim.uikit.bean.MikePlaceBean;
import com.netease.nim.uikit.bean.SimpleMessage;
import com.netease.nim.uikit.business.recent.RecentContactsFragment;
import com.netease.nim.uikit.common.ToastHelper;
import com.netease.nim.uikit.common.util.sys.TimeUtil;
import com.netease.nim.uikit.custom.CustomAttachment;
import com.netease.nim.uikit.custom.GiftAttachment;
import com.netease.nim.uikit.custom.GreetAttachment;
import com.netease.nim.uikit.custom.TextAttachment;
import com.netease.nim.uikit.custom.UserInfo;
import com.netease.nim.uikit.utils.CheckUtils;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.util.Entry;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.utils.IToast;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import org.json.JSONException;
import org.json.JSONObject;

public class ChatRoomActivity extends MostBasicActivity implements HttpOnNextListener {

    // View
    private TextView toolbar_title;
    private View back;
    private Toolbar toolbar;
    private LinearLayout llEmoji;
    private Button btLine;
    private TextView tvAllMai;
    private TextView tvShangmai;
    private WaveView myCircleView;
    RecyclerView rcy_queue_list;

    private ChatRoomService chatRoomService;//聊天室服务类
    private ChatRoomDTOBean chatRoomDTOBean;//房间信息实体类

    private String ownerId;   //房主id
    private String compereId;   //主持id
    private MikePlaceBean managerPlaceBean;//主持位置信息

    // data
    private int type = 1;//房间type

    private String roomId = "";
    private UserInfo userInfo = new UserInfo();
    List<SimpleMessage> simpleMessageList = new ArrayList<>();
    ChatRoomMessageAdapter chatRoomMessageAdapter;

    QueueListAdapter queueListAdapter;
    ArrayList<MikePlaceBean> queueInfoList = new ArrayList<>();
    /**
     * Static, so the queue list is shared by every instance of this activity and outlives
     * recreation. getOneMickSeat treats its last entry as the highest queued seat.
     */
    private static final ArrayList<MikePlaceBean> lineInfoList = new ArrayList<>();
    private String roomIdcode = "";//房间code用于拒绝访问的时候

    //一键排满
    private boolean isAllMai = false;//true 被设置上了/false 就是被人拿下了
    private boolean isQueue =true;
    private ContentDialog contentDialog;

    //一键排麦---start
    private void getSetQuanMai(ArrayList<MikePlaceBean> queueInfoList) {
        // All-seats mode is on only when every seat is selected, and one unselected seat switches
        // it off. An empty list leaves it on.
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
        // Nothing to cancel when this user has no queued seat.
        if (TextUtil.isEmpty(getConCelMike())){
            return;
        }
        // Leave the queue by the user's queued seat number. The button texts and isQueue reset
        // only after the server confirms.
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

    private String getConCelMike() {
        // Returns the seat of the first queued entry belonging to this user, or "" when there is
        // none.
        for (int i = 0; i < lineInfoList.size(); i++) {
           if (lineInfoList.get(i).getUser().getUserId().equals(userInfo.getUserId())) {
               return lineInfoList.get(i).getMicSeat();
           }
        }
        return "";
    }

    private void upDataAllWave(NERtcAudioVolumeInfo[] volumes, int totalVolume) {
        for (int i = 0; i < volumes.length; i++) {
            NERtcAudioVolumeInfo microphone = volumes[i];
            // The host wave starts when the host's uid reports volume above 30. Nothing here hides
            // it again.
            if (managerPlaceBean!=null && managerPlaceBean.getUser()!=null && managerPlaceBean.getUser().getUserId().equals(String.valueOf(microphone.uid))&&microphone.volume>30) {
                myCircleView.setVisibility(View.VISIBLE);
                myCircleView.start();
            }

            for (int j = 0; j < queueInfoList.size(); j++) {
                MikePlaceBean data = queueInfoList.get(j);
                // Only seats with a user and status 2 are matched against the speaker's uid.
                if (data.getUser() != null && data.getMicStatus()==2&&data.getUser().getUserId() != null && data.getUser().getUserId().equals(String.valueOf(microphone.uid))) {
                    // Only speakers louder than volume 30 start a seat wave.
                    if (microphone.volume>30){
                        // Seat numbers are 1-based and rows are 0-based, so seat "3" animates row
                        // 2. This needs a numeric micSeat.
                        setWavePosition(Integer.valueOf(data.getMicSeat())-1);
                    }
                }
            }
        }
    }

    private void setWavePosition(int position) {
        // findViewByPosition returns null for rows that are not laid out, so off-screen seats get
        // no wave.
        if (rcy_queue_list.getLayoutManager()!=null&&rcy_queue_list.getLayoutManager().findViewByPosition(position)!=null){
            WaveView wave = rcy_queue_list.getLayoutManager().findViewByPosition(position).findViewById(R.id.my_circle_view);
            wave.start();
        }
    }

    private void setWavePosition(String accid) {
        // -1 means the user has no row in the adapter, and nothing is animated.
        if (getItemPosition(accid)>-1) {
            View view = Objects.requireNonNull(rcy_queue_list.getLayoutManager()).findViewByPosition(getItemPosition(accid));
            if (rcy_queue_list.getLayoutManager() != null && view != null) {
                WaveView wave = view.findViewById(R.id.my_circle_view);
                wave.start();
            }
        }
    }

    private int getItemPosition(String accid) {
        for (int i = 0; i < queueListAdapter.getData().size(); i++) {
            // Rows without a user are skipped, and the first matching row wins.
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
        // Only ACTION_DOWN is checked, so the emoji panel closes at most once per gesture.
        if (ev.getAction() == MotionEvent.ACTION_DOWN && llEmoji.getVisibility() == View.VISIBLE) {
            if (SystemUtil.isShouldHideEmoji(llEmoji, ev)) {
                llEmoji.setVisibility(View.GONE);
            }
        }
        // The event is always passed on, so the touch still reaches its target after the panel
        // closes.
        return super.dispatchTouchEvent(ev);
    }




    /**
     * ************************** 上下麦相关操作 ****************************
     */
    private synchronized MikePlaceBean getOneMickSeat() {
        for (int i = 0; i < queueInfoList.size(); i++) {
            // A seat with status 0 or 6 counts as free, and the first such seat in list order
            // wins.
            if (queueInfoList.get(i).getMicStatus() == 0 || queueInfoList.get(i).getMicStatus() == 6) {
                return queueInfoList.get(i);
            }
        }
        // No free seat, so build a queue entry numbered one past the last queued seat. For
        // example, a last queued seat of "11" gives "12", and an empty queue starts at "9". The
        // entry is returned with status 1.
        MikePlaceBean mikePlaceBean = new MikePlaceBean();
        if (lineInfoList.size() > 0) {
            // The last entry's getMicSeat must hold a decimal number, because parseInt throws
            // otherwise.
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

    @Override
    public void onBackPressed() {
        // The float view is built from the current room info before super.onBackPressed finishes
        // the activity.
        ChatRoomManagerUtils.getChatRoomManagerUtils().createUpdateFloatView(chatRoomDTOBean);
        super.onBackPressed();
    }

    private void setToolbarTitle(CharSequence title) {
        super.setTitle(title);
        toolbar_title.setText(title);
    }

    public void setOrChangeTranslucentColor(Toolbar toolbar, View statusBarView) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && toolbar != null) {
            ViewGroup.LayoutParams toolbar_layoutparams = toolbar.getLayoutParams();
            int statusBarHeight = RecentContactsFragment.getSystemComponentDimen(this, "status_bar_height");
            // The toolbar grows by the status bar height and its content is pushed down by the
            // same amount, e.g. 56 + 24 = 80 px. Each call adds it again. Below KitKat, or with a
            // null toolbar, nothing changes.
            toolbar_layoutparams.height += statusBarHeight;
            toolbar.setLayoutParams(toolbar_layoutparams);
            toolbar.setPadding(toolbar.getPaddingLeft(), toolbar.getPaddingTop() + statusBarHeight,
                    toolbar.getPaddingRight(), toolbar.getPaddingBottom());
        }
    }

    private void messageInComing(ChatRoomMessage inComingMessage) {
        // 处理收到的消息：2 欢迎，3 文本，4 礼物
        if (inComingMessage.getAttachment() instanceof CustomAttachment) {
            // Custom types are 4 gift, 2 greeting and 3 text. Other types and non-custom
            // attachments are ignored.
            switch (((CustomAttachment) inComingMessage.getAttachment()).getType()) {
                case 4:
                    GiftAttachment giftAttachment = (GiftAttachment) inComingMessage.getAttachment();
                    SimpleMessage simpleGiftMessage;
                    // The sender role passed to SimpleMessage is 1 for the owner, 2 for the host
                    // and 3 for anyone else. The owner is checked first, so a user who is both
                    // gets role 1.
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
                    simpleMessageList.add(simpleGiftMessage);
                    // Notify only the index just appended, size - 1, so existing rows are not
                    // rebound.
                    chatRoomMessageAdapter.notifyItemInserted(simpleMessageList.size() - 1);
                    scrollToBottom();
                    showGiftAnimation(simpleGiftMessage);
                    //礼物动画播放
                    playGiftAnimation(giftAttachment.getGift().getUrlPrefix() + giftAttachment.getGift().getCartoonPath());
                    break;
                case 2:
                    // Room info is refreshed on every greeting, before the greeting row is added.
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
        String data = message.getContent();
        // Empty or non-JSON content is dropped without any message.
        if(TextUtils.isEmpty(data)){
            return;
        }
        if(!SystemUtil.getJSONType(data)){
            return;
        }
        try {
            JSONObject object = new JSONObject(data);
            // getString throws JSONException when "type" is missing. That is caught below and the
            // notification is ignored.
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
                // Handled types are 0 host invitation, 1 seat invitation and 6 refusal. Other
                // types are ignored.
                NoticeMikePlaceBean noticeMikePlaceBean = JSON.parseObject(data, NoticeMikePlaceBean.class);
                if (noticeMikePlaceBean.getType() == 0) {//房主邀请 房主直接上麦
                    // Only one invitation dialog is kept. A newer invitation closes the open one
                    // and takes over contentDialog.
                    if (contentDialog != null && contentDialog.isShowing()) {
                        contentDialog.dismiss();
                    }
                    contentDialog = new ContentDialog(ChatRoomActivity.this, R.style.dialog, "房主邀请您主持", new ContentDialog.OnCloseListener() {
                        @Override
                        public void onClick(Dialog dialog, boolean confirm) {
                            if (confirm) {
                                // If the host seat is occupied, accept only when the occupant is
                                // the invited user. An empty host seat accepts directly. A missing
                                // invited user id compares as "" and the invitation is reported
                                // void.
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
                                // Declining notifies the sender together with roomIdcode, and the
                                // result is not used.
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
                                // The invitation is void when getIsOnlineMaiWei reports the seat
                                // as taken.
                                if (getIsOnlineMaiWei(noticeMikePlaceBean.getContent().getMicSeat())) {
                                    IToast.show("邀请已失效");
                                    return;
                                }
                                MikePlaceBean mMikePlaceBean = new MikePlaceBean();
                                mMikePlaceBean.setMute(noticeMikePlaceBean.getContent().isMute());
                                mMikePlaceBean.setMicSeat(noticeMikePlaceBean.getContent().getMicSeat());
                                mMikePlaceBean.setUser(userInfo);

                                // A user still in the queue leaves it before taking the seat. The
                                // local entry is removed without waiting for the server reply.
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
                    String messageFromAccid = message.getFromAccount();
                    List<String> accountList = new ArrayList<>();
                    accountList.add(messageFromAccid);
                    // Look up the refusing sender to show their nick. No toast appears when no
                    // member comes back.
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
}
