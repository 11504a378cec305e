/*
 * Entry screen for turning teenager mode on. It sets the toolbar title, and its confirm button,
 * guarded against double taps by NoDoubleClickListener, starts TeenagersSetPasswordActivity to
 * begin the set-then-confirm password flow.
 */
package com.dd373.game.home.teenagerspattern;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.dd373.game.R;
import com.dd373.game.base.BaseActivity;
import com.dd373.game.click.NoDoubleClickListener;

public class TeenagersPatternOpenActivity extends BaseActivity {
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
                // No extras are passed, because the password is created fresh on the next screen.
                startActivity(TeenagersSetPasswordActivity.class);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_teenagers_pattern_open;
    }
}
