/*
 * Shows the teenager-mode screen reached once the password is confirmed. Its confirm button,
 * guarded by NoDoubleClickListener, opens TeenagerClosePasswordActivity, and back is routed to the
 * app manager instead of the default handling.
 */
package com.dd373.game.home.teenagerspattern;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.dd373.game.R;
import com.dd373.game.base.BaseActivity;
import com.dd373.game.click.NoDoubleClickListener;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.AppManager;

public class TeenagerPatternCloseActivity extends BaseActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void initView() {
        setToolBarTitle("青少年模式");
        findViewById(R.id.tv_sure).setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                startActivity(TeenagerClosePasswordActivity.class);

            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_teenager_pattern_close;
    }

    @Override
    public void onBackPressed() {
        // Back does not return to the password screens beneath. It calls the app manager's
        // finishAllActivity instead.
        AppManager.getAppManager().finishAllActivity();
    }
}
