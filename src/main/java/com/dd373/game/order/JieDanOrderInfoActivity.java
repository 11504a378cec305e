/*
 * Shows one order's details to the user who receives it and lets them accept or refuse it.
 * initView wires the click handlers and then calls load(), which sends the order number from the
 * launching Intent through one shared HttpManager. Every response comes back to onNext, which
 * tells the three request kinds apart by method name. The detail response fills the status,
 * isAppraise and personId fields that the click handlers read later, and shows one of four state
 * panels. After a successful accept or refuse, the screen reloads and posts an EventMessage so the
 * list that opened it can update; a pending order also runs a countdown that reloads when it ends.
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
import com.dd373.game.utils.AppCommonUtils;
import com.dd373.game.utils.SystemUtil;
import com.dd373.game.weight.CommomDialog;
import com.dd373.game.weight.ContentDialog;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.httpapi.GetOrderinfoApi;
import com.netease.nim.uikit.httpapi.ReceiptorderApi;
import com.netease.nim.uikit.httpapi.RefuseorderApi;
import com.netease.nim.uikit.utils.GlideUtils;
import com.netease.nim.uikit.utils.StringUtils;
import com.netease.nim.uikit.weight.ShadowLayout;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.exception.ApiException;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.http.HttpManager;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements HttpOnNextListener because httpManager is built with this activity as its listener,
 * so the detail, refuse and accept requests all report back through onNext and onError.
 */
public class JieDanOrderInfoActivity extends BaseWhiteActivity implements HttpOnNextListener {
    Toolbar toolbar;

    TextView state;
    ImageView state_image;
    TextView cancelReason;
    ImageView image;
    TextView name;
    TextView orderNumber;
    TextView orderTime;
    TextView order_price;
    TextView you_hui_price;
    TextView origin_price;
    TextView tv_total_name;
    TextView bei_zhu;

    String categoryId;

    /**
     * Holds "0" or "1" from the detail response and stays null until that response arrives; the
     * bottom button only reads it when status is "5", which is set by the same response.
     */
    private String isAppraise;
    /**
     * Created in initView and shared by all three requests, so they all return to this activity's
     * onNext.
     */
    HttpManager httpManager;
    /**
     * Reused on every reload; onNext matches responses against its method name, so replacing this
     * object between calls would break that dispatch.
     */
    GetOrderinfoApi api = new GetOrderinfoApi();
    /**
     * Reused across reloads; put overwrites the same two keys each time, so the request never
     * grows.
     */
    Map<String, Object> map = new HashMap<>();
    /**
     * The other user's id, taken from resultData.user.id; handlers that open chat or the profile
     * return early while it is still empty, before the first detail response.
     */
    String personId;

    String productId;
    String productName;
    String unitNumber;
    RelativeLayout top_layout;
    ImageView iv_back;

    ShadowLayout shadow_bg;
    /**
     * Raw order status string from the server ("2" to "5"); null until loaded, and the bottom
     * button ignores taps while it is empty.
     */
    private String status;

    TextView tvUnitPrice, tvNumber, tvSkill;
    View dai_jie_dan_state, yi_jie_dan_state, yi_qu_xiao_state, yi_wan_cheng_state;
    TextView dai_jie_dan_time;
    TextView age;
    TextView level;
    private View llContactCustomer, llMessage;
    TextView zhi_fu, tv_refuse;
    private double payment;
    RefuseorderApi refuseorderApi = new RefuseorderApi();
    ReceiptorderApi receiptorderApi = new ReceiptorderApi();
    /**
     * At most one countdown runs at a time: each pending-state response cancels the old timer
     * before starting a new one, and onDestroy cancels the last.
     */
    private CountDownTimer timer;

    /**
     * Starts the screen only when AppCommonUtils.goLogin returns true. The position is stored so
     * that later accept or refuse results can be sent back in an EventMessage.
     */
    public static void startJieDanOrderInfoActivity(Context context, String orderNumber, int position) {
        if (AppCommonUtils.goLogin(context)) {
            Intent intent = new Intent(context, JieDanOrderInfoActivity.class);
            intent.putExtra("pos", position);
            intent.putExtra("orderNumber", orderNumber);
            context.startActivity(intent);
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_jie_dan_order;
    }

    @Override
    public void initView() {
        setToolBarTitle("订单详情");
        setToolSubBarTitle("");
        toolbar = findViewById(R.id.toolbar);
        httpManager = new HttpManager(this, this);

        state = findViewById(R.id.state);
        state_image = findViewById(R.id.state_image);
        cancelReason = findViewById(R.id.cancelReason);

        image = findViewById(R.id.image);
        name = findViewById(R.id.name);

        orderNumber = findViewById(R.id.orderNumber);
        orderTime = findViewById(R.id.orderTime);
        order_price = findViewById(R.id.order_price);
        you_hui_price = findViewById(R.id.you_hui_price);
        origin_price = findViewById(R.id.origin_price);

        tv_total_name = findViewById(R.id.tv_total_name);
        bei_zhu = findViewById(R.id.bei_zhu);


        shadow_bg = findViewById(R.id.shadow_bg);
        top_layout = findViewById(R.id.top_layout);
        iv_back = findViewById(R.id.iv_back);

        tvUnitPrice = findViewById(R.id.tv_unit_price);
        tvNumber = findViewById(R.id.tv_number);
        tvSkill = findViewById(R.id.tv_skill);


        dai_jie_dan_state = findViewById(R.id.dai_jie_dan_state);
        yi_jie_dan_state = findViewById(R.id.yi_jie_dan_state);
        yi_qu_xiao_state = findViewById(R.id.yi_qu_xiao_state);
        yi_wan_cheng_state = findViewById(R.id.yi_wan_cheng_state);


        dai_jie_dan_time = findViewById(R.id.dai_jie_dan_time);


        llContactCustomer = findViewById(R.id.ll_contact_customer);

        llMessage = findViewById(R.id.ll_message);


        zhi_fu = findViewById(R.id.zhi_fu);


        tv_refuse = findViewById(R.id.tv_refuse);


        // Opens the other user's profile page; taps before the first detail response set personId
        // are ignored.
        findViewById(R.id.bottom_layout).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (TextUtils.isEmpty(personId)) {
                    return;
                }
                ZhuYeInfoActivity.startZhuYeInfoActivity(JieDanOrderInfoActivity.this, personId);
            }
        });
        
        tv_refuse.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Refusing needs confirmation; on confirm, the order number is read from the
                // orderNumber TextView, which only the detail response fills.
                CommomDialog commomDialog = new CommomDialog(JieDanOrderInfoActivity.this, R.style.dialog, "您确定要拒接此订单吗？", "多次拒接将会撤销您的技能资质", new CommomDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        if (confirm) {
                            refuseorderApi.setOrderNumber(orderNumber.getText().toString());
                            httpManager.doHttpDeal(refuseorderApi);
                        }

                    }
                });
                commomDialog.show();
                SystemUtil.showdialog(commomDialog, JieDanOrderInfoActivity.this);
            }
        });
        llContactCustomer.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                AppCommonUtils.getOnlineCustomerService(JieDanOrderInfoActivity.this);
            }
        });
        zhi_fu.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // status is only known after the first detail response, so earlier taps do
                // nothing.
                if (TextUtils.isEmpty(status)) {
                    return;
                }
                // The same button has one action per state: "2" asks to accept, "3", "4" and an
                // unrated "5" open a chat with personId, and a rated "5" opens the evaluation
                // screen. Any other value does nothing.
                if (status.equals("2")) {//待接单
                    final ContentDialog.OnCloseListener listener = new ContentDialog.OnCloseListener() {
                        @Override
                        public void onClick(Dialog dialog, boolean confirm) {
                            if (confirm) {
                                receiptorderApi.setOrderNumber(orderNumber.getText().toString());
                                httpManager.doHttpDeal(receiptorderApi);
                            }

                        }
                    };
                    ContentDialog contentDialog = new ContentDialog(JieDanOrderInfoActivity.this, R.style.dialog, "您确定要接取此订单吗？", listener);
                    contentDialog.show();
                    SystemUtil.showdialog(contentDialog, JieDanOrderInfoActivity.this);
                } else if (status.equals("3")) {//已接单
                    if (TextUtils.isEmpty(personId)) {
                        return;
                    }
                    NimUIKit.startP2PSession(JieDanOrderInfoActivity.this, personId);
                } else if (status.equals("4")) {//已取消
                    if (TextUtils.isEmpty(personId)) {
                        return;
                    }
                    NimUIKit.startP2PSession(JieDanOrderInfoActivity.this, personId);
                } else if (status.equals("5")) {
                    if (isAppraise.equals("0")) {//待评价
                        if (TextUtils.isEmpty(personId)) {
                            return;
                        }
                        NimUIKit.startP2PSession(JieDanOrderInfoActivity.this, personId);
                    } else if (isAppraise.equals("1")) {//已评价
                        // Opens the evaluation details for this order, passing flag "1" and the
                        // order number shown on screen.
                        Intent intent = new Intent(JieDanOrderInfoActivity.this, PingJiaInfoActivity.class);
                        intent.putExtra("flag", "1");
                        intent.putExtra("orderNumber", orderNumber.getText().toString());
                        startActivity(intent);
                    }
                }
            }
        });

        llMessage.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (TextUtils.isEmpty(personId)) {
                    return;
                }
                NimUIKit.startP2PSession(JieDanOrderInfoActivity.this, personId);
            }
        });


        // Runs after all listeners are attached, so the views are ready whenever the response
        // arrives.
        load();
    }

    /**
     * Fetches the order detail each time it is called: on start, when the countdown ends, and
     * after a successful accept or refuse. The order number is always taken from the launching
     * Intent, with type "2".
     */
    private void load() {
        map.put("orderNumber", getIntent().getStringExtra("orderNumber"));
        map.put("type", "2");

        api.setMap(map);
        httpManager.doHttpDeal(api);
    }

    @Override
    public void onNext(String result, String mothead) {
        // Responses are routed by comparing mothead with each API object's method name; a name
        // that matches none of the three is ignored.
        if (mothead.equals(api.getMethod())) {
            // Each getString, getLong, getDouble or getJSONObject throws JSONException when its
            // key is missing. That is caught below and stops all the filling that follows, so one
            // absent field can leave the rest of the screen unfilled.
            try {
                JSONObject jsonObject = new JSONObject(result);
                String statusCode = jsonObject.getString("statusCode");
                // The data is used only when both statusCode and resultCode are "0"; any other
                // response is ignored and nothing is shown.
                if ("0".equals(statusCode)) {
                    JSONObject statusData = jsonObject.getJSONObject("statusData");
                    String resultCode = statusData.getString("resultCode");
                    if ("0".equals(resultCode)) {
                        JSONObject resultData = statusData.getJSONObject("resultData");
                        String createDate = resultData.getString("createDate");//下单时间
                        status = resultData.getString("status");
                        isAppraise = resultData.getString("isAppraise");

                        // Each branch sets all four state panels, so exactly one is visible. A
                        // status outside 2 to 5, or status 5 with isAppraise other than "0" or
                        // "1", matches no branch and keeps the previous appearance.
                        if ("2".equals(status)) {// 2待接单 3已接单 4已取消 5已完成
                            top_layout.setBackgroundResource(R.mipmap.icon_order_bg_success);
                            state.setTextColor(getResources().getColor(R.color.color_8E1FEA));
                            state.setText("待接单");
                            state_image.setImageResource(R.mipmap.icon_order_wait);
                            iv_back.setImageResource(R.mipmap.back);
                            shadow_bg.setmShadowColor(getResources().getColor(R.color.color_40fbddff));
                            dai_jie_dan_state.setVisibility(View.VISIBLE);
                            yi_jie_dan_state.setVisibility(View.GONE);
                            yi_wan_cheng_state.setVisibility(View.GONE);
                            yi_qu_xiao_state.setVisibility(View.GONE);
                            llMessage.setVisibility(View.GONE);
                            tv_refuse.setVisibility(View.VISIBLE);
                            zhi_fu.setText("同意接单");


                            // Time left is invalidTime minus the current epoch milliseconds. For
                            // example, an invalidTime 90,000 ms ahead gives time = 90000, so the
                            // text updates about once a second for about 90 seconds. If time is
                            // zero or less, no timer starts and the countdown text is not updated.
                            long time = resultData.getLong("invalidTime") - System.currentTimeMillis();
                            if (time > 0) {
                                // Without this cancel, a reload while pending would leave the old
                                // timer running; both timers would then write the text and each
                                // would call load() when it ended.
                                if (timer != null) {
                                    timer.cancel();
                                }
                                timer = new CountDownTimer(time, 1000) {
                                    @Override
                                    public void onTick(long millisUntilFinished) {
                                        dai_jie_dan_time.setText(StringUtils.getCountTime(millisUntilFinished));
                                    }

                                    @Override
                                    public void onFinish() {
                                        // Asks the server again when the countdown ends, so that a
                                        // new status replaces the pending view.
                                        load();
                                    }
                                };
                                timer.start();
                            }


                        } else if ("3".equals(status)) {
                            top_layout.setBackgroundResource(R.mipmap.icon_order_bg_success);
                            state.setTextColor(getResources().getColor(R.color.color_8E1FEA));
                            state.setText("已接单");
                            state_image.setImageResource(R.mipmap.icon_order_wait);
                            iv_back.setImageResource(R.mipmap.back);
                            shadow_bg.setmShadowColor(getResources().getColor(R.color.color_40fbddff));
                            dai_jie_dan_state.setVisibility(View.GONE);
                            yi_jie_dan_state.setVisibility(View.VISIBLE);
                            yi_wan_cheng_state.setVisibility(View.GONE);
                            yi_qu_xiao_state.setVisibility(View.GONE);
                            llMessage.setVisibility(View.GONE);
                            tv_refuse.setVisibility(View.GONE);
                            zhi_fu.setText("联系TA");


                        } else if ("4".equals(status)) {
                            top_layout.setBackgroundResource(R.mipmap.icon_order_bg_cancel);
                            iv_back.setImageResource(R.mipmap.back_white);
                            shadow_bg.setmShadowColor(getResources().getColor(R.color.color_1aa6a6a6));
                            // mToolbarTitle comes from the base class; only this branch recolours
                            // it, to white on the cancelled background.
                            mToolbarTitle.setTextColor(getResources().getColor(R.color.white));
                            state.setText("已取消");
                            state.setTextColor(getResources().getColor(R.color.white));
                            state_image.setImageResource(R.mipmap.jie_dan_qu_xiao);

                            // Read only for cancelled orders; shown after a fixed prefix.
                            String cancelR = resultData.getString("cancelReason");


                            cancelReason.setText("取消原因：" + cancelR);
                            cancelReason.setTextColor(getResources().getColor(R.color.white));

                            llMessage.setVisibility(View.GONE);
                            tv_refuse.setVisibility(View.GONE);
                            zhi_fu.setText("联系TA");
                            dai_jie_dan_state.setVisibility(View.GONE);
                            yi_jie_dan_state.setVisibility(View.GONE);
                            yi_wan_cheng_state.setVisibility(View.GONE);
                            yi_qu_xiao_state.setVisibility(View.VISIBLE);

                        } else if ("5".equals(status) && "0".equals(isAppraise)) {
                            top_layout.setBackgroundResource(R.mipmap.icon_order_bg_success);
                            state.setTextColor(getResources().getColor(R.color.color_8E1FEA));
                            state.setText("已完成");
                            state_image.setImageResource(R.mipmap.icon_order_finish);
                            iv_back.setImageResource(R.mipmap.back);
                            shadow_bg.setmShadowColor(getResources().getColor(R.color.color_40fbddff));

                            llMessage.setVisibility(View.GONE);
                            tv_refuse.setVisibility(View.GONE);
                            zhi_fu.setText("联系TA");
                            dai_jie_dan_state.setVisibility(View.GONE);
                            yi_jie_dan_state.setVisibility(View.GONE);
                            yi_wan_cheng_state.setVisibility(View.VISIBLE);
                            yi_qu_xiao_state.setVisibility(View.GONE);

                        } else if ("5".equals(status) && "1".equals(isAppraise)) {
                            top_layout.setBackgroundResource(R.mipmap.icon_order_bg_success);
                            state.setTextColor(getResources().getColor(R.color.color_8E1FEA));
                            state.setText("已完成");
                            state_image.setImageResource(R.mipmap.icon_order_finish);
                            iv_back.setImageResource(R.mipmap.back);
                            shadow_bg.setmShadowColor(getResources().getColor(R.color.color_40fbddff));

                            llMessage.setVisibility(View.VISIBLE);
                            tv_refuse.setVisibility(View.GONE);
                            zhi_fu.setText("查看评价");
                            dai_jie_dan_state.setVisibility(View.GONE);
                            yi_jie_dan_state.setVisibility(View.GONE);
                            yi_wan_cheng_state.setVisibility(View.VISIBLE);
                            yi_qu_xiao_state.setVisibility(View.GONE);
                        }
                        // These fields are filled for every status after the state branch runs.
                        String note = resultData.getString("remark");
                        bei_zhu.setText(note);

                        productId = resultData.getString("productId");
                        categoryId = resultData.getString("categoryId");
                        productName = resultData.getString("productName");
                        unitNumber = resultData.getString("unitNumber");

                        tvSkill.setText(productName);
                        tvNumber.setText("x" + unitNumber);
                        // Set after the state branches; it is the id that the chat, profile and
                        // bottom-button handlers use.
                        personId = resultData.getJSONObject("user").getString("id");
                        String urlPrefix = resultData.getString("urlPrefix");
                        String headshot = resultData.getJSONObject("user").getString("headshot");
                        // The avatar URL is the response's urlPrefix joined directly with the
                        // user's headshot path.
                        GlideUtils.loadImageView(this, urlPrefix + headshot, image);
                        name.setText(resultData.getJSONObject("user").getString("userName"));
                        // This TextView is also the source of the order number that the accept and
                        // refuse requests send.
                        orderNumber.setText(resultData.getString("orderNumber"));
                        orderTime.setText(createDate);
                        JSONObject amount = resultData.getJSONObject("amount");
                        double unitPrice = amount.getDouble("unitPrice");//单价
                        double totalAmount = amount.getDouble("totalAmount");//总消费
                        double sysCouponAmount = amount.getDouble("sysCouponAmount");//优惠券
                        double companionCouponAmount = amount.getDouble("companionCouponAmount");//优惠卷 -
                        // Amount actually paid; kept in a field and used below to build the
                        // displayed original price.
                        payment = amount.getDouble("payAmount");//实付金额

                        tvUnitPrice.setText(StringUtils.jinen_double_no_yuan(unitPrice));
                        order_price.setText(StringUtils.jinen_double_no_yuan(totalAmount));
                        // Shows the companion coupon amount as a deduction, with a leading "-".
                        you_hui_price.setText("-" + StringUtils.jinen_double_no_yuan(companionCouponAmount));
                        // Original price is payment plus the system coupon, joined to a string
                        // before formatting; for example, payAmount 18.0 and sysCouponAmount 2.0
                        // give "20.0". The companion coupon is not added back here.
                        origin_price.setText(StringUtils.jinen_double(payment + sysCouponAmount + ""));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (mothead.equals(refuseorderApi.getMethod())) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                String statusCode = jsonObject.getString("statusCode");
                if ("0".equals(statusCode)) {
                    JSONObject statusData = jsonObject.getJSONObject("statusData");
                    String resultCode = statusData.getString("resultCode");
                    if ("0".equals(resultCode)) {
                        // After a successful refuse, reload so the screen shows the cancelled
                        // state, then tell listeners that the item at the launch position now has
                        // status "4".
                        load();
                        EventMessage eventMessage = new EventMessage();
                        // Position from the launching Intent; -1 when none was passed.
                        eventMessage.setPos(getIntent().getIntExtra("pos", -1));
                        eventMessage.setStatus("4");
                        eventMessage.setFlag("1");
                        EventBus.getDefault().post(eventMessage);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (mothead.equals(receiptorderApi.getMethod())) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                String statusCode = jsonObject.getString("statusCode");
                if ("0".equals(statusCode)) {
                    JSONObject statusData = jsonObject.getJSONObject("statusData");
                    String resultCode = statusData.getString("resultCode");
                    if ("0".equals(resultCode)) {
                        // After a successful accept, reload into the accepted state and tell
                        // listeners that the item at the launch position now has status "3".
                        load();
                        EventMessage eventMessage = new EventMessage();
                        eventMessage.setPos(getIntent().getIntExtra("pos", -1));
                        eventMessage.setFlag("1");
                        eventMessage.setStatus("3");
                        EventBus.getDefault().post(eventMessage);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Failed requests are not handled here, so the screen keeps whatever it last showed.
     */
    @Override
    public void onError(ApiException e, String mothead) {

    }

    /**
     * Cancels the countdown first so that its onFinish cannot call load() after the activity is
     * gone.
     */
    @Override
    protected void onDestroy() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        super.onDestroy();
    }


}
