/*
 * Runs the first step of changing the bound phone. It shows the number from the "phone" extra and
 * asks the server to send a code to the "phoneNumber" extra. It then checks the entered code and
 * opens NewBangDingPhoneActivity when the server accepts it. Both requests share one HttpManager,
 * and onNext tells their replies apart by method string. A successful send starts a 60-second
 * timer that disables the send button and shows the seconds left, re-enabling it at the end;
 * onDestroy cancels the timer.
 */
package com.dd373.game.personcenter.setting;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dd373.game.R;
import com.dd373.game.base.BaseActivity;
import com.netease.nim.uikit.httpapi.GetBangdingPhoneCodeApi;
import com.netease.nim.uikit.httpapi.VarPhoneCodeApi;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.exception.ApiException;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.http.HttpManager;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.utils.IToast;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class HuanBandPhoneActivity extends BaseActivity implements HttpOnNextListener {
    GetBangdingPhoneCodeApi api = new GetBangdingPhoneCodeApi();
    /**
     * Kept apart from var_map so each request carries only its own keys.
     */
    Map<String, String> map = new HashMap<>();
    HttpManager httpManager;
    TextView phone;
    EditText code;
    TextView seed_message;
    VarPhoneCodeApi varPhoneCodeApi = new VarPhoneCodeApi();
    Map<String, String> var_map = new HashMap<>();
    @Override
    public void initView() {
        setToolBarTitle("换绑手机");
        setToolSubBarTitle("");
        httpManager = new HttpManager(this, this);
        phone = findViewById(R.id.phone);
        code = findViewById(R.id.code);
        seed_message = findViewById(R.id.seed_message);
        phone.setText(getIntent().getStringExtra("phone"));
        seed_message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request uses the "phoneNumber" extra, not the "phone" extra shown on screen,
                // so a caller must supply both.
                map.put("phoneNumber",getIntent().getStringExtra("phoneNumber"));
                api.setMap(map);
                httpManager.doHttpDeal(api);
            }
        });
        findViewById(R.id.next_step).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(TextUtils.isEmpty(code.getText().toString())){
                    IToast.show("请输入手机验证码");
                }else if(!TextUtils.isEmpty(code.getText().toString()) && code.getText().toString().length()<6){
                    IToast.show("手机验证码格式错误！");
                }else{
                    var_map.put("phoneNumber",getIntent().getStringExtra("phoneNumber"));
                    var_map.put("verificationCode",code.getText().toString());
                    varPhoneCodeApi.setMap(var_map);
                    httpManager.doHttpDeal(varPhoneCodeApi);
                }
            }
        });
    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_huan_band_phone;
    }

    @Override
    public void onNext(String resulte, String mothead) {
        if(mothead.equals(api.getMethod())){
            try {
                JSONObject jsonObject = new JSONObject(resulte);
                if("0".equals(jsonObject.getString("statusCode"))){

                    JSONObject statusData = jsonObject.getJSONObject("statusData");
                    if("0".equals(statusData.getString("resultCode"))){
                        IToast.show("发送验证码成功");
                        // Only the timer disables the send button, so after a failed send it stays
                        // usable and no message is shown.
                        timer.start();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }else if(mothead.equals(varPhoneCodeApi.getMethod())){
            try {
                JSONObject jsonObject = new JSONObject(resulte);
                if("0".equals(jsonObject.getString("statusCode"))){

                    JSONObject statusData = jsonObject.getJSONObject("statusData");
                    if("0".equals(statusData.getString("resultCode"))){
                        // This screen is not finished, so going back from the next step returns
                        // here.
                        startActivity(new Intent(HuanBandPhoneActivity.this,NewBangDingPhoneActivity.class));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onError(ApiException e, String mothead) {

    }

    @Override
    protected void onDestroy() {
        // Cancelled before super.onDestroy so no pending tick or finish callback updates views of
        // a destroyed screen.
        timer.cancel();
        super.onDestroy();
    }

    /**
     * Built as a field initializer, but getResources is only called inside the callbacks, which
     * run after the activity is set up.
     */
    private CountDownTimer timer = new CountDownTimer(60000,1000){

        @Override
        public void onTick(long millisUntilFinished) {
            //按钮无法点击
            seed_message.setEnabled(false);
            seed_message.setTextColor(getResources().getColor(R.color.color_999999));
            // Integer division drops the fraction: with 59400 ms left the label reads 59 seconds.
            seed_message.setText(millisUntilFinished / 1000 + "s重新发送");
        }

        @Override
        public void onFinish() {
            //按钮可以点击
            seed_message.setEnabled(true);
            // Restores the clickable colour and the original label, ready for another send.
            seed_message.setTextColor(getResources().getColor(R.color.color_E33C64));
            seed_message.setText("获取验证码");
        }
    };
}
