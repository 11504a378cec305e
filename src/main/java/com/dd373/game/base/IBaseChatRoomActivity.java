/*
 * Base for chat-room screens that keeps the screen on, stops the window from resizing when the
 * keyboard opens, applies a transparent status bar and inflates the subclass layout. Subclasses
 * register their observers before initView and initEvent run, and unregister them in onDestroy.
 */
package com.dd373.game.base;

import android.os.Bundle;
import android.view.WindowManager;

import com.dd373.game.R;
import com.dd373.game.utils.AndroidBug5497Workaround;
import com.gyf.immersionbar.ImmersionBar;
import com.umeng.analytics.MobclickAgent;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.AppManager;

public abstract class IBaseChatRoomActivity extends MostBasicActivity {
    private ImmersionBar immersionBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // ADJUST_NOTHING keeps the window from resizing or panning when the soft keyboard opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        immersionBar = ImmersionBar.with(this)
                .statusBarColor(R.color.color_00000000)
                .statusBarDarkFont(false)
                .navigationBarColor(R.color.color_00000000)
                .navigationBarDarkIcon(true);
        immersionBar.init();
        AppManager.getAppManager().addActivity(this);
        setContentView(getLayoutId());
        // AndroidBug5497Workaround needs the content view, so it runs only after setContentView.
        AndroidBug5497Workaround.assistActivity(this);
        // Observers are registered before initView and initEvent so they are active by the time
        // those run, and onDestroy passes false to undo this.
        registerObserver(true);
        initView();
        initEvent();
    }

    protected abstract int getLayoutId();
    protected abstract void registerObserver(boolean register);
    protected abstract void initView();
    protected abstract void initEvent();

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        AppManager.getAppManager().finishActivity(this);
        super.onDestroy();
        registerObserver(false);
    }
}
