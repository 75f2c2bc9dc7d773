/*
 * Shows a web page whose address and title are stored in static fields before launch, under a
 * title bar whose back button closes the screen. onCreate restores both from saved state when
 * present. initViews then sets the title, and configureWebView sets up the WebView and loads the
 * page.
 */
package com.beltara.gzgzptuser.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.beltara.gzgzptuser.R;
import com.beltara.gzgzptuser.widget.TitleBar;

/**
 * @description   webview展示页面的activity
 */

@SuppressWarnings({"all"})
public class WebViewActivity extends BaseActivity {
    // These are static fields set through setPageInfo before launch, not intent extras. Every
    // new instance reads the last values stored; a restored one reads its saved state.
    public static String pageUrl;
    public static String pageTitle = "";
    private WebView webView;

    /**
     * 加载指定网页
     *
     * @param url
     */
    private void loadPage(String url) {
        // A null address or a string made only of digits is not loaded, and the view stays empty.
        if (url != null && !TextUtils.isDigitsOnly(url)) {
            webView.loadUrl(url);
        }
    }

    /**
     * 跳转webview之前存储必要信息
     *
     * @param url
     * @param title
     */
    public static void setPageInfo(String url, String title) {
        // Must be called before this activity starts; a later call does not change a page already
        // open.
        pageUrl = url;
        pageTitle = title;
    }

    /**
     * 页面控件初始化属性和控制
     */
    private void initViews() {
        TitleBar bar = new TitleBar(this);
        bar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        bar.setTitle(pageTitle);

        webView = (WebView) findViewById(R.id.webview);
        configureWebView();
    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    private void configureWebView() {
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDefaultTextEncodingName("utf-8");


        webSettings.setUseWideViewPort(true);//将图片调整到适合webview的大小
        webSettings.setLoadWithOverviewMode(true);
        // The value is a percentage, so the page first appears at half scale.
        webView.setInitialScale(50);//开始加载时展示缩放比例
        webSettings.setBuiltInZoomControls(true);  //设置支持缩放

        // Pinch zoom stays on while the on-screen zoom buttons are hidden.
        webSettings.setDisplayZoomControls(false);

        webSettings.setSupportZoom(true);
        //设置不允许访问文件数据
        webSettings.setAllowFileAccess(false);
        // 设置缓存
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE); //不使用缓存
        //设置UserAgent
        webSettings.setUserAgentString(webView.getSettings().getUserAgentString());
        //设置支持离线模式
        // (WebSettings.setAppCacheEnabled is gone since API 33, with the application cache itself.)
        // 开启 DOM storage API 功能
        webSettings.setDomStorageEnabled(true);
        //开启 database storage API 功能
        webSettings.setDatabaseEnabled(true);

        // Loads whatever pageUrl holds at this point, set either by setPageInfo or from restored
        // state.
        loadPage(pageUrl); //加载对应的页面
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return super.shouldOverrideUrlLoading(view, request);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets the WebView open each link itself instead of passing it to
                // another app.
                return false;
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores only when this instance saved a page before; a fresh start keeps the values
        // from setPageInfo.
        if (savedInstanceState != null && savedInstanceState.containsKey("pageUrl")) {
            pageUrl = savedInstanceState.getString("pageUrl");
            pageTitle = savedInstanceState.getString("pageTitle", "");
        }
        setContentView(R.layout.activity_web_view);
        initViews();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved so a recreated instance shows the same page even if the static fields were reset.
        outState.putString("pageUrl", pageUrl);
        outState.putString("pageTitle", pageTitle);
    }
}
