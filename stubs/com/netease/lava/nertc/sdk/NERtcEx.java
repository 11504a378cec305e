// Stand-in for the NetEase NERtc SDK (com.netease.lava.nertc.sdk.NERtcEx), not served by any
// registry. A plain audio device: it takes the calls the app makes, keeps their state and calls the
// NERtcCallback back on the main thread as the app waits for: onJoinChannel after joinChannel (with
// that channel and uid), onLeaveChannel after leaveChannel, the local volume indication while in a
// channel, and the audio mixing timestamps and end of track. It has no microphone (it captures
// silence, so the local volume is 0), no remote users and no network channel; a mixed track is not
// played out, only timed by the length its media metadata gives.
package com.netease.lava.nertc.sdk;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.netease.lava.nertc.sdk.audio.NERtcCreateAudioMixingOption;

import java.util.HashMap;
import java.util.Map;

public class NERtcEx {

    /** Result of a call made in a state that does not allow it (e.g. no mixing running). */
    private static final int ERR_INVALID_OPERATION = 30005;
    /** Result of a call with an argument that cannot be used. */
    private static final int ERR_INVALID_PARAM = 30003;

    /** onAudioMixingStateChanged reasons: the track ended, or it could not be opened. */
    private static final int MIXING_FINISHED = 0;
    private static final int MIXING_ERROR_CAN_NOT_OPEN = 100;

    /** How often a running mix reports its position. */
    private static final long MIXING_TIMESTAMP_INTERVAL_MS = 1000;

    private static final int MIX_IDLE = 0;
    private static final int MIX_PLAYING = 1;
    private static final int MIX_PAUSED = 2;

    private static NERtcEx instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private Context context;
    private String appKey;
    private NERtcCallback callback;
    private NERtcOption option;
    private final Map<String, Object> parameters = new HashMap<>();
    private int audioProfile;
    private int audioScenario;
    private int channelProfile;

    private String channelName;
    private long channelId;
    private long uid;
    private boolean joined;

    private boolean localAudioEnabled;
    private boolean recordDeviceMute;
    private boolean subscribeAllRemoteAudio;
    private int recordingSignalVolume = 100;
    private int playbackSignalVolume = 100;

    private boolean volumeIndicationEnabled;
    private int volumeIndicationInterval;

    private NERtcCreateAudioMixingOption mixingOption;
    private int mixingState = MIX_IDLE;
    /** Counts the mixes started, so results that belong to an earlier one are dropped. */
    private int mixingGeneration;
    /** Length of the track in ms; 0 while its metadata is being read. */
    private long mixingDuration;
    private long mixingPosition;
    private long mixingClock;
    private int mixingLoopsPlayed;
    private int mixingSendVolume;
    private int mixingPlaybackVolume;

    private NERtcEx() {
    }

    public static synchronized NERtcEx getInstance() {
        if (instance == null) {
            instance = new NERtcEx();
        }
        return instance;
    }

    /**
     * Throws IllegalStateException when the engine is already initialised; release() it first.
     */
    public void init(Context context, String appKey, NERtcCallback callback, NERtcOption option) {
        if (this.callback != null) {
            throw new IllegalStateException("NERtc engine already initialised");
        }
        this.context = context.getApplicationContext();
        this.appKey = appKey;
        this.callback = callback;
        this.option = option;
    }

    public void release() {
        stopMixing();
        stopVolumeIndication();
        joined = false;
        channelName = null;
        callback = null;
        context = null;
        option = null;
    }

    public void setParameters(NERtcParameters parameters) {
        this.parameters.putAll(parameters.values());
    }

    public int setAudioProfile(int profile, int scenario) {
        audioProfile = profile;
        audioScenario = scenario;
        return 0;
    }

    public int setChannelProfile(int profile) {
        channelProfile = profile;
        return 0;
    }

    public int joinChannel(String token, String channelName, long uid) {
        if (callback == null || this.channelName != null) {
            return ERR_INVALID_OPERATION;
        }
        if (channelName == null || channelName.isEmpty()) {
            return ERR_INVALID_PARAM;
        }
        final long start = SystemClock.elapsedRealtime();
        this.channelName = channelName;
        this.channelId = channelIdOf(channelName);
        this.uid = uid;
        final String joining = channelName;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (callback == null || !joining.equals(NERtcEx.this.channelName)) {
                    return;
                }
                joined = true;
                startVolumeIndication();
                callback.onJoinChannel(0, channelId, SystemClock.elapsedRealtime() - start, NERtcEx.this.uid);
            }
        });
        return 0;
    }

    /** Leaving when in no channel has nothing to do and succeeds without a callback. */
    public int leaveChannel() {
        if (callback == null || channelName == null) {
            return 0;
        }
        stopMixing();
        stopVolumeIndication();
        joined = false;
        channelName = null;
        final NERtcCallback leaving = callback;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                leaving.onLeaveChannel(0);
            }
        });
        return 0;
    }

    public int enableLocalAudio(boolean enable) {
        localAudioEnabled = enable;
        return 0;
    }

    public int setRecordDeviceMute(boolean mute) {
        recordDeviceMute = mute;
        return 0;
    }

    public int subscribeAllRemoteAudioStreams(boolean subscribe) {
        subscribeAllRemoteAudio = subscribe;
        return 0;
    }

    /** Volume 0..400 (100 is unchanged). */
    public int adjustRecordingSignalVolume(int volume) {
        if (volume < 0 || volume > 400) {
            return ERR_INVALID_PARAM;
        }
        recordingSignalVolume = volume;
        return 0;
    }

    /** Volume 0..400 (100 is unchanged). */
    public int adjustPlaybackSignalVolume(int volume) {
        if (volume < 0 || volume > 400) {
            return ERR_INVALID_PARAM;
        }
        playbackSignalVolume = volume;
        return 0;
    }

    /**
     * While in a channel, reports the local volume every intervalMs. The device captures silence,
     * and there are no remote speakers to report.
     */
    public int enableAudioVolumeIndication(boolean enable, int intervalMs) {
        if (enable && intervalMs <= 0) {
            return ERR_INVALID_PARAM;
        }
        stopVolumeIndication();
        volumeIndicationEnabled = enable;
        volumeIndicationInterval = intervalMs;
        if (joined) {
            startVolumeIndication();
        }
        return 0;
    }

    private final Runnable volumeIndication = new Runnable() {
        @Override
        public void run() {
            if (callback == null || !joined || !volumeIndicationEnabled) {
                return;
            }
            if (callback instanceof NERtcCallbackEx) {
                ((NERtcCallbackEx) callback).onLocalAudioVolumeIndication(capturedVolume());
            }
            mainHandler.postDelayed(this, volumeIndicationInterval);
        }
    };

    /** The level of what is captured and sent: the device hears silence. */
    private int capturedVolume() {
        return 0;
    }

    private void startVolumeIndication() {
        if (volumeIndicationEnabled) {
            mainHandler.removeCallbacks(volumeIndication);
            mainHandler.postDelayed(volumeIndication, volumeIndicationInterval);
        }
    }

    private void stopVolumeIndication() {
        mainHandler.removeCallbacks(volumeIndication);
    }

    /**
     * Starts mixing option.path (a file path or URL) in place of any running mix. The track's length
     * is read from its media metadata; while it plays, its position is reported every second, and
     * when its loops are done (or it cannot be opened) onAudioMixingStateChanged says so.
     */
    public int startAudioMixing(NERtcCreateAudioMixingOption option) {
        if (callback == null) {
            return ERR_INVALID_OPERATION;
        }
        if (option == null || option.path == null || option.path.isEmpty()) {
            return ERR_INVALID_PARAM;
        }
        stopMixing();
        mixingOption = option;
        mixingState = MIX_PLAYING;
        mixingDuration = 0;
        mixingPosition = 0;
        mixingLoopsPlayed = 0;
        mixingSendVolume = option.sendVolume;
        mixingPlaybackVolume = option.playbackVolume;
        mixingClock = SystemClock.uptimeMillis();
        final int generation = ++mixingGeneration;
        final String path = option.path;
        new Thread(new Runnable() {
            @Override
            public void run() {
                final long duration = readDuration(path);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        onDurationRead(generation, duration);
                    }
                });
            }
        }, "NERtc-mixing-metadata").start();
        return 0;
    }

    private static long readDuration(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            if (path.startsWith("http://") || path.startsWith("https://")) {
                retriever.setDataSource(path, new HashMap<String, String>());
            } else {
                retriever.setDataSource(path);
            }
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return duration == null ? 0 : Long.parseLong(duration);
        } catch (RuntimeException e) {
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
                // nothing more to free
            }
        }
    }

    private void onDurationRead(int generation, long duration) {
        if (generation != mixingGeneration || mixingState == MIX_IDLE) {
            return;
        }
        if (duration <= 0) {
            finishMixing(MIXING_ERROR_CAN_NOT_OPEN);
            return;
        }
        mixingDuration = duration;
        mixingClock = SystemClock.uptimeMillis();
        if (mixingState == MIX_PLAYING) {
            mainHandler.postDelayed(mixingTick, MIXING_TIMESTAMP_INTERVAL_MS);
        }
    }

    private final Runnable mixingTick = new Runnable() {
        @Override
        public void run() {
            if (mixingState != MIX_PLAYING || mixingDuration <= 0) {
                return;
            }
            advanceMixing();
            if (mixingState != MIX_PLAYING) {
                return;
            }
            if (callback instanceof NERtcCallbackEx) {
                ((NERtcCallbackEx) callback).onAudioMixingTimestampUpdate(mixingPosition);
            }
            mainHandler.postDelayed(this, MIXING_TIMESTAMP_INTERVAL_MS);
        }
    };

    /** Moves the position on by the time played since the last look, through the loops. */
    private void advanceMixing() {
        long now = SystemClock.uptimeMillis();
        mixingPosition += now - mixingClock;
        mixingClock = now;
        while (mixingPosition >= mixingDuration) {
            mixingLoopsPlayed++;
            if (mixingOption.loopCount > 0 && mixingLoopsPlayed >= mixingOption.loopCount) {
                finishMixing(MIXING_FINISHED);
                return;
            }
            mixingPosition -= mixingDuration;
        }
    }

    private void finishMixing(final int reason) {
        stopMixing();
        final NERtcCallback finished = callback;
        if (finished instanceof NERtcCallbackEx) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    ((NERtcCallbackEx) finished).onAudioMixingStateChanged(reason);
                }
            });
        }
    }

    private void stopMixing() {
        mainHandler.removeCallbacks(mixingTick);
        mixingState = MIX_IDLE;
        mixingOption = null;
        mixingDuration = 0;
        mixingPosition = 0;
        mixingGeneration++;
    }

    public int stopAudioMixing() {
        if (mixingState == MIX_IDLE) {
            return ERR_INVALID_OPERATION;
        }
        stopMixing();
        return 0;
    }

    public int pauseAudioMixing() {
        if (mixingState != MIX_PLAYING) {
            return ERR_INVALID_OPERATION;
        }
        if (mixingDuration > 0) {
            advanceMixing();
            if (mixingState != MIX_PLAYING) {
                return ERR_INVALID_OPERATION;
            }
        }
        mainHandler.removeCallbacks(mixingTick);
        mixingState = MIX_PAUSED;
        return 0;
    }

    public int resumeAudioMixing() {
        if (mixingState != MIX_PAUSED) {
            return ERR_INVALID_OPERATION;
        }
        mixingState = MIX_PLAYING;
        mixingClock = SystemClock.uptimeMillis();
        if (mixingDuration > 0) {
            mainHandler.postDelayed(mixingTick, MIXING_TIMESTAMP_INTERVAL_MS);
        }
        return 0;
    }

    /** Volume 0..100. */
    public int setAudioMixingSendVolume(int volume) {
        if (mixingState == MIX_IDLE) {
            return ERR_INVALID_OPERATION;
        }
        if (volume < 0 || volume > 100) {
            return ERR_INVALID_PARAM;
        }
        mixingSendVolume = volume;
        return 0;
    }

    /** Volume 0..100. */
    public int setAudioMixingPlaybackVolume(int volume) {
        if (mixingState == MIX_IDLE) {
            return ERR_INVALID_OPERATION;
        }
        if (volume < 0 || volume > 100) {
            return ERR_INVALID_PARAM;
        }
        mixingPlaybackVolume = volume;
        return 0;
    }

    /** Length of the mixed track in ms (0 while it is being opened), or an error code when none. */
    public long getAudioMixingDuration() {
        if (mixingState == MIX_IDLE) {
            return ERR_INVALID_OPERATION;
        }
        return mixingDuration;
    }

    /** Position in the mixed track in ms, or an error code when no track is mixing. */
    public long getAudioMixingCurrentPosition() {
        if (mixingState == MIX_IDLE) {
            return ERR_INVALID_OPERATION;
        }
        if (mixingState == MIX_PLAYING && mixingDuration > 0) {
            advanceMixing();
            if (mixingState == MIX_IDLE) {
                return ERR_INVALID_OPERATION;
            }
        }
        return mixingPosition;
    }

    public int setAudioMixingPosition(long position) {
        if (mixingState == MIX_IDLE) {
            return ERR_INVALID_OPERATION;
        }
        if (position < 0 || (mixingDuration > 0 && position >= mixingDuration)) {
            return ERR_INVALID_PARAM;
        }
        mixingPosition = position;
        mixingClock = SystemClock.uptimeMillis();
        return 0;
    }

    /** A channel's id: the name itself when it is a number, else a stable number made from it. */
    private static long channelIdOf(String channelName) {
        try {
            return Long.parseLong(channelName);
        } catch (NumberFormatException e) {
            return channelName.hashCode() & 0x7fffffffL;
        }
    }
}
