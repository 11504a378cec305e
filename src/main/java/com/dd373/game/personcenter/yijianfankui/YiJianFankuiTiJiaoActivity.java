/*
 * Confirmation screen shown after a feedback submission succeeds, with the same toolbar title; its
 * finish button closes it, and since the form already finished itself, the form is not shown
 * again.
 */
package com.dd373.game.personcenter.yijianfankui;

import android.view.View;

import com.dd373.game.R;
import com.dd373.game.base.BaseActivity;

public class YiJianFankuiTiJiaoActivity extends BaseActivity {


    @Override
    protected int getLayoutId() {
        return R.layout.activity_yi_jian_fankui_ti_jiao;
    }

    @Override
    public void initView() {
        setToolBarTitle("用户反馈");
        setToolSubBarTitle("");
        findViewById(R.id.finish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


}
