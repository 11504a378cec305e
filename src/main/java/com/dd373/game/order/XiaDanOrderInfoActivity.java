/*
 * Shows one order's detail page: it fetches the order by the number passed in the launching
 * intent, then recolours the header, shows one status section and relabels the main action button
 * by the returned status code. The response handler fills shared fields (status, isAppraise,
 * personId, productId, categoryId, productName, unitNumber, payment). The click handlers read
 * those fields, so before the first response they return early or do nothing. The same load is
 * re-run when a countdown ends, when the user confirms completion, when a review comes back with
 * RESULT_OK, and when an EventBus message with flag "2" arrives.
 */
package com.dd373.game.order;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.dd373.game.R;
import com.dd373.game.base.BaseWhiteActivity;
import com.dd373.game.bean.EventMessage;
import com.dd373.game.click.NoDoubleClickListener;
import com.dd373.game.gerenzhuye.ZhuYeInfoActivity;
import com.dd373.game.home.PinLeiListActivity;
import com.dd373.game.personcenter.qianbao.ShouYinTaiActivity;
import com.dd373.game.utils.AppCommonUtils;
import com.dd373.game.utils.SystemUtil;
import com.dd373.game.weight.ContentDialog;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.common.util.sys.TimeUtil;
import com.netease.nim.uikit.httpapi.ConfirmorderApi;
import com.netease.nim.uikit.httpapi.GetOrderinfoApi;
import com.netease.nim.uikit.utils.GlideUtils;
import com.netease.nim.uikit.utils.StringUtils;
import com.netease.nim.uikit.weight.ShadowLayout;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.exception.ApiException;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.http.HttpManager;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.utils.IToast;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the HttpOnNextListener for its own HttpManager, so both the order-detail call and the
 * confirm-order call answer through onNext, which tells them apart by method name.
 */
public class XiaDanOrderInfoActivity extends BaseWhiteActivity implements HttpOnNextListener {


    Toolbar toolbar;
    TextView state;
    ImageView iv_back;
    TextView tvUnitPrice;
    TextView tvNumber;
    TextView tvSkill;
    ImageView state_image;
    RelativeLayout top_layout;
    ImageView image;
    TextView name;
    ShadowLayout shadow_bg;
    TextView orderNumber;
    TextView orderTime;
    TextView order_price;
    TextView you_hui_price;
    TextView origin_price;
    TextView tv_total_name;
    TextView bei_zhu;
    View yi_qu_xiao_state;
    View yi_wan_cheng_state;
    View yi_jie_dan_state;
    View dai_jie_dan_state;
    View dai_zhi_fu_state;
    TextView dai_jie_dan_time;
    TextView dai_zhi_fu_time;
    TextView cancelReason;
    HttpManager httpManager;
    String productId;
    String categoryId;
    private String personId;
    String productName;
    String unitNumber;
    /**
     * Stays 0.0 until the first successful response, and the pay action only opens the cashier
     * when this is above zero.
     */
    double payment;
    private View llContactCustomer;
    private View llMessage;
    /**
     * The request object and its parameter map are reused on every load; each call to load
     * overwrites the same two keys, so no stale parameters build up.
     */
    GetOrderinfoApi api = new GetOrderinfoApi();
    Map<String, Object> map = new HashMap<>();
    /**
     * Reused the same way for every completion confirmation; only the "orderNumber" key is ever
     * put into it.
     */
    ConfirmorderApi confirmorderApi = new ConfirmorderApi();
    Map<String, Object> confirm_map = new HashMap<>();
    /**
     * Raw status code from the last response ("1" to "5"); null until a response arrives, which is
     * why the action button checks for empty first.
     */
    private String status;
    /**
     * Review flag from the last response; it is read only when status is "5".
     */
    private String isAppraise;
    /**
     * At most one timer is kept. It is cancelled before each re-render and in onDestroy, so a
     * reload never leaves two timers updating the page and each calling load.
     */
    private CountDownTimer countDownTimer;

    TextView zhi_fu;

    /**
     * Starts this screen only when AppCommonUtils.goLogin returns true. pos is the caller's list
     * position: it is forwarded to the cashier and put into the EventMessage sent after
     * confirmation, and readers fall back to -1 when it is missing.
     */
    public static void startXiaDanOrderInfoActivity(Context context, String orderNumber, int pos) {
        if (AppCommonUtils.goLogin(context)) {
            Intent intent = new Intent(context, XiaDanOrderInfoActivity.class);
            intent.putExtra("orderNumber", orderNumber);
            intent.putExtra("pos", pos);
            context.startActivity(intent);
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_info;
    }

    @Override
    public void initView() {
        setToolBarTitle("下单详情");
        setToolSubBarTitle("");
        // Registered here and unregistered in onDestroy; the two calls must stay paired or the bus
        // keeps a reference to a destroyed activity.
        EventBus.getDefault().register(this);
        // Passing this as the listener sends every response from this manager into onNext below.
        httpManager = new HttpManager(this, this);
        toolbar = findViewById(R.id.toolbar);
        state = findViewById(R.id.state);
        iv_back = findViewById(R.id.iv_back);
        tvUnitPrice = findViewById(R.id.tv_unit_price);
        tvNumber = findViewById(R.id.tv_number);
        tvSkill = findViewById(R.id.tv_skill);
        state_image = findViewById(R.id.state_image);
        top_layout = findViewById(R.id.top_layout);
        image = findViewById(R.id.image);
        name = findViewById(R.id.name);
        shadow_bg = findViewById(R.id.shadow_bg);
        orderNumber = findViewById(R.id.orderNumber);
        orderTime = findViewById(R.id.orderTime);
        order_price = findViewById(R.id.order_price);
        you_hui_price = findViewById(R.id.you_hui_price);
        origin_price = findViewById(R.id.origin_price);
        tv_total_name = findViewById(R.id.tv_total_name);
        bei_zhu = findViewById(R.id.bei_zhu);
        yi_qu_xiao_state = findViewById(R.id.yi_qu_xiao_state);
        yi_wan_cheng_state = findViewById(R.id.yi_wan_cheng_state);
        yi_jie_dan_state = findViewById(R.id.yi_jie_dan_state);
        dai_jie_dan_state = findViewById(R.id.dai_jie_dan_state);
        dai_zhi_fu_state = findViewById(R.id.dai_zhi_fu_state);
        dai_jie_dan_time = findViewById(R.id.dai_jie_dan_time);
        dai_zhi_fu_time = findViewById(R.id.dai_zhi_fu_time);
        cancelReason = findViewById(R.id.cancelReason);
        llContactCustomer = findViewById(R.id.ll_contact_customer);
        llMessage = findViewById(R.id.ll_message);
        zhi_fu = findViewById(R.id.zhi_fu);
        findViewById(R.id.bottom_layout).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                // personId is filled only from a loaded response, so taps before then are ignored.
                if (TextUtils.isEmpty(personId)) return;
                ZhuYeInfoActivity.startZhuYeInfoActivity(XiaDanOrderInfoActivity.this, personId);
            }
        });
        llContactCustomer.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                AppCommonUtils.getOnlineCustomerService(XiaDanOrderInfoActivity.this);
            }
        });
        zhi_fu.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Guards taps made before the first response has set status.
                if (TextUtils.isEmpty(status)){
                    return;
                }
                if (status.equals("1")) {//待支付
                    // A zero payment (including the default before loading) never opens the
                    // cashier. Otherwise payment goes as text, for example 25.5 becomes "25.5".
                    if (payment > 0) {
                        Intent intent  = new Intent(XiaDanOrderInfoActivity.this, ShouYinTaiActivity.class);
                        // Forwards the list position this screen was opened with, or -1 if none
                        // was given.
                        intent.putExtra("pos", getIntent().getIntExtra("pos", -1));
                        // The order number is read back from the displayed field, which onNext
                        // fills from the response, rather than from the launch intent.
                        intent.putExtra("orderNumber", orderNumber.getText().toString());
                        intent.putExtra("productId", productId);
                        intent.putExtra("name", productName);
                        intent.putExtra("unitNumber", unitNumber);
                        intent.putExtra("payment", "" + payment);
                        startActivity(intent);
                    }
                } else if (status.equals("2")) {//待接单
                    if (TextUtils.isEmpty(personId)) return;
                    NimUIKit.startP2PSession(XiaDanOrderInfoActivity.this, personId);
                } else if (status.equals("3")) {//已接单
                    ContentDialog.OnCloseListener onCloseListener = new ContentDialog.OnCloseListener() {
                        @Override
                        public void onClick(Dialog dialog, boolean confirm) {
                            // Only the confirming button sends the request; its answer is handled
                            // in the second branch of onNext, which reloads this page and notifies
                            // the list.
                            if (confirm) {
                                confirm_map.put("orderNumber", orderNumber.getText().toString());
                                confirmorderApi.setMap(confirm_map);
                                httpManager.doHttpDeal(confirmorderApi);
                            }
                        }
                    };
                    ContentDialog dialog = new ContentDialog(XiaDanOrderInfoActivity.this, R.style.dialog, "您确定订单已经完成了吗？", onCloseListener);
                    dialog.show();
                    SystemUtil.showdialog(dialog, XiaDanOrderInfoActivity.this);
                } else if (status.equals("4")) {//已取消，重新下单
                    // categoryId comes from the response; without it there is nothing to reorder
                    // against, so the tap is ignored.
                    if (!TextUtils.isEmpty(categoryId)) {
                        Intent intent = new Intent(XiaDanOrderInfoActivity.this, PinLeiListActivity.class);
                        intent.putExtra("name", productName);
                        intent.putExtra("categoryId", categoryId);
                        startActivity(intent);
                    }
                }else if (status.equals("5")) {//订单完成,订单评价状态（0=未评，1=已评）
                    // Request code 100 here must match the check in onActivityResult, which
                    // reloads the page after a successful review so the button switches to viewing
                    // the review.
                    if (isAppraise.equals("0")){
                        Intent intent  = new Intent(XiaDanOrderInfoActivity.this, PingJiaActivity.class);
                        intent.putExtra("orderNumber",orderNumber.getText().toString());
                        startActivityForResult(intent,100);
                    }else if (isAppraise.equals("1")){
                        Intent intent  = new Intent(XiaDanOrderInfoActivity.this, PingJiaInfoActivity.class);
                        intent.putExtra("flag","0");
                        intent.putExtra("orderNumber",orderNumber.getText().toString());

                        startActivity(intent);
                    }
                }
            }
        });
        llMessage.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (TextUtils.isEmpty(personId)) return;
                NimUIKit.startP2PSession(XiaDanOrderInfoActivity.this, personId);
            }
        });
        load();
    }

    /**
     * Sends the detail request using the order number from the launch intent and type "1". It is
     * called from initView, from timer completion, after a confirmation, after a review and from
     * the EventBus handler, and every call re-renders the whole page.
     */
    private void load() {

        map.put("orderNumber", getIntent().getStringExtra("orderNumber"));
        map.put("type", "1");
        api.setMap(map);
        httpManager.doHttpDeal(api);
    }


    @Override
    public void onNext(String result, String method) {
        // Routes each response by the method of the request that produced it.
        if (method.equals(api.getMethod())) {
            try {
                JSONObject json = new JSONObject(result);
                String statusCode = json.getString("statusCode");
                // Both statusCode and resultCode must be "0". Any other value leaves the page
                // unchanged without a message.
                if ("0".equals(statusCode)) {
                    JSONObject statusData = json.getJSONObject("statusData");
                    String resultCode = statusData.getString("resultCode");
                    if ("0".equals(resultCode)) {
                        JSONObject resultData = statusData.getJSONObject("resultData");
                        // Stops the old countdown before a new one may be created below. Without
                        // this a refresh while the timer runs would leave the old timer writing
                        // text and reloading on its own.
                        if (countDownTimer != null) {
                            countDownTimer.cancel();
                            countDownTimer = null;
                        }
                        String createDate = resultData.getString("createDate");
                        String nowDate = resultData.getString("nowDate");
                        status = resultData.getString("status");
                        isAppraise= resultData.getString("isAppraise");
                        if ("1".equals(status)) {
                            iv_back.setImageResource(R.mipmap.back);
                            top_layout.setBackgroundResource(R.mipmap.icon_order_bg_success);
                            state.setTextColor(getResources().getColor(R.color.color_8E1FEA));
                            state.setText("待支付");
                            state_image.setImageResource(R.mipmap.icon_order_wait);
                            shadow_bg.setmShadowColor(getResources().getColor(R.color.color_40fbddff));
                            dai_zhi_fu_state.setVisibility(View.VISIBLE);
                            yi_qu_xiao_state.setVisibility(View.GONE);
                            yi_jie_dan_state.setVisibility(View.GONE);
                            dai_jie_dan_state.setVisibility(View.GONE);
                            yi_wan_cheng_state.setVisibility(View.GONE);
                            llMessage.setVisibility(View.VISIBLE);
                            zhi_fu.setText("立即支付");
                            //启动倒计时
                            final long time = resultData.getLong("invalidTime") - TimeUtil.getFormatLong(nowDate);

                            // An already-expired order gets no timer, so its countdown text is
                            // left as the layout or an earlier tick set it.
                            if (time > 0) {

                                countDownTimer = new CountDownTimer(time, 1000) {
                                    @Override
                                    public void onTick(long millisUntilFinished) {
                                        // 利用回调接口每sec秒拿到当前剩余时间millisUntilFinished
                                        dai_zhi_fu_time.setText(StringUtils.getCountTime(millisUntilFinished));

                                    }

                                    @Override
                                    public void onFinish() {
                                        // When the payment window runs out, reloading lets the
                                        // page pick up whatever status the server now reports.
                                        load();
                                    }
                                };
                                countDownTimer.start();
                            }

                        } else if ("2".equals(status)) {
                            top_layout.setBackgroundResource(R.mipmap.icon_order_bg_success);
                            state.setTextColor(getResources().getColor(R.color.color_8E1FEA));
                            state.setText("待接单");
                            state_image.setImageResource(R.mipmap.icon_order_wait);
                            iv_back.setImageResource(R.mipmap.back);
                            shadow_bg.setmShadowColor(getResources().getColor(R.color.color_40fbddff));
                            dai_zhi_fu_state.setVisibility(View.GONE);
                            yi_qu_xiao_state.setVisibility(View.GONE);
                            yi_jie_dan_state.setVisibility(View.GONE);
                            dai_jie_dan_state.setVisibility(View.VISIBLE);
                            yi_wan_cheng_state.setVisibility(View.GONE);
                            llMessage.setVisibility(View.GONE);
                            zhi_fu.setText("联系TA");//待接单状态也有联系陪玩的按钮
                            //启动倒计时
                            final long time = resultData.getLong("invalidTime") - TimeUtil.getFormatLong(nowDate);
                            // Same derivation as the payment countdown, but the ticks write into
                            // the pending-acceptance section using the minute format.
                            if (time > 0) {

                                countDownTimer = new CountDownTimer(time, 1000) {
                                    @Override
                                    public void onTick(long millisUntilFinished) {
                                        // 利用回调接口每sec秒拿到当前剩余时间millisUntilFinished
                                        dai_jie_dan_time.setText(StringUtils.getTimeMinute(millisUntilFinished));

                                    }

                                    @Override
                                    public void onFinish() {
                                        // Reloads when the acceptance window ends, for the same
                                        // reason as the payment countdown.
                                        load();
                                    }
                                };
                                countDownTimer.start();
                            }


                        } else if ("3".equals(status)) {
                            top_layout.setBackgroundResource(R.mipmap.icon_order_bg_success);
                            state.setText("已接单");
                            state.setTextColor(getResources().getColor(R.color.color_8E1FEA));
                            state_image.setImageResource(R.mipmap.icon_order_wait);
                            iv_back.setImageResource(R.mipmap.back);
                            shadow_bg.setmShadowColor(getResources().getColor(R.color.color_40fbddff));
                            dai_zhi_fu_state.setVisibility(View.GONE);
                            yi_qu_xiao_state.setVisibility(View.GONE);
                            yi_jie_dan_state.setVisibility(View.VISIBLE);
                            dai_jie_dan_state.setVisibility(View.GONE);
                            yi_wan_cheng_state.setVisibility(View.GONE);
                            llMessage.setVisibility(View.VISIBLE);
                            // This label pairs with the status "3" tap, which asks for
                            // confirmation before sending the completion request.
                            zhi_fu.setText("确定完成");

                        } else if ("4".equals(status)) {
                            top_layout.setBackgroundResource(R.mipmap.icon_order_bg_cancel);
                            iv_back.setImageResource(R.mipmap.back_white);
                            // Only this branch recolours the toolbar title and swaps in the white
                            // back icon, to suit the cancelled header background.
                            mToolbarTitle.setTextColor(getResources().getColor(R.color.white));
                            state.setText("已取消");
                            state.setTextColor(getResources().getColor(R.color.white));
                            state_image.setImageResource(R.mipmap.jie_dan_qu_xiao);
                            shadow_bg.setmShadowColor(getResources().getColor(R.color.color_1aa6a6a6));
                            String reason = resultData.getString("cancelReason");
                            // A reason containing this phrase gets a second line appended after a
                            // comma and line break; any other reason is shown as is.
                            if (reason.contains("拒绝接单")) {
                                cancelReason.setText("取消原因：" + reason + ",\n组队失败...");
                            } else {
                                cancelReason.setText("取消原因：" + reason);
                            }
                            cancelReason.setTextColor(getResources().getColor(R.color.white));
                            llMessage.setVisibility(View.VISIBLE);
                            zhi_fu.setText("重新下单");
                            dai_zhi_fu_state.setVisibility(View.GONE);
                            yi_qu_xiao_state.setVisibility(View.VISIBLE);
                            yi_jie_dan_state.setVisibility(View.GONE);
                            dai_jie_dan_state.setVisibility(View.GONE);
                            yi_wan_cheng_state.setVisibility(View.GONE);


                        }else if ("5".equals(status)) {
                            // If status is "5" but isAppraise is neither "0" nor "1", neither
                            // block runs and the header keeps its previous look.
                            if ("0".equals(isAppraise)){//订单完成未评价
                                top_layout.setBackgroundResource(R.mipmap.icon_order_bg_success);
                                state.setTextColor(getResources().getColor(R.color.color_8E1FEA));
                                state.setText("已完成");
                                state_image.setImageResource(R.mipmap.icon_order_finish);
                                iv_back.setImageResource(R.mipmap.back);
                                shadow_bg.setmShadowColor(getResources().getColor(R.color.color_40fbddff));
                                dai_zhi_fu_state.setVisibility(View.GONE);
                                yi_qu_xiao_state.setVisibility(View.GONE);
                                yi_jie_dan_state.setVisibility(View.GONE);
                                dai_jie_dan_state.setVisibility(View.GONE);
                                yi_wan_cheng_state.setVisibility(View.VISIBLE);
                                llMessage.setVisibility(View.VISIBLE);
                                zhi_fu.setText("评价订单");
                            }else if ("1".equals(isAppraise)){//订单完成已评价
                                top_layout.setBackgroundResource(R.mipmap.icon_order_bg_success);
                                state.setTextColor(getResources().getColor(R.color.color_8E1FEA));
                                state.setText("已完成");
                                state_image.setImageResource(R.mipmap.icon_order_finish);
                                iv_back.setImageResource(R.mipmap.back);
                                shadow_bg.setmShadowColor(getResources().getColor(R.color.color_40fbddff));
                                dai_zhi_fu_state.setVisibility(View.GONE);
                                yi_qu_xiao_state.setVisibility(View.GONE);
                                yi_jie_dan_state.setVisibility(View.GONE);
                                dai_jie_dan_state.setVisibility(View.GONE);
                                yi_wan_cheng_state.setVisibility(View.VISIBLE);
                                llMessage.setVisibility(View.VISIBLE);
                                zhi_fu.setText("查看评价");
                            }

                        }


                        // These fields are filled for every status after the branch above, and the
                        // click handlers depend on productId, categoryId, productName and
                        // unitNumber being set here.
                        bei_zhu.setText(resultData.getString("remark"));
                        productId = resultData.getString("productId");
                        categoryId = resultData.getString("categoryId");
                        productName = resultData.getString("productName");
                        unitNumber = resultData.getString("unitNumber");
                        tvSkill.setText(productName);
                        tvNumber.setText("x" + unitNumber);

                        JSONObject user = resultData.getJSONObject("user");
                        // The counterpart's id drives the profile tap, the message tap and the
                        // status "2" chat action.
                        personId = user.getString("id");
                        String headshot = user.getString("headshot");
                        String urlPrefix = resultData.getString("urlPrefix");
                        // The avatar URL is the response's urlPrefix joined directly to the
                        // headshot path, with no separator added.
                        GlideUtils.loadImageView(this, (urlPrefix + headshot), image);
                        name.setText(user.getString("userName"));
                        orderNumber.setText(resultData.getString("orderNumber"));
                        orderTime.setText(createDate);
                        JSONObject amount = resultData.getJSONObject("amount");

                        double unitPrice = amount.getDouble("unitPrice");
                        double totalAmount = amount.getDouble("totalAmount");
                        double companionCouponAmount = amount.getDouble("companionCouponAmount");
                        double sysCouponAmount = amount.getDouble("sysCouponAmount");
                        // Stored for the pay action, which needs it above zero and forwards it as
                        // text.
                        payment = amount.getDouble("payAmount");
                        tvUnitPrice.setText(StringUtils.jinen_double_no_yuan(unitPrice));
                        order_price.setText(StringUtils.jinen_double_no_yuan(totalAmount));
                        // The discount shown is the companion coupon plus the system coupon with a
                        // minus sign in front; for example 5.0 and 3.0 show as "-" followed by 8.0
                        // formatted.
                        you_hui_price.setText("-" + StringUtils.jinen_double_no_yuan(companionCouponAmount + sysCouponAmount));
                        // The bottom amount is the pay amount, formatted by a different helper
                        // than the other prices.
                        origin_price.setText(StringUtils.jinen_double("" + payment));

                        // Only an unpaid order labels the amount as payable; every other status
                        // labels it as paid.
                        if ("1".equals(status)) {
                            tv_total_name.setText("应付金额");
                        } else {
                            tv_total_name.setText("实付金额");
                        }

                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                IToast.show(e.getMessage());
            }
        } else if (method.equals(confirmorderApi.getMethod())) {
            try {
                JSONObject json = new JSONObject(result);
                String statusCode = json.getString("statusCode");
                // The confirmation counts only when statusCode and resultCode are both "0";
                // otherwise nothing is shown or refreshed.
                if ("0".equals(statusCode)) {//请求成功
                    JSONObject statusData = json.getJSONObject("statusData");
                    String result_code = statusData.getString("resultCode");
                    if ("0".equals(result_code)) {
                        // 更新订单列表状态
                        load();
                        // Tells list screens that the row at pos is now status "5". This activity
                        // also receives the message, but its handler only reloads on flag "2", so
                        // flag "0" does not cause a second load here.
                        EventMessage message = new EventMessage();
                        message.setPos(getIntent().getIntExtra("pos", -1));
                        message.setStatus("5");
                        message.setFlag("0");
                        EventBus.getDefault().post(message);
                    }
                }
            } catch (JSONException e) {
                // Parse failures here are only logged, unlike the detail branch, which also shows
                // a toast.
                e.printStackTrace();
            }
        }
    }

    /**
     * Network and server errors are ignored here, so the page keeps whatever it last showed.
     */
    @Override
    public void onError(ApiException e, String resultMsg) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //评价成功后刷新数据
        if (requestCode==100&&resultCode==RESULT_OK){
            load();
        }
    }

    /**
     * Delivered on the main thread because load and the view updates it triggers must run there.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveEventBus(EventMessage message) {
        if (message == null) return;
        // Messages carrying pos -1 are ignored, and of the rest only flag "2" triggers a reload.
        if (message.getPos() != -1) {
            if ("2".equals(message.getFlag())) {
                load();
            }

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the timer here keeps a pending onFinish from calling load after the activity
        // is gone.
        EventBus.getDefault().unregister(this);
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }
}
