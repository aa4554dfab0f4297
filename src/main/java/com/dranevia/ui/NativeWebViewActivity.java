/*
 * Shows a web page inside the app. readIntentArgs reads the "url" intent extra, and initViews
 * finds the WebView and passes that url to loadPage, which configures the WebView settings and
 * loads the page. setListeners keeps link navigation inside the same WebView and copies page
 * titles to the screen title. Back steps through the page history before leaving the activity. The
 * lifecycle methods pause, resume and tear down the WebView, each guarded against a null webView.
 */
package com.dranevia.ui;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dranevia.R;
import com.dranevia.base.BaseAppActivity;

import util.StringUtils;

/**
 * 在APP内部加载网页
 */
@Route(path = "/public/native_web_view")
public class NativeWebViewActivity extends BaseAppActivity {

    public ConstraintLayout contentLayout;
    public WebView webView;
    public String url;


    @Override
    public void readIntentArgs() {
        super.readIntentArgs();
        Intent intent = getIntent();
        // Null when the extra is absent, in which case loadPage returns without loading anything.
        url = intent.getStringExtra("url");
    }

    @Override
    public int getLayoutId() {
        return R.layout.main_activity_native_web_view;
    }

    @Override
    public boolean needAutoInject() {
        return false;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        contentLayout = findViewById(R.id.cl_content_layout);
        webView = findViewById(R.id.wv_native_privacy);

        loadPage(url);
    }

    @Override
    public void setListeners() {
        // findViewById returns null when the layout has no such view, and then no clients are
        // attached.
        if (null == webView) {
            return;
        }
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the requested URL here and returning true keeps link navigation in this
                // WebView instead of handing it to another app.
                view.loadUrl(url);
                return true;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Skips the title a blank page reports, so the screen title is never replaced with
                // "about:blank".
                if (!"about:blank".equals(title)) {
                    setPageTitle(title);
                }
            }
        });
    }


    public final void loadPage(String url) {
        if (null == webView || StringUtils.isEmpty(url)) {
            return;
        }
        WebSettings settings = webView.getSettings();
        // Every load goes to the network instead of the cache, and page text is fixed at 100
        // percent zoom.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setTextZoom(100);
        settings.setJavaScriptEnabled(true);
        settings.setDefaultTextEncodingName("utf-8");
        //设置是否支持缩放
        settings.setSupportZoom(true);
        //设置内置的缩放控件。若为false，则该WebView不可缩放
        settings.setBuiltInZoomControls(true);
        //隐藏原生的缩放控件
        settings.setDisplayZoomControls(false);
        //设置可以访问 content URL
        settings.setAllowContentAccess(true);
        //设置支持数据库
        settings.setDatabaseEnabled(true);
        //设置支持DOM storage API
        settings.setDomStorageEnabled(true);
        //调整图片至适合webView大小
        settings.setUseWideViewPort(true);
        // 缩放至屏幕的大小
        settings.setLoadWithOverviewMode(true);
        //设置支持自动加载图片
        settings.setLoadsImagesAutomatically(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.loadUrl(url);
    }

    @Override
    public void onBackPressedSupport() {
        if (null != webView) {
            // Walks back through the page history first, so back leaves the activity only when
            // there is no earlier page.
            if (webView.canGoBack()) {
                webView.goBack();
                return;
            }
        }
        super.onBackPressedSupport();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches the WebView from its parent before it is destroyed.
        if (null != contentLayout) {
            contentLayout.removeAllViews();
        }
        if (null != webView) {
            // Loading empty HTML and clearing the history stop the current page before destroy.
            // Setting webView to null afterwards makes the null checks in later callbacks skip it.
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearHistory();
            webView.destroy();
            webView = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (null != webView) {
            webView.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (null != webView) {
            webView.onResume();
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }
}
