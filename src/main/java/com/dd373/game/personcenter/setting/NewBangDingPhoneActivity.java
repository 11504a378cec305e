/*
 * Runs a phone-number change screen through two requests that share one HttpManager: the send
 * button asks for a verification code, and the submit button sends the bind request. Both clicks
 * check the typed number locally before anything goes out. Responses arrive in onNext, which tells
 * them apart by comparing the method name with each API object. A successful code request starts a
 * 60-second countdown that disables the send button, and a successful bind closes
 * HuanBandPhoneActivity and this screen. The timer is cancelled in onDestroy so its callbacks stop
 * once the screen is gone.
 */
package com.dd373.game.personcenter.setting;

import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dd373.game.R;
import com.dd373.game.base.BaseActivity;
import com.netease.nim.uikit.httpapi.GetPhoneIsBindCodeApi;
import com.netease.nim.uikit.httpapi.PhoneBindsubmitApi;
import com.netease.nim.uikit.utils.StringUtils;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.AppManager;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.exception.ApiException;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.http.HttpManager;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.utils.IToast;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class NewBangDingPhoneActivity extends BaseActivity implements HttpOnNextListener {
    EditText phone;
    View clear_click;
    EditText code;
    HttpManager httpManager;
    /**
     * The bind request and its parameter map are created once and reused, and each submit
     * overwrites the "mobile" and "verificationCode" keys, so the request carries the latest
     * input.
     */
    PhoneBindsubmitApi api = new PhoneBindsubmitApi();
    Map<String, String> map = new HashMap<>();
    TextView seed_message;
    /**
     * Also reused across clicks: each send overwrites the "phoneNumber" key before the request
     * goes out.
     */
    GetPhoneIsBindCodeApi codeApi = new GetPhoneIsBindCodeApi();
    Map<String, String> code_map = new HashMap<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_bang_ding_phone;
    }

    @Override
    public void initView() {
        setToolBarTitle("换绑手机");
        setToolSubBarTitle("");
        phone = findViewById(R.id.phone);
        clear_click = findViewById(R.id.clear_click);
        code = findViewById(R.id.code);
        // The activity is both the context and the listener, so every response from either API
        // comes back to this instance's onNext or onError.
        httpManager = new HttpManager(this, this);
        seed_message = findViewById(R.id.seed_message);
        phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear button is visible only while the field has text. The clear button's
                // own setText("") runs this watcher again and hides it.
                if (!TextUtils.isEmpty(s.toString())) {
                    clear_click.setVisibility(View.VISIBLE);
                } else {
                    clear_click.setVisibility(View.GONE);
                }
            }
        });
        clear_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                phone.setText("");
            }
        });
        seed_message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A non-empty number that fails StringUtils.isPhoneNumber gets the format toast,
                // and an empty one gets the prompt. Only a number that passes both checks is sent.
                if (!TextUtils.isEmpty(phone.getText().toString()) && !StringUtils.isPhoneNumber(phone.getText().toString())) {
                    IToast.show("手机号码格式错误！");
                } else if (TextUtils.isEmpty(phone.getText().toString())) {
                    IToast.show("请输入手机号码");
                } else {
                    code_map.put("phoneNumber", phone.getText().toString());
                    codeApi.setMap(code_map);
                    httpManager.doHttpDeal(codeApi);
                }
            }
        });
        findViewById(R.id.submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks stop at the first failure: empty number, bad number format, empty
                // code, then a code shorter than 6 characters. For example, the code "12345" fails
                // the last check and no request is sent. Only a minimum length is enforced, so
                // longer codes pass.
                if (TextUtils.isEmpty(phone.getText().toString())) {
                    IToast.show("请输入手机号码");
                } else if (!TextUtils.isEmpty(phone.getText().toString()) && !StringUtils.isPhoneNumber(phone.getText().toString())) {
                    IToast.show("手机号码格式错误！");
                } else if (TextUtils.isEmpty(code.getText().toString())) {
                    IToast.show("请输入手机验证码");
                } else if (!TextUtils.isEmpty(code.getText().toString()) && code.getText().toString().length() < 6) {
                    IToast.show("手机验证码格式错误！");
                } else {
                    map.put("mobile", phone.getText().toString());
                    map.put("verificationCode", code.getText().toString());
                    api.setMap(map);
                    httpManager.doHttpDeal(api);
                }
            }
        });
    }

    @Override
    public void onError(ApiException e, String method) {

    }

    @Override
    public void onNext(String resulte, String method) {
        // Both APIs report to this one callback, so the method name picks the branch that parses
        // the body. Success needs statusCode "0" and then resultCode "0". A non-zero resultCode
        // shows resultMsg, while any other statusCode shows nothing.
        if (method.equals(codeApi.getMethod())) {
            try {
                JSONObject jsonObject = new JSONObject(resulte);
                if ("0".equals(jsonObject.getString("statusCode"))) {
                    JSONObject statusData = jsonObject.getJSONObject("statusData");
                    if ("0".equals(statusData.getString("resultCode"))){
                        IToast.show("发送验证码成功");
                        // The countdown starts only here, so seed_message, assigned in initView,
                        // is already set when onTick first uses it.
                        timer.start();
                    }else {
                        IToast.show(statusData.getString("resultMsg"));
                    }
                }
            } catch (JSONException e) {
                // A body that is not valid JSON or lacks a key read here is only logged, and the
                // user sees no message.
                e.printStackTrace();
            }
        } else if(method.equals(api.getMethod())){
            try {
                JSONObject json = new JSONObject(resulte);
                if ("0".equals(json.getString("statusCode"))) {
                    JSONObject statusData = json.getJSONObject("statusData");
                    if ("0".equals(statusData.getString("resultCode"))){
                        IToast.show("换绑手机成功");
                        // Closes HuanBandPhoneActivity through AppManager as well as this screen,
                        // so neither remains after a successful change.
                        AppManager.getAppManager().finishActivity(HuanBandPhoneActivity.class);
                        finish();
                    }else {
                        IToast.show(statusData.getString("resultMsg"));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Counts down 60000 ms in 1000 ms steps, and each tick shows the whole seconds left by integer
     * division: 45300 ms shows 45. The button stays disabled until onFinish re-enables it and
     * restores its label and color.
     */
    private CountDownTimer timer = new CountDownTimer(60000, 1000l) {
        @Override
        public void onTick(long millisUntilFinished) {
            seed_message.setEnabled(false);
            seed_message.setTextColor(getResources().getColor(R.color.color_999999));
            seed_message.setText(millisUntilFinished / 1000 + "s重新发送");
        }

        @Override
        public void onFinish() {
            seed_message.setEnabled(true);
            seed_message.setTextColor(getResources().getColor(R.color.color_E33C64));
            seed_message.setText("获取验证码");
        }
    };

    @Override
    protected void onDestroy() {
        // Cancelling before super.onDestroy stops pending ticks from updating views of a destroyed
        // activity.
        timer.cancel();
        super.onDestroy();
    }
}
