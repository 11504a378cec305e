/*
 * Builds the settings screen, where the user sees and changes account bindings (phone, WeChat,
 * QQ), real-name status, cache size, version and login state. initView wires every row to a click
 * handler and creates the WeChat and QQ clients, and onResume asks the server for the current
 * account settings each time the screen shows. Each request goes through one HttpManager, and
 * every reply comes back to onNext, which picks the branch by comparing the method string with
 * each API object's getMethod. The row labels written from that reply ("未绑定", "已绑定", "未认证", "已认证")
 * are read back by the click handlers to choose between binding, unbinding, or opening a detail
 * screen. Bind and unbind successes re-send the settings request, so the labels refresh without
 * leaving the page.
 */
package com.dd373.game.personcenter.setting;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chuanglan.shanyan_sdk.OneKeyLoginManager;
import com.dd373.game.App;
import com.dd373.game.R;
import com.dd373.game.appupdate.config.UpdateConfiguration;
import com.dd373.game.appupdate.manager.DownloadManager;
import com.dd373.game.audioroom.custom.ChatManagerUtils;
import com.dd373.game.base.BaseActivity;
import com.dd373.game.click.NoDoubleClickListener;
import com.dd373.game.home.teenagerspattern.TeenagersPatternOpenActivity;
import com.dd373.game.message.MessageSettingActivity;
import com.dd373.game.utils.AppCommonUtils;
import com.dd373.game.utils.GlideCacheUtil;
import com.dd373.game.utils.SharedPreferUtils;
import com.dd373.game.utils.SystemUtil;
import com.dd373.game.weight.ContentDialog;
import com.luck.picture.lib2.tools.PictureFileUtils;
import com.netease.nim.uikit.bean.RoomBaseInfoBean;
import com.netease.nim.uikit.httpapi.BindingQQApi;
import com.netease.nim.uikit.httpapi.BindingWechatApi;
import com.netease.nim.uikit.httpapi.GetCanCancelApi;
import com.netease.nim.uikit.httpapi.IsupdataApi;
import com.netease.nim.uikit.httpapi.LogoutApi;
import com.netease.nim.uikit.httpapi.RemoveWechatQQApi;
import com.netease.nim.uikit.httpapi.SettingconfigApi;
import com.netease.nim.uikit.utils.StringUtils;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.misc.DirCacheFileType;
import com.netease.nimlib.sdk.misc.MiscService;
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
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.utils.IToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * 设置页面
 * */
public class SettingActivity extends BaseActivity implements HttpOnNextListener {
    /**
     * Row labels; the phone, wei_xin, qq and certification texts also act as state, since click
     * handlers compare their text with the status strings set in onNext.
     */
    TextView phone, wei_xin, qq, certification, code, cache;
    /**
     * Created in initView with this activity as listener, so every API result below is delivered
     * to onNext or onError.
     */
    HttpManager httpManager;
    /**
     * Settings request, sent on every onResume and after each successful bind or unbind; its reply
     * fills the row labels and the three fields below.
     */
    SettingconfigApi api = new SettingconfigApi();
    BindingWechatApi bindingWechatApi = new BindingWechatApi();
    BindingQQApi bindingQQApi = new BindingQQApi();
    RemoveWechatQQApi removeWechatQQApi = new RemoveWechatQQApi();
    LogoutApi logoutApi = new LogoutApi();
    IsupdataApi isUpdataApi = new IsupdataApi();
    /**
     * Raw account data from the last settings reply; still null until that reply has been parsed,
     * which the certification handler checks before using it.
     */
    String phoneNumber,realName,idCard;
    /**
     * Confirmation dialogs for unbinding, built once in initView and reused; both share
     * removeWechatQQApi and differ only in the type they set.
     */
    ContentDialog dialog_wx, dialog_qq;
    private Tencent mTencent;
    private IWXAPI iwxapi;
    private ContentDialog contentDialog;
    private DownloadManager manager;
    /**
     * Forced-upgrade flag read by update(); set from the version reply just before update() is
     * called.
     */
    private boolean isUpdata;
    /**
     * Update description from the version reply, passed to the download manager as the prompt
     * text.
     */
    private String MessageContent;
    /**
     * Account-cancellation precheck; its reply decides whether the cancellation warning screen
     * opens.
     */
    GetCanCancelApi getCanCancelApi = new GetCanCancelApi();
    @Override
    public void initView() {
        setToolBarTitle("设置");
        setToolSubBarTitle("");
        EventBus.getDefault().register(this);
        // WeChat client used by the bind row; the authorization result does not come back here but
        // arrives later as a SendAuth.Resp event, handled by receiveEventBus.
        iwxapi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        // QQ client; its login result is delivered through onActivityResult into a BaseUiListener.
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", SettingActivity.this);
        httpManager = new HttpManager(this, this);
        phone = (TextView) findViewById(R.id.phone);
        wei_xin = (TextView) findViewById(R.id.wei_xin);
        qq = (TextView) findViewById(R.id.qq);
        certification = (TextView) findViewById(R.id.certification);
        code = (TextView) findViewById(R.id.code);
        cache = (TextView) findViewById(R.id.cache);
        // Shows the version name with a "V" prefix, for example versionName 2.1.0 gives "V2.1.0".
        code.setText(packageVersionName(this));
        // Starts an asynchronous size query; the cache label is filled in when the callback runs.
        getSDKDirCacheSize();
        dialog_wx = new ContentDialog(this, R.style.dialog, "您确定要解绑微信登录吗？", new ContentDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                if (confirm) {
                    // Type "1" marks WeChat and "2" (in the QQ dialog) marks QQ for the same
                    // unbind request; the type must be set before the request is sent because the
                    // request object is shared.
                    removeWechatQQApi.setType("1");
                    httpManager.doHttpDeal(removeWechatQQApi);
                }
            }
        });
        dialog_qq = new ContentDialog(this, R.style.dialog, "您确定要解绑QQ登录吗？", new ContentDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                if (confirm) {
                    removeWechatQQApi.setType("2");
                    httpManager.doHttpDeal(removeWechatQQApi);
                }
            }
        });
        /*绑定手机*/
        findViewById(R.id.bang_ding_phone).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // The label is "未绑定" only when the last settings reply had an empty mobile, so
                // this opens the binding screen.
                if ("未绑定".equals(phone.getText().toString())) {
                    startActivity(new Intent(SettingActivity.this, BangDingPhoneActivity.class));
                } else if (phone.getText().toString().length() == 11) {//已绑定的时候，需要把号码传入下一个activity
                    Intent intent = new Intent(SettingActivity.this, HuanBandPhoneActivity.class);
                    intent.putExtra("phone", phone.getText().toString());
                    intent.putExtra("phoneNumber", phoneNumber);
                    startActivity(intent);
                }
            }
        });
        /*绑定微信*/
        findViewById(R.id.bangding_wei_xin).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Unbound: asks the WeChat app for an authorization code with the user-info scope;
                // the code returns through the event bus and is then sent to the server for
                // binding.
                if ("未绑定".equals(wei_xin.getText().toString())) {
                    final SendAuth.Req req = new SendAuth.Req();
                    req.scope = "snsapi_userinfo";
                    req.state = "none";
                    iwxapi.sendReq(req);
                } else if ("已绑定".equals(wei_xin.getText().toString()) && !TextUtils.isEmpty(phone.getText().toString())
                        && !"未绑定".equals(phone.getText().toString())) {
                    dialog_wx.show();
                    SystemUtil.showdialog(dialog_wx, SettingActivity.this);
                } else if (!TextUtils.isEmpty(phone.getText().toString()) && "未绑定".equals(phone.getText().toString())) {
                    IToast.show("请先绑定手机！");
                }
            }
        });
        /*绑定QQ*/
        findViewById(R.id.bangding_qq).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if ("未绑定".equals(qq.getText().toString())) {
                    // Starts QQ authorization; the result is routed through onActivityResult to a
                    // new BaseUiListener, which sends the bind request on success.
                    mTencent.login(SettingActivity.this, "get_user_info", new BaseUiListener());
                } else if ("已绑定".equals(qq.getText().toString()) && !TextUtils.isEmpty(phone.getText().toString())
                        && !"未绑定".equals(phone.getText().toString())) {
                    dialog_qq.show();
                    SystemUtil.showdialog(dialog_qq, SettingActivity.this);
                } else if (!TextUtils.isEmpty(phone.getText().toString()) && "未绑定".equals(phone.getText().toString())) {
                    IToast.show("请先绑定手机！");
                }
            }
        });
        /*实名认证*/
        findViewById(R.id.certification_card).setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Unverified accounts go to the verification form.
                if ("未认证".equals(certification.getText().toString())) {
                    startActivity(new Intent(SettingActivity.this, CertificationActivity.class));
                } else if ("已认证".equals(certification.getText().toString()) && !TextUtils.isEmpty(realName)
                        && !TextUtils.isEmpty(idCard)) {
                    Intent intent = new Intent(SettingActivity.this, CertificationSateActivity.class);
                    intent.putExtra("isReal","1");
                    intent.putExtra("realName",realName);
                    intent.putExtra("idCard",idCard);
                    startActivity(intent);
                }
            }
        });
        /*用户协议*/
        findViewById(R.id.user_agreement).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                startActivity(new Intent(SettingActivity.this, UserAgreementActivity.class));
            }
        });
        /*隐私政策*/
        findViewById(R.id.privacy_policy).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                startActivity(new Intent(SettingActivity.this, PrivacyPolicyActivity.class));
            }
        });
        //聊天黑名单
        findViewById(R.id.back_list).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                startActivity(new Intent(SettingActivity.this, BlackListActivity.class));
            }
        });
        /*清理缓存*/
        findViewById(R.id.clear_cache).setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // A new dialog is built per click; on confirm it clears the picture selector
                // cache, the chat SDK file cache and the Glide image caches.
                ContentDialog dialog = new ContentDialog(SettingActivity.this, R.style.dialog, "确定清除缓存？", new ContentDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        if (confirm) {
                            //清除照片缓存
                            PictureFileUtils.deleteCacheDirFile(SettingActivity.this);
                            //清除聊天的缓存
                            clearSDKDirCache();
                            GlideCacheUtil.getInstance().clearImageAllCache(SettingActivity.this);
                            GlideCacheUtil.getInstance().clearImageDiskCache(SettingActivity.this);
                            GlideCacheUtil.getInstance().clearImageMemoryCache(SettingActivity.this);
                        }
                    }
                });
                dialog.show();
                SystemUtil.showdialog(dialog, SettingActivity.this);
            }
        });
        /*检测升级*/
        findViewById(R.id.update).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // The reply is handled in onNext, which reads the server version and link and
                // hands them to update().
                httpManager.doHttpDeal(isUpdataApi);
            }
        });
        /*退出登录*/
        findViewById(R.id.outLogin).setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Kept in a field, unlike the cache dialog, so onDestroy can dismiss it.
                contentDialog = new ContentDialog(SettingActivity.this, R.style.dialog, "确定退出登录？", new ContentDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        if (confirm) {
                            // The logout request is sent first, but the floating room window below
                            // is closed right away without waiting for the reply.
                            httpManager.doHttpDeal(logoutApi);
                            //判断是否用悬浮框
                            if(ChatManagerUtils.getChatManagerUtils().getFloatingImp()!=null){
                                RoomBaseInfoBean roomBaseInfoBean=ChatManagerUtils.getChatManagerUtils().getFloatingImp().getChatRoomDTOBean();
                                if(roomBaseInfoBean!=null){
                                    ChatManagerUtils.getChatManagerUtils().closeFloatExitRoom(roomBaseInfoBean);
                                }else{
                                    ChatManagerUtils.getChatManagerUtils().getFloatingImp().remove();
                                }
                            }
                        }
                    }
                });
                contentDialog.show();
                SystemUtil.showdialog(contentDialog, SettingActivity.this);
            }
        });
        //消息通知设置
        findViewById(R.id.message_setting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SettingActivity.this, MessageSettingActivity.class);
                startActivity(intent);
            }
        });
        //注销
        findViewById(R.id.rl_logout).setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // The server decides whether cancellation is allowed; see the last branch of
                // onNext.
                httpManager.doHttpDeal(getCanCancelApi);
            }
        });

        //青少年模式
        findViewById(R.id.rl_teenager_pattern).setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                startActivity(TeenagersPatternOpenActivity.class);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so returning from the phone, verification or other screens
        // re-reads the account state and refreshes the labels.
        httpManager.doHttpDeal(api);

    }

    @Override
    public void onNext(String resulte, String method) {
        // Every branch follows the same pattern: parse the body, then act only when statusCode and
        // statusData.resultCode are both "0"; parse errors are printed and otherwise ignored.
        if (method.equals(api.getMethod())) {
            try {
                JSONObject object = new JSONObject(resulte);
                if ("0".equals(object.getString("statusCode"))) {
                    JSONObject jsonObject = object.getJSONObject("statusData");
                    if ("0".equals(jsonObject.getString("resultCode"))) {
                        // getString throws JSONException if a key is absent, which skips all label
                        // updates below.
                        phoneNumber = jsonObject.getJSONObject("resultData").getString("mobile");
                        realName = jsonObject.getJSONObject("resultData").getString("realName");
                        idCard = jsonObject.getJSONObject("resultData").getString("idCard");
                        if (!TextUtils.isEmpty(phoneNumber)) {
                            // The label shows the number as formatted by encryMobileNum, while the
                            // raw number stays in phoneNumber.
                            phone.setText(StringUtils.encryMobileNum(phoneNumber));
                        } else {
                            phone.setText("未绑定");
                        }

                        // A non-empty wechat value means bound; the qq value is read the same way.
                        if (!TextUtils.isEmpty(jsonObject.getJSONObject("resultData").getString("wechat"))) {
                            wei_xin.setText("已绑定");
                        } else {
                            wei_xin.setText("未绑定");
                        }
                        if (!TextUtils.isEmpty(jsonObject.getJSONObject("resultData").getString("qq"))) {
                            qq.setText("已绑定");
                        } else {
                            qq.setText("未绑定");
                        }
                        // Only isReal "1" counts as verified; any other value shows "未认证".
                        if ("1".equals(jsonObject.getJSONObject("resultData").getString("isReal"))) {
                            certification.setText("已认证");
                        } else {
                            certification.setText("未认证");
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else if (method.equals(bindingWechatApi.getMethod())) {
            try {
                JSONObject object = new JSONObject(resulte);
                if ("0".equals(object.getString("statusCode"))) {
                    JSONObject jsonObject = object.getJSONObject("statusData");
                    if ("0".equals(jsonObject.getString("resultCode"))) {
                        // A successful bind re-sends the settings request so the WeChat label
                        // switches to "已绑定".
                        httpManager.doHttpDeal(api);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }


        } else if (method.equals(bindingQQApi.getMethod())) {
            try {
                JSONObject object = new JSONObject(resulte);
                if ("0".equals(object.getString("statusCode"))) {
                    JSONObject jsonObject = object.getJSONObject("statusData");
                    if ("0".equals(jsonObject.getString("resultCode"))) {
                        httpManager.doHttpDeal(api);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else if (method.equals(removeWechatQQApi.getMethod())) {
            try {
                JSONObject object = new JSONObject(resulte);
                if ("0".equals(object.getString("statusCode"))) {
                    JSONObject jsonObject = object.getJSONObject("statusData");
                    if ("0".equals(jsonObject.getString("resultCode"))) {
                        // After unbinding WeChat or QQ, the settings request is re-sent to refresh
                        // the labels.
                        httpManager.doHttpDeal(api);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (method.equals(logoutApi.getMethod())) {
            try {
                JSONObject object = new JSONObject(resulte);
                if ("0".equals(object.getString("statusCode"))) {
                    JSONObject jsonObject = object.getJSONObject("statusData");
                    if ("0".equals(jsonObject.getString("resultCode"))) {
                        /*退出登录*/
                        NIMClient.getService(AuthService.class).logout();
                        AppCommonUtils.clearLoginInfo(SettingActivity.this);
                        App.getDaoSession().getSearchDao().deleteAll();
                        AppManager.getAppManager().finishExceptSelfActivity(SettingActivity.class);
                        OneKeyLoginManager.getInstance().finishAuthActivity();

                        SharedPreferUtils.getInstance().getBoolean(SettingActivity.this, "isShow", true);
                        AppCommonUtils.loginInVisitor(SettingActivity.this);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else if (method.equals(isUpdataApi.getMethod())) {
            try {
                JSONObject object = new JSONObject(resulte);
                if ("0".equals(object.getString("statusCode"))) {
                    JSONObject jsonObject = object.getJSONObject("statusData");
                    if ("0".equals(jsonObject.getString("resultCode"))) {
                        int androidVersionCode = jsonObject.getJSONObject("resultData").getInt("androidVersionCode");
                        String url = jsonObject.getJSONObject("resultData").getString("androidLink");
                        String ifForce = jsonObject.getJSONObject("resultData").getString("androidIfForce");
                        MessageContent = jsonObject.getJSONObject("resultData").getString("androidUpdateMessage");
                        // "0" means optional and "1" means forced; any other value leaves isUpdata
                        // as it was, false unless an earlier reply set it.
                        if (ifForce.equals("0")) {//0 表 不 1 表 是
                            isUpdata = false;
                        } else if (ifForce.equals("1")) {
                            isUpdata = true;
                        }
                        // isUpdata and MessageContent must be set before this call because
                        // update() reads them from the fields.
                        update(url,androidVersionCode);
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (method.equals(getCanCancelApi.getMethod())) {
            try {
                JSONObject object = new JSONObject(resulte);
                // This reply is read with capitalized keys (StatusCode, StatusData, ResultCode,
                // ResultMsg), unlike the other branches.
                if ("0".equals(object.getString("StatusCode"))) {
                    JSONObject jsonObject = object.getJSONObject("StatusData");
                    if ("0".equals(jsonObject.getString("ResultCode"))) {
                        // Result "0" means cancellation may proceed; any other result shows the
                        // server's ResultMsg as a toast.
                        startActivity(new Intent(SettingActivity.this,RiskWarningActivity.class));
                    } else {
                        IToast.show(jsonObject.getString("ResultMsg"));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds the update configuration and starts the download of the given link into the AppUpdate
     * folder on external storage, with the server's version code and the forced flag set from the
     * last version reply.
     */
    private void update(String url,int androidVersionCode) {
        //创建配置对象 建造者模式
        UpdateConfiguration configuration = new UpdateConfiguration()
                //输出错误日志
                .setEnableLog(true)
                //设置跳转到系统安装页面
                .setJumpInstallPage(true)
                //设置按钮的颜色
                .setDialogButtonTextColor(Color.WHITE)
                //设置断点下载
                .setBreakpointDownload(true)
                //设置是否显示通知栏进度
                .setShowNotification(true)
                //设置是否提示后台下载toast
                .setShowBgdToast(true)
                //设置是否强制更新
                .setForcedUpgrade(isUpdata);
        //实例化下载管理者的DownloadManager
        manager = DownloadManager.getInstance(this);
        //设置app保存名称
        manager.setApkName("peiwan.apk")
                //设置下载地址
                .setApkUrl(url)
                //设置显示的小图标
                .setSmallIcon(R.mipmap.app)
                //设置是否显示已是最新版本的提示
                .setShowNewerToast(true)
                //注入配置对象
                .setConfiguration(configuration)
                //apk保存的路径
                .setDownloadPath(Environment.getExternalStorageDirectory() + "/AppUpdate")
                .setApkVersionCode(androidVersionCode)
                .setAuthorities(getPackageName())
                //更新提示语
                .setApkDescription(MessageContent)
                //开始下载
                .download();
    }

    /*注册QQ回调*/
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only these two request codes are passed to the QQ SDK, which parses the result and calls
        // back into a BaseUiListener; other results go straight to the superclass.
        if (requestCode == 11101 || requestCode == 10102) {
            Tencent.onActivityResultData(requestCode, resultCode, data, new BaseUiListener());
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /*QQ API*/
    public class BaseUiListener implements IUiListener {

        @Override
        public void onComplete(Object response) {
            // Receives the QQ login result; only when the token, expiry and openid are all
            // non-empty does it store them on the client and send the bind request.
            if (response != null) {
                JSONObject jsonResponse = (JSONObject) response;
                if (jsonResponse != null && jsonResponse.length() > 0) {
                    try {
                        String accessToken = jsonResponse.getString("access_token");
                        String expires = jsonResponse.getString("expires_in");
                        String openId = jsonResponse.getString("openid");
                        if (!TextUtils.isEmpty(accessToken) && !TextUtils.isEmpty(expires) && !TextUtils.isEmpty(openId)) {
                            mTencent.setAccessToken(accessToken, expires);
                            mTencent.setOpenId(openId);
                            bindingQQApi.setOpenid(openId);
                            bindingQQApi.setAccessToken(accessToken);
                            httpManager.doHttpDeal(bindingQQApi);
                        }
                    } catch (Exception e) {
                    }

                }
            }
        }

        @Override
        public void onError(UiError uiError) {
            IToast.show("授权登录失败");
        }

        @Override
        public void onCancel() {
            IToast.show("取消授权登录");
        }
    }

    /*收到绑定微信回调*/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveEventBus(SendAuth.Resp eventBusBean) {
        // Called on the main thread when a WeChat authorization response is posted; its code is
        // sent to the server, and a successful reply refreshes the settings.
        bindingWechatApi.setCode(eventBusBean.code);
        httpManager.doHttpDeal(bindingWechatApi);
    }

    @Override
    public void onError(ApiException e, String method) {

    }

    @Override
    protected void onDestroy() {
        // Dismisses any dialog still attached to this window, then unregisters from the event bus
        // to match the register call in initView.
        if (null != dialog_wx) {
            dialog_wx.dismiss();
        }
        if (null != contentDialog) {
            contentDialog.dismiss();
        }
        if (dialog_qq != null) {
            dialog_qq.dismiss();
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * 获取当前apk版本名称
     *
     * @param context 上下文
     * @return 版本名称
     */
    public static String packageVersionName(Context context) {
        // Returns "V" plus the installed version name; if the package lookup fails, versionName
        // stays null and the result is "Vnull".
        PackageManager pm = context.getPackageManager();
        PackageInfo packageInfo = null;
        String versionName = null;
        try {
            packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "V" + versionName;
    }

    /**
     * 获取当前apk版本号
     */
    public static int packageCode(Context context) {
        // Returns the installed versionCode, or 0 if the package lookup fails.
        PackageManager manager = context.getPackageManager();
        int code = 0;
        try {
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            code = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return code;
    }

    /**
     * Sums the chat SDK cache for audio, thumbnail, image, video and other files with the size of
     * the Glide disk cache folder, and shows the total in megabytes.
     */
    private void getSDKDirCacheSize() {
        final List<DirCacheFileType> types = new ArrayList<>();
        types.add(DirCacheFileType.AUDIO);
        types.add(DirCacheFileType.THUMB);
        types.add(DirCacheFileType.IMAGE);
        types.add(DirCacheFileType.VIDEO);
        types.add(DirCacheFileType.OTHER);
        NIMClient.getService(MiscService.class).getSizeOfDirCache(types, 0, 0).setCallback(new RequestCallbackWrapper<Long>() {
            @Override
            public void onResult(int code, Long result, Throwable exception) {
                // A null SDK result counts as 0; for example, 3,145,728 SDK bytes plus a
                // 1,048,576-byte folder make 4,194,304 bytes, which divide by 1,048,576 to show
                // "4.00 M".
                Long imageSize = (result == null ? 0L : result) + getFolderSize(new File(getCacheDir() + "/image_manager_disk_cache"));
                float size = imageSize / (1024 * 1024f);
                cache.setText(String.format("%.2f M", size));
            }
        });
    }

    /**
     * 清除SDK默认路径下指定类型的文件缓存
     */
    private void clearSDKDirCache() {
        // Clears the same five SDK cache types that getSDKDirCacheSize measures, so the two stay
        // consistent.
        final List<DirCacheFileType> types = new ArrayList<>();
        types.add(DirCacheFileType.AUDIO);
        types.add(DirCacheFileType.THUMB);
        types.add(DirCacheFileType.IMAGE);
        types.add(DirCacheFileType.VIDEO);
        types.add(DirCacheFileType.OTHER);
        NIMClient.getService(MiscService.class).clearDirCache(types, 0, 0).setCallback(new RequestCallbackWrapper<Void>() {
            @Override
            public void onResult(int code, Void result, Throwable exception) {
                cache.setText("0.00 M");
            }
        });
    }

    /**
     * 取得文件夹大小
     */
    public long getFolderSize(java.io.File f) {
        // Adds up file lengths recursively through subfolders; folder entries themselves add
        // nothing.
        long size = 0;
        try {
            // listFiles returns null for a missing or non-directory path; the loop then throws,
            // the catch prints the error, and the size collected so far is returned (0 for a
            // missing folder).
            java.io.File flist[] = f.listFiles();
            for (int i = 0; i < flist.length; i++) {
                if (flist[i].isDirectory()) {
                    size = size + getFolderSize(flist[i]);
                } else {
                    size = size + flist[i].length();

                }
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
        return size;
    }
}
