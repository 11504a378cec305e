/*
 * Shows the real-name verification state named by the isReal extra. "0" asks the user to verify
 * and opens CertificationActivity. "1" shows success with the name and ID passed through
 * StringUtils helpers, and "2" shows failure with a retry button. Any other or missing value
 * leaves the layout's own content, with only the back button wired. The back button and the "1"
 * and "2" buttons also ask AppManager to finish CertificationActivity before this screen closes.
 */
package com.dd373.game.personcenter.setting;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dd373.game.R;
import com.dd373.game.base.BaseActivity;
import com.dd373.game.click.NoDoubleClickListener;
import com.netease.nim.uikit.utils.StringUtils;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.AppManager;

public class CertificationSateActivity extends BaseActivity {
    ImageView image;
    TextView title;
    TextView content;
    TextView ren_zheng;
    @Override
    public void initView() {
        setToolBarTitle("实名认证");
        image = findViewById(R.id.image);
        title = findViewById(R.id.title);
        content = findViewById(R.id.content);
        ren_zheng = findViewById(R.id.ren_zheng);
        findViewById(R.id.back_to_setting).setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Closes any CertificationActivity that AppManager still tracks before finishing,
                // so leaving here does not land back on the form.
                AppManager.getAppManager().finishActivity(CertificationActivity.class);
                finish();
            }
        });
        String isReal = getIntent().getStringExtra("isReal");
        if("0".equals(isReal)){
            image.setImageResource(R.mipmap.jn_shenhe_f);
            title.setText("为响应国家政策，呵护未成年健康成长，噢噢电竞禁止未成年人充值消费，请您进行实名认证后再进行其他操作。");
            content.setText("请完成实名认证后继续");
            ren_zheng.setText("立即认证");
            ren_zheng.setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    startActivity(new Intent(CertificationSateActivity.this,CertificationActivity.class));
                    finish();
                }
            });
        }else if("1".equals(isReal)){
            image.setImageResource(R.mipmap.shou_yin_select);
            title.setText("您已完成实名认证");
            // Both extras come from the query reply handled in CertificationActivity and are
            // passed through StringUtils.encryName and encryidCard before display.
            content.setText(StringUtils.encryName(getIntent().getStringExtra("realName"))+" "+ StringUtils.encryidCard(getIntent().getStringExtra("idCard")));
            ren_zheng.setText("完成");
            ren_zheng.setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    AppManager.getAppManager().finishActivity(CertificationActivity.class);
                    finish();
                }
            });
        }else if("2".equals(isReal)){
            image.setImageResource(R.mipmap.jn_shenhe_f);
            title.setText("实名认证失败");
            content.setText("");
            ren_zheng.setText("重新认证");
            ren_zheng.setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    // The earlier form is finished first, so the retry starts from a fresh
                    // CertificationActivity rather than the one left behind.
                    AppManager.getAppManager().finishActivity(CertificationActivity.class);
                    startActivity(new Intent(CertificationSateActivity.this,CertificationActivity.class));
                    finish();
                }
            });
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_certification_sate;
    }

}
