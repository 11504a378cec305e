/*
 * Static helpers that connect a voice chat room to the NERtc engine, the NIM user service and an
 * NELivePlayer stream. initAudioProfile sets engine parameters and the audio profile and
 * initializes the engine with the given callback; joinAudioRoom then joins the channel and turns
 * audio on, so it relies on that set-up having run first. playRoomSound pulls the room's RTMP
 * stream into the one player held in mLivePlayer, and each spectrum frame it reports goes to
 * whichever callback setSoundCallback last stored. createUpdateFloatView builds the floating
 * bubble that reopens or closes the room.
 */
package com.dd373.game.audioroom.custom;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dd373.game.App;
import com.dd373.game.R;
import com.dd373.game.audioroom.DispatchChatRoomActivity;
import com.dd373.game.audioroom.OrdinaryChatRoomActivity;
import com.dd373.game.audioroom.floatframe.CFloatingManager;
import com.dd373.game.audioroom.floatframe.CFloatingView;
import com.dd373.game.audioroom.interfaces.IPlayerSoundCallback;
import com.dd373.game.audioroom.interfaces.RoomChatNERtcCallback;
import com.dd373.game.utils.AppCommonUtils;
import com.netease.lava.nertc.sdk.NERtcEx;
import com.netease.lava.nertc.sdk.NERtcOption;
import com.netease.lava.nertc.sdk.NERtcParameters;
import com.netease.neliveplayer.sdk.NELivePlayer;
import com.netease.neliveplayer.sdk.model.NEAutoRetryConfig;
import com.netease.nim.uikit.bean.RoomBaseInfoBean;
import com.netease.nim.uikit.common.util.sys.NetworkUtil;
import com.netease.nim.uikit.custom.UserInfo;
import com.netease.nim.uikit.utils.GlideUtils;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.AppManager;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.utils.IToast;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.utils.SharedPreferencesHelper;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 网易云语音房间配置类
 */
public class ConfigChatRoomUtils {
    /**
     * One player shared by the whole class. playRoomSound releases the previous one through
     * playRoomPause before creating the next. It is null until the first playRoomSound.
     */
    private static NELivePlayer mLivePlayer;
    /**
     * Read on every spectrum frame rather than captured when playback starts, so it can be set or
     * cleared at any time; while it is null the frames are dropped.
     */
    public static IPlayerSoundCallback mIPlayerSoundCallback;

    /**
     * 初始化
     */
    public static void initAudioProfile(int AudioScene, int AudioProfile, RoomChatNERtcCallback roomChatNERtcCallback) {
        // Remote audio is not auto-subscribed here because joinAudioRoom subscribes to all remote
        // streams itself after a successful join.
        NERtcParameters parameters = new NERtcParameters();
        parameters.set(NERtcParameters.KEY_AUTO_SUBSCRIBE_AUDIO, false);
        parameters.set(NERtcParameters.KEY_PUBLISH_SELF_STREAM, true);
        //开启ai降噪
        parameters.set(NERtcParameters.KEY_AUDIO_AI_NS_ENABLE, true);

        // Parameters are applied before init. setAudioProfile on the next line takes the profile
        // first and the scene second, the reverse of this method's parameter order.
        NERtcEx.getInstance().setParameters(parameters);

        //设置音乐音质模式
        NERtcEx.getInstance().setAudioProfile(AudioProfile, AudioScene);

        // One option object serves both the first init and the retry, so both use the same log
        // level.
        NERtcOption option = new NERtcOption();
        option.logLevel = 4;

        // If init throws, the engine is released, and init plus the channel profile are tried once
        // more. A second failure is only printed, so no exception ever reaches the caller.
        try {
            NERtcEx.getInstance().init(App.getInstance(), App.appKey, roomChatNERtcCallback, option);
            //支持直播间 音视频房
            NERtcEx.getInstance().setChannelProfile(1);
        } catch (Exception e) {
            //初始化失败时释放后重试
            try {
                NERtcEx.getInstance().release();
                NERtcEx.getInstance().init(App.getInstance(), App.appKey, roomChatNERtcCallback, option);
                NERtcEx.getInstance().setChannelProfile(1);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            e.printStackTrace();
        }
    }

    /**
     * 获取登录用户信息
     */
    public static UserInfo getInitUserinfo(Context context) {
        // Visitors are looked up by the VisitorId preference and signed-in users by userId. Both
        // default to an empty string when unset, and the visitor branch reads preferences through
        // the App context rather than the given one.
        String userId = "";
        if (AppCommonUtils.isVisitor(context)) {
            userId = (String) SharedPreferencesHelper.getIntance(App.getInstance()).getSharedPreference("VisitorId", "");
        } else {
            userId = SharedPreferencesHelper.getIntance(context).getSharedPreference("userId", "").toString();
        }
        // The next lines call methods on the result directly, so a NIM user record must exist for
        // userId.
        NimUserInfo imuser = NIMClient.getService(UserService.class).getUserInfo(userId);
        String nickName = imuser.getName();
        String avatar = imuser.getAvatar();
        Map<String, Object> map = imuser.getExtensionMap();
        // Extension fields default to empty strings and false, so the returned UserInfo has every
        // field set even when the map is null, empty or missing a key.
        String level = "";
        String bonusLevel = "";
        String IdCode = "";
        String levelColor = "";
        boolean isVisitor = false;
        if (map != null && !map.isEmpty()) {
            Set<Map.Entry<String, Object>> entries = map.entrySet();
            // Each matching key overwrites its field and unknown keys are ignored. Values are cast
            // directly, so level, bonusLevel, IdCode and levelColor must be stored as strings and
            // isVisitor as a boolean, or a ClassCastException is thrown.
            for (Iterator<Map.Entry<String, Object>> it = entries.iterator(); it.hasNext(); ) {
                Map.Entry<String, Object> entry = it.next();
                if (entry.getKey().equals("level")) {
                    level = (String) entry.getValue();
                }
                if (entry.getKey().equals("bonusLevel")) {
                    bonusLevel = (String) entry.getValue();
                }
                if (entry.getKey().equals("IdCode")) {
                    IdCode = (String) entry.getValue();
                }
                if (entry.getKey().equals("levelColor")) {
                    levelColor = (String) entry.getValue();
                }
                if (entry.getKey().equals("isVisitor")) {
                    isVisitor = (boolean) entry.getValue();
                }
            }
        }
        // userId in the result is the preference value used for the lookup, not a field read from
        // the NIM record.
        UserInfo info = new UserInfo();
        info.setAvatar(avatar);
        info.setLevel(level);
        info.setNickName(nickName);
        info.setUserId(userId);
        info.setBonusLevel(bonusLevel);
        info.setIdCode(IdCode);
        info.setLevelColor(levelColor);
        info.setVisitor(isVisitor);
        return info;
    }

    /**
     * 创建悬浮窗
     */
    public static CFloatingManager.FloatingImp createUpdateFloatView(RoomBaseInfoBean roomBaseInfoBean) {
        // The bubble is built from view_chat_room_float and bound to this room. It can be dragged
        // and is not hidden at the screen edge.
        CFloatingManager.FloatingImp floatingImp = CFloatingManager.build()
                .setLayout(R.layout.view_chat_room_float)
                .setData(roomBaseInfoBean)
                .setListener(new CFloatingView.MagnetViewListener() {
                    @Override
                    public void onRemove(CFloatingView magnetView) {

                    }

                    @Override
                    public void onClick(CFloatingView magnetView) {
                        // A tap first checks the network and then the NIM login state. Only when
                        // both pass are the open room screens finished and the room reopened;
                        // otherwise a toast explains why.
                        if (NetworkUtil.isNetAvailable(App.getInstance())) {
                            if (NIMClient.getStatus() == StatusCode.UNLOGIN) {
                                IToast.show("聊天系统未登录");
                            } else {
                                //关闭全部聊天页面
                                AppManager.getAppManager().finishActivity(OrdinaryChatRoomActivity.class, DispatchChatRoomActivity.class);
                                //跳转该悬浮窗聊天室
                                Intent intent;
                                // A category name equal to "派单" opens DispatchChatRoomActivity and
                                // any other name opens OrdinaryChatRoomActivity. The bean travels
                                // as the roomInfo extra, and getCategoryName must not return null
                                // here.
                                if (!roomBaseInfoBean.getCategoryName().equals("派单")) {
                                    intent = new Intent(AppManager.getAppManager().currentActivity(), OrdinaryChatRoomActivity.class);
                                } else {
                                    intent = new Intent(AppManager.getAppManager().currentActivity(), DispatchChatRoomActivity.class);
                                }
                                intent.putExtra("roomInfo", roomBaseInfoBean);
                                AppManager.getAppManager().currentActivity().startActivity(intent);
                            }
                        } else {
                            IToast.show("当前网络不可用");
                        }
                    }

                    @Override
                    public void onEndAppear(CFloatingView magnetView) {
                    }

                    @Override
                    public void onEndHide(CFloatingView magnetView) {
                    }
                }).setIsMovable(true)
                .setIsHideEdge(false)
                .create();
        // The views are filled after create(). The icon URL is the URL prefix joined to the icon
        // path, and the type label appends "聊天室" to the category name, so "派单" shows as "派单聊天室".
        CircleImageView view = (CircleImageView) floatingImp.mCFloatingView.findViewById(R.id.iv_header);
        GlideUtils.loadImageView(App.getInstance(), roomBaseInfoBean.getUrlPrefix() + roomBaseInfoBean.getRoomIcon(), view);
        TextView tv_room_title = (TextView) floatingImp.mCFloatingView.findViewById(R.id.tv_title);
        tv_room_title.setText(roomBaseInfoBean.getRoomName());
        TextView tv_room_type = (TextView) floatingImp.mCFloatingView.findViewById(R.id.tv_name);
        tv_room_type.setText(roomBaseInfoBean.getCategoryName() + "聊天室");
        //关闭悬浮聊天
        View img_close = floatingImp.mCFloatingView.findViewById(R.id.img_close);
        // Closing hands this room to ChatManagerUtils.closeFloatExitRoom.
        img_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (roomBaseInfoBean != null) {
                    ChatManagerUtils.getChatManagerUtils().closeFloatExitRoom(roomBaseInfoBean);
                }
            }
        });
        return floatingImp;
    }

    /**
     * 关闭播放拉流
     */
    public static void playRoomPause() {
        // The field is not cleared, so getLivePlayer still returns the released instance until
        // playRoomSound creates a new one.
        if (mLivePlayer != null) {
            mLivePlayer.stop();
            mLivePlayer.release();
        }
    }

    /**
     * 网易云流媒体播放流事例
     */
    public static void playRoomSound(RoomBaseInfoBean roomBaseInfoBean) {
        // Any earlier player is stopped and released before the field is replaced.
        playRoomPause();
        mLivePlayer = NELivePlayer.create();
        mLivePlayer.setBufferStrategy(0);
        mLivePlayer.setHardwareDecoder(true);
        // The volume arrives as a string and is parsed with Float.parseFloat. A null value throws
        // NullPointerException and a non-numeric one throws NumberFormatException; neither is
        // caught by the IOException handler below.
        mLivePlayer.setVolume(Float.parseFloat(roomBaseInfoBean.getNonWheatPositionVolumeValue()));
        //断线重连
        NEAutoRetryConfig autoRetryConfig = new NEAutoRetryConfig();
        // The retry count and default delay are handed to the player's auto-retry config
        // unchanged.
        autoRetryConfig.count = -1;
        autoRetryConfig.delayDefault = 10000;
        mLivePlayer.setAutoRetryConfig(autoRetryConfig);
        //设置开启同步播放获取媒体数据
        mLivePlayer.setSyncOpen(true);
        try {
            // An IOException here releases the new player and shows a toast. The reference stays
            // in the field.
            mLivePlayer.setDataSource(roomBaseInfoBean.getRtmpPullUrl());
            //设置实时获取声音频谱回调
            mLivePlayer.setOnCurrentSyncContentListener(new NELivePlayer.OnCurrentSyncContentListener() {
                @Override
                public void onCurrentSyncContent(List<String> totalSoundList) {
                    // Each spectrum list goes to whichever callback is set at the moment of
                    // delivery.
                    if (mIPlayerSoundCallback != null) {
                        mIPlayerSoundCallback.soundDataCall(totalSoundList);
                    }
                }
            });
            // prepareAsync is called before the prepared listener is attached. start is issued
            // later from onPrepared, through the static field, so it starts whichever player that
            // field holds at that moment.
            mLivePlayer.prepareAsync();
            mLivePlayer.setOnPreparedListener(new NELivePlayer.OnPreparedListener() {
                @Override
                public void onPrepared(NELivePlayer player) {
                    mLivePlayer.start();
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
            mLivePlayer.release();
            IToast.show("音频播放失败" + e.getMessage());
        }
    }

    /**
     * 声音通道数据回调实例
     */
    public static void setSoundCallback(IPlayerSoundCallback mIPlayerSoundCallback) {
        // Kept in a static field, so it survives player replacement and stays until it is
        // replaced; passing null stops delivery.
        ConfigChatRoomUtils.mIPlayerSoundCallback = mIPlayerSoundCallback;
    }

    /**
     * @return 返回网易云流媒体播放流实例
     */
    public static NELivePlayer getLivePlayer() {
        // Returns null before the first playRoomSound.
        return mLivePlayer;
    }

    /**
     * 加入语音房实例
     */
    public synchronized static void joinAudioRoom(RoomBaseInfoBean roomBaseInfoBean) {
        // Synchronized on the class, so two joins cannot interleave. The music manager's original
        // data is refreshed first. The channel is then joined with the room token, with the room
        // id code as the channel name and the stored userId as the uid.
        try {
            ChatManagerUtils   .getChatManagerUtils().getChatRoomMusicManager().updateOriginData();
            // An empty or non-numeric userId makes Long.parseLong throw. The catch below turns
            // that, like any other exception here, into a failure toast carrying the exception
            // message.
            String userId = SharedPreferencesHelper.getIntance(App.getInstance()).getSharedPreference("userId", "").toString();
            int code = NERtcEx.getInstance().joinChannel(roomBaseInfoBean.getRoomToken(),
                    roomBaseInfoBean.getRoomIdcode(), Long.parseLong(userId));
            // A return code of 0 is taken as success. Only then are all remote streams subscribed,
            // volume indication enabled, local audio turned on and capture and playback volumes
            // set. Any other code is shown after the failure text, for example the text followed
            // by the returned code.
            if (code == 0) {
                NERtcEx.getInstance().subscribeAllRemoteAudioStreams(true);
                NERtcEx.getInstance().enableAudioVolumeIndication(true, 800);
                NERtcEx.getInstance().enableLocalAudio(true);
                //采集音量
                NERtcEx.getInstance().adjustRecordingSignalVolume(400);
                //播放音量
                NERtcEx.getInstance().adjustPlaybackSignalVolume(roomBaseInfoBean.getWheatPositionVolumeValue());
            } else {
                IToast.show("音频房间进入失败"+code);
            }
        }catch (Exception e){
            IToast.show("音频房间进入失败"+e.getMessage());
        }

    }
}
