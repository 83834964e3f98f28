/*
 * Base screen for showing a web page: onCreate reads the URL and title from the Intent, and
 * showTitleAndLoadUrl later displays them.
 */
package com.dalneno.foregroundpaper.view.webview;

import android.os.Bundle;
import android.webkit.WebView;

import com.dalneno.foregroundpaper.activity.base.FLBaseActivity;

/**
 * Web page screen started with the "URL" and "Title" extras.
 */
public abstract class FLBaseWebViewActivity extends FLBaseActivity {

    protected String url;
    protected String title;
    private WebView webView;

    protected abstract int getWebViewId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        url = getIntent().getStringExtra("URL");
        title = getIntent().getStringExtra("Title");
    }

    /**
     * Call after setContentView: shows the title and loads url in the web view.
     */
    protected void showTitleAndLoadUrl() {
        // Goes through FLBaseActivity.onTitleChanged, which also puts the title in the toolbar.
        setTitle(title);
        webView = findViewById(getWebViewId());
        webView.loadUrl(url);
    }

    public void reload() {
        // webView is null until showTitleAndLoadUrl has run.
        webView.reload();
    }
}
