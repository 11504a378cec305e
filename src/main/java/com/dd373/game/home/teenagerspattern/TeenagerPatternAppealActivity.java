/*
 * Collects a name and ID number and sends them to the certification-init call. It opens the
 * returned URL in Alipay and then runs the query call. Both replies arrive in onNext and are told
 * apart by comparing method with each Api's getMethod(). The query starts from onActivityResult
 * when Alipay returns, or from initView when a non-empty certifyID extra is present. A SUCCESS
 * status clears the stored password and restarts MainActivity.
 */
package com.dd373.game.home.teenagerspattern;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.dd373.game.R;
import com.dd373.game.activity.MainActivity;
import com.dd373.game.base.BaseActivity;
import com.dd373.game.click.NoDoubleClickListener;
import com.dd373.game.utils.SharedPreferUtils;
import com.netease.nim.uikit.httpapi.AlipaycertinitresponseApi;
import com.netease.nim.uikit.httpapi.QueryalipaycertApi;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.AppManager;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.exception.ApiException;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.http.HttpManager;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.utils.IToast;

import org.json.JSONException;
import org.json.JSONObject;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * 忘记青少年模式密码时申诉：用姓名和身份证号做支付宝实名认证，认证通过后清除密码、关闭青少年模式。
 * 认证结果经链接 action=zhimaCertifyResult 回到 MainActivity，再以 "certifyID" 打开本页查询结果。
 */
public class TeenagerPatternAppealActivity extends BaseActivity implements HttpOnNextListener {
    /**
     * Matched in onActivityResult; any return from Alipay under this code starts the query,
     * whatever its resultCode.
     */
    private static final int REQUEST_CERTIFY = 100;

    AlipaycertinitresponseApi api = new AlipaycertinitresponseApi();
    QueryalipaycertApi queryalipaycertApi = new QueryalipaycertApi();
    /**
     * Reused on every submit: certName and certNo are overwritten each time, so a resubmit sends
     * the latest field values.
     */
    Map<String, Object> map = new HashMap<>();
    HttpManager httpManager;
    EditText etName;
    EditText etIdCard;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_teenager_pattern_appeal;
    }

    @Override
    public void initView() {
        setToolBarTitle("申诉");
        httpManager = new HttpManager(this, this);
        etName = findViewById(R.id.et_appeal_name);
        etIdCard = findViewById(R.id.et_appeal_id_card);
        findViewById(R.id.tv_appeal_submit).setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                String name = etName.getText().toString().trim();
                String idCard = etIdCard.getText().toString().trim();
                // Name is checked before ID, so only the first empty field is reported.
                if (TextUtils.isEmpty(name)) {
                    IToast.show("请输入姓名");
                } else if (TextUtils.isEmpty(idCard)) {
                    IToast.show("请输入身份证号码");
                } else {
                    map.put("certName", name);
                    map.put("certNo", idCard);
                    api.setMap(map);
                    httpManager.doHttpDeal(api);
                }
            }
        });
        // Back from the certification: the result is queried right away.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("certifyID"))) {
            httpManager.doHttpDeal(queryalipaycertApi);
        }
    }

    @Override
    public void onNext(String resulte, String method) {
        try {
            JSONObject jsonObject = new JSONObject(resulte);
            // A statusCode other than "0" drops the reply silently for either call; only "0"
            // reaches statusData.
            if (!"0".equals(jsonObject.getString("statusCode"))) {
                return;
            }
            JSONObject statusData = jsonObject.getJSONObject("statusData");
            // The init reply carries the certification URL, and a non-"0" resultCode shows the
            // server's resultMsg instead.
            if (method.equals(api.getMethod())) {
                if ("0".equals(statusData.getString("resultCode"))) {
                    String url = statusData.getJSONObject("resultData").getString("url");
                    doVerify(url);
                } else {
                    IToast.show(statusData.getString("resultMsg"));
                }
            } else if (method.equals(queryalipaycertApi.getMethod())) {
                if ("0".equals(statusData.getString("resultCode"))) {
                    String status = statusData.getJSONObject("resultData").getString("status");
                    // Any status string other than exactly SUCCESS shows 认证未通过.
                    if ("SUCCESS".equals(status)) {
                        // teenagerPwd is overwritten with an empty string rather than removed.
                        SharedPreferUtils.getInstance().putString(this, "teenagerPwd", "");
                        IToast.show("认证成功，青少年模式已关闭");
                        // Closes the activities AppManager tracks and starts a fresh MainActivity;
                        // this page is finished explicitly as well.
                        AppManager.getAppManager().finishAllActivity();
                        startActivity(new Intent(this, MainActivity.class));
                        finish();
                    } else {
                        IToast.show("认证未通过");
                    }
                }
            }
        } catch (JSONException e) {
            // A missing key makes getString or getJSONObject throw, so a malformed reply ends here
            // with no message to the user.
            e.printStackTrace();
        }
    }

    @Override
    public void onError(ApiException e, String method) {

    }

    private void doVerify(String url) {
        Intent action = new Intent(Intent.ACTION_VIEW);
        // The certification URL is encoded so its own query characters stay inside the url
        // parameter.
        action.setData(Uri.parse("alipays://platformapi/startapp?appId=20000067&url=" + URLEncoder.encode(url)));
        try {
            startActivityForResult(action, REQUEST_CERTIFY);
        } catch (ActivityNotFoundException e) {
            // Thrown when no app handles the alipays scheme; onActivityResult is then not reached,
            // so no query follows.
            IToast.show("请先安装支付宝完成认证");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CERTIFY) {
            httpManager.doHttpDeal(queryalipaycertApi);
        }
    }
}
