/*
 * Runs the checkout screen for one order. It reads the order and amount from the launching intent,
 * then fetches the crystal wallet balance and the server's enabled pay types, and lets the user
 * pick crystal, Alipay or WeChat. Each HTTP reply arrives in onNext, which routes on the request's
 * method name; each step then triggers the next by issuing another request through the same
 * HttpManager. Crystal payment runs account check, then an optional SMS code check, then order
 * payment; third-party payment runs pay params, then an SDK launch, then a status query. The
 * main-thread handler, the retry counter on queryPayStatusApi and the 60-second countdown are
 * shared state that onDestroy tears down.
 */
package com.dd373.game.personcenter.qianbao;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alipay.sdk.app.PayTask;
import com.dd373.game.R;
import com.dd373.game.base.BaseActivity;
import com.dd373.game.bean.EventMessage;
import com.dd373.game.bean.PayResult;
import com.dd373.game.bean.PayTypeBean;
import com.dd373.game.bean.WxAppletParams;
import com.dd373.game.order.OrderStateActivity;
import com.dd373.game.personcenter.setting.BangDingPhoneActivity;
import com.dd373.game.utils.SystemUtil;
import com.dd373.game.utils.Util;
import com.dd373.game.weight.CommomDialog;
import com.dd373.game.weight.EditCheckPhoneDialog;
import com.netease.nim.uikit.httpapi.CheckPhoneCodeWithCrashApi;
import com.netease.nim.uikit.httpapi.GetPayParamsApi;
import com.netease.nim.uikit.httpapi.GetPayTypeApi;
import com.netease.nim.uikit.httpapi.GetPhoneCodeWithCrashApi;
import com.netease.nim.uikit.httpapi.MyWalletApi;
import com.netease.nim.uikit.httpapi.OrderPaymentApi;
import com.netease.nim.uikit.httpapi.QueryAccountApi;
import com.netease.nim.uikit.httpapi.QueryThirdPayStatusApi;
import com.netease.nim.uikit.utils.StringUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.exception.ApiException;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.http.HttpManager;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.utils.IToast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance serves as both the click listener and the HTTP reply listener, so all clicks funnel
 * into onClick by view id and all replies funnel into onNext by method string.
 */
public class ShouYinTaiActivity extends BaseActivity implements View.OnClickListener, HttpOnNextListener {
    TextView payment, shui_jing_value;
    View shui_jing;
    /**
     * The three check boxes behave as a single-choice group: every branch that checks one of them
     * unchecks the other two, and the pay button tests them in the order crystal, Alipay, WeChat.
     */
    CheckBox shui_jing_check, zhi_fu_bao_check, wei_xin_check;
    RelativeLayout zhi_fu_bao, wei_xin;

    /**
     * Each API object stands for one request kind. onNext compares the reply's method against each
     * object's getMethod in a fixed order, and the first branch that matches handles the reply.
     */
    OrderPaymentApi orderPaymentApi = new OrderPaymentApi();
    MyWalletApi myWalletApi = new MyWalletApi();
    GetPayTypeApi getPayTypeApi = new GetPayTypeApi();
    /**
     * Request parameters for the pay-type query; the only entry is client "1", set in initView.
     */
    Map<String, Object> getPayTypeMap = new HashMap<>();
    HttpManager httpManager;
    GetPayParamsApi getPayParamsApi = new GetPayParamsApi();
    /**
     * Parameters for the pay-params request. The same map is reused on every pay click, and each
     * click overwrites its keys.
     */
    Map<String, Object> map = new HashMap<>();
    QueryThirdPayStatusApi queryPayStatusApi = new QueryThirdPayStatusApi();
    /**
     * Holds payId for the status query and is refilled from PayId before each query, including
     * each retry.
     */
    Map<String, Object> payStatusMap = new HashMap<>();
    /**
     * Queried first on the crystal path to learn whether the account needs phone verification
     * before paying.
     */
    QueryAccountApi accountApi = new QueryAccountApi();
    GetPhoneCodeWithCrashApi getPhoneCodeWithCrashApi = new GetPhoneCodeWithCrashApi();
    CheckPhoneCodeWithCrashApi checkPhoneCodeWithCrashApi = new CheckPhoneCodeWithCrashApi();
    TextView chong_zhi, no_sj_zf;
    /**
     * Kept as a field so the code-check success branch can dismiss it; the dialog in the
     * unbound-phone branch is a local that shadows this name.
     */
    private EditCheckPhoneDialog dialog;
    /**
     * The "get code" button handed over by the dialog when the user asks for an SMS code; the
     * countdown timer writes to it.
     */
    TextView getCode;

    /**
     * Puts the extras that initView and onNext read back. It does not put "pos", so
     * getIntExtra("pos", -1) yields -1 when the screen is opened through here.
     */
    public static void startShouYinActivity(Context context, String orderNumber, String payment, String productId, String productName, String unitNumber) {
        Intent intent = new Intent(context, ShouYinTaiActivity.class);
        intent.putExtra("orderNumber", orderNumber);
        intent.putExtra("payment", payment);
        intent.putExtra("productId", productId);
        intent.putExtra("name", productName);
        intent.putExtra("unitNumber", unitNumber);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        setToolBarTitle("收银台");
        setToolSubBarTitle("");
        // Registered here and unregistered in onDestroy. The subscriber reacts to a string equal
        // to this order number or to "水晶充值".
        EventBus.getDefault().register(this);
        // Creates the WeChat API handle that the action "6" branch uses for sendReq.
        wxapi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        orderNumber = getIntent().getStringExtra("orderNumber");
        productId = getIntent().getStringExtra("productId");
        productName = getIntent().getStringExtra("name");
        unitNumber = getIntent().getStringExtra("unitNumber");
        totalPayment = getIntent().getStringExtra("payment");
        // This activity is passed as both context and listener, so every doHttpDeal reply comes
        // back to onNext or onError.
        httpManager = new HttpManager(this, this);
        payment = findViewById(R.id.payment);
        shui_jing = findViewById(R.id.shui_jing);
        shui_jing_value = findViewById(R.id.shui_jing_value);
        chong_zhi = findViewById(R.id.chong_zhi);
        no_sj_zf = findViewById(R.id.no_sj_zf);
        zhi_fu_bao = findViewById(R.id.zhi_fu_bao);
        wei_xin = findViewById(R.id.wei_xin);
        shui_jing_check = findViewById(R.id.shui_jing_check);
        zhi_fu_bao_check = findViewById(R.id.zhi_fu_bao_check);
        wei_xin_check = findViewById(R.id.wei_xin_check);
        shui_jing_check.setOnClickListener(this);
        zhi_fu_bao_check.setOnClickListener(this);
        wei_xin_check.setOnClickListener(this);
        chong_zhi.setOnClickListener(this);
        findViewById(R.id.shui_jing).setOnClickListener(this);
        zhi_fu_bao.setOnClickListener(this);
        wei_xin.setOnClickListener(this);
        findViewById(R.id.zhi_fu).setOnClickListener(this);
        // The total is formatted with StringUtils.jinen, the same function used for the balance
        // comparison and the order payment amount.
        payment.setText(StringUtils.jinen(totalPayment) + "元");
        // The wallet reply decides whether crystal can be selected; the pay-type reply only
        // reveals the Alipay and WeChat rows.
        httpManager.doHttpDeal(myWalletApi);
        getPayTypeMap.put("client", "1");
        getPayTypeApi.setMap(getPayTypeMap);
        httpManager.doHttpDeal(getPayTypeApi);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.chong_zhi:
                // The balance is not refreshed on return from the recharge screen; it reloads only
                // when a "水晶充值" event reaches receiveEventBus.
                Intent intent = new Intent(this, ShuiJingActivity.class);
                startActivity(intent);
                break;
            case R.id.shui_jing:
            case R.id.shui_jing_check:
                // The crystal row cannot be selected while its check box is hidden, which the
                // wallet reply does when the balance is below the total.
                if (shui_jing_check.getVisibility() != View.VISIBLE) {
                    break;
                }
                shui_jing_check.setChecked(true);
                zhi_fu_bao_check.setChecked(false);
                wei_xin_check.setChecked(false);
                break;
            case R.id.zhi_fu_bao:
            case R.id.zhi_fu_bao_check:
                shui_jing_check.setChecked(false);
                zhi_fu_bao_check.setChecked(true);
                wei_xin_check.setChecked(false);
                break;
            case R.id.wei_xin:
            case R.id.wei_xin_check:
                shui_jing_check.setChecked(false);
                zhi_fu_bao_check.setChecked(false);
                wei_xin_check.setChecked(true);
                break;
            case R.id.zhi_fu:
                // The crystal path starts with the account query. The other path asks the server
                // for third-party pay parameters.
                if (shui_jing_check.isChecked()) {
                    httpManager.doHttpDeal(accountApi);
                } else {
                    //支付宝，微信支付
                    map.put("OrderId", orderNumber);
                    // These fixed values go with every third-party request; only OrderId and
                    // PayType vary.
                    map.put("Client", "Android");
                    map.put("PrepareChannel", false);
                    map.put("ChannelId", "");
                    map.put("AuthorizeCode", "");
                    map.put("IsRecharge", false);
                    // "1" and "2" match the getPayType values 1 and 2 that reveal the Alipay and
                    // WeChat rows in the pay-type reply.
                    if (zhi_fu_bao_check.isChecked()) {
                        map.put("PayType", "1");
                    } else if (wei_xin_check.isChecked()) {
                        map.put("PayType", "2");
                    }
                    getPayParamsApi.setMap(map);
                    httpManager.doHttpDeal(getPayParamsApi);
                }
                break;
        }
    }

    @Override
    public void onNext(String resulte, String method) {
        if (method.equals(getPayParamsApi.getMethod())) {
            try {
                JSONObject jsonObject = new JSONObject(resulte);
                // Both StatusCode and ResultCode must be "0". Any other value ends handling
                // silently, with no message to the user.
                if ("0".equals(jsonObject.getString("StatusCode"))) {
                    JSONObject jsonObject2 = jsonObject.getJSONObject("StatusData");
                    if ("0".equals(jsonObject2.getString("ResultCode"))) {
                        JSONObject jsonObject3 = jsonObject2.optJSONObject("ResultData");
                        String action = jsonObject3.optString("Action");
                        // Saved in a field because later status queries, from the Alipay handler,
                        // the event bus or a retry, all send this PayId.
                        PayId = jsonObject3.optString("PayId");
                        String OrderId = jsonObject3.optString("OrderId");
                        String Url = jsonObject3.optString("PayUrl");
                        // Action "5" opens a WeChat mini-program and "6" launches a native SDK;
                        // any other action does nothing.
                        if (action.equals("5")) {
                            //微信小程序支付//
                            WxAppletParams wxAppletParams = com.alibaba.fastjson.JSON.parseObject(jsonObject3.getJSONObject("Params").toString(), WxAppletParams.class);
                            JSONObject jsonObject1 = new JSONObject();
                            jsonObject1.put("OrderId", OrderId);
                            jsonObject1.put("PayUrl", Url);
                            //构造微信支付小程序入参
                            JSONObject jsonObject4 = new JSONObject();
                            jsonObject4.put("OrderId", wxAppletParams.getOrderId());
                            jsonObject4.put("IsRecharge", wxAppletParams.getIsRecharge());
                            jsonObject4.put("ChannelId", wxAppletParams.getChannelId());
                            jsonObject1.put("Params", jsonObject4);
                            //启动小程序//
                            Util.getWxAppletPay(this, jsonObject1.toString());
                        } else if (action.equals("6")) {
                            // The SDK is chosen by the current check box state, not by the reply.
                            // Alipay receives Params as a raw string, while WeChat reads it as an
                            // object.
                            if(zhi_fu_bao_check.isChecked()){
                                //支付宝//
                                getZhiFuBaoPay(jsonObject3.getString("Params"));
                            }
                            if(wei_xin_check.isChecked()){
                                //微信//
                                JSONObject paramsJson = jsonObject3.getJSONObject("Params");
                                PayReq request = new PayReq();
                                // Each PayReq field is copied from the lowercase key of the same
                                // name. If any key is missing, getString throws and the request is
                                // never sent.
                                request.appId = paramsJson.getString("appid");
                                request.partnerId = paramsJson.getString("partnerid");
                                request.prepayId = paramsJson.getString("prepayid");
                                request.nonceStr = paramsJson.getString("noncestr");
                                request.timeStamp = paramsJson.getString("timestamp");
                                request.packageValue = paramsJson.getString("package");
                                request.sign = paramsJson.getString("sign");
                                request.extData = OrderId; // optional
                                // No status query starts here. Apart from the Alipay handler, a
                                // query only starts when receiveEventBus gets a string equal to
                                // the order number.
                                wxapi.sendReq(request);
                            }

                        }

                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (method.equals(getPayTypeApi.getMethod())) {
            try {
                JSONObject jsonObject = new JSONObject(resulte);
                if ("0".equals(jsonObject.getString("StatusCode"))) {
                    JSONObject jsonObject2 = jsonObject.getJSONObject("StatusData");
                    if ("0".equals(jsonObject2.getString("ResultCode"))) {
                        // Rows are only ever made visible here and never hidden, so a type missing
                        // from the list keeps whatever visibility the layout gives it.
                        List<PayTypeBean> list = com.alibaba.fastjson.JSON.parseArray(jsonObject2.getJSONArray("ResultData").toString(), PayTypeBean.class);
                        for (int i = 0; i < list.size(); i++) {
                            if (list.get(i).getPayType() == 1) {
                                zhi_fu_bao.setVisibility(View.VISIBLE);
                            }
                            if (list.get(i).getPayType() == 2) {
                                wei_xin.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (method.equals(myWalletApi.getMethod())) {
            try {
                JSONObject jsonObject = new JSONObject(resulte);
                if ("0".equals(jsonObject.getString("statusCode"))) {
                    JSONObject jsonObject2 = jsonObject.getJSONObject("statusData");
                    if ("0".equals(jsonObject2.getString("resultCode"))) {
                        // The crystal balance is read as text and shown with the "水晶" suffix.
                        String yu_e = jsonObject2.getJSONObject("resultData").getString("crystalBalance");
                        // The value is discarded, but a missing "balance" key still throws and
                        // skips the selection logic below.
                        jsonObject2.getJSONObject("resultData").getString("balance");
                        shui_jing_value.setText(yu_e + "水晶");
                        // An empty balance leaves both the selection and the recharge link as they
                        // were.
                        if (!SystemUtil.isEmpty(yu_e)) {
                            // For example, a balance of "50" against a total of "30.00" gives 50 ≥
                            // 30, so crystal is preselected and the recharge link is hidden. A
                            // balance of "20" hides the crystal box, preselects Alipay and shows
                            // the recharge link.
                            if (Double.parseDouble(yu_e) >= Double.parseDouble(StringUtils.jinen(getIntent().getStringExtra("payment")))) {
                                shui_jing_check.setChecked(true);
                                zhi_fu_bao_check.setChecked(false);
                                wei_xin_check.setChecked(false);
                                shui_jing_check.setVisibility(View.VISIBLE);
                                no_sj_zf.setVisibility(View.GONE);
                                chong_zhi.setVisibility(View.GONE);
                            } else {
                                shui_jing_check.setVisibility(View.GONE);
                                no_sj_zf.setVisibility(View.VISIBLE);
                                chong_zhi.setVisibility(View.VISIBLE);
                                shui_jing_check.setChecked(false);
                                zhi_fu_bao_check.setChecked(true);
                                wei_xin_check.setChecked(false);
                            }
                        }

                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (method.equals(orderPaymentApi.getMethod())) {
            try {
                JSONObject jsonObject = new JSONObject(resulte);
                if ("0".equals(jsonObject.getString("statusCode"))) {
                    JSONObject jsonObject2 = jsonObject.getJSONObject("statusData");
                    if ("0".equals(jsonObject2.getString("resultCode"))) {
                        // An isSuccess of "0" opens the state page with "0". An isSuccess of "1"
                        // opens it with "1" and also posts the update event; any other value does
                        // nothing.
                        if ("0".equals(jsonObject2.getJSONObject("resultData").getString("isSuccess"))) {
                            OrderStateActivity.startOrderStateActivity(this, "0", getIntent().getStringExtra("orderNumber"));
                            ShouYinTaiActivity.this.finish();
                        } else if ("1".equals(jsonObject2.getJSONObject("resultData").getString("isSuccess"))) {
                            OrderStateActivity.startOrderStateActivity(this, "1", getIntent().getStringExtra("orderNumber"));
                            ShouYinTaiActivity.this.finish();
                            // The event uses flag "2" and status "2", with pos taken from the
                            // intent, and it is posted after finish is called.
                            EventMessage eventMessage = new EventMessage();
                            eventMessage.setFlag("2");
                            eventMessage.setPos(getIntent().getIntExtra("pos", -1));
                            eventMessage.setStatus("2");
                            EventBus.getDefault().post(eventMessage);
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (method.equals(queryPayStatusApi.getMethod())) {
            try {
                JSONObject jsonObject = new JSONObject(resulte);
                if ("0".equals(jsonObject.getString("StatusCode"))) {
                    JSONObject jsonObject2 = jsonObject.getJSONObject("StatusData");
                    if ("0".equals(jsonObject2.getString("ResultCode"))) {
                        // A confirmed status takes the same route as an order payment with
                        // isSuccess "1": the state page opens with "1" and the event is posted.
                        OrderStateActivity.startOrderStateActivity(this, "1", getIntent().getStringExtra("orderNumber"));
                        ShouYinTaiActivity.this.finish();
                        EventMessage eventMessage = new EventMessage();
                        eventMessage.setFlag("2");
                        eventMessage.setPos(getIntent().getIntExtra("pos", -1));
                        eventMessage.setStatus("2");
                        EventBus.getDefault().post(eventMessage);
                    } else {
                        // Retry count for the status query: the first query runs with times 1, and
                        // each non-zero ResultCode bumps it and queries again two seconds later, so
                        // the server has time to confirm. That makes queries at times 1, 2, 3 and
                        // 4. Only a failed reply at times 4 passes "> 3" and opens the state page
                        // with "0".
                        if (queryPayStatusApi.getTimes() > 3) {
                            OrderStateActivity.startOrderStateActivity(this, "0", getIntent().getStringExtra("orderNumber"));
                            ShouYinTaiActivity.this.finish();
                        } else {
                            // The retry is posted on mHandler, so removeCallbacksAndMessages in
                            // onDestroy drops any pending query.
                            payStatusMap.put("payId", PayId);
                            queryPayStatusApi.setMap(payStatusMap);
                            queryPayStatusApi.setTimes(queryPayStatusApi.getTimes() + 1);
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    httpManager.doHttpDeal(queryPayStatusApi);
                                }
                            }, 2000);
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (method.equals(accountApi.getMethod())) {
            try {
                JSONObject jsonObject = new JSONObject(resulte);
                if ("0".equals(jsonObject.getString("statusCode"))) {
                    JSONObject jsonObject2 = jsonObject.getJSONObject("statusData");
                    if ("0".equals(jsonObject2.getString("resultCode"))) {
                        // A value of "0" pays at once and "1" requires a code; any other value
                        // leaves the screen unchanged.
                        if ("0".equals(jsonObject2.getJSONObject("resultData").getString("phoneVerifyCrystalPay"))) {
                            //不需要验证手机号
                            //调起发单接口
                            orderPaymentApi.setOrderNumber(getIntent().getStringExtra("orderNumber"));
                            orderPaymentApi.setAmount(StringUtils.jinen(getIntent().getStringExtra("payment")));
                            httpManager.doHttpDeal(orderPaymentApi);
                        } else if ("1".equals(jsonObject2.getJSONObject("resultData").getString("phoneVerifyCrystalPay"))) {
                            //需要验证手机号
                            //弹窗输入验证码，输入完调起发单接口
                            if (TextUtils.isEmpty(jsonObject2.getJSONObject("resultData").getString("mobile")) || "null".equals(jsonObject2.getJSONObject("resultData").getString("mobile"))) {
                                //没绑定手机号
                                CommomDialog dialog = new CommomDialog(this, R.style.dialog, "水晶支付需要验证手机", "请绑定手机或选择其它支付方式", new CommomDialog.OnCloseListener() {
                                    @Override
                                    public void onClick(Dialog dialog, boolean confirm) {
                                        if (confirm) {
                                            Intent intent = new Intent(ShouYinTaiActivity.this, BangDingPhoneActivity.class);
                                            startActivity(intent);
                                        }
                                    }
                                });
                                dialog.setSubmit("立即绑定");
                                dialog.show();
                                SystemUtil.showdialog(dialog, this);
                            } else {
                                // Confirm sends the entered code to the check API. The second
                                // callback stores the dialog's button for the timer, then requests
                                // an SMS code.
                                dialog = new EditCheckPhoneDialog(this, R.style.dialog, new EditCheckPhoneDialog.OnCloseListener() {
                                    @Override
                                    public void onClick(Dialog dialog, boolean confirm, String number) {
                                        if (confirm) {
                                            checkPhoneCodeWithCrashApi.setVerificationCode(number);
                                            httpManager.doHttpDeal(checkPhoneCodeWithCrashApi);
                                        }
                                    }

                                    @Override
                                    public void onClick(Dialog dialog, TextView getCode) {
                                        ShouYinTaiActivity.this.getCode = getCode;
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
                    JSONObject jsonObject2 = jsonObject.getJSONObject("statusData");
                    if ("0".equals(jsonObject2.getString("resultCode"))) {
                        // The countdown starts only after a successful send, and it drives the
                        // button saved in getCode.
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
                    JSONObject jsonObject2 = jsonObject.getJSONObject("statusData");
                    if ("0".equals(jsonObject2.getString("resultCode"))) {
                        //调起发单接口
                        orderPaymentApi.setOrderNumber(getIntent().getStringExtra("orderNumber"));
                        orderPaymentApi.setAmount(StringUtils.jinen(getIntent().getStringExtra("payment")));
                        httpManager.doHttpDeal(orderPaymentApi);
                        if (dialog != null) {
                            if (dialog.isShowing()) {
                                dialog.dismiss();
                                dialog = null;
                            }
                        }

                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onError(ApiException e, String message) {

    }

    //支付宝支付//
    private static final int SDK_PAY_FLAG = 1;

    /**
     * payV2 runs on a new thread, and its result map is posted to mHandler under SDK_PAY_FLAG, so
     * it is handled on the main thread.
     */
    private void getZhiFuBaoPay(String info) {
        final String orderInfo = info;   // 订单信息
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(ShouYinTaiActivity.this);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Log.i("-------", result.toString());
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);

            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Bound to the main looper; it carries both Alipay results and the delayed status-query
     * retries.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 向服务端查询该笔订单的支付状态
                        payStatusMap.put("payId", PayId);
                        queryPayStatusApi.setMap(payStatusMap);
                        queryPayStatusApi.setTimes(1);
                        httpManager.doHttpDeal(queryPayStatusApi);
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };


    private IWXAPI wxapi;
    private String productId = "";
    private String productName = "";
    private String unitNumber = "";
    private String totalPayment = "";
    private String orderNumber = "";
    /**
     * Empty until a pay-params reply arrives, and overwritten by each later reply.
     */
    private String PayId = "";

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveEventBus(String event) {
        if (getIntent().getStringExtra("orderNumber").equals(event)) {
            payStatusMap.put("payId", PayId);
            queryPayStatusApi.setMap(payStatusMap);
            queryPayStatusApi.setTimes(1);
            httpManager.doHttpDeal(queryPayStatusApi);
        } else if ("水晶充值".equals(event)) {
            httpManager.doHttpDeal(myWalletApi);
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering, cancelling the timer and clearing the handler stop pending retries,
        // Alipay results and ticks from touching this finished screen.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        timer.cancel();
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shou_yin_tai;
    }

    /**
     * Counts down 60 s in 1 s ticks. For example, 59000 ms left shows "59s重新发送" on the disabled
     * button, and onFinish re-enables it and restores its label and colour.
     */
    private CountDownTimer timer = new CountDownTimer(60000, 1000) {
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
}
