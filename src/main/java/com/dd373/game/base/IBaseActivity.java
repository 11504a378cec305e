/*
 * Base for screens with a transparent status bar and dark status-bar text, set up like
 * BaseWhiteActivity but without title or back-button handling. onCreate styles the bars, registers
 * with AppManager, inflates getLayoutId, moves an optional toolbar below the status bar and then
 * calls initView. onDestroy unregisters the activity and releases the ImmersionBar state.
 */
package com.dd373.game.base;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;

import com.dd373.game.R;
import com.dd373.game.utils.SystemUtil;
import com.gyf.immersionbar.ImmersionBar;
import com.umeng.analytics.MobclickAgent;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.AppManager;

public abstract class IBaseActivity extends MostBasicActivity {
    public ImmersionBar immersionBar;
    private Toolbar mToolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        immersionBar = ImmersionBar.with(this)
                .statusBarColor(R.color.color_00000000)
                .statusBarDarkFont(true)
                .navigationBarColor(R.color.color_00000000)
                .navigationBarDarkIcon(true);
        immersionBar.init();
        AppManager.getAppManager().addActivity(this);
        setContentView(getLayoutId());
        //初始化toolbar
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        // The toolbar is optional, and layouts without R.id.toolbar skip the action-bar setup.
        if (mToolbar != null) {
            mToolbar.setTitle("");
            setSupportActionBar(mToolbar);
            setOrChangeTranslucentColor(mToolbar, null);
        }
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reports the page to Umeng analytics as active, and the matching onPause call below
        // closes it.
        MobclickAgent.onResume(this);
    }
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    protected abstract int getLayoutId();
    public abstract void initView();

    protected boolean isShowBacking() {
        return true;
    }

    /**
     * Adds the status-bar height to both the toolbar height and its top padding. For example,
     * 168px plus 72px gives 240px with 72px of extra padding, and repeated calls add it again.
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
    protected void onDestroy() {
        AppManager.getAppManager().finishActivity(this);
        if (immersionBar != null) {
            ImmersionBar.destroy(this,null);
        }
        super.onDestroy();
    }
}
