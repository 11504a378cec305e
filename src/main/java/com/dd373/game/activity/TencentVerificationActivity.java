/*
 * Hosts a WebView with JavaScript enabled and a JsBridge object exposed to the page as jsBridge,
 * and keeps link navigation inside the same view.
 */
package com.dd373.game.activity;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dd373.game.R;
import com.dd373.game.base.BaseActivity;
import com.dd373.game.utils.JsBridge;

public class TencentVerificationActivity extends BaseActivity {
    private WebView webview;
    private WebSettings webSettings;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_tencent_verification;
    }

    @Override
    public void initView() {
        webview = (WebView) findViewById(R.id.webview);
        webSettings = webview.getSettings();

        // Together with overview mode, the page uses its viewport width and starts zoomed out to
        // fit the screen.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        // Caching is off, so every load goes to the network.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);


        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the URL here and returning true keeps navigation in this WebView rather
                // than passing it to another app.
                view.loadUrl(url);
                return true;
            }
        });
        webSettings.setJavaScriptEnabled(true);
        webview.addJavascriptInterface(new JsBridge(), "jsBridge");
    }

}
