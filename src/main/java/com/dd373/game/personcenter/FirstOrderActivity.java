/*
 * Shows an event web page in a WebView and passes it the saved login token and the device's
 * Android ID. onCreate colours the status and navigation bars, and initView sets up the WebView,
 * loads the page and decides where each link goes. Web links stay inside the view; any other link
 * is read as a command whose action parameter can open the native service detail screen. Page
 * script can also reach a native object under the name injectedObject.
 */
package com.dd373.game.personcenter;

import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dd373.game.R;
import com.dd373.game.base.IBaseActivity;
import com.dd373.game.home.FuWuJiNengInfoActivity;
import com.gyf.immersionbar.ImmersionBar;
import com.netease.nim.uikit.common.util.SoftKeyboardFixerForFullscreen;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.Api.ServiceApi;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.RxRetrofitApp;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.utils.SharedPreferencesHelper;

public class FirstOrderActivity extends IBaseActivity {

    private WebView myWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // immersionBar is assigned without a local declaration, so it is a field inherited from
        // IBaseActivity; the chained colours apply only once init() runs.
        immersionBar = ImmersionBar.with(FirstOrderActivity.this)
                .statusBarColor(R.color.bg_color_fa4b3c)
                .statusBarDarkFont(true)
                .navigationBarColor(R.color.color_00000000)
                .navigationBarDarkIcon(true);
        immersionBar.init();
    }

    @Override
    public void initView() {
        SoftKeyboardFixerForFullscreen.assistActivity(this);
        myWebView = (WebView) findViewById(R.id.webView);
        WebSettings webSettings = myWebView.getSettings();
        //设置支持javascript
        webSettings.setJavaScriptEnabled(true);

        //设置适应Html5的一些方法
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setAppCacheEnabled(true);
        //设置为true，该方法会使webView的布局情况变得和正常的电脑页面一样。
        webSettings.setUseWideViewPort(true);
        //设置为true，将以概览模式加载页面
        webSettings.setLoadWithOverviewMode(true);
        //设置支持缩放
        webSettings.setSupportZoom(true);
        //设置是否支持自动缩放(这一项设置是通过手势缩放，设置为false，是不能缩放webview)
        webSettings.setBuiltInZoomControls(true);
        //设置是否显示缩放按钮，默认是显示,这三个方法设置了是否能手势和按钮缩放如果设置为false，则这三种方式缩放都不起作用。
        webSettings.setDisplayZoomControls(false);
        //不使用缓存
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        //设置WebView可以访问文件
        webSettings.setAllowFileAccess(true);
        //设置是否为WebView可以使用Javascript打开窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        //设置是否打开图片
        webSettings.setLoadsImagesAutomatically(true);
        //设置编码格式
        webSettings.setDefaultTextEncodingName("utf-8");
        // With no saved token the default empty string is used, so the page still loads with
        // token= left blank.
        final String token = (String) SharedPreferencesHelper.getIntance(this).getSharedPreference("token", "");
        String mId = Settings.System.getString(RxRetrofitApp.getApplication().getContentResolver(), Settings.System.ANDROID_ID);
        // Token and device id come after the # mark, so they belong to the page's own route and
        // are not sent to the server in the HTTP request.
        String urlPath = ServiceApi.zs_share_url + "H5/index.html#/free_event_page?token=" + token + "&mobileId=" + mId;
        // Only the base address is logged; the token and device id are kept out of the log line.
        Log.e("sss", "initView:urlPath --->" + ServiceApi.zs_share_url + "H5/index.html#/free_event_page");
        myWebView.loadUrl(urlPath);
        //设置Web视图
        myWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Example: a non-web link carrying action=serviceIntroduce&serviceId=12 opens the
                // service detail screen for id 12. A link with no action, or any other action, is
                // swallowed, because true is still returned.
                if (!url.startsWith("http") && !url.startsWith("https")) {
                    Uri uri = Uri.parse(url);
                    String action = uri.getQueryParameter("action");
                    if (!TextUtils.isEmpty(action)) {
                        if (action.equals("serviceIntroduce")) {
                            String serviceId = uri.getQueryParameter("serviceId");
                            FuWuJiNengInfoActivity.startFuWuJiNengInfoActivity(FirstOrderActivity.this, serviceId, true);
                        }
                    }
                    return true;
                }
                // Web links load in this same WebView instead of an outside browser.
                view.loadUrl(url);
                return false;
            }
        });
        // Page script reaches MyJavascriptInterface through the global name injectedObject; this
        // depends on JavaScript being enabled above.
        myWebView.addJavascriptInterface(new MyJavascriptInterface(this), "injectedObject");
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_first_order;
    }


}
