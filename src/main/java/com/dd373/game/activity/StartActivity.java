package com.dd373.game.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.dd373.game.App;
import com.dd373.game.R;
import com.dd373.game.base.BaseFullActivity;
import com.dd373.game.home.teenagerspattern.TeenagerPatternCloseActivity;
import com.dd373.game.utils.AppCommonUtils;
import com.dd373.game.utils.SharedPreferUtils;
import com.dd373.game.weight.PrivacyPolicyDialog;
import com.netease.nim.uikit.http.HttpPostService;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.Api.BaseApi;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.exception.ApiException;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.http.HttpManager;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Retrofit;
import rx.Observable;

/**
 * 启动页：首次启动先同意隐私政策，同意后初始化第三方SDK；没有账号也没有游客身份时先登录游客
 * （完成后进入主页），否则有欢迎图时进欢迎页，没有时进主页或青少年模式页。
 */
public class StartActivity extends BaseFullActivity implements HttpOnNextListener {

    /**
     * Set once the third-party SDKs run in this process, by App.onCreate or by this screen, so a
     * second visit to the launcher does not start them twice.
     */
    private static boolean thirdSdkStarted = false;

    HttpManager httpManager;
    QueryWelcomePicturesApi welcomePicturesApi = new QueryWelcomePicturesApi();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before MostBasicActivity.onCreate checks it: every later screen sees a normally
        // started app, and this screen does not restart itself.
        App.APP_STATUS = App.APP_STATUS_NORMAL;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_start;
    }

    @Override
    public void initView() {
        httpManager = new HttpManager(this, this);
        boolean agreed = SharedPreferUtils.getInstance().getBoolean(this, "isAgreePrivacy", false);
        if (agreed) {
            startThirdSdk();
            goNext();
        } else {
            PrivacyPolicyDialog dialog = new PrivacyPolicyDialog(this, R.style.dialog, new PrivacyPolicyDialog.OnCloseListener() {
                @Override
                public void onClickAgree(PrivacyPolicyDialog dialog) {
                    SharedPreferUtils.getInstance().putBoolean(StartActivity.this, "isAgreePrivacy", true);
                    startThirdSdk();
                    goNext();
                }

                @Override
                public void onClickExit(PrivacyPolicyDialog dialog) {
                    finish();
                }
            });
            // Backing out of the dialog is the same as refusing: the app closes.
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    finish();
                }
            });
            dialog.show();
        }
    }

    /**
     * App.onCreate starts the SDKs itself only when the preference "isNew" is false. When it is
     * true (first install, or a new user after login) they are started here, once consent is
     * given.
     */
    private void startThirdSdk() {
        boolean isNew = SharedPreferUtils.getInstance().getBoolean(this, "isNew", true);
        if (isNew && !thirdSdkStarted) {
            App.getInstance().initThirdSDk();
        }
        thirdSdkStarted = true;
    }

    private void goNext() {
        if (AppCommonUtils.isVisitor(this) && AppCommonUtils.isLoadVisitor(this)) {
            // No account and no visitor yet: log in as a visitor. loginInVisitor opens MainActivity
            // and finishes this screen whatever the result.
            AppCommonUtils.loginInVisitor(this);
        } else {
            httpManager.doHttpDeal(welcomePicturesApi);
        }
    }

    /**
     * Without a welcome picture: teenager mode (a stored "teenagerPwd") opens its own screen,
     * otherwise the main screen, the same check WelcomeActivity makes.
     */
    private void goHome() {
        String teenagerPwd = SharedPreferUtils.getInstance().getString(this, "teenagerPwd", "");
        if (TextUtils.isEmpty(teenagerPwd)) {
            startActivity(new Intent(this, MainActivity.class));
        } else {
            startActivity(new Intent(this, TeenagerPatternCloseActivity.class));
        }
        finish();
    }

    @Override
    public void onNext(String resulte, String method) {
        if (method.equals(welcomePicturesApi.getMethod())) {
            try {
                JSONObject jsonObject = new JSONObject(resulte);
                if ("0".equals(jsonObject.getString("statusCode"))) {
                    JSONObject statusData = jsonObject.getJSONObject("statusData");
                    if ("0".equals(statusData.getString("resultCode"))) {
                        JSONArray pictures = statusData.optJSONArray("resultData");
                        if (pictures != null && pictures.length() > 0) {
                            JSONObject picture = pictures.getJSONObject(0);
                            String path = picture.optString("urlPrefix") + picture.optString("filePath");
                            if (!TextUtils.isEmpty(path)) {
                                Intent intent = new Intent(this, WelcomeActivity.class);
                                intent.putExtra("title", picture.optString("title"));
                                intent.putExtra("link", picture.optString("link"));
                                intent.putExtra("path", path);
                                startActivity(intent);
                                finish();
                                return;
                            }
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            goHome();
        }
    }

    @Override
    public void onError(ApiException e, String method) {
        // No picture could be fetched: go straight on.
        goHome();
    }

    /**
     * 获取欢迎页图片
     */
    static class QueryWelcomePicturesApi extends BaseApi {

        QueryWelcomePicturesApi() {
            setMethod("mobile/login/querywelcomepictures");
            setShowProgress(false);
        }

        @Override
        public Observable getObservable(Retrofit retrofit) {
            return retrofit.create(HttpPostService.class).querywelcomepictures("1");
        }
    }
}
