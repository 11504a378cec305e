/*
 * Second step of setting the teenager-mode password. The code typed on the previous screen arrives
 * as the "code" extra, and the user enters it again in the PasswordView. A match stores it under
 * "teenagerPwd" in shared preferences and opens TeenagerPatternCloseActivity. A mismatch shows a
 * toast and clears the box for another try. A down-touch outside the focused view hides the
 * keyboard before normal dispatch continues.
 */
package com.dd373.game.home.teenagerspattern;

import android.view.MotionEvent;
import android.view.View;

import com.dd373.game.R;
import com.dd373.game.base.BaseActivity;
import com.dd373.game.utils.SharedPreferUtils;
import com.dd373.game.weight.PasswordView;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.utils.ICommonToast;

public class TeenagerSurePasswordActivity extends BaseActivity {
    private PasswordView activationCodeBox;
    private String originalCode;

    @Override
    public void initView() {
        setToolBarTitle("设置密码");
        // Supplied by TeenagersSetPasswordActivity in the bundle it passes to startActivity.
        originalCode = getIntent().getStringExtra("code");
        activationCodeBox = (PasswordView) findViewById(R.id.activationCode);
        activationCodeBox.requestEditFocus(activationCodeBox);
        activationCodeBox.setPasswordListener(new PasswordView.PasswordListener() {

            @Override
            public void passwordChange(String code) {

            }

            @Override
            public void passwordComplete() {
                String password = activationCodeBox.getPassword();
                // The match must be exact: entering 1234 after 1234 saves the password, while 1243
                // after 1234 clears the box.
                if (originalCode.equals(password)) {
                    SharedPreferUtils.getInstance().putString(TeenagerSurePasswordActivity.this, "teenagerPwd", originalCode);
                    startActivity(TeenagerPatternCloseActivity.class);
                } else {
                    ICommonToast.show("两次输入的密码不一致");
                    activationCodeBox.clearContent();
                }
            }

            @Override
            public void keyEnterPress(String code, boolean deleted) {

            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_teenager_sure_password;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The check runs only on ACTION_DOWN, so it happens once per gesture rather than on every
        // move event.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShowHideKeyboard(v, ev)) {
                closeKeyboard(v);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * The argument is ignored; the keyboard is always hidden through the PasswordView.
     */
    private void closeKeyboard(View v) {
        activationCodeBox.hideKeyBoard();
    }

    /**
     * Returns false when nothing has focus; otherwise returns true when the touch falls outside
     * the focused view.
     */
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
        // The bounds are exclusive. For a view at (100, 200) sized 300x80, x must lie strictly
        // between 100 and 400 and y strictly between 200 and 280, so a touch exactly on an edge
        // counts as outside.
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
