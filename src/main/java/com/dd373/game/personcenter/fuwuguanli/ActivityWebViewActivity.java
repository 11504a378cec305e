package com.dd373.game.personcenter.fuwuguanli;

import android.provider.Settings;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dd373.game.R;
import com.dd373.game.base.BaseActivity;
import com.dd373.game.personcenter.MyJavascriptInterface;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.Api.ServiceApi;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.RxRetrofitApp;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.utils.SharedPreferencesHelper;

/**
 * The companions' promotion page opened from the home tab's activity section: the H5 page of the
 * share site, signed in with the user's token; a tap on a companion comes back through
 * MyJavascriptInterface.goUserPage (user id and activity type). The page path "activity_page" is
 * not named anywhere in the code; it follows the "free_event_page" route of FirstOrderActivity.
 */
public class ActivityWebViewActivity extends BaseActivity {

    private WebView webView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_activity_web_view_page;
    }

    @Override
    public void initView() {
        setToolBarTitle("活动");
        setToolSubBarTitle("");
        webView = findViewById(R.id.wv_activity_page);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setDefaultTextEncodingName("utf-8");
        webView.setWebViewClient(new WebViewClient());
        webView.addJavascriptInterface(new MyJavascriptInterface(this), "injectedObject");
        String token = (String) SharedPreferencesHelper.getIntance(this).getSharedPreference("token", "");
        String mId = Settings.System.getString(RxRetrofitApp.getApplication().getContentResolver(), Settings.System.ANDROID_ID);
        webView.loadUrl(ServiceApi.zs_share_url + "H5/index.html#/activity_page?token=" + token + "&mobileId=" + mId);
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
