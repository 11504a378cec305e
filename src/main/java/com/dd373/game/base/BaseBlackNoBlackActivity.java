/*
 * Dark toolbar base that attaches the ChatManagerUtils floating window in onStart and detaches it
 * in onStop. onCreate styles the bars with light contents over the black navigation color
 * resource, registers with AppManager, inflates getLayoutId(), wires toolbar, title and subtitle
 * and then calls initView(). It wires no back view, so any back control in the layout needs its
 * own listener. Umeng analytics is reported from onResume and onPause, and onDestroy undoes the
 * AppManager and ImmersionBar setup.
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

/**
 * 封装了toolbar，自定义头部控件
 */
public abstract class BaseBlackNoBlackActivity extends MostBasicActivity {

    /**
     * Checked in onDestroy before ImmersionBar is released.
     */
    ImmersionBar immersionBar;

    private Toolbar mToolbar;
    private TextView mToolbarTitle;
    private TextView mToolbarSubTitle;

    /**
     * Read on every onStart; onStop detaches the instance attached by the last onStart.
     */
    private CFloatingManager.FloatingImp floatingImp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Light status-bar text and light navigation icons, applied before the layout is set.
        immersionBar = ImmersionBar.with(this).statusBarColor(R.color.color_00000000)
                .statusBarDarkFont(false)
                .navigationBarColor(R.color.black, 0)
                .navigationBarDarkIcon(false);
        immersionBar.init();
        AppManager.getAppManager().addActivity(this);
        setContentView(getLayoutId());
        // All three views are optional; a missing id leaves the field null.
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mToolbarTitle = findViewById(R.id.toolbar_title);
        mToolbarSubTitle = findViewById(R.id.toolbar_subtitle);
        if (mToolbar != null) {
            // Empty toolbar title so the activity label shows only in the custom title view when
            // one exists.
            mToolbar.setTitle("");
            setSupportActionBar(mToolbar);
            //状态栏颜色透明   以前的可以被以下的覆盖
            setOrChangeTranslucentColor(mToolbar, null);
        }
        
        if (mToolbarTitle != null) {
            mToolbarTitle.setText(getTitle());
            getSupportActionBar().setDisplayShowTitleEnabled(false);//去除默认Title显示
        }


        // Runs after the views are wired, so subclasses can change title or toolbar visibility
        // here.
        initView();
    }


    /**
     * 主要针对android 4.4以上的版本
     */
    public void setOrChangeTranslucentColor(Toolbar toolbar, View includeStatusBarView) {
        // Adds the status bar height to both toolbar height and top padding, e.g. 56px and 0px
        // with a 24px status bar become 80px and 24px.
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
        // Custom title view first; otherwise the Toolbar title, registered again as action bar.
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

        // Fetched anew each start so a floating window opened or closed while this screen was
        // stopped is picked up.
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
