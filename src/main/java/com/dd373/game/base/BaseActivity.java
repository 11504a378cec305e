/*
 * Base screen for layouts that may contain a toolbar, custom title and subtitle text views and a
 * back view, each found by a fixed id after the subclass layout is set. onCreate styles the system
 * bars with ImmersionBar, registers the activity with AppManager, inflates getLayoutId(), wires
 * whichever of those views exist and then calls initView(). onStart attaches the floating window
 * held by ChatManagerUtils and onStop detaches it. onResume and onPause report to Umeng analytics,
 * and onDestroy undoes the AppManager registration and the ImmersionBar setup.
 */
package com.dd373.game.base;

import android.content.Intent;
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
public abstract class BaseActivity extends MostBasicActivity {

    /**
     * Kept so onDestroy can tell whether ImmersionBar was set up before releasing it.
     */
    ImmersionBar immersionBar;
    /**
     * Refreshed from ChatManagerUtils on every onStart and null when no floating window exists;
     * onStop detaches whichever instance the last onStart attached.
     */
    public CFloatingManager.FloatingImp floatingImp;

    public CFloatingManager.FloatingImp getFloatingImp() {
        return floatingImp;
    }

    private Toolbar mToolbar;
    private TextView mToolbarTitle;
    private TextView mToolbarSubTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Bars are styled before setContentView, with the color_00000000 resource and dark
        // status-bar text and navigation icons.
        immersionBar = ImmersionBar.with(this).statusBarColor(R.color.color_00000000)
                .statusBarDarkFont(true)
                .navigationBarColor(R.color.color_00000000)
                .navigationBarDarkIcon(true);
        immersionBar.init();
        AppManager.getAppManager().addActivity(this);
        setContentView(getLayoutId());
        // These lookups are optional: an id missing from the layout leaves its field null.
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mToolbarTitle = findViewById(R.id.toolbar_title);
        mToolbarSubTitle = findViewById(R.id.toolbar_subtitle);
        if (mToolbar != null) {
            // Clearing the toolbar's own title before it becomes the action bar keeps the activity
            // label out of it; the label goes to the custom title view instead when one exists.
            mToolbar.setTitle("");
            setSupportActionBar(mToolbar);
            //状态栏颜色透明   以前的可以被以下的覆盖
            setOrChangeTranslucentColor(mToolbar, null);
        }
        
        if (mToolbarTitle != null) {
            // getTitle() is the activity's title, so the screen shows its label until code in
            // initView or later calls setToolBarTitle.
            mToolbarTitle.setText(getTitle());
            getSupportActionBar().setDisplayShowTitleEnabled(false);//去除默认Title显示
        }
        View backView = findViewById(R.id.back);
        // The back view is optional here; when present, its click goes through onBackPressed so
        // any subclass override of it runs.
        if (backView != null) {
            backView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();//不是直接关闭
                }
            });

        }


        // Runs last, after every view lookup, so subclass setup can use the toolbar fields and the
        // already set title.
        initView();
    }


    /**
     * 主要针对android 4.4以上的版本
     */
    public void setOrChangeTranslucentColor(Toolbar toolbar, View includeStatusBarView) {
        // Grows the toolbar by the status bar height and pushes its content down by the same
        // amount, so its background reaches under the status bar while its items stay below it.
        // Example: a 56px toolbar with 0 top padding and a 24px status bar becomes 80px tall with
        // 24px top padding.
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
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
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
        // Writes to the custom title view when the layout has one; otherwise sets the Toolbar's
        // own title and registers the toolbar as the support action bar again.
        if (mToolbarTitle != null) {
            mToolbarTitle.setText(title);
        } else {
            mToolbar.setTitle(title);
            setSupportActionBar(mToolbar);
        }

    }

    /**
     * Takes a View visibility constant such as View.GONE; does nothing when the layout has no
     * toolbar.
     */
    public void setToolBarVisable(int visible) {
        if (mToolbar != null) {
            mToolbar.setVisibility(visible);
        }
    }

    public void startActivity(Class<?> target) {
        startActivity(target, null);
    }

    public void startActivity(Class<?> target, Bundle bundle) {
        // A null bundle adds no extras.
        Intent intent = new Intent(this, target);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
        if (Build.VERSION.SDK_INT >= 5) {
            // Applies the push-left slide animation to the transition startActivity just began.
            overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        }
    }

    /**
     * 打开页面后关闭当前页面
     */
    protected void startThenKill(Class<?> target) {
        startThenKill(target, null);
    }

    /**
     * 打开页面后关闭当前页面
     */
    protected void startThenKill(Class<?> target, Bundle bundle) {
        // The next screen is requested before finish(), so this one closes only after the launch
        // has been issued.
        startActivity(target, bundle);
        finish();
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
        // Removes the registration made in onCreate and releases the ImmersionBar setup before the
        // framework teardown in super.onDestroy().
        AppManager.getAppManager().finishActivity(this);
        if (immersionBar != null)
            ImmersionBar.destroy(this, null);
        super.onDestroy();
       
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Fetched again on each start, so a floating window opened or closed while this screen was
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
