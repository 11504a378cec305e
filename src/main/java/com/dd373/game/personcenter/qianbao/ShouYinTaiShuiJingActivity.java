/*
 * Runs the checkout screen for an order. It first asks the server which pay types client "1"
 * supports and shows and preselects the matching rows; the pay button then requests pay parameters
 * for the order and the checked type. onNext routes each response by comparing the method name
 * with each API object's getMethod(). Depending on the returned Action, the order is handed to
 * Util.getWxAppletPay, to the Alipay SDK on a worker thread, or to a WeChat PayReq. An Alipay 9000
 * result or an EventBus string equal to the order id starts pay-status polling with PayId; a
 * successful status posts an event, closes ShuiJingActivity and finishes this screen.
 */
package com.dd373.game.personcenter.qianbao;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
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
import com.dd373.game.bean.PayResult;
import com.dd373.game.bean.PayTypeBean;
import com.dd373.game.bean.WxAppletParams;
import com.dd373.game.utils.Util;
import com.netease.nim.uikit.httpapi.GetPayParamsApi;
import com.netease.nim.uikit.httpapi.GetPayTypeApi;
import com.netease.nim.uikit.httpapi.QueryThirdPayStatusApi;
import com.netease.nim.uikit.utils.StringUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.AppManager;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.exception.ApiException;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.http.HttpManager;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as both the click listener for the pay-type rows and the HttpManager result listener, so
 * every request made here reports back to onNext or onError.
 */
public class ShouYinTaiShuiJingActivity extends BaseActivity implements View.OnClickListener, HttpOnNextListener {


    RelativeLayout wei_xin, zhi_fu_bao;
    TextView payment;
    CheckBox zhi_fu_bao_check, wei_xin_check;
    HttpManager httpManager;
    /**
     * Order id read from the "orderId" extra. It is sent as OrderId and compared against incoming
     * EventBus strings.
     */
    String orderNumber;
    GetPayParamsApi getPayParamsApi = new GetPayParamsApi();
    /**
     * Reused on every pay click: keys are overwritten, but PayType is only put when a box is
     * checked, so with neither checked it keeps an earlier click's value or is absent.
     */
    Map<String, Object> map = new HashMap<>();
    GetPayTypeApi getPayTypeApi = new GetPayTypeApi();
    Map<String, Object> getPayTypeMap = new HashMap<>();
    /**
     * The API object's times counter doubles as the retry count for status polling, so it must be
     * reset to 1 before each new polling run.
     */
    QueryThirdPayStatusApi queryPayStatusApi = new QueryThirdPayStatusApi();
    Map<String, Object> payStatusMap = new HashMap<>();
    /**
     * Message.what tag that marks the Alipay result posted from the worker thread to mHandler.
     */
    private static final int SDK_PAY_FLAG = 1;
    /**
     * Empty until a pay-params response arrives; every status query sends this value as payId, so
     * polling before that response sends an empty id.
     */
    private String PayId = "";
    /**
     * Used only by the WeChat SDK branch of Action "6" to send a PayReq.
     */
    private IWXAPI wxapi;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_shou_yin_tai_shui_jing;
    }

    /**
     * Both extras are read back in initView: payment only for display, orderId as the order to
     * pay.
     */
    public static void startShouYinTaiShuiJingActivity(Context context, String payment, String OrderId) {
        Intent intent = new Intent(context, ShouYinTaiShuiJingActivity.class);
        intent.putExtra("payment", payment);
        intent.putExtra("orderId", OrderId);
        context.startActivity(intent);
    }


    @Override
    public void initView() {
        setToolBarTitle("收银台");
        setToolSubBarTitle("");
        // Registration must be paired with the unregister in onDestroy; receiveEventBus then gets
        // every String event posted on the default bus.
        EventBus.getDefault().register(this);
        wxapi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);
        // Passing this as listener routes all three APIs' results into the same onNext, which is
        // why it branches on the method name.
        httpManager = new HttpManager(this, this);
        orderNumber = getIntent().getStringExtra("orderId");
        payment = (TextView) findViewById(R.id.payment);
        zhi_fu_bao_check = (CheckBox) findViewById(R.id.zhi_fu_bao_check);
        wei_xin_check = (CheckBox) findViewById(R.id.wei_xin_check);
        zhi_fu_bao = (RelativeLayout) findViewById(R.id.zhi_fu_bao);
        wei_xin = (RelativeLayout) findViewById(R.id.wei_xin);
        zhi_fu_bao_check.setOnClickListener(this);
        wei_xin_check.setOnClickListener(this);
        zhi_fu_bao.setOnClickListener(this);
        wei_xin.setOnClickListener(this);
        findViewById(R.id.zhi_fu).setOnClickListener(this);
        // The amount shown is the caller's display string with a unit suffix; the server is never
        // sent this value.
        payment.setText(StringUtils.jinen(getIntent().getStringExtra("payment")) + "元");
        // Requests the available pay types at start-up; the rows stay as the layout set them until
        // the response branch in onNext shows them.
        getPayTypeMap.put("client", "1");
        getPayTypeApi.setMap(getPayTypeMap);
        httpManager.doHttpDeal(getPayTypeApi);
    }

    /**
     * The row and its check box behave as one radio pair: tapping either side checks that box and
     * unchecks the other, so at most one box is checked after any tap.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.wei_xin:
            case R.id.wei_xin_check:
                zhi_fu_bao_check.setChecked(false);
                wei_xin_check.setChecked(true);
                break;

            case R.id.zhi_fu_bao:
            case R.id.zhi_fu_bao_check:
                zhi_fu_bao_check.setChecked(true);
                wei_xin_check.setChecked(false);
                break;
            // The pay button only fires the request; what happens next depends on the Action in
            // the response, not on this click.
            case R.id.zhi_fu:
                map.put("OrderId",orderNumber);
                map.put("Client", "Android");
                map.put("PrepareChannel", false);
                map.put("ChannelId", "");
                map.put("AuthorizeCode", "");
                map.put("IsRecharge", true);
                // PayType "1" goes with the box whose Action "6" response is sent to the Alipay
                // PayTask, "2" with the box that sends a WeChat PayReq.
                if (zhi_fu_bao_check.isChecked()) {
                    map.put("PayType", "1");
                } else if (wei_xin_check.isChecked()) {
                    map.put("PayType", "2");
                }
                getPayParamsApi.setMap(map);
                httpManager.doHttpDeal(getPayParamsApi);
                break;
        }
    }

    /**
     * A failed request leaves the screen unchanged, with no retry and no change to selection or
     * polling state.
     */
    @Override
    public void onError(ApiException e, String resultMsg) {

    }

    /**
     * Each branch proceeds only when StatusCode and ResultCode are both "0"; a missing key thrown
     * by getString or getJSONObject is caught, printed and leaves the UI as it was.
     */
    @Override
    public void onNext(String data, String mothead) {
        if (mothead.equals(getPayParamsApi.getMethod())) {
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(data);
                if ("0".equals(jsonObject.getString("StatusCode"))) {
                    JSONObject statusData = jsonObject.getJSONObject("StatusData");
                    if ("0".equals(statusData.getString("ResultCode"))) {
                        JSONObject resultData = statusData.optJSONObject("ResultData");
                        // Stored for the later status queries, which need it after the payment app
                        // returns.
                        PayId = resultData.optString("PayId");
                        String Action = resultData.optString("Action");
                        String OrderId = resultData.optString("OrderId");
                        String PayUrl = resultData.optString("PayUrl");
                        // For Action "5" a new JSON is built from OrderId, PayUrl and a nested
                        // Params holding three fields copied from the parsed WxAppletParams, and
                        // its string form is passed to Util.
                        if (Action.equals("5")) {
                            WxAppletParams wxAppletParams = JSON.parseObject(resultData.getJSONObject("Params").toString(), WxAppletParams.class);
                            JSONObject wxAppletObject = new JSONObject();
                            wxAppletObject.put("OrderId", OrderId);
                            wxAppletObject.put("PayUrl", PayUrl);

                            JSONObject paramsJsonObject = new JSONObject();
                            paramsJsonObject.put("OrderId", wxAppletParams.getOrderId());
                            paramsJsonObject.put("IsRecharge", wxAppletParams.getIsRecharge());
                            paramsJsonObject.put("ChannelId", wxAppletParams.getChannelId());
                            wxAppletObject.put("Params", paramsJsonObject);
                            Util.getWxAppletPay(this, wxAppletObject.toString());
                        } else if (Action.equals("6")) {
                            if (zhi_fu_bao_check.isChecked()) {
                                getZhiFuBaoPay(resultData.getString("Params"));
                            }
                            if (wei_xin_check.isChecked()) {
                                JSONObject wxParams = resultData.getJSONObject("Params");
                                PayReq req = new PayReq();
                                req.appId = wxParams.getString("appid");
                                req.partnerId = wxParams.getString("partnerid");
                                req.prepayId = wxParams.getString("prepayid");
                                req.nonceStr = wxParams.getString("noncestr");
                                req.timeStamp = wxParams.getString("timestamp");
                                req.packageValue = wxParams.getString("package");
                                req.sign = wxParams.getString("sign");
                                // The returned OrderId rides along in extData so it travels with
                                // the WeChat request.
                                req.extData = OrderId;
                                wxapi.sendReq(req);
                            }
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (mothead.equals(getPayTypeApi.getMethod())) {
            try {
                JSONObject jsonObject = new JSONObject(data);
                if ("0".equals(jsonObject.getString("StatusCode"))) {
                    JSONObject statusData = jsonObject.getJSONObject("StatusData");
                    if ("0".equals(statusData.getString("ResultCode"))) {
                        JSONArray jsonArray = statusData.getJSONArray("ResultData");
                        List<PayTypeBean> list = JSON.parseArray(jsonArray.toString(), PayTypeBean.class);
                        for (int i = 0; i < list.size(); i++) {
                            if (list.get(i).getPayType() == 1) {
                                zhi_fu_bao.setVisibility(View.VISIBLE);
                            }
                            if (list.get(i).getPayType() == 2) {
                                wei_xin.setVisibility(View.VISIBLE);
                            }
                            if (list.get(0).getPayType() == 1) {
                                zhi_fu_bao_check.setChecked(true);
                                wei_xin_check.setChecked(false);
                            } else {
                                wei_xin_check.setChecked(true);
                                zhi_fu_bao_check.setChecked(false);
                            }
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (mothead.equals(queryPayStatusApi.getMethod())) {
            try {
                JSONObject jsonObject = new JSONObject(data);
                if ("0".equals(jsonObject.getString("StatusCode"))) {
                    JSONObject statusData = jsonObject.getJSONObject("StatusData");
                    if ("0".equals(statusData.getString("ResultCode"))) {
                        EventBus.getDefault().post("水晶充值");
                        AppManager.getAppManager().finishActivity(ShuiJingActivity.class);
                        finish();
                    } else {
                        // Trace from times 1: fail, times becomes 2 and retries; fail, times
                        // becomes 3 and retries; fail, 3 < 3 is false, so at most three queries
                        // run per polling start.
                        if (queryPayStatusApi.getTimes() < 3) {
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
        }
    }

    /**
     * PayTask.payV2 runs on a new thread and its result map is handed back through mHandler, so
     * the result is read on the main thread where the UI and HttpManager are used.
     */
    private void getZhiFuBaoPay(String params) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(ShouYinTaiShuiJingActivity.this);
                Map<String, String> result = alipay.payV2(params, true);
                Log.i("-------", result.toString());

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();

    }

    /**
     * Bound to the main looper; it both receives Alipay results and runs the delayed status
     * retries, and onDestroy clears it so pending retries do not fire after the screen is gone.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // Polling starts with times 1 so the retry rule allows up to two more
                        // queries; any other resultStatus leaves the screen waiting with no query.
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

    /**
     * Receives every String event on the main thread, but only one equal to the current order id
     * starts a polling run, again reset to times 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveEventBus(String stringEvent) {
        if (!TextUtils.isEmpty(orderNumber) && orderNumber.equals(stringEvent)) {
            payStatusMap.put("payId", PayId);
            queryPayStatusApi.setMap(payStatusMap);
            queryPayStatusApi.setTimes(1);
            httpManager.doHttpDeal(queryPayStatusApi);
        }
    }

    /**
     * Unregistering stops further events reaching this screen, and clearing the handler drops
     * queued Alipay messages and delayed status retries.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        mHandler.removeCallbacksAndMessages(null);
    }
}
