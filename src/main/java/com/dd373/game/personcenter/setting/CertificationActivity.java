/*
 * Collects a name and ID number, checks them on the device, and sends them to
 * AlipaycertinitresponseApi. A successful reply carries a url that doVerify opens through the
 * alipays scheme. When SystemUtil.hasApplication returns false, doVerify instead offers a download
 * page in a dialog. Returning from that launch under request code 100 sends QueryalipaycertApi.
 * Its reply opens CertificationSateActivity with isReal "1" plus the name and ID on status
 * SUCCESS, or "2" for any other status, and this screen finishes either way. Both requests go
 * through the one HttpManager built in initView, and onNext tells their replies apart by the
 * method string.
 */
package com.dd373.game.personcenter.setting;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.dd373.game.R;
import com.dd373.game.base.BaseActivity;
import com.dd373.game.click.NoDoubleClickListener;
import com.dd373.game.utils.IdCardUtil;
import com.dd373.game.utils.SystemUtil;
import com.netease.nim.uikit.httpapi.AlipaycertinitresponseApi;
import com.netease.nim.uikit.httpapi.QueryalipaycertApi;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.exception.ApiException;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.http.HttpManager;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.utils.IToast;

import java.net.URLEncoder;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CertificationActivity extends BaseActivity implements HttpOnNextListener{
    AlipaycertinitresponseApi api = new AlipaycertinitresponseApi();
    /**
     * Reused for every submit; only certName and certNo are put, and each click overwrites both.
     */
    Map<String, Object> map = new HashMap<>();
    HttpManager httpManager;
    EditText alipayName;
    EditText alipayNumber;
    QueryalipaycertApi queryalipaycertApi = new QueryalipaycertApi();
    @Override
    public void initView() {
        setToolBarTitle("实名认证");
        // Must exist before any click reaches doHttpDeal, and passing this as listener routes both
        // replies to onNext and onError.
        httpManager = new HttpManager(this, this);
        alipayName = findViewById(R.id.alipayName);
        alipayNumber = findViewById(R.id.alipayNumber);
        List idCardList = Arrays.asList("1","2","3","4","5","6","7","8","9","0","x","X");
        InputFilter inputFilter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end,
                                       Spanned dest, int dstart, int dend) {
                // A deletion has an empty source, so the loop does not run and the edit is kept. A
                // paste with any character outside the list is dropped whole, because returning ""
                // replaces the entire inserted span.
                for (int i = 0; i < source.toString().length(); i++) {
                    if(!idCardList.contains(String.valueOf(source.charAt(i)))) {
                        return "";
                    }else{
                        // x or X is accepted only as the 18th character. Its place in the
                        // resulting text is worked out from the insert position dstart.
                        if(dstart + i - start < 17 && ("x".equals(String.valueOf(source.charAt(i))) || "X".equals(String.valueOf(source.charAt(i))))){
                            return "";
                        }
                    }
                }
                // Null tells the framework to accept the source unchanged.
                return null;
            }
        };
        // With the 18-character cap beside the character filter, the field holds at most 18
        // digits, x or X, with the letter allowed only in the last place.
        alipayNumber.setFilters(new InputFilter[]{new InputFilter.LengthFilter(18), inputFilter});
        findViewById(R.id.next_step).setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if(TextUtils.isEmpty(alipayName.getText().toString())){
                    IToast.show("请输入姓名");
                }else if(!(alipayName.getText().toString().length()>=2 && (alipayName.getText().toString().length()<2 || IdCardUtil.verifyName(alipayName.getText().toString())))){
                    IToast.show("姓名错误");
                }else if(TextUtils.isEmpty(alipayNumber.getText().toString())){
                    IToast.show("请输入身份证号码");
                }else if(!TextUtils.isEmpty(alipayNumber.getText().toString()) && !IdCardUtil.isRealIDCard(alipayNumber.getText().toString())){
                    IToast.show("身份证号码错误");
                }else if(IdCardUtil.isAdult(alipayNumber.getText().toString())){
                    IToast.show("未满十八周岁");
                }else{
                    map.put("certName",alipayName.getText().toString());
                    map.put("certNo",alipayNumber.getText().toString());
                    api.setMap(map);
                    // The reply arrives in onNext under api.getMethod(); a failed request goes to
                    // onError, which shows nothing.
                    httpManager.doHttpDeal(api);
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_certification;
    }

    @Override
    public void onNext(String resulte, String mothead) {
        if(mothead.equals(api.getMethod())){
            try {
                JSONObject jsonObject = new JSONObject(resulte);
                // A statusCode other than "0" is ignored silently. A missing key throws
                // JSONException, which is only printed, so the user sees no message in either
                // case.
                if("0".equals(jsonObject.getString("statusCode"))){
                    JSONObject statusData = jsonObject.getJSONObject("statusData");
                    if("0".equals(statusData.getString("resultCode"))){
                        JSONObject resultData = statusData.getJSONObject("resultData");
                        String url = resultData.getString("url");
                        doVerify(url);
                    }else{
                        IToast.show(statusData.getString("resultMsg"));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }else if(mothead.equals(queryalipaycertApi.getMethod())){
            try {
                JSONObject jsonObject = new JSONObject(resulte);
                if("0".equals(jsonObject.getString("statusCode"))){

                    JSONObject statusData = jsonObject.getJSONObject("statusData");
                    // When resultCode is not "0" nothing happens and the user stays on this form.
                    if("0".equals(statusData.getString("resultCode"))){
                        String status = statusData.getJSONObject("resultData").getString("status");
                        String realName = statusData.getJSONObject("resultData").getString("realName");
                        String idCard = statusData.getJSONObject("resultData").getString("idCard");
                        // Any other status is passed on as isReal "2" with no name or ID extras.
                        if("SUCCESS".equals(status)){
                            Intent intent = new Intent(CertificationActivity.this, CertificationSateActivity.class);
                            intent.putExtra("isReal","1");
                            intent.putExtra("realName",realName);
                            intent.putExtra("idCard",idCard);
                            startActivity(intent);
                            finish();
                        }else{
                            Intent intent = new Intent(CertificationActivity.this, CertificationSateActivity.class);
                            intent.putExtra("isReal","2");
                            startActivity(intent);
                            finish();
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public void onError(ApiException e, String mothead) {

    }

    private void doVerify(String url) {
        if (SystemUtil.hasApplication(this)) {
            Intent action = new Intent(Intent.ACTION_VIEW);
            // The url is percent-encoded so it travels as a single query value; request code 100
            // must match the check in onActivityResult.
            action.setData(Uri.parse("alipays://platformapi/startapp?appId=20000067&url=" + URLEncoder.encode(url)));
            startActivityForResult(action, 100);
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("是否下载并安装支付宝完成认证?")
                    .setPositiveButton("好的", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            Intent action = new Intent(Intent.ACTION_VIEW);
                            // Opens the download page in whatever app handles https views.
                            // doVerify runs only from an onNext reply, so after installing, the
                            // user must tap next_step again.
                            action.setData(Uri.parse("https://m.alipay.com"));
                            startActivity(action);
                        }
                    })
                    .setNegativeButton("算了", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // User cancelled the dialog
                            dialog.dismiss();
                        }
                    }).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs for every result code, cancellation included, so the server's record, not the
        // returned result code, decides what is shown next.
        if (requestCode == 100) {
            httpManager.doHttpDeal(queryalipaycertApi);
        }
    }
}
