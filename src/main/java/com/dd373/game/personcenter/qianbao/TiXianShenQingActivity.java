package com.dd373.game.personcenter.qianbao;

import android.view.View;

import com.dd373.game.R;
import com.dd373.game.base.BaseActivity;

/**
 * Shown once a withdrawal to Alipay has been filed (提现申请): the request is with the review,
 * the money arrives after it; "完成" closes the page.
 */
public class TiXianShenQingActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ti_xian_shen_qing_result;
    }

    @Override
    public void initView() {
        setToolBarTitle("提现申请");
        setToolSubBarTitle("");
        findViewById(R.id.tv_ti_xian_shen_qing_finish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
