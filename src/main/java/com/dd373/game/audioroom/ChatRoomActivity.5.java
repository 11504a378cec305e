package com.dd373.game.audioroom;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.dd373.game.R;
import com.dd373.game.adapter.MaQueueAdapter;
import com.dd373.game.audioroom.adpter.QueueListAdapter;
import com.dd373.game.audioroom.bean.ChatRoomDTOBean;
import com.dd373.game.audioroom.bean.NoticeMikePlaceBean;
import com.dd373.game.audioroom.custom.ChatRoomManagerUtils;
import com.dd373.game.audioroom.custom.MyChatRequestCallback;
import com.dd373.game.audioroom.custom.WheatManageUtils;
import com.dd373.game.base.MostBasicActivity;
import com.dd373.game.click.NoDoubleClickListener;
import com.dd373.game.statelayout.StateLayout;
import com.dd373.game.utils.SystemUtil;
import com.dd373.game.weight.ChatRoomMusicLinearLayout;
import com.netease.lava.nertc.sdk.NERtcEx;
import com.netease.nim.uikit.bean.MikePlaceBean;
import com.netease.nim.uikit.custom.UserInfo;
import com.netease.nim.uikit.httpapi.GetMicDisconnectApi;
import com.netease.nim.uikit.httpapi.GetMicconnectApi;
import com.netease.nim.uikit.httpapi.UpdateCompereIdApi;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.netease.nimlib.sdk.util.Entry;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.http.HttpManager;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChatRoomActivity extends MostBasicActivity implements HttpOnNextListener {
    private ChatRoomService chatRoomService;
    private ImageView ivAudio, ivSpeaker;
    private ChatRoomDTOBean chatRoomDTOBean;
    private TextView tvLineNum, tvShangmai;
    private StateLayout stateLayout;
    private Button btLine;
    private RecyclerView recyclerView;
    private HttpManager httpManager;
    private boolean isAlready;
    private MaQueueAdapter maQueueAdapter;
    private ChatRoomMusicLinearLayout llChatMusic;
    private LinearLayout llMusic;
    private MikePlaceBean managerPlaceBean;
    QueueListAdapter queueListAdapter;
    private String roomId = "";
    private UserInfo userInfo = new UserInfo();
    private String roomIdcode = "";
    Map<String, Object> map = new HashMap<>();
    GetMicconnectApi getMicconnectApi = new GetMicconnectApi();
    GetMicDisconnectApi getMicDisconnectApi = new GetMicDisconnectApi();
    UpdateCompereIdApi updateCompereIdApi = new UpdateCompereIdApi();
    Map<String, Object> compereIdMap = new HashMap<>();

    private void getRequestDownWheat() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("roomId", chatRoomDTOBean.getId());
        getMicDisconnectApi.setMap(map);
        httpManager.doHttpDeal(getMicDisconnectApi);
    }

    private void getRequestUpWheat(long microphoneId) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("roomId", chatRoomDTOBean.getId());
        // The channel id is sent as a string, not a number.
        map.put("channelId", String.valueOf(microphoneId));
        getMicconnectApi.setMap(map);
        httpManager.doHttpDeal(getMicconnectApi);
    }

    /**
     * Returns true only if the seat exists and has a user. A seat that is not in the adapter
     * counts as free.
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
        MikePlaceBean mikePlaceBean = pulllineIn.getContent();
        // The received bean is rewritten as seat "0" with status 2, owned by the current user. The
        // compere id is sent only after that queue write succeeds.
        mikePlaceBean.setMicSeat("0");
        mikePlaceBean.setMicStatus(2);
        mikePlaceBean.setUser(userInfo);
        chatRoomService.updateQueue(roomId, mikePlaceBean.getMicSeat(), JSON.toJSON(mikePlaceBean).toString()).setCallback(new MyChatRequestCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                setRoomManager(userInfo.getUserId());
            }
        });

        // These removals run without waiting for the seat-0 write. They take the user out of any
        // other seat and out of the waiting line.
        MikePlaceBean userPlaceBean = getIsContainUserPlace(userInfo.getUserId());
        if (userPlaceBean != null) {
            requestDownMai(userPlaceBean);
        }
        MikePlaceBean queueIsContainUser = getQueueIsContainUser(userInfo.getUserId());
        if (queueIsContainUser != null) {
            chatRoomService.pollQueue(roomId, queueIsContainUser.getMicSeat());
            // The local line is updated at once instead of waiting for the next fetch.
            lineInfoList.remove(queueIsContainUser);
        }
    }

    /**
     * compereIdMap is a shared field, so each call overwrites both keys.
     */
    private void setRoomManager(String userId) {
        compereIdMap.put("compereId", userId);
        compereIdMap.put("roomIdcode", roomIdcode);
        updateCompereIdApi.setMap(compereIdMap);
        httpManager.doHttpDeal(updateCompereIdApi);
    }


    private void getUpWheat(MikePlaceBean userPlaceBean) {
        userPlaceBean.setUser(userInfo);
        WheatManageUtils.userGoWheat(userPlaceBean, roomId);
    }

    //主播上线UI
    private void getOnlineUi(MikePlaceBean mikePlaceBean) {

        ivAudio.setVisibility(View.VISIBLE);
        ivSpeaker.setVisibility(View.GONE);
        tvShangmai.setVisibility(View.GONE);
        // Status 5 forces the mic off and removes the click listener, so the user cannot unmute.
        if (mikePlaceBean.getMicStatus() == 5) {
            ivAudio.setImageResource(R.mipmap.no_microphone);
            NERtcEx.getInstance().adjustRecordingSignalVolume(0);
            ivAudio.setOnClickListener(null);
        } else {
            if (!mikePlaceBean.isMute()) {
                ivAudio.setImageResource(R.mipmap.microphone);
                // 0 silences the captured signal. 400 is the level used whenever the user is
                // unmuted.
                NERtcEx.getInstance().adjustRecordingSignalVolume(400);
            } else {
                ivAudio.setImageResource(R.mipmap.no_microphone);
                NERtcEx.getInstance().adjustRecordingSignalVolume(0);
            }

            ivAudio.setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    // The click only flips mute and writes the bean to the queue. The icon and
                    // volume change the next time this method runs with the updated bean.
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
        tvShangmai.setVisibility(View.GONE);
        ivAudio.setVisibility(View.VISIBLE);
        ivSpeaker.setVisibility(View.VISIBLE);
        // Speaker state lives in the ChatRoomManagerUtils singleton, so it survives each redraw of
        // this UI. Turning it off unsubscribes from all remote audio.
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

    private void getDownLineUi() {
        tvShangmai.setVisibility(View.VISIBLE);
        ivAudio.setVisibility(View.GONE);
        ivSpeaker.setVisibility(View.GONE);
    }

    /*
    获取用户信息
     */
    protected void getUserInfo(String uuid, String mychatUuid) {
        NimUserInfo nimUserInfo = NIMClient.getService(UserService.class).getUserInfo(uuid);
        String nickname = nimUserInfo.getName();
        String avatar = nimUserInfo.getAvatar();
        Map<String, Object> ext = nimUserInfo.getExtensionMap();
        String level = "";
        String idcode = "";
        String bonusLevel = "";
        String levelColor = "";
        // Each of these keys must hold a String, or the cast throws. A missing key leaves its
        // field as an empty string.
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
        // The greeting goes out only while isAlready is false.
        if (!isAlready) {
            sendGreetMessage(mychatUuid);
        }

        // The fetch must come after userInfo is filled, because initQueue matches seats against
        // its user id.
        getRoomQueueInfo();
    }

    private void getRoomQueueInfo() {
        chatRoomService.fetchQueue(roomId).setCallback(new MyChatRequestCallback<List<Entry<String, String>>>() {
            @Override
            public void onSuccess(List<Entry<String, String>> entries) {
                initQueue(entries);
                updateRoomInfo();
            }
        });
    }

    MikePlaceBean userSelfPlaceBean;
    /**
     * Static, so every instance of this activity shares one list. MaQueueAdapter is built over
     * this same list object, so the clear() and add() calls in initQueue change what it shows, and
     * notifyDataSetChanged() is enough to refresh it.
     */
    private static final ArrayList<MikePlaceBean> lineInfoList = new ArrayList<>();
    ArrayList<MikePlaceBean> queueInfoList = new ArrayList<>();
    ArrayList<MikePlaceBean> allMeetingList = new ArrayList<>();
    ArrayList<MikePlaceBean> queueAllInfoList = new ArrayList<>();

    //麦位初始化
    protected void initQueue(List<Entry<String, String>> queue) {
        // Everything is reset first, so each fetch fully replaces the previous state instead of
        // adding to it.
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
            MikePlaceBean mikePlaceBean = JSON.parseObject(entryQueue.value, MikePlaceBean.class);
            //判断是否在麦位上
            if (mikePlaceBean.getUser() != null && mikePlaceBean.getUser().getUserId().equals(userInfo.getUserId())) {
                userSelfPlaceBean = mikePlaceBean;
            }
            // Seat numbers below 9 (0 for the host seat, 1 to 8 for the others) are mic seats.
            // Anything 9 or higher is a waiting-line entry. A non-numeric micSeat makes parseInt
            // throw here.
            if (Integer.parseInt(mikePlaceBean.getMicSeat()) < 9) {
                allMeetingList.add(mikePlaceBean);
                // Gift targets leave out the current user. The host seat "0" is always put first.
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
        // The sorts run only on API 24 and up. On older devices both lists keep the order the
        // fetch returned.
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
        // The fetched seats are used only when all nine (0 to 8) are present. With 8 fetched, for
        // example, all of them are dropped and replaced by placeholders: seats 1 to 8 with status
        // 3 and seat 0 with status 0.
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
        // Being on the mic means holding a seat below 9. A seat of 9 or higher means the user is
        // only waiting in line.
        boolean isOnActor = userSelfPlaceBean != null && Integer.parseInt(userSelfPlaceBean.getMicSeat()) < 9;
        //判断麦上状态是否已经切换  防止重复加入拉流
        if (ChatRoomManagerUtils.getChatRoomManagerUtils().isOnActor() != isOnActor) {
            ChatRoomManagerUtils.getChatRoomManagerUtils().setOnActor(isOnActor);
            if (isOnActor) {
                ChatRoomManagerUtils.getChatRoomManagerUtils().joinAudioRoom(this, chatRoomDTOBean);
                ChatRoomManagerUtils.getChatRoomManagerUtils().playRoomPause();
            } else {
                // Leaving the mic tells the server, leaves the RTC room, and goes back to playing
                // the room's pull stream. It also stops any mixing music and its panel.
                getRequestDownWheat();
                ChatRoomManagerUtils.getChatRoomManagerUtils().exitAudioRoom();
                ChatRoomManagerUtils.getChatRoomManagerUtils().playRoomSound(chatRoomDTOBean.getRtmpPullUrl());
                NERtcEx.getInstance().pauseAudioMixing();
                ChatRoomManagerUtils.getChatRoomManagerUtils().setPlayMusic(false);


                if (llChatMusic != null) {
                    // llMusic is dereferenced whenever llChatMusic is non-null, so both must be
                    // set together.
                    if (llMusic.getVisibility() == View.VISIBLE) {
                        llChatMusic.closeList();
                        SystemUtil.animationOut(ChatRoomActivity.this, llMusic);
                    }
                    llChatMusic.stopMusic();
                }

            }
        }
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
                // This repeats the block at the end of the method for the case where the user is
                // in line.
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
                    // isQueue goes back to true whenever the line is empty. getChangeUILineInfo
                    // sets it to false only when the user is found in the line.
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

        // This runs after either branch above, so the waiting-line panel always ends up matching
        // lineInfoList.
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

    private boolean isQueue = true;

    private void getChangeUILineInfo(ArrayList<MikePlaceBean> lineInfoList) {
        for (int i = 0; i < lineInfoList.size(); i++) {
            if (lineInfoList.get(i).getUser() != null) {
                if (lineInfoList.get(i).getUser().getUserId().equals(userInfo.getUserId())) {
                    getDownLineUi();
                    // The number shown is the 1-based place in the sorted line, so index 2 shows
                    // "3". The loop does not stop at a match, so the last matching entry decides.
                    tvShangmai.setText(i + 1 + "");
                    tvShangmai.setTextColor(getResources().getColor(R.color.color_E33C64));
                    btLine.setText("取消排队");
                    isQueue = false;
                }
            }
        }
    }


}
