package com.dd373.game.personcenter;

import android.provider.Settings;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dd373.game.R;
import com.dd373.game.base.BaseActivity;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.Api.ServiceApi;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.RxRetrofitApp;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.utils.SharedPreferencesHelper;

/**
 * The welfare centre (福利中心): the H5 page of the share site, signed in with the user's token
 * like the first-order page, with the page's calls (rules, recharge, skills, rooms, user pages)
 * answered by MyJavascriptInterface. The page path "welfare_center" is not named anywhere in the
 * code; it follows the "free_event_page" route of FirstOrderActivity.
 */
public class WelfareCenterActivity extends BaseActivity {

    private WebView webView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_welfare_center_web;
    }

    @Override
    public void initView() {
        setToolBarTitle("福利中心");
        setToolSubBarTitle("");
        webView = findViewById(R.id.wv_welfare_center);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setDefaultTextEncodingName("utf-8");
        webView.setWebViewClient(new WebViewClient());
        webView.addJavascriptInterface(new MyJavascriptInterface(this), "injectedObject");
        String token = (String) SharedPreferencesHelper.getIntance(this).getSharedPreference("token", "");
        String mId = Settings.System.getString(RxRetrofitApp.getApplication().getContentResolver(), Settings.System.ANDROID_ID);
        webView.loadUrl(ServiceApi.zs_share_url + "H5/index.html#/welfare_center?token=" + token + "&mobileId=" + mId);
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
