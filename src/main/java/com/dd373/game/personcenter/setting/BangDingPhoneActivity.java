/*
 * Lets the user bind a phone number in two round trips: a verification code is requested for the
 * typed number, then the number, the code and the stored login token are submitted together. Both
 * requests go through one HttpManager that calls back into this activity. onNext tells the two
 * replies apart by comparing the method string with each api's getMethod(). A successful code
 * request starts the 60-second countdown that locks the resend button. A successful bind closes
 * the screen, and onDestroy cancels the countdown.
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
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.exception.ApiException;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.http.HttpManager;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.utils.IToast;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.utils.SharedPreferencesHelper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BangDingPhoneActivity extends BaseActivity implements HttpOnNextListener {

    EditText phone;
    View clear_click;
    EditText code;
    HttpManager httpManager;
    TextView seed_message;
    /**
     * Request objects and their parameter maps are created once and reused, so each new put on the
     * same key replaces the previous value before the map is handed to the api again.
     */
    PhoneBindsubmitApi api = new PhoneBindsubmitApi();
    Map<String,String> map = new HashMap<>();
    GetPhoneIsBindCodeApi getPhoneIsBindCodeApi = new GetPhoneIsBindCodeApi();
    Map<String,String> bind_map = new HashMap<>();

    /**
     * Runs 60000 ms in 1000 ms steps. It only writes to seed_message, which is assigned in
     * initView; start() is only called from onNext after a successful code request, so the view
     * exists by the first tick.
     */
    private CountDownTimer timer = new CountDownTimer(1000 * 60, 1000) {
        @Override
        public void onTick(long l) {
            seed_message.setEnabled(false);
            seed_message.setTextColor(getResources().getColor(R.color.color_999999));
            // Integer division drops the fraction, so for example 45500 ms remaining shows as 45.
            seed_message.setText(l / 1000 +"s重新发送");
        }

        @Override
        public void onFinish() {
            // Re-enables the button and restores the accent colour once the minute is over, so
            // another code can be requested.
            seed_message.setEnabled(true);
            seed_message.setTextColor(getResources().getColor(R.color.color_E33C64));
            seed_message.setText("获取验证码");
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bang_ding_phone;
    }

    @Override
    public void initView() {
        setToolBarTitle("绑定手机");
        setToolSubBarTitle("");

        phone = findViewById(R.id.phone);
        clear_click = findViewById(R.id.clear_click);
        code = findViewById(R.id.code);
        httpManager = new HttpManager(this,this);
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
                // The clear button is visible only while the phone field holds text.
                if (!TextUtils.isEmpty(s.toString())){
                    clear_click.setVisibility(View.VISIBLE);
                }else {
                    clear_click.setVisibility(View.GONE);
                }
            }
        });

        clear_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                phone.setText("");
            }
        });

        seed_message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A code is requested only for a non-empty number that passes
                // StringUtils.isPhoneNumber; otherwise only a toast is shown and nothing is sent.
                if (!TextUtils.isEmpty(phone.getText().toString())){
                    if (!StringUtils.isPhoneNumber(phone.getText().toString())){
                        IToast.show("手机号码格式错误！");
                    }else {
                        if (TextUtils.isEmpty(phone.getText().toString())){
                            IToast.show("请输入手机号码");
                        }else {
                            bind_map.put("phoneNumber",phone.getText().toString());
                            getPhoneIsBindCodeApi.setMap(bind_map);
                            httpManager.doHttpDeal(getPhoneIsBindCodeApi);
                        }
                    }
                }else {
                    IToast.show("请输入手机号码");
                }

            }
        });


        findViewById(R.id.submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run in a fixed order and stop at the first failure: empty phone, phone
                // format, empty code, then code length.
                if (TextUtils.isEmpty(phone.getText().toString())){
                    IToast.show("请输入手机号码");
                }else {
                    if (!TextUtils.isEmpty(phone.getText().toString())){
                        if (!StringUtils.isPhoneNumber(phone.getText().toString())){
                            IToast.show("手机号码格式错误！");
                        }else {
                            if (TextUtils.isEmpty(code.getText().toString())){
                                IToast.show("请输入手机验证码");
                            }else {
                                if (!TextUtils.isEmpty(code.getText().toString())){
                                    // Only a minimum is enforced here, so "12345" (5 characters)
                                    // is rejected while any code of 6 or more characters is sent.
                                    if (code.getText().toString().length() < 6){
                                        IToast.show("手机验证码格式错误！");
                                    }else {
                                        map.put("mobile",phone.getText().toString());
                                        map.put("verificationCode",code.getText().toString());
                                        // The token is read from shared preferences with "" as the
                                        // default, so a missing token is sent as an empty string
                                        // rather than failing here.
                                        map.put("token", SharedPreferencesHelper.getIntance(BangDingPhoneActivity.this).getSharedPreference("token","").toString());
                                        api.setMap(map);
                                        httpManager.doHttpDeal(api);
                                    }
                                }
                            }

                        }
                    }
                }

            }
        });


    }

    @Override
    public void onNext(String resulte, String method) {
        // A reply counts as success only when the top-level statusCode is "0" and
        // statusData.resultCode is also "0"; any other reply does nothing visible.
        if (method.equals(getPhoneIsBindCodeApi.getMethod())){
            try {
                JSONObject jsonObject = new JSONObject(resulte);
                if ("0".equals(jsonObject.getString("statusCode"))){
                    JSONObject jsonObject1 = jsonObject.getJSONObject("statusData");
                    String resultCode = jsonObject1.getString("resultCode");
                    if ("0".equals(resultCode)){
                        IToast.show("发送验证码成功");
                        // The countdown starts only after the server confirms the code was sent,
                        // not when the button is tapped.
                        timer.start();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }else if (method.equals(api.getMethod())){
            try {
                JSONObject jsonObject = new JSONObject(resulte);
                if ("0".equals(jsonObject.getString("statusCode"))){
                    JSONObject jsonObject1 = jsonObject.getJSONObject("statusData");
                    String resultCode = jsonObject1.getString("resultCode");
                    if ("0".equals(resultCode)){
                        IToast.show("绑定手机成功");
                        // finish() closes the screen as soon as the bind succeeds.
                        finish();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onError(ApiException e, String method) {

    }

    @Override
    protected void onDestroy() {
        // Cancelling before super.onDestroy stops further ticks from writing to the button after
        // the activity is gone.
        timer.cancel();
        super.onDestroy();
    }
}
