// Stand-in for playerbase's BaseVideoView (com.kk.taurus.playerbase.widget): a plain view that follows
// a player's states for the source set (set, started, paused, resumed, stopped) and its settings
// (aspect ratio, render type, looping). It decodes and draws no video: it shows only its background.
package com.kk.taurus.playerbase.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.kk.taurus.playerbase.entity.DataSource;
import com.kk.taurus.playerbase.render.AspectRatio;

public class BaseVideoView extends FrameLayout {

    private DataSource dataSource;
    private AspectRatio aspectRatio = AspectRatio.AspectRatio_FILL_WIDTH;
    private int renderType;
    private boolean looping;
    private boolean playing;

    public BaseVideoView(Context context) {
        super(context);
    }

    public BaseVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setDataSource(DataSource dataSource) {
        this.dataSource = dataSource;
        playing = false;
    }

    public void setAspectRatio(AspectRatio aspectRatio) {
        this.aspectRatio = aspectRatio;
        requestLayout();
    }

    public void setRenderType(int renderType) {
        this.renderType = renderType;
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    public void start() {
        if (dataSource != null) {
            playing = true;
        }
    }

    public void pause() {
        playing = false;
    }

    public void resume() {
        if (dataSource != null) {
            playing = true;
        }
    }

    public void stopPlayback() {
        playing = false;
        dataSource = null;
    }

    public boolean isPlaying() {
        return playing;
    }
}
