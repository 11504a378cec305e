/*
 * Lets the user view and set the Alipay account used for cash withdrawal. On open, initView
 * requests the saved account, and onNext fills the name and number fields from it. The save button
 * checks that both fields are non-empty, puts them into the shared map and sends the set-account
 * request. When that request succeeds with status and result codes "0", the activity finishes.
 * Both requests share one HttpManager and are told apart in onNext by method name.
 */
package com.dd373.game.personcenter.qianbao;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.dd373.game.R;
import com.dd373.game.base.BaseActivity;
import com.netease.nim.uikit.httpapi.QueryAccountApi;
import com.netease.nim.uikit.httpapi.SetDrawcashAccountApi;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.exception.ApiException;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.http.HttpManager;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.utils.IToast;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设置支付宝提现账号
 *
 */
public class SheZhiFuBaoZhangHaoActivity extends BaseActivity implements HttpOnNextListener {
    EditText alipayName;
    EditText alipayNumber;
    /**
     * Reused on every save, with the same two keys overwritten each time.
     */
    Map<String, Object> map = new HashMap<>();

    SetDrawcashAccountApi accountApi = new SetDrawcashAccountApi();
    QueryAccountApi queryAccountApi = new QueryAccountApi();
    HttpManager httpManager;


    /**
     * 加载布局
     *
     * @return 布局的id
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_she_zhi_fu_bao_zhang_hao;
    }

    /**
     * 加载view
     */
    @Override
    public void initView() {
        setToolBarTitle("设置支付宝提现账户");
        setToolSubBarTitle("");
        alipayName = findViewById(R.id.alipayName);
        alipayNumber = findViewById(R.id.alipayNumber);
        httpManager = new HttpManager(this, this);
        // Loads the existing account so the fields start with the saved values rather than empty.
        httpManager.doHttpDeal(queryAccountApi);
        findViewById(R.id.bao_cun).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = alipayName.getText().toString();
                String number = alipayNumber.getText().toString();
                // Either empty field gives the same toast, and no request is sent.
                if (TextUtils.isEmpty(name)) {
                    IToast.show("请检查填写内容是否完整");
                } else if (TextUtils.isEmpty(number)) {
                    IToast.show("请检查填写内容是否完整");
                } else {
                    map.put("alipayName", name);
                    map.put("alipayNumber", number);
                    accountApi.setMap(map);
                    httpManager.doHttpDeal(accountApi);
                }
            }
        });
    }

    /**
     * 请求成功的回调
     *
     * @param resulte 返回的结果
     * @param method  接口名
     */
    @Override
    public void onNext(String resulte, String method) {
        if (method.equals(accountApi.getMethod())) {
            try {
                JSONObject jsonObject1 = new JSONObject(resulte);
                if ("0".equals(jsonObject1.getString("statusCode"))) {
                    JSONObject jsonObject = jsonObject1.getJSONObject("statusData");
                    if ("0".equals(jsonObject.getString("resultCode"))) {
                        // The screen closes only on success, so it stays open with the typed
                        // values when either code is not "0".
                        finish();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (method.equals(queryAccountApi.getMethod())) {
            try {
                JSONObject jsonObject1 = new JSONObject(resulte);
                if ("0".equals(jsonObject1.getString("statusCode"))) {
                    JSONObject jsonObject = jsonObject1.getJSONObject("statusData");
                    if ("0".equals(jsonObject.getString("resultCode"))) {
                        // Server values overwrite whatever is in the fields, so text typed before
                        // this response arrives is replaced.
                        alipayName.setText(jsonObject.getJSONObject("resultData").getString("alipayName"));
                        alipayNumber.setText(jsonObject.getJSONObject("resultData").getString("alipayNumber"));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 请求失败的回调
     *
     * @param e      异常类
     * @param method 接口名
     */
    @Override
    public void onError(ApiException e, String method) {

    }
}
