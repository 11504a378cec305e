/*
 * Shows the account balance and is the entry point to withdrawal. On open it registers with
 * EventBus and requests the balance. Three buttons open the account setup, exchange and detail
 * screens. The withdraw button first queries the account. Without an alipay account it offers the
 * setup screen; otherwise it opens the withdrawal screen for a result. The balance is requested
 * again when that screen returns RESULT_OK and whenever a String event is posted.
 */
package com.dd373.game.personcenter.qianbao;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dd373.game.R;
import com.dd373.game.base.BaseActivity;
import com.dd373.game.click.NoDoubleClickListener;
import com.dd373.game.personcenter.ExchangeCrystalActivity;
import com.dd373.game.personcenter.qianbao.yuen.BalanceDetailsActivity;
import com.dd373.game.utils.SystemUtil;
import com.dd373.game.weight.CommomDialog;
import com.netease.nim.uikit.httpapi.AccountbalanceinitApi;
import com.netease.nim.uikit.httpapi.QueryAccountApi;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.exception.ApiException;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.http.HttpManager;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class ZhangHuActivity extends BaseActivity implements HttpOnNextListener {

    TextView zhang_hu_vaule;
    QueryAccountApi accountApi = new QueryAccountApi();
    HttpManager httpManager;
    AccountbalanceinitApi api = new AccountbalanceinitApi();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_zhang_hu;
    }

    @Override
    public void initView() {
        setToolBarTitle("账户余额");
        setToolSubBarTitle("明细");
        // Registering here is paired with unregistering in onDestroy. Without that, the bus would
        // keep delivering to a destroyed activity.
        EventBus.getDefault().register(this);
        // This activity is the listener, so both the balance response and the account response
        // come back through onNext.
        httpManager = new HttpManager(this, this);
        zhang_hu_vaule = findViewById(R.id.zhang_hu_vaule);
        findViewById(R.id.she_zhi).setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                startActivity(new Intent(ZhangHuActivity.this, SheZhiFuBaoZhangHaoActivity.class));
            }
        });


        findViewById(R.id.exchange_crystal).setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                startActivity(new Intent(ZhangHuActivity.this, ExchangeCrystalActivity.class));
            }
        });
        findViewById(R.id.ti_xian).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Opens nothing directly. The choice between the setup prompt and the withdrawal
                // screen is made in onNext once the account data arrives.
                httpManager.doHttpDeal(accountApi);
            }
        });


        findViewById(R.id.toolbar_subtitle).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                startActivity(new Intent(ZhangHuActivity.this, BalanceDetailsActivity.class));
            }
        });
        // The first balance load. The same request is repeated by onActivityResult and
        // receiveEventBus.
        httpManager.doHttpDeal(api);
    }

    @Override
    public void onNext(String resulte, String method) {
        if (method.equals(api.getMethod())) {
            try {
                JSONObject jsonObject = new JSONObject(resulte);
                String statusCode = jsonObject.getString("statusCode");
                // A response is used only when statusCode and statusData.resultCode are both "0".
                // Otherwise the balance text stays as it was, and JSON errors are only printed.
                if ("0".equals(statusCode)) {
                    JSONObject statusData = jsonObject.getJSONObject("statusData");
                    String resultCode = statusData.getString("resultCode");
                    if ("0".equals(resultCode)) {
                        zhang_hu_vaule.setText(statusData.getJSONObject("resultData").getString("balance") + "元");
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
                        // getString returns the text "null" for a JSON null, so both the empty
                        // text and "null" count as no withdrawal account set up.
                        if (TextUtils.isEmpty(statusData.getJSONObject("resultData").getString("alipayNumber")) || "null".equals(statusData.getJSONObject("resultData").getString("alipayNumber"))) {
                            CommomDialog noAccountDialog = new CommomDialog(this, R.style.dialog, "您还没有设置提现账户", "请设置提现账户后再试", new CommomDialog.OnCloseListener() {
                                @Override
                                public void onClick(Dialog dialog, boolean confirm) {
                                    if (confirm) {
                                        startActivity(new Intent(ZhangHuActivity.this, SheZhiFuBaoZhangHaoActivity.class));
                                    }
                                }
                            });
                            noAccountDialog.setSubmit("立即设置");
                            noAccountDialog.show();
                            SystemUtil.showdialog(noAccountDialog, this);
                        } else {
                            // Request code 100 is matched in onActivityResult, so a successful
                            // withdrawal refreshes the balance shown here.
                            startActivityForResult(new Intent(ZhangHuActivity.this, TiXianZhiFuBaoActivity.class), 100);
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
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed withdrawals return another result code and leave the balance
        // unchanged.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            httpManager.doHttpDeal(api);
        }
    }

    /**
     * Any String posted on the default bus reloads the balance on the main thread, whatever its
     * content.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveEventBus(String data) {
        httpManager.doHttpDeal(api);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

    }
}
