// Stand-in for the NetEase NELivePlayer SDK (com.netease.neliveplayer.sdk.NELivePlayer), not served
// by any registry. A plain pull-stream player: it keeps the data source it is given, reports it
// prepared on the main thread after prepareAsync, and plays from start() until stop() or release().
// It opens no stream and plays no sound, so it never has synced content (volume data) to report.
package com.netease.neliveplayer.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.netease.neliveplayer.sdk.model.NEAutoRetryConfig;
import com.netease.neliveplayer.sdk.model.NESDKConfig;

import java.io.IOException;
import java.util.List;

public class NELivePlayer {

    public interface OnPreparedListener {
        void onPrepared(NELivePlayer player);
    }

    public interface OnCurrentSyncContentListener {
        void onCurrentSyncContent(List<String> content);
    }

    private static final int IDLE = 0;
    private static final int INITIALIZED = 1;
    private static final int PREPARING = 2;
    private static final int PREPARED = 3;
    private static final int STARTED = 4;
    private static final int STOPPED = 5;
    private static final int RELEASED = 6;

    private static Context appContext;
    private static NESDKConfig sdkConfig;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private int state = IDLE;
    /** Counts the prepares asked for, so one cancelled by stop or a new source is not reported. */
    private int prepareGeneration;
    private String dataSource;
    private float volume = 1.0f;
    private int bufferStrategy;
    private boolean hardwareDecoder;
    private boolean syncOpen;
    private NEAutoRetryConfig autoRetryConfig;
    private OnPreparedListener onPreparedListener;
    private OnCurrentSyncContentListener onCurrentSyncContentListener;

    public static void init(Context context, NESDKConfig config) {
        appContext = context.getApplicationContext();
        sdkConfig = config;
    }

    public static NELivePlayer create() {
        return new NELivePlayer();
    }

    private NELivePlayer() {
    }

    public void setBufferStrategy(int strategy) {
        bufferStrategy = strategy;
    }

    public void setHardwareDecoder(boolean enable) {
        hardwareDecoder = enable;
    }

    /** 0.0 (silent) to 1.0 (full). */
    public void setVolume(float volume) {
        this.volume = volume;
    }

    public void setAutoRetryConfig(NEAutoRetryConfig config) {
        autoRetryConfig = config;
    }

    public void setSyncOpen(boolean open) {
        syncOpen = open;
    }

    /**
     * Sets the stream to play; a new source replaces the old one and needs a new prepareAsync.
     *
     * @throws IOException when there is no source or the player has been released
     */
    public void setDataSource(String path) throws IOException {
        if (state == RELEASED) {
            throw new IOException("player released");
        }
        if (path == null || path.isEmpty()) {
            throw new IOException("no data source");
        }
        prepareGeneration++;
        dataSource = path;
        state = INITIALIZED;
    }

    public String getDataSource() {
        return dataSource;
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    public void setOnCurrentSyncContentListener(OnCurrentSyncContentListener listener) {
        onCurrentSyncContentListener = listener;
    }

    /** Reports the data source prepared to the listener set by then, on the main thread. */
    public void prepareAsync() {
        if (state != INITIALIZED && state != STOPPED) {
            return;
        }
        state = PREPARING;
        final int generation = ++prepareGeneration;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (generation != prepareGeneration || state != PREPARING) {
                    return;
                }
                state = PREPARED;
                if (onPreparedListener != null) {
                    onPreparedListener.onPrepared(NELivePlayer.this);
                }
            }
        });
    }

    public void start() {
        if (state == PREPARED || state == STARTED) {
            state = STARTED;
        }
    }

    public boolean isPlaying() {
        return state == STARTED;
    }

    /** Stops playing; the data source stays, and a new prepareAsync plays it again. */
    public void stop() {
        if (state == PREPARING || state == PREPARED || state == STARTED) {
            prepareGeneration++;
            state = STOPPED;
        }
    }

    public void release() {
        prepareGeneration++;
        state = RELEASED;
        onPreparedListener = null;
        onCurrentSyncContentListener = null;
    }
}
