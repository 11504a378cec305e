/*
 * Toolbar base for dark screens: bars get light contents and the navigation bar the black color
 * resource, otherwise onCreate follows the usual path of ImmersionBar setup, AppManager
 * registration, layout inflation, toolbar wiring and initView(). Instead of attaching the floating
 * window, onStart checks whether ChatManagerUtils holds one and, if so, silences the voice room
 * through NERtcEx and stops the chat-room live player while remembering its source. onStop, seeing
 * the same floatingImp, restores audio and reopens the stream from that source. The two methods
 * share livePlayer, floatingImp and dataSource and work as a start/stop pair.
 */
package com.dd373.game.base;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.dd373.game.R;
import com.dd373.game.audioroom.custom.ChatManagerUtils;
import com.dd373.game.audioroom.custom.ConfigChatRoomUtils;
import com.dd373.game.audioroom.floatframe.CFloatingManager;
import com.dd373.game.utils.SystemUtil;
import com.gyf.immersionbar.ImmersionBar;
import com.netease.lava.nertc.sdk.NERtcEx;
import com.netease.neliveplayer.sdk.NELivePlayer;
import com.umeng.analytics.MobclickAgent;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.AppManager;

import java.io.IOException;

/**
 * 封装了toolbar，自定义头部控件
 */
public abstract class BaseBlackActivity extends MostBasicActivity {

    ImmersionBar immersionBar;

    private Toolbar mToolbar;
    private TextView mToolbarTitle;
    private TextView mToolbarSubTitle;

    /**
     * Player obtained from ConfigChatRoomUtils in onStart; it is stopped but kept so onStop can
     * restart it.
     */
    private NELivePlayer livePlayer = null;
    /**
     * Set in onStart; onStop restores audio only when it was non-null then, which keeps each
     * restore matched to a pause.
     */
    private CFloatingManager.FloatingImp floatingImp;
    /**
     * Data source of the live player taken just before stopping it; null when nothing was playing
     * at onStart.
     */
    private String dataSource;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // statusBarDarkFont(false) and navigationBarDarkIcon(false) give light bar contents.
        immersionBar = ImmersionBar.with(this).statusBarColor(R.color.color_00000000)
                .statusBarDarkFont(false)
                .navigationBarColor(R.color.black, 0)
                .navigationBarDarkIcon(false);
        immersionBar.init();
        AppManager.getAppManager().addActivity(this);
        setContentView(getLayoutId());
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mToolbarTitle = findViewById(R.id.toolbar_title);
        mToolbarSubTitle = findViewById(R.id.toolbar_subtitle);
        // Optional toolbar; when present it becomes the action bar and is stretched under the
        // status bar.
        if (mToolbar != null) {
            mToolbar.setTitle("");
            setSupportActionBar(mToolbar);
            //状态栏颜色透明   以前的可以被以下的覆盖
            setOrChangeTranslucentColor(mToolbar, null);
        }
        
        if (mToolbarTitle != null) {
            mToolbarTitle.setText(getTitle());
            getSupportActionBar().setDisplayShowTitleEnabled(false);//去除默认Title显示
        }
        // The back view is required here: the layout must contain a view with id back.
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();//不是直接关闭
            }
        });


        // Called after the toolbar and title are in place.
        initView();
    }


    /**
     * 主要针对android 4.4以上的版本
     */
    public void setOrChangeTranslucentColor(Toolbar toolbar, View includeStatusBarView) {
        // Adds the status bar height to the toolbar height and top padding; a 48px toolbar with a
        // 24px status bar becomes 72px with 24 extra pixels of top padding.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (null != toolbar) {
                ViewGroup.LayoutParams lps = toolbar.getLayoutParams();
                int statusBarHeight = SystemUtil.getSystemComponentDimen(this, "status_bar_height");
                lps.height += statusBarHeight;
                toolbar.setLayoutParams(lps);
                toolbar.setPadding(toolbar.getPaddingLeft(),
                        toolbar.getPaddingTop() + statusBarHeight,
                        toolbar.getPaddingRight(), toolbar.getPaddingBottom());
            }

        }
    }

    protected abstract int getLayoutId();

    protected boolean isShowBacking() {
        return true;
    }

    public abstract void initView();

    //以下为统计使用
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }


    public TextView getToolbarTitle() {
        return mToolbarTitle;
    }

    public TextView getSubTitle() {
        return mToolbarSubTitle;
    }

    /**
     * 设置标题
     */
    public void setToolBarTitle(CharSequence title) {
        // Uses the custom title view when it exists, otherwise the Toolbar title followed by
        // setSupportActionBar.
        if (mToolbarTitle != null) {
            mToolbarTitle.setText(title);
        } else {
            mToolbar.setTitle(title);
            setSupportActionBar(mToolbar);
        }

    }

    public void setToolBarVisable(int visible) {
        if (mToolbar != null) {
            mToolbar.setVisibility(visible);
        }
    }


    public void setToolSubBarTitle(CharSequence subTitle) {
        if (mToolbarSubTitle != null) {
            mToolbarSubTitle.setText(subTitle);
        } else {
            mToolbar.setSubtitle(subTitle);
            setSupportActionBar(mToolbar);
        }

    }






    @Override
    protected void onDestroy() {
        // Unregisters from AppManager and releases ImmersionBar before super.onDestroy().
        AppManager.getAppManager().finishActivity(this);
        if (immersionBar != null)
            ImmersionBar.destroy(this, null);
        super.onDestroy();
       
    }

    @Override
    protected void onStart() {
        super.onStart();
        // A fresh read each start: when no floating window exists, nothing is paused and onStop
        // restores nothing.
        floatingImp = ChatManagerUtils.getChatManagerUtils().getFloatingImp();
        if (floatingImp != null) {
            // 悬浮窗存在时暂停语音房的声音和直播播放
            NERtcEx.getInstance().subscribeAllRemoteAudioStreams(false);
            NERtcEx.getInstance().pauseAudioMixing();
            NERtcEx.getInstance().setRecordDeviceMute(true);
            // The player is only stopped, not released, so onStop can reload the remembered
            // source; dataSource is reset first so a value from an earlier start is not reused.
            livePlayer = ConfigChatRoomUtils.getLivePlayer();
            dataSource = null;
            if (livePlayer != null && livePlayer.isPlaying()) {
                dataSource = livePlayer.getDataSource();
                livePlayer.stop();
            }
        }

    }

    @Override
    protected void onStop() {
        super.onStop();
        // Tests the floatingImp saved in onStart, so audio is restored exactly when it was paused.
        if (floatingImp != null) {
            // 恢复语音房的声音和直播播放
            NERtcEx.getInstance().subscribeAllRemoteAudioStreams(true);
            NERtcEx.getInstance().resumeAudioMixing();
            NERtcEx.getInstance().setRecordDeviceMute(false);

            // A player that was not playing at onStart leaves dataSource null and is not
            // reopened.
            if (livePlayer != null && dataSource != null && !livePlayer.isPlaying()) {
                // prepareAsync returns at once; playback starts in the OnPreparedListener once the
                // player reports it is ready.
                try {
                    livePlayer.setDataSource(dataSource);
                    livePlayer.prepareAsync();
                    livePlayer.setOnPreparedListener(new NELivePlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(NELivePlayer neLivePlayer) {
                            livePlayer.start();
                        }
                    });
                } catch (IOException e) {
                    // A failure while setting the source is only logged, leaving the stream
                    // stopped while room audio is already restored.
                    e.printStackTrace();
                }
            }


        }
    }
}
