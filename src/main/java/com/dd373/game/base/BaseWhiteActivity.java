/*
 * Base for screens with a transparent status bar, light status-bar text, a toolbar with optional
 * title and subtitle views, and a back button. onCreate styles the bars, registers the activity
 * with AppManager, inflates the subclass layout and prepares the toolbar. Only then does it call
 * initView, so subclasses can use the toolbar fields there. The voice-room floating window is
 * attached while the screen is visible, from onStart to onStop, and Umeng page tracking follows
 * onResume and onPause.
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
import com.dd373.game.audioroom.floatframe.CFloatingManager;
import com.dd373.game.utils.SystemUtil;
import com.gyf.immersionbar.ImmersionBar;
import com.umeng.analytics.MobclickAgent;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.AppManager;

public abstract class BaseWhiteActivity extends MostBasicActivity {
    public Toolbar mToolbar;
    public TextView mToolbarTitle;
    public TextView mToolbarSubTitle;
    private CFloatingManager.FloatingImp floatingImp;
    ImmersionBar immersionBar;

    @Override
    protected void onCreate(Bundle savedInstanceState)  {
        super.onCreate(savedInstanceState);
        immersionBar = ImmersionBar.with(this)
                .statusBarColor(R.color.color_00000000)
                .statusBarDarkFont(false)
                .navigationBarColor(R.color.color_00000000)
                .navigationBarDarkIcon(true);
        immersionBar.init();
        AppManager.getAppManager().addActivity(this);
        setContentView(getLayoutId());
        //初始化toolbar
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mToolbarTitle = (TextView) findViewById(R.id.toolbar_title);
        mToolbarSubTitle = (TextView) findViewById(R.id.toolbar_subtitle);
        if (mToolbar != null) {
            mToolbar.setTitle("");
            setSupportActionBar(mToolbar);
            // The toolbar is grown so that its content sits below the transparent status bar.
            setOrChangeTranslucentColor(mToolbar, null);
        }
        if (mToolbarTitle != null) {
            mToolbarTitle.setText(getTitle());
            // The custom title view takes the place of the action bar's own title, so the default
            // title is hidden to avoid showing both.
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        // Unlike the toolbar views, this lookup has no null check, so every layout from
        // getLayoutId must contain R.id.back.
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        initView();
    }

    protected abstract int getLayoutId();
    public abstract void initView();

    protected boolean isShowBacking() {
        return true;
    }

    /**
     * Grows the toolbar by the status-bar height and adds the same amount to its top padding. For
     * example, a height of 168px and a status bar of 72px give a height of 240px with 72px more
     * top padding. Each call adds the height again, so call it once per toolbar.
     */
    public void setOrChangeTranslucentColor(Toolbar toolbar, View statusBarView ) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (toolbar == null) {
                return;
            }
            ViewGroup.LayoutParams toolbarParams = toolbar.getLayoutParams();
            int statusBarHeight = SystemUtil.getSystemComponentDimen(this, "status_bar_height");
            toolbarParams.height += statusBarHeight;
            toolbar.setLayoutParams(toolbarParams);
            toolbar.setPadding(toolbar.getPaddingLeft(), toolbar.getPaddingTop() + statusBarHeight,
                    toolbar.getPaddingRight(), toolbar.getPaddingBottom());
        }
    }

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


    /**
     * 获得顶部的TextView控件
     */
    public TextView getToolbarTitle(){
        return mToolbarTitle;
    }
    public TextView getSubTitle(){
        return mToolbarSubTitle;
    }

    /**
     * Writes to the custom title view when the layout has one. Otherwise it writes to the
     * toolbar's own title and sets the toolbar as the action bar again.
     */
    public void setToolBarTitle(CharSequence title){
        if(mToolbarTitle != null){
            mToolbarTitle.setText(title);
        }else{
            mToolbar.setTitle(title);
            setSupportActionBar(mToolbar);
        }
    }
    public void setToolBarVisable(int visable){
        if(mToolbar != null){
            mToolbar.setVisibility(visable);
        }
    }

    public void setToolSubBarTitle(CharSequence title){
        if(mToolbarSubTitle != null){
            mToolbarSubTitle.setText(title);
        }else{
            mToolbar.setSubtitle(title);
            setSupportActionBar(mToolbar);
        }
    }

    @Override
    protected void onDestroy() {
        // Removes this activity from AppManager's list before the framework teardown in
        // super.onDestroy.
        AppManager.getAppManager().finishActivity(this);
        if (immersionBar != null) {
            ImmersionBar.destroy(this,null);
        }
        super.onDestroy();
    }


    @Override
    protected void onStart() {
        super.onStart();
        // The window is fetched again on each start, so whichever one is current at that time gets
        // attached, and onStop detaches that same instance.
        floatingImp = ChatManagerUtils.getChatManagerUtils().getFloatingImp();
        if (floatingImp != null) {
            floatingImp.attach(this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (floatingImp != null) {
            floatingImp.detach(this);
        }
    }
}
