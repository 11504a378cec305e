/*
 * Collects a phone number and a reason and sends an account cancellation request. On start it asks
 * SettingconfigApi for the account settings and, if a mobile number comes back, fills the phone
 * field with it. Two text watchers keep the submit button enabled only while both fields contain
 * non-blank text. Submitting sends both values through CancelAccountApplyApi. Both replies come
 * back through onNext and are matched by method string. The cancellation reply is read with
 * capitalized keys, unlike the settings reply.
 */
package com.dd373.game.personcenter.setting;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dd373.game.R;
import com.dd373.game.base.BaseActivity;
import com.dd373.game.click.NoDoubleClickListener;
import com.netease.nim.uikit.httpapi.CancelAccountApplyApi;
import com.netease.nim.uikit.httpapi.SettingconfigApi;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.exception.ApiException;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.http.HttpManager;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.utils.ICustomToast;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.utils.IToast;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class CancelAccountActivity extends BaseActivity implements HttpOnNextListener {
    private HttpManager httpManager;
    SettingconfigApi userinfoApi = new SettingconfigApi();
    CancelAccountApplyApi cancelApi = new CancelAccountApplyApi();
    private EditText etPhone,edit;
    private TextView tvSubmit,number;
    /**
     * Reused across submissions; Mobile and Reasons are overwritten on every put.
     */
    HashMap<String,Object> cancelMap = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }


    @Override
    public void initView() {
        httpManager = new HttpManager(this, this);
        setToolBarTitle("申请注销");
        etPhone = findViewById(R.id.et_phone);
        tvSubmit = findViewById(R.id.tv_submit);
        edit = findViewById(R.id.edit);
        number = findViewById(R.id.number);
        edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence chars, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence chars, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable edit) {
                // The counter shows the raw length, spaces included, for example "37/100" after 37
                // characters; the 100 is fixed text.
                number.setText(edit.length() + "/100");
                // Here edit is the watcher's parameter, the reason text, which shadows the field
                // of the same name; both values are trimmed, so fields holding only spaces keep
                // the button disabled.
                if (edit.toString().trim().length() > 0 && etPhone.getText().toString().trim().length() > 0) {
                    tvSubmit.setEnabled(true);
                    tvSubmit.setTextColor(getResources().getColor(R.color.color_E33C64));
                } else {
                    tvSubmit.setEnabled(false);
                    tvSubmit.setTextColor(getResources().getColor(R.color.color_888888));
                }
            }
        });
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence chars, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence chars, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable edit) {
                // The parameter named edit shadows the field here too, so the reason field is
                // reached through CancelAccountActivity.this.edit.
                if (edit.toString().trim().length() > 0 && CancelAccountActivity.this.edit.getText().toString().trim().length() > 0) {
                    tvSubmit.setEnabled(true);
                    tvSubmit.setTextColor(getResources().getColor(R.color.color_E33C64));
                } else {
                    tvSubmit.setEnabled(false);
                    tvSubmit.setTextColor(getResources().getColor(R.color.color_888888));
                }
            }
        });
        // The settings request is sent once per initView; its reply only pre-fills the phone
        // field.
        httpManager.doHttpDeal(userinfoApi);
        tvSubmit.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                getSubmitLogout();
            }
        });
    }

    /**
     * Sends the current field texts untrimmed, exactly as typed.
     */
    private void getSubmitLogout() {
        cancelMap.put("Mobile",etPhone.getText().toString());
        cancelMap.put("Reasons",edit.getText().toString());
        cancelApi.setMap(cancelMap);
        httpManager.doHttpDeal(cancelApi);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cancel_account;
    }

    @Override
    public void onNext(String resulte, String method) {
        if (method.equals(userinfoApi.getMethod())){
            try {
                JSONObject jsonObject = new JSONObject(resulte);
                if ("0".equals(jsonObject.getString("statusCode"))){
                    JSONObject statusData = jsonObject.getJSONObject("statusData");
                    String resultCode = statusData.getString("resultCode");
                    if ("0".equals(resultCode)){
                        // A mobile value is read from resultData, and it is written to the field
                        // only if it is non-empty, so an empty value leaves whatever the user
                        // typed.
                        String mobile = statusData.getJSONObject("resultData").getString("mobile");
                        if (!TextUtils.isEmpty(mobile)){
                            // setText fires the phone watcher, so the submit button state is
                            // recomputed against the current reason text.
                            etPhone.setText(mobile);
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }else if (cancelApi.getMethod().equals(method)){
            try {
                JSONObject jsonObject = new JSONObject(resulte);
                // this endpoint answers with capitalized keys
                if ("0".equals(jsonObject.getString("StatusCode"))){
                    JSONObject statusData = jsonObject.getJSONObject("StatusData");
                    String resultCode = statusData.getString("ResultCode");
                    if ("0".equals(resultCode)){
                        // On success ICustomToast.show is called with this activity and 3000; the
                        // screen stays open.
                        ICustomToast.show(this,3000);
                    }else {
                        // On a non-zero ResultCode the server's ResultMsg is shown as a toast.
                        IToast.show(statusData.getString("ResultMsg"));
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

}
