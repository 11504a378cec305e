/*
 * Runs entirely from the PasswordView callbacks. Once the box reports a complete entry,
 * passwordComplete compares it with the stored value. A match empties the stored value, closes the
 * open activities through AppManager and starts MainActivity, while a mismatch empties the box for
 * another try. dispatchTouchEvent hides the keyboard when a touch lands outside the focused view.
 */
package com.dd373.game.home.teenagerspattern;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import com.dd373.game.R;
import com.dd373.game.activity.MainActivity;
import com.dd373.game.base.BaseActivity;
import com.dd373.game.click.NoDoubleClickListener;
import com.dd373.game.utils.SharedPreferUtils;
import com.dd373.game.weight.PasswordView;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.AppManager;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.utils.ICommonToast;

/**
 * 关闭青少年模式：输入设置时保存的密码（"teenagerPwd"），正确则清除密码并进入主页；
 * 忘记密码可去申诉。
 */
public class TeenagerClosePasswordActivity extends BaseActivity {
    private PasswordView activationCodeBox;

    @Override
    public void initView() {
        setToolBarTitle("关闭青少年模式");
        activationCodeBox = (PasswordView) findViewById(R.id.teenager_close_password);
        activationCodeBox.requestEditFocus(activationCodeBox);
        activationCodeBox.setPasswordListener(new PasswordView.PasswordListener() {

            @Override
            public void passwordChange(String code) {

            }

            @Override
            public void passwordComplete() {
                String password = activationCodeBox.getPassword();
                // Read again on each attempt, so the comparison always uses the value currently
                // stored.
                String teenagerPwd = SharedPreferUtils.getInstance().getString(TeenagerClosePasswordActivity.this, "teenagerPwd", "");
                // An exact string comparison, with no trimming or hashing.
                if (teenagerPwd.equals(password)) {
                    activationCodeBox.cancelTimer();
                    activationCodeBox.hideKeyBoard();
                    // An empty password is what WelcomeActivity and StartActivity read as "mode
                    // off".
                    SharedPreferUtils.getInstance().putString(TeenagerClosePasswordActivity.this, "teenagerPwd", "");
                    ICommonToast.show("青少年模式已关闭");
                    AppManager.getAppManager().finishAllActivity();
                    // This activity can still start MainActivity after finishAllActivity, because
                    // finishing an activity does not take effect immediately.
                    startActivity(new Intent(TeenagerClosePasswordActivity.this, MainActivity.class));
                    finish();
                } else {
                    ICommonToast.show("密码错误");
                    // The box is emptied so that the whole code has to be typed again; attempts
                    // are not counted or limited.
                    activationCodeBox.clearContent();
                }
            }

            @Override
            public void keyEnterPress(String code, boolean deleted) {

            }
        });
        findViewById(R.id.tv_forget_password).setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                startActivity(TeenagerPatternAppealActivity.class);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_teenager_close_password;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // A touch outside the focused view hides the keyboard, as on the set-password screens.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // getCurrentFocus returns null when nothing has focus, and the keyboard is then left
            // alone.
            View v = getCurrentFocus();
            if (v != null && !isTouchView(v, ev)) {
                activationCodeBox.hideKeyBoard();
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    private boolean isTouchView(View v, MotionEvent event) {
        int[] location = {0, 0};
        v.getLocationInWindow(location);
        int left = location[0];
        int top = location[1];
        // The bounds are strict, so touches on the edges count as outside. For example, a focused
        // view at (40, 300) sized 600×120 counts a touch as inside only when 40 < x < 640 and 300
        // < y < 420.
        return event.getX() > left && event.getX() < left + v.getWidth()
                && event.getY() > top && event.getY() < top + v.getHeight();
    }
}
