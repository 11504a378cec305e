package com.dd373.game.message;

import android.widget.CompoundButton;
import android.widget.Switch;

import com.dd373.game.R;
import com.dd373.game.base.BaseActivity;
import com.dd373.game.utils.SharedPreferUtils;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;

/**
 * 消息设置：新消息通知、声音、震动。开关保存在本地，并立即应用到云信的通知栏提醒。
 */
public class MessageSettingActivity extends BaseActivity {

    private Switch swNotify;
    private Switch swRing;
    private Switch swVibrate;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_message_setting;
    }

    @Override
    public void initView() {
        setToolBarTitle("消息设置");
        swNotify = findViewById(R.id.sw_message_notify);
        swRing = findViewById(R.id.sw_message_ring);
        swVibrate = findViewById(R.id.sw_message_vibrate);

        swNotify.setChecked(SharedPreferUtils.getInstance().getBoolean(this, "messageNotify", true));
        swRing.setChecked(SharedPreferUtils.getInstance().getBoolean(this, "messageRing", true));
        swVibrate.setChecked(SharedPreferUtils.getInstance().getBoolean(this, "messageVibrate", true));

        swNotify.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SharedPreferUtils.getInstance().putBoolean(MessageSettingActivity.this, "messageNotify", isChecked);
                NIMClient.toggleNotification(isChecked);
            }
        });
        swRing.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SharedPreferUtils.getInstance().putBoolean(MessageSettingActivity.this, "messageRing", isChecked);
                StatusBarNotificationConfig config = NIMClient.getOptions().statusBarNotificationConfig;
                if (config != null) {
                    config.ring = isChecked;
                }
            }
        });
        swVibrate.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SharedPreferUtils.getInstance().putBoolean(MessageSettingActivity.this, "messageVibrate", isChecked);
                StatusBarNotificationConfig config = NIMClient.getOptions().statusBarNotificationConfig;
                if (config != null) {
                    config.vibrate = isChecked;
                }
            }
        });
    }
}
