/*
 * First step of setting the teenager-mode password. When the PasswordView reports completion, its
 * timer is cancelled and the typed code is passed as the "code" extra to
 * TeenagerSurePasswordActivity for confirmation. The view field is looked up in initView and again
 * in onResume, and is set to null in onPause, so it holds the view only while the screen is in the
 * foreground. A down-touch outside the focused view hides the keyboard.
 */
package com.dd373.game.home.teenagerspattern;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import com.dd373.game.R;
import com.dd373.game.base.BaseActivity;
import com.dd373.game.weight.PasswordView;

public class TeenagersSetPasswordActivity extends BaseActivity {


    private PasswordView activationCodeBox;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void initView() {
        setToolBarTitle("设置密码");
        activationCodeBox = (PasswordView) findViewById(R.id.activationCode);
        activationCodeBox.requestEditFocus(activationCodeBox);
        activationCodeBox.setPasswordListener(new PasswordView.PasswordListener() {

            @Override
            public void passwordChange(String code) {

            }

            @Override
            public void passwordComplete() {
                // Cancels the view's timer before the confirm screen starts.
                activationCodeBox.cancelTimer();
                String password = activationCodeBox.getPassword();
                Bundle bundle = new Bundle();
                // This key must match the one TeenagerSurePasswordActivity reads with
                // getStringExtra.
                bundle.putString("code", password);
                startActivity(TeenagerSurePasswordActivity.class, bundle);
            }

            @Override
            public void keyEnterPress(String code, boolean deleted) {

            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShowHideKeyboard(v, ev)) {
                closeKeyboard(v);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    private void closeKeyboard(View v) {
        // Uses the field rather than v, so it depends on onResume having set activationCodeBox
        // again after a pause.
        activationCodeBox.hideKeyBoard();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_teenagers_set_password;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Looked up again because onPause sets the field to null; returning to the screen restores
        // it before touch handling uses it.
        activationCodeBox = (PasswordView) findViewById(R.id.activationCode);
    }

    @Override
    public void onPause() {
        super.onPause();
        activationCodeBox = null;
    }

    private boolean isShowHideKeyboard(View v, MotionEvent event) {
        if (v != null) {
            return !isTouchView(v, event);
        }
        return false;
    }

    /**
     * 根据EditText所在坐标和用户点击的坐标相对比，来判断是否隐藏键盘，所以当用户点击EditText时则不能隐藏
     */
    public boolean isTouchView(View v, MotionEvent event) {
        // Same exclusive-bounds test as the confirm screen: a touch exactly at x equal to left
        // counts as outside and hides the keyboard.
        int[] location = {0, 0};
        v.getLocationInWindow(location);
        int left = location[0];
        int top = location[1];
        int bottom = top + v.getHeight();
        int right = left + v.getWidth();
        if (event.getX() > left && event.getX() < right
                && event.getY() > top && event.getY() < bottom) {
            //保留点击EditText的事件
            return true;
        }
        return false;
    }
}
