/*
 * Shows a splash image taken from the intent with a 6-second countdown, then opens MainActivity,
 * or TeenagerPatternCloseActivity when a teenager-mode password is stored. Tapping the skip label
 * does the same at once, and tapping the image opens the intent's link in WebActivity. The shared
 * flag marks that a tap has already navigated, so the timer's onFinish does nothing, and onDestroy
 * cancels the timer.
 */
package com.dd373.game.activity;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dd373.game.R;
import com.dd373.game.base.BaseFullActivity;
import com.dd373.game.click.NoDoubleClickListener;
import com.dd373.game.home.teenagerspattern.TeenagerPatternCloseActivity;
import com.dd373.game.utils.SharedPreferUtils;
import com.netease.nim.uikit.utils.GlideUtils;
import com.umeng.analytics.MobclickAgent;

public class WelcomeActivity extends BaseFullActivity {
    ImageView picture;
    TextView tiao_guo;
    String title;
    String link;
    String path;
    /**
     * Set by either tap handler; once true, the end of the countdown no longer starts a screen.
     */
    boolean flag = false;
    CountDownTimer timer;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_welcome_pictures;
    }

    @Override
    public void initView() {
        title = getIntent().getStringExtra("title");
        link = getIntent().getStringExtra("link");
        path = getIntent().getStringExtra("path");

        picture = (ImageView) findViewById(R.id.picture);
        tiao_guo = (TextView) findViewById(R.id.tiao_guo);
        GlideUtils.loadImageView(this,path,picture);
        tiao_guo.setVisibility(View.VISIBLE);
        // Ticks about once a second over 6000 ms; with 5400 ms left, integer division makes the
        // label read "5s跳过".
        timer = new CountDownTimer(6000, 1000) {
            //  millisUntilFinished 参数意味着还有多久结束
            @Override
            public void onTick(long millisUntilFinished) {
                tiao_guo.setText((millisUntilFinished/1000)+"s跳过");
            }
            @Override
            public void onFinish() {
                // Skipped when a tap has already started the next screen, so no second activity is
                // launched.
                if (!flag) {
                    //先判断是否设置了密码，如果没有设置.就进主页，也不调接口
                    String teenagerPwd = SharedPreferUtils.getInstance().getString(WelcomeActivity.this, "teenagerPwd", "");
                    if (TextUtils.isEmpty(teenagerPwd)) {
                        startActivity(new Intent(WelcomeActivity.this, MainActivity.class));
                    } else {
                        //跳转到青少年模式
                        startActivity(new Intent(WelcomeActivity.this, TeenagerPatternCloseActivity.class));
                    }
                    finish();
                }
            }
        }.start();

        tiao_guo.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                flag = true;
                // Disabling the label blocks further taps while finish() is pending.
                tiao_guo.setEnabled(false);
                //先判断是否设置了密码，如果没有设置.就进主页，也不调接口
                String teenagerPwd = SharedPreferUtils.getInstance().getString(WelcomeActivity.this, "teenagerPwd", "");
                if (TextUtils.isEmpty(teenagerPwd)) {
                    startActivity(new Intent(WelcomeActivity.this, MainActivity.class));
                } else {
                    //跳转到青少年模式
                    startActivity(new Intent(WelcomeActivity.this, TeenagerPatternCloseActivity.class));
                }
                finish();
            }
        });

        picture.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // With no image path the tap is ignored and the countdown keeps running.
                if (TextUtils.isEmpty(path)) {
                    return;
                }
                flag = true;
                picture.setEnabled(false);
                // WebActivity gets the title, the link and "0"; the welcome screen then finishes,
                // so Back does not return to it.
                WebActivity.startWebActivity(WelcomeActivity.this, title, link, "0");
                finish();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with MobclickAgent.onPause so the analytics SDK can track time on this screen.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        // Cancelling keeps onFinish from firing after the activity is gone, which would otherwise
        // start another screen.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }
}
