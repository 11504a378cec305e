/*
 * Shows one web page in a WebView with JavaScript and DOM storage on, loading the link and title
 * from the launching intent. Links starting with "http" stay inside the WebView, and any other
 * scheme is handed to the system as a view intent. Back first steps through the page history. When
 * the history is used up, back closes the screen, opening the main or teenager screen first when
 * type is "0". The WebView is destroyed together with the activity.
 */
package com.dd373.game.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dd373.game.R;
import com.dd373.game.base.BaseActivity;
import com.dd373.game.home.teenagerspattern.TeenagerPatternCloseActivity;
import com.dd373.game.personcenter.MyJavascriptInterface;
import com.dd373.game.utils.SharedPreferUtils;

/**
 * 网页页面：标题和链接由调用方传入。type "0" 表示从启动页打开（启动页已关闭），返回时进入主页；
 * 其它 type 返回上一页。
 */
public class WebActivity extends BaseActivity {

    private WebView webView;
    private String title;
    private String link;
    private String type;

    /**
     * Puts the three values into the extras that initView reads back; a null type behaves on back
     * like any value other than "0".
     */
    public static void startWebActivity(Context context, String title, String link, String type) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("link", link);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web;
    }

    @Override
    public void initView() {
        title = getIntent().getStringExtra("title");
        link = getIntent().getStringExtra("link");
        type = getIntent().getStringExtra("type");
        // A missing title shows as empty, which also lets onReceivedTitle replace it with the
        // page's own title later.
        setToolBarTitle(title == null ? "" : title);

        webView = findViewById(R.id.web_view);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // startsWith("http") matches both http and https, so ordinary web links are loaded
                // into this same WebView.
                if (url.startsWith("http")) {
                    view.loadUrl(url);
                    return false;
                }
                // App links (ddesports://...) and other schemes go to the system.
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                super.onReceivedTitle(view, pageTitle);
                // The caller's title wins; the page title is used only when none was given.
                if (TextUtils.isEmpty(title) && !TextUtils.isEmpty(pageTitle)) {
                    setToolBarTitle(pageTitle);
                }
            }
        });
        // The H5 pages call back into the app (recharge, rooms, home pages, rules) through this
        // object, the same name FirstOrderActivity registers.
        webView.addJavascriptInterface(new MyJavascriptInterface(this), "injectedObject");
        // With no link nothing is loaded and the page stays blank.
        if (!TextUtils.isEmpty(link)) {
            webView.loadUrl(link);
        }
    }

    @Override
    public void onBackPressed() {
        // Only when the WebView is on its first page does back leave the screen.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return;
        }
        if ("0".equals(type)) {
            // Opened from the welcome picture, which has finished: continue into the app the way
            // the welcome screen would have.
            String teenagerPwd = SharedPreferUtils.getInstance().getString(this, "teenagerPwd", "");
            if (TextUtils.isEmpty(teenagerPwd)) {
                startActivity(new Intent(this, MainActivity.class));
            } else {
                startActivity(new Intent(this, TeenagerPatternCloseActivity.class));
            }
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            // Destroying the WebView here releases its page and resources before the activity goes
            // away.
            webView.destroy();
        }
        super.onDestroy();
    }
}
