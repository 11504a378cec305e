// Stand-in for the NetEase IM SDK's AVChat (old audio/video rooms), used by the older room code: a plain stand-in, no audio.
package com.netease.nimlib.sdk.avchat;

import com.netease.nimlib.sdk.NimCore;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatChannelInfo;
import com.netease.nimlib.sdk.avchat.model.AVChatData;
import com.netease.nimlib.sdk.avchat.model.AVChatParameters;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Rooms are names remembered in memory: creating a room that exists fails (417), joining needs
 * the engine enabled (enableRtc) and leaving needs having joined. Mixing keeps its state only.
 */
public class AVChatManager {
    public static final int CODE_ROOM_EXISTS = 417;
    public static final int CODE_NOT_FOUND = 404;
    public static final int CODE_NOT_ENABLED = 400;

    private static final AVChatManager instance = new AVChatManager();

    private final Set<String> rooms = new HashSet<>();
    private final AVChatParameters parameters = new AVChatParameters();
    private final List<AVChatStateObserver> observers = new CopyOnWriteArrayList<>();
    private boolean rtcEnabled;
    private String joinedRoom;
    private boolean speaker;
    private boolean audience;
    private String mixingPath;
    private boolean mixingPaused;

    public static AVChatManager getInstance() {
        return instance;
    }

    public boolean enableRtc() {
        rtcEnabled = true;
        return true;
    }

    public boolean disableRtc() {
        rtcEnabled = false;
        joinedRoom = null;
        mixingPath = null;
        return true;
    }

    public void createRoom(String roomName, String extraMessage, AVChatCallback<AVChatChannelInfo> callback) {
        boolean created;
        synchronized (rooms) {
            created = rooms.add(roomName);
        }
        if (created) {
            succeed(callback, new AVChatChannelInfo(roomName, extraMessage, System.currentTimeMillis()));
        } else {
            fail(callback, CODE_ROOM_EXISTS);
        }
    }

    public void joinRoom2(String roomName, AVChatType type, AVChatCallback<AVChatData> callback) {
        if (!rtcEnabled) {
            fail(callback, CODE_NOT_ENABLED);
            return;
        }
        synchronized (rooms) {
            rooms.add(roomName);
        }
        joinedRoom = roomName;
        succeed(callback, new AVChatData());
    }

    public void leaveRoom2(String roomName, AVChatCallback<Void> callback) {
        if (roomName == null || !roomName.equals(joinedRoom)) {
            fail(callback, CODE_NOT_FOUND);
            return;
        }
        joinedRoom = null;
        succeed(callback, null);
    }

    public void setParameters(AVChatParameters params) {
        parameters.putAll(params);
    }

    public <T> void setParameter(AVChatParameters.Key<T> key, T value) {
        parameters.set(key, value);
    }

    public <T> T getParameter(AVChatParameters.Key<T> key) {
        return parameters.get(key);
    }

    /**
     * This only stores the choice. No audio is routed to the speaker, as the SDK would do.
     */
    public void setSpeaker(boolean on) {
        speaker = on;
    }

    public boolean enableAudienceRole(boolean on) {
        audience = on;
        return true;
    }

    /**
     * Observers are only kept in a list. Nothing here calls them back, whereas the SDK reports
     * speakers, mixing progress and device changes to them.
     */
    public void observeAVChatState(AVChatStateObserver observer, boolean register) {
        if (observer == null) {
            return;
        }
        if (register) {
            if (!observers.contains(observer)) {
                observers.add(observer);
            }
        } else {
            observers.remove(observer);
        }
    }

    /**
     * Success only means a room is joined and a path is given. No file is played into the call,
     * and loopback, replace, cycle and volume are ignored, unlike the SDK's audio mixing.
     */
    public boolean startAudioMixing(String filePath, boolean loopback, boolean replace, int cycle, float volume) {
        if (filePath == null || joinedRoom == null) {
            return false;
        }
        mixingPath = filePath;
        mixingPaused = false;
        return true;
    }

    public boolean pauseAudioMixing() {
        if (mixingPath == null || mixingPaused) {
            return false;
        }
        mixingPaused = true;
        return true;
    }

    public boolean resumeAudioMixing() {
        if (mixingPath == null || !mixingPaused) {
            return false;
        }
        mixingPaused = false;
        return true;
    }

    public boolean stopAudioMixing() {
        boolean wasMixing = mixingPath != null;
        mixingPath = null;
        mixingPaused = false;
        return wasMixing;
    }

    private static <T> void succeed(final AVChatCallback<T> callback, final T value) {
        if (callback != null) {
            NimCore.post(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess(value);
                }
            });
        }
    }

    private static void fail(final AVChatCallback<?> callback, final int code) {
        if (callback != null) {
            NimCore.post(new Runnable() {
                @Override
                public void run() {
                    callback.onFailed(code);
                }
            });
        }
    }
}
