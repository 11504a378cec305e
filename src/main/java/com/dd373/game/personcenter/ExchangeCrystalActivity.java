/*
 * Exchanges account balance for crystals. initView requests the balance; its response fills tvMun
 * and installs a TextWatcher through setRegion. The watcher trims input to two decimals, caps it
 * at the balance, mirrors it into tvCrystal and enables the exchange button only for amounts of at
 * least 0.01. Pressing exchange first queries the account's payment settings. Depending on
 * phoneVerifyExchangeCrystal, it submits at once, asks the user to bind a phone, or shows a code
 * dialog. That dialog's send button requests a code and starts a 60-second countdown, and its
 * confirm verifies the code before submitting. All requests share httpManager and are dispatched
 * in onNext by method name. A successful exchange posts "水晶充值" on EventBus and finishes.
 */
package com.dd373.game.personcenter;

import android.app.Dialog;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dd373.game.R;
import com.dd373.game.base.BaseActivity;
import com.dd373.game.personcenter.setting.BangDingPhoneActivity;
import com.dd373.game.utils.SystemUtil;
import com.dd373.game.utils.TextUtil;
import com.dd373.game.weight.CommomDialog;
import com.dd373.game.weight.EditCheckPhoneDialog;
import com.netease.nim.uikit.common.ToastHelper;
import com.netease.nim.uikit.httpapi.AccountbalanceinitApi;
import com.netease.nim.uikit.httpapi.CheckPhoneCodeWithCrashApi;
import com.netease.nim.uikit.httpapi.GetPhoneCodeWithCrashApi;
import com.netease.nim.uikit.httpapi.QueryAccountApi;
import com.netease.nim.uikit.httpapi.SubmitcrystalrechargeApi;
import com.netease.nim.uikit.utils.StringUtils;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.exception.ApiException;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.http.HttpManager;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.utils.IToast;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class ExchangeCrystalActivity extends BaseActivity implements HttpOnNextListener {

    /**
     * getCode is set only from the code dialog's send callback. The countdown timer writes to it,
     * and the timer starts only after that send request succeeds.
     */
    TextView tvMun,getCode,exchangeNow;
    EditText etMoney;
    TextView tvCrystal;
    AccountbalanceinitApi api = new AccountbalanceinitApi();
    HttpManager httpManager;
    //账户余额支付前判断配置
    QueryAccountApi accountApi = new QueryAccountApi();
    //获取验证码
    GetPhoneCodeWithCrashApi getPhoneCodeWithCrashApi = new GetPhoneCodeWithCrashApi();
    //校验验证码
    CheckPhoneCodeWithCrashApi checkPhoneCodeWithCrashApi = new CheckPhoneCodeWithCrashApi();
    //提交充值
    SubmitcrystalrechargeApi submitcrystalrechargeApi = new SubmitcrystalrechargeApi();
    /**
     * Holds the "payment" value for the submission; both submit paths put it here before sending.
     */
    Map<String, Object> map = new HashMap<>();
    private EditCheckPhoneDialog dialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_exchange_crystal;
    }

    @Override
    public void initView() {
        setToolBarTitle("水晶兑换");
        httpManager = new HttpManager(this, this);
        tvMun = findViewById(R.id.tv_mun);
        etMoney = findViewById(R.id.et_money);
        tvCrystal = findViewById(R.id.tv_crystal);
        exchangeNow = findViewById(R.id.exchange_now);
        httpManager.doHttpDeal(api);
        // The short-circuit keeps parseFloat from running on empty text. With the field empty at
        // start, the button begins disabled.
        if (TextUtil.isEmpty(etMoney.getText()) ||  Float.parseFloat(etMoney.getText().toString()) < 0.01){
            exchangeNow.setEnabled(false);
        }else {
            exchangeNow.setEnabled(true);
        }

        exchangeNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Exchange does not submit directly; the account-settings response decides whether
                // phone verification comes first.
                httpManager.doHttpDeal(accountApi);
            }
        });

    }

    @Override
    public void onNext(String resulte, String method) {
        if (method.equals(api.getMethod())) {
            try {
                JSONObject jsonObject = new JSONObject(resulte);
                if ("0".equals(jsonObject.getString("statusCode"))) {
                    JSONObject jsonObject1 = jsonObject.getJSONObject("statusData");
                    if ("0".equals(jsonObject1.getString("resultCode"))) {
                        String balance = jsonObject1.getJSONObject("resultData").getString("balance");
                        tvMun.setText(balance);
                        // The watcher is added only after the balance arrives, so until then edits
                        // update neither tvCrystal nor the button. The balance request runs once
                        // in initView, so one watcher is added.
                        setRegion(balance);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }else if (method.equals(accountApi.getMethod())){
            try {
                JSONObject jsonObject = new JSONObject(resulte);
                if ("0".equals(jsonObject.getString("statusCode"))) {
                    JSONObject jsonObject1 = jsonObject.getJSONObject("statusData");
                    if ("0".equals(jsonObject1.getString("resultCode"))) {
                        // "0" means no phone check is needed. The amount shown in tvCrystal, which
                        // the watcher has already capped, is sent right away.
                        if ("0".equals(jsonObject1.getJSONObject("resultData").getString("phoneVerifyExchangeCrystal"))) {
                            map.put("payment", StringUtils.jinen(tvCrystal.getText().toString()));
                            submitcrystalrechargeApi.setMap(map);
                            httpManager.doHttpDeal(submitcrystalrechargeApi);

                        } else if ("1".equals(jsonObject1.getJSONObject("resultData").getString("phoneVerifyExchangeCrystal"))) {
                            // A missing mobile, an empty one or the literal text "null" all count
                            // as no bound phone. The user is then offered BangDingPhoneActivity
                            // instead of a code dialog.
                            if (TextUtils.isEmpty(jsonObject1.getJSONObject("resultData").getString("mobile")) || "null".equals(jsonObject1.getJSONObject("resultData").getString("mobile"))) {
                                CommomDialog phoneDia = new CommomDialog(this, R.style.dialog, "余额支付需要验证手机", "请绑定手机或选择其它支付方式", new CommomDialog.OnCloseListener() {
                                    @Override
                                    public void onClick(Dialog dialog, boolean confirm) {
                                        if (confirm) {
                                            startActivity(new Intent(ExchangeCrystalActivity.this, BangDingPhoneActivity.class));
                                        }
                                    }
                                });
                                phoneDia.setSubmit("立即绑定");
                                phoneDia.show();
                                SystemUtil.showdialog(phoneDia, this);
                            } else {
                                // The dialog has two callbacks. Confirm sends the entered code for
                                // checking, and the send button records its TextView in getCode
                                // and requests a code.
                                dialog = new EditCheckPhoneDialog(this, R.style.dialog, new EditCheckPhoneDialog.OnCloseListener() {
                                    @Override
                                    public void onClick(Dialog dialog, boolean confirm,String str) {
                                        if (confirm) {
                                            checkPhoneCodeWithCrashApi.setVerificationCode(str);
                                            httpManager.doHttpDeal(checkPhoneCodeWithCrashApi);
                                        }
                                    }

                                    @Override
                                    public void onClick(Dialog dialog, TextView textView) {
                                        getCode = textView;
                                        httpManager.doHttpDeal(getPhoneCodeWithCrashApi);
                                    }
                                });
                                dialog.show();
                                SystemUtil.showdialog(dialog, this);
                            }
                        }

                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (method.equals(getPhoneCodeWithCrashApi.getMethod())) {
            try {
                JSONObject jsonObject = new JSONObject(resulte);
                if ("0".equals(jsonObject.getString("statusCode"))) {
                    JSONObject jsonObject1 = jsonObject.getJSONObject("statusData");
                    if ("0".equals(jsonObject1.getString("resultCode"))) {
                        // The countdown starts only after the server accepts the send, so a failed
                        // request leaves the send button usable.
                        timer.start();
                        IToast.show("发送验证码成功");
                    }

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (method.equals(checkPhoneCodeWithCrashApi.getMethod())) {
            try {
                JSONObject jsonObject = new JSONObject(resulte);
                if ("0".equals(jsonObject.getString("statusCode"))) {
                    JSONObject jsonObject1 = jsonObject.getJSONObject("statusData");
                    if ("0".equals(jsonObject1.getString("resultCode"))) {
                        // Once the code is verified, the same payment submission as the no-check
                        // path is sent. The dialog is dismissed and nulled so a later exchange
                        // builds a fresh one.
                        map.put("payment", StringUtils.jinen(tvCrystal.getText().toString()));
                        submitcrystalrechargeApi.setMap(map);
                        httpManager.doHttpDeal(submitcrystalrechargeApi);
                        if (dialog != null && dialog.isShowing()){
                            dialog.dismiss();
                            dialog = null;
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (method.equals(submitcrystalrechargeApi.getMethod())) {
            try {
                JSONObject jsonObject = new JSONObject(resulte);
                if ("0".equals(jsonObject.getString("statusCode"))) {
                    JSONObject jsonObject1 = jsonObject.getJSONObject("statusData");
                    if ("0".equals(jsonObject1.getString("resultCode"))) {
                        ToastHelper.showToast(this, "兑换成功");
                        // Posts a plain string event so other screens subscribed on the default
                        // EventBus can react to the recharge.
                        EventBus.getDefault().post("水晶充值");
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
        // Cancelling stops pending ticks from updating getCode after the activity is gone.
        timer.cancel();
        super.onDestroy();
    }

    /**
     * balance is captured by the watcher as the upper limit for the amount; it is compared by
     * parsing it as a double on every change.
     */
    public void setRegion(String balance){
        etMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // This raw copy is overwritten in afterTextChanged with the trimmed and capped
                // value.
                tvCrystal.setText(s);
            }

            @Override
            public void afterTextChanged(Editable editable) {
                String s = editable.toString().trim();

                int index = s.indexOf(".");
                // 小数点后超过两位时删除多余的一位
                if (index > 0 && (s.length() - index - 1) > 2) {
                    editable.delete(index + 3, index + 4);
                }

                if (TextUtil.isEmpty(editable.toString())) {
                    tvCrystal.setText("");

                }else {
                    try {
                        // Example: with balance "50.00", typing "60" sets both fields to "50.00".
                        // That setText fires this watcher again, which now sees an equal value and
                        // keeps it.
                        if (Double.parseDouble(editable.toString()) > Double.parseDouble(balance)) {
                            tvCrystal.setText(balance);
                            etMoney.setText(balance);
                        }else {
                            tvCrystal.setText(String.valueOf(editable));
                        }
                    } catch (Exception e) {
                        tvCrystal.setText("");
                        etMoney.setText("");
                    }

                }
                // The button is enabled only for a parseable amount of at least 0.01. Empty text
                // makes parseDouble throw, and the catch then disables it.
                try {
                    double v = Double.parseDouble(etMoney.getText().toString());
                    if (TextUtil.isEmpty(etMoney.getText()) ||v < 0.01) {
                        exchangeNow.setEnabled(false);
                    } else {
                        exchangeNow.setEnabled(true);
                    }
                }catch (Exception e){
                    exchangeNow.setEnabled(false);
                }
            }
        });

    }

    //倒计时60秒
    CountDownTimer timer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Runs about once a second. Integer division shows whole seconds, e.g. 59,800 ms left
            // is shown as "59s重新发送", and the button stays disabled meanwhile.
            getCode.setEnabled(false);
            getCode.setTextColor(getResources().getColor(R.color.color_999999));
            getCode.setText(millisUntilFinished / 1000 + "s重新发送");
            getCode.setBackgroundResource(R.drawable.shape_rect_bg_ffffff_stroke_d6d6d6_with_226_hei_80_cor_10);
        }

        @Override
        public void onFinish() {
            // After 60 seconds the send button is re-enabled and its normal text and style come
            // back, so another code can be requested.
            getCode.setEnabled(true);
            getCode.setTextColor(getResources().getColor(R.color.color_E33C64));
            getCode.setText("获取验证码");
            getCode.setBackgroundResource(R.drawable.shape_rect_bg_ffffff_stroke_e33c64_with_226_hei_80_cor_10);
        }
    };
}
