/*
 * Shows a risk notice with the account ID read from shared preferences under "idCode", and a
 * submit button that moves on to CancelAccountActivity through startThenKill.
 */
package com.dd373.game.personcenter.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dd373.game.R;
import com.dd373.game.base.BaseActivity;
import com.dd373.game.click.NoDoubleClickListener;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.utils.SharedPreferencesHelper;

/**
 * 风险提示
 */
public class RiskWarningActivity extends BaseActivity {

    private TextView tvUserId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Only delegates to the base class; the screen itself is built in initView.
        super.onCreate(savedInstanceState);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_risk_warning;
    }

    @Override
    public void initView() {
        setTitle("风险提示");
        tvUserId = (TextView) findViewById(R.id.tv_user_id);
        // getSharedPreference returns an Object here, hence the toString before the ID is shown.
        String idCode = SharedPreferencesHelper.getIntance(this).getSharedPreference("idCode", "").toString();
        tvUserId.setText("帐号ID：" + idCode);

        findViewById(R.id.tv_submit).setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                startThenKill(CancelAccountActivity.class);
            }
        });

    }

}
