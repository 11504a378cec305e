/*
 * Runs the withdrawal screen. On open it loads the payout account, the balance, the per-withdrawal
 * limits and the fee terms. While the user types an amount, a watcher trims it, caps it at the
 * balance and shows the fee and the net amount. The submit button checks the amount against the
 * limits and then queries the account settings. Depending on phoneVerifyCash, it either sends the
 * withdrawal at once or first requires a bound phone and an SMS code. Every response arrives in
 * onNext and is routed by comparing `method` with each API object's method name. The balance,
 * limits and fee fields, the reused `map` and the `getCode` button are state shared between these
 * callbacks.
 */
package com.dd373.game.personcenter.qianbao;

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
import com.dd373.game.click.NoDoubleClickListener;
import com.dd373.game.personcenter.setting.BangDingPhoneActivity;
import com.dd373.game.utils.SystemUtil;
import com.dd373.game.weight.CommomDialog;
import com.dd373.game.weight.EditCheckPhoneDialog;
import com.netease.nim.uikit.httpapi.CheckPhoneCodeWithCrashApi;
import com.netease.nim.uikit.httpapi.GetPhoneCodeWithCrashApi;
import com.netease.nim.uikit.httpapi.QueryAccountApi;
import com.netease.nim.uikit.httpapi.WithdrawcashApi;
import com.netease.nim.uikit.httpapi.WithdrawcashinitApi;
import com.netease.nim.uikit.utils.StringUtils;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.exception.ApiException;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.http.HttpManager;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.utils.IToast;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class TiXianZhiFuBaoActivity extends BaseActivity implements HttpOnNextListener {

    /**
     * `getCode` stays null until the phone-code dialog hands over its send button. The countdown
     * timer writes to it, so the timer must only start after that dialog has asked for a code.
     */
    TextView account, name, tx_value, low_high, service_price, getCode, shi_ji_price, ti_xian_service_price;
    EditText payment;
    WithdrawcashApi api = new WithdrawcashApi();
    /**
     * Payload for the withdrawal request. It is reused for every attempt, and its "payment" key is
     * overwritten each time from the current field text.
     */
    Map<String, Object> map = new HashMap<>();
    WithdrawcashinitApi withdrawcashinitApi = new WithdrawcashinitApi();
    QueryAccountApi accountApi = new QueryAccountApi();
    HttpManager httpManager;
    private EditCheckPhoneDialog dialog;
    GetPhoneCodeWithCrashApi getPhoneCodeWithCrashApi = new GetPhoneCodeWithCrashApi();
    CheckPhoneCodeWithCrashApi checkPhoneCodeWithCrashApi = new CheckPhoneCodeWithCrashApi();
    /**
     * All three stay 0 until the init response arrives. While `balance` is 0, the watcher and the
     * "withdraw all" button skip their work. On submit, any positive amount exceeds the zero
     * maximum and is rejected.
     */
    double balance, maxbalance, minbalance;
    View ti_xian_layout, ti_xian_layout2;
    /**
     * The four fee terms come from the init response and are used by getPrice. The rate is a
     * percentage, basic is a flat amount, start is the minimum fee and top is the cap.
     */
    double drawCashServiceBasic;
    double drawCashServiceRate;
    double drawCashServiceStart;
    double drawCashServiceTop;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ti_xian_zhi_fu_bao;
    }

    @Override
    public void initView() {
        setToolBarTitle("提现");
        setToolSubBarTitle("");
        ti_xian_layout = findViewById(R.id.ti_xian_layout);
        ti_xian_layout2 = findViewById(R.id.ti_xian_layout2);
        ti_xian_service_price = findViewById(R.id.ti_xian_service_price);
        shi_ji_price = findViewById(R.id.shi_ji_price);
        payment = findViewById(R.id.payment);
        account = findViewById(R.id.account);
        name = findViewById(R.id.name);
        tx_value = findViewById(R.id.tx_value);
        low_high = findViewById(R.id.low_high);
        service_price = findViewById(R.id.service_price);
        // This activity is passed as the listener, so every request made through this manager
        // reports back to onNext or onError.
        httpManager = new HttpManager(this, this);
        payment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Text that is empty or starts with "0" or "." is left for afterTextChanged to
                // handle. Because of this, amounts below 1 such as 0.5 cannot be entered.
                if (s.toString().startsWith("0") || s.toString().startsWith(".") || s.toString().equals("")) {

                } else {
                    // keep at most two decimal places
                    if (s.toString().contains(".")) {
                        // Counts the digits after the dot as length - 1 - indexOf("."). For
                        // "12.345" that is 6 - 1 - 2 = 3, which is more than 2, so the text is cut
                        // at index 2 + 3 = 5 to "12.34". The setText call runs the watcher again,
                        // and the shortened text passes this check.
                        if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                            s = s.toString().subSequence(0,
                                    s.toString().indexOf(".") + 3);
                            payment.setText(s);
                            payment.setSelection(s.length());
                        }

                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                String str = s.toString();
                if (!TextUtils.isEmpty(str)) {
                    // Clearing the field runs the watcher again with empty text, and that run
                    // falls into the else branch below, which restores the hint layout.
                    if (str.startsWith(".") || str.startsWith("0")) {
                        payment.setText("");
                    } else {
                        // getPrice shows the fee for the typed amount first. If the amount is
                        // larger than the balance, the text is replaced by the formatted balance.
                        // That setText runs the watcher again, which recomputes the fee for the
                        // balance.
                        if (balance > 0) {
                            getPrice(str);
                            if (Double.parseDouble(str) > balance) {
                                payment.setText(StringUtils.jinen_double_no_yuan(balance + ""));
                                payment.setSelection(payment.getText().toString().length());
                            }
                        }
                    }
                } else {
                    // With no amount entered, the hint layout is shown instead of the fee/net
                    // layout.
                    ti_xian_layout.setVisibility(View.VISIBLE);
                    ti_xian_layout2.setVisibility(View.GONE);
                }

            }
        });

        findViewById(R.id.ti_xian).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Checks run in order: empty, then below the minimum, then above the maximum.
                // Passing them only queries the account settings. The withdrawal itself is sent
                // later from onNext, after any phone check.
                if (TextUtils.isEmpty(payment.getText().toString())) {
                    IToast.show("请输入提现金额");
                } else if (Double.parseDouble(payment.getText().toString()) < minbalance) {
                    IToast.show("提现金额低于最小金额");
                } else if (Double.parseDouble(payment.getText().toString()) > maxbalance) {
                    IToast.show("提现金额高于最大金额");
                } else {
                    httpManager.doHttpDeal(accountApi);
                }
            }
        });

        findViewById(R.id.all_ti_xian).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Fills in the smaller of the balance and the maximum. For example, a balance of
                // 500 with a maximum of 200 gives 200. When the balance is below the minimum,
                // nothing happens and no message is shown.
                if (balance > 0) {
                    if (balance >= maxbalance) {
                        payment.setText(StringUtils.jinen_double_no_yuan(maxbalance + ""));
                        payment.setSelection(payment.getText().toString().length());
                        getPrice(maxbalance + "");
                    } else if (balance < minbalance) {

                    } else if (balance < maxbalance && balance >= minbalance) {
                        payment.setText(StringUtils.jinen_double_no_yuan(balance + ""));
                        payment.setSelection(payment.getText().toString().length());
                        getPrice(balance + "");
                    }
                }

            }
        });


        // Sent last, after the views and httpManager exist, because the response handler writes
        // into those views.
        httpManager.doHttpDeal(withdrawcashinitApi);
    }

    @Override
    public void onNext(String resulte, String method) {
        // Each branch accepts a response only when statusCode and statusData.resultCode are both
        // "0". Any other value leaves the screen unchanged without a message, and JSON errors are
        // only printed.
        if (method.equals(api.getMethod())) {
            try {
                JSONObject jsonObject = new JSONObject(resulte);
                String statusCode = jsonObject.getString("statusCode");
                if ("0".equals(statusCode)) {
                    String resultCode = jsonObject.getJSONObject("statusData").getString("resultCode");
                    if ("0".equals(resultCode)) {
                        // RESULT_OK tells the caller the withdrawal went through. ZhangHuActivity
                        // uses it to reload the balance.
                        startActivity(new Intent(this, TiXianShenQingActivity.class));
                        setResult(RESULT_OK);
                        finish();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (method.equals(withdrawcashinitApi.getMethod())) {
            try {
                JSONObject jsonObject = new JSONObject(resulte);
                String statusCode = jsonObject.getString("statusCode");
                if ("0".equals(statusCode)) {
                    JSONObject statusData = jsonObject.getJSONObject("statusData");
                    String resultCode = statusData.getString("resultCode");
                    if ("0".equals(resultCode)) {

                        account.setText(statusData.getJSONObject("resultData").getString("alipayNumber"));
                        name.setText(statusData.getJSONObject("resultData").getString("alipayName"));
                        // The balance is kept as a double for the comparisons, while tx_value
                        // shows the server's string as received.
                        balance = statusData.getJSONObject("resultData").getDouble("balance");
                        maxbalance = statusData.getJSONObject("resultData").getDouble("drawCashHigh");
                        minbalance = statusData.getJSONObject("resultData").getDouble("drawCashLow");
                        tx_value.setText("可提现金额" + statusData.getJSONObject("resultData").getString("balance") + "元");
                        low_high.setText("单笔提现金额：最低" + minbalance + "元，最高" + maxbalance + "元");

                        service_price.setText("单笔服务费：" + statusData.getJSONObject("resultData").getString("drawCashServiceRate") + "%+" + statusData.getJSONObject("resultData").getString("drawCashServiceBasic") + "元，起收" + statusData.getJSONObject("resultData").getString("drawCashServiceStart") + "元，封顶" + statusData.getJSONObject("resultData").getString("drawCashServiceTop") + "元");

                        drawCashServiceBasic = statusData.getJSONObject("resultData").getDouble("drawCashServiceBasic");
                        drawCashServiceRate = statusData.getJSONObject("resultData").getDouble("drawCashServiceRate");
                        drawCashServiceStart = statusData.getJSONObject("resultData").getDouble("drawCashServiceStart");
                        drawCashServiceTop = statusData.getJSONObject("resultData").getDouble("drawCashServiceTop");
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (method.equals(accountApi.getMethod())) {
            try {
                JSONObject jsonObject = new JSONObject(resulte);
                String statusCode = jsonObject.getString("statusCode");
                if ("0".equals(statusCode)) {
                    JSONObject statusData = jsonObject.getJSONObject("statusData");
                    String resultCode = statusData.getString("resultCode");
                    if ("0".equals(resultCode)) {
                        // "0" sends the withdrawal directly. "1" requires phone verification. Any
                        // other value does nothing.
                        if ("0".equals(statusData.getJSONObject("resultData").getString("phoneVerifyCash"))) {
                            map.put("payment", payment.getText().toString());
                            api.setMap(map);
                            httpManager.doHttpDeal(api);
                        } else if ("1".equals(statusData.getJSONObject("resultData").getString("phoneVerifyCash"))) {
                            // getString returns the text "null" for a JSON null, so both the empty
                            // text and "null" count as no bound phone. In that case the user is
                            // offered the phone-binding screen.
                            if (TextUtils.isEmpty(statusData.getJSONObject("resultData").getString("mobile")) || "null".equals(statusData.getJSONObject("resultData").getString("mobile"))) {
                                CommomDialog dialogBackta = new CommomDialog(this, R.style.dialog, "申请提现需要验证手机", "请绑定手机后重新提现", new CommomDialog.OnCloseListener() {
                                    @Override
                                    public void onClick(Dialog dialog, boolean confirm) {
                                        if (confirm) {
                                            startActivity(new Intent(TiXianZhiFuBaoActivity.this, BangDingPhoneActivity.class));
                                        }
                                    }
                                });
                                dialogBackta.setSubmit("立即绑定");
                                dialogBackta.show();
                                SystemUtil.showdialog(dialogBackta, this);
                            } else {
                                // The dialog has two callbacks. Confirm passes the typed code to
                                // the check API. The send-code callback stores the dialog's button
                                // in `getCode` before requesting a code, so the timer has a view
                                // to update.
                                dialog = new EditCheckPhoneDialog(this, R.style.dialog, new EditCheckPhoneDialog.OnCloseListener() {
                                    @Override
                                    public void onClick(Dialog dialog, boolean confirm, String content) {
                                        if (confirm) {
                                            checkPhoneCodeWithCrashApi.setVerificationCode(content);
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
                String statusCode = jsonObject.getString("statusCode");
                if ("0".equals(statusCode)) {
                    JSONObject statusData = jsonObject.getJSONObject("statusData");
                    String resultCode = statusData.getString("resultCode");
                    if ("0".equals(resultCode)) {
                        // The countdown starts only after the server accepts the code request,
                        // which disables the send button for 60 seconds.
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
                String statusCode = jsonObject.getString("statusCode");
                if ("0".equals(statusCode)) {
                    JSONObject statusData = jsonObject.getJSONObject("statusData");
                    String resultCode = statusData.getString("resultCode");
                    if ("0".equals(resultCode)) {
                        // The withdrawal uses the amount currently in the field. It is sent only
                        // after the server has accepted the SMS code, and the code dialog is then
                        // dismissed.
                        map.put("payment", payment.getText().toString());
                        api.setMap(map);
                        httpManager.doHttpDeal(api);

                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                            dialog = null;
                        }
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
        // Cancelling the timer stops ticks from writing to views after the activity is gone.
        timer.cancel();
        super.onDestroy();
    }

    /**
     * A 60-second countdown in 1-second ticks. Each tick disables the send button and shows the
     * remaining seconds; at 45000 ms left the text reads "45s重新发送". onFinish re-enables the button
     * and restores its text and styling.
     */
    private CountDownTimer timer = new CountDownTimer(1000 * 60, 1000) {

        @Override
        public void onTick(long millisUntilFinished) {
            getCode.setEnabled(false);
            getCode.setTextColor(getResources().getColor(R.color.color_999999));
            getCode.setText((millisUntilFinished / 1000) + "s重新发送");
            getCode.setBackgroundResource(R.drawable.shape_rect_bg_ffffff_stroke_d6d6d6_with_226_hei_80_cor_10);
        }

        @Override
        public void onFinish() {
            getCode.setEnabled(true);
            getCode.setTextColor(getResources().getColor(R.color.color_E33C64));
            getCode.setText("获取验证码");
            getCode.setBackgroundResource(R.drawable.shape_rect_bg_ffffff_stroke_e33c64_with_226_hei_80_cor_10);
        }
    };

    /**
     * Computes the fee as amount × rate / 100 + basic, raised to `drawCashServiceStart` or lowered
     * to `drawCashServiceTop`. The net amount is the amount minus that fee. For example, an amount
     * of 100 with rate 1 and basic 2 gives 3; with start 5 the fee shown is 5 and the net is 95.
     */
    private void getPrice(String content) {
        if (TextUtils.isEmpty(content)) {
            return;
        }
        // Swaps the hint layout for the fee/net layout once there is an amount to price.
        ti_xian_layout.setVisibility(View.GONE);
        ti_xian_layout2.setVisibility(View.VISIBLE);
        double ti_xian_service_price_value = Double.parseDouble(content) * (drawCashServiceRate / 100) + drawCashServiceBasic;
        if (ti_xian_service_price_value >= drawCashServiceStart && ti_xian_service_price_value <= drawCashServiceTop) {
            ti_xian_service_price.setText("服务费" + StringUtils.jinen_double(ti_xian_service_price_value + ""));
            shi_ji_price.setText("实际到账" + StringUtils.jinen_double((Double.parseDouble(content) - (ti_xian_service_price_value)) + ""));
        } else if (ti_xian_service_price_value < drawCashServiceStart) {
            ti_xian_service_price.setText("服务费" + StringUtils.jinen_double(drawCashServiceStart + ""));
            shi_ji_price.setText("实际到账" + StringUtils.jinen_double((Double.parseDouble(content) - (drawCashServiceStart)) + ""));
        } else if (ti_xian_service_price_value > drawCashServiceTop) {
            ti_xian_service_price.setText("服务费" + StringUtils.jinen_double(drawCashServiceTop + ""));
            shi_ji_price.setText("实际到账" + StringUtils.jinen_double((Double.parseDouble(content) - (drawCashServiceTop)) + ""));
        }

    }
}
