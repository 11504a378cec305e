/*
 * Builds an order screen for one product of a companion. It loads the product's price options and
 * coupons, lets the user pick a price, a quantity from 1 to 99 and a discount, shows the payable
 * total, and submits the order. Replies from initView's requests arrive in onNext. Picking a price
 * or changing the quantity rewrites edit_count, whose TextWatcher calls getYH to rebuild the
 * discount list and then showProductMoney to refresh the total. The fields count, couponId,
 * unitPrice and couponAmount are shared by every step. Submitting checks phone binding, posts a
 * plain or dispatch order, then either pays a zero amount directly or opens the cashier screen.
 */
package com.dd373.game.home;

import android.app.Dialog;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.dd373.game.R;
import com.dd373.game.adapter.OrderPriceRvAdapter;
import com.dd373.game.adapter.OrderSelectDiscountsAdapter;
import com.dd373.game.base.BaseActivity;
import com.dd373.game.bean.EventMessage;
import com.dd373.game.bean.Favourable;
import com.dd373.game.bean.OrderProductPriceBean;
import com.dd373.game.click.NoDoubleClickListener;
import com.dd373.game.gerenzhuye.ZhuYeInfoActivity;
import com.dd373.game.order.OrderStateActivity;
import com.dd373.game.personcenter.qianbao.ShouYinTaiActivity;
import com.dd373.game.personcenter.setting.BangDingPhoneActivity;
import com.dd373.game.utils.SoftKeyBoardListener;
import com.dd373.game.utils.SystemUtil;
import com.dd373.game.utils.TextUtil;
import com.dd373.game.weight.CommomDialog;
import com.dd373.game.weight.SelectDanPopupWindow;
import com.netease.nim.uikit.bean.ActivitiesBean;
import com.netease.nim.uikit.common.util.SoftKeyboardFixerForFullscreen;
import com.netease.nim.uikit.httpapi.CreateOrderInitApi;
import com.netease.nim.uikit.httpapi.GetOrderinitApi;
import com.netease.nim.uikit.httpapi.OrderPaymentApi;
import com.netease.nim.uikit.httpapi.QueryAccountApi;
import com.netease.nim.uikit.httpapi.SubmitDispatchOrderApi;
import com.netease.nim.uikit.httpapi.SubmitorderApi;
import com.netease.nim.uikit.utils.GlideUtils;
import com.netease.nim.uikit.utils.StringUtils;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.exception.ApiException;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.http.HttpManager;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives every HTTP reply of the screen through onNext; onError leaves the screen unchanged.
 */
public class XiaDanActivity extends BaseActivity implements HttpOnNextListener {
    EditText edit_count, remark;
    TextView reduce, add, name, age, amount, number, all_amount, you_hui_juan, amount_unit, serviceUnit;
    ImageView iv_or;
    RecyclerView recyclerView_dan;
    SelectDanPopupWindow selectDanPopupWindow;
    OrderSelectDiscountsAdapter danAdapter;
    ImageView head_img;
    TextView xia_dan;
    GetOrderinitApi api = new GetOrderinitApi();
    /**
     * Order init request; its reply fills the companion card, the price grid and the coupon list.
     */
    CreateOrderInitApi orderInitApi = new CreateOrderInitApi();
    Map<String, Object> orderInitMap = new HashMap<>();
    HttpManager httpManager;
    String personId;
    private RecyclerView rv_order_type;
    String priceId;//商品定价Id
    String UnitName = "";//商品单位名称
    SubmitorderApi submitorderApi = new SubmitorderApi();
    SubmitDispatchOrderApi submitDispatchOrderApi = new SubmitDispatchOrderApi();
    /**
     * Submit body reused across attempts, so keys put by an earlier attempt stay unless
     * overwritten.
     */
    Map<String, Object> map = new HashMap<>();
    QueryAccountApi accountApi = new QueryAccountApi();
    OrderPaymentApi orderPaymentApi = new OrderPaymentApi();
    /**
     * Entries of the discount popup, shared by reference with danAdapter; getYH clears and refills
     * this same list so the adapter keeps seeing it.
     */
    List<Favourable> dan_datas = new ArrayList<>();
    /**
     * Disabled entries gathered by getYH; dan_datas size minus this size gives the number of
     * selectable entries.
     */
    ArrayList<Favourable> noEnableFavourable = new ArrayList<>();
    /**
     * Quantity, held between 1 and 99 by the buttons and the text watcher.
     */
    int count = 1;
    /**
     * Holds a server coupon id, one of the markers 0x1101 (new-user free), 0x1102 or 0x1103
     * (activity offers), or empty for no discount; showProductMoney resets it to the resolved
     * entry's id.
     */
    String couponId = "";
    /**
     * Face value of the resolved entry, subtracted once from count times unitPrice.
     */
    double couponAmount;//优惠券金额
    /**
     * Set by getYH from the chosen price's discount amount.
     */
    double unitPrice;//出售单价
    private String productId;
    private String productName;
    private String productIcon;
    private List<Favourable> list;
    private List<OrderProductPriceBean> productPrice;
    private OrderProductPriceBean selectPriceUnit;
    private boolean isNewUserFree = false;
    private String dispatchId = "";
    private String roomId = "";
    private boolean isFirst = false;//是否可以使用新用户首单免费
    private boolean isActivity = false;//是否有活动
    /**
     * Entry resolved by showProductMoney; getRealPlaceOrder reads its activity id.
     */
    private Favourable selectData;

    /**
     * Reads the intent options, binds views and listeners, then sends the init requests. onNext
     * writes to these views, so they are bound first.
     */
    @Override
    public void initView() {
        setToolBarTitle("下单");
        setToolSubBarTitle("");
        // A non-empty dispatchId selects the dispatch endpoint at submit time; a non-empty roomId
        // is sent as chatRoomId.
        dispatchId = getIntent().getStringExtra("dispatchId");
        roomId = getIntent().getStringExtra("roomId");
        isFirst = getIntent().getBooleanExtra("isFirst", false);
        isActivity = getIntent().getBooleanExtra("isActivity", false);
        SoftKeyboardFixerForFullscreen.assistActivity(this);
        edit_count = findViewById(R.id.edit_count);
        // The watcher is attached further down, so this first setText does not run getYH.
        edit_count.setText(String.valueOf(count));
        edit_count.setSelection(edit_count.getText().toString().length());
        reduce = findViewById(R.id.reduce);
        add = findViewById(R.id.add);
        head_img = findViewById(R.id.head_img);
        name = findViewById(R.id.name);
        age = findViewById(R.id.age);
        rv_order_type = findViewById(R.id.rv_order_type);
        amount = findViewById(R.id.amount);
        amount_unit = findViewById(R.id.amount_unit);
        number = findViewById(R.id.number);
        all_amount = findViewById(R.id.all_amount);
        // The field is declared after the keyboard listener that toggles it.
        slxaidan = findViewById(R.id.sl_xai_dan);
        remark = findViewById(R.id.remark);
        you_hui_juan = findViewById(R.id.you_hui_juan);
        iv_or = findViewById(R.id.iv_or);
        xia_dan = findViewById(R.id.xia_dan);
        selectDanPopupWindow = new SelectDanPopupWindow(this);
        // The discount list lives inside the popup's content view, not the activity layout.
        recyclerView_dan = selectDanPopupWindow.getContentView().findViewById(R.id.recyclerView_popup);
        selectDanPopupWindow.getContentView().findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectDanPopupWindow != null && selectDanPopupWindow.isShowing()) {
                    selectDanPopupWindow.dismiss();
                }
            }
        });
        selectDanPopupWindow.getContentView().findViewById(R.id.ensure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies the adapter's selection into couponId. Choosing the buy-two-get-one
                // marker raises count to at least 3, so count 1 becomes 3.
                couponId = danAdapter.getSelectId();
                if (couponId.equals("0x1103")) {
                    if (count < 3) {
                        count = 3;
                    }
                }
                // setText fires the watcher, which reruns getYH and showProductMoney, so the
                // chosen coupon and new total appear even when count is unchanged.
                edit_count.setText(String.valueOf(count));
                number.setText("x" + count);
                if (selectDanPopupWindow != null && selectDanPopupWindow.isShowing()) {
                    selectDanPopupWindow.dismiss();
                }
            }
        });
        danAdapter = new OrderSelectDiscountsAdapter(R.layout.item_pop_dan_select_layout, dan_datas);
        recyclerView_dan.setLayoutManager(new LinearLayoutManager(this));
        recyclerView_dan.setAdapter(danAdapter);
        danAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Taps on disabled entries are ignored, so only enabled ids reach setSelectId.
                if (dan_datas.get(position).getIsEnable().equals("1")) {
                    danAdapter.setSelectId(dan_datas.get(position).getId());
                }
            }
        });
        xia_dan.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Placing an order starts with the account query; onNext sends the order once
                // phone binding is checked.
                httpManager.doHttpDeal(accountApi);
            }
        });
        findViewById(R.id.discountAmount).setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Opens only when more than one entry is enabled. The no-discount entry is always
                // one of them, so at least one real offer must apply.
                if (dan_datas.size() - noEnableFavourable.size() > 1) {
                    danAdapter.setSelectId(couponId);
                    danAdapter.notifyDataSetChanged();
                    selectDanPopupWindow.showBottomPop(XiaDanActivity.this);
                }
            }
        });
        findViewById(R.id.reduce).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Below 3 units the buy-two-get-one marker is dropped. For example, going from 3
                // to 2 clears it, and the watcher then falls back to the first entry.
                count--;
                if (count <= 0) {
                    count = 1;
                }
                if (count < 3) {
                    if (couponId.equals("0x1103")) {
                        couponId = "";
                    }
                }
                edit_count.setText(String.valueOf(count));
                edit_count.setSelection(edit_count.getText().toString().length());
                number.setText("x" + count);
            }
        });

        findViewById(R.id.add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                count++;
                // Same cap of 99 as the watcher.
                if (count > 99) {
                    count = 99;
                }
                edit_count.setText(String.valueOf(count));
                edit_count.setSelection(edit_count.getText().toString().length());
                number.setText("x" + count);
            }
        });

        edit_count.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // A leading zero such as "0" or "05" clears the field, which re-enters this
                // watcher through the empty branch and sets count to 1.
                if (!TextUtils.isEmpty(s.toString())) {
                    if (s.toString().startsWith("0")) {
                        edit_count.setText("");
                        return;
                    }
                    count = Integer.parseInt(s.toString());
                    if (count > 99) {
                        count = 99;
                        // Writing the capped text re-enters this watcher with "99", so getYH runs
                        // for the capped value.
                        edit_count.setText(count + "");
                    }
                    number.setText("x" + count);
                    edit_count.setSelection(edit_count.getText().toString().length());
                    // Runs after every edit, including the setText calls from the buttons, price
                    // grid and popup. It returns at once until both list and selectPriceUnit are
                    // set.
                    getYH(list, selectPriceUnit);
                } else {
                    // An empty field counts as 1 without writing "1" back, so the field stays
                    // empty while the user types.
                    count = 1;
                    number.setText("x" + count);
                    edit_count.setSelection(edit_count.getText().toString().length());
                    getYH(list, selectPriceUnit);
                }
            }
        });

        findViewById(R.id.head_img).setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Does nothing until the init reply has set personId.
                if (SystemUtil.isEmpty(personId)) {
                    return;
                }
                ZhuYeInfoActivity.startZhuYeInfoActivity(XiaDanActivity.this, personId);
            }
        });

        // Both init requests share this manager; each reply comes back to onNext with its method
        // name.
        httpManager = new HttpManager(this, this);
        api.setProductId(getIntent().getStringExtra("productId"));
        httpManager.doHttpDeal(api);

        orderInitMap.put("productId", getIntent().getStringExtra("productId"));
        orderInitApi.setMap(orderInitMap);
        httpManager.doHttpDeal(orderInitApi);

        SoftKeyBoardListener.setListener(this, onSoftKeyBoardChangeListener);
    }

    /**
     * Hides the sl_xai_dan view while the soft keyboard is shown and shows it again when the
     * keyboard closes.
     */
    private SoftKeyBoardListener.OnSoftKeyBoardChangeListener onSoftKeyBoardChangeListener = new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {

        @Override
        public void keyBoardShow(int height) {
            //软键盘弹出
            slxaidan.setVisibility(View.GONE);
        }

        @Override
        public void keyBoardHide(int height) {
            //软键盘消失
            slxaidan.setVisibility(View.VISIBLE);
        }
    };
    private View slxaidan;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_xia_dan;
    }

    /**
     * Picks a branch by comparing mothed with each request's method. The init reply uses
     * capitalised keys (StatusCode, StatusData, ResultCode, ResultData); the others use lower-case
     * keys. A branch acts only when both codes are "0". A JSONException prints its trace and
     * leaves the screen as it was.
     */
    @Override
    public void onNext(String resulte, String mothed) {
        if (orderInitApi.getMethod().equals(mothed)) {
            try {
                JSONObject object = new JSONObject(resulte);
                String statusCode = object.getString("StatusCode");
                if ("0".equals(statusCode)) {
                    JSONObject statusData = object.getJSONObject("StatusData");
                    String resultCode = statusData.getString("ResultCode");
                    if ("0".equals(resultCode)) {
                        // The submit button appears only after a successful init reply.
                        xia_dan.setVisibility(View.VISIBLE);//点击下单按钮显示
                        JSONObject resultData = statusData.getJSONObject("ResultData");
                        isNewUserFree = resultData.optBoolean("IsNewUserFree");//IsNewUserFree=true是新用户显示，=false非新用户则不显示
                        productId = resultData.optString("ProductId");//商品Id
                        productName = resultData.optString("ProductName");//商品名称
                        productIcon = resultData.optString("ProductIcon");//商品图标
                        // Coupons stay in list for later getYH calls.
                        list = JSONArray.parseArray(resultData.getJSONArray("Coupons").toString(), Favourable.class);
                        GlideUtils.loadImageView(XiaDanActivity.this, resultData.getJSONObject("Companion").getString("HeadPic"), head_img);
                        name.setText(resultData.getJSONObject("Companion").getString("NickName"));
                        String gender = resultData.getJSONObject("Companion").getString("Gender");
                        String age1 = resultData.getJSONObject("Companion").getString("Age");
                        SystemUtil.setSexAge(age, age1, gender);
                        personId = resultData.getJSONObject("Companion").getString("UserId");
                        productPrice = JSONArray.parseArray(resultData.optJSONArray("ProductPrice").toString(), OrderProductPriceBean.class);
                        OrderPriceRvAdapter orderPriceRvAdapter = new OrderPriceRvAdapter(R.layout.item_price_list, productPrice, productName, productIcon);
                        GridLayoutManager layoutManager = new GridLayoutManager(XiaDanActivity.this, 2);
                        rv_order_type.setLayoutManager(layoutManager);
                        rv_order_type.setAdapter(orderPriceRvAdapter);
                        // Chooses the starting price and may set couponId and count for an offer.
                        // With no price options the method returns before the click listener is
                        // attached.
                        selectPriceUnit = getSelectPriceUnit();
                        if (selectPriceUnit == null) {
                            return;
                        }
                        orderPriceRvAdapter.setPriceId(selectPriceUnit.getPriceId());
                        // Tapping a price resets coupon and count, lets the overload reapply that
                        // price's offer, and then setText triggers getYH for the new price.
                        orderPriceRvAdapter.setOnItemClickListener(new OnItemClickListener() {
                            @Override
                            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                                couponId = "";
                                count = 1;
                                orderPriceRvAdapter.setPriceId(productPrice.get(position).getPriceId());
                                selectPriceUnit = productPrice.get(position);
                                getSelectPriceUnit(selectPriceUnit);
                                edit_count.setText(count + "");
                                number.setText("x" + count);
                            }
                        });
                        // This setText makes the first getYH call, because list and
                        // selectPriceUnit are both set by now.
                        edit_count.setText(count + "");
                        number.setText("x" + count);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (mothed.equals(submitorderApi.getMethod())) {
            try {
                JSONObject object = new JSONObject(resulte);
                String statusCode = object.getString("statusCode");
                if ("0".equals(statusCode)) {
                    JSONObject statusData = object.getJSONObject("statusData");
                    String resultCode = statusData.getString("resultCode");
                    if ("0".equals(resultCode)) {
                        // The payable amount is recomputed from the current fields. If it formats
                        // to zero, the order is paid directly; new-user free on one unit gives 1 ×
                        // 30 − 30 = 0. Otherwise the cashier screen opens with the amount and this
                        // screen closes.
                        if (Double.parseDouble(StringUtils.jinen_double_no_yuan(getPrice(count, unitPrice, couponAmount))) == 0) {
                            orderPaymentApi.setOrderNumber(statusData.getJSONObject("resultData").getString("orderNumber"));
                            orderPaymentApi.setAmount(StringUtils.jinen_double_no_yuan(getPrice(count, unitPrice, couponAmount)));
                            httpManager.doHttpDeal(orderPaymentApi);
                        } else {
                            ShouYinTaiActivity.startShouYinActivity(XiaDanActivity.this,
                                    statusData.getJSONObject("resultData").getString("orderNumber"),
                                    StringUtils.jinen_double_no_yuan(getPrice(count, unitPrice, couponAmount)), productId, productName, String.valueOf(count));
                            finish();
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (mothed.equals(submitDispatchOrderApi.getMethod())) {
            try {
                JSONObject object = new JSONObject(resulte);
                String statusCode = object.getString("statusCode");
                if ("0".equals(statusCode)) {
                    JSONObject statusData = object.getJSONObject("statusData");
                    String resultCode = statusData.getString("resultCode");
                    if ("0".equals(resultCode)) {
                        if (Double.parseDouble(StringUtils.jinen_double_no_yuan(getPrice(count, unitPrice, couponAmount))) == 0) {
                            orderPaymentApi.setOrderNumber(statusData.getJSONObject("resultData").getString("orderNumber"));
                            orderPaymentApi.setAmount(StringUtils.jinen_double_no_yuan(getPrice(count, unitPrice, couponAmount)));
                            httpManager.doHttpDeal(orderPaymentApi);
                        } else {
                            ShouYinTaiActivity.startShouYinActivity(XiaDanActivity.this,
                                    statusData.getJSONObject("resultData").getString("orderNumber"),
                                    StringUtils.jinen_double_no_yuan(getPrice(count, unitPrice, couponAmount)), productId, productName, String.valueOf(count));
                            finish();
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (mothed.equals(accountApi.getMethod())) {
            try {
                JSONObject object = new JSONObject(resulte);
                String statusCode = object.getString("statusCode");
                if ("0".equals(statusCode)) {
                    JSONObject statusData = object.getJSONObject("statusData");
                    String resultCode = statusData.getString("resultCode");
                    if ("0".equals(resultCode)) {
                        // "0" places the order at once. "1" requires a mobile number: an empty or
                        // "null" mobile shows a dialog whose confirm button opens phone binding
                        // instead of ordering. Any other value does nothing.
                        if ("0".equals(statusData.getJSONObject("resultData").getString("bindPhoneOrder"))) {
                            getRealPlaceOrder();
                        } else if ("1".equals(statusData.getJSONObject("resultData").getString("bindPhoneOrder"))) {
                            if (TextUtils.isEmpty(statusData.getJSONObject("resultData").getString("mobile")) || "null".equals(statusData.getJSONObject("resultData").getString("mobile"))) {
                                final CommomDialog dialog = new CommomDialog(XiaDanActivity.this, R.style.dialog, "您的账户还没有绑定手机", "请绑定手机后重新下单", new CommomDialog.OnCloseListener() {
                                    @Override
                                    public void onClick(Dialog dialog, boolean confirm) {
                                        if (confirm) {
                                            startActivity(new Intent(XiaDanActivity.this, BangDingPhoneActivity.class));
                                        }
                                    }
                                });
                                dialog.setSubmit("立即绑定");
                                dialog.show();
                                SystemUtil.showdialog(dialog, XiaDanActivity.this);
                            } else {
                                getRealPlaceOrder();
                            }
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (mothed.equals(orderPaymentApi.getMethod())) {
            try {
                JSONObject object = new JSONObject(resulte);
                String statusCode = object.getString("statusCode");
                if ("0".equals(statusCode)) {
                    JSONObject statusData = object.getJSONObject("statusData");
                    String resultCode = statusData.getString("resultCode");
                    if ("0".equals(resultCode)) {
                        // isSuccess is passed unchanged to the order state screen. Only the "1"
                        // case also posts an EventMessage carrying the intent's pos, or -1 when it
                        // is absent.
                        if ("0".equals(statusData.getJSONObject("resultData").getString("isSuccess"))) {
                            OrderStateActivity.startOrderStateActivity(XiaDanActivity.this, "0", statusData.getJSONObject("resultData").getString("orderNumber"));
                            finish();
                        } else if ("1".equals(statusData.getJSONObject("resultData").getString("isSuccess"))) {
                            OrderStateActivity.startOrderStateActivity(XiaDanActivity.this, "1", statusData.getJSONObject("resultData").getString("orderNumber"));
                            finish();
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
        }
    }

    /**
     * Applies the offers of a tapped price. New-user free sets 0x1101. A first activity of type
     * 202 sets 0x1103 and count 3 when it can be joined. Any other activity type sets 0x1102 when
     * joinable. Count falls to 1 in the other activity cases. Unlike the no-argument version, an
     * activity can overwrite the 0x1101 set just before.
     */
    private void getSelectPriceUnit(OrderProductPriceBean bean) {
        if (isFirst && isNewUserFree && bean.getIsNewUserFree()) {//新用户首单免费
            couponId = "0x1101";
        }
        if (isActivity) {//活动
            List<ActivitiesBean> activities = bean.getActivities();
            if (activities != null && activities.size() > 0) {
                if (activities.get(0).getType().equals("202")) {
                    if (activities.get(0).getCanParticipate()) {//今天买
                        couponId = "0x1103";
                        count = 3;
                    } else {
                        count = 1;
                    }
                } else {
                    count = 1;
                    if (activities.get(0).getCanParticipate()) {
                        couponId = "0x1102";
                    }
                }
            }
        }
    }

    /**
     * Picks the starting price in this order: the first new-user-free price when both flags allow
     * it; else the first price with any activity, applying its offer as above; else the first
     * price with no coupon. Returns null for an empty list.
     */
    private OrderProductPriceBean getSelectPriceUnit() {
        if (isFirst && isNewUserFree) {
            for (int i = 0; i < productPrice.size(); i++) {
                if (productPrice.get(i).getIsNewUserFree()) {//新用户首单免费
                    couponId = "0x1101";
                    return productPrice.get(i);
                }
            }
        }
        if (isActivity) {
            for (int i = 0; i < productPrice.size(); i++) {
                List<ActivitiesBean> activities = productPrice.get(i).getActivities();
                if (activities != null && activities.size() > 0) {
                    if (activities.get(0).getType().equals("202")) {
                        if (activities.get(0).getCanParticipate()) {//今天买
                            couponId = "0x1103";
                            count = 3;
                        } else {
                            count = 1;
                        }
                    } else {
                        count = 1;
                        if (activities.get(0).getCanParticipate()) {
                            couponId = "0x1102";
                        }
                    }
                    // Returned as soon as a price has any activity, whatever the type or whether
                    // it can be joined.
                    return productPrice.get(i);
                }
            }
        }
        if (productPrice != null && productPrice.size() > 0) {
            couponId = "";
            return productPrice.get(0);
        } else {
            couponId = "";
            return null;
        }
    }

    /**
     * Builds the submit body from the current state, so count and couponId must already be
     * resolved by showProductMoney.
     */
    private void getRealPlaceOrder() {
        map.put("productId", getIntent().getStringExtra("productId"));
        map.put("unitPrice", String.valueOf(unitPrice));
        map.put("unitNumber", String.valueOf(count));
        map.put("remark", remark.getText().toString());
        map.put("unit", UnitName);
        // New-user free sends an empty coupon id. The two activity markers send selectData's
        // activity id with type 1. Other ids go unchanged with type 0.
        if (couponId.equals("0x1101")) {
            map.put("couponId", "");
            map.put("couponType", "0");
        } else if (couponId.equals("0x1102")) {
            map.put("couponId", selectData.getActivityId());
            map.put("couponType", "1");
        } else if (couponId.equals("0x1103") && count > 2) {
            map.put("couponId", selectData.getActivityId());
            map.put("couponType", "1");
        } else {
            map.put("couponId", couponId);
            map.put("couponType", "0");
        }
        // New-user free reports one full unit price as the coupon amount and sets isUseFree.
        if (couponId.equals("0x1101")) {
            map.put("isUseFree", "1");
            map.put("couponAmount", String.valueOf(unitPrice));//优惠券金额
        } else {
            map.put("isUseFree", "0");
            map.put("couponAmount", String.valueOf(couponAmount));//优惠券金额
        }
        // Example: unitPrice 30 and count 3 with buy-two-get-one (face value 30) give
        // actualPayAmount from 60.0 and orderAmount from 90.0.
        map.put("actualPayAmount", StringUtils.jinen_double_no_yuan(getPrice(count, unitPrice, couponAmount)));
        map.put("orderAmount", StringUtils.jinen_double_no_yuan(getPrice(count, unitPrice)));
        map.put("productPriceId", priceId);
        if (!TextUtils.isEmpty(roomId)) {
            map.put("chatRoomId", roomId);
        }
        // Without dispatchId the plain endpoint is used; with it, dispatchId is added and the
        // dispatch endpoint is used.
        if (TextUtils.isEmpty(dispatchId)) {
            submitorderApi.setMap(map);
            httpManager.doHttpDeal(submitorderApi);
        } else {
            map.put("dispatchId", dispatchId);
            submitDispatchOrderApi.setMap(map);
            httpManager.doHttpDeal(submitDispatchOrderApi);
        }
    }

    @Override
    public void onError(ApiException e, String resulte) {

    }

    /**
     * Subtracts the coupon once from the line total, floors the result at zero and returns Java's
     * double text. For example, 2 × 25.0 − 24.0 gives "26.0", and 1 × 10.0 − 20.0 gives "0".
     */
    public String getPrice(int count, double pricebase, double couponAmounts) {//减去优惠券
        double priceUnit = pricebase * count;
        double couponAmounts1 = priceUnit - couponAmounts;
        return couponAmounts1 >= 0 ? (couponAmounts1 + "") : "0";
    }

    /**
     * Line total before discounts, for example 3 × 30.0 gives "90.0".
     */
    public String getPrice(int count, double pricebase) {
        double priceUnit = pricebase * count;
        return priceUnit + "";
    }

    /**
     * Rebuilds the discount list for a price and the current count, then refreshes the totals.
     * dan_datas ends up as the no-discount entry (empty id, always enabled), then enabled offers,
     * then enabled server coupons, then every disabled entry.
     */
    public void getYH(List<Favourable> list, OrderProductPriceBean bean) {
        if (list == null || bean == null) {
            return;
        }
        if (!dan_datas.isEmpty()) {
            dan_datas.clear();
        }
        if (!noEnableFavourable.isEmpty()) {
            noEnableFavourable.clear();
        }
        // Every later total uses this unit price.
        unitPrice = bean.getDiscountAmount();
        Favourable favourable = new Favourable();
        favourable.setName("不使用优惠");
        favourable.setId("");
        favourable.setFaceValue("0");
        favourable.setLimitAmount("0");
        favourable.setIsEnable("1");
        dan_datas.add(favourable);
        if (bean.getIsNewUserFree()) {//新用户首单免费
            Favourable favourableFirst = new Favourable();
            favourableFirst.setId("0x1101");
            // The face value is one unit price, so a single unit costs 0.
            favourableFirst.setFaceValue(String.valueOf(unitPrice));
            favourableFirst.setLimitAmount("0");
            if (isNewUserFree) {
                favourableFirst.setName("新用户首单免费（仅限一次）");
                favourableFirst.setIsEnable("1");
                dan_datas.add(favourableFirst);
            } else {
                favourableFirst.setName("新用户首单免费(已使用)");
                favourableFirst.setIsEnable("0");
                noEnableFavourable.add(favourableFirst);
            }
        }
        List<ActivitiesBean> activities = bean.getActivities();
        if (activities != null && bean.getActivities().size() > 0) {//有活动
            Favourable favourableFirst = new Favourable();
            ActivitiesBean activitiesBean = bean.getActivities().get(0);
            if (activitiesBean.getType().equals("201")) {//一元约玩
                favourableFirst.setId("0x1102");
                favourableFirst.setActivityId(activitiesBean.getId());
                // The face value is the unit price minus 1, floored at 0, so one unit at 25 costs
                // 1.
                favourableFirst.setFaceValue(String.valueOf((unitPrice - 1.00 > 0) ? unitPrice - 1.00 : 0));
                if (activitiesBean.getCanParticipate()) {
                    favourableFirst.setIsEnable("1");
                    favourableFirst.setName("一元约玩（仅限一次）");
                    dan_datas.add(favourableFirst);
                } else {
                    favourableFirst.setIsEnable("0");
                    favourableFirst.setName("一元约玩（已使用）");
                    noEnableFavourable.add(favourableFirst);
                }
            }

            if (activitiesBean.getType().equals("202")) {//买二赠一
                favourableFirst.setId("0x1103");
                favourableFirst.setActivityId(activitiesBean.getId());
                // The face value is one unit price, so three units cost the price of two.
                favourableFirst.setFaceValue(String.valueOf(unitPrice));
                if (activitiesBean.getCanParticipate()) {
                    favourableFirst.setIsEnable("1");
                    favourableFirst.setName("买二送一（今天仅限一次）");
                    dan_datas.add(favourableFirst);
                } else {
                    favourableFirst.setIsEnable("0");
                    favourableFirst.setName("买二送一（今天已使用）");
                    noEnableFavourable.add(favourableFirst);
                }
            }
        }
        for (int i = 0; i < list.size(); i++) {
            // A server coupon is enabled when count × unitPrice reaches its limit. With unitPrice
            // 20, a limit of 50 is disabled at count 2 (40) and enabled at count 3 (60). The flag
            // is written onto the objects in list itself.
            if (Double.parseDouble(getPrice(count, unitPrice)) >= Double.parseDouble(list.get(i).getLimitAmount())) {
                list.get(i).setIsEnable("1");
                dan_datas.add(list.get(i));
            } else {
                list.get(i).setIsEnable("0");
                noEnableFavourable.add(list.get(i));
            }
        }
        dan_datas.addAll(noEnableFavourable);
        danAdapter.setSelectId(couponId);
        showProductMoney(bean);
    }

    public void showProductMoney(OrderProductPriceBean bean) {
        // Resolves couponId to an enabled entry, falling back to no discount. It stores priceId,
        // UnitName and couponAmount for getRealPlaceOrder.
        selectData = getSelectData(couponId);
        couponId = selectData.getId();
        couponAmount = Double.parseDouble(selectData.getFaceValue());
        priceId = bean.getPriceId();
        UnitName = bean.getUnitName();
        // Unit price with two decimals, followed by the unit name.
        amount_unit.setText(String.format("%.2f", bean.getDiscountAmount()) + "元/" + bean.getUnitName());
        all_amount.setText(StringUtils.jinen_double(getPrice(count, bean.getDiscountAmount(), Double.valueOf(selectData.getFaceValue()))));
        // With no discount chosen, the hint depends on whether any real offer is enabled.
        if (TextUtil.isEmpty(couponId)) {//优惠券id=空，没有选择
            if (dan_datas.size() - noEnableFavourable.size() > 1) {
                you_hui_juan.setText("请选择优惠");
                iv_or.setVisibility(View.VISIBLE);
            } else {
                you_hui_juan.setText("无可用优惠");
                iv_or.setVisibility(View.GONE);
            }
        } else {
            you_hui_juan.setText(selectData.getName());
            iv_or.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns the enabled entry with a matching id. A missing or disabled id yields the first
     * entry, which getYH always makes the no-discount one.
     */
    private Favourable getSelectData(String couponId) {
        for (int i = 0; i < dan_datas.size(); i++) {
            if (dan_datas.get(i).getId().equals(couponId) && "1".equals(dan_datas.get(i).getIsEnable())) {
                return dan_datas.get(i);
            }
        }
        return dan_datas.get(0);
    }
}
