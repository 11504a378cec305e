/*
 * Full-screen player for a local video file. The static launcher passes the path as an intent
 * extra. initView reads width, height and rotation from the file's metadata to choose fill-width
 * or fill-height, then starts looped playback. Taps on the root layout, the frame or the video
 * itself all close the screen. Lifecycle callbacks pause, resume and stop the player, and the base
 * context is wrapped so that audio service lookups go to the application.
 */
package com.dd373.game.home.video;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.dd373.game.R;
import com.dd373.game.base.BaseBlackNoBlackActivity;
import com.kk.taurus.playerbase.entity.DataSource;
import com.kk.taurus.playerbase.render.AspectRatio;
import com.kk.taurus.playerbase.widget.BaseVideoView;

public class CustomVideoPlayFinishActivity extends BaseBlackNoBlackActivity {
    private BaseVideoView baseVideoView;
    private String path;
    private RelativeLayout rlContent;
    private FrameLayout rlFrameLayout;

    /**
     * Any context that can call startActivity works; initView reads the path back under the same
     * "path" key.
     */
    public static void getInstallActivity(Context mContext, String path) {
        Intent intent = new Intent(mContext, CustomVideoPlayFinishActivity.class);
        intent.putExtra("path", path);
        mContext.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_custom_video_play_finish;
    }

    @Override
    public void initView() {
        path = getIntent().getStringExtra("path");
        baseVideoView = findViewById(R.id.video_view);
        rlFrameLayout = findViewById(R.id.fl_content);
        rlContent = findViewById(R.id.rl_content);
        baseVideoView.setBackgroundColor(Color.BLACK);
        // The retriever is released right after the three reads and before parsing, so it is not
        // held during playback setup. A failure to release is only logged.
        MediaMetadataRetriever metaRetriever = new MediaMetadataRetriever();
        metaRetriever.setDataSource(path);
        String w = metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
        String h = metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
        String mVideoRotation = metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
        try {
            metaRetriever.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Width and height are compared as the raw stored pixel sizes, before any rotation is
        // applied.
        long width = Long.parseLong(w);
        long height = Long.parseLong(h);
        // Any rotation other than "0" or "180" swaps the choice. For example, a 1920x1080 file tagged 90 is
        // shown upright and tall, so it fills the height.
        if (width >= height) {
            if (mVideoRotation.equals("0") || mVideoRotation.equals("180")) {
                baseVideoView.setAspectRatio(AspectRatio.AspectRatio_FILL_WIDTH);
            } else {
                baseVideoView.setAspectRatio(AspectRatio.AspectRatio_FILL_HEIGHT);
            }
        } else {
            if (mVideoRotation.equals("0") || mVideoRotation.equals("180")) {
                baseVideoView.setAspectRatio(AspectRatio.AspectRatio_FILL_HEIGHT);
            } else {
                baseVideoView.setAspectRatio(AspectRatio.AspectRatio_FILL_WIDTH);
            }
        }
        baseVideoView.setRenderType(1);
        // Looping restarts playback at the end, so the screen stays up until the user taps or
        // leaves.
        baseVideoView.setLooping(true);
        baseVideoView.setDataSource(new DataSource(path));
        baseVideoView.start();

        // Three overlapping views each finish the activity, so a tap anywhere on the screen closes
        // it.
        rlContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        baseVideoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        rlFrameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onPause() {
        // Pausing here and resuming in onResume keeps playback in step with whether the screen is
        // visible.
        baseVideoView.pause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // stopPlayback runs before the base class teardown, so the player stops while its view
        // still exists.
        baseVideoView.stopPlayback();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        baseVideoView.resume();
        super.onResume();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Only AUDIO_SERVICE is redirected; every other service name falls through to the wrapped
        // activity context.
        super.attachBaseContext(new ContextWrapper(newBase) {
            @Override
            public Object getSystemService(String name) {
                //拦截AUDIO_SERVICE，返回应用内全局的AudioManager
                if (Context.AUDIO_SERVICE.equals(name)) {
                    return getApplicationContext().getSystemService(name);
                }
                return super.getSystemService(name);
            }
        });
    }

}
