/*
 * Shows the user's charm value and lets them transfer part of it out as balance. initView requests
 * the charm data once, and onNext reads the value and the allowed minimum and maximum transfer
 * amounts, then builds an EditDialog around those limits. Confirming the dialog with a large
 * enough amount sends the transfer request. A successful transfer asks for the charm data again,
 * which refreshes the value and rebuilds the dialog. The limits and the dialog are shared fields
 * set only by the charm response, so the transfer button opens nothing until that first response
 * arrives.
 */
package com.dd373.game.personcenter.qianbao;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dd373.game.R;
import com.dd373.game.base.BaseActivity;
import com.dd373.game.personcenter.qianbao.meili.CharmValueActivity;
import com.dd373.game.utils.SystemUtil;
import com.dd373.game.weight.EditDialog;
import com.netease.nim.uikit.httpapi.CharmToBalanceApi;
import com.netease.nim.uikit.httpapi.CharminitApi;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.exception.ApiException;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.http.HttpManager;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.utils.IToast;

import org.json.JSONException;
import org.json.JSONObject;

public class MeiLiZhiActivity extends BaseActivity implements HttpOnNextListener{
    CharminitApi api = new CharminitApi();
    CharmToBalanceApi charmToBalanceApi = new CharmToBalanceApi();
    HttpManager httpManager;
    TextView mei_li_value;
    /**
     * Upper and lower transfer limits from the charm response; both stay 0 until it arrives.
     */
    int maxOutBalance;
    int minOutBalance;
    /**
     * Built anew on each successful charm response, replacing the previous dialog.
     */
    EditDialog dialog;
    @Override
    public void initView() {
        setToolBarTitle("魅力值");
        setToolSubBarTitle("明细");
        httpManager = new HttpManager(this, this);
        mei_li_value = findViewById(R.id.mei_li_value);
        findViewById(R.id.zhuan_chu).setOnClickListener(new View.OnClickListener() {
            // With max 50 and min 10 the dialog opens; with max 5 and min 10 a toast reports too
            // little charm; with both at 0, as before the first response, neither branch runs and
            // the tap is ignored.
            @Override
            public void onClick(View v) {
                //弹出对话框
                if (maxOutBalance > 0 && maxOutBalance >= minOutBalance){
                    // dialog stays null until the charm response has been parsed.
                    if (dialog != null){
                        dialog.show();
                        SystemUtil.showdialog(dialog, MeiLiZhiActivity.this);
                    }
                }else if (maxOutBalance < minOutBalance){
                    IToast.show("魅力值不足最小转出金额");
                }

            }
        });
        findViewById(R.id.toolbar_subtitle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MeiLiZhiActivity.this, CharmValueActivity.class);
                startActivity(intent);
            }
        });
        // First charm request; its answer comes back to onNext under api's method name.
        httpManager.doHttpDeal(api);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mei_li_zhi;
    }

    /**
     * 网络回调
     *
     * @param resulte 返回的结果
     * @param method  接口名
     */
    @Override
    public void onNext(String resulte, String method) {
        // Responses are told apart by comparing the method name with each API object's
        // getMethod().
        if (method.equals(api.getMethod())){
            try {
                JSONObject jsonObject1 = new JSONObject(resulte);
                // Fields are read only when both the outer statusCode and the inner resultCode are
                // "0"; any other code leaves the screen as it was.
                if ("0".equals(jsonObject1.getString("statusCode"))){
                    JSONObject jsonObject = jsonObject1.getJSONObject("statusData");
                    if ("0".equals(jsonObject.getString("resultCode"))) {
                        mei_li_value.setText(jsonObject.getJSONObject("resultData").getString("charmValue"));
                        maxOutBalance = jsonObject.getJSONObject("resultData").getInt("maxOutBalance");
                        minOutBalance = jsonObject.getJSONObject("resultData").getInt("minOutBalance");
                        // The limits are read just above, so the hint text and the range passed to
                        // the dialog both use the values from this same response.
                        dialog = new EditDialog(MeiLiZhiActivity.this, R.style.dialog,
                                "转出余额",
                                "请输出转出余额",
                                "1元=100魅力值，可转出"+minOutBalance+"-"+maxOutBalance+"元",
                                minOutBalance,
                                maxOutBalance,
                                new EditDialog.OnCloseListener() {
                                    @Override
                                    public void onClick(Dialog dialog, boolean confirm, String value) {
                                        if (confirm){
                                            // Amounts below minOutBalance are rejected here;
                                            // otherwise the typed string is passed to the transfer
                                            // request as it is.
                                            if (Integer.parseInt(value) < minOutBalance){
                                                IToast.show("魅力值不足最小转出金额");
                                            }else {
                                                charmToBalanceApi.setBalance(value);
                                                httpManager.doHttpDeal(charmToBalanceApi);
                                            }
                                        }
                                    }
                                });
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        else if (method.equals(charmToBalanceApi.getMethod())){
            try {
                JSONObject jsonObject = new JSONObject(resulte);
                if ("0".equals(jsonObject.getString("statusCode"))){
                    JSONObject jsonObject1 = jsonObject.getJSONObject("statusData");
                    if ("0".equals(jsonObject1.getString("resultCode"))){
                        // Requesting the charm data again after a successful transfer updates the
                        // shown value, the limits and the dialog to the new amount.
                        httpManager.doHttpDeal(api);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 网络回调失败
     *
     * @param e      异常类
     * @param method 接口名
     */
    @Override
    public void onError(ApiException e, String method) {

    }
}
