/*
 * Runs the login screen, which offers four ways to sign in: a phone number plus an SMS code
 * guarded by a captcha, one-key carrier login through OneKeyLoginManager, QQ through Tencent, and
 * WeChat through IWXAPI, whose response arrives on the EventBus. Each path ends in an HTTP request
 * sent through httpManager, whose string result comes back to onNext and is dispatched there by
 * the API's method name. Login results go on to initLoginParams, which saves the app token and
 * hands the user id and IM token to login. That method replaces the NIM session, stores the
 * credentials and closes this screen. The agreement checkbox gates the phone, QQ and WeChat
 * buttons, while the one-key path is gated by the static isAuthorizedLogin flag that the SDK's
 * action listener sets.
 */
package com.dd373.game.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobads.action.BaiduAction;
import com.chuanglan.shanyan_sdk.OneKeyLoginManager;
import com.chuanglan.shanyan_sdk.listener.ActionListener;
import com.chuanglan.shanyan_sdk.listener.OneKeyLoginListener;
import com.chuanglan.shanyan_sdk.listener.OpenLoginAuthListener;
import com.dd373.game.App;
import com.dd373.game.R;
import com.dd373.game.audioroom.DispatchChatRoomActivity;
import com.dd373.game.audioroom.OrdinaryChatRoomActivity;
import com.dd373.game.audioroom.custom.ChatManagerUtils;
import com.dd373.game.base.BaseActivityFloat;
import com.dd373.game.click.NoDoubleClickListener;
import com.dd373.game.personcenter.setting.PrivacyPolicyActivity;
import com.dd373.game.personcenter.setting.UserAgreementActivity;
import com.dd373.game.utils.ConfigUtils;
import com.dd373.game.utils.SharedPreferUtils;
import com.dd373.game.utils.SystemUtil;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.bean.RoomBaseInfoBean;
import com.netease.nim.uikit.common.ToastHelper;
import com.netease.nim.uikit.httpapi.GetCaptchaidApi;
import com.netease.nim.uikit.httpapi.GetLoginVerificationCodeApi;
import com.netease.nim.uikit.httpapi.NewLoginApi;
import com.netease.nim.uikit.httpapi.QQLoginApi;
import com.netease.nim.uikit.httpapi.WechatLoginApi;
import com.netease.nim.uikit.utils.StringUtils;
import com.netease.nim.uikit.weight.EnsureDialog;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.tencent.captchasdk.TCaptchaDialog;
import com.tencent.captchasdk.TCaptchaVerifyListener;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.AppManager;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.exception.ApiException;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.http.HttpManager;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.utils.ICommonToast;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.utils.IToast;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.utils.SharedPreferencesHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements HttpOnNextListener so that the HttpManager built in initView, with this activity as
 * its listener, reports every request result to onNext or onError.
 */
public class LoginActivity extends BaseActivityFloat implements HttpOnNextListener {

    /**
     * Static, so the value outlives any one instance; it starts false, is written only by the
     * ActionListener in initView, and is read when the one-key callback returns code 1000.
     */
    public static boolean isAuthorizedLogin = false;//监听运营商协议是否选中的状态

    /**
     * Phone number and SMS code inputs, assigned in initView, so they are null until it runs.
     */
    EditText phone, code;
    /**
     * Button that starts the captcha and then the SMS-code request; the countdown timer disables
     * it and rewrites its text while running.
     */
    TextView seed_message;
    View clear_click;
    /**
     * Request for the SMS code; its parameters come from mapApi, which is filled only after the
     * captcha dialog reports success.
     */
    GetLoginVerificationCodeApi getLoginCodeApi = new GetLoginVerificationCodeApi();
    Map<String, String> mapApi = new HashMap<>();
    /**
     * Created in initView with this activity as both context and result listener; every request in
     * this class goes through it.
     */
    HttpManager httpManager;
    /**
     * First step of the SMS flow; its response carries the captcha id used to open the
     * TCaptchaDialog.
     */
    GetCaptchaidApi getCaptchaidApi = new GetCaptchaidApi();
    private CheckBox checkBox;
    /**
     * Shared by the phone-code and one-key paths; both fill the same login map in place and
     * nothing clears it, so keys put by an earlier attempt stay in the map for the next request.
     */
    NewLoginApi loginApi = new NewLoginApi();
    Map<String, String> login = new HashMap<>();
    /**
     * WeChat login request; its only parameter is the code delivered to receiveEventBus.
     */
    WechatLoginApi wechatLoginApi = new WechatLoginApi();
    Map<String, String> wechat = new HashMap<>();
    /**
     * QQ login request, sent from BaseUiListener.onComplete with the openid and access token.
     */
    QQLoginApi qqLoginApi = new QQLoginApi();
    Map<String, String> qq = new HashMap<>();
    /**
     * Created in initView; getWxLogin uses it to check that WeChat is installed and to send the
     * auth request.
     */
    IWXAPI api;
    /**
     * Opens this screen with a flag extra that initView reads; any positive value tears down the
     * floating chat view and may show why the previous session ended.
     */
    public static void startLoginActivity(Context context, int flag) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra("flag", flag);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Base setup runs only when SDK_INT is 21 or higher, while the permission check runs on
        // every version.
        if (android.os.Build.VERSION.SDK_INT >= 21) {
            super.onCreate(savedInstanceState);
        }
        checkAndRequestPermission();
    }

    /**
     * Adds READ_PHONE_STATE to the list only on Android M and above when it is not yet granted;
     * below M the method does nothing. The request code 1024 is the one onRequestPermissionsResult
     * checks for.
     */
    private void checkAndRequestPermission() {
        List<String> lackedPermission = new ArrayList<String>();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            lackedPermission.add(Manifest.permission.READ_PHONE_STATE);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // A request is made whenever READ_PHONE_STATE is missing.
            // Otherwise BaiduAction is told the permission was granted under the same request
            // code.
            if (lackedPermission.size() > 0) {
                String[] requestPermissions = new String[lackedPermission.size()];
                lackedPermission.toArray(requestPermissions);
                requestPermissions(requestPermissions, 1024);
            } else {
                BaiduAction.onRequestPermissionsResult(1024, new String[]{Manifest.permission.READ_PHONE_STATE}, new int[]{PackageManager.PERMISSION_GRANTED});
            }
        }
    }

    /**
     * Returns false as soon as any entry is PERMISSION_DENIED and true otherwise, including for an
     * empty array; for {GRANTED, DENIED} the loop stops at the second entry and returns false.
     */
    private boolean hasAllPermissionsGranted(int[] grantResults) {
        for (int grantResult : grantResults) {
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // Every result, whatever its request code, is also forwarded to BaiduAction, matching the
        // direct call made in checkAndRequestPermission when nothing was missing.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        BaiduAction.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only the 1024 request from checkAndRequestPermission is examined; if any permission was
        // denied, a long toast is shown and the system app-details settings page for this package
        // is opened so the user can grant it by hand.
        if (requestCode == 1024) {
            if (!hasAllPermissionsGranted(grantResults)) {
                Toast.makeText(this, "应用缺少必要的权限！请点击\"权限\"，打开所需要的权限。", Toast.LENGTH_LONG).show();
                Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.parse("package:" + getPackageName());
                intent.setData(uri);
                startActivity(intent);
            }
        }
    }

    /**
     * Sets up the screen in four steps: react to the flag extra, open the one-key authorization
     * page, register with EventBus and the QQ and WeChat SDKs, then find the views and attach
     * listeners. The views are looked up after openLoginActivity is called, so its callbacks call
     * findViewById when they run instead of using these fields.
     */
    @Override
    public void initView() {
        //1.处理传入的错误参数
        int intExtra = getIntent().getIntExtra("flag", 0);
        // The default of 0 skips this block. Any positive flag removes the floating chat view and
        // clears the reference. After that, only the listed StatusCode values produce a message,
        // so a positive flag matching none of them just clears the view. For example, a flag equal
        // to StatusCode.KICKOUT.getValue() shows the re-login dialog.
        if (intExtra > 0) {
            if (ChatManagerUtils.getChatManagerUtils().getFloatingImp() != null) {
                ChatManagerUtils.getChatManagerUtils().getFloatingImp().remove();
            }
            ChatManagerUtils.getChatManagerUtils().setFloatingImp(null);
            //您的账号已被其他用户踢下线
            if (intExtra == StatusCode.KICKOUT.getValue()) {
                showTipDialog("您的账号已在其它端登录");
            } else if (intExtra == StatusCode.KICK_BY_OTHER_CLIENT.getValue()) {
                ICommonToast.show("您的账号已被服务器禁止登录");
            } else if (intExtra == StatusCode.FORBIDDEN.getValue()) {
                ICommonToast.show("您的账号已经被禁止登录");
            } else if (intExtra == StatusCode.PWD_ERROR.getValue()) {
                showTipDialog("您的账号登录密码错误");
            } else if (intExtra == StatusCode.DATA_UPGRADE.getValue()) {
                showTipDialog("数据正在升级中");
            }
        }

        //2.设置运营商授权配置并调用SDK授权页
        OneKeyLoginManager.getInstance().setAuthThemeConfig(ConfigUtils.getCJSConfig(LoginActivity.this), null);
        // Opens the authorization page as soon as the screen is built; tv_click_login can reopen
        // it later.
        openLoginActivity();//调取授权页
        // Only action 2 is handled. Its code sets isAuthorizedLogin, which becomes true for any
        // nonzero code and false for 0; other actions leave the flag unchanged.
        OneKeyLoginManager.getInstance().setActionListener(new ActionListener() {
            @Override
            public void ActionListner(int action, int code, String result) {
                if (action == 2) {
                    isAuthorizedLogin = (code != 0);
                }
            }
        });


        //3.注册EventBus
        EventBus.getDefault().register(this);
        //4.注册微信
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        // getQQLogin uses this instance, and QQ results reach BaseUiListener through it and
        // through onActivityResult.
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", this);
        phone = findViewById(R.id.phone);
        clear_click = findViewById(R.id.clear_click);
        code = findViewById(R.id.code);
        tv_debug = findViewById(R.id.tv_debug);
        // Must exist before any click handler fires, because every button below sends its request
        // through it.
        httpManager = new HttpManager(this, this);
        seed_message = findViewById(R.id.seed_message);
        checkBox = findViewById(R.id.check);
        // Only afterTextChanged does anything: the clear button is shown while the phone field has
        // text and hidden when it is empty, including after the clear button itself sets the text
        // to "".
        phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(s.toString())) {
                    clear_click.setVisibility(View.VISIBLE);
                } else {
                    clear_click.setVisibility(View.GONE);
                }
            }
        });
        clear_click.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                phone.setText("");
            }
        });
        // An empty phone gives the "enter phone" toast and a malformed one gives the format toast;
        // only a valid number starts the captcha request. The phone text is read again when the
        // captcha succeeds, so edits made in between change the number that is sent.
        seed_message.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                if (!TextUtils.isEmpty(phone.getText().toString()) && !StringUtils.isPhoneNumber(phone.getText().toString())) {
                    IToast.show("手机号码格式错误！");
                } else if (TextUtils.isEmpty(phone.getText().toString())) {
                    IToast.show("请输入手机号码");
                } else {
                    httpManager.doHttpDeal(getCaptchaidApi);
                }
            }
        });
        // Checks run in order: agreement checkbox, empty phone, phone format, empty code, then
        // code length. A code shorter than six characters is rejected, for example "12345", while
        // six or more passes; only then are the four phone-login keys put into the shared login
        // map and the request sent.
        findViewById(R.id.login).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                if (!checkBox.isChecked()) {
                    IToast.show(getResources().getString(R.string.login_tip));
                } else {
                    if (TextUtils.isEmpty(phone.getText().toString())) {
                        IToast.show("请输入手机号码");
                    } else if (!TextUtils.isEmpty(phone.getText().toString()) && !StringUtils.isPhoneNumber(phone.getText().toString())) {
                        IToast.show("手机号码格式错误！");
                    } else if (TextUtils.isEmpty(code.getText().toString())) {
                        IToast.show("请输入手机验证码");
                    } else if (!TextUtils.isEmpty(code.getText().toString()) && code.getText().toString().length() < 6) {

                        IToast.show("手机验证码格式错误！");
                    } else {
                        login.put("PhoneNumber", phone.getText().toString());
                        login.put("VerificationCode", code.getText().toString());
                        login.put("LoginType", "Phone");
                        login.put("ClientType", "Android");
                        loginApi.setMap(login);
                        httpManager.doHttpDeal(loginApi);
                    }
                }
            }
        });

        // The QQ and WeChat buttons share the same agreement check before starting their SDK
        // flows.
        findViewById(R.id.qq).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                if (!checkBox.isChecked()) {
                    IToast.show(getResources().getString(R.string.login_tip));
                } else {
                    getQQLogin();
                }
            }
        });
        findViewById(R.id.rl_close).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
               finish();
            }
        });
        findViewById(R.id.wei_xin).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                if (!checkBox.isChecked()) {
                    IToast.show(getResources().getString(R.string.login_tip));
                } else {
                    getWxLogin();
                }
            }
        });
        findViewById(R.id.xie_yi).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                startActivity(new Intent(LoginActivity.this, UserAgreementActivity.class));
            }
        });
        findViewById(R.id.yin_si).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                startActivity(new Intent(LoginActivity.this, PrivacyPolicyActivity.class));
            }
        });

        // Closes any open authorization page before setting the theme and opening it again, so the
        // user can return to one-key login after leaving it.
        findViewById(R.id.tv_click_login).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                OneKeyLoginManager.getInstance().finishAuthActivity();
                OneKeyLoginManager.getInstance().setAuthThemeConfig(ConfigUtils.getCJSConfig(LoginActivity.this), null);
                openLoginActivity();//调取授权页
            }
        });
        // Only checking the box reports consent to BaiduAction; unchecking it sends nothing.
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked == true) BaiduAction.setPrivacyStatus(1);//隐私协议同意
            }
        });
    }

    /**
     * Shows an EnsureDialog with the given message and a re-login button text. It is used both for
     * logout reasons from the flag extra and for IM login failures; SystemUtil.showdialog is then
     * called with the dialog and this activity.
     */
    public void showTipDialog(String content) {
        EnsureDialog dialog = new EnsureDialog(this, R.style.dialog
                , content
                , "请重新登录");
        dialog.show();
        SystemUtil.showdialog(dialog, this);

    }

    /**
     * When WeChat is installed, sends a SendAuth.Req with the snsapi_userinfo scope. The result
     * does not come back here but as a SendAuth.Resp posted on the EventBus and handled by
     * receiveEventBus.
     */
    public void getWxLogin() {
        if (!api.isWXAppInstalled()) {
            IToast.show("请安装微信客户端");
        } else {
            final SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "none";
            api.sendReq(req);
        }
    }

    //QQ登录需要创建一个Tencent对象
    Tencent mTencent;
    private TextView tv_debug;

    /**
     * Requests the get_user_info scope; the outcome is delivered to a BaseUiListener, either
     * directly or through onActivityResult.
     */
    public void getQQLogin() {
        mTencent.login(this, "get_user_info", new BaseUiListener());
    }

    /**
     * QQ登录实现回调接口
     */
    public class BaseUiListener implements IUiListener {

        /**
         * A null response returns silently. Otherwise the token, expiry, openid and pay_token are
         * read with getString, so any missing key throws into the catch and shows the failure
         * toast. Three of the values are saved to shared preferences before the empty checks. The
         * QQ login request goes out only when the token, expiry and openid are all non-empty.
         */
        @Override
        public void onComplete(Object response) {
            if (null == response) {
                return;
            }
            JSONObject jsonResponse = (JSONObject) response;
            if (null != jsonResponse && jsonResponse.length() > 0) {
                try {
                    String access_token = jsonResponse.getString("access_token");
                    String expires_in = jsonResponse.getString("expires_in");
                    String openId = jsonResponse.getString("openid");
                    String payToken = jsonResponse.getString("pay_token");
                    SharedPreferencesHelper.getIntance(LoginActivity.this).put("atoken", access_token);
                    SharedPreferencesHelper.getIntance(LoginActivity.this).put("openId", openId);
                    SharedPreferencesHelper.getIntance(LoginActivity.this).put("pay_token", payToken);
                    if (!TextUtils.isEmpty(access_token) && !TextUtils.isEmpty(expires_in)
                            && !TextUtils.isEmpty(openId)) {
                        // The token and openid are also set on mTencent before the server request
                        // is sent.
                        mTencent.setAccessToken(access_token, expires_in);
                        mTencent.setOpenId(openId);
                        qq.put("openid", openId);
                        qq.put("accessToken", access_token);
                        qqLoginApi.setMap(qq);
                        httpManager.doHttpDeal(qqLoginApi);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    IToast.show("授权登录失败");
                }
            }
        }

        /**
         * SDK errors and cancellations only show a toast; no request is sent.
         */
        @Override
        public void onError(UiError e) {
            IToast.show("授权登录失败");
        }

        @Override
        public void onCancel() {
            IToast.show("取消授权登录");
        }

    }

    /*    一键登录*/
    private void openLoginActivity() {
        // The first argument false and the two listeners are passed straight to the SDK. Any
        // status code other than 1000 from the first listener hides tv_click_login.
        OneKeyLoginManager.getInstance().openLoginAuth(false,
                new OpenLoginAuthListener() {
                    @Override
                    public void getOpenLoginAuthStatus(int code, String result) {
                        if (1000 != code) {
                            findViewById(R.id.tv_click_login).setVisibility(View.GONE);
                        }
                    }
                }, new OneKeyLoginListener() {

                    @Override
                    public void getOneKeyLoginStatus(int code, String result) {
                        // Logs every returned code, whatever its value.
                        Log.e("VVV", "用户点击登录获取token成功： _code==" + code);
                        // Code 1000 is the only one that proceeds, and the server request still
                        // needs isAuthorizedLogin to be true; otherwise the agreement toast is
                        // shown. Code 1011 finishes this activity, and any other code does nothing
                        // further.
                        if (1000 == code) {
                            if (!isAuthorizedLogin) {
                                IToast.show(getResources().getString(R.string.login_tip));
                            } else {
                                try {
                                    // The result is parsed as JSON, and its token is sent as
                                    // FlashToken through the phone login API; a missing token
                                    // throws a JSONException, which is only printed.
                                    JSONObject jsonobject = new JSONObject(result);
                                    String jToken = jsonobject.getString("token");
                                    login.put("LoginType", "Phone");
                                    login.put("ClientType", "Android");
                                    login.put("FlashToken", jToken);
                                    loginApi.setMap(login);
                                    httpManager.doHttpDeal(loginApi);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        } else if (1011 == code) {
                            LoginActivity.this.finish();
                        }
                    }
                });
    }

    /**
     * Results are matched against each API's getMethod in order, and the first match wins. The
     * SMS-code and phone-login responses use capitalized keys (StatusCode, StatusData, ResultCode,
     * ResultData), while the QQ, WeChat and captcha responses use lowercase ones. JSONObject
     * lookups are case-sensitive, so each branch must keep its own casing. Every branch needs both
     * codes to equal the string "0" to continue; any other value, or a JSONException, leaves the
     * screen unchanged.
     */
    @Override
    public void onNext(String resulte, String method) {
        if (method.equals(getLoginCodeApi.getMethod())) {
            try {
                JSONObject jsonObject = new JSONObject(resulte);
                if ("0".equals(jsonObject.getString("StatusCode"))) {
                    JSONObject data = jsonObject.getJSONObject("StatusData");
                    if ("0".equals(data.getString("ResultCode"))) {
                        IToast.show("获取验证码成功");
                        // The countdown starts here, so it runs only once the server has confirmed
                        // the SMS code was sent.
                        timer.start();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (method.equals(loginApi.getMethod())) {
            try {
                JSONObject jsonObject = new JSONObject(resulte);
                if ("0".equals(jsonObject.getString("StatusCode"))) {
                    JSONObject data = jsonObject.getJSONObject("StatusData");
                    if ("0".equals(data.getString("ResultCode"))) {
                        // Phone, one-key, QQ and WeChat successes all converge on initLoginParams
                        // with the result data object.
                        initLoginParams(data.getJSONObject("ResultData"));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (method.equals(qqLoginApi.getMethod())) {
            try {
                JSONObject jsonObject = new JSONObject(resulte);
                if ("0".equals(jsonObject.getString("statusCode"))) {
                    JSONObject data = jsonObject.getJSONObject("statusData");
                    if ("0".equals(data.getString("resultCode"))) {
                        initLoginParams(data.getJSONObject("resultData"));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (method.equals(wechatLoginApi.getMethod())) {
            try {
                JSONObject jsonObject = new JSONObject(resulte);
                if ("0".equals(jsonObject.getString("statusCode"))) {
                    JSONObject data = jsonObject.getJSONObject("statusData");
                    if ("0".equals(data.getString("resultCode"))) {
                        initLoginParams(data.getJSONObject("resultData"));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (method.equals(getCaptchaidApi.getMethod())) {
            try {
                JSONObject jsonObject = new JSONObject(resulte);
                if ("0".equals(jsonObject.getString("statusCode"))) {
                    JSONObject data = jsonObject.getJSONObject("statusData");
                    if ("0".equals(data.getString("resultCode"))) {
                        JSONObject resultData = data.getJSONObject("resultData");
                        //获取验证码id
                        String id = resultData.optString("id");
                        // The dialog opens with the captcha id, which optString returns as "" when
                        // it is absent. Only a callback with ret 0 triggers the SMS-code request,
                        // which combines the current phone text with the captcha randstr and
                        // ticket; any other ret value does nothing.
                        TCaptchaDialog tCaptchaDialog = new TCaptchaDialog(LoginActivity.this, id, new TCaptchaVerifyListener() {
                            @Override
                            public void onVerifyCallback(JSONObject jsonObject) {
                                if (jsonObject.optInt("ret") == 0) { // 验证成功，验证票据作为参数传递给第三方后台使用
                                    //获取随机字符串
                                    String randStr = jsonObject.optString("randstr");
                                    //获取验证票据
                                    String ticket = jsonObject.optString("ticket");
                                    mapApi.put("phoneNumber", phone.getText().toString());
                                    mapApi.put("RandStr", randStr);
                                    mapApi.put("Ticket", ticket);
                                    // ClientType is "1" here, while the login requests send
                                    // "Android".
                                    mapApi.put("ClientType", "1");
                                    getLoginCodeApi.setMap(mapApi);
                                    httpManager.doHttpDeal(getLoginCodeApi);
                                }
                            }
                        }, "");
                        tCaptchaDialog.show();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    //登录返回数据处理
    public void initLoginParams(JSONObject data) throws JSONException {
        // token, userId and wytoken are read with getString, so if any one is missing the call
        // throws into onNext's catch and login never starts. userName uses optString and is saved
        // as "" when absent. isNewUser is set before login runs because the IM success callback
        // reads it.
        String token = data.getString("token");
        String userId = data.getString("userId");
        String wytoken = data.getString("wytoken");
        String userNmae = data.optString("userName");
        SharedPreferencesHelper.getIntance(LoginActivity.this).put("userName", userNmae);
        SharedPreferencesHelper.getIntance(LoginActivity.this).put("token", token);
        isNewUser = data.getString("isNewUser");
        login(userId, wytoken);
    }

    /**
     * Tears down any floating chat room first: if the floating view holds a room, that room is
     * exited, and then the view is removed. The shared ChatManagerUtils instance is then reset to
     * null and the current NIM session is logged out before the new account logs in.
     */
    private void login(final String userId, final String wytoken) {
        if (null != ChatManagerUtils.getChatManagerUtils().getFloatingImp()) {
            RoomBaseInfoBean chatRoomDTOBean = ChatManagerUtils.getChatManagerUtils().getFloatingImp().getChatRoomDTOBean();
            if (null != chatRoomDTOBean) {
                ChatManagerUtils.getChatManagerUtils().exitOneRoom(chatRoomDTOBean.getWyRoomId());
            }
            if (null != ChatManagerUtils.getChatManagerUtils().getFloatingImp()) {
                ChatManagerUtils.getChatManagerUtils().getFloatingImp().remove();
            }
        }
        ChatManagerUtils.setInstance(null);
        NIMClient.getService(AuthService.class).logout();
        // Pairs the server's userId with wytoken as the NIM account and token.
        LoginInfo info = new LoginInfo(userId, wytoken);
        NIMClient.getService(AuthService.class).login(info).setCallback(new RequestCallback<LoginInfo>() {
            @Override
            public void onSuccess(LoginInfo loginInfo) {
                // Credentials are saved only after the IM login succeeds. An isNewUser of "0"
                // stores isNew as false and any other value stores true; "1", for example, gives
                // true. Both chat room activities are closed, the cached user info is cleared,
                // push is initialised and the one-key page is closed before this screen finishes.
                SharedPreferencesHelper.getIntance(LoginActivity.this).put("userId", userId);
                SharedPreferencesHelper.getIntance(LoginActivity.this).put("wytoken", wytoken);
                //设置用户id
                NimUIKit.init(LoginActivity.this);
                NimUIKit.setAccount(userId);
                boolean isAlertIndustry1 = !isNewUser.equals("0");
                SharedPreferUtils.getInstance().putBoolean(LoginActivity.this, "isNew", isAlertIndustry1);
                AppManager.getAppManager().finishActivity(DispatchChatRoomActivity.class);
                AppManager.getAppManager().finishActivity(OrdinaryChatRoomActivity.class);
                ChatManagerUtils.getChatManagerUtils().setUserInfo(null);
                App.getInstance().initUPush();

                OneKeyLoginManager.getInstance().finishAuthActivity();

                // Only when the caller set the comeChatRoom boolean extra is a VIEW intent with
                // the app's own scheme fired before finishing; the default of false skips it.
                if (getIntent().getBooleanExtra("comeChatRoom", false)) {
                    Intent intent = new Intent();
                    intent.setData(Uri.parse("appscheme://live.example?action=liveCategory&categoryName="));
                    intent.setAction(Intent.ACTION_VIEW);
                    startActivity(intent);
                }
                finish();
            }

            @Override
            public void onFailed(int i) {
                // Failure codes and exceptions are handled the same way, with a toast plus the tip
                // dialog. The user stays on this screen, and the app token saved by
                // initLoginParams remains stored.
                ToastHelper.showToast(LoginActivity.this, "聊天登陆失败");
                showTipDialog("聊天系统登陆失败");
            }

            @Override
            public void onException(Throwable throwable) {
                ToastHelper.showToast(LoginActivity.this, "聊天登陆失败");
                showTipDialog("聊天系统登陆失败");
            }
        });

    }

    /**
     * HTTP errors arrive here and nothing is shown or reset, so a failed request leaves the UI as
     * it was.
     */
    @Override
    public void onError(ApiException e, String methodName) {

    }

    /**
     * Runs on the main thread, and the response's code is the only value sent to the WeChat login
     * API; it receives events only after initView has registered this activity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveEventBus(SendAuth.Resp response) {
        wechat.put("code", response.code);
        wechatLoginApi.setMap(wechat);
        httpManager.doHttpDeal(wechatLoginApi);
    }

    @Override
    protected void onDestroy() {
        // Cancelling the timer stops further ticks that would write to seed_message after
        // destruction; unregistering pairs with the register call in initView.
        super.onDestroy();
        timer.cancel();
        //注销EventBus
        EventBus.getDefault().unregister(this);
    }

    //QQ登录的回调
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only these two request codes go to the Tencent SDK, which passes its result to a fresh
        // BaseUiListener; every result still reaches the base class afterwards.
        if (requestCode == 11101
                || requestCode == 10102) {
            Tencent.onActivityResultData(requestCode, resultCode, data, new BaseUiListener());
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    //手机验证
    private CountDownTimer timer = new CountDownTimer(1000 * 60, 1000) {
        // The field initializer creates a 60-second timer that ticks each second, and onNext
        // starts it only after a successful SMS-code response. Each tick disables the button and
        // shows the whole seconds left; 45300 ms left, for example, gives "45s重新发送" by integer
        // division.
        @Override
        public void onTick(long millisUntilFinished) {
            seed_message.setEnabled(false);
            seed_message.setTextColor(getResources().getColor(R.color.color_999999));
            seed_message.setText((millisUntilFinished / 1000) + "s重新发送");
        }

        @Override
        public void onFinish() {
            // Re-enables the button and restores its color and text so that a new code can be
            // requested.
            seed_message.setEnabled(true);
            seed_message.setTextColor(getResources().getColor(R.color.color_E33C64));
            seed_message.setText("获取验证码");
        }
    };

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Replaced by initLoginParams before login runs and read in the IM success callback to decide
     * the stored isNew value.
     */
    private String isNewUser = "0";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }
}
